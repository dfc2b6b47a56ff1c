/*
 * Renders the user's profile page: a three-column grid of their works below a profile header and a
 * membership card, with a toolbar that fades in as the header scrolls away. MineScreen reads
 * MineViewModel.uiState and sends retry, refresh, load-more and membership reload to the view
 * model as MineIntent dispatches. It hands the loading, error and login-required states to
 * stateLayout. One scroll-progress value, taken from the shared grid state, drives the opposite
 * fades of ProfileHeader and StickyToolbar. Each WorkItem chooses its look from the work's task
 * state: pending tasks get a moving shimmer, and a cover image appears only once the work is done.
 */
package com.brivetia.agent.feature.mine.ui

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel

import coil3.compose.AsyncImage

import com.brivetia.agent.feature.common.compos.RefreshableBox
import com.brivetia.agent.feature.mine.viewmodel.MineIntent
import com.brivetia.agent.feature.mine.viewmodel.MineViewModel
import com.brivetia.agent.feature.model.AssetsInfo
import com.brivetia.agent.feature.model.PlanType
import com.brivetia.agent.feature.model.TaskState
import com.brivetia.agent.feature.model.UserInfo

import unnamed.ActivityProvider
import unnamed.AppString
import unnamed.DrawableIds
import unnamed.LoginRouterProvider
import unnamed.SettingRouterProvider
import unnamed.StringUtils
import unnamed.MembershipCard
import unnamed.stateLayout

/** 我的作品主页面。 */
@Composable
fun MineScreen(
    viewModel: MineViewModel = viewModel(),
    onWorkClick: ((AssetsInfo) -> Unit)? = null
) {
    val context = androidx.compose.ui.platform.LocalContext.current
    // A caller-supplied click handler takes priority. Otherwise a lambda, remembered per context,
    // opens WorksDetailActivity with the task's creationId, or with the asset's own id when the
    // work has no creation task info.
    val workDetailAction: (AssetsInfo) -> Unit = onWorkClick ?: remember<(AssetsInfo) -> Unit>(context) {
        { work ->
            WorksDetailActivity.start(context, work.creationTaskInfo?.creationId ?: work.id)
        }
    }
    val uiStateStore = viewModel.uiState.collectAsState()
    val gridState = rememberLazyGridState()
    val density = LocalDensity.current
    // Pixel distance over which the header is treated as scrolled away. For example, at density 2
    // this is 300px.
    val sourceThreshold = with(density) { 150.dp.toPx() }
    // derivedStateOf recomputes only when the grid's first visible index or offset changes, so
    // scrolling does not recompose readers unless the progress value actually moves.
    val scrollProgress = remember {
        derivedStateOf {
            // Index 0 is the full-width header item. Once any later item is first, the header is
            // gone and progress is pinned at 1. Before that, the offset is scaled into [0,1]:
            // 150px at density 2 gives 0.5.
            if (gridState.firstVisibleItemIndex > 0) 1f
            else (gridState.firstVisibleItemScrollOffset / sourceThreshold).coerceIn(0f, 1f)
        }
    }

    val state = uiStateStore.value
    // An error is shown in place of content only when the user is logged in and has no works. With
    // works already on screen, or when logged out, errorMsg is not passed to stateLayout.
    val listNeedsData = state.works.isNotEmpty() || !state.isLoggedIn
    val isLoadingError = state.errorMsg

    stateLayout(
        isLoading = state.isLoading,
        error = if (listNeedsData) null else isLoadingError,
        needsLogin = !state.isLoggedIn,
        onRetry = { viewModel.dispatch(MineIntent.LoadIntent) },
        onLogin = { LoginRouterProvider.login2() },
        content = {
            Box(
                modifier = Modifier
                    .padding(
                        top = WindowInsets.statusBars
                            .asPaddingValues()
                            .calculateTopPadding(),
                    )
                    .fillMaxSize()
                    .background(Color(0xFF0A0D10)),
                contentAlignment = Alignment.TopStart,
            ) {
                // Read again inside the content lambda, so the refresh flags come from the current
                // state whenever this lambda recomposes.
                val state = uiStateStore.value
                RefreshableBox(
                    refreshing = state.isRefreshing,
                    loading = state.isLoadingMore,
                    onRefresh = { viewModel.dispatch(MineIntent.RefreshIntent) },
                    onLoadMore = { viewModel.dispatch(MineIntent.LoadMoreIntent) },
                    loadMoreEnabled = state.nextPageToken?.isNotEmpty() == true,
                    modifier = Modifier.fillMaxSize(),
                    gridState = gridState,
                    loadMoreThreshold = 4,
                ) {
                    // Header, membership card and the empty placeholder each span the full line
                    // through maxLineSpan. Work thumbnails fill the three fixed columns.
                    LazyVerticalGrid(
                        columns = GridCells.Fixed(3),
                        modifier = Modifier.fillMaxSize(),
                        state = gridState,
                        contentPadding = PaddingValues(2.dp),
                    ) {
                        item(span = { GridItemSpan(maxLineSpan) }) {
                            // Header alpha is 1 − 2·progress clamped to [0,1]. It reaches 0 at
                            // progress 0.5, before the toolbar starts to appear. For example,
                            // progress 0.25 gives alpha 0.5.
                            ProfileHeader(
                                info = uiStateStore.value.userInfo,
                                alpha = (1f - scrollProgress.value * 2f).coerceIn(0f, 1f),
                                modifier = Modifier.fillMaxWidth()
                            )
                        }

                        item(span = { GridItemSpan(maxLineSpan) }) {
                            val info = uiStateStore.value.userInfo
                            // When user info is missing, the card falls back to the FREE plan, 0
                            // credits and no expiration date. Its reload callback asks the view
                            // model to fetch the membership pass status again.
                            MembershipCard(
                                type = info?.subsPlan ?: PlanType.FREE,
                                credits = info?.credits ?: 0L,
                                date = info?.memberExpiration,
                                status = uiStateStore.value.clawPassStatus,
                                function = { viewModel.dispatch(MineIntent.ReloadClawPassStatusIntent) }
                            )
                        }

                        val assets = uiStateStore.value.works
                        items(
                            assets,
                            key = { it.id },
                        ) { info ->
                            WorkItem(
                                info,
                                onClick = { workDetailAction(info) },
                                modifier = Modifier,
                            )
                        }

                        // The placeholder appears only when the list is empty and neither a first
                        // load nor a refresh is running. This keeps it from flashing while data is
                        // still on its way.
                        if (uiStateStore.value.works.isEmpty() && !uiStateStore.value.isLoading && !uiStateStore.value.isRefreshing) {
                            item(span = { GridItemSpan(maxLineSpan) }) {
                                Text("暂无作品")
                            }
                        }
                    }
                }
                // Declared after the grid inside the Box, so it draws over the grid's top edge.
                // Its alpha is 2·progress − 1 clamped: it stays 0 up to progress 0.5, then rises
                // to 1. At progress 0.75 the alpha is 0.5.
                StickyToolbar(
                    info = uiStateStore.value.userInfo,
                    alpha = (scrollProgress.value * 2f - 1f).coerceIn(
                        0f,
                        1f
                    ),
                    modifier = Modifier.align(Alignment.TopCenter)
                )
                // Declared last, so it sits above the toolbar and receives taps at the top-end
                // corner in every scroll position.
                IconButton(
                    onClick = { SettingRouterProvider.INSTANCE.openSetting() },
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(top = 8.dp, end = 8.dp)
                        .size(40.dp),
                ) {
                    androidx.compose.material3.Icon(
                        painter = androidx.compose.ui.res.painterResource(DrawableIds.ic_settings),
                        contentDescription = "Settings"
                    )
                }
            }
        }
    )
}

/** 大头像 + 昵称，滑动时淡出消失。 */
@Composable
fun ProfileHeader(
    info: UserInfo?,
    alpha: Float,
    modifier: Modifier = Modifier
) {
    val userInfo = info
    // graphicsLayer fades the column without changing its layout size, so the header keeps its
    // space in the grid even at alpha 0.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = 32.dp)
            .graphicsLayer { this.alpha = alpha },
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Shows the default head drawable when loading fails, including when there is no avatar
        // model.
        AsyncImage(
            model = userInfo?.avatar,
            contentDescription = null,
            modifier = Modifier
                .size(88.dp)
                .clip(CircleShape),
            error = androidx.compose.ui.res.painterResource(DrawableIds.ic_default_head),
            contentScale = androidx.compose.ui.layout.ContentScale.Crop
        )
        Spacer(modifier = Modifier.height(12.dp))
        Text(
            text = userInfo?.nickname ?: "--",
            color = Color(0xFFE5E7EB),
            fontSize = 20.sp,
            fontWeight = FontWeight.SemiBold
        )

        Spacer(modifier = Modifier.height(4.dp))
        // Chooses the phone number or the email, depending on how the user logged in. If the
        // chosen field is null or StringUtils reports it empty, "---" is shown instead.
        val infos = if (ActivityProvider.isPhoneLogin()) (userInfo?.phone) else (userInfo?.email)
        Text(
            text = infos?.takeIf { !StringUtils.isEmpty(it) } ?: "---",
            color = Color(0xFFE5E7EB).copy(alpha = 0.64f),
            fontSize = 14.sp,
        )
    }
}

/** 顶部浮动栏：小头像 + 昵称，滑动时淡入出现。 */
@Composable
fun StickyToolbar(
    info: UserInfo?,
    alpha: Float,
    modifier: Modifier = Modifier
) {
    val userInfo = info
    // The 56dp end padding leaves room for the settings button, which covers 48dp from the right
    // edge (40dp plus 8dp padding). The background comes before graphicsLayer in the modifier
    // chain, so it fades through its own color alpha, while graphicsLayer fades only the avatar
    // and name.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(56.dp)
            .background(Color(0xFF0A0D10).copy(alpha = alpha))
            .padding(start = 16.dp, end = 56.dp)
            .graphicsLayer { this.alpha = alpha },
        verticalAlignment = Alignment.CenterVertically
    ) {
        AsyncImage(
            model = userInfo?.avatar,
            contentDescription = null,
            modifier = Modifier
                .size(32.dp)
                .clip(CircleShape),
            error = androidx.compose.ui.res.painterResource(DrawableIds.ic_default_head),
            contentScale = androidx.compose.ui.layout.ContentScale.Crop
        )
        Spacer(modifier = Modifier.width(12.dp))
        // Falls back to a localized string resource when the user has no nickname. The header uses
        // "--" for the same case.
        Text(
            text = userInfo?.nickname ?: stringResource(AppString.mine_user_fallback),
            color = Color(0xFFE5E7EB),
            fontSize = 18.sp,
            fontWeight = FontWeight.SemiBold
        )
    }
}

/** 作品缩略图，从头到尾渐变发光流光动画。 */
@Composable
fun WorkItem(
    work: AssetsInfo,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val creationTaskInfo = work.creationTaskInfo
    // A work without creation task info counts as finished, so it shows a cover and can be
    // clicked.
    val taskState = creationTaskInfo?.taskState ?: TaskState.SUCCESS

    // The transition runs for every item whatever its state, but only the pending branches read
    // offsetX. It sweeps 0→200px linearly over 1500ms and then restarts from 0.
    val infiniteTransition = rememberInfiniteTransition()
    val offsetX = infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 200f,
        animationSpec = infiniteRepeatable(
            animation = tween(1500, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        )
    )

    // Each cell has a fixed height of 160dp, with a translucent white backdrop behind the state
    // label or cover.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(160.dp)
            .padding(2.dp)
            .background(Color.White.copy(alpha = 0.12f))
            // Only finished works open on click
            .clickable { if (taskState == TaskState.SUCCESS) onClick() },
        contentAlignment = Alignment.Center,
    ) {
        // SUCCESS and any state not listed below fall through to the cover image. That image
        // prefers coverUri and uses uri when there is no cover.
        when (taskState) {
            TaskState.PROCESSING -> {
                // The gradient spans a 100px window ending at offsetX. Outside that window the
                // clamped edge color (alpha 0.3) fills the text. At 750ms offsetX is 100, so the
                // bright centre sits at x=50px.
                val brush = Brush.linearGradient(
                    colors = listOf(
                        Color.White.copy(alpha = 0.3f),
                        Color.White,
                        Color.White.copy(alpha = 0.3f)
                    ),
                    start = Offset(offsetX.value - 100f, 0f),
                    end = Offset(offsetX.value, 0f)
                )
                Text(
                    text = stringResource(AppString.mine_task_processing),
                    style = TextStyle(
                        brush = brush,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Medium
                    ),
                )
            }

            // These four pre-run states share one queueing label and the same shimmer as the
            // processing branch.
            TaskState.QUEUEING,
            TaskState.CREATED,
            TaskState.PREPARATION,
            TaskState.SCHEDULING -> {
                val brush = Brush.linearGradient(
                    colors = listOf(
                        Color.White.copy(alpha = 0.3f),
                        Color.White,
                        Color.White.copy(alpha = 0.3f)
                    ),
                    start = Offset(offsetX.value - 100f, 0f),
                    end = Offset(offsetX.value, 0f)
                )
                Text(
                    text = stringResource(AppString.mine_task_queueing),
                    style = TextStyle(
                        brush = brush,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Medium
                    ),
                )
            }

            // Failed and canceled tasks look the same: a dimmed fail icon above the failure label,
            // 8dp apart.
            TaskState.FAILED, TaskState.CANCELED -> Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                androidx.compose.material3.Icon(
                    painter = androidx.compose.ui.res.painterResource(DrawableIds.common_ic_fail),
                    contentDescription = "Failed",
                    modifier = Modifier.size(24.dp),
                    tint = Color.White.copy(alpha = 0.4f)
                )
                Text(
                    text = stringResource(AppString.mine_task_failed),
                    color = Color.White.copy(alpha = 0.4f),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal
                )
            }

            // Review is shown as static dimmed text with no shimmer.
            TaskState.REVIEW -> {
                Text(
                    text = stringResource(AppString.mine_task_review),
                    color = Color.White.copy(alpha = 0.4f),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium
                )
            }

            else->AsyncImage(
                model = creationTaskInfo?.coverUri?:creationTaskInfo?.uri,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = androidx.compose.ui.layout.ContentScale.Crop,
            )

        }

    }
}
