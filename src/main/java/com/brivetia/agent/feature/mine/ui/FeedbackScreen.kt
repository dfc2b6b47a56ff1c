/*
 * Renders a feedback form in which tapping a predefined tag does two things: it toggles the tag in
 * the view model and writes or erases the tag's text in the free-text content. A bottom button
 * submits that content. FeedbackScreen reads FeedbackViewModel state, forwards text edits and
 * submits, and reacts to success or error through side effects. onTagSelected keeps the selected
 * tags and the typed content in step, and TagButton draws one tag. Tag clicks go through
 * onTagSelected rather than toggleTag alone, so the content text keeps matching the selection.
 */
package com.brivetia.agent.feature.mine.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.brivetia.agent.R
import unnamed.FeedbackUiState
import com.brivetia.agent.feature.api.viewmodel.FeedbackViewModel
import com.brivetia.base.core.toast.ToastHelper

/**
 * contentType and source are passed unchanged to submitFeedback. A feedbackStatus of 2 adds the
 * exception tag group above the contravene tags. A null screenTitle falls back to the default
 * report title string.
 */
@Composable
fun FeedbackScreen(
    contentType: String,
    source: String = "creation",
    feedbackStatus: Int = 1,
    screenTitle: String? = null,
    onNavigateBack: () -> Unit,
    viewModel: FeedbackViewModel = viewModel()
) {
    // Each recomposition reads the latest uiState, and the tag click lambdas below capture this
    // value, so onTagSelected works on the state as of the last composition.
    val uiState by viewModel.uiState.collectAsState()
    val contravenTags = stringArrayResource(R.array.feedback_contravene_tags).toList()
    val unexpectedTags = stringArrayResource(R.array.feedback_unexpected_tags).toList()
    val context = LocalContext.current
    // Resolved here because stringResource is composable and cannot be called inside the
    // LaunchedEffect coroutine below.
    val successMessage = stringResource(R.string.feedback_success)

    // Keyed on the flag, the effect re-runs only when submitSuccess changes. A change to false
    // does nothing, while true shows the toast and then leaves the screen.
    LaunchedEffect(uiState.submitSuccess) {
        if (uiState.submitSuccess) {
            ToastHelper.showSuccess(successMessage)
            onNavigateBack()
        }
    }

    // Keyed on the error value, so a message is shown once per change. clearError is called right
    // after the toast is shown.
    LaunchedEffect(uiState.error) {
        uiState.error?.let {
            ToastHelper.show(it)
            viewModel.clearError()
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFF272A34))
            .statusBarsPadding()
    ) {
        // Top bar
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(52.dp)
        ) {
            // The back arrow uses the same callback that a successful submission triggers.
            IconButton(
                onClick = onNavigateBack,
                modifier = Modifier.align(Alignment.CenterStart)
            ) {
                Icon(
                    Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = null,
                    tint = Color.White
                )
            }
            Text(
                text = screenTitle ?: stringResource(R.string.feedback_report_title),
                color = Color.White,
                fontSize = 18.sp,
                modifier = Modifier.align(Alignment.Center)
            )
        }

        // Scrollable content area
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 16.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(32.dp))

            // Exception section — only shown when feedbackStatus == 2
            if (feedbackStatus == 2) {
                Text(
                    text = stringResource(R.string.feedback_exception_title),
                    color = Color.White,
                    fontSize = 13.sp
                )

                Spacer(modifier = Modifier.height(16.dp))

                // Exception tags share selectedTags and content with the contravene tags, so a
                // string present in both arrays shows as selected in both groups at once.
                FlowRow(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    unexpectedTags.forEach { tag ->
                        TagButton(
                            text = tag,
                            selected = uiState.selectedTags.contains(tag),
                            onClick = { onTagSelected(viewModel, uiState, tag) }
                        )
                    }
                }

                Spacer(modifier = Modifier.height(16.dp))
            }

            // Contravene section
            Text(
                text = stringResource(R.string.feedback_contravene_title),
                color = Color.White,
                fontSize = 13.sp
            )

            Spacer(modifier = Modifier.height(16.dp))

            FlowRow(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                contravenTags.forEach { tag ->
                    TagButton(
                        text = tag,
                        selected = uiState.selectedTags.contains(tag),
                        onClick = { onTagSelected(viewModel, uiState, tag) }
                    )
                }
            }

            Spacer(modifier = Modifier.height(16.dp))

            // Other section
            Text(
                text = stringResource(R.string.feedback_other_title),
                color = Color.White,
                fontSize = 13.sp
            )

            Spacer(modifier = Modifier.height(16.dp))

            // Text input area
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(103.dp)
                    .background(
                        Color(0x1AFFFFFF),
                        shape = RoundedCornerShape(12.dp)
                    )
                    .padding(16.dp)
            ) {
                // The placeholder is drawn under the field only while content is exactly empty.
                // Content made only of spaces hides it, yet the submit button stays disabled.
                if (uiState.content.isEmpty()) {
                    Text(
                        text = stringResource(R.string.feedback_hint),
                        color = Color(0x66FFFFFF),
                        fontSize = 11.sp
                    )
                }
                // Typed text goes straight to onContentChange, so tag text added by onTagSelected
                // can be edited freely. After such an edit, deselecting the tag may no longer find
                // its text.
                BasicTextField(
                    value = uiState.content,
                    onValueChange = { viewModel.onContentChange(it) },
                    modifier = Modifier.fillMaxSize(),
                    textStyle = TextStyle(
                        color = Color.White,
                        fontSize = 11.sp
                    ),
                    cursorBrush = SolidColor(Color.White)
                )
            }

            Spacer(modifier = Modifier.height(32.dp))
        }

        // Submit button — fixed at bottom
        val isEmpty = uiState.content.isBlank()
        // Submission is gated on non-blank content, and selecting a tag writes its text into
        // content. Selecting any tag alone therefore enables the button: for example, empty
        // content plus tag "x" gives "x".
        val gradientBrush = androidx.compose.ui.graphics.Brush.horizontalGradient(
            colors = listOf(Color(0xFFE0DDFF), Color(0xFF94D8FF))
        )
        // Clip comes before background so the gradient or dim fill takes the rounded shape. Clicks
        // are disabled while content is blank or a submission is running, which blocks a second
        // submit during the first.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
                .height(48.dp)
                .clip(RoundedCornerShape(12.dp))
                .then(
                    if (!isEmpty)
                        Modifier.background(gradientBrush)
                    else
                        Modifier.background(Color(0x1AFFFFFF))
                )
                .clickable(
                    enabled = !isEmpty && !uiState.isSubmitting,
                    onClick = { viewModel.submitFeedback(contentType, source) }
                ),
            contentAlignment = Alignment.Center
        ) {
            // The spinner replaces the label while isSubmitting is true. The button keeps its size
            // because the Box height is fixed at 48.dp.
            if (uiState.isSubmitting) {
                CircularProgressIndicator(
                    modifier = Modifier.size(24.dp),
                    color = Color.Black
                )
            } else {
                Text(
                    text = stringResource(R.string.feedback_submit),
                    color = if (!isEmpty) Color.Black else Color(0x4DFFFFFF),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        }

        // Reserves space for the navigation bar so the submit button sits above it.
        Spacer(modifier = Modifier.windowInsetsBottomHeight(WindowInsets.navigationBars))
    }
}

/**
 * Toggles a tag in the view model and mirrors the change in the content text, where tags are
 * separated by single spaces.
 */
fun onTagSelected(viewModel: FeedbackViewModel, uiState: FeedbackUiState, tag: String) {
    // Membership is read from the passed snapshot before toggleTag runs, so the branch follows the
    // state the user saw when tapping.
    val wasSelected = uiState.selectedTags.contains(tag)
    viewModel.toggleTag(tag)
    // The new text is built from this same snapshot, not from state updated by toggleTag.
    val currentContent = uiState.content

    // Selecting appends the tag with one leading space unless content is empty. For example,
    // "slow" plus tag "spam" gives "slow spam".
    val newContent = if (!wasSelected) {
        // 选中：content 末尾追加 tag
        if (currentContent.isNotEmpty()) "$currentContent $tag" else tag
    } else {
        // 取消：从 content 中清除 tag 文本
        if (currentContent == tag) {
            "" // 整个 content 就是它
        } else if (currentContent.startsWith("$tag ")) {
            // Removes the tag and its trailing space: "spam slow" with tag "spam" becomes "slow".
            currentContent.substring(tag.length + 1) // 开头，删"tag "
        } else if (currentContent.endsWith(" $tag")) {
            // Removes the leading space and the tag: "slow spam" with tag "spam" becomes "slow".
            currentContent.substring(0, currentContent.length - tag.length - 1) // 结尾，删" tag"
        } else if (currentContent.contains(" $tag ")) {
            // Collapses " tag " to one space: "a spam b" becomes "a b". Every such occurrence is
            // replaced.
            currentContent.replace(" $tag ", " ") // 中间
        } else {
            // The tag was not found as a whole space-delimited word, for example after the user
            // edited it. Content stays as is, while the tag is still deselected.
            currentContent
        }
    }
    // Called in every case, including when the text did not change.
    viewModel.onContentChange(newContent)
}

/**
 * Draws one pill-shaped tag. Selection adds a gradient border and switches the text to bold white.
 */
@Composable
fun TagButton(
    text: String,
    selected: Boolean,
    onClick: () -> Unit
) {
    val gradientBrush = androidx.compose.ui.graphics.Brush.horizontalGradient(
        colors = listOf(Color(0xFF94D8FF), Color(0xFFE0DDFF))
    )
    // The border comes after the background so it draws over the fill. clickable precedes padding,
    // so the padded area also responds to taps.
    Box(
        modifier = Modifier
            .height(28.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(Color(0x1AFFFFFF))
            .then(
                if (selected) Modifier.border(
                    width = 1.dp,
                    brush = gradientBrush,
                    shape = RoundedCornerShape(8.dp)
                ) else Modifier
            )
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp),
        contentAlignment = Alignment.Center
    ) {
        // Unselected text uses a partly transparent white, so selected tags stand out.
        Text(
            text = text,
            color = if (selected) Color.White else Color(0xB2FFFFFF),
            fontSize = 13.sp,
            fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal
        )
    }
}
