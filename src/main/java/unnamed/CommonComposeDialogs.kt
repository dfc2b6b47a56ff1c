/*
 * Shows a modal dialog with its own dark scrim and a centered, rounded panel holding an optional
 * close icon, an optional title, a scrollable message and one or two pill-shaped buttons.
 * CommonComposeDialog opens the platform Dialog, draws the scrim and passes its text and callbacks
 * to CommonDialogPanel. CommonDialogPanel lays out the content and draws each button through
 * DialogActionButton. The one onDismiss callback is reached by back press, scrim taps and the
 * close icon. The private style values at the end of the file are shared by the panel and the
 * buttons.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun CommonComposeDialog(
    message: String,
    primaryText: String,
    primaryAction: () -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    title: String? = null,
    secondaryText: String? = null,
    secondaryAction: (() -> Unit)? = null,
    showClose: Boolean = false,
    dismissOnBackPress: Boolean = true,
    dismissOnClickOutside: Boolean = true,
) {
    // Turning off usePlatformDefaultWidth lets the full-size scrim Box set the content size, so
    // the panel's width comes only from the limits in CommonDialogPanel.
    val properties = androidx.compose.ui.window.DialogProperties(
        dismissOnBackPress = dismissOnBackPress,
        dismissOnClickOutside = dismissOnClickOutside,
        usePlatformDefaultWidth = false,
    )

    androidx.compose.ui.window.Dialog(
        onDismissRequest = onDismiss,
        properties = properties,
    ) {
        // 自定义遮罩
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(scrimColor)
                .pointerInput(dismissOnClickOutside, onDismiss) {
                    // The pointerInput keys are dismissOnClickOutside and onDismiss, so this block
                    // restarts when either changes. When the flag is false, nothing listens and
                    // scrim taps do nothing.
                    if (dismissOnClickOutside) detectTapGestures { onDismiss() }
                },
            contentAlignment = Alignment.Center,
        ) {
            // The caller's modifier is applied to the panel, not to the dialog window or the
            // scrim.
            CommonDialogPanel(
                title = title,
                message = message,
                primaryText = primaryText,
                primaryAction = primaryAction,
                secondaryText = secondaryText,
                secondaryAction = secondaryAction,
                closeAction = onDismiss,
                showClose = showClose,
                modifier = modifier,
            )
        }
    }
}

@Composable
fun CommonDialogPanel(
    title: String?,
    message: String,
    primaryText: String,
    primaryAction: () -> Unit,
    secondaryText: String?,
    secondaryAction: (() -> Unit)?,
    closeAction: () -> Unit,
    showClose: Boolean,
    modifier: Modifier = Modifier,
) {
    // A blank secondary label counts as no secondary button
    val secondaryLabel = if (secondaryText.isNullOrBlank()) null else secondaryText

    // Order matters here. The 38dp side padding comes before fillMaxWidth and the 343dp cap, so on
    // a 390dp-wide screen the panel is 390 - 76 = 314dp, and on wide screens it stops at 343dp.
    // The empty tap detector consumes taps on the panel, so they never reach the scrim's dismiss
    // handler.
    Column(
        modifier = modifier
            .padding(horizontal = 38.dp)
            .fillMaxWidth()
            .widthIn(max = 343.dp)
            .clip(panelShape)
            .background(panelColor)
            .pointerInput(Unit) { detectTapGestures { } },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        if (showClose) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 4.dp, end = 8.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                // The padding comes after clip and singleClick, so the rounded clickable area
                // reaches 4dp past the icon on every side.
                Box(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .clip(RoundedCornerShape(12.dp))
                        .singleClick(onClick = closeAction)
                        .padding(4.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    Image(
                        painter = painterResource(id = DrawableIds.common_ic_close),
                        contentDescription = null,
                    )
                }
            }
        }

        // A blank title is treated like a null title and takes no space.
        if (!title.isNullOrBlank()) {
            // When the close row is shown it already sits above the title, so the title drops its
            // own 16dp top padding.
            Text(
                text = title,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 16.dp,
                        top = if (showClose) 0.dp else 16.dp,
                        end = 16.dp,
                    ),
                color = Color.White,
                textAlign = TextAlign.Center,
                style = TextStyle(
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 22.sp,
                ),
            )
        }

        // The message's top gap depends on what sits above it. With a title it is 12dp. With no
        // title but a close icon it is 8dp. With neither it is 16dp.
        val contentTopPadding = when {
            !title.isNullOrBlank() -> 12.dp
            showClose -> 8.dp
            else -> 16.dp
        }

        // The padding is applied before heightIn, so the 300dp cap covers only the scrolling area.
        // A longer message scrolls inside it, and the buttons below stay in place.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 16.dp,
                    top = contentTopPadding,
                    end = 16.dp,
                )
                .heightIn(max = 300.dp)
                .verticalScroll(rememberScrollState()),
            contentAlignment = Alignment.TopStart,
        ) {
            // The 19dp padding adds to the box's 16dp, so the message sits 35dp in from each panel
            // edge.
            Text(
                text = message,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 19.dp),
                color = Color.White.copy(alpha = 0.6f),
                textAlign = TextAlign.Center,
                style = TextStyle(
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 20.sp,
                ),
            )
        }

        Spacer(modifier = Modifier.height(24.dp))

        // Two buttons are shown only when there is both a non-blank secondary label and a
        // secondary action. A label with no action, or an action with no label, falls back to the
        // single primary button.
        if (secondaryLabel != null && secondaryAction != null) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // Secondary is placed at the start and primary at the end. Equal weights split the
                // row width, less the 12dp gap, into halves.
                DialogActionButton(
                    text = secondaryLabel,
                    onClick = secondaryAction,
                    isPrimary = false,
                    modifier = Modifier.weight(1f),
                )
                DialogActionButton(
                    text = primaryText,
                    onClick = primaryAction,
                    isPrimary = true,
                    modifier = Modifier.weight(1f),
                )
            }
        } else {
            // The single button takes the row's outer padding directly, so its edges line up with
            // the two-button layout.
            DialogActionButton(
                text = primaryText,
                onClick = primaryAction,
                isPrimary = true,
                modifier = Modifier.fillMaxWidth().padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
            )
        }
    }
}

@Composable
fun DialogActionButton(
    text: String,
    onClick: () -> Unit,
    isPrimary: Boolean,
    modifier: Modifier = Modifier,
) {
    // A 40dp corner radius on a 40dp-high box gives fully round ends at any width.
    val shape = RoundedCornerShape(40.dp)
    val containerColor = if (isPrimary) Color.White else secondaryButtonColor
    val contentColor = if (isPrimary) Color.Black else Color.White

    // Height is fixed here, and width comes from the caller's modifier: a weight in the row, or
    // fillMaxWidth for the single button.
    Box(
        modifier = modifier
            .height(40.dp)
            .clip(shape)
            .background(containerColor, shape)
            .singleClick(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            color = contentColor,
            textAlign = TextAlign.Center,
            style = TextStyle(
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 20.sp,
            ),
        )
    }
}

// 尺寸与样式定义
private val panelShape = RoundedCornerShape(24.dp)
/**
 * The panel color is a top-level val, so it is computed once at initialization and not on each
 * composition. It takes the theme surface color at 90% opacity.
 */
private val panelColor = ThemeColors.surfaceColor().copy(alpha = 0.9f)
private val scrimColor = Color.Black.copy(alpha = 0.6f) // #000000 60%
private val secondaryButtonColor = Color(0xFF202020)
