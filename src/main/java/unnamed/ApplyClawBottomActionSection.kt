/*
 * Renders a tappable pill-shaped button that blurs the backdrop behind it, then lays a faint white
 * border and a translucent black fill over it, with a centered white label read from a string
 * resource. The two private helpers are passed by reference to drawBackdrop as its shape and
 * effect callbacks. A tap runs onApplyClaw with no visual indication.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.kyant.backdrop.Backdrop
import com.kyant.backdrop.BackdropEffectScope
import com.kyant.backdrop.drawBackdrop
import com.kyant.backdrop.effects.blur
import unnamed.StringResourceIds as StringResourceIds2

private fun pillShape(): Shape = RoundedCornerShape(100.dp)

private fun applyBlur(scope: BackdropEffectScope) {
    // Converts 15dp to pixels with the scope's density, so the blur grows with screen density; at
    // density 2.0 the radius is 30 px.
    scope.blur(with(scope) { 15.dp.toPx() })
}

@Composable
fun ApplyClawBottomActionSection(
    backdrop: Backdrop,
    modifier: Modifier = Modifier,
    onApplyClaw: () -> Unit,
) {
    // Modifier order matters here: the first padding sits outside the blurred area as a margin,
    // while the last horizontal padding sits inside the fill, so a label 100dp wide gives a pill
    // 148dp wide and 48dp tall.
    Box(
        modifier = modifier
            .padding(top = 24.dp, bottom = 12.dp)
            .wrapContentWidth()
            .height(48.dp)
            .drawBackdrop(
                backdrop,
                ::pillShape,
                ::applyBlur,
            )
            .clip(RoundedCornerShape(100.dp))
            .border(1.dp, Color.White.copy(alpha = 0.16f), RoundedCornerShape(100.dp))
            .background(Color.Black.copy(alpha = 0.64f), RoundedCornerShape(100.dp))
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onApplyClaw,
            )
            .padding(horizontal = 24.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = stringResource(StringResourceIds2.claw_apply_activate),
            color = Color.White,
            fontSize = 14.sp,
            textAlign = TextAlign.Center,
        )
    }
}
