/*
 * Shows a draggable bottom sheet where the user picks subject elements from two tabbed lists held
 * by SubjectViewModel, one for their own subjects and one for shared (hot) ones.
 * SubjectBottomSheet owns the tab state, loads a tab's first page when its list is empty, and
 * hands everything to SubjectSheetContent. That composable reads the active tab's list and loading
 * flag from the view model, shows them in a three-column grid, and asks for the next page when the
 * user scrolls near the end. Selection is not stored here: the caller supplies selectedIds and
 * currentRefCount, and taps are reported back through onSelect and onDeselect. The limit checks
 * for selecting and uploading both compare currentRefCount with MAX_SUBJECT_COUNT.
 */
package com.brivetia.agent.feature.creation.ui.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel

import coil3.compose.AsyncImage

import com.brivetia.agent.feature.api.viewmodel.SubjectViewModel
import com.brivetia.agent.feature.common.ui.component.DraggableBottomSheetDialog
import com.brivetia.agent.feature.model.SubjectElement
import com.brivetia.base.core.toast.ToastHelper

import unnamed.DrawableIds
import unnamed.ResIds
import unnamed.StringResourceIds
import unnamed.singleClick

/**
 * No-op default for onDeselect, so callers that never deselect can leave that argument out.
 */
private fun emptyElementAction(element: SubjectElement) = Unit

/**
 * Entry point for the sheet. The caller keeps the selection: selectedIds only decides which cells
 * get the accent border, and currentRefCount alone decides whether a new pick or an upload is
 * blocked.
 */
@Composable
fun SubjectBottomSheet(
    onClose: () -> Unit,
    onSelect: (SubjectElement) -> Unit,
    onDeselect: (SubjectElement) -> Unit = ::emptyElementAction,
    onUpload: () -> Unit,
    selectedIds: Set<String> = emptySet(),
    currentRefCount: Int = 0,
    model: SubjectViewModel = viewModel(),
) {
    val context = LocalContext.current
    val haptic = LocalHapticFeedback.current
    // The tab index lives here, not in the content, so the first-load effect below and the paging
    // effect inside SubjectSheetContent react to the same state.
    val selectedTabIndex = remember { mutableStateOf(DEFAULT_TAB_INDEX) }
    // Resolved during composition because the toast is shown from click callbacks, which run
    // outside composition where stringResource cannot be called.
    val chooseFull = stringResource(ResIds.c_ref_max_choose)

    // Load the selected tab's data when its list is still empty.
    LaunchedEffect(selectedTabIndex.value) {
        // The effect also runs on first composition,
        // so the tab at DEFAULT_TAB_INDEX loads first. Only this first load passes true; paging
        // calls use the default argument.
        if (getSelectedTabIndex(selectedTabIndex) == TAB_HOT_INDEX && model.hotSubjects.isEmpty()) {
            // Only an empty list triggers this load, so switching back to a tab that already has
            // items does not reload it.
            model.loadHotSubjects(true)
        } else if (getSelectedTabIndex(selectedTabIndex) == TAB_MY_INDEX && model.mySubjects.isEmpty()) {
            model.loadMySubjects(true)
        }
    }

    // The 44 dp top padding leaves a strip above the sheet. Dismissing the dialog and the close
    // button both end in onClose.
    DraggableBottomSheetDialog(
        onDismissRequest = onClose,
        modifier = Modifier.fillMaxSize(),
        topPadding = DRAGGABLE_SHEET_HEIGHT,
        cornerRadius = DRAGGABLE_SHEET_TOP_RADIUS,
    ) {
        // maxCount is fixed at MAX_SUBJECT_COUNT here, so the public API cannot change the limit.
        SubjectSheetContent(
            model = model,
            onClose = onClose,
            tabState = selectedTabIndex,
            selectedIds = selectedIds,
            haptic = haptic,
            onDeselect = onDeselect,
            currentRefCount = currentRefCount,
            maxMessage = chooseFull,
            onSelect = onSelect,
            maxCount = MAX_SUBJECT_COUNT,
            onUpload = onUpload,
        )
    }
}

/**
 * Equals TAB_MY_INDEX, so the sheet opens on the user's own subjects.
 */
private const val DEFAULT_TAB_INDEX = 1
/**
 * Index values are only identifiers: the hot tab has index 0 but is drawn second in the tab row.
 */
private const val TAB_HOT_INDEX = 0
private const val TAB_MY_INDEX = 1

private val TRANSPARENT_COLOR = Color.Transparent
private val WHITE_COLOR = Color.White
private val BLACK_COLOR = Color.Black
/**
 * The next four colors are white at low alpha, laid over the dark sheet background to give dimmed
 * text and tab fills.
 */
private val DIM_WHITE_40 = Color.White.copy(alpha = 0.4f)
private val TAB_BG_COLOR = Color.White.copy(alpha = 0.04f)
private val TAB_SELECTED_COLOR = Color.White.copy(alpha = 0.08f)
private val TAB_UNSELECTED_TEXT_COLOR = Color.White.copy(alpha = 0.64f)

private val ACCENT_COLOR = Color(0xFF0086FF)

private val DRAGGABLE_SHEET_HEIGHT = 44.dp
private val DRAGGABLE_SHEET_TOP_RADIUS = 32.dp

private val BORDER_WIDTH = 1.5.dp
private val CORNER_RADIUS_12 = 12.dp
private val PREVIEW_TEXT_FONT_SIZE = 10.sp
private val TAB_LABEL_FONT_SIZE = 14.sp
private val TITLE_FONT_SIZE = 16.sp
private val BUTTON_FONT_SIZE = 14.sp
private val GRID_CONTENT_PADDING = 12.dp
private val GRID_ITEM_GAP = 6.dp
private val TAB_PADDING_HORIZONTAL = 12.dp
private val TAB_PADDING_VERTICAL = 8.dp
private val HEADER_HEIGHT = 46.dp
private val HEADER_PADDING_START = 20.dp
private val HEADER_CLOSE_SPACER = 24.dp
private val TAB_HEIGHT = 44.dp
private val PREVIEW_INFO_HEIGHT = 18.dp
private val PREVIEW_INFO_PADDING = 6.dp
private val PREVIEW_ICON_SIZE = 10.dp
private val LOADING_INDICATOR_SIZE = 36.dp
private val LOADING_INDICATOR_STROKE_WIDTH = 3.dp
private val CLOSE_ICON_SIZE = 24.dp
private val DEFAULT_WEIGHT = 1f

/**
 * Compared with currentRefCount, not with selectedIds.size. With currentRefCount at 7, any new
 * pick or upload shows the toast instead.
 */
private const val MAX_SUBJECT_COUNT = 7

/**
 * Width divided by height for each preview image. A cell 90 dp wide gets an image 120 dp tall.
 */
private const val PREVIEW_ASPECT_RATIO = 0.75f

/**
 * Lays out the header, the tab row, the paged grid and the bottom buttons, and routes every tap
 * through the limit checks.
 */
@Composable
private fun SubjectSheetContent(
    model: SubjectViewModel,
    onClose: () -> Unit,
    tabState: MutableState<Int>,
    selectedIds: Set<String>,
    haptic: HapticFeedback,
    onDeselect: (SubjectElement) -> Unit,
    currentRefCount: Int,
    maxMessage: String,
    onSelect: (SubjectElement) -> Unit,
    maxCount: Int,
    onUpload: () -> Unit,
) {
    Column(
        Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
            .background(Color(0xFF16191D)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            Modifier
                .fillMaxWidth()
                .height(HEADER_HEIGHT)
                .padding(horizontal = HEADER_PADDING_START),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(Modifier.size(HEADER_CLOSE_SPACER)) // Reserve space to keep title centered
            Text(
                stringResource(ResIds.model_choose_subject),
                color = WHITE_COLOR,
                fontSize = TITLE_FONT_SIZE,
                fontWeight = FontWeight.SemiBold
            )
            // The close icon calls the same onClose as dismissing the sheet and the confirm
            // button.
            IconButton(
                onClick = onClose
            ) {
                Icon(
                    imageVector = Icons.Default.Close,
                    contentDescription = null,
                    tint = WHITE_COLOR,
                    modifier = Modifier.size(CLOSE_ICON_SIZE)
                )
            }
        }

        // Tab row
        Row(
            Modifier
                .padding(horizontal = TAB_PADDING_HORIZONTAL, vertical = TAB_PADDING_VERTICAL)
                .fillMaxWidth()
                .height(TAB_HEIGHT)
                .background(
                    TAB_BG_COLOR,
                    RoundedCornerShape(CORNER_RADIUS_12)
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The "my" tab is drawn first. Clicking a tab only changes tabState; loading is left
            // to the effects keyed on it.
            TabItem(
                text = stringResource(ResIds.model_my_subject),
                selected = getSelectedTabIndex(tabState) == TAB_MY_INDEX,
                modifier = Modifier.weight(DEFAULT_WEIGHT),
                onClick = { selectMyTab(tabState) }
            )
            TabItem(
                text = stringResource(ResIds.model_shared_subject),
                selected = getSelectedTabIndex(tabState) == TAB_HOT_INDEX,
                modifier = Modifier.weight(DEFAULT_WEIGHT),
                onClick = { selectHotTab(tabState) }
            )
        }

        // Grid content, paged while scrolling
        val isHotTab = getSelectedTabIndex(tabState) == TAB_HOT_INDEX
        // List and loading flag are both picked by the active tab, so the grid and the
        // placeholders always describe the same tab.
        val subjects = if (isHotTab) model.hotSubjects else model.mySubjects
        val isLoading = if (isHotTab) model.hotLoading else model.myLoading
        // A single grid state serves both tabs. The paging check therefore measures whichever list
        // is currently shown.
        val gridState = rememberLazyGridState()

        // Pre-fetch more data before the user reaches the end of the list
        val shouldLoadMore = remember { derivedStateOf { gridState.isLastItemVisible() } }

        // Keyed on the flag and the tab. The effect restarts when the user crosses the threshold
        // or switches tabs while it is already crossed. Staying past the threshold does not fire
        // again until a new page raises totalItemsCount and the flag drops and rises again.
        LaunchedEffect(getLoadMoreFlag(shouldLoadMore), getSelectedTabIndex(tabState)) {
            // A tab switch made while the flag is true also requests the next page of the new tab,
            // alongside any first load from the outer effect.
            if (getLoadMoreFlag(shouldLoadMore)) {
                if (getSelectedTabIndex(tabState) == TAB_HOT_INDEX) {
                    model.loadHotSubjects()
                } else {
                    model.loadMySubjects()
                }
            }
        }

        Box(
            Modifier
                .weight(DEFAULT_WEIGHT)
                .fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            // Covers three cases: a spinner for the first load, a no-data text once loading ends
            // with nothing, and no overlay when items exist. The grid is still composed in every
            // case.
            if (isLoading && subjects.isEmpty()) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .size(LOADING_INDICATOR_SIZE)
                        .align(Alignment.Center),
                    color = WHITE_COLOR,
                    strokeWidth = LOADING_INDICATOR_STROKE_WIDTH,
                )
            } else if (!isLoading && subjects.isEmpty()) {
                Text(
                    stringResource(ResIds.tip_no_data),
                    modifier = Modifier.align(Alignment.Center),
                    color = DIM_WHITE_40,
                    fontSize = BUTTON_FONT_SIZE,
                )
            }
            LazyVerticalGrid(
                columns = GridCells.Fixed(3),
                modifier = Modifier.fillMaxSize(),
                state = gridState,
                contentPadding = PaddingValues(GRID_CONTENT_PADDING),
                verticalArrangement = Arrangement.spacedBy(GRID_ITEM_GAP),
                horizontalArrangement = Arrangement.spacedBy(GRID_ITEM_GAP),
            ) {
                // Items have no key, so cells are identified by their position in the list.
                items(subjects) { element ->
                    val isSelected = selectedIds.contains(element.id)
                    SubjectPreviewItem(
                        element = element,
                        selected = isSelected,
                        onClick = {
                            haptic.performHapticFeedback(HapticFeedbackType.SegmentTick)
                            if (isSelected) {
                                onDeselect(element)
                            } else if (currentRefCount >= maxCount) {
                                ToastHelper.showToast(maxMessage)
                            } else {
                                onSelect(element)
                            }
                        }
                    )
                }

                // While a later page loads, a spinner is appended as one more grid cell. It takes
                // a single column because no span is given, and it counts toward totalItemsCount
                // in the paging check.
                if (isLoading && subjects.isNotEmpty()) {
                    item {
                        LoadingIndicatorItem()
                    }
                }
            }
        }

        // Bottom actions
        Row(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 16.dp)
                .navigationBarsPadding(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Upload button. It goes through the same limit as picking a grid item, so uploads are
            // refused once the count is full.
            Box(
                modifier = Modifier
                    .weight(DEFAULT_WEIGHT)
                    .height(40.dp)
                    .background(
                        WHITE_COLOR,
                        RoundedCornerShape(CORNER_RADIUS_12)
                    )
                    .singleClick {
                        invokeIfUnderLimit(currentRefCount, maxCount, maxMessage, onUpload)
                    },
                contentAlignment = Alignment.Center
            ) {
                Text(
                    stringResource(ResIds.vidu_creator_agent_image_upload),
                    color = BLACK_COLOR,
                    fontSize = BUTTON_FONT_SIZE,
                    fontWeight = FontWeight.Bold
                )
            }
            // Confirm only closes the sheet; choices have already been reported one by one through
            // onSelect and onDeselect.
            Box(
                modifier = Modifier
                    .weight(DEFAULT_WEIGHT)
                    .height(40.dp)
                    .background(
                        WHITE_COLOR,
                        RoundedCornerShape(CORNER_RADIUS_12)
                    )
                    .singleClick { onClose() },
                contentAlignment = Alignment.Center
            ) {
                Text(
                    stringResource(StringResourceIds.confirm),
                    color = BLACK_COLOR,
                    fontSize = BUTTON_FONT_SIZE,
                    fontWeight = FontWeight.Bold
                )
            }
        }
    }
}

/**
 * Spinner cell shown at the end of the grid during paging, centered within its cell.
 */
@Composable
private fun LoadingIndicatorItem() {
    Box(
        Modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(color = WHITE_COLOR)
    }
}

/**
 * Reads the tab index. Called from composable code, the read subscribes that scope to tab changes.
 */
private fun getSelectedTabIndex(tabState: MutableState<Int>): Int = tabState.value

private fun selectHotTab(tabState: MutableState<Int>) {
    tabState.value = TAB_HOT_INDEX
}

private fun selectMyTab(tabState: MutableState<Int>) {
    tabState.value = TAB_MY_INDEX
}

/**
 * Runs onUpload only below the limit. With maxCount 7, a count of 6 uploads and a count of 7 shows
 * maxMessage instead.
 */
private fun invokeIfUnderLimit(
    currentRefCount: Int,
    maxCount: Int,
    maxMessage: String,
    onUpload: () -> Unit
) {
    if (currentRefCount >= maxCount) ToastHelper.showToast(maxMessage) else onUpload()
}

// True once the last visible item is within the final six items of the grid
private fun LazyGridState.isLastItemVisible(): Boolean {
    val layoutInfo = this.layoutInfo
    val lastVisible = layoutInfo.visibleItemsInfo.lastOrNull()
    // With 30 items the threshold is 24, so a last visible index of 24 or more returns true. An
    // empty or not yet laid-out grid has no visible items and returns false.
    return lastVisible != null && lastVisible.index >= layoutInfo.totalItemsCount - 6
}

/**
 * Reading the value inside the effect key and the body ties both to the derived state.
 */
private fun getLoadMoreFlag(state: State<Boolean>): Boolean = state.value

/**
 * Fills its share of the tab row; the whole rounded area is the click target, and selection swaps
 * both fill and text color.
 */
@Composable
private fun TabItem(
    text: String,
    selected: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    Box(
        modifier
            .fillMaxHeight()
            .clip(RoundedCornerShape(CORNER_RADIUS_12))
            .background(colorIf(selected, TAB_SELECTED_COLOR, TRANSPARENT_COLOR))
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text,
            color = colorIf(selected, WHITE_COLOR, TAB_UNSELECTED_TEXT_COLOR),
            fontSize = TAB_LABEL_FONT_SIZE
        )
    }
}

/**
 * One grid cell: the element's image over a row with an icon and the element's name.
 */
@Composable
private fun SubjectPreviewItem(
    element: SubjectElement,
    selected: Boolean = false,
    onClick: () -> Unit,
) {
    // Only the first component's content is used as the image source.
    val comp = element.components.firstOrNull()
    // Falls back to an empty string when the element has no components or the first one has no
    // content.
    val imgUrl = comp?.content ?: ""
    // The unselected border is black, the same as the cell background, so only the selected border
    // is visible.
    val borderColor = if (selected) ACCENT_COLOR else BLACK_COLOR
    Column(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(CORNER_RADIUS_12))
            .background(Color.Black)
            .border(
                width = BORDER_WIDTH,
                color = borderColor,
                shape = RoundedCornerShape(CORNER_RADIUS_12)
            )
            .clickable(onClick = onClick),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Cropped to fill the fixed 0.75 aspect ratio, so every cell is the same height whatever
        // the image size.
        AsyncImage(
            model = imgUrl,
            contentDescription = element.name,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(PREVIEW_ASPECT_RATIO),
            contentScale = ContentScale.Crop
        )
        Row(
            Modifier
                .padding(PREVIEW_INFO_PADDING)
                .align(Alignment.CenterHorizontally)
                .height(PREVIEW_INFO_HEIGHT),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painterResource(DrawableIds.common_ic_subject),
                contentDescription = null,
                modifier = Modifier.size(PREVIEW_ICON_SIZE),
                tint = ACCENT_COLOR
            )
            Text(
                element.name,
                color = WHITE_COLOR,
                fontSize = PREVIEW_TEXT_FONT_SIZE,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false))
            )
        }
    }
}

/**
 * Picks one of two colors, used by TabItem for both its fill and its text.
 */
private fun colorIf(
    condition: Boolean,
    thenColor: Color,
    elseColor: Color,
): Color = if (condition) thenColor else elseColor
