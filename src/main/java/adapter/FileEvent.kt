/*
 * Defines the closed set of one-off events sent back to the file screen; all but one are
 * payload-free singletons.
 */
package adapter

sealed class FileEvent {
    object ReloadEvent : FileEvent()                   // 重新加载
    object HideTipsEvent : FileEvent()                 // 隐藏提示
    object RenameFailEvent : FileEvent()               // 重命名失败
    object DataFoundEvent : FileEvent()                // 所有数据登场
    object DismissTipsEvent : FileEvent()              // 处理提示关闭
    object RefreshListEvent : FileEvent()              // 刷新文件列表
    object MigrationFailEvent : FileEvent()            // 数据迁移失败
    object TransferPromptEvent : FileEvent()           // 进入录音界面提示
    object WifiQuickTransferFailEvent : FileEvent()    // WiFi快速传输失败
    /**
     * The only event that carries data, a start and an end index; as a plain class it has no value
     * equality.
     */
    class SelectRange(val start: Int, val end: Int): FileEvent()
}
