/*
 * Compose building blocks for the Claw tab: a top bar, the expired-claw notice, and the history
 * drawer's frame and content. The drawer holds a session list with pull-to-refresh and load-more.
 * Two small helpers finish the top activity after a case replay and forward to the ClawPass
 * purchase page. Each composable only renders its inputs and reports taps through callbacks, while
 * loading flags and paging come from the caller.
 */
package unnamed

import android.content.Context
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.brivetia.agent.feature.common.compos.RefreshableBox
import com.brivetia.agent.feature.model.Session

/** Claw 页顶栏：左侧菜单图标，标题，右侧操作图标。 */
@Composable
fun TopBar(
    title: String,
    onMenuClick: () -> Unit,
    menuIcon: Int,
    actionIcon: Int,
    onActionClick: () -> Unit,
    titleAlignment: Alignment.Horizontal,
) {
    // The bar is a fixed 44 dp tall: icons sit at both ends, and a weighted column takes the width
    // between them.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(44.dp)
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Both icons have a null content description, so screen readers announce nothing for them.
        // The tap area is just the 24 dp icon.
        Image(
            painter = painterResource(menuIcon),
            contentDescription = null,
            modifier = Modifier.size(24.dp).clickable(onClick = onMenuClick),
        )
        // Weight 1 gives the title column all the space between the icons, so `titleAlignment`
        // places the title within that span, for example at Start or centred.
        Column(Modifier.weight(1f), horizontalAlignment = titleAlignment) {
            // The title is limited to one line with the default overflow, so longer titles are
            // clipped without an ellipsis.
            Text(title, color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.SemiBold, maxLines = 1)
        }
        Image(
            painter = painterResource(actionIcon),
            contentDescription = null,
            modifier = Modifier.size(24.dp).clickable(onClick = onActionClick),
        )
    }
}

/** 龙虾过期时替代输入区的底部区块：说明与激活入口。 */
@Composable
fun ClawExpiredSection(onSubmitClawCode: () -> Unit) {
    // The outer padding keeps the card 16 dp off the screen edges. `clip` and `background` then
    // shape the card, and the inner padding spaces its contents.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
            .clip(RoundedCornerShape(20.dp))
            .background(Color.White.copy(alpha = 0.06f))
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(stringResource(R.string.claw_expired_title), color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
        Text(stringResource(R.string.claw_expired_desc), color = Color.White.copy(alpha = 0.6f), fontSize = 13.sp)
        // A 100 dp corner radius on a 44 dp tall box rounds the ends fully into a pill. The whole
        // box is the tap target for `onSubmitClawCode`.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp)
                .clip(RoundedCornerShape(100.dp))
                .background(Color.White)
                .clickable(onClick = onSubmitClawCode),
            contentAlignment = Alignment.Center,
        ) {
            // Black text on the white pill keeps the activate button visually distinct from the
            // white-on-dark text above it.
            Text(stringResource(R.string.claw_expired_activate), color = Color.Black, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
        }
    }
}

/** 历史会话抽屉的外框：深色底，内容在状态栏之下。 */
@Composable
fun drawerContainer(content: @Composable () -> Unit) {
    // `statusBarsPadding` comes after `background`, so the dark colour fills behind the status bar
    // while the content starts below it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFF15181C))
            .statusBarsPadding(),
    ) {
        content()
    }
}

/** 历史会话抽屉：会话列表（下拉刷新、触底加载更多），点击打开、长按出菜单；底部是工作区文件入口。 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun historyDrawerContent(
    sessions: List<Session>,
    isLoading: Boolean,
    isRefreshing: Boolean,
    isLoadingMore: Boolean,
    onRefresh: () -> Unit,
    onLoadMore: () -> Unit,
    onSessionClick: (Session) -> Unit,
    onSessionLongClick: (Session) -> Unit,
    onOpenFileSheet: () -> Unit,
) {
    // One list state is passed to both `RefreshableBox` and the LazyColumn, tying them to the same
    // scroll position.
    val listState = rememberLazyListState()
    Column(Modifier.fillMaxSize()) {
        // The title sits above the refreshable area, so it does not scroll with the sessions.
        Text(
            stringResource(R.string.claw_history_title),
            color = Color.White,
            fontSize = 18.sp,
            fontWeight = FontWeight.SemiBold,
            modifier = Modifier.padding(16.dp),
        )
        // `weight(1f)` lets the list take the space between the title and the files entry, keeping
        // that entry at the bottom.
        RefreshableBox(
            refreshing = isRefreshing,
            loading = isLoadingMore,
            onRefresh = onRefresh,
            onLoadMore = onLoadMore,
            listState = listState,
            modifier = Modifier.weight(1f),
        ) {
            // The empty hint shows only when no load or refresh is running, so an empty list
            // during the first load shows no hint.
            if (sessions.isEmpty() && !isLoading && !isRefreshing) {
                Text(
                    stringResource(R.string.claw_history_empty),
                    color = Color.White.copy(alpha = 0.4f),
                    fontSize = 14.sp,
                    modifier = Modifier.padding(16.dp),
                )
            }
            LazyColumn(state = listState, modifier = Modifier.fillMaxSize()) {
                // Keying rows by session id keeps each row's state with its session as the list
                // changes. Two sessions with the same id would make the LazyColumn throw.
                items(sessions, key = { it.id }) { session ->
                    Text(
                        text = session.name,
                        color = Color.White.copy(alpha = 0.85f),
                        fontSize = 15.sp,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        modifier = Modifier
                            .fillMaxWidth()
                            .heightIn(min = 48.dp)
                            .combinedClickable(onClick = { onSessionClick(session) }, onLongClick = { onSessionLongClick(session) })
                            .padding(horizontal = 16.dp, vertical = 14.dp),
                    )
                }
            }
        }
        // The files entry sits outside the scrolling list, so it stays visible however long the
        // history is.
        Text(
            stringResource(R.string.claw_history_files),
            color = Color.White,
            fontSize = 15.sp,
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = onOpenFileSheet)
                .padding(16.dp),
        )
    }
}

/** 案例回放底部「立即试试」：关掉回放页，回到来处。 */
internal object ReplayActions {
    fun onTryNowClick() {
        // Finishes whatever activity the tracker reports on top; when it returns null, nothing
        // happens.
        ActivityTracker.getTopActivity()?.finish()
    }
}

/** ClawPass 购买入口：即 [PassNavigator.openPurchase]；没有注册商品模块时什么也不做，返回 false。 */
object ClawPassNavigator {
    /**
     * Returns the result of `PassNavigator.openPurchase` unchanged.
     */
    fun open(context: Context): Boolean = PassNavigator.openPurchase(context)
}
