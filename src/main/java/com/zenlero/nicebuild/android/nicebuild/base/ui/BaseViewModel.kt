/*
 * Shared view-model base: it is its own CoroutineScope backed by viewModelScope, offers IO launch
 * helpers over the injected dispatchers, and clears its Rx subscriptions in onCleared.
 */
package com.zenlero.nicebuild.android.nicebuild.base.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.concurrency.CoroutineDispatchers
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ui.base.BaseLifecycleObserver
import kotlin.coroutines.CoroutineContext

/**
 * Base of the screens' view models: coroutines live as long as the view model, and the screen
 * forwards its lifecycle through [BaseLifecycleObserver].
 */
abstract class BaseViewModel(val mCoroutineDispatchers: CoroutineDispatchers) : ViewModel(), BaseLifecycleObserver,
    CoroutineScope {

    /**
     * Declared var, so a subclass may swap in a new CompositeDisposable.
     */
    var disposables = CompositeDisposable()

    /**
     * A launch here without a dispatcher runs on viewModelScope's Main.immediate dispatcher;
     * launchIo passes the IO one instead.
     */
    override val coroutineContext: CoroutineContext
        get() = viewModelScope.coroutineContext

    /** Runs [block] on the IO dispatcher. */
    fun launchIo(block: suspend CoroutineScope.() -> Unit): Job = launch(mCoroutineDispatchers.io, block = block)

    /** Runs a background task (file, database or network work) on the IO dispatcher. */
    fun launchTask(block: suspend CoroutineScope.() -> Unit): Job = launchIo(block)

    /** Runs a request on the IO dispatcher. */
    fun executeRequest(block: suspend CoroutineScope.() -> Unit): Job = launchIo(block)

    override fun onCleared() {
        super.onCleared()
        // clear disposes the held subscriptions but keeps the container usable, unlike dispose.
        disposables.clear()
    }
}
