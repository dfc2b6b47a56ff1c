/*
 * Renders the creation screen's input card: a rounded translucent box holding one of four input
 * layouts, chosen from the selected task type and model, followed by the shared toolbar. Each
 * layout reads the view model's uiState and sends every edit back through viewModel.dispatch with
 * a CreationIntent, so the view model owns the text, uploaded items and segments. Values that
 * long-lived callbacks read later are wrapped in rememberUpdatedState. These callbacks include the
 * image picker, the crop activity, sheets and the delete dialog, and the wrapping lets them see
 * the current lists rather than the ones from when they were created. The multi-frame layout sends
 * images with mixed aspect ratios through a crop screen. The normal layout manages @-mention tags
 * for uploaded images and subjects, with a limited-use confirmation dialog before a referenced tag
 * is deleted.
 */
package com.brivetia.agent.feature.creation.ui.widget

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.brivetia.agent.feature.common.dialog.CommonDialog
import com.brivetia.agent.feature.creation.ui.activity.MultiImgCropActivity
import com.brivetia.agent.feature.creation.ui.dialog.SettingsBottomSheet
import com.brivetia.agent.feature.creation.ui.dialog.SubjectBottomSheet
import com.brivetia.agent.feature.creation.viewmodel.CreationIntent
import com.brivetia.agent.feature.creation.viewmodel.CreationViewModel
import com.brivetia.agent.feature.model.Material
import com.brivetia.agent.feature.model.ModelId
import com.brivetia.agent.feature.model.SelectionSetting
import com.brivetia.agent.feature.model.TaskType
import com.brivetia.agent.feature.model.UploadedItem
import com.brivetia.base.core.toast.ToastHelper
import kotlinx.coroutines.launch
import unnamed.AppContextHolder
import unnamed.CropResult
import unnamed.AppLogger
import unnamed.AppPreferences
import unnamed.StringResourceIds as CommonStrings
import unnamed.ComposeTaggedEditText
import unnamed.CreationInputToolbar
import unnamed.CreationStrings
import unnamed.LoginRouterProvider
import unnamed.PreviewRequest
import unnamed.ReferenceSelectPopup
import unnamed.UserSessionManager
import unnamed.buildSettingOptions

/**
 * Log tag used only by the multi-frame add-image diagnostics further down.
 */
private const val TAG = "MultiFrameCrop"

/**
 * 创作输入区总入口。
 */
@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
fun CreationInputArea(
    viewModel: CreationViewModel,
    modifier: Modifier = Modifier,
    sharedTransitionScope: SharedTransitionScope? = null,
    animatedVisibilityScope: AnimatedVisibilityScope? = null,
    onResourceClick: ((PreviewRequest) -> Unit)? = null
) {
    // Lifecycle-aware collection: new configs only arrive while the screen is at least started,
    // and each one recomposes the card.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val config = uiState.config
    // With no selected mode the whole input area, toolbar included, renders nothing.
    val mode = remember(config) { config.selectedMode } ?: return
    val selectedModel = config.selectedModel

    Column(modifier = modifier.fillMaxWidth()) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White.copy(alpha = 0.04f), RoundedCornerShape(20.dp))
                .border(1.dp, Color.White.copy(alpha = 0.08f), RoundedCornerShape(20.dp))
                .padding(12.dp)
        ) {
            Column(modifier = Modifier.fillMaxWidth()) {
                when {
                    // Branch order matters: text-only task types win regardless of model, and
                    // IMG2VIDEO picks a layout by model id. IMG2VIDEO with any other model, or
                    // with no model, falls through to the normal layout.
                    mode.type == TaskType.TEXT2VIDEO || mode.type == TaskType.TEXT2IMAGE ->
                        TextOnlyInputContent(viewModel)
                    mode.type == TaskType.IMG2VIDEO && selectedModel?.modelId == ModelId.VIDU_Q3 ->
                        Img2VideoInputContent(viewModel, sharedTransitionScope, animatedVisibilityScope, onResourceClick)
                    mode.type == TaskType.IMG2VIDEO && selectedModel?.modelId == ModelId.VIDU_Q2 ->
                        MultiFrameInputContent(viewModel, sharedTransitionScope, animatedVisibilityScope, onResourceClick)
                    else ->
                        NormalInputContent(viewModel, sharedTransitionScope, animatedVisibilityScope, onResourceClick)
                }
                // The toolbar is drawn under whichever input layout was chosen.
                CreationInputToolbar(viewModel)
            }
        }
    }
}

/**
 * A composable getter, so each read builds a fresh Modifier. Callers append their own
 * focusRequester to it. The editor grows between 80 and 280 dp.
 */
private val editTextModifier: Modifier
    @Composable get() = Modifier
        .fillMaxWidth()
        .padding(vertical = 5.dp)
        .heightIn(min = 80.dp, max = 280.dp)

@Composable
private fun TextOnlyInputContent(viewModel: CreationViewModel) {
    // Reads the state's value directly, so this layout recomposes on every uiState change.
    val selectedModel = viewModel.uiState.collectAsStateWithLifecycle().value.config.selectedModel

    // An empty string stands in when no model is selected, so the editor never receives null.
    val inputText by rememberUpdatedState(selectedModel?.inputText ?: "")

    val focusRequester = remember { FocusRequester() }
    // Keyed on Unit, so focus is requested once when this layout enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { focusRequester.requestFocus() }

    // The @-position hook is null, the delete-confirmation check always answers false and the
    // tag-removal callback is empty. So, unlike in the normal layout, tags here have no side
    // effects. Only the length-limit toast is active.
    ComposeTaggedEditText(
        inputText,
        { newText -> viewModel.dispatch(CreationIntent.UpdateInputText(newText)) },
        editTextModifier.focusRequester(focusRequester),
        AppContextHolder.context.getString(CreationStrings.creation_input_thoughts_placeholder),
        null,
        { false },
        { },
        { ToastHelper.show(CreationStrings.creation_text_length_limit_message) }
    )
}

@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
private fun Img2VideoInputContent(
    viewModel: CreationViewModel,
    sharedTransitionScope: SharedTransitionScope? = null,
    animatedVisibilityScope: AnimatedVisibilityScope? = null,
    onResourceClick: ((PreviewRequest) -> Unit)? = null
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val config = uiState.config
    val selectedMode = config.selectedMode ?: return
    val selectedModel = config.selectedModel

    // The State object itself is kept, as well as its value, so startCroppingBody can read the
    // current list after the asynchronous picker returns.
    val uploadedItemsState = rememberUpdatedState(selectedModel?.uploadedItems ?: emptyList())
    val uploadedItems by uploadedItemsState
    val inputText by rememberUpdatedState(selectedModel?.inputText ?: "")
    // Falls back to 7 slots when no model is selected.
    val maxResourceItems by rememberUpdatedState(selectedModel?.maxResourceItems ?: 7)

    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val focusRequester = remember { FocusRequester() }
    LaunchedEffect(Unit) { focusRequester.requestFocus() }

    Img2VideoResourceList(
        selectedMode,
        maxResourceItems,
        {
            // Requests only the slots left, so with 7 allowed and 5 uploaded at most 2. The list
            // is read again when the result arrives; images whose ratios differ by more than 20%
            // go through the crop page first (startCroppingBody).
            openImagePicker(maxResourceItems - uploadedItems.size, context) { picks ->
                val infos = picks.map { pick -> CropResult.LocalImageInfo(pick.uri, pick.width, pick.height) }
                startCroppingBody(selectedModel, infos, uploadedItemsState, viewModel, context, scope)
            }
        },
        { index, item -> removeUploadedItem(uploadedItems, inputText, index, item, viewModel) },
        sharedTransitionScope,
        animatedVisibilityScope,
        onResourceClick
    )

    // The delete-confirmation check returns false, so removing a tag here drops the matching
    // uploaded item immediately, without a dialog.
    ComposeTaggedEditText(
        inputText,
        { newText -> viewModel.dispatch(CreationIntent.UpdateInputText(newText)) },
        editTextModifier.focusRequester(focusRequester),
        AppContextHolder.context.getString(CreationStrings.creation_input_thoughts_placeholder),
        null,
        { false },
        { tag ->
            val prefix = AppContextHolder.context.getString(CreationStrings.c_ref_references_image)
            // Image tags are the reference prefix followed by the item name, while other items
            // match on their bare name. Every item whose tag equals the removed one is filtered
            // out.
            viewModel.dispatch(
                CreationIntent.UpdateUploadedItems(
                    uploadedItems.filter { item ->
                        (if (item is UploadedItem.Image) prefix + item.name else item.name) != tag
                    }
                )
            )
        },
        { ToastHelper.show(CreationStrings.creation_text_length_limit_message) }
    )
}

@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
private fun MultiFrameInputContent(
    viewModel: CreationViewModel,
    sharedTransitionScope: SharedTransitionScope? = null,
    animatedVisibilityScope: AnimatedVisibilityScope? = null,
    onResourceClick: ((PreviewRequest) -> Unit)? = null
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val config = uiState.config
    val selectedMode = config.selectedMode ?: return
    val selectedModel = config.selectedModel

    // The State object is passed to the segment-filling helpers so they read the segment list as
    // it is when picking or cropping finishes.
    val segmentsState = rememberUpdatedState(selectedModel?.multiFrameSegments ?: emptyList())
    val segments by segmentsState
    val maxResourceItems by rememberUpdatedState(selectedModel?.maxResourceItems ?: 7)

    val context = LocalContext.current
    val focusRequester = remember { FocusRequester() }
    LaunchedEffect(Unit) { focusRequester.requestFocus() }

    // The editor shows the next prompt of the selected segment, or nothing when none is selected
    val selectedIndex by rememberUpdatedState(segments.indexOfFirst { it.isSelect })
    // When nothing is selected, selectedIndex is -1 and the editor shows an empty string.
    val nextPrompt by rememberUpdatedState(if (selectedIndex >= 0) segments[selectedIndex].nextPrompt else "")

    // Index of the segment whose settings sheet is open, -1 when closed
    var settingsIndex by remember { mutableStateOf(-1) }
    // Coroutines launched from this scope are cancelled when the layout leaves composition, which
    // would drop a pending segment fill.
    val scope = rememberCoroutineScope()

    // After the add handler, the callbacks do three things. The first clears one segment's image
    // but keeps the segment. The second marks exactly the tapped segment as selected and deselects
    // all others. The third opens the settings sheet for that index.
    MultiFrameResourceList(
        selectedMode,
        maxResourceItems,
        selectedIndex,
        segments,
        {
            // Slots are counted by filled images, not by segment count. For example, with 7
            // allowed and 3 segments holding images, up to 4 more can be picked.
            val imageCount = segments.count { it.image != null }
            val remaining = maxResourceItems - imageCount
            openImagePicker(remaining, context) { picks ->
                val pickedInfos = picks.map { CropResult.LocalImageInfo(it.uri, it.width, it.height) }
                // New images are numbered after the existing count. With 3 images already present,
                // two picks are named "4" and "5". The uri serves as both url and originalUrl.
                val newImages = picks.mapIndexed { index, pick ->
                    UploadedItem.Image(
                        pick.uri.toString(),
                        (index + imageCount + 1).toString(),
                        pick.uri.toString(),
                        pick.width,
                        pick.height
                    )
                }
                AppLogger.d(
                    TAG,
                    "===== onAddMediaClick callback: imageCount=$imageCount remaining=$remaining segments.size=" +
                        "${segments.size} result.size=${picks.size} ====="
                )
                // Diagnostics only: these loops log each segment and each pick and change no
                // state.
                segments.forEachIndexed { index, segment ->
                    val image = segment.image
                    val imageText = if (image != null) {
                        "url=${image.url} originalUrl=${image.originalUrl} name=${image.name} w=${image.width} " +
                            "h=${image.height} origW=${image.originalWidth} origH=${image.originalHeight}"
                    } else {
                        "null"
                    }
                    AppLogger.d(TAG, "segment[$index] isSelect=${segment.isSelect} image=$imageText")
                }
                picks.forEachIndexed { index, pick ->
                    AppLogger.d(TAG, "pickResult[$index] uri=${pick.uri} w=${pick.width} h=${pick.height}")
                }

                // Ratios from existing and new images are pooled, and unknown sizes are skipped.
                // For example, 1080x1920 (0.5625) with 1920x1080 (1.78) gives max/min of about
                // 3.16, which is over 1.2, so cropping is needed. By contrast, 1000x1000 with
                // 1100x1000 gives 1.1, so no crop. Fewer than two known ratios never triggers
                // cropping.
                val allRatios = mutableListOf<Float>()
                segments.mapNotNull { it.image }.forEachIndexed { index, image ->
                    val ratio = aspectRatioOf(image.width, image.height, image.originalWidth, image.originalHeight)
                    AppLogger.d(
                        TAG,
                        "existing[$index] w=${image.width} h=${image.height} origW=${image.originalWidth} " +
                            "origH=${image.originalHeight} ratio=$ratio"
                    )
                    if (ratio != null) allRatios.add(ratio)
                }
                newImages.forEachIndexed { index, image ->
                    val ratio = aspectRatioOf(image.width, image.height, image.originalWidth, image.originalHeight)
                    AppLogger.d(
                        TAG,
                        "new[$index] w=${image.width} h=${image.height} origW=${image.originalWidth} " +
                            "origH=${image.originalHeight} ratio=$ratio"
                    )
                    if (ratio != null) allRatios.add(ratio)
                }

                // Crop when the aspect ratios of all frames differ by more than 20%
                val needsCrop = allRatios.size >= 2 && allRatios.max() / allRatios.min() > 1.2f
                AppLogger.d(
                    TAG,
                    "allRatios=$allRatios max=${allRatios.maxOrNull()} min=${allRatios.minOrNull()} needsCrop=$needsCrop"
                )

                if (needsCrop) {
                    // This snapshot of existing images is taken now and passed on, so the cropped
                    // results can be matched against the images as they were when the crop
                    // started.
                    val pickList1Images = segments.mapNotNull { it.image }
                    val pickList1 = pickList1Images.map { it.toPickImageData() }
                    val pickList2 = newImages.map { it.toPickImageData() }
                    // Existing images come first and new ones after, which is why firstNewIndex
                    // equals the number of existing images.
                    val pickList = pickList1 + pickList2
                    // The crop screen starts at the first new image, which follows all existing
                    // images in the crop list.
                    val firstNewIndex = pickList1.size
                    AppLogger.d(
                        TAG,
                        "[Crop] enter crop, pickList1.size=${pickList1.size} pickList2.size=${pickList2.size} " +
                            "firstNewIndex=$firstNewIndex"
                    )
                    pickList.forEachIndexed { index, image ->
                        AppLogger.d(TAG, "[Crop] pickList[$index] originUri=${image.originUri} imageName=${image.imageName}")
                    }
                    // The crop screen receives every image, not just the new ones, so all frames
                    // can be brought to a common shape.
                    MultiImgCropActivity.launch(context, ArrayList(pickList), firstNewIndex) { croppedList ->
                        AppLogger.d(TAG, "[Crop] callback croppedList=${croppedList?.size}")
                        // A null result leaves the segments unchanged, and the new picks are
                        // discarded.
                        if (croppedList != null) {
                            scope.launch {
                                createFillCroppedSegments(viewModel, segmentsState, pickList1Images, croppedList, context, pickedInfos)
                            }
                        }
                    }
                } else {
                    AppLogger.d(TAG, "[NoCrop] enter no-crop branch")
                    scope.launch {
                        // Without cropping, the picked images go straight to the uncropped fill,
                        // using the segment list that is current at that moment.
                        createFillUncroppedSegments(viewModel, segmentsState, pickedInfos.toMutableList(), context)
                    }
                }
            }
        },
        { index, _ ->
            viewModel.dispatch(
                CreationIntent.UpdateMultiFrameSegments(
                    segments.mapIndexed { i, segment -> if (i == index) segment.copy(image = null) else segment }
                )
            )
        },
        { index ->
            viewModel.dispatch(
                CreationIntent.UpdateMultiFrameSegments(
                    segments.mapIndexed { i, segment -> segment.copy(isSelect = i == index) }
                )
            )
        },
        { index -> settingsIndex = index },
        sharedTransitionScope,
        animatedVisibilityScope,
        onResourceClick
    )

    ComposeTaggedEditText(
        nextPrompt,
        { newText ->
            if (selectedIndex >= 0) {
                // Only the selected segment's nextPrompt is replaced. With no selection, typing is
                // dropped and the editor keeps showing empty text.
                viewModel.dispatch(
                    CreationIntent.UpdateMultiFrameSegments(
                        segments.mapIndexed { index, segment ->
                            if (index == selectedIndex) segment.copy(nextPrompt = newText) else segment
                        }
                    )
                )
            }
        },
        editTextModifier.focusRequester(focusRequester),
        AppContextHolder.context.getString(CreationStrings.creation_input_thoughts_placeholder),
        null,
        { false },
        { },
        { ToastHelper.show(CreationStrings.creation_text_length_limit_message) }
    )

    // The sheet shows while settingsIndex is non-negative. If that index no longer exists in the
    // segment list, nothing is drawn.
    if (settingsIndex >= 0) {
        val segment = segments.getOrNull(settingsIndex)
        if (segment != null) {
            SettingsBottomSheet(
                buildSettingOptions(segment.selectionSetting),
                { settingsIndex = -1 },
                { setting ->
                    viewModel.dispatch(
                        CreationIntent.UpdateMultiFrameSegments(
                            segments.mapIndexed { index, item ->
                                if (index == settingsIndex) item.copy(selectionSetting = setting as SelectionSetting) else item
                            }
                        )
                    )
                    // Reset only after the dispatch, because the mapIndexed above reads
                    // settingsIndex. Resetting first would make it -1 and update no segment.
                    settingsIndex = -1
                }
            )
        }
    }
}

@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
private fun NormalInputContent(
    viewModel: CreationViewModel,
    sharedTransitionScope: SharedTransitionScope? = null,
    animatedVisibilityScope: AnimatedVisibilityScope? = null,
    onResourceClick: ((PreviewRequest) -> Unit)? = null
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val config = uiState.config
    val selectedMode = config.selectedMode ?: return
    val selectedModel = config.selectedModel

    val uploadedItems by rememberUpdatedState(selectedModel?.uploadedItems ?: emptyList())
    val inputText by rememberUpdatedState(selectedModel?.inputText ?: "")
    val maxResourceItems by rememberUpdatedState(selectedModel?.maxResourceItems ?: 7)

    val context = LocalContext.current
    val focusRequester = remember { FocusRequester() }
    LaunchedEffect(Unit) { focusRequester.requestFocus() }

    // The reference popup opens when '@' is typed and there is at least one uploaded item to
    // reference.
    var showReferencePopup by remember { mutableStateOf(false) }
    // Position of the '@' that opened the reference popup
    var atPosition by remember { mutableStateOf(-1) }
    // A non-null value triggers the confirmation dialog in the LaunchedEffect at the end of this
    // function.
    var pendingDeleteTag by remember { mutableStateOf<String?>(null) }
    var showSubjectSheet by remember { mutableStateOf(false) }

    ReferenceSelectPopup(
        true,
        showReferencePopup,
        uploadedItems,
        { item ->
            showReferencePopup = false
            // Builds the same tag text that the delete and filter code later matches: prefix plus
            // name for images, the bare name otherwise.
            val displayName = if (item is UploadedItem.Image) {
                context.getString(CreationStrings.c_ref_references_image) + item.name
            } else {
                item.name
            }
            // The tag is merged at the '@' position. A null result leaves the text unchanged, and
            // this path shows no toast, unlike the subject and image paths.
            val newText = mergeTagText(inputText, "[@$displayName]", atPosition)
            if (newText != null) {
                viewModel.dispatch(CreationIntent.UpdateInputText(newText))
            }
        }
    )

    NormalResourceList(
        selectedMode,
        maxResourceItems,
        {
            // Users who are not logged in are routed to login instead of seeing the subject sheet.
            if (!UserSessionManager.isLoggedIn()) {
                LoginRouterProvider.login2()
            } else {
                showSubjectSheet = true
            }
        },
        { index, item -> removeUploadedItem(uploadedItems, inputText, index, item, viewModel) },
        sharedTransitionScope,
        animatedVisibilityScope,
        onResourceClick
    )

    ComposeTaggedEditText(
        inputText,
        { newText ->
            viewModel.dispatch(CreationIntent.UpdateInputText(newText))
            // Closes the popup once the '@' it was opened for is gone. For example, with
            // atPosition 5, deleting that character leaves newText[5] as something else, or the
            // text shorter than 6, and the popup closes.
            if (showReferencePopup &&
                (atPosition < 0 || atPosition >= newText.length || newText[atPosition] != '@')
            ) {
                showReferencePopup = false
            }
        },
        editTextModifier.focusRequester(focusRequester),
        AppContextHolder.context.getString(CreationStrings.creation_input_thoughts_placeholder),
        { position ->
            if (uploadedItems.isNotEmpty()) {
                // Remembers where the '@' was typed so the selected tag replaces it there.
                atPosition = position
                showReferencePopup = true
            }
        },
        { tag ->
            // Ask for confirmation before deleting a tag that references an uploaded item
            val prefix = AppContextHolder.context.getString(CreationStrings.c_ref_references_image)
            val isSubject = uploadedItems.any { it is UploadedItem.Subject && it.name == tag }
            val isImage = uploadedItems.any { it is UploadedItem.Image && prefix + it.name == tag }
            when {
                // After three confirmed deletions (counted at the dialog's confirm) the check
                // answers false, so no confirmation is requested again.
                AppPreferences.INSTANCE.getDelMentionTimes() >= 3 -> false
                // Tags that match no uploaded subject or image need no confirmation.
                !isSubject && !isImage -> false
                else -> {
                    // Storing the tag launches the dialog effect, and returning true reports that
                    // confirmation is pending.
                    pendingDeleteTag = tag
                    true
                }
            }
        },
        { tag ->
            val prefix = AppContextHolder.context.getString(CreationStrings.c_ref_references_image)
            // Drops every uploaded item whose tag text equals the removed tag, using the same
            // prefix rule as the other paths.
            viewModel.dispatch(
                CreationIntent.UpdateUploadedItems(
                    uploadedItems.filter { item ->
                        (if (item is UploadedItem.Image) prefix + item.name else item.name) != tag
                    }
                )
            )
        },
        { ToastHelper.show(CreationStrings.creation_text_length_limit_message) }
    )

    if (showSubjectSheet) {
        // Recomputed whenever uploadedItems changes, giving the sheet the ids of subjects already
        // added.
        val selectedSubjectIds = remember(uploadedItems) {
            uploadedItems.filterIsInstance<UploadedItem.Subject>().map { it.material.id }.toSet()
        }
        SubjectBottomSheet(
            { showSubjectSheet = false },
            { element ->
                val newText = mergeTagText(inputText, "[@${element.name}]")
                // A null merge means the tag does not fit within the text limit, so nothing is
                // added and a toast explains why.
                if (newText == null) {
                    ToastHelper.show(CreationStrings.creation_subject_tag_length_limit_message)
                } else {
                    viewModel.dispatch(CreationIntent.UpdateInputText(newText))
                    val name = element.name
                    // The subject's content is taken from its first component, or is empty when
                    // there are none.
                    val content = element.components.firstOrNull()?.content ?: ""
                    val material = Material(element.id, element.version)
                    // The subject item is added with no duplicate check against existing subjects.
                    viewModel.dispatch(
                        CreationIntent.UpdateUploadedItems(uploadedItems + UploadedItem.Subject(content, name, material))
                    )
                }
            },
            { element ->
                viewModel.dispatch(
                    CreationIntent.UpdateUploadedItems(
                        uploadedItems.filterNot { it is UploadedItem.Subject && it.material.id == element.id }
                    )
                )
                // Removes every occurrence of the subject's tag and trims only the ends. Inner
                // double spaces stay, unlike in the dialog path, which collapses them.
                viewModel.dispatch(
                    CreationIntent.UpdateInputText(inputText.replace("[@${element.name}]", "").trim())
                )
            },
            {
                // The subject sheet is closed before the picker opens, and the picker is limited
                // to the slots left.
                showSubjectSheet = false
                openImagePicker(maxResourceItems - uploadedItems.size, context) { picks ->
                    val names = nextAvailableNumbers(uploadedItems, picks.size)
                    val prefix = context.getString(CreationStrings.c_ref_references_image)
                    val images = picks.mapIndexed { index, pick ->
                        UploadedItem.Image(pick.uri.toString(), names[index], pick.uri.toString())
                    }
                    // Tags are merged one at a time and the loop stops at the first one that does
                    // not fit. For example, with three picks where the second overflows, only the
                    // first image is added and a single toast is shown.
                    var text = inputText
                    val added = ArrayList<UploadedItem.Image>()
                    for (image in images) {
                        val newText = mergeTagText(text, "[@$prefix${image.name}]")
                        if (newText == null) {
                            ToastHelper.show(CreationStrings.creation_subject_tag_length_limit_message)
                            break
                        }
                        added.add(image)
                        text = newText
                    }
                    // Nothing is dispatched when no tag fit. Otherwise the items are dispatched
                    // first, then the text.
                    if (added.isNotEmpty()) {
                        viewModel.dispatch(CreationIntent.UpdateUploadedItems(uploadedItems + added))
                        viewModel.dispatch(CreationIntent.UpdateInputText(text))
                    }
                }
            },
            selectedSubjectIds,
            uploadedItems.size
        )
    }

    // Keyed on pendingDeleteTag. The effect reruns on each change and returns early when the value
    // is cleared back to null.
    LaunchedEffect(pendingDeleteTag) {
        val tag = pendingDeleteTag ?: return@LaunchedEffect
        CommonDialog.Builder().apply {
            title(AppContextHolder.context.getString(CreationStrings.creation_subject_tag_delete_title))
            message(AppContextHolder.context.getString(CreationStrings.creation_subject_tag_delete_message, tag))
            cancelText(AppContextHolder.context.getString(CommonStrings.cancel))
            confirmText(AppContextHolder.context.getString(CommonStrings.confirm))
            onDismiss { pendingDeleteTag = null }
            onConfirm {
                val prefix = AppContextHolder.context.getString(CreationStrings.c_ref_references_image)
                // Every occurrence of the tag is removed, not just the one being deleted.
                val withoutTag = inputText.replace("[@$tag]", "")
                // Matches of whitespaceRegex become single spaces and the ends are trimmed,
                // tidying the gap the tag leaves behind.
                viewModel.dispatch(CreationIntent.UpdateInputText(whitespaceRegex.replace(withoutTag, " ").trim()))
                viewModel.dispatch(
                    CreationIntent.UpdateUploadedItems(
                        uploadedItems.filter { item ->
                            (if (item is UploadedItem.Image) prefix + item.name else item.name) != tag
                        }
                    )
                )
                // Raises the counter that the delete-confirmation check reads. Going from 2 to 3
                // means later deletions no longer ask for confirmation.
                AppPreferences.INSTANCE.setDelMentionTimes(AppPreferences.INSTANCE.getDelMentionTimes() + 1)
                // Clearing the tag matters because the effect is keyed on its value: without the
                // reset, deleting the same tag again would not relaunch the dialog.
                pendingDeleteTag = null
            }
            onCancel { pendingDeleteTag = null }
        }.show()
    }
}

// Width/height ratio, preferring the current size and falling back to the original size
private fun aspectRatioOf(width: Int?, height: Int?, originalWidth: Int?, originalHeight: Int?): Float? {
    // Non-positive or null current sizes fall back to the original size. For example, width null,
    // height 1080 and originalWidth 1920 give 1920 / 1080 ≈ 1.78. If either side is still unknown,
    // the result is null.
    val resolvedWidth = width?.takeIf { it > 0 } ?: originalWidth?.takeIf { it > 0 }
    val resolvedHeight = height?.takeIf { it > 0 } ?: originalHeight?.takeIf { it > 0 }
    return if (resolvedHeight != null && resolvedWidth != null) resolvedWidth.toFloat() / resolvedHeight else null
}
