package unnamed

/** One benefit row of a plan page: icon and text. */
data class VipEquityItem(val iconRes: Int, val equityRes: Int)

/** Benefits of the standard plan. */
object EquityCatalog {
    fun stdEquities(): List<VipEquityItem> = listOf(
        VipEquityItem(R.drawable.ic_std_special, R.string.p_claw_priv_standard_credits),
        VipEquityItem(R.drawable.ic_std_special, R.string.p_claw_priv_standard_discount),
        VipEquityItem(R.drawable.ic_std_special, R.string.p_claw_priv_standard_fast),
    )
}

/** Benefits of the premium plan. */
object EquityItems {
    fun items(): List<VipEquityItem> = listOf(
        VipEquityItem(R.drawable.ic_prem_special, R.string.p_claw_priv_standard_credits),
        VipEquityItem(R.drawable.ic_prem_special, R.string.p_claw_priv_image_sub),
        VipEquityItem(R.drawable.ic_prem_special, R.string.p_claw_priv_model_sub1),
    )
}

/** Benefits of the ultimate plan. */
object VipRepository {
    fun equityItems(): List<VipEquityItem> = listOf(
        VipEquityItem(R.drawable.ic_ult_special, R.string.p_claw_priv_standard_credits),
        VipEquityItem(R.drawable.ic_ult_special, R.string.p_claw_priv_ai_creation_sub),
        VipEquityItem(R.drawable.ic_ult_special, R.string.p_claw_priv_model_sub2),
    )
}
