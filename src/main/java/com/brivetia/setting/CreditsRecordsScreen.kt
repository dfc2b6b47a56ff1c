/*
 * Renders a dark screen with the user's credit balance at the top and a paged, scrollable list of
 * credit records below it. All data and loading flags come from the caller, and back, refresh,
 * retry and load-more actions are handed back through callbacks. CreditsRecordsScreen puts a
 * plan-based background image behind a title bar and a state layout that wraps a refreshable
 * LazyColumn. The list's first item is the summary section, and each later item is one record row.
 * Each row is built from creditTypeText, formatCreatedAt and formatSignedAmount, with the
 * file-level dateTimeFormat shared by every row.
 */
package com.brivetia.setting

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.brivetia.agent.feature.common.compos.RefreshableBox
import com.brivetia.agent.feature.model.PlanType
import com.brivetia.agent.feature.model.UserCredits
import com.brivetia.agent.feature.model.UserCreditsRecords

import unnamed.BackgroundRes
import unnamed.CommonTitleBarContent
import unnamed.DrawableIds
import unnamed.SettingDrawables
import unnamed.StringIds
import unnamed.UserSessionManager
import unnamed.stateLayout

import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.format.DateTimeFormat
import kotlinx.datetime.format.char
import kotlinx.datetime.toLocalDateTime

import kotlin.time.Instant

// yyyy-MM-dd HH:mm
private val dateTimeFormat: DateTimeFormat<LocalDateTime> =
    LocalDateTime.Format {
        // The builder's default zero padding keeps month, day, hour and minute at two digits each,
        // so the timestamps line up in the list.
        year()
        char('-')
        monthNumber()
        char('-')
        dayOfMonth()
        char(' ')
        hour()
        char(':')
        minute()
    }

/**
 * Stateless screen: it only reads its parameters and reports user actions, so the caller owns
 * paging state and decides what refresh, retry and load-more do.
 */
@Composable
fun CreditsRecordsScreen(
    credits: UserCredits?,
    list: List<UserCreditsRecords.Record>,
    err: Map<String, String>,
    isLoading: Boolean,
    isRefreshing: Boolean,
    hasMore: Boolean,
    isLoadingMore: Boolean,
    loadMoreError: String?,
    onBack: () -> Unit,
    onRefresh: () -> Unit,
    onRetry: () -> Unit,
    onLoadMore: () -> Unit
) {
    // The same remembered state goes to both RefreshableBox and LazyColumn, so the box sees the
    // list's own scroll position. The position also survives recomposition.
    val listState = rememberLazyListState()

    // remember has no keys, so the plan is read once when the screen enters composition. A plan
    // change while the screen stays open keeps the old background.
    val backgroundRes =
        remember {
            // A missing user, a null plan or any plan other than the three listed falls through to
            // the free background.
            when (UserSessionManager.getUserInfo()?.subsPlan) {
                PlanType.STANDARD -> BackgroundRes(SettingDrawables.setting_bg_credits_standard)
                PlanType.PREMIUM -> BackgroundRes(SettingDrawables.setting_bg_credits_premium)
                PlanType.ULTIMATE -> BackgroundRes(SettingDrawables.setting_bg_credits_ultimate)
                else -> BackgroundRes(SettingDrawables.setting_bg_credits_free)
            }
        }
    // The solid dark color covers whatever the width-fitted background image leaves uncovered
    // below it.
    Box(
        modifier =
            Modifier.fillMaxSize()
                .background(Color(0xFF161616))
                .imePadding(),
        contentAlignment = Alignment.TopStart
    ) {
        // It is drawn before the Column, so in this Box the title bar and list sit on top of the
        // image.
        CreditsRecordsBackground(backgroundRes)

        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // An empty spacer sized by the status bar inset pushes the title bar below the system
            // status bar.
            Spacer(modifier = Modifier.statusBarsPadding())

            CommonTitleBarContent(
                title = stringResource(StringIds.setting_credit_detail_title),
                onBackClick = onBack,
                backIcon = DrawableIds.common_ic_back,
                titleColor = Color.White
            )

            // weight(1f) gives this box all the height left under the title bar. Its navigation
            // bar padding keeps the list's last rows above the system navigation bar.
            Box(
                modifier =
                    Modifier.weight(1f)
                        .fillMaxWidth()
                        .navigationBarsPadding(),
                contentAlignment = Alignment.TopStart
            ) {
                // The layout counts as empty only when there are no records, no credits object and
                // no load in progress. The error text shown here is loadMoreError, with onRetry as
                // its action.
                stateLayout(
                    isLoading = isLoading,
                    error = loadMoreError,
                    isEmpty = list.isEmpty() && credits == null && !isLoading,
                    onRetry = onRetry,
                ) {
                    // Refresh, load-more and hasMore flags are passed in the same order
                    // RefreshableBox receives them. listState lets it act on the list's scroll.
                    RefreshableBox(
                        isRefreshing,
                        isLoadingMore,
                        onRefresh,
                        onLoadMore,
                        hasMore,
                        listState,
                        modifier = Modifier.fillMaxSize()
                    ) {
                        LazyColumn(modifier = Modifier.fillMaxSize(), state = listState) {
                            // The summary is a list item rather than a fixed header, so it scrolls
                            // away with the records.
                            item {
                                CreditsSummarySection(credits = credits)
                                Spacer(modifier = Modifier.height(16.dp))
                            }

                            // Items are keyed by record id. LazyColumn rejects duplicate keys, so
                            // ids must be unique across everything loaded, including appended
                            // pages.
                            itemsIndexed(list, key = { _, record -> record.id }) { index, item ->
                                val lastIndex = list.lastIndex

                                // The shape joins the rows into one card. For three records, index
                                // 0 rounds its top, index 1 stays square and index 2 rounds its
                                // bottom. A single record rounds all four corners.
                                val shape =
                                    when {
                                        list.size == 1 -> RoundedCornerShape(12.dp)
                                        index == 0 ->
                                            RoundedCornerShape(
                                                topStart = 12.dp,
                                                topEnd = 12.dp,
                                                bottomEnd = 0.dp,
                                                bottomStart = 0.dp
                                            )
                                        index == lastIndex ->
                                            RoundedCornerShape(
                                                topStart = 0.dp,
                                                topEnd = 0.dp,
                                                bottomEnd = 12.dp,
                                                bottomStart = 12.dp
                                            )
                                        else -> RoundedCornerShape(0.dp)
                                    }

                                // Padding comes before background, so the translucent card fill is
                                // inset 16dp from each screen edge instead of spanning the full
                                // width.
                                Column(
                                    modifier =
                                        Modifier.fillMaxWidth()
                                            .padding(horizontal = 16.dp)
                                            .background(color = Color(0xFFFFFFFF).copy(alpha = 0.04f), shape = shape),
                                    horizontalAlignment = Alignment.Start,
                                    verticalArrangement = Arrangement.Top
                                ) {
                                    // err is used as the fallback name table for credit codes that
                                    // creditTypeText does not map itself.
                                    CreditsRecordItem(item = item, creditTypeNames = err)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * The image fills the width and takes its height from its aspect ratio. It is decorative, so it
 * has no content description.
 */
@Composable
private fun CreditsRecordsBackground(backgroundRes: BackgroundRes) {
    Image(
        painter = painterResource(id = backgroundRes.resId),
        contentDescription = null,
        modifier = Modifier.fillMaxWidth(),
        contentScale = ContentScale.FillWidth
    )
}

/**
 * A null credits object shows 0 for the total and for all three parts, so the header still renders
 * during the first load.
 */
@Composable
private fun CreditsSummarySection(credits: UserCredits?) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        // The total is shown in large bold text, with each part below it in a smaller chip.
        Text(
            text = "${credits?.credits ?: 0L}",
            color = Color.White,
            fontSize = 48.sp,
            fontWeight = FontWeight.Bold
        )
        Spacer(modifier = Modifier.height(8.dp))

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Each chip pairs a localized label with one part of the total: given, subscribed and
            // purchased, in that order.
            CreditInfoChip(
                label = stringResource(StringIds.setting_credit_give),
                value = "${credits?.credits_free ?: 0}"
            )
            Spacer(modifier = Modifier.width(12.dp))
            CreditInfoChip(
                label = stringResource(StringIds.setting_credit_subscribe),
                value = "${credits?.credits_subscribed ?: 0}"
            )
            Spacer(modifier = Modifier.width(12.dp))
            CreditInfoChip(
                label = stringResource(StringIds.setting_credit_purchase),
                value = "${credits?.credits_purchased ?: 0}"
            )
        }
    }
}

@Composable
private fun CreditInfoChip(label: String, value: String) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The label ends with a full-width colon, and the value follows in a separate Text with
        // the same style.
        Text(text = "$label：", color = Color.White.copy(alpha = 0.7f), fontSize = 12.sp)
        Text(text = value, color = Color.White.copy(alpha = 0.7f), fontSize = 12.sp)
    }
}

/**
 * The row has a fixed 64dp height, so every record takes the same space in the list whatever its
 * text.
 */
@Composable
private fun CreditsRecordItem(
    item: UserCreditsRecords.Record,
    creditTypeNames: Map<String, String>
) {
    Row(
        modifier = Modifier.fillMaxWidth().height(64.dp).padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) lets the title and time column take the leftover width, so the amount stays
        // pinned to the right edge.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = creditTypeText(item.code.codeType, creditTypeNames),
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
            )
            Text(
                text = formatCreatedAt(item.createdAt),
                color = Color.White.copy(alpha = 0.4f),
                fontSize = 12.sp
            )
        }

        Text(
            text = formatSignedAmount(item.amount),
            color = Color.White,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium
        )
    }
}

/**
 * Known codes map to fixed localized strings. Any other code is looked up in creditTypeNames, and
 * a null code or an unknown name falls back to the generic compatible string. It is composable
 * only because stringResource is.
 */
@Composable
private fun creditTypeText(type: String?, creditTypeNames: Map<String, String>): String {
    return when (type) {
        "default_grant" -> stringResource(StringIds.credit_defaultGrant)
        "new_user_credit" -> stringResource(StringIds.credit_welcome)
        "monthly" -> stringResource(StringIds.credit_monthly)
        "referral_program" -> stringResource(StringIds.credit_referralProgram)
        "purchase" -> stringResource(StringIds.credit_purchase)
        "generate" -> stringResource(StringIds.credit_generate)
        "refund" -> stringResource(StringIds.credit_refund)
        "upgrade" -> stringResource(StringIds.credit_upgrade)
        "upscale" -> stringResource(StringIds.credit_upscale)
        "expire" -> stringResource(StringIds.credit_expire)
        "invite_code_catalyst_deduct" -> stringResource(StringIds.referral_subscription_refound)
        "questionaire" -> stringResource(StringIds.credit_questionaire)
        "every_day_credit"->stringResource(StringIds.credit_dialy)
        "invite_code"->stringResource(StringIds.credit_invite_code)
        "consume"->stringResource(StringIds.credit_consume)
        "download_app"->stringResource(StringIds.credit_download_app)
        else -> (type?.let { creditTypeNames[it] } ?: stringResource(StringIds.credit_compatible))
    }
}

/**
 * Only non-negative amounts get an explicit plus sign, since Int's own text already carries the
 * minus. For example, 5 becomes "+5", 0 becomes "+0" and -3 becomes "-3".
 */
private fun formatSignedAmount(amount: Int): String {
    return if (amount >= 0) "+$amount" else "$amount"
}

private fun formatCreatedAt(instant: Instant): String {
    // The instant is shown in the device's current time zone, so the same record can show a
    // different clock time on devices set to different zones.
    val dt = instant.toLocalDateTime(TimeZone.currentSystemDefault())
    return dateTimeFormat.format(dt)
}
