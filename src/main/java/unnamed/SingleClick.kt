/*
 * Wraps clickable so that repeat clicks inside a lock window are dropped, with a remembered
 * ClickTimer holding the last handled time that invokeClick checks.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

/**
 * Click modifier that ignores clicks arriving less than [lockTimeMillis] after the last handled one.
 * Without [indicate], the click shows no indication.
 */
internal fun Modifier.singleClick(
    lockTimeMillis: Long = 600L,
    indicate: Boolean = false,
    onClick: () -> Unit,
) = composed {
    // remember keeps the same timer across recompositions, so the last click time is not reset.
    val timer = remember { ClickTimer() }
    if (indicate) {
        clickable {
            timer.invokeClick(onClick, lockTimeMillis)
        }
    } else {
        val interactionSource = remember { MutableInteractionSource() }
        clickable(
            interactionSource = interactionSource,
            indication = null
        ) {
            timer.invokeClick(onClick, lockTimeMillis)
        }
    }
}

internal inline fun ClickTimer.invokeClick(
    crossinline callback: () -> Unit,
    lockTimeInMillis: Long
) {
    val currentTime = System.currentTimeMillis()
    // With the default 600 ms and a click handled at 500, a click at 1,000 is dropped; one at
    // 1,100 runs and becomes the new mark.
    if (currentTime - lastClickTime >= lockTimeInMillis) {
        lastClickTime = currentTime
        callback()
    }
}
