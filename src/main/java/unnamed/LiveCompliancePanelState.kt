package unnamed

import androidx.annotation.StringRes

/** 合规面板的表单状态：实名、紧急联系人、协议勾选与提交中标记。 */
data class LiveCompliancePanelState(
    val realName: String = "",
    val idNo: String = "",
    @StringRes val identityError: Int? = null,
    val contactName: String = "",
    val contactPhone: String = "",
    val relationship: String = "",
    val relationshipLabel: String = "",
    val relationshipDetail: String = "",
    val agreed: Boolean = false,
    val submitting: Boolean = false,
)
