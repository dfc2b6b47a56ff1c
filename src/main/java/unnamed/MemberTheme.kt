package unnamed

import androidx.compose.ui.graphics.Color

/** 会员卡各档位的配色与图片。 */
data class MemberTheme(
    val gradientStart: Color,
    val gradientEnd: Color,
    val glowColor: Color,
    val glowRadius: Float,
    val iconRes: Int,
    val titleImageRes: Int,
    val creditsIconRes: Int,
    val bgImageRes: Int,
    val subtitleAlpha: Float,
)
