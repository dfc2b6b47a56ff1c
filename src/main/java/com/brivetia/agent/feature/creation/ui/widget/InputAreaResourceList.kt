/*
 * Compose widgets that show the creation input area's uploaded references as horizontal strips of
 * cards, plus helpers to remove one item and to pick images. Img2VideoResourceList and
 * NormalResourceList read the uploaded items of the selected model in a VideoGenerationMode, while
 * MultiFrameResourceList reads images out of MultiFrameSegment entries. Each list draws one
 * ResourceItemCard per item and then a ResourceAddButton while there is room below
 * maxResourceItems. A card's close icon calls its onClick with the item, and the list adds the
 * item's position before calling the caller's onItemClick. Preview taps build a PreviewRequest
 * from the strip's image URLs and the start index of the tapped image.
 */
@file:OptIn(ExperimentalSharedTransitionApi::class)

package com.brivetia.agent.feature.creation.ui.widget

import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.fragment.app.FragmentActivity
import coil3.compose.AsyncImage
import com.brivetia.agent.feature.common.dialog.FaceInfoAuthDialog
import com.brivetia.agent.feature.creation.viewmodel.CreationIntent
import com.brivetia.agent.feature.creation.viewmodel.CreationViewModel
import com.brivetia.agent.feature.model.MultiFrameSegment
import com.brivetia.agent.feature.model.UploadedItem
import com.brivetia.agent.feature.model.VideoGenerationMode
import unnamed.AppContextHolder
import unnamed.AppLogger
import unnamed.CropResult
import unnamed.DrawableIds
import unnamed.PreviewRequest
import unnamed.ResIds
import unnamed.singleClick

/**
 * Lists the selected model's uploaded items, then an add button whose text is chosen by whether
 * any image has been uploaded yet; this text is the only difference from NormalResourceList.
 */
@Composable
fun Img2VideoResourceList(
    videoGenerationMode: VideoGenerationMode,
    maxResourceItems: Int,
    onAddClick: () -> Unit,
    onItemClick: (Int, UploadedItem) -> Unit,
    sharedTransitionScope: SharedTransitionScope? = null,
    animatedVisibilityScope: AnimatedVisibilityScope? = null,
    onShowResourcePickerDialog: ((PreviewRequest) -> Unit)? = null,
) {
    val scope = sharedTransitionScope
    val animScope = animatedVisibilityScope
    val haptic = LocalHapticFeedback.current
    // Only the first model with isSelected counts, and if no model is selected the list is empty,
    // so the row shows just the add button when maxResourceItems is above zero.
    val selectedModel = videoGenerationMode.models.find { it.isSelected }
    val items = selectedModel?.uploadedItems ?: emptyList()

    val listState = rememberLazyListState()
    // The size is remembered across recompositions so the effect below can tell growth from
    // shrinking; it starts at the current size, so the first composition never scrolls.
    var previousSize by remember { mutableIntStateOf(items.size) }
    // Scroll to the last item when a new one has been added
    LaunchedEffect(items.size) {
        // Growth scrolls and shrinking does not: going from 2 to 3 items animates to index 2,
        // while removing one (3 to 2) only records the new size.
        if (items.size > previousSize) {
            listState.animateScrollToItem(items.lastIndex)
        }
        // This is set after the suspending scroll, so if the size changes again mid-animation the
        // restarted effect still compares against the older size.
        previousSize = items.size
    }

    // Only Image entries are counted, so a list holding only Subject items still gets
    // c_crop_img_first; once one image exists the button switches to c_crop_img_last.
    val imageCount = items.count { it is UploadedItem.Image }
    val cropMsgId = if (imageCount == 0) {
        ResIds.c_crop_img_first
    } else {
        ResIds.c_crop_img_last
    }

    LazyRow(
        modifier = Modifier.fillMaxWidth().wrapContentHeight(),
        state = listState,
        contentPadding = PaddingValues(bottom = if (items.isNotEmpty()) 8.dp else 0.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Only image URLs are collected, in list order, so preview indexes count images only: for
        // [Subject, Image a, Image b], tapping b opens the preview at index 1.
        val imageUrls = items.filterIsInstance<UploadedItem.Image>().map { it.url }

        // No key is given, so each card is identified by its position and a removal shifts the
        // cards that follow it.
        items(items.size) { index ->
            val item = items[index]
            // A preview action exists only when the caller supplies a preview callback and the
            // item is an Image; Subject items get null, which also turns off the card's
            // shared-bounds animation and its image tap.
            val previewClick: (() -> Unit)? = if (onShowResourcePickerDialog == null) {
                null
            } else if (items[index] is UploadedItem.Image) {
                {
                    // indexOf returns the first match, so duplicate URLs open at the first copy,
                    // and a URL that is not found (-1) is clamped to 0.
                    onShowResourcePickerDialog(
                        PreviewRequest(imageUrls, imageUrls.indexOf(items[index].url).coerceAtLeast(0))
                    )
                }
            } else {
                null
            }
            // The index passed on is the item's position in uploadedItems, which is the form
            // removeUploadedItem expects.
            ResourceItemCard(
                item = item,
                onClick = { clickedItem ->
                    onItemClick(index, clickedItem)
                },
                sharedTransitionScope = scope,
                animatedVisibilityScope = animScope,
                onPreviewClick = previewClick
            )
        }

        // The add button is hidden once the count reaches the cap; with maxResourceItems at 0 it
        // never appears.
        if (items.size < maxResourceItems) {
            item(key = "add_button") {
                ResourceAddButton(cropMsgId) {
                    // The haptic tick fires before onAddClick, so the feedback comes even if the
                    // callback goes on to open a picker.
                    haptic.performHapticFeedback(HapticFeedbackType.SegmentTick)
                    onAddClick()
                }
            }
        }
    }
}

/**
 * Works the same way as Img2VideoResourceList, including scrolling to a newly added item and
 * previews for images only, but its add button shows just the plus icon with no text.
 */
@Composable
fun NormalResourceList(
    videoGenerationMode: VideoGenerationMode,
    maxResourceItems: Int,
    onAddClick: () -> Unit,
    onItemClick: (Int, UploadedItem) -> Unit,
    sharedTransitionScope: SharedTransitionScope? = null,
    animatedVisibilityScope: AnimatedVisibilityScope? = null,
    onShowResourcePickerDialog: ((PreviewRequest) -> Unit)? = null,
) {
    val scope = sharedTransitionScope
    val animScope = animatedVisibilityScope
    val haptic = LocalHapticFeedback.current
    val selectedModel = videoGenerationMode.models.find { it.isSelected }
    val items = selectedModel?.uploadedItems ?: emptyList()

    val listState = rememberLazyListState()
    // Remembered like the Img2Video list so that only growth triggers a scroll.
    var previousSize by remember { mutableIntStateOf(items.size) }
    // Scroll to the last item when a new one has been added
    LaunchedEffect(items.size) {
        if (items.size > previousSize) {
            listState.animateScrollToItem(items.lastIndex)
        }
        previousSize = items.size
    }

    LazyRow(
        modifier = Modifier.fillMaxWidth().wrapContentHeight(),
        state = listState,
        contentPadding = PaddingValues(bottom = if (items.isNotEmpty()) 8.dp else 0.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Image URLs only, so preview indexes skip Subject items.
        val imageUrls = items.filterIsInstance<UploadedItem.Image>().map { it.url }

        items(items.size) { index ->
            val item = items[index]
            // Non-image items and a missing callback both produce no preview action.
            val previewClick: (() -> Unit)? = if (onShowResourcePickerDialog == null) {
                null
            } else if (items[index] is UploadedItem.Image) {
                {
                    onShowResourcePickerDialog(
                        PreviewRequest(imageUrls, imageUrls.indexOf(items[index].url).coerceAtLeast(0))
                    )
                }
            } else {
                null
            }
            ResourceItemCard(
                item = item,
                onClick = { clickedItem ->
                    onItemClick(index, clickedItem)
                },
                sharedTransitionScope = scope,
                animatedVisibilityScope = animScope,
                onPreviewClick = previewClick
            )
        }

        // Counts every uploaded item, Subjects included, against the cap.
        if (items.size < maxResourceItems) {
            item(key = "add_button") {
                ResourceAddButton {
                    haptic.performHapticFeedback(HapticFeedbackType.SegmentTick)
                    onAddClick()
                }
            }
        }
    }
}

/**
 * Shows only segments that hold an image, puts a transition button between each pair of
 * neighbouring shown images, and reports taps using the segment's index in multiFrameSegments
 * rather than its display position.
 */
@Composable
fun MultiFrameResourceList(
    videoGenerationMode: VideoGenerationMode,
    maxResourceItems: Int,
    multiFrameSelectedSegmentIndex: Int,
    multiFrameSegments: List<MultiFrameSegment>,
    onAddClick: () -> Unit,
    onItemClick: (Int, UploadedItem) -> Unit,
    onSwapClick: (Int) -> Unit,
    onMergeClick: (Int) -> Unit,
    sharedTransitionScope: SharedTransitionScope? = null,
    animatedVisibilityScope: AnimatedVisibilityScope? = null,
    onPreviewClick: ((PreviewRequest) -> Unit)? = null,
) {
    val scope = sharedTransitionScope
    val animScope = animatedVisibilityScope
    val haptic = LocalHapticFeedback.current

    // These log lines run on every recomposition, once for the list and once per segment.
    AppLogger.d("MultiFrameCrop", "[ResourceList] compose segments.size=${multiFrameSegments.size} selectedSegmentIndex=${multiFrameSelectedSegmentIndex} maxResourceItems=$maxResourceItems")
    multiFrameSegments.forEachIndexed { index, segment ->
        AppLogger.d("MultiFrameCrop", "[ResourceList] segment[$index] isSelect=${segment.isSelect} image=${segment.image?.let { "url=${it.url} originalUrl=${it.originalUrl} name=${it.name} w=${it.width} h=${it.height} origW=${it.originalWidth} origH=${it.originalHeight}" } ?: "null"}")
    }
    // Each shown image is paired with its original segment index and empty segments are dropped:
    // segments [img0, empty, img2] become [(0, img0), (2, img2)].
    val displaySegments = multiFrameSegments.mapIndexedNotNull { index, segment ->
        segment.image?.let { image: UploadedItem.Image -> index to image }
    }
    AppLogger.d("MultiFrameCrop", "[ResourceList] filledSegments.size=${displaySegments.size}")

    // Preview URLs follow display order, so the preview index counts shown images only.
    val imageUrls = displaySegments.map { it.second.url }

    LazyRow(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Keys are the original segment indexes, so a card keeps its identity while earlier
        // segments are empty, as long as the segment indexes do not shift.
        items(
            count = displaySegments.size,
            key = { index -> displaySegments[index].first }
        ) { index ->
            val (segmentIndex, image) = displaySegments[index]
            // Earlier cards sit higher: with 3 shown images the z values are 3, 2, 1, so a
            // transition button hanging past a card's right edge is drawn over the next card
            // instead of under it.
            Box(
                modifier = Modifier.zIndex(((displaySegments.size) - index).toFloat()),
                contentAlignment = Alignment.TopStart
            ) {
                // The callback gets the segment index (2 in the example above), not the display
                // position (1).
                ResourceItemCard(
                    item = image,
                    onClick = { clickedItem ->
                        onItemClick(segmentIndex, clickedItem)
                    },
                    sharedTransitionScope = scope,
                    animatedVisibilityScope = animScope,
                    onPreviewClick = onPreviewClick?.let { preview ->
                        {
                            // A URL that is not found falls back to index 0.
                            preview(PreviewRequest(imageUrls, imageUrls.indexOf(image.url).coerceAtLeast(0)))
                        }
                    }
                )

                // The last shown image has no following neighbour, so it gets no transition
                // button; each button belongs to the segment of the card on its left.
                if (index < displaySegments.lastIndex) {
                    // The offset pushes the button into the 8dp gap toward the next card: the 52dp
                    // selected form shifts 30dp and the 24dp unselected form shifts 16dp. Its
                    // duration text is the selected option's value plus "s" (5 becomes "5s"), or
                    // empty when the segment or a selected option is missing.
                    MultiFrameTransitionButton(
                        isSelected = multiFrameSelectedSegmentIndex == segmentIndex,
                        durationText = multiFrameSegments.getOrNull(segmentIndex)
                            ?.selectionSetting?.options?.firstOrNull { it.isSelected }?.value?.let { "${it}s" }
                            ?: "",
                        onClick = {
                            if (multiFrameSelectedSegmentIndex == segmentIndex) {
                                // A tap on the already selected segment's button calls
                                // onMergeClick; a tap on any other segment's button calls
                                // onSwapClick.
                                onMergeClick(segmentIndex)
                            } else {
                                onSwapClick(segmentIndex)
                            }
                        },
                        modifier = Modifier
                            .align(Alignment.CenterEnd)
                            .offset(x = if (multiFrameSelectedSegmentIndex == segmentIndex) 30.dp else 16.dp)
                            .zIndex(1f)
                    )
                }
            }
        }

        // The cap is checked against shown images, not against the total number of segments.
        if (displaySegments.size < maxResourceItems) {
            item(key = "add") {
                Box(
                    modifier = Modifier,
                    contentAlignment = Alignment.TopStart
                ) {
                    // Never given a message id here, so the multi-frame add button is icon-only.
                    ResourceAddButton {
                        haptic.performHapticFeedback(HapticFeedbackType.SegmentTick)
                        onAddClick()
                    }
                }
            }
        }
    }
}

/**
 * A 64dp rounded tile that shows the plus icon with a single line of the given string resource
 * when cropMsgId is set, and the plus icon alone otherwise.
 */
@Composable
fun ResourceAddButton(
    cropMsgId: Int? = null,
    onClick: () -> Unit
) {
    Box(
        modifier = Modifier
            .size(64.dp)
            .background(
                color = Color.White.copy(alpha = 0.04f),
                shape = RoundedCornerShape(8.dp)
            )
            .singleClick(indicate = false, onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        if (cropMsgId != null) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                Icon(
                    painter = painterResource(DrawableIds.common_ic_plus),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = Color.White
                )
                Text(
                    text = stringResource(cropMsgId),
                    color = Color.White,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    maxLines = 1,
                    style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false))
                )
            }
        } else {
            Icon(
                painter = painterResource(DrawableIds.common_ic_plus),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = Color.White
            )
        }
    }
}

/**
 * Unselected, this is a 24dp square holding "T"; selected, it widens to 52dp and splits into two
 * equal-weight halves, "T" and the duration text, with a thin divider between them.
 */
@Composable
private fun MultiFrameTransitionButton(
    isSelected: Boolean,
    durationText: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // A solid colour marks the selected state, while the unselected state is mostly opaque black;
    // the border alpha below follows the same switch.
    val background = if (isSelected) Color(0xFF5765F2) else Color.Black.copy(alpha = 0.8f)
    val shape = RoundedCornerShape(6.5.dp)

    Row(
        modifier = modifier
            .height(24.dp)
            .then(if (isSelected) Modifier.width(52.dp) else Modifier.size(24.dp))
            .background(
                color = background,
                shape = shape
            )
            .border(
                width = 1.dp,
                color = Color.White.copy(alpha = if (isSelected) 0.24f else 0.16f),
                shape = shape
            )
            .singleClick(indicate = false, onClick = onClick),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {
        // The weight shares the row with the duration half when selected; unselected, this box
        // fills the whole 24dp square.
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = "T",
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false))
            )
        }
        // The divider and duration text appear only when selected, so durationText is ignored
        // otherwise.
        if (isSelected) {
            Spacer(
                modifier = Modifier
                    .width(1.dp)
                    .height(12.dp)
                    .background(Color.White.copy(alpha = 0.16f))
            )
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = durationText,
                    color = Color.White,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false))
                )
            }
        }
    }
}

/**
 * A 64dp card showing the item's URL as a cropped image, a close icon at the top end that calls
 * onClick with the item, and a bottom label that depends on the item's type.
 */
@Composable
fun ResourceItemCard(
    item: UploadedItem,
    onClick: (UploadedItem) -> Unit,
    modifier: Modifier = Modifier,
    sharedTransitionScope: SharedTransitionScope? = null,
    animatedVisibilityScope: AnimatedVisibilityScope? = null,
    onPreviewClick: (() -> Unit)? = null
) {
    val scope = sharedTransitionScope
    val animScope = animatedVisibilityScope

    Surface(
        modifier = modifier.size(64.dp),
        shape = RoundedCornerShape(8.dp),
    ) {
        Box(
            modifier = Modifier.fillMaxSize()
        ) {
            // Shared bounds are added only when both animation scopes and a preview action exist,
            // so cards without a preview never take part in the transition.
            val sharedModifier = if (scope != null && animScope != null && onPreviewClick != null) {
                with(scope) {
                    // The shared key is "preview_image_" plus the URL; a destination that uses the
                    // same key animates out of this card's bounds, clipped to the card's 8dp
                    // corners.
                    Modifier.sharedBounds(
                        sharedContentState = rememberSharedContentState(key = "preview_image_" + item.url),
                        animatedVisibilityScope = animScope,
                        clipInOverlayDuringTransition = OverlayClip(RoundedCornerShape(8.dp))
                    )
                }
            } else {
                Modifier
            }

            // The image is clipped before the shared modifier and the click, so the ripple and the
            // transition both keep the rounded corners.
            AsyncImage(
                model = item.url,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
                    .clip(RoundedCornerShape(8.dp))
                    .then(sharedModifier)
                    .then(
                        if (onPreviewClick != null) {
                            Modifier.clickable {
                                onPreviewClick()
                            }
                        } else {
                            Modifier
                        }
                    ),
                contentScale = ContentScale.Crop,
            )

            // Clickable comes before padding, so the touch target covers the padding as well as
            // the 16dp circle: 6+2 across and 2+6 down give a 24dp by 24dp hit area anchored at
            // the top end.
            Image(
                painter = painterResource(DrawableIds.common_ic_close),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .clickable { onClick(item) }
                    .padding(start = 6.dp, top = 2.dp, end = 2.dp, bottom = 6.dp)
                    .size(16.dp)
                    .background(Color.Black.copy(alpha = 0.4f), RoundedCornerShape(100.dp))
            )

            Box(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .fillMaxWidth()
                    .padding(2.dp)
                    .height(16.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // Subject items get a pill with an icon and the name; every other item gets the
                // name centred in a small circle.
                if (item is UploadedItem.Subject) {
                    ResourceSubjectLabel(item.name)
                } else {
                    ResourceImageIndexLabel(item.name)
                }
            }
        }
    }
}

@Composable
private fun ResourceSubjectLabel(name: String) {
    // The pill's width follows the text, and a long name is cut with an ellipsis on one line.
    Row(
        modifier = Modifier
            .height(16.dp)
            .background(Color.Black, RoundedCornerShape(16.dp))
            .padding(horizontal = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(2.dp)
    ) {
        Icon(
            painter = painterResource(DrawableIds.common_ic_subject),
            contentDescription = null,
            modifier = Modifier.size(10.dp),
            tint = Color(0xFF0086FF)
        )
        Text(
            text = name,
            color = Color.White,
            fontSize = 10.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = FontFamily.Default,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false))
        )
    }
}

@Composable
private fun ResourceImageIndexLabel(name: String) {
    // The circle is a fixed 16dp, so a name longer than a character or two ends in an ellipsis.
    Box(
        modifier = Modifier
            .size(16.dp)
            .background(Color.Black, RoundedCornerShape(100.dp)),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = name,
            color = Color.White,
            fontSize = 10.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = FontFamily.Default,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false))
        )
    }
}

// Removes the item at [index] and strips its "[@...]" reference from the prompt
fun removeUploadedItem(
    uploadedItems: List<UploadedItem>,
    prompt: String,
    index: Int,
    item: UploadedItem,
    viewModel: CreationViewModel
) {
    // The change is made on a copy, and the new list is sent to the view model instead of changing
    // the caller's list; removeAt throws IndexOutOfBoundsException when index is outside the list.
    val newItems = uploadedItems.toMutableList()
    newItems.removeAt(index)
    // Image tokens combine a localized prefix string with the item name, while other items use the
    // name alone: with prefix text P and name 2 the removed token is "[@P2]".
    val label = if (item is UploadedItem.Image) {
        AppContextHolder.getContext().getString(ResIds.c_ref_references_image) + item.name
    } else {
        item.name
    }
    // Every occurrence of the token is removed, so an item referenced twice in the prompt loses
    // both references.
    val newPrompt = prompt.replace("[@$label]", "")
    // Matches of whitespaceRegex become single spaces and the ends are trimmed, which closes the
    // gap left where the token stood.
    val cleanedPrompt = whitespaceRegex.replace(newPrompt, " ").trim()
    // The item list is dispatched before the new text, so handlers see the two updates in that
    // order.
    viewModel.dispatch(CreationIntent.UpdateUploadedItems(newItems))
    viewModel.dispatch(CreationIntent.UpdateInputText(cleanedPrompt))
}

// Opens a single or multiple image picker depending on [maxCount]
fun openImagePicker(
    maxCount: Int,
    context: Context,
    onPicked: (List<CropResult.PickedMedia>) -> Unit
) {
    // Without a FragmentActivity the function returns quietly and onPicked is never called.
    val activity = context as? FragmentActivity ?: return
    // The picker opens only from inside the ensureAuthorized callback, so nothing is picked unless
    // that callback runs.
    FaceInfoAuthDialog.ensureAuthorized {
        // A count of 1 opens the single picker and any larger count opens the multiple picker with
        // that limit; 0 or a negative count opens nothing.
        if (maxCount == 1) {
            with(CropResult) {
                // The single result is wrapped in a list so callers handle both paths through one
                // list-taking callback.
                activity.pickSingleImage({ onPicked(listOf(it)) })
            }
        } else if (maxCount > 1) {
            with(CropResult) {
                activity.pickMultipleImages(maxCount, onPicked)
            }
        }
    }
}
