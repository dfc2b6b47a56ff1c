/*
 * Builds the home screen for an active or expired claw, split into a stateful entry point and a
 * stateless layout. ClawActiveContent pulls cases, quick prompts and code-activation state from
 * three view models. It also works out the first claw's id and expiry, and wraps each navigation
 * action into a plain callback. ClawActiveContentUi then lays out a fixed top bar, a scrolling
 * middle with the welcome header, case row and prompt grid, and a bottom section chosen by expiry.
 * Card taps, the case list link and the end-of-row swipe all leave through those callbacks, which
 * start activities or the history popup.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyHorizontalGrid
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import com.brivetia.base.core.toast.ToastHelper
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSavedStateRegistryOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import coil3.compose.AsyncImage
import com.brivetia.agent.feature.api.viewmodel.ClawCasesViewModel
import com.brivetia.agent.feature.api.viewmodel.ClawCodeViewModel
import com.brivetia.agent.feature.api.viewmodel.ClawQuickPromptsViewModel
import com.brivetia.agent.feature.claw.activity.CaseDetailActivity
import com.brivetia.agent.feature.claw.activity.ClawCaseListActivity
import com.brivetia.agent.feature.claw.activity.QuickPromptDetailActivity
import com.brivetia.agent.feature.claw.ui.BottomInputSection
import com.brivetia.agent.feature.claw.ui.ExpertPromotionRow
import com.brivetia.agent.feature.claw.ui.chat.ClawChatActivity
import com.brivetia.agent.feature.claw.ui.history.ClawHistoryPopup
import com.brivetia.agent.feature.claw.ui.openstatus.SwipeToMoreRow
import com.brivetia.agent.feature.claw.viewmodel.ClawMainViewModel
import com.brivetia.agent.feature.model.ClawCase
import com.brivetia.agent.feature.model.ClawQuickPrompt
import com.brivetia.agent.feature.model.ClawStatus
import com.brivetia.agent.feature.model.Session

@Composable
fun ClawActiveContent(
    model: ClawMainViewModel,
    state: ClawMainUiState,
    onSessionClick: (session: Session) -> Unit,
    onNewChat: () -> Unit
) {
    // Context and both owners are captured here because ClawHistoryPopup.show takes them
    // explicitly, and the activity starters need the context.
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // Without a view model store owner nothing is composed at all, since the history popup and the
    // viewModel calls below both depend on one.
    val viewModelStoreOwner = LocalViewModelStoreOwner.current ?: return
    val savedStateRegistryOwner = LocalSavedStateRegistryOwner.current

    // Each viewModel call resolves against the current store owner, so the same instances survive
    // recomposition. uiState is collected as Compose state, so every change recomposes this
    // function.
    val casesViewModel = viewModel<ClawCasesViewModel>()
    val casesState = casesViewModel.uiState.collectAsState()
    val quickPromptsViewModel = viewModel<ClawQuickPromptsViewModel>()
    val quickPromptsState = quickPromptsViewModel.uiState.collectAsState()
    val clawCodeViewModel = viewModel<ClawCodeViewModel>()
    // A refused activation is shown, and leads to the ClawPass purchase (when the payments module is there).
    val codeError = clawCodeViewModel.uiState.collectAsState().value.error
    // The effect is keyed on the error value, so it runs when the error changes. A non-null error
    // is toasted, the purchase screen opens, and clearError is called last so the handled error is
    // dropped from the state.
    LaunchedEffect(codeError) {
        if (codeError != null) {
            ToastHelper.show(codeError)
            ClawPassNavigator.open(context)
            clawCodeViewModel.clearError()
        }
    }

    // Only the first claw in the list counts. With no claws, activeClaw is null and isClawExpired
    // is false, so the normal input section is shown.
    val activeClaw = state.claws.firstOrNull()
    val isClawExpired = activeClaw?.status == ClawStatus.CLAW_STATUS_EXPIRED
    val sessions = state.sessions
    // At most two cases appear here, so five loaded cases still give two cards. The full list is
    // reached through the more link or the end-of-row swipe.
    val qualityCases = casesState.value.cases.take(2)
    val customQuickPrompts = quickPromptsState.value.prompts

    // A missing claw falls back to id 0L instead of blocking the chat, and the expiry flag is
    // passed along so the chat screen gets the same state as this one.
    fun openSessionChat(session: Session) {
        val clawId = state.claws.firstOrNull()?.id ?: 0L
        ClawChatActivity.start(context, clawId, session.id, session.name, session.tags, isClawExpired)
    }

    // The popup gets three callbacks. Picking a session opens its chat here, the second forwards
    // to the caller's onSessionClick, and the third is the caller's onNewChat unchanged.
    fun onSessionHistoryMore() {
        ClawHistoryPopup.show(context, lifecycleOwner, viewModelStoreOwner, savedStateRegistryOwner, model,
            { selectedSession -> openSessionChat(selectedSession) },
            { session -> onSessionClick(session) },
            onNewChat
        )
    }

    fun openQualityCaseList() {
        ClawCaseListActivity.start(context)
    }

    fun openCaseDetail(clawCase: ClawCase) {
        CaseDetailActivity.start(context, clawCase)
    }

    // Quick prompts open a detail screen rather than a chat, carrying the same 0L claw id fallback
    // and expiry flag.
    fun openClawChatWithPrompt(prompt: ClawQuickPrompt) {
        val clawId = state.claws.firstOrNull()?.id ?: 0L
        QuickPromptDetailActivity.start(context, prompt, clawId, isClawExpired)
    }

    // Starts a fresh chat with session id 0L and an empty tag list, titled with the localized
    // new-chat string.
    fun openNewChatFromQuickPrompt() {
        val clawId = state.claws.firstOrNull()?.id ?: 0L
        ClawChatActivity.start(context, clawId, 0L, context.getString(R.string.claw_new_chat), emptyList(), isClawExpired)
    }

    // After a successful code the claws are reloaded, so state.claws and isClawExpired update and
    // the expired section can give way to the input section. Failures surface through the error
    // effect above.
    fun submitClawCode() {
        clawCodeViewModel.submitCode(onSuccess = { model.loadMyClaws() })
    }

    // The layout below receives only lists, the expiry flag and lambdas, so it never touches a
    // view model.
    ClawActiveContentUi(
        sessions = sessions,
        qualityCases = qualityCases,
        quickPrompts = customQuickPrompts,
        isClawExpired = isClawExpired,
        onSessionHistoryMore = { onSessionHistoryMore() },
        onNewChat = onNewChat,
        onSessionClick = { session -> openSessionChat(session) },
        onCaseClick = { clawCase -> openCaseDetail(clawCase) },
        onOpenClawCaseList = { openQualityCaseList() },
        onQuickPromptClick = { prompt -> openClawChatWithPrompt(prompt) },
        onNewChatFromQuickPrompt = { openNewChatFromQuickPrompt() },
        onSubmitClawCode = { submitClawCode() }
    )
}

@Composable
fun ClawActiveContentUi(
    sessions: List<Session>,
    qualityCases: List<ClawCase>,
    quickPrompts: List<ClawQuickPrompt>,
    isClawExpired: Boolean,
    onSessionHistoryMore: () -> Unit,
    onNewChat: () -> Unit,
    onSessionClick: (Session) -> Unit,
    onCaseClick: (ClawCase) -> Unit,
    onOpenClawCaseList: () -> Unit,
    onQuickPromptClick: (ClawQuickPrompt) -> Unit,
    onNewChatFromQuickPrompt: () -> Unit,
    onSubmitClawCode: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The outer column fills the screen below the status bar. The inner column's weight(1f) takes
    // whatever height the top bar and bottom section leave, so only the middle scrolls.
    Column(
        modifier
            .fillMaxSize()
            .background(Color(0xFF0A0D10))
            .statusBarsPadding(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Top bar positioned at absolute top of screen
        TopBar("", onSessionHistoryMore, R.drawable.ic_top_menu, R.drawable.ic_claw_attachment, onNewChat, Alignment.CenterHorizontally)

        // Scrollable content area: welcome section + cases + quick prompts
        // Takes available space and scrolls; bottom section stays fixed
        Column(
            Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
        ) {
            // Welcome section
            ClawWelcomeHeader(Modifier.padding(top = 48.dp))

            // Quality cases section
            if (qualityCases.isNotEmpty()) {
                // Each section also returns early on an empty list, so the outer check and the
                // inner guard agree.
                QualityCaseSection(
                    list = qualityCases,
                    onClick = onCaseClick,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp, top = 22.dp, end = 16.dp),
                    onMore = onOpenClawCaseList
                )
            }

            // Quick prompts section
            if (quickPrompts.isNotEmpty()) {
                QuickPromptSection(
                    list = quickPrompts,
                    onClick = onQuickPromptClick,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp, top = 22.dp, end = 16.dp)
                )
            }
        }

        // Fixed bottom section - stays at bottom
        if (isClawExpired) {
            // An expired claw replaces the session row and input box with the activation section,
            // whose submit runs the code submission and then the claw reload.
            ClawExpiredSection(onSubmitClawCode)
        } else {
            // In the active state, fixed spacers separate the session row from the input box and
            // pad the bottom.
            ExpertPromotionRow(sessions, onSessionClick)
            Spacer(modifier = Modifier.height(8.dp))
            BottomInputSection(onNewChatFromQuickPrompt)
            Spacer(modifier = Modifier.height(12.dp))
        }
    }
}

// ===== Welcome header =====
@Composable
fun ClawWelcomeHeader(modifier: Modifier = Modifier) {
    // The column centers the logo above the tagline. The 77dp horizontal padding leaves the image
    // the full width minus 154dp.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(R.drawable.claw_ic_claw),
            contentDescription = "Nimbus Logo",
            modifier = Modifier.padding(horizontal = 77.dp)
        )
        Text(
            text = stringResource(R.string.claw_ai_employee_title),
            color = Color.White.copy(alpha = 0.8f),
            fontSize = 13.sp,
            letterSpacing = 1.3.sp
        )
    }
}

// ===== Two-row grid quick prompt section =====
@Composable
fun QuickPromptSection(
    list: List<ClawQuickPrompt>,
    onClick: (ClawQuickPrompt) -> Unit,
    modifier: Modifier = Modifier
) {
    // Callers already skip empty lists, but this guard also drops the title and spacer when the
    // section is called directly with none.
    if (list.isEmpty()) return
    Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Text(
            text = stringResource(R.string.claw_quick_prompt_title),
            color = Color.White.copy(alpha = 0.42f),
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal
        )
        Spacer(Modifier.height(16.dp))
        // Two fixed rows in a 242dp-high grid with 12dp spacing leave (242 − 12) / 2 = 115dp per
        // row. Items fill the top and then the bottom cell of each column before moving right, so
        // item i sits in column i / 2. For example, five prompts make three columns, and the last
        // one holds only its top cell.
        LazyHorizontalGrid(
            rows = GridCells.Fixed(2),
            modifier = Modifier
                .fillMaxWidth()
                .height(242.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            quickPromptGridItems(list, onClick, this)
        }
    }
}

// ===== Quick prompt grid items =====
private fun quickPromptGridItems(
    list: List<ClawQuickPrompt>,
    onClick: (ClawQuickPrompt) -> Unit,
    scope: LazyGridScope
) {
    // Items are keyed by prompt id, so the scroll position follows the same prompt when the list
    // changes. Ids must be unique, because Compose rejects duplicate keys. A null contentType puts
    // every card in one reuse pool.
    scope.items(
        count = list.size,
        key = { i -> list[i].id },
        contentType = { null }
    ) { i ->
        val prompt = list[i]
        QuickPromptCard(
            prompt = prompt,
            onClick = { onClick(prompt) },
            modifier = Modifier.width(240.dp)
        )
    }
}

// ===== Single quick prompt card =====
@Composable
fun QuickPromptCard(
    prompt: ClawQuickPrompt,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Clip comes before border and clickable, so the image corners and the click ripple follow the
    // 18dp rounded shape.
    Box(
        modifier = modifier
            .then(Modifier.clip(RoundedCornerShape(18.dp)))
            .then(Modifier.border(1.dp, Color.White.copy(alpha = 0.08f), RoundedCornerShape(18.dp)))
            .clickable(onClick = onClick),
        contentAlignment = Alignment.TopStart
    ) {
        // Height follows width through aspectRatio, so a 240dp card gives about 115.7dp. The faint
        // background shows until the cover is drawn, and Crop fills the box without stretching.
        AsyncImage(
            model = prompt.coverUrl,
            contentDescription = prompt.label,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(2.074074f)
                .background(Color.White.copy(alpha = 0.04f)),
            contentScale = ContentScale.Crop
        )
    }
}

// ===== Quality case section =====
@Composable
fun QualityCaseSection(
    list: List<ClawCase>,
    onClick: (ClawCase) -> Unit,
    modifier: Modifier = Modifier,
    onMore: () -> Unit = { }
) {
    // This is the same empty guard as the prompt section: for an empty list not even the title or
    // the more link is drawn.
    if (list.isEmpty()) return
    Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Row(Modifier.fillMaxWidth(), Arrangement.SpaceBetween, Alignment.CenterVertically) {
            Text(
                text = stringResource(R.string.claw_quality_case_title),
                color = Color.White.copy(alpha = 0.42f),
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal
            )
            // Tapping this label and swiping past the row end both call onMore, so both reach the
            // full case list.
            Text(
                text = stringResource(R.string.claw_quality_case_more),
                modifier = Modifier.clickable(onClick = onMore),
                color = Color.White.copy(alpha = 0.42f),
                fontSize = 16.sp
            )
        }
        Spacer(Modifier.height(16.dp))
        // The list state is created here rather than inside the row, so SwipeToMoreRow reads
        // canScrollForward from the same state the LazyRow scrolls.
        val listState = rememberLazyListState()
        SwipeToMoreRow(
            onMore = onMore,
            // Swiping past the end only triggers once the row cannot scroll any further
            canRevealMore = { !listState.canScrollForward },
            content = {
                qualityCaseRow(listState, list, onClick)
            }
        )
    }
}

// ===== Quality case LazyRow =====
@Composable
private fun qualityCaseRow(
    listState: LazyListState,
    list: List<ClawCase>,
    onClick: (ClawCase) -> Unit
) {
    // Two 240dp cards plus the 12dp gap need 492dp of width. When the row is narrower it scrolls,
    // and canRevealMore stays false until the row reaches its end.
    LazyRow(
        state = listState,
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        qualityCaseListItems(list, onClick, this)
    }
}

// ===== Quality case list items =====
private fun qualityCaseListItems(
    list: List<ClawCase>,
    onClick: (ClawCase) -> Unit,
    scope: LazyListScope
) {
    // Cases are keyed by id like the prompt grid, so ids in the list must be unique for Compose to
    // accept them.
    scope.items(
        count = list.size,
        key = { i -> list[i].id },
        contentType = { null }
    ) { i ->
        val cc = list[i]
        QualityCaseCard(
            cc = cc,
            onClick = { onClick(cc) },
            modifier = Modifier.width(240.dp)
        )
    }
}

// ===== Single quality case card =====
@Composable
fun QualityCaseCard(
    cc: ClawCase,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Clip, border and click come in the same order as in QuickPromptCard, giving matching rounded
    // corners and ripple.
    Box(
        modifier = modifier
            .then(Modifier.clip(RoundedCornerShape(18.dp)))
            .then(Modifier.border(1.dp, Color.White.copy(alpha = 0.08f), RoundedCornerShape(18.dp)))
            .clickable(onClick = onClick),
        contentAlignment = Alignment.TopStart
    ) {
        // The ratio matches the prompt covers, so a 240dp case card is also about 115.7dp tall,
        // and the case name serves as the content description.
        AsyncImage(
            model = cc.coverUrl,
            contentDescription = cc.name,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(2.074074f)
                .background(Color.White.copy(alpha = 0.04f)),
            contentScale = ContentScale.Crop
        )
    }
}
