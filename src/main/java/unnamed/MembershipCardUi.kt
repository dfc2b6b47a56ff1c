/*
 * Draws a membership card: the pass card from ClawPassCard, with a 72dp dark banner drawn 20dp up
 * over its lower edge. The plan type picks a MemberTheme through planStyle. That theme supplies
 * the banner's background, icon, title image, credits icon, gradient colours and subtitle alpha.
 * MembershipCard builds the banner and passes the theme to renderMemberSubtitle and a gradient
 * brush to renderActionButton. A tap on the banner opens membership through MembershipNavigator,
 * while a tap on the pass card calls the caller's function lambda.
 */
package unnamed

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import com.brivetia.agent.feature.mine.ui.ClawPassCard
import com.brivetia.agent.feature.model.ClawPassStatus
import com.brivetia.agent.feature.model.PlanType

/**
 * Maps each plan to a fixed theme built from positional arguments. The when is used as an
 * expression with no else branch, so adding a PlanType value without a branch here stops the
 * build.
 */
private fun PlanType.planStyle(): MemberTheme = when (this) {
    // FREE shares CreditStrings.credit_standard with STANDARD and ends with 0.48f, where the paid
    // plans end with 0.64f.
    PlanType.FREE -> MemberTheme(
        Color.White, Color(0xFF999999), Color.Transparent,
        0f,
        MineDrawables.mine_ic_member_free,
        MineDrawables.mine_title_member_free,
        CreditStrings.credit_standard,
        MineDrawables.mine_bg_member_free,
        0.48f
    )
    PlanType.STANDARD -> MemberTheme(
        Color.White, Color(0xFFB4F2FE), Color(0xFF80C6FF),
        16f,
        MineDrawables.mine_ic_member_standard,
        MineDrawables.mine_title_member_standard,
        CreditStrings.credit_standard,
        MineDrawables.mine_bg_member_standard,
        0.64f
    )
    PlanType.PREMIUM -> MemberTheme(
        Color.White, Color(0xFFF7DFA8), Color.Transparent,
        0f,
        MineDrawables.mine_ic_member_premium,
        MineDrawables.mine_title_member_premium,
        CreditStrings.credit_premium,
        MineDrawables.mine_bg_member_standard,
        0.64f
    )
    PlanType.ULTIMATE -> MemberTheme(
        Color.White, Color(0xFF9092FF), Color(0xFF8480FF),
        20f,
        MineDrawables.mine_ic_member_ultimate,
        MineDrawables.mine_title_member_ultimate,
        CreditStrings.credit_ultimate,
        MineDrawables.mine_bg_member_ultimate,
        0.64f
    )
}

/**
 * Keeps the banner's click lambda small; it only captures the context taken from LocalContext.
 */
private fun openMembership(context: Context) {
    MembershipNavigator.open(context)
}

@Composable
fun MembershipCard(
    type: PlanType,
    credits: Long,
    date: String?,
    status: ClawPassStatus? = null,
    function: () -> Unit = {},
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    val theme = type.planStyle()
    val shape = RoundedCornerShape(16.dp)
    // Used only by renderActionButton, and only for the FREE plan's subscribe label.
    val accentBrush = Brush.linearGradient(listOf(theme.gradientStart, theme.gradientEnd))

    Column(
        modifier = modifier.fillMaxWidth().padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The caller's function goes to the pass card alone; the banner below always opens
        // membership instead.
        ClawPassCard(status = status, onClick = function)

        // The offset moves only where the banner is drawn, not its layout slot, so the Column
        // still reserves space at the original position. zIndex 1 draws the banner above the pass
        // card. clip comes before background, border and clickable, so the fill, the outline and
        // the touch ripple all keep the 16dp rounded shape.
        Box(
            Modifier
                .offset(y = (-20).dp)
                .zIndex(1f)
                .fillMaxWidth()
                .height(72.dp)
                .clip(shape)
                .background(Color(0xFF0A0D10))
                .border(0.5.dp, Color.White.copy(alpha = 0.1f), shape)
                .clickable { openMembership(context) },
            contentAlignment = Alignment.CenterStart
        ) {
            // This is the Box's first child, so it paints first and the Row sits on top of it.
            // Crop fills the whole 72dp banner and trims any overflow.
            Image(
                painter = painterResource(theme.bgImageRes),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )

            // SpaceBetween pushes the action button to the right edge. Only start padding is set
            // because the button pads itself by 14dp on each side.
            Row(
                modifier = Modifier.fillMaxWidth()
                    .padding(start = 12.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Color.Unspecified keeps the drawable's own colours instead of tinting it.
                    Icon(
                        painter = painterResource(theme.iconRes),
                        contentDescription = null,
                        modifier = Modifier.size(35.dp, 37.dp),
                        tint = Color.Unspecified
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    Column(
                        verticalArrangement = Arrangement.spacedBy(2.dp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        // FillHeight scales the title image to 20dp tall while keeping its aspect
                        // ratio, so its width follows the artwork.
                        Image(
                            painter = painterResource(theme.titleImageRes),
                            contentDescription = null,
                            modifier = Modifier.height(20.dp),
                            contentScale = ContentScale.FillHeight
                        )
                        renderMemberSubtitle(type, credits, date, theme)
                    }
                }
                renderActionButton(type, accentBrush)
            }
        }
    }
}

@Composable
private fun renderActionButton(type: PlanType, accentBrush: Brush) {
    // The height matches the banner's 72dp, so the divider runs from 14dp to 58dp, which is 44dp
    // long.
    Box(
        Modifier.height(72.dp).drawWithContent {
            // The content is drawn first, so the divider line paints over it rather than under it.
            drawContent()
            // Thin vertical divider along the left edge, inset top and bottom
            val pad = 14.dp.toPx()
            drawLine(
                Color.White.copy(alpha = 0.1f),
                Offset(0f, pad),
                Offset(0f, size.height - pad),
                1.dp.toPx()
            )
        },
        contentAlignment = Alignment.Center
    ) {
        Row(
            modifier = Modifier
                .padding(horizontal = 14.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // FREE shows a subscribe label painted with the theme gradient; every other plan shows
            // a dimmer details label in plain white at 0.64 alpha.
            if (type == PlanType.FREE) {
                Text(
                    stringResource(AppString.mine_member_subscribe),
                    style = TextStyle(brush = accentBrush, fontSize = 14.sp, fontWeight = FontWeight.Medium)
                )
            } else {
                Text(
                    stringResource(AppString.mine_member_details),
                    color = Color.White.copy(alpha = 0.64f),
                    fontSize = 13.sp
                )
            }
            Spacer(modifier = Modifier.width(8.dp))
            Image(
                painter = painterResource(DrawableIds.common_ic_arrows_advance),
                contentDescription = null
            )
        }
    }
}

@Composable
private fun renderMemberSubtitle(
    type: PlanType,
    credits: Long,
    date: String?,
    theme: MemberTheme,
) {
    // Paid plans get a gradient with both stops faded to subtitleAlpha. FREE gets null here and
    // falls back to a solid colour below.
    val accentBrush = if (type != PlanType.FREE) {
        Brush.linearGradient(listOf(
            theme.gradientStart.copy(alpha = theme.subtitleAlpha),
            theme.gradientEnd.copy(alpha = theme.subtitleAlpha),
        ))
    } else null

    val textStyle = TextStyle(
        fontSize = 11.sp,
        fontWeight = FontWeight.Normal
    ).let {
        // A TextStyle takes either a brush or a colour, so exactly one is applied. For FREE that
        // is white at the theme's subtitleAlpha.
        if (accentBrush != null) it.copy(brush = accentBrush)
        else it.copy(color = Color.White.copy(alpha = theme.subtitleAlpha))
    }
    // The credits number uses the same paint but a Medium weight, so it stands out from the date.
    val creditsStyle = textStyle.copy(fontWeight = FontWeight.Medium)

    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
        Icon(
            painter = painterResource(theme.creditsIconRes),
            contentDescription = null,
            modifier = Modifier.size(10.dp),
            tint = Color.Unspecified
        )
        Spacer(modifier = Modifier.width(4.dp))
        // The number is printed with toString, without grouping, so 12500 shows as "12500".
        Text(
            text = credits.toString(),
            style = creditsStyle
        )
        Spacer(modifier = Modifier.width(8.dp))
        // Draws a 0.5dp by 12dp faint vertical separator between the credits and the date.
        Box(Modifier.width(0.5.dp).height(12.dp).background(Color.White.copy(alpha = 0.12f)))
        Spacer(modifier = Modifier.width(8.dp))
        // FREE always shows its label and ignores date. Other plans show date, or an empty Text
        // when date is null.
        Text(
            text = if (type == PlanType.FREE) stringResource(AppString.mine_member_free_label) else date.orEmpty(),
            style = textStyle
        )
    }
}
