/*
 * Top app bar that inflates appbar_device into itself and switches its device, battery, offline
 * and loading indicators between modes. Setting deviceAppBarMode or calling setBatteryCharging
 * runs applyMode, which picks the visibilities and icons for that mode. setShowDevice separately
 * swaps the left icon for the device and battery views, so whichever of the two runs last decides
 * what is visible. The stored electricity and charging values let a later mode change redraw the
 * battery. At construction, styled attributes give the title color and size and the left and right
 * icons.
 */
package com.zenlero.nicebuild.android.nicebuild.component

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.Space
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.audio.getBatteryIconRes
import app.audio.goneView
import app.audio.invisibleView
import app.audio.showView
import app.core.StyleableAttrs
import com.zenlero.nicebuild.android.nicebuild.R
import listener.DeviceClickListener

@SuppressLint("RestrictedApi")
class DeviceAppBarView : FrameLayout {

    private lateinit var leftImageView: AppCompatImageView
    private lateinit var deviceImageView: AppCompatImageView
    private lateinit var batteryImageView: AppCompatImageView
    private lateinit var electricityTextView: AppCompatTextView
    private lateinit var offlineTextView: AppCompatTextView
    private lateinit var deviceAndTextPlaceholderView: Space//占位View
    private lateinit var loadingImageView: AppCompatImageView
    private var loadingAnimator: ObjectAnimator? = null
    private lateinit var titleView: AppCompatTextView
    private lateinit var rightImageView: AppCompatImageView
    /*参数*/
    var centerListener: ((View) -> Unit)? = null
        private set
    /**
     * Listener properties can be read from outside but change only through the setOnClick methods
     * below; the center and right ones receive the clicked View.
     */
    var rightIconListener: ((View) -> Unit)? = null
        private set
    var leftIconListener: (() -> Unit)? = null
        private set
    var leftDeviceListener: (() -> Unit)? = null
        private set

    /**
     * Because this starts false, the constructor hides the device, battery and electricity views;
     * setShowDevice does nothing when passed the value already stored.
     */
    private var deviceShown: Boolean = false//默认隐藏device电池图标
    /**
     * Only the DEVICE_AND_ELECTRICITY_MODE branch of applyMode reads this: true shows the charging
     * icon instead of the level icon.
     */
    private var charging: Boolean = false
    private val defaultTitleSize: Float = 17f
    /**
     * Assigning runs applyMode with the stored charging flag. The initial NONE comes from the
     * initializer, which skips the setter, so the constructor sets the offline and loading views
     * itself.
     */
    var deviceAppBarMode: DeviceAppBarMode = DeviceAppBarMode.NONE
        set(value) {
            field = value
            applyMode(value, charging)
        }
    /**
     * Any value except -1 is stored and written straight to the views whatever the mode: 45 shows
     * "45%" and the icon from getBatteryIconRes(45).
     */
    var electricity: Int = 100
        set(value) {
            if (value != -1) {
                //当value等于-1的时候，不改变
                field = value
                electricityTextView.text = "$value%"
                batteryImageView.setImageResource(getBatteryIconRes(value))
            }
        }

    companion object {
        /**
         * Base index into StyleableAttrs.shapeAttrs: offsets 0 and 1 read the left and right
         * icons, 4 the title color and 5 the title size.
         */
        const val DEFAULT_INDEX = 0
    }

    /**
     * Sets visibility and icon for every indicator. The charging parameter shadows the field and
     * matters only in DEVICE_AND_ELECTRICITY_MODE. deviceShown is not consulted, so a mode can
     * show device views that setShowDevice hid.
     */
    fun applyMode(m: DeviceAppBarMode, charging: Boolean) {
        when (m) {
            DeviceAppBarMode.DEVICE_AND_ELECTRICITY_MODE -> {
                leftImageView.goneView()
                deviceImageView.showView()
                batteryImageView.showView()
                electricityTextView.goneView()
                offlineTextView.invisibleView()
                loadingImageView.goneView();
                deviceImageView.setImageResource(R.drawable.ic_device)
                electricityTextView.text = "$electricity%"
                // For example, with electricity 45 and charging false, the icon comes from
                // getBatteryIconRes(45); with charging true it is always the charging icon.
                if (charging) {
                    batteryImageView.setImageResource(R.drawable.ic_battery_charging)
                } else {
                    batteryImageView.setImageResource(getBatteryIconRes(electricity))
                }
            }
            DeviceAppBarMode.DEVICE_LOADING_MODE -> {
                //加载中
                leftImageView.goneView()
                deviceImageView.showView()
                batteryImageView.goneView()
                electricityTextView.goneView()
                offlineTextView.invisibleView()
                loadingImageView.showView()
                deviceImageView.setImageResource(R.drawable.ic_device_offline)
            }
            DeviceAppBarMode.DEVICE_WIFI_MODE -> {
                leftImageView.goneView()
                deviceImageView.showView()
                batteryImageView.goneView()
                electricityTextView.goneView()
                offlineTextView.goneView()
                loadingImageView.goneView()
                deviceImageView.setImageResource(R.drawable.ic_device_wifi)
            }
            // NONE looks the same as offline: the offline text shows and the device icon becomes
            // the add-device icon.
            DeviceAppBarMode.OFF_LINE_MODE, DeviceAppBarMode.NONE -> {
                //离线
                leftImageView.goneView()
                deviceImageView.showView()
                batteryImageView.goneView()
                electricityTextView.goneView()
                offlineTextView.showView()
                loadingImageView.goneView()
                deviceImageView.setImageResource(R.drawable.ic_home_device_add)
            }
        }
    }

    constructor(context: Context, attr: AttributeSet?) : super(context, attr) {
        // Inflated with this as parent, so the layout's views become children of this frame; each
        // findViewById below relies on ids in that layout.
        val inflate = LayoutInflater.from(context).inflate(R.layout.appbar_device, this)
        //left-------------------------------------------------------------
        leftImageView = inflate.findViewById(R.id.mLeftImageView)
        // Each child gets a DeviceClickListener holding this bar and its own index, 0 through 7.
        leftImageView.setOnClickListener(DeviceClickListener(this@DeviceAppBarView, 0))
        //center-----------------------------------------------------------
        deviceImageView = inflate.findViewById(R.id.mDeviceImageView)
        //隐藏头部设备图标
        if (!deviceShown) {
            deviceImageView.visibility = View.GONE
        }
        deviceImageView.setOnClickListener(DeviceClickListener(this@DeviceAppBarView, 1))
        //电池图标
        batteryImageView = inflate.findViewById(R.id.mBatteryImageView)
        if (!deviceShown) {
            batteryImageView.visibility = View.GONE
        }
        batteryImageView.setOnClickListener(DeviceClickListener(this@DeviceAppBarView, 2))
        //电量
        electricityTextView = inflate.findViewById(R.id.mElectricityTextView)
        if (!deviceShown) {
            electricityTextView.visibility = View.GONE
        }
        electricityTextView.setOnClickListener(DeviceClickListener(this@DeviceAppBarView, 3))
        offlineTextView = inflate.findViewById(R.id.mOfflineTextView)
        // deviceAppBarMode still holds NONE here, so the offline text becomes invisible; the
        // loading check below likewise hides the spinner.
        if (deviceAppBarMode != DeviceAppBarMode.OFF_LINE_MODE) {
            offlineTextView.invisibleView()
        } else {
            offlineTextView.showView()
        }
        offlineTextView.setOnClickListener(DeviceClickListener(this@DeviceAppBarView, 4))
        //占位图标
        deviceAndTextPlaceholderView =
            inflate.findViewById(R.id.mDeviceAndTextPlaceholderImageView)

        loadingImageView = inflate.findViewById(R.id.mLoadingImageView)
        // Runs from construction until the view is detached, one full turn per second, even while
        // the spinner is hidden.
        loadingAnimator = ObjectAnimator.ofFloat(loadingImageView, "rotation", 0f, 360f).apply {
            duration = 1000
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            start()
        }
        if (deviceAppBarMode != DeviceAppBarMode.DEVICE_LOADING_MODE) {
            loadingImageView.goneView()
        } else {
            loadingImageView.showView()
        }
        loadingImageView.setOnClickListener(DeviceClickListener(this@DeviceAppBarView, 5))


        titleView = inflate.findViewById(R.id.mTitle)
        titleView.setOnClickListener(DeviceClickListener(this@DeviceAppBarView, 6))
        //right-------------------------------------------------------------
        rightImageView = inflate.findViewById(R.id.mRightImageView)
        rightImageView.setOnClickListener(DeviceClickListener(this@DeviceAppBarView, 7))

        //绑定自定义属性-------------------------------------------------------
        if (attr != null) {
            // Skipped when the view is built without an attribute set; the typed array is recycled
            // at the end of this block.
            val typedArray = context.obtainStyledAttributes(
                attr, StyleableAttrs.shapeAttrs
            )

            var defaultTitle = 0
            val resources = typedArray.resources//获得TypedArray数组的资源
            // The title comes from a string resource formatted with defaultTitle, which is 0, not
            // from an attribute; setTitle can replace it later.
            setTitle(resources.getString(R.string.Android_voicefile_LocalVoices, defaultTitle))
            setTitleColor(
                typedArray.getColor(
                    DEFAULT_INDEX + 4,
                    Color.BLACK
                )
            )
            // A size given in attributes is already in pixels, hence COMPLEX_UNIT_PX; without one,
            // setTitleSize applies 17 as sp.
            if (typedArray.hasValue(DEFAULT_INDEX + 5)) {
                titleView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    typedArray.getDimension(DEFAULT_INDEX + 5, defaultTitleSize)
                )
            } else {
                setTitleSize(defaultTitleSize)
            }
            var leftIcon: Drawable? = null
            val resourceIdByLeftIcon: Int = DEFAULT_INDEX + 0
            leftIcon = typedArray.getDrawable(resourceIdByLeftIcon)
            if (leftIcon != null) setLeftIcon(leftIcon)
            var rightIcon: Drawable? = null
            val resourceIdByRightIcon: Int = DEFAULT_INDEX + 1
            rightIcon = typedArray.getDrawable(resourceIdByRightIcon)
            if (rightIcon != null) setRightIcon(rightIcon)
            typedArray.recycle() //完成后必须调用

        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // On the first attach the animator is already running and nothing happens; after a detach
        // has cancelled it, isStarted is false and it starts again.
        loadingAnimator?.let { if (!it.isStarted) it.start() }
    }

    override fun onDetachedFromWindow() {
        loadingAnimator?.cancel()
        super.onDetachedFromWindow()
    }

    /**
     * These getters return inner views typed as View, so callers need a cast to use the
     * widget-specific API.
     */
    fun getBatteryImageView(): View = batteryImageView

    fun getDeviceAndTextPlaceholderImageView(): View = deviceAndTextPlaceholderView

    fun getDeviceImageView(): View = deviceImageView

    fun getElectricityTextView(): View = electricityTextView

    fun getRightImageView(): View = rightImageView

    /**
     * Stores the flag and reapplies the current mode; the icon changes only when that mode is
     * DEVICE_AND_ELECTRICITY_MODE.
     */
    fun setBatteryCharging(charging: Boolean) {
        this.charging = charging
        applyMode(deviceAppBarMode, charging)
    }

    fun setOnClickCenterListener(listener: (View) -> Unit) {
        centerListener = listener
    }

    fun setOnClickLeftDeviceIconListener(listener: () -> Unit) {
        leftDeviceListener = listener
    }

    fun setOnClickLeftIconListener(listener: () -> Unit) {
        leftIconListener = listener
    }

    fun setOnClickRightIconListener(listener: (View) -> Unit) {
        rightIconListener = listener
    }

    fun setLeftIcon(drawable: Drawable) {
        this.leftImageView.setImageDrawable(drawable)
    }

    fun setRightIcon(drawable: Drawable) {
        this.rightImageView.setImageDrawable(drawable)
    }

    /**
     * Showing refreshes the electricity text and level icon, so a fresh bar shows "100%". It
     * ignores the charging flag and the current mode, and never touches the offline or loading
     * views.
     */
    fun setShowDevice(show: Boolean) {
        if (deviceShown != show) {
            deviceShown = show
            if (!show) {
                leftImageView.visibility = View.VISIBLE
                deviceImageView.visibility = View.GONE
                batteryImageView.visibility = View.GONE
                electricityTextView.visibility = View.GONE
            } else {
                leftImageView.visibility = View.GONE
                deviceImageView.visibility = View.VISIBLE
                batteryImageView.visibility = View.VISIBLE
                electricityTextView.visibility = View.VISIBLE
                electricityTextView.text = "$electricity%"
                batteryImageView.setImageResource(getBatteryIconRes(electricity))
            }
        }
    }

    fun setTitle(title: String) {
        titleView.text = title
    }

    fun setTitleColor(textColor: Int) {
        titleView.setTextColor(textColor)
    }

    fun setTitleSize(textSize: Float) {
        // Sizes set here are in sp, unlike the pixel size the constructor reads from attributes.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
    }


    enum class DeviceAppBarMode {
        NONE,
        DEVICE_AND_ELECTRICITY_MODE,//设备和电量模式
        OFF_LINE_MODE,//脱机模式
        DEVICE_LOADING_MODE,//设备加载中mode
        DEVICE_WIFI_MODE,//手机wifi联网状态
    }


}
