package unnamed

/** 会话页分享模式的操作：进入、退出、切换选中、分享所选（回调分享结果）。 */
class ClawShareActions(
    val onEnterShareMode: () -> Unit,
    val onExitShareMode: () -> Unit,
    val onToggleShareSelection: (String) -> Unit,
    val onShareSelectedMessages: ((String) -> Unit) -> Unit,
)
