/*
 * Shows a bottom sheet of share channels and passes a tapped channel to the matching
 * ShareOperatorImpl found through ServiceLoader. show() resolves the hosting AppCompatActivity
 * from the context, uses it as the lifecycle, ViewModel-store and saved-state owner, and displays
 * the popup through XPopup. addInnerContent builds a ComposeView listing the options for
 * visibleChannels. A tap launches executeShare in the popup's coroutine scope, which dismisses
 * only when the operator reports success. onDismiss cancels that scope.
 */
package com.brivetia.agent.feature.share

import android.content.Context
import android.content.ContextWrapper
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BottomPopupView
import com.brivetia.agent.feature.model.ShareChannelType
import com.brivetia.agent.feature.model.ShareOptionItem
import java.util.ServiceLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import unnamed.DispatcherHolder
import unnamed.DrawerContainer
import unnamed.JobFactory
import unnamed.ShareSheetV2Content
import unnamed.defaultChannels
import unnamed.shareOptions

class ShareBottomPopup(
    context: Context,
    private val objectId: String,
    private val objectType: String,
    private val bizCode: String,
    private val visibleChannels: List<ShareChannelType>,
    private val lifecycleOwner: LifecycleOwner,
    private val viewModelStoreOwner: ViewModelStoreOwner,
    private val savedStateRegistryOwner: SavedStateRegistryOwner
) : BottomPopupView(context) {

    /**
     * The main immediate dispatcher runs a launch in place when already on the main thread. Work
     * still running when the popup is dismissed is cancelled in onDismiss.
     */
    private val scope = CoroutineScope(JobFactory.createJob() + DispatcherHolder.mainDispatcher().immediate)

    /**
     * The operators are loaded once, on the first share, from ServiceLoader provider entries.
     */
    private val shareOperators: List<ShareOperatorImpl> by lazy {
        ServiceLoader.load(ShareOperatorImpl::class.java).toList()
    }

    override fun addInnerContent() {
        val composeView = ComposeView(context)
        composeView.setViewTreeLifecycleOwner(lifecycleOwner)
        composeView.setViewTreeViewModelStoreOwner(viewModelStoreOwner)
        composeView.setViewTreeSavedStateRegistryOwner(savedStateRegistryOwner)
        composeView.setContent {
            // Keeps the order of visibleChannels and drops channels with no entry in
            // shareOptions(). For example, [A, B] where only B has an option yields just B's item.
            val items = visibleChannels.mapNotNull { ch ->
                shareOptions().find { it.channel == ch }
            }
            DrawerContainer {
                ShareSheetV2Content(channels = items) { item ->
                    executeShare(item)
                }
            }
        }
        bottomPopupContainer.addView(composeView)
    }

    private fun executeShare(item: ShareOptionItem) {
        scope.launch {
            // Takes the first operator whose channel matches. If there is none, nothing happens
            // and the sheet stays open.
            val shareOperator = shareOperators.find { it.channel == item.channel }
            // On failure the sheet stays open, so another channel can be tried.
            shareOperator?.execute(bizCode, objectId, objectType) { success ->
                if (success) dismiss()
            }
        }
    }

    /**
     * The owners are in the view tree before super.onAttachedToWindow runs.
     */
    override fun onAttachedToWindow() {
        this.setViewTreeLifecycleOwner(lifecycleOwner)
        this.setViewTreeViewModelStoreOwner(viewModelStoreOwner)
        this.setViewTreeSavedStateRegistryOwner(savedStateRegistryOwner)
        super.onAttachedToWindow()
    }

    override fun onDismiss() {
        super.onDismiss()
        scope.cancel()
    }

    companion object {
        /**
         * Walks the ContextWrapper chain through baseContext until it reaches an
         * AppCompatActivity. It throws IllegalStateException if the chain ends first, for example
         * with an application context.
         */
        fun findActivity(context: Context): AppCompatActivity {
            var ctx = context
            while (ctx is ContextWrapper) {
                if (ctx is AppCompatActivity) return ctx
                ctx = ctx.baseContext
            }
            error("ShareBottomPopup requires an Activity context")
        }

        /**
         * Show the share popup.
         * @param channels channels to offer; the default channels when null.
         */
        fun show(
            context: Context,
            objectId: String,
            objectType: String,
            bizCode: String,
            channels: List<ShareChannelType>?
        ) {
            val activity = findActivity(context)

            // A null channel list falls back to defaultChannels(). An empty list is kept as it is
            // and gives an empty sheet.
            val popup = ShareBottomPopup(
                context = context,
                objectId = objectId,
                objectType = objectType,
                bizCode = bizCode,
                visibleChannels = channels ?: defaultChannels(),
                lifecycleOwner = activity,
                viewModelStoreOwner = activity,
                savedStateRegistryOwner = activity
            )
            // moveUpToKeyboard(false) keeps the sheet from shifting when the soft keyboard opens.
            XPopup.Builder(context)
                .moveUpToKeyboard(false)
                .isDestroyOnDismiss(false)
                .asCustom(popup)
                .show()
        }
    }
}
