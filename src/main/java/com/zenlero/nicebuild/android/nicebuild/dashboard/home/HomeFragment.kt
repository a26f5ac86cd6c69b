/*
 * Hosts the home screen: two child pages, one for files and one for the personal center, share one
 * frame, and a bottom navigation bar is built in code with a record button in the middle. Bar taps
 * hide the current page and show the chosen one, or open the recording screen. The page index
 * lives in HomeViewModel, so it survives view recreation and restores the shown page. The view
 * model's state also drives the bar's highlight and a Wi-Fi loading dialog, and a guide overlay is
 * shown shortly after the view is created.
 */
package com.zenlero.nicebuild.android.nicebuild.dashboard.home

import android.Manifest
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import com.zenlero.nicebuild.android.nicebuild.R
import com.zenlero.nicebuild.android.nicebuild.common.dataSource.device.entity.DeviceConnectModeStatus
import com.zenlero.nicebuild.android.nicebuild.common.util.PreferencesUtil
import com.zenlero.nicebuild.android.nicebuild.component.NavigationBarView
import com.zenlero.nicebuild.android.nicebuild.component.dialog.LoadingTipsDialog
import com.zenlero.nicebuild.android.nicebuild.dashboard.file.FileFragment
import com.zenlero.nicebuild.android.nicebuild.dashboard.file.WifiConnectionStatus
import com.zenlero.nicebuild.android.nicebuild.dashboard.personalCenter.PersonalCenterFragment
import com.zenlero.nicebuild.android.nicebuild.util.helper.GuidePageHelper
import com.zenlero.nicebuild.android.nicebuild.util.manager.RecorderManager
import com.permissionx.guolindev.PermissionX
import com.zenlero.nicebuild.android.nicebuild.databinding.DialogLoadingTipsBinding
import app.ui.binding.NavigationFrameBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2
import app.util2.observeDistinctProperty
import home.BaseBindingFragment
import home.HomeSlideListener
import home.HomeToRecordingDirections
import home.HomeViewState

/**
 * Builds the binding by hand, and `id` tracks which lookup is running so the exception names the
 * missing view: if fl_home is found but nav_home is not, the message names nav_home.
 */
class HomeFragment : BaseBindingFragment<NavigationFrameBinding>(inflate@{ inflater, containerForFragment, attachToParent ->
    val view: View = inflater.inflate(R.layout.fragment_home, containerForFragment, false)
    /**
     * The layout is inflated unattached so the container's layout params apply, then added only
     * when the caller asks.
     */
    if (attachToParent) { containerForFragment!!.addView(view) }
    val rootLayout = view as ConstraintLayout
    var id = R.id.fl_home
    val frame = ViewBindings.findChildViewById<FrameLayout>(view, id)
    if (frame != null) {
        id = R.id.nav_home
        val navigationBar = ViewBindings.findChildViewById<NavigationBarView>(view, id)
        if (navigationBar != null) {
            return@inflate NavigationFrameBinding(rootLayout, rootLayout, frame, navigationBar)
        }
    }
    val resourceName = view.resources.getResourceName(id)
    throw NullPointerException("Missing required view with ID: ".plus(resourceName))
}) {
    // Fragment-scoped view model that outlives view recreation and holds currentPage plus the
    // isObserving and isLoading flags that showFragment reads.
    val homeViewModel: HomeViewModel by viewModels<HomeViewModel>()
    lateinit var mFileFragment: FileFragment
    lateinit var mPersonalCenterFragment: PersonalCenterFragment
    lateinit var mLoadingTipsDialog: LoadingTipsDialog

    companion object {
        /**
         * Page 0 is the file page and page 1 the personal center; navigation position 1 is the
         * record button and is never stored as a page.
         */
        const val defaultIndex = 0
    }

    // GuidePageHelper.instance is shared beyond this view, so its activity reference and overlay
    // are cleared here to avoid keeping a dead view tree alive.
    override fun onDestroyView() {
        super.onDestroyView()
        val guidePageHelper = GuidePageHelper.instance
        guidePageHelper.activity = null
        guidePageHelper.guideOverlay?.dismiss()
        guidePageHelper.guideOverlay = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        this.addLifecycleObserver(homeViewModel)

        Logger2.info("initNav")
        // After recreation the child fragment manager has already restored the pages under their
        // class-name tags, so those instances replace the fields; adding new ones would stack
        // duplicates in the frame.
        if (savedInstanceState != null) {
            val savedFileFragment =
                childFragmentManager.findFragmentByTag(mFileFragment.javaClass.name)
            val savedPersonalCenterFragment =
                childFragmentManager.findFragmentByTag(mPersonalCenterFragment.javaClass.name)
            if (savedFileFragment != null) {
                mFileFragment = savedFileFragment as FileFragment
            }
            if (savedPersonalCenterFragment != null) {
                mPersonalCenterFragment = savedPersonalCenterFragment as PersonalCenterFragment
            }
        }

        // Any page value other than 0 shows the personal center.
        when (homeViewModel.currentPage) {
            defaultIndex -> showFragment(mFileFragment)
            else -> showFragment(mPersonalCenterFragment)
        }

        // Bar positions map to pages as 0 to page 0 and 2 to page 1; position 1 only navigates
        // away and leaves currentPage unchanged.
        binding.navigationBar.setOnClickListener { position: Int ->
            when(position){
                0->{
                    // Must run before currentPage is reassigned, because hideCurrentFragment picks
                    // the fragment to hide from the old value.
                    hideCurrentFragment()
                    val fragment = mFileFragment
                    homeViewModel.currentPage = defaultIndex + 0
                    showFragment(fragment)
                }
                1->{
                    // The record button does nothing unless the recorder is connected and not
                    // busy.
                    if (!RecorderManager.getInstance().isBusy() && RecorderManager.getInstance().isConnected()) {
                        // Location permission is requested only when the recording-location
                        // preference is on; the request callbacks are empty and navigation below
                        // runs at once without waiting for the user's answer.
                        if (PreferencesUtil.getInstance().getBoolean("recording_location_info_key")) {
                            val message = getString(R.string.alert_LocationNeedToUseYourPermissionToAddRecordingFileLocationInformation)
                            PermissionX.init(this@HomeFragment)
                                .permissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                                .setDialogTintColor(Color.parseColor("#1972e8"), Color.parseColor("#8ab6f5"))
                                .explainReasonBeforeRequest()
                                .onExplainRequestReason { scope, deniedList ->
                                    scope.showRequestReasonDialog(
                                        deniedList,
                                        message,
                                        getString(android.R.string.ok),
                                        getString(android.R.string.cancel)
                                    )
                                }
                                .onForwardToSettings { _, _ -> }
                                .request { _, _, _ -> }
                        }
                        // The argument is true when a recording is running or paused.
                        findNavController().navigate(
                            HomeToRecordingDirections(
                                RecorderManager.getInstance().isRecordingPaused()
                                        || RecorderManager.getInstance().isRecording()
                            )
                        )
                    }
                }
                2->{
                    hideCurrentFragment()
                    val fragment = mPersonalCenterFragment
                    homeViewModel.currentPage = defaultIndex + 1
                    showFragment(fragment)
                }
            }
        }

        val navigationBar = binding.navigationBar
        val items = listOf(
            NavigationBarView.Navigation(
                icon = R.drawable.selector_nav_explore_selected
            ),
            NavigationBarView.Navigation(
                background = R.drawable.selector_nav_record_selected
            ),
            NavigationBarView.Navigation(
                icon = R.drawable.selector_nav_profile_selected
            )
        ).toMutableList()
        //仅在导航项为空时创建底部导航视图
        if (navigationBar.items.isEmpty()) {
            // Rows are built only while the bar has no items, so a bar that already has items is
            // not rebuilt. Each item becomes a RelativeLayout with zero width and weight 1, so the
            // three items split the width equally.
            navigationBar.items.addAll(items)
            navigationBar.items.forEachIndexed { index, item ->
                val itemLayout = RelativeLayout(navigationBar.context)
                itemLayout.id = View.generateViewId()
                // Items with a background (the middle button) are itemWidth tall and sit at the
                // bottom; the others fill the bar's height.
                val params: LinearLayout.LayoutParams = LinearLayoutCompat.LayoutParams(
                    0,
                    if (item.background == 0) LinearLayout.LayoutParams.MATCH_PARENT else navigationBar.itemWidth
                )
                params.weight = 1.0f
                if (item.background != 0) {
                    params.gravity = Gravity.BOTTOM
                }
                itemLayout.layoutParams = params
                navigationBar.addView(itemLayout)
                // Each row reports its own index to the bar's item click listener, which is how
                // taps reach the handler set above.
                itemLayout.setOnClickListener { navigationBar.onItemClickListener?.invoke(index) }
                //带背景的导航项（中间按钮）
                if (item.background != 0) {
                    val backgroundView = AppCompatImageView(navigationBar.context, null)
                    backgroundView.id = View.generateViewId()
                    val size = navigationBar.itemWidth
                    val backgroundParams = RelativeLayout.LayoutParams(size, size)
                    backgroundParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
                    backgroundView.layoutParams = backgroundParams
                    backgroundView.adjustViewBounds = true
                    backgroundView.background = backgroundView.resources.getDrawable(item.background)
                    itemLayout.addView(backgroundView)
                    // The bar keeps this view; the guide overlay later reads it via
                    // getBackgroundImageView.
                    navigationBar.setBackgroundImageView(backgroundView)
                }
                val iconView = AppCompatImageView(navigationBar.context, null)
                if (item.icon != 0) {
                    iconView.id = View.generateViewId()
                    val iconParams = RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                    )
                    iconParams.addRule(RelativeLayout.CENTER_IN_PARENT)
                    iconView.layoutParams = iconParams
                    iconView.adjustViewBounds = true
                    iconView.setImageResource(item.icon)
                    itemLayout.addView(iconView)
                }
                if (item.isTextShow && item.text != 0) {
                    val textView: TextView = AppCompatTextView(navigationBar.context)
                    textView.id = View.generateViewId()
                    val textParams = RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                    )
                    textParams.addRule(RelativeLayout.BELOW, iconView.id)
                    textParams.addRule(RelativeLayout.CENTER_IN_PARENT, iconView.id)
                    textParams.setMargins(0, navigationBar.underlineHeight, 0, 0)
                    textView.layoutParams = textParams
                    textView.setTextColor(textView.resources.getColor(item.textColor))
                    textView.textSize = item.textSize
                    textView.text = textView.resources.getString(item.text)
                    textView.gravity = Gravity.CENTER
                    itemLayout.addView(textView)
                    // Only items without a background get click-effect entries, so with the list
                    // above, entry 0 is the explore item and entry 1 is the profile item.
                    if (item.background == 0) {
                        navigationBar.mClickEffectViewIdList.add(
                            NavigationBarView.ViewID(itemLayout.id, iconView.id, textView.id)
                        )
                    }
                } else if (item.background == 0) {
                    navigationBar.mClickEffectViewIdList.add(
                        NavigationBarView.ViewID(itemLayout.id, iconView.id)
                    )
                }
            }
        }
        //设置当前页面序号
        Logger2.debug("当前页面 ".plus(homeViewModel.currentPage))
        // Restores the bar's selection from the saved page after the rows exist.
        binding.navigationBar.currentIndex = homeViewModel.currentPage

        mFileFragment.sheetListener = HomeSlideListener(this)

        // The bar's background is active only while the device state is BLUETOOTH.
        homeViewModel.state.observeDistinctProperty(viewLifecycleOwner, HomeViewState::deviceState) {
            binding.navigationBar.backgroundActive = it == DeviceConnectModeStatus.BLUETOOTH
        }
        homeViewModel.state.observeDistinctProperty(viewLifecycleOwner, HomeViewState::wifiConnectionStatus) {
            // The dialog logic below runs only below Android Q or exactly on TIRAMISU; other
            // versions return here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Build.VERSION.SDK_INT != Build.VERSION_CODES.TIRAMISU) return@observeDistinctProperty
            when (it) {
                WifiConnectionStatus.INITIATED -> {
                    // One dialog instance is reused: its image and text are rewritten and it is
                    // shown only if not already visible, so repeated states don't stack dialogs.
                    mLoadingTipsDialog.run {
                        (binding as DialogLoadingTipsBinding).ivTimedShutdownLoading.setImageResource(R.drawable.ic_app_img_loading)
                        (binding as DialogLoadingTipsBinding).text.setText(R.string.voicefile_WiFiConnectionBeingInitiated)
                        if (!isShowing) show()
                    }
                }
                WifiConnectionStatus.CONNECTING -> {
                    // Keeps only the last four characters of the bound serial, so an
                    // eight-character serial ending in 5678 becomes 5678. A serial of four or
                    // fewer characters is kept whole, and an empty one stays empty.
                    var sn: String = PreferencesUtil.getInstance().getString("device_bind_sn_key")
                    if (sn.isNotEmpty() && sn.length > 4) {
                        sn = sn.substring(
                            startIndex = sn.length - 4,
                            endIndex = sn.length
                        )
                    }

                    mLoadingTipsDialog.run {
                        (binding as DialogLoadingTipsBinding).ivTimedShutdownLoading.setImageResource(R.drawable.ic_app_img_loading)
                        val message = getString(R.string.Android_voicefile_Connetingxxx, "IzyRec$sn")
                        (binding as DialogLoadingTipsBinding).text.text = message
                        if (!isShowing) show()
                    }
                }
                else -> {
                    // Any status other than INITIATED or CONNECTING closes the dialog if it is
                    // open.
                    if (mLoadingTipsDialog.isShowing) mLoadingTipsDialog.dismiss()
                }
            }
        }

        // Fragment transactions commit asynchronously, so the short delay lets FileFragment's
        // views exist before the guide reads them. Any failure, such as a null view, is caught and
        // printed, and the guide is then just not shown.
        job.launch {
            delay(300)
            try {
                GuidePageHelper.instance.show(
                    this@HomeFragment.requireActivity(),
                    this@HomeFragment.mFileFragment.includeBind.mbAddDevice,
                    this@HomeFragment.mFileFragment.binding.deviceAppBarView.getDeviceAndTextPlaceholderImageView(),
                    this@HomeFragment.mFileFragment.binding.deviceAppBarView.getRightImageView(),
                    binding.navigationBar.getBackgroundImageView()!!,
                    this@HomeFragment.view!!.findViewById<AppCompatImageView>(binding.navigationBar.mClickEffectViewIdList[1].iconId)
                )
            }catch (e: Exception){
                e.printStackTrace()
            }
        }
    }

    // Hides the page matching currentPage; any other value hides nothing and commits an empty
    // transaction.
    fun hideCurrentFragment() {
        childFragmentManager.beginTransaction().apply {
            if (homeViewModel.currentPage == defaultIndex + 0)
                hide(mFileFragment)
            if (homeViewModel.currentPage == defaultIndex + 1)
                hide(mPersonalCenterFragment)
        }.commit()
    }

    // Entry point for child pages to switch tabs; page 0 shows the file page and any other value
    // shows the personal center, while the bar's index is updated to match.
    fun setCurrentPage(page: Int) {
        Logger2.info("子页面设置当前页面序号 ".plus(page))
        hideCurrentFragment()
        homeViewModel.currentPage = page
        binding.navigationBar.currentIndex = homeViewModel.currentPage
        showFragment(if (page == defaultIndex + 0) mFileFragment else mPersonalCenterFragment)
    }

    //切换Fragment
    fun showFragment(fragment: Fragment) {
        childFragmentManager.beginTransaction().apply {
            if (fragment is FileFragment) {
                if (!homeViewModel.isObserving && !fragment.isAdded) {
                    Logger2.info("FileFragment add")
                    add(
                        binding.frame.id,
                        fragment,
                        mFileFragment.javaClass.name
                    )
                } else {
                    Logger2.info("FileFragment show")
                    show(fragment)
                }
                homeViewModel.isObserving = true
            }
            if (fragment is PersonalCenterFragment) {
                if (!homeViewModel.isLoading && !fragment.isAdded) {
                    Logger2.info("PersonalCenterFragment add")
                    add(
                        binding.frame.id,
                        fragment,
                        mPersonalCenterFragment.javaClass.name
                    )
                } else {
                    Logger2.info("PersonalCenterFragment show")
                    show(fragment)
                }
                homeViewModel.isLoading = true
            }
        }.commit()
    }
}
