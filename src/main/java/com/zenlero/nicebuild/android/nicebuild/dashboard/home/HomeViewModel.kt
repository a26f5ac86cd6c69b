/*
 * Keeps a HomeViewState in LiveData and fills it from two RxJava pipelines, one for the device
 * connect mode and one for Wi-Fi status. Both pipelines start in onStart and share one disposable
 * container, which onStop clears, so updates arrive only between those two calls. Each pipeline
 * writes a single field, delivered on the main thread.
 */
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

import app.scheduling.SchedulerHelper

import home.HomeViewState
import app.util2.setState
import com.zenlero.nicebuild.android.nicebuild.common.dataSource.device.entity.DeviceConnectModeStatus
import com.zenlero.nicebuild.android.nicebuild.dashboard.file.WifiConnectionStatus
import io.reactivex.android.schedulers.AndroidSchedulers

import io.reactivex.disposables.CompositeDisposable

class HomeViewModel(
    mCoroutineDispatchers: CoroutineDispatchers,
    mSchedulerProvider: SchedulerProvider,
    mDeviceStatusRepository: SchedulerHelper
) : BaseViewModel(mCoroutineDispatchers) {

    private val schedulerProvider = mSchedulerProvider
    private val deviceStatusRepository = mDeviceStatusRepository
    var isObserving = false
    var isLoading = false

    var currentPage = 0
    /**
     * Starts from a default HomeViewState, so observers of state get a value before either
     * pipeline emits; each emission then replaces it with a copy that changes one field.
     */
    private val _state = MutableLiveData(
        HomeViewState()
    )

    private var statusDisposables = CompositeDisposable()

    val state: LiveData<HomeViewState> = _state

    override fun onStart() {
        super.onStart()
        // Each start gets a fresh container, so the subscriptions added below live only until the
        // matching onStop.
        statusDisposables = CompositeDisposable()
        // Device Connect status.
        observeDeviceConnectStatus()

        // Wifi Connect status
        observeWiFiConnectionStatus()
    }

    private fun observeDeviceConnectStatus() {
        // take(1) completes after one item and repeatWhen, driven by RetryWithDelay, subscribes
        // again, so the source is read repeatedly; distinctUntilChanged drops a status equal to
        // the last one and debounce passes a value only after 200 ms without a newer one.
        FlowableCreate(ModeConnectSource.MODE_ZERO, BackpressureStrategy.BUFFER)
            .take(1L)
            .repeatWhen(RetryWithDelay(200))
            .distinctUntilChanged()
            .debounce(200L, TimeUnit.MILLISECONDS)
            .subscribeOn(deviceStatusRepository.schedulerProvider.io())
            // Deliver updates on the main thread.
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { _state.setState { copy(deviceState = it as DeviceConnectModeStatus) } }
            .addToDisposables(statusDisposables)
    }

    private fun observeWiFiConnectionStatus() {
        // Same repeated-read chain as the device pipeline, but it writes only
        // wifiConnectionStatus, so the two pipelines never overwrite each other's field.
        FlowableCreate(ModeDataSource.MODE_ZERO, BackpressureStrategy.BUFFER)
            .take(1L)
            .repeatWhen(RetryWithDelay(200))
            .distinctUntilChanged()
            .debounce(200L, TimeUnit.MILLISECONDS)
            .subscribeOn(deviceStatusRepository.schedulerProvider.io())
            // Deliver updates on the main thread.
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { _state.setState { copy(wifiConnectionStatus = it as WifiConnectionStatus) } }
            .addToDisposables(statusDisposables)
    }

    override fun onStop() {
        super.onStop()
        // clear disposes both pipelines but keeps the container usable.
        statusDisposables.clear()
    }
}
