/*
 * Builds a draggable bottom-sheet dialog of image-upload tips: a header with a title and close
 * icon, two example slots split by an "or" label, two title-and-description tips and a full-width
 * "got it" button. UploadImageTipsDialog hands the content to DraggableBottomSheetDialog, which
 * supplies the onClose callback the header's close icon uses, while the button calls onGotIt
 * directly. Each example slot is a composable lambda on a BoxScope, with defaults from
 * UploadImageTipsComposables, so callers can swap either one. UploadImageTipsExampleImage fills
 * such a slot with a remote image. Shapes and colors shared by several composables are file-level
 * vals.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import com.brivetia.agent.feature.common.ui.component.DraggableBottomSheetDialog

/**
 * Only the top corners are rounded, at the same 28.dp radius passed to the sheet as cornerRadius,
 * since the sheet rises from the bottom edge.
 */
private val topRoundedShape = RoundedCornerShape(topStart = 28.dp, topEnd = 28.dp)
private val backgroundColor = Color(0xFF191919)
private val accentColor = Color(0xFF232323)
private val descriptionColor = Color(0xFF858585)
/**
 * Black at 72% opacity dims the screen behind the sheet.
 */
private val scrimColor = Color.Black.copy(alpha = 0.72f)

@Composable
fun UploadImageTipsDialog(
    onDismiss: () -> Unit,
    onGotIt: () -> Unit,
    exampleOne: @Composable BoxScope.() -> Unit = UploadImageTipsComposables.uploadTipsOne,
    exampleTwo: @Composable BoxScope.() -> Unit = UploadImageTipsComposables.uploadTipsTwo,
    modifier: Modifier = Modifier
) {
    // The sheet color is transparent and the content Column paints its own rounded background. The
    // button calls only onGotIt, so any dismissal after it is left to the caller's onGotIt.
    DraggableBottomSheetDialog(
        onDismissRequest = onDismiss,
        modifier = modifier,
        scrimColor = scrimColor,
        cornerRadius = 28.dp,
        sheetColor = Color.Transparent
    ) { onClose ->
        UploadImageTipsContent(
            onClose = onClose,
            onGotIt = onGotIt,
            exampleOne = exampleOne,
            exampleTwo = exampleTwo
        )
    }
}

@Composable
private fun UploadImageTipsContent(
    onClose: () -> Unit,
    onGotIt: () -> Unit,
    exampleOne: @Composable BoxScope.() -> Unit,
    exampleTwo: @Composable BoxScope.() -> Unit
) {
    // Modifier order matters: clip comes before background, so the fill follows the rounded
    // corners. navigationBarsPadding comes after background, so the fill runs under the navigation
    // bar while the content stays above it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(topRoundedShape)
            .background(backgroundColor)
            .navigationBarsPadding()
            .padding(horizontal = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        UploadImageTipsHeader(onClose = onClose)
        UploadImageExampleRow(exampleOne, exampleTwo)
        // Vertical gaps are 21.dp after the examples, 21.dp between the tips, 24.dp before the
        // button and 16.dp below it.
        Spacer(modifier = Modifier.height(21.dp))
        UploadImageTipsItem(
            title = stringResource(StringRes.image_upload_tips_clear_subject_title),
            description = stringResource(StringRes.image_upload_tips_clear_subject_desc)
        )
        Spacer(modifier = Modifier.height(21.dp))
        UploadImageTipsItem(
            title = stringResource(StringRes.image_upload_tips_avoid_distractions_title),
            description = stringResource(StringRes.image_upload_tips_avoid_distractions_desc)
        )
        Spacer(modifier = Modifier.height(24.dp))
        // Padding comes before clip, background and the click modifier, so the button's visible
        // and tappable area sits 8.dp further in than the column's 16.dp, that is 24.dp from each
        // edge.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(60.dp)
                .padding(horizontal = 8.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(colorResource(ColorResources.c_label_blue_btn))
                .singleClick(onClick = onGotIt),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = stringResource(StringRes.image_upload_tips_got_it),
                color = Color.White,
                textAlign = TextAlign.Center,
                style = TextStyle(
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 20.sp
                )
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
    }
}

@Composable
private fun UploadImageTipsHeader(onClose: () -> Unit) {
    // The header has a fixed 60.dp height, and both children are top-aligned. The title sits 16.dp
    // down, and the 33.dp close icon sits 10.dp down and 2.dp in from the end.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(60.dp)
    ) {
        Text(
            text = stringResource(StringRes.image_upload_tips_title),
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(top = 16.dp),
            color = Color.White,
            textAlign = TextAlign.Center,
            style = TextStyle(
                fontSize = 18.sp,
                fontWeight = FontWeight.Normal,
                lineHeight = 20.sp
            )
        )
        Image(
            painter = painterResource(id = DrawableIds.common_ic_close),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(top = 10.dp, end = 2.dp)
                .size(33.dp)
                .singleClick(onClick = onClose)
        )
    }
}

@Composable
private fun UploadImageExampleRow(
    exampleOne: @Composable BoxScope.() -> Unit,
    exampleTwo: @Composable BoxScope.() -> Unit
) {
    // Both example boxes have weight 1f, so they share equally the width left after the label, the
    // two 2.dp spacers and the 4.dp spacedBy gaps between the five children, 20.dp of spacing in
    // all. For example, a 328.dp row with a 12.dp label gives each box (328 − 20 − 12) / 2 =
    // 148.dp.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(225.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        UploadImageExampleBox(modifier = Modifier.weight(1f), content = exampleOne)
        Spacer(modifier = Modifier.width(2.dp))
        // The label box takes the full 225.dp row height and centers the "or" text inside it.
        Box(
            modifier = Modifier.fillMaxHeight(),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = stringResource(StringRes.image_upload_tips_or),
                color = Color.White.copy(alpha = 0.3f),
                textAlign = TextAlign.Center,
                style = TextStyle(
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 15.sp
                )
            )
        }
        Spacer(modifier = Modifier.width(2.dp))
        UploadImageExampleBox(modifier = Modifier.weight(1f), content = exampleTwo)
    }
}

@Composable
private fun UploadImageExampleBox(
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit
) {
    // The box sets no height of its own, so a slot that fills its size, as
    // UploadImageTipsExampleImage does, grows to the row's 225.dp.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        content()
    }
}

// The same drawable serves as placeholder, error and fallback image.
@Composable
internal fun UploadImageTipsExampleImage(imageUrl: String, drawableRes: Int) {
    // Crop scales the image to cover the whole slot while keeping its aspect ratio, and cuts off
    // any overflow. The 12.dp clip then rounds the result.
    AsyncImage(
        model = imageUrl,
        contentDescription = null,
        modifier = Modifier
            .fillMaxSize()
            .clip(RoundedCornerShape(12.dp)),
        placeholder = painterResource(id = drawableRes),
        error = painterResource(id = drawableRes),
        fallback = painterResource(id = drawableRes),
        contentScale = ContentScale.Crop
    )
}

/**
 * Each tip is a bold 16.sp white title, a 6.dp gap, then a 14.sp gray description. Both are
 * start-aligned at the column's 16.dp inset.
 */
@Composable
private fun UploadImageTipsItem(title: String, description: String) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Text(
            text = title,
            color = Color.White,
            style = TextStyle(
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 20.sp
            )
        )
        Spacer(modifier = Modifier.height(6.dp))
        Text(
            text = description,
            color = descriptionColor,
            style = TextStyle(
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                lineHeight = 18.sp
            )
        )
    }
}
