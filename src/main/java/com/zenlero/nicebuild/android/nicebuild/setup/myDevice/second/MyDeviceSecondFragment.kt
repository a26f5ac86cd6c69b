/*
 * Shows the user's bound devices in a list and lets them open one device or navigate back. The
 * view model's state drives the screen: its device list is passed to the adapter and its loading
 * flag toggles the loading indicator. The adapter is not created here, so it must be assigned
 * before the view is created.
 */
package com.zenlero.nicebuild.android.nicebuild.setup.myDevice.second

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.zenlero.nicebuild.android.nicebuild.R
import com.zenlero.nicebuild.android.nicebuild.common.util.PreferencesUtil
import com.zenlero.nicebuild.android.nicebuild.databinding.FragmentMyDeviceSecondBinding
import com.zenlero.nicebuild.android.nicebuild.util.manager.RecorderManager
import app.audio.SpacingItemDecoration
import app.utils.dpToPx
import app.util2.observeDistinctProperty
import carousel.BaseBindingFragment
import app.ui.mydevice.MyDeviceSecondViewState
import app.ui.mydevice.UserBindDeviceAdapter

class MyDeviceSecondFragment :
    BaseBindingFragment<FragmentMyDeviceSecondBinding>(FragmentMyDeviceSecondBinding::inflate) {

    private val viewModel by viewModels<MyDeviceSecondViewModel>()

    /**
     * Being lateinit, reading it in onViewCreated before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mMyDeviceAdapter: UserBindDeviceAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        addLifecycleObserver(viewModel)

        with(binding!!) {
            // Back goes to myDeviceFragment while the recorder is connected, otherwise to
            // homeFragment; false keeps that destination on the stack.
            apMyDeviceSecond.setOnClickLeftIconListener {
                if (RecorderManager.getInstance().isConnected()) {
                    findNavController().popBackStack(R.id.myDeviceFragment, false)
                } else {
                    findNavController().popBackStack(R.id.homeFragment, false)
                }
            }

            rvMyDevice.run {
                adapter = mMyDeviceAdapter
                addItemDecoration(SpacingItemDecoration(10.dpToPx().toInt(), false))
            }
            // Read once per view creation, so later changes to the stored value need a new view.
            mMyDeviceAdapter.boundSn =
                PreferencesUtil.getInstance().getString("device_bind_sn_key")
            mMyDeviceAdapter.onItemClick = {
                lifecycleScope.launchWhenResumed {
                    findNavController()
                        .navigate(MyDeviceSecondFragmentDirections.actionMyDeviceSecondFragmentToMyDeviceFragment(it))
                }
            }
        }

        viewModel.state.observeDistinctProperty(viewLifecycleOwner, MyDeviceSecondViewState::userBindDevices) {
            mMyDeviceAdapter.submitList(it)
        }

        viewModel.state.observeDistinctProperty(viewLifecycleOwner, MyDeviceSecondViewState::isLoading) {
            if (it) showLoading() else hideLoading()
        }
    }
}
