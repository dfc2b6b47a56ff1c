/*
 * Shows a bottom-sheet dialog for picking a voice. It starts from a built-in list, asks the
 * AgentViewModel for the voice library, and swaps in the server's items when any arrive. The sheet
 * content filters that list by tab index (all, then two gender tabs) and passes the filtered list
 * to a playback controller. It then renders one row per voice with an avatar, a preview button,
 * name, description and a select button. The selection itself is not stored here: rows compare
 * against the caller's selectedVoiceId and report taps through onSelect. Each sheet content owns
 * one playback controller, which is released when that content leaves composition.
 */
package com.brivetia.agent.feature.livechat.create.ui.dialog

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import coil3.compose.AsyncImage
import com.brivetia.agent.feature.R
import com.brivetia.agent.feature.api.viewmodel.AgentViewModel
import com.brivetia.agent.feature.common.ui.component.DraggableBottomSheetDialog
import com.brivetia.agent.feature.common.ui.component.ToastType
import com.brivetia.agent.feature.common.ui.component.showToast
import com.brivetia.agent.feature.model.VoiceLibraryItem
import unnamed.VoiceItem
import unnamed.StringUtils
import unnamed.debounceClickable

private val SheetBackground = Color(0xFF171717)
private val TabBackground = Color(0xFF222222)
private val SelectedTabColor = Color(0xFF3A3A3A)
private val SelectButtonBackground = Color(0xFF393939)
private val UnselectedTextColor = Color(0xFF929292)

/**
 * Default value of the defaults parameter. It is shown before the library response arrives, and
 * again whenever the converted server list comes back empty. Entries are built from id, name and
 * description only.
 */
private val defaultVoices = listOf(
    VoiceItem("professional_female_1", "Professional Female", "Mandarin Chinese"),
    VoiceItem("college_student_1", "College Student", "Mandarin Chinese"),
    VoiceItem("male_host", "Male Host", "Mandarin Chinese"),
    VoiceItem("college_student_2", "College Student", "Mandarin Chinese"),
    VoiceItem("professional_female_2", "Professional Female", "Mandarin Chinese"),
    VoiceItem("deep_male_voice", "Deep Male Voice", "Mandarin Chinese"),
)

@Composable
fun ChooseVoiceDialog(
    selectedVoiceId: String,
    onDismiss: () -> Unit,
    onSelect: (VoiceItem) -> Unit,
    modifier: Modifier = Modifier,
    defaults: List<VoiceItem> = defaultVoices,
) {
    // The view model comes from the current LocalViewModelStoreOwner, so the dialog gets that
    // owner's instance rather than a private one. Composition fails at once with an error when no
    // owner is provided.
    val agentViewModel = viewModel<AgentViewModel>(
        viewModelStoreOwner = LocalViewModelStoreOwner.current
            ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"),
    )
    val lifecycleOwner = LocalLifecycleOwner.current
    // The initial value is captured once by remember, so a later change to the defaults argument
    // does not reset a list that is already shown. Only the observer's success branch replaces it.
    val voices = remember { mutableStateOf(defaults) }
    // Keyed on the lifecycle owner and view model, so the observer is registered again only if
    // either changes. Both the success and error branches clear the flow's state after handling a
    // result.
    DisposableEffect(lifecycleOwner, agentViewModel) {
        agentViewModel.voiceLibrariesFlow.observe(
            lifecycleOwner,
            onSuccess = { response ->
                val actualVoices = response.items.toVoiceItems()
                // Fall back to the built-in voices when the server returns none
                voices.value = actualVoices.ifEmpty { defaults }
                agentViewModel.voiceLibrariesFlow.clearState()
            },
            onError = {
                showToast(it.msg ?: "", ToastType.ERROR)
                agentViewModel.voiceLibrariesFlow.clearState()
            },
        )
        // Removes this owner's observers when the dialog leaves composition, so reopening the
        // dialog does not stack a second set of callbacks on the same flow.
        onDispose {
            agentViewModel.voiceLibrariesFlow.removeObservers(lifecycleOwner)
        }
    }
    // Effects are applied in declaration order, so the observer above is in place before the
    // library request is made. The request runs once per view model instance while the dialog
    // stays composed.
    LaunchedEffect(agentViewModel) {
        agentViewModel.getVoiceLibraries()
    }

    // The close button receives the dismiss callback that the sheet supplies, not onDismiss
    // itself. onDismiss is only handed to the sheet as its dismiss request.
    DraggableBottomSheetDialog(
        onDismissRequest = onDismiss,
        modifier = modifier,
        scrimColor = Color.Black.copy(alpha = 0.8f),
        cornerRadius = 28.dp,
        sheetColor = Color.Transparent,
    ) { dismiss ->
        ChooseVoiceSheetContent(
            selectedVoiceId = selectedVoiceId,
            voices = voices.value,
            onClose = dismiss,
            onSelect = onSelect,
        )
    }
}

@Composable
private fun ChooseVoiceSheetContent(
    selectedVoiceId: String,
    voices: List<VoiceItem>,
    onClose: () -> Unit,
    onSelect: (VoiceItem) -> Unit,
) {
    // Tab index 0 is all, 1 is man and 2 is women. This order must match the tabs list below and
    // the checks in matchesTab.
    val selectedTab = remember { mutableIntStateOf(0) }
    val tabs = listOf(
        stringResource(R.string.image_creation_choose_voice_tab_all),
        stringResource(R.string.image_creation_choose_voice_tab_man),
        stringResource(R.string.image_creation_choose_voice_tab_women),
    )
    // Refiltered only when the tab or the source list changes. For example, a voice whose gender
    // is "Female" stays in the list on tab 0 and tab 2, and is dropped on tab 1.
    val currentVoices = remember(selectedTab.intValue, voices) {
        voices.filter { voice -> voice.matchesTab(selectedTab.intValue) }
    }
    // Remembered for the lifetime of this sheet content, so switching tabs keeps the same
    // controller and its current voice.
    val playbackController = rememberVoiceLibraryPlaybackController()

    // Hands the controller the newly filtered list on each tab switch or server update.
    LaunchedEffect(currentVoices, playbackController) {
        playbackController.syncVoices(currentVoices)
    }

    // Releases the controller when the sheet content is disposed, whichever way the dialog was
    // closed.
    DisposableEffect(playbackController) {
        onDispose {
            playbackController.release()
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .clip(RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp))
            .background(SheetBackground)
            .navigationBarsPadding()
            .padding(horizontal = 18.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        ChooseVoiceHeader(onClose = onClose)
        VoiceTabs(
            tabs = tabs,
            selectedTab = selectedTab.intValue,
            onTabSelected = { selectedTab.intValue = it },
        )
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(),
            contentPadding = PaddingValues(top = 24.dp, bottom = 24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // Rows are keyed by id so each row's state follows its voice across filter changes.
            // LazyColumn rejects duplicate keys. The defaults have distinct ids, but server ids
            // are only checked for being non-empty.
            items(currentVoices, key = { it.id }) { voice ->
                VoiceOptionItem(
                    voice = voice,
                    selected = voice.id == selectedVoiceId,
                    playing = playbackController.isCurrentVoice(voice.id),
                    onSelect = { onSelect(voice) },
                    onPlayClick = {
                        if (voice.isSourceAudioAvailable()) {
                            // Guarded so that voices without source audio never reach the
                            // controller. The play button is also hidden for those voices, so this
                            // path is normally reached only with audio present.
                            playbackController.togglePlayback(voice)
                        }
                    },
                )
            }
        }
    }
}

@Composable
private fun ChooseVoiceHeader(onClose: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(68.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        Text(
            text = stringResource(R.string.image_creation_choose_voice_title),
            modifier = Modifier.align(Alignment.Center),
            color = Color.White,
            textAlign = TextAlign.Center,
            style = TextStyle(
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 20.sp,
            ),
        )
        // A 36dp tap target pinned to the top-right corner, wrapped around a 22dp close icon.
        Box(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(top = 6.dp)
                .size(36.dp)
                .debounceClickable(onClick = onClose),
            contentAlignment = Alignment.Center,
        ) {
            Image(
                painter = painterResource(R.drawable.common_ic_close_fallback),
                contentDescription = null,
                modifier = Modifier.size(22.dp),
                contentScale = ContentScale.Crop,
            )
        }
    }
}

@Composable
private fun VoiceTabs(
    tabs: List<String>,
    selectedTab: Int,
    onTabSelected: (Int) -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(36.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(TabBackground),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Each tab takes an equal share of the width through weight(1f). A tap reports the tab's
        // list index, which becomes the filter index.
        tabs.forEachIndexed { index, title ->
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .clip(RoundedCornerShape(12.dp))
                    .background(if (index == selectedTab) SelectedTabColor else Color.Transparent)
                    .debounceClickable { onTabSelected(index) },
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = title,
                    color = if (index == selectedTab) Color.White else UnselectedTextColor,
                    style = TextStyle(
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        lineHeight = 24.sp,
                    ),
                )
            }
        }
    }
}

@Composable
private fun VoiceOptionItem(
    voice: VoiceItem,
    selected: Boolean,
    playing: Boolean,
    onSelect: () -> Unit,
    onPlayClick: () -> Unit,
) {
    // Tapping anywhere on the row selects the voice, as does the select button. The play button
    // inside the avatar has its own click handler.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(64.dp)
            .debounceClickable(onClick = onSelect),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        Box(
            modifier = Modifier
                .size(64.dp)
                .clip(CircleShape),
            contentAlignment = Alignment.TopStart,
        ) {
            // An empty avatar URL uses the local placeholder with no load attempt. Otherwise
            // AsyncImage shows the same placeholder while loading and after an error.
            if (StringUtils.isEmpty(voice.avatarUrl)) {
                Image(
                    painter = painterResource(R.drawable.pic_voice_cover_holder),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                )
            } else {
                AsyncImage(
                    model = voice.avatarUrl,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    placeholder = painterResource(R.drawable.pic_voice_cover_holder),
                    error = painterResource(R.drawable.pic_voice_cover_holder),
                    contentScale = ContentScale.Crop,
                )
            }
            // The play/pause control appears only when the voice has a source audio URL, which
            // matches the guard in onPlayClick.
            if (voice.isSourceAudioAvailable()) {
                Box(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .size(36.dp)
                        .debounceClickable(onClick = onPlayClick),
                    contentAlignment = Alignment.Center,
                ) {
                    // While this voice is current in the controller, a canvas-drawn pause icon
                    // replaces the play image.
                    if (playing) {
                        PauseIcon(modifier = Modifier.size(18.dp))
                    } else {
                        Image(
                            painter = painterResource(R.drawable.ic_play),
                            contentDescription = null,
                            contentScale = ContentScale.Crop,
                        )
                    }
                }
            }
        }
        Spacer(modifier = Modifier.width(12.dp))
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = voice.displayName,
                color = Color.White,
                maxLines = 1,
                style = TextStyle(
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 20.sp,
                ),
            )
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = voice.description,
                color = UnselectedTextColor,
                maxLines = 1,
                style = TextStyle(
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 14.sp,
                ),
            )
        }
        // Reuses onSelect, so the button and the row body behave the same. When selected it shows
        // a check image instead of the label.
        SelectButton(
            selected = selected,
            onClick = onSelect,
        )
    }
}

@Composable
private fun SelectButton(
    selected: Boolean,
    onClick: () -> Unit,
) {
    Box(
        modifier = Modifier
            .size(width = 89.dp, height = 32.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(SelectButtonBackground)
            .debounceClickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        if (selected) {
            Image(
                painter = painterResource(R.drawable.ic_checked),
                contentDescription = null,
                contentScale = ContentScale.Crop,
            )
        } else {
            Text(
                text = stringResource(R.string.image_creation_choose_voice_select),
                color = Color.White,
                style = TextStyle(
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 18.sp,
                ),
            )
        }
    }
}

@Composable
private fun PauseIcon(modifier: Modifier = Modifier) {
    Canvas(modifier = modifier) {
        // Two bars, each 24% of the width and 76% of the height, with a corner radius of half the
        // bar width so the ends are fully round. At 18dp each bar is 4.32dp wide and 13.68dp tall.
        // The left bar spans 3.6 to 7.92dp and the right bar 10.08 to 14.4dp, leaving a 2.16dp gap
        // and equal 3.6dp side margins.
        val barWidth = size.width * 0.24f
        val radius = barWidth / 2f
        drawRoundRect(
            color = Color.White,
            topLeft = Offset(size.width * 0.2f, size.height * 0.12f),
            size = Size(barWidth, size.height * 0.76f),
            cornerRadius = CornerRadius(radius, radius),
        )
        drawRoundRect(
            color = Color.White,
            topLeft = Offset(size.width * 0.56f, size.height * 0.12f),
            size = Size(barWidth, size.height * 0.76f),
            cornerRadius = CornerRadius(radius, radius),
        )
    }
}

@Composable
private fun rememberVoiceLibraryPlaybackController(): VoiceLibraryPlaybackController {
    return remember { VoiceLibraryPlaybackController() }
}

/**
 * A voice counts as playable only when StringUtils does not report its source audio URL as empty.
 */
private fun VoiceItem.isSourceAudioAvailable(): Boolean {
    return !StringUtils.isEmpty(sourceAudioUrl)
}

/**
 * Library items without a usable id are dropped. For example, items with ids "" and "v1" give one
 * VoiceItem. An empty display name becomes "". Description, audio URL, avatar URL and gender are
 * copied as they are.
 */
private fun List<VoiceLibraryItem>.toVoiceItems(): List<VoiceItem> {
    return mapNotNull { item ->
        val id = item.id.takeIf { !StringUtils.isEmpty(it) } ?: return@mapNotNull null
        VoiceItem(
            id = id,
            displayName = item.displayName.takeIf { !StringUtils.isEmpty(it) } ?: "",
            description = item.description,
            sourceAudioUrl = item.sourceAudioUrl,
            avatarUrl = item.avatarUrl,
            gender = item.gender,
        )
    }
}

/**
 * Gender is lowercased before matching. "Female" matches only tab 2, "MALE" matches only tab 1,
 * and any other value, such as "unknown", appears only on tab 0.
 */
private fun VoiceItem.matchesTab(tabIndex: Int): Boolean {
    if (tabIndex == 0) return true
    // Gender is compared case-insensitively by substring; "female" first, since it contains "male".
    val value = gender.lowercase()
    return when {
        value.contains("female") -> tabIndex == 2
        value.contains("male") -> tabIndex == 1
        else -> false
    }
}
