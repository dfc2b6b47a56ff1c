package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable

/** The container that screens and bottom drawers render their content in. */
object DrawerContainer {
    @Composable
    fun Container(content: @Composable () -> Unit) {
        Box { content() }
    }
}

@Composable
fun DrawerContainer(content: @Composable () -> Unit) = DrawerContainer.Container(content)
