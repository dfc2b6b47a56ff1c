package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import com.brivetia.base.core.ui.popup.ComposePopupLifecycleOwner

/**
 * Hosts a popup's Compose content: puts a ComposeView into the popup (new, or found by id in its
 * layout) and, while the popup is in a window, gives it a lifecycle, saved state and ViewModel
 * store. Each attach gets a fresh lifecycle owner, since a destroyed one is never revived.
 */
abstract class ComposeViewDelegate(private val owners: ComposeOwners) {
    private var lifecycleOwner: ComposePopupLifecycleOwner? = null

    /** A new ComposeView of the given size (px or LayoutParams constants), added to [parent]. */
    fun createComposeView(
        parent: ViewGroup,
        context: Context,
        widthDp: Int,
        heightDp: Int,
        content: @Composable () -> Unit,
    ): ComposeView {
        val composeView = ComposeView(context)
        composeView.setContent(content)
        parent.addView(composeView, ViewGroup.LayoutParams(widthDp, heightDp))
        return composeView
    }

    fun addContent(
        container: ViewGroup,
        context: Context,
        width: Int,
        height: Int,
        content: @Composable () -> Unit,
    ): ComposeView = createComposeView(container, context, width, height, content)

    /** Puts [content] into the ComposeView with id [composeViewId] inside [view]. */
    fun attachComposeView(view: View?, composeViewId: Int, content: @Composable () -> Unit) {
        val composeView = view?.findViewById<ComposeView>(composeViewId)
            ?: error("no ComposeView with id $composeViewId in the popup's layout")
        composeView.setContent(content)
    }

    fun setContent(view: View?, composeViewId: Int, content: @Composable () -> Unit) =
        attachComposeView(view, composeViewId, content)

    /** The popup [view] enters a window: its Compose content gets owners for this showing. */
    fun onAttached(view: View) {
        lifecycleOwner?.onDestroy()
        val owner = ComposePopupLifecycleOwner(owners.viewModelStoreOwner)
        owner.onCreate()
        view.setViewTreeLifecycleOwner(owner)
        view.setViewTreeViewModelStoreOwner(owner)
        view.setViewTreeSavedStateRegistryOwner(owner)
        lifecycleOwner = owner
    }

    /** The popup leaves its window: the owner of this showing ends. */
    fun onDetached() {
        lifecycleOwner?.onDestroy()
        lifecycleOwner = null
    }
}
