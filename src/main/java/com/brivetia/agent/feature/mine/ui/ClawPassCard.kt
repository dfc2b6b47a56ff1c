/*
 * Shows a compact status card for a ClawPassStatus, picking one of three layouts (free, trial or
 * paid) from the status flags, or nothing at all. ClawPassCard builds the shared shape, border,
 * tap handling and padding into a modifier and passes it to the chosen layout, which only arranges
 * text and an arrow inside it. The trial layout also runs a once-per-second countdown to the
 * status's validTo and calls the caller's onClick when it reaches zero. The paid layout shows an
 * end date and remaining versus daily minutes.
 */
package com.brivetia.agent.feature.mine.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.brivetia.agent.feature.model.ClawPassStatus
import kotlinx.coroutines.delay
import kotlinx.datetime.TimeZone
import kotlin.time.Clock
import unnamed.AppString
import unnamed.DrawableIds
import unnamed.Navigator
import unnamed.NumberFormatter
import unnamed.toLocalDateTimeIn

/**
 * Entry point. The caller's onClick is forwarded only to the trial layout. In every branch a tap
 * on the card calls Navigator.open.
 */
@Composable
fun ClawPassCard(
    status: ClawPassStatus?,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // A null status renders nothing. Returning here also skips reading LocalContext.
    if (status == null) return
    // The context is read during composition because the clickable lambdas below are not
    // composable and cannot read LocalContext themselves.
    val context = LocalContext.current
    // Only the top corners are rounded. The same shape is passed to clip and border so the outline
    // follows the clipped edge.
    val cardShape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp, bottomEnd = 0.dp, bottomStart = 0.dp)

    // The flags are checked in order (free, then trial, then paid), so if more than one is true
    // the first match wins. If none is true, nothing is drawn.
    when {
        status.isFreeUser -> FreeClawPassCard(
            modifier = modifier
                .fillMaxWidth()
                .clip(cardShape)
                .background(Color(0x29FFFFFF))
                .border(
                    width = 0.5.dp,
                    color = Color.White.copy(alpha = 0.10f),
                    shape = cardShape,
                )
                .clickable {
                    // The tap only calls Navigator.open with the captured context; the caller's
                    // onClick is not invoked here.
                    Navigator.open(context)
                }
                .padding(start = 12.dp, top = 8.dp, end = 12.dp, bottom = 28.dp),
        )
        // The trial card receives onClick, but it calls it when its countdown reaches zero, not on
        // a tap; taps still go to Navigator.open.
        status.isTrialUser -> TrialClawPassCard(
            status = status,
            modifier = modifier
                .fillMaxWidth()
                .clip(cardShape)
                .background(Color(0x525765F2))
                .border(
                    width = 0.5.dp,
                    color = Color.White.copy(alpha = 0.10f),
                    shape = cardShape,
                )
                .clickable {
                    Navigator.open(context)
                }
                .padding(start = 12.dp, top = 8.dp, end = 12.dp, bottom = 28.dp),
            onClick = onClick,
        )
        // Brush.linearGradient with no explicit offsets runs from the top-left corner to the
        // bottom-right corner of the card.
        status.isPaid -> PaidClawPassCard(
            status = status,
            modifier = modifier
                .fillMaxWidth()
                .clip(cardShape)
                .background(
                    Brush.linearGradient(
                        colors = listOf(
                            Color(0xFF5765F2),
                            Color(0xFFD8BAFF),
                        ),
                    ),
                )
                .border(
                    width = 0.5.dp,
                    color = Color.White.copy(alpha = 0.10f),
                    shape = cardShape,
                )
                .clickable {
                    Navigator.open(context)
                }
                .padding(start = 12.dp, top = 8.dp, end = 12.dp, bottom = 28.dp),
        )
        else -> Unit
    }
}

/**
 * The tier label sits at the start and the arrow at the end. All background, click and padding
 * come from the modifier built by ClawPassCard.
 */
@Composable
fun FreeClawPassCard(modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(AppString.mine_claw_pass_tier_free),
            style = TextStyle(
                color = Color.White,
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold,
            ),
        )
        Image(
            painter = painterResource(DrawableIds.common_ic_arrows_advance),
            contentDescription = null,
        )
    }
}

/**
 * On the left, the plan label with an optional end date; on the right, remaining and daily minutes
 * with an arrow.
 */
@Composable
fun PaidClawPassCard(status: ClawPassStatus, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = stringResource(AppString.mine_claw_pass_tier_video_plan),
                style = TextStyle(
                    color = Color.White,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.SemiBold,
                ),
            )
            // Only the first active benefit period is used. An empty list or a null validTo hides
            // the date and its spacer.
            val validTo = status.activeBenefitPeriods.firstOrNull()?.validTo
            if (validTo != null) {
                // Keyed on validTo, so the date string is rebuilt only when the instant changes.
                // Month 3 and day 7 are padded to 03 and 07 and joined with dots after the year.
                val dateText = remember(validTo) {
                    // Uses the device's current default time zone, so the same instant can fall on
                    // a different calendar day on devices in different zones.
                    val local = validTo.toLocalDateTimeIn(TimeZone.currentSystemDefault())
                    "${local.year}." +
                        local.monthNumber.toString().padStart(2, '0') +
                        "." + local.dayOfMonth.toString().padStart(2, '0')
                }
                Spacer(modifier = Modifier.width(6.dp))
                Text(
                    text = dateText,
                    style = TextStyle(
                        color = Color.White.copy(alpha = 0.64f),
                        fontSize = 11.sp,
                    ),
                )
            }
        }

        Row(verticalAlignment = Alignment.CenterVertically) {
            // Dividing by 60.0 keeps fractions: 5400 seconds becomes 90.0 minutes and 1530 seconds
            // becomes 25.5.
            val dailyMinutes = status.dailyQuotaSeconds / 60.0
            val remainMinutes = status.remainSeconds / 60.0
            // A daily quota of zero or less hides the whole minutes text, leaving only the spacer
            // and arrow.
            if (dailyMinutes > 0.0) {
                val dailyText = NumberFormatter.format(dailyMinutes, 1)
                val remainText = NumberFormatter.format(remainMinutes, 1)
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = remainText,
                        style = TextStyle(
                            color = Color.White,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Medium,
                        ),
                    )
                    // The remaining value is drawn at full white, and the "/daily" part plus its
                    // suffix at 64% alpha.
                    Text(
                        text = "/$dailyText" +
                            stringResource(AppString.mine_claw_pass_minutes_suffix),
                        style = TextStyle(
                            color = Color.White.copy(alpha = 0.64f),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Medium,
                        ),
                    )
                }
            }
            Spacer(modifier = Modifier.width(4.dp))
            Image(
                painter = painterResource(DrawableIds.common_ic_arrows_advance),
                contentDescription = null,
            )
        }
    }
}

/**
 * Header text on the left; on the right, remaining time to status.validTo, shown as whole hours or
 * as a mm:ss pair, followed by an arrow.
 */
@Composable
fun TrialClawPassCard(
    status: ClawPassStatus,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    val validTo = status.validTo
    // The starting value is computed once per validTo and clamped at 0, and a null validTo gives
    // 0. Because it is held in state, each write from the countdown recomposes the time display.
    val remainingSeconds = remember(validTo) {
        mutableLongStateOf(
            validTo
                ?.let { (it - Clock.System.now()).inWholeSeconds.coerceAtLeast(0) }
                ?: 0L,
        )
    }

    // Counts down once per second and calls onClick when the trial has run out.
    LaunchedEffect(validTo) {
        // Without a deadline there is no countdown and onClick is never called.
        if (validTo == null) return@LaunchedEffect
        // If the deadline has already passed on entry, onClick fires at once without waiting a
        // tick. A new validTo restarts the effect and so the check.
        if (remainingSeconds.longValue <= 0L) {
            onClick()
            return@LaunchedEffect
        }
        // The first delay is taken before recomputing because the initial value was just
        // calculated in remember.
        delay(1_000)

        while (true) {
            // Each tick recomputes from the clock instead of decrementing, so late or stretched
            // delays cannot make the shown time drift from the real remaining time.
            val next = (validTo - Clock.System.now())
                .inWholeSeconds
                .coerceAtLeast(0)
            remainingSeconds.longValue = next
            // onClick is called once per validTo, then the loop ends. Leaving composition cancels
            // the coroutine at its next delay.
            if (next <= 0L) {
                onClick()
                return@LaunchedEffect
            }
            delay(1_000)
        }
    }

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = "Acme ",
                style = TextStyle(
                    color = Color.White,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.SemiBold,
                ),
            )
            Text(
                text = stringResource(AppString.mine_claw_pass_tier_trial),
                style = TextStyle(
                    color = Color(0xFFACB4FF),
                    fontSize = 13.sp,
                ),
            )
        }

        Row(verticalAlignment = Alignment.CenterVertically) {
            // With no validTo, only the spacer and arrow are shown.
            if (validTo != null) {
                // At one hour or more, whole hours are shown with the remainder truncated: 7199
                // seconds shows 1 hour.
                if (remainingSeconds.longValue >= 3600L) {
                    val hours = remainingSeconds.longValue / 3600L
                    Text(
                        text = stringResource(AppString.mine_claw_pass_hours, hours),
                        style = TextStyle(
                            color = Color.White,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Medium,
                        ),
                    )
                } else {
                    // Here the remaining time is under 3600 seconds, so minutes is at most 59 and
                    // two-digit padding is enough: 65 seconds shows 01:05 and 3599 shows 59:59.
                    val minutes = remainingSeconds.longValue / 60L
                    val seconds = remainingSeconds.longValue % 60L
                    val minutesText = minutes.toString().padStart(2, '0')
                    val secondsText = seconds.toString().padStart(2, '0')
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(2.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Minutes and seconds each sit in their own rounded, lightly tinted box,
                        // with a colon between them.
                        Box(
                            modifier = Modifier
                                .clip(RoundedCornerShape(4.dp))
                                .background(Color.White.copy(alpha = 0.12f))
                                .padding(horizontal = 5.dp, vertical = 2.dp),
                            contentAlignment = Alignment.Center,
                        ) {
                            Text(
                                text = minutesText,
                                style = TextStyle(
                                    color = Color.White,
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight.Medium,
                                ),
                            )
                        }
                        Text(
                            text = ":",
                            color = Color.White.copy(alpha = 0.64f),
                            fontSize = 12.sp,
                        )
                        Box(
                            modifier = Modifier
                                .clip(RoundedCornerShape(4.dp))
                                .background(Color.White.copy(alpha = 0.12f))
                                .padding(horizontal = 5.dp, vertical = 2.dp),
                            contentAlignment = Alignment.Center,
                        ) {
                            Text(
                                text = secondsText,
                                style = TextStyle(
                                    color = Color.White,
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight.Medium,
                                ),
                            )
                        }
                    }
                }
            }
            // The arrow is drawn in every case, whether or not a time is shown.
            Spacer(modifier = Modifier.width(4.dp))
            Image(
                painter = painterResource(DrawableIds.common_ic_arrows_advance),
                contentDescription = null,
            )
        }
    }
}
