/*
 * Shows a log center screen where switch and button clicks go to consumers while the view model's
 * state drives the display. Clicks on the two switches go to ExportLogConsumer and clicks on the
 * two buttons go to LogCenterEventConsumer, each told apart by an index of 0 or 1. The view model
 * is registered for lifecycle events, and separate observers on its state toggle the loading
 * indicator, set both switch states and fill in the log file size.
 */
package com.zenlero.nicebuild.android.nicebuild.setup.logCenter

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.zenlero.nicebuild.android.nicebuild.R
import com.zenlero.nicebuild.android.nicebuild.databinding.FragmentLogCenterBinding
import com.jakewharton.rxbinding3.view.clicks
import app.util2.observeDistinctProperty
import app.logcenter.ExportLogConsumer
import app.logcenter.HiltLogCenterFragmentBase
import app.logcenter.LogCenterEventConsumer
import app.logcenter.LogCenterViewState
import app.utils.addToDisposables

class LogCenterFragment : HiltLogCenterFragmentBase<FragmentLogCenterBinding>(FragmentLogCenterBinding::inflate) {

    val viewModel by viewModels<LogCenterViewModel>()

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registers the view model as an observer of this fragment's lifecycle.
        addLifecycleObserver(viewModel)
        binding.apLogCenter.setOnClickLeftIconListener { findNavController().popBackStack(R.id.homeFragment, false) }

        // Both switches share ExportLogConsumer: the log-file switch passes index 0 and the
        // test-server switch passes 1. Only the log-file switch subscribes without
        // rxClickHandler.
        binding.ssbLogFile.clicks().subscribe(ExportLogConsumer(this,binding,DEFAULT_INDEX)).addToDisposables(disposables)
        binding.ssbTestServer.clicks().compose(rxClickHandler).subscribe(ExportLogConsumer(this,binding,1)).addToDisposables(disposables)
        // Delete passes index 0 and export passes 1 to the same consumer type, and both streams go
        // through the rxClickHandler transformer first.
        binding.mbDeleteLogFile.clicks().compose(rxClickHandler)
            .subscribe(LogCenterEventConsumer(this,DEFAULT_INDEX)).addToDisposables(disposables)
        binding.mbExportLogFile.clicks().compose(rxClickHandler)
            .subscribe(LogCenterEventConsumer(this, 1)).addToDisposables(disposables)

        // run makes the state the receiver of each observeDistinctProperty call, with this
        // fragment passed in as the owner.
        viewModel.state.run{
            observeDistinctProperty(this@LogCenterFragment, LogCenterViewState::isLoading){
                // A true value restarts the loading indicator through resetLoading, and a false
                // value hides it.
                if (it) { resetLoading() } else { hideLoading() }
            }
            observeDistinctProperty(this@LogCenterFragment, LogCenterViewState::logFileStatus){ binding.ssbLogFile.setSwitchState(it) }
            observeDistinctProperty(this@LogCenterFragment, LogCenterViewState::testServerStatus){ binding.ssbTestServer.setSwitchState(it) }
            observeDistinctProperty(this@LogCenterFragment, LogCenterViewState::logFileSize){ binding.sbLogFileSize.setStateInfo(it) }
        }

    }
}
