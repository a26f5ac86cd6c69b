package app.common2

/**
 * Defaults describe an idle screen: not loading, and no push progress (null).
 */
data class DashboardViewState(
    // 是否显示加载中
    val isLoading: Boolean = false,

    // OTA 推送进度
    val otaPushProgress: Int? = null,
)
