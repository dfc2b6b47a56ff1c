/*
 * Composable placeholder screens for loading, empty, error and not-logged-in states, plus
 * StateLayout, which picks between them and the real content. StateLayout folds its four state
 * inputs into one check: when none is set it draws content as-is, otherwise it centers exactly one
 * slot chosen by a fixed priority. Its default slots call CommonErrorPage, CommonEmptyPage,
 * CommonNotLoggedInPage and indicatorSample, passing through the matching callbacks and texts. No
 * state is held here; every decision is remade from the parameters on each recomposition.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Full-screen centered empty notice; a null text falls back to the home_empty string resource, and
 * the action button exists only when a click callback is supplied.
 */
@Composable
fun CommonEmptyPage(
    text: String? = null,
    modifier: Modifier = Modifier,
    backgroundColor: Color = Color.Transparent,
    buttonText: String? = null,
    onButtonClick: (() -> Unit)? = null
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(backgroundColor),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(DrawableIds.common_ic_default_empty),
            contentDescription = null,
        )
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = text ?: stringResource(StringResourceIds.home_empty),
            fontSize = 15.sp,
            color = Color(0xFFFCFCFC),
            textAlign = TextAlign.Center,
        )
        // The button depends solely on onButtonClick, so a buttonText passed without a callback is
        // never shown; a null buttonText with a callback falls back to the immediately_creating
        // string.
        if (onButtonClick != null) {
            Spacer(modifier = Modifier.height(14.dp))
            // Modifiers apply outside-in: clip comes before background so the gradient and ripple
            // follow the 8dp corners, and clickable wraps padding so the padded area is tappable
            // too.
            Box(
                modifier = Modifier.clip(RoundedCornerShape(8.dp))
                    .background(
                        brush = Brush.linearGradient(
                            colors = listOf(Color(0xFFE0DDFF), Color(0xFF94D8FF)),
                        ),
                    )
                    .clickable {
                        onButtonClick()
                    }
                    .padding(horizontal = 20.dp, vertical = 6.dp),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = buttonText ?: stringResource(StringResourceIds.immediately_creating),
                    fontSize = 14.sp,
                    color = Color.Black,
                    fontWeight = FontWeight.Bold,
                )
            }
        }
    }
}

/**
 * The default slot lambdas capture onRetry, emptyMessage, emptyButtonText, onEmptyButtonClick and
 * onGoToLogin, so those parameters only take effect while the matching slot is left at its
 * default. The modifier is applied only to the state Box, not to content.
 */
@Composable
fun StateLayout(
    isLoading: Boolean,
    modifier: Modifier = Modifier,
    errorMessage: String? = null,
    isEmpty: Boolean = false,
    emptyMessage: String? = null,
    isNotLoggedIn: Boolean = false,
    onRetry: () -> Unit = {},
    onGoToLogin: () -> Unit = {},
    onEmptyButtonClick: (() -> Unit)? = null,
    emptyButtonText: String? = null,
    loadingSlot: @Composable () -> Unit = { indicatorSample() },
    errorSlot: @Composable (String) -> Unit = { message ->
        CommonErrorPage(
            text = message,
            onRetry = onRetry,
        )
    },
    emptySlot: @Composable () -> Unit = {
        CommonEmptyPage(
            text = emptyMessage,
            buttonText = emptyButtonText,
            onButtonClick = onEmptyButtonClick,
        )
    },
    notLoggedInSlot: @Composable () -> Unit = {
        CommonNotLoggedInPage(
            onGoToLogin = onGoToLogin,
        )
    },
    content: @Composable () -> Unit
) {
    // Example: isLoading=false, errorMessage="x", isEmpty=true gives true here, and the when below
    // then shows the error slot because error is checked before empty.
    val showStateContent = isLoading || errorMessage != null || isEmpty || isNotLoggedIn

    // With all flags clear, content is emitted directly with no wrapping Box, so it gets neither
    // modifier nor centering.
    if (!showStateContent) {
        content()
    } else {
        Box(
            modifier = modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // Loading wins over not-logged-in, which wins over error, which wins over empty.
            when {
                isLoading -> loadingSlot()
                isNotLoggedIn -> notLoggedInSlot()
                // errorMessage is a parameter, so Kotlin smart-casts it to a non-null String for
                // errorSlot after the null check.
                errorMessage != null -> errorSlot(errorMessage)
                isEmpty -> emptySlot()
            }
        }
    }
}

/**
 * Centered loading card: a 92dp rounded Surface holding indicatorSample. StateLayout's default
 * loading slot calls indicatorSample directly rather than this page, so the card appears only
 * where this function is used explicitly.
 */
@Composable
fun CommonLoadingPage(
    modifier: Modifier = Modifier,
    backgroundColor: Color = Color.Transparent
) {
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(backgroundColor),
        contentAlignment = Alignment.Center
    ) {
        // The color literal is ARGB, so the leading E5 makes the card about 90% opaque over
        // whatever lies behind it.
        Surface(
            modifier = Modifier.size(92.dp),
            shape = RoundedCornerShape(12.dp),
            color = Color(0xE5393847)
        ) {
            indicatorSample()
        }
    }
}

/**
 * Not-logged-in notice that reuses the empty-state image and offers one white login button; unlike
 * the empty page the callback is required, so the button is always drawn.
 */
@Composable
fun CommonNotLoggedInPage(
    modifier: Modifier = Modifier,
    backgroundColor: Color = Color.Transparent,
    onGoToLogin: () -> Unit
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(backgroundColor),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(DrawableIds.common_ic_default_empty),
            contentDescription = null,
        )
        Spacer(modifier = Modifier.height(16.dp))
        // Height is fixed at 44dp and padding is horizontal only, so the button width follows the
        // label while its height stays constant; clip precedes background to round the white fill.
        Box(
            modifier = Modifier
                .height(44.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(Color.White)
                .clickable {
                    onGoToLogin()
                }
                .padding(horizontal = 24.dp),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = stringResource(StringResourceIds.go_to_login),
                fontSize = 15.sp,
                color = Color.Black,
                fontWeight = FontWeight.Bold
            )
        }
    }
}

/**
 * Error notice with the failure image, a message that falls back to home_error when text is null,
 * and a retry button that is always shown because onRetry is required.
 */
@Composable
fun CommonErrorPage(
    text: String? = null,
    onRetry: () -> Unit, // Retry event driver
    modifier: Modifier = Modifier,
    backgroundColor: Color = Color.Transparent
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(backgroundColor),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(DrawableIds.common_ic_default_failure),
            contentDescription = null,
        )
        Spacer(modifier = Modifier.height(6.dp))
        // The 40dp side padding narrows the text so long centered messages wrap well inside the
        // screen edges.
        Text(
            text = text ?: stringResource(StringResourceIds.home_error),
            modifier = Modifier.padding(horizontal = 40.dp),
            fontSize = 15.sp,
            color = Color(0xFFFCFCFC),
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.height(40.dp))
        // Same gradient as the empty-page button, but with a fixed 32dp height and horizontal-only
        // padding, so the label is centered vertically by contentAlignment.
        Box(
            modifier = Modifier.height(32.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(
                    brush = Brush.linearGradient(
                        colors = listOf(Color(0xFFE0DDFF), Color(0xFF94D8FF)),
                    ),
                )
                .clickable {
                    onRetry()
                }
                .padding(horizontal = 12.dp),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = stringResource(StringResourceIds.home_retry),
                fontSize = 14.sp,
                color = Color.Black,
                fontWeight = FontWeight.Medium
            )
        }
    }
}
