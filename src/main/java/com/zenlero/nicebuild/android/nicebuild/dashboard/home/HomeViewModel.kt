package com.zenlero.nicebuild.android.nicebuild.dashboard.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.zenlero.nicebuild.android.nicebuild.base.ui.BaseViewModel

import app.sync.actions.RetryWithDelay

import app.utils.addToDisposables

import io.reactivex.BackpressureStrategy
import io.reactivex.internal.operators.flowable.FlowableCreate

import java.util.concurrent.TimeUnit

import adapter.ModeConnectSource
import adapter.ModeDataSource

import app.concurrency.CoroutineDispatchers
import schedulers.SchedulerProvider

import o6.DeviceStatusRepository

import home.HomeViewState

import io.reactivex.disposables.CompositeDisposable

class HomeViewModel(
    mCoroutineDispatchers: CoroutineDispatchers,
    mSchedulerProvider: SchedulerProvider,
    mDeviceStatusRepository: DeviceStatusRepository
) : BaseViewModel(mCoroutineDispatchers) {

    private val schedulerProvider = mSchedulerProvider
    private val deviceStatusRepository = mDeviceStatusRepository
    var isObserving = false
    var isLoading = false

    var retryCount = 0
    /**
     * Seeded with a default HomeViewState so observers get a value before either stream emits.
     */
    private val _state = MutableLiveData(
        HomeViewState()
    )

    private var disposables = CompositeDisposable(0)

    val state: LiveData<HomeViewState> = _state

    override fun onStart() {
        super.onStart()
        // A new bag on each start, because onStop clears the previous one; both subscriptions
        // below join this bag.
        disposables = CompositeDisposable(0)
        // Device Connect status.
        observeDeviceConnectStatus()

        // Wifi Connect status
        observeWiFiConnectionStatus()
    }

    /**
     * Copies in only deviceConnectStatus, so it never overwrites the Wi-Fi field set by the other
     * stream.
     */
    private fun observeDeviceConnectStatus() {
        // BUFFER keeps every emitted status instead of dropping any when the consumer lags.
        FlowableCreate(ModeConnectSource, BackpressureStrategy.BUFFER)
            .l(1L)
            .g(RetryWithDelay(200))
            .c()
            .m(200L, TimeUnit.MILLISECONDS)
            .k(deviceStatusRepository.schedulerProvider.io())
            // Deliver updates on the main thread.
            .f(xd.a_2.a())
            .h { _state.setState { copy(deviceConnectStatus = it) } }
            .addToDisposables(disposables)
    }

    private fun observeWiFiConnectionStatus() {
        FlowableCreate(ModeDataSource, BackpressureStrategy.BUFFER)
            .l(1L)
            .g(RetryWithDelay(200))
            .c()
            .m(200L, TimeUnit.MILLISECONDS)
            .k(deviceStatusRepository.schedulerProvider.io())
            // Deliver updates on the main thread.
            .f(xd.a_2.a())
            .h { _state.setState { copy(wifiConnectionStatus = it) } }
            .addToDisposables(disposables)
    }

    override fun onStop() {
        super.onStop()
        // Ends both status subscriptions so no state updates arrive while stopped; the next
        // onStart builds a fresh bag.
        disposables.clear()
    }
}
