/*
 * Shows a centered XPopup dialog whose layout hosts a ComposeView that renders
 * RatingDialogContent. Submitting a rating or cancelling calls the matching callback and then
 * dismisses the dialog. The lifecycle, ViewModel-store and saved-state owners are attached to both
 * the popup and the ComposeView before composition, so Compose can find them.
 */
package com.brivetia.agent.feature.rating

import android.content.Context
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import com.lxj.xpopup.core.CenterPopupView
import unnamed.LayoutResources
import unnamed.RatingDialogContent
import unnamed.ResourceIds
import unnamed.ScreenSize

/**
 * Rating dialog. The dialog_review layout hosts a ComposeView;
 * the Compose side (RatingDialogContent) renders the submit/cancel UI.
 */
class RatingDialog(
    context: Context,
    private val lifecycleOwner: LifecycleOwner,
    private val viewModelStoreOwner: ViewModelStoreOwner,
    private val savedStateRegistryOwner: SavedStateRegistryOwner,
    private val onSubmit: (Int) -> Unit,
    private val onCancel: () -> Unit = {}
) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int = LayoutResources.dialog_review

    // Screen width minus a 52dp margin on each side; at density 2.0 on a 1080px screen this is
    // 1080 - 104 * 2 = 872px.
    override fun getPopupWidth(): Int =
        ScreenSize.INSTANCE.getWidth() - (52f * resources.displayMetrics.density).toInt() * 2

    // The owners are set before super.onAttachedToWindow so that they are already in the view tree
    // when attach work runs.
    override fun onAttachedToWindow() {
        this.setViewTreeLifecycleOwner(lifecycleOwner)
        this.setViewTreeViewModelStoreOwner(viewModelStoreOwner)
        this.setViewTreeSavedStateRegistryOwner(savedStateRegistryOwner)
        super.onAttachedToWindow()
    }

    override fun onCreate() {
        super.onCreate()
        // The dialog_review layout must contain a ComposeView with this id, otherwise the calls
        // below fail on null.
        val composeView = popupImplView.findViewById<ComposeView>(ResourceIds.composeView)
        // Setting the owners on the ComposeView itself lets it resolve them without depending on
        // its parent chain.
        composeView.setViewTreeLifecycleOwner(lifecycleOwner)
        composeView.setViewTreeViewModelStoreOwner(viewModelStoreOwner)
        composeView.setViewTreeSavedStateRegistryOwner(savedStateRegistryOwner)

        composeView.setContent {
            // Each callback runs the caller's handler first and dismisses afterwards.
            RatingDialogContent(
                onRatingSubmitted = { rating ->
                    onSubmit(rating)
                    dismiss()
                },
                onCancel = {
                    onCancel()
                    dismiss()
                }
            )
        }
    }
}
