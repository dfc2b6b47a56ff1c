/*
 * Renders the pass detail screen: remaining time, three credit balances, and a paged ledger of
 * usage entries. ClawPassDetailScreen collects the view model's state and hands it to
 * ClawPassDetailContent. That layer draws the background and title bar, then wraps DetailList in a
 * StatePage driven by the loading flag. DetailList sends Refresh and LoadMoreLedger intents back
 * through onIntent, and one lazy list state is shared by RefreshableBox and LazyColumn. Each
 * ledger row maps the raw session name to a label, formats its timestamp in the device time zone,
 * and shows the parsed amount with its sign flipped.
 */
package com.brivetia.agent.feature.mine.ui

import androidx.activity.compose.LocalActivity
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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.brivetia.agent.feature.api.viewmodel.ClawPassDetailIntent
import com.brivetia.agent.feature.api.viewmodel.ClawPassDetailViewModel
import com.brivetia.agent.feature.common.compos.RefreshableBox
import com.brivetia.agent.feature.model.ClawPassCycleLedger
import com.brivetia.agent.feature.model.ClawPassStatus
import com.brivetia.agent.feature.model.UserCredits
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.format
import kotlinx.datetime.format.char
import kotlinx.datetime.toLocalDateTime
import kotlin.time.Instant
import unnamed.AppString
import unnamed.ClawPassDetailState
import unnamed.DrawableIds as CommonDrawables
import unnamed.CommonTitleBarContent
import unnamed.MineDrawables
import unnamed.NumberFormatter
import unnamed.StatePage
import unnamed.StringToNumberParser
import unnamed.StringUtils

/**
 * Year, month and day joined by hyphens, then a space and hour:minute with no seconds;
 * formatInstant is the only user.
 */
private val dateTimeFormat = LocalDateTime.Format { year(); char('-'); monthNumber(); char('-'); day(); char(' '); hour(); char(':'); minute() }

@Composable
private fun QuotaSummarySection(status: ClawPassStatus?, credits: UserCredits?) {
    // A null status counts as zero seconds, so the header still renders, showing 0 with the
    // seconds suffix.
    val remainSeconds = status?.remainSeconds ?: 0L

    // Values under 60 show raw seconds, negatives included; 60 and above become minutes via
    // division by 60.0, passed to NumberFormatter with 1 as the second argument. For example, 45
    // shows "45" with the seconds suffix, while 90 formats 1.5 with the minutes suffix.
    val (displayValue, suffix) = if (remainSeconds < 60) {
        Pair(
            remainSeconds.toString(),
            stringResource(AppString.mine_claw_pass_seconds_suffix)
        )
    } else {
        Pair(
            NumberFormatter.format(remainSeconds / 60.0, 1),
            stringResource(AppString.mine_claw_pass_minutes_suffix)
        )
    }

    Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        // Bottom alignment plus the suffix's 6dp bottom padding set the smaller 24sp suffix
        // against the lower part of the 48sp number.
        Row(verticalAlignment = Alignment.Bottom) {
            Text(
                text = displayValue, style = TextStyle(
                    brush = Brush.horizontalGradient(listOf(Color(0xFF5765F2), Color(0xFFD8BAFF))),
                    fontSize = 48.sp, fontWeight = FontWeight.SemiBold
                )
            )
            Text(
                text = suffix, style = TextStyle(
                    brush = Brush.horizontalGradient(listOf(Color(0xFF5765F2), Color(0xFFD8BAFF))),
                    fontSize = 24.sp,
                    fontWeight = FontWeight.SemiBold
                ),
                modifier = Modifier.padding(bottom = 6.dp)
            )
        }

        Spacer(Modifier.height(8.dp))

        // 积分明细：credits_free + credits_subscribed + credits_purchased
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Each balance falls back to 0 when credits or the field is null, and the value is
            // passed as the format argument of its string resource.
            CreditInfoChip(stringResource(AppString.mine_claw_pass_credits_free, (credits?.credits_free ?: 0L)))
            Spacer(Modifier.width(14.dp))
            CreditInfoChip(stringResource(AppString.mine_claw_pass_credits_subscribed, (credits?.credits_subscribed ?: 0L)))
            Spacer(Modifier.width(14.dp))
            CreditInfoChip(stringResource(AppString.mine_claw_pass_credits_purchased, (credits?.credits_purchased ?: 0L)))
        }
    }
}

@Composable
private fun CreditInfoChip(text: String) {
    Text(
        text = text, style = TextStyle(
            color = Color.White.copy(alpha = 0.7f),
            fontSize = 12.sp
        )
    )
}

/**
 * Renders one ledger row at a fixed 73dp height: the label and time are stacked on the left, and
 * the amount sits at the far right through SpaceBetween.
 */
@Composable
private fun LedgerItem(entry: ClawPassCycleLedger.Entry) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(73.dp)
            .padding(horizontal = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(verticalArrangement = Arrangement.spacedBy(4.dp), horizontalAlignment = Alignment.Start )  {
            Text(
                text = featureTypeLabel(entry.sessionName), style = TextStyle(
                    color = Color.White, fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold
                )
            )
            // Copying into a local lets the null check below smart-cast it to a non-null Instant.
            val createdAt = entry.createdAt
            Text(
                text = if (createdAt != null) {
                    createdAt.formatInstant()
                } else {
                    "—"
                },
                style = TextStyle(
                    color = Color.White.copy(alpha = 0.4f),
                    fontSize = 12.sp
                )
            )
        }

        // 消耗显示（正负兼容）
        val costValue = StringToNumberParser.parseLong(entry.amount) ?: 0L
        // The displayed sign is the opposite of the parsed one. An amount of "-30" shows "+30s",
        // while "30" shows "-30s". An unparseable or null-parsed amount becomes 0 and shows "-0s".
        val isDeduct = costValue < 0
        Text(
            text = if (isDeduct) "+${-costValue}s" else "-${costValue}s",
            style = TextStyle(
                brush = Brush.horizontalGradient(
                    listOf(
                        Color(0xFF5765F2), Color(0xFFD8BAFF)
                    )
                ),
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal
            ),
        )
    }
}

@Composable
private fun DetailList(
    state: ClawPassDetailState,
    onIntent: (ClawPassDetailIntent) -> Unit,
) {
    // The same state object is given to RefreshableBox and LazyColumn, so both act on one scroll
    // position.
    val lazyListState = rememberLazyListState()

    // Refresh and load-more only emit intents; the view model owns the isRefreshing, isLoadingMore
    // and hasMore flags that come back through state, and hasMore set to false disables load-more.
    RefreshableBox(
        refreshing = state.isRefreshing,
        loading = state.isLoadingMore,
        onRefresh = { onIntent(ClawPassDetailIntent.Refresh) },
        onLoadMore = { onIntent(ClawPassDetailIntent.LoadMoreLedger) },
        loadMoreEnabled = state.hasMore,
        listState = lazyListState,
        modifier = Modifier.fillMaxSize(),
    ) {
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp),
            state = lazyListState,
        ) {
            // 顶部额度区域
            item(key = "quota") {
                Spacer(Modifier.height(28.dp))
                // The quota header is always the first, keyed item, so it scrolls with the ledger
                // and appears even when the list is empty.
                QuotaSummarySection(state.clawPassStatus, state.credits)
                Spacer(Modifier.height(28.dp))
            }

            // 账单列表（圆角区域）
            if (state.entries.isEmpty() && !state.isLoading) {
                // The empty placeholder appears only when there are no entries and loading has
                // finished; during a load only the header shows.
                item(key = "empty") {
                    EmptyLedgerState()
                }
            }

            val items = state.entries
            itemsIndexed(items) { index, entry ->
                val isFirst = index == 0
                // lastIndex is size minus one, so for a single entry index 0 is both first and
                // last.
                val isLast = index == items.lastIndex

                // The shapes make consecutive rows read as one rounded card. The size check comes
                // first because a lone item would otherwise match isFirst and lose its bottom
                // corners. With three entries, index 0 gets top corners, index 1 none, and index 2
                // bottom corners.
                val cornerRadius = when {
                    items.size == 1 -> RoundedCornerShape(12.dp)
                    isFirst -> RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)
                    isLast -> RoundedCornerShape(bottomStart = 12.dp, bottomEnd = 12.dp)
                    else -> RoundedCornerShape(0.dp)
                }

                // The translucent background is clipped to the chosen shape per row, and rows have
                // no spacing between them, which keeps the card continuous.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color.White.copy(alpha = 0.04f), cornerRadius),
                    horizontalAlignment = Alignment.Start
                ) {
                    LedgerItem(entry)
                }
            }
        }
    }
}

/**
 * Holds no state of its own: all data arrives in state and all actions leave through onBack and
 * onIntent, which ClawPassDetailScreen wires to the view model.
 */
@Composable
fun ClawPassDetailContent(
    state: ClawPassDetailState,
    onBack: () -> Unit,
    onIntent: (ClawPassDetailIntent) -> Unit
) {
    // Children of the Box stack in order, so the background image is drawn first and the column
    // paints over it; imePadding shrinks the area when the keyboard is open.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFF161616))
            .imePadding(),
        contentAlignment = Alignment.TopStart
    ) {

        // FillWidth scales the image to the screen width and lets its height follow the aspect
        // ratio, anchored at the top-start corner.
        Image(
            painter = painterResource(MineDrawables.mine_bg_claw_pass_detail),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth
        )

        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // An empty spacer with status bar padding takes the status bar's height, pushing the
            // title bar below it.
            Spacer(modifier = Modifier.statusBarsPadding())

            // 标题栏
            CommonTitleBarContent(
                title = stringResource(AppString.mine_claw_pass_detail_title),
                onBackClick = onBack,
                backIcon = CommonDrawables.common_ic_back
            )

            // 内容区域
            StatePage(
                isLoading = state.isLoading,
                onRetry = { onIntent(ClawPassDetailIntent.Refresh) }
            ) {
                // StatePage's retry sends the same Refresh intent as pull-to-refresh.
                DetailList(state, onIntent)
            }
        }
    }
}

/**
 * Shown as a single list item under the quota header; the 160dp top padding places it well below
 * the header rather than vertically centring it.
 */
@Composable
private fun EmptyLedgerState() {
    Column(
        modifier = Modifier
            .padding(top = 160.dp)
            .fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(MineDrawables.mine_ic_empty_ledger),
            contentDescription = null,
            modifier = Modifier.size(84.dp)
        )
        Spacer(Modifier.height(16.dp))
        Text(
            text = stringResource(AppString.mine_claw_pass_empty_ledger_title),
            style = TextStyle(color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Medium)
        )
        Spacer(Modifier.height(8.dp))
        Text(
            text = stringResource(AppString.mine_claw_pass_empty_ledger_subtitle),
            style = TextStyle(color = Color.White.copy(alpha = 0.6f), fontSize = 12.sp)
        )
    }
}

/**
 * Composable only because it calls stringResource. Camel case and snake case spellings of a
 * feature map to the same label. Any unmatched name is shown as given, and a blank one shows a
 * dash.
 */
@Composable
private fun featureTypeLabel(raw: String): String {
    return when (raw) {
        "clipCompose", "clip_compose" -> stringResource(AppString.mine_feature_clip_compose)
        "textToImage", "text2image" -> stringResource(AppString.mine_feature_text2image)
        "textToVideo", "text2video" -> stringResource(AppString.mine_feature_text2video)
        "referenceToImage", "reference2image" -> stringResource(AppString.mine_feature_reference2image)
        "referenceToVideo", "reference2video" -> stringResource(AppString.mine_feature_reference2video)
        "remix2video" -> stringResource(AppString.mine_feature_remix2video)
        "face_swap", "faceSwap" -> stringResource(AppString.mine_feature_face_swap)
        "video_edit", "videoEdit" -> stringResource(AppString.mine_feature_video_edit)
        "image_edit", "imageEdit" -> stringResource(AppString.mine_feature_image_edit)
        "img2video", "headtailimg2video", "imageToVideo", "image2video" -> stringResource(AppString.mine_feature_image2video)
        "auto2video" -> stringResource(AppString.mine_feature_auto2video)
        "extend" -> stringResource(AppString.mine_feature_extend)
        "remake" -> stringResource(AppString.mine_feature_remake)
        "musicVideo", "music_video" -> stringResource(AppString.mine_feature_music_video)
        "upscale" -> stringResource(AppString.mine_feature_upscale)
        "tts" -> stringResource(AppString.mine_feature_tts)
        "lipSync", "lip_sync" -> stringResource(AppString.mine_feature_lip_sync)
        "character2video" -> stringResource(AppString.mine_feature_character2video)
        "upscale_image" -> stringResource(AppString.mine_feature_upscale_image)
        "one_click", "oneClick" -> stringResource(AppString.mine_feature_one_click)
        "templates" -> stringResource(AppString.mine_feature_templates)
        else -> if (StringUtils.isBlank(raw)) "—" else raw
    }
}

/**
 * Reads the system default time zone on each call, so the same Instant displays differently on
 * devices set to different zones.
 */
private fun Instant.formatInstant(): String {
    return this.toLocalDateTime(TimeZone.currentSystemDefault()).format(dateTimeFormat)
}

@Composable
fun ClawPassDetailScreen(
    vm: ClawPassDetailViewModel = viewModel(),
) {
    // LocalActivity can be null, for example when hosted outside an activity; in that case the
    // back action does nothing.
    val activity = LocalActivity.current
    // Each new uiState value triggers recomposition, and processIntent is passed as a method
    // reference so every intent reaches the same view model.
    val state by vm.uiState.collectAsState()
    ClawPassDetailContent(state, onBack = { activity?.finish() }, onIntent = vm::processIntent)
}
