/*
 * Shows a bottom sheet of share channels, drawn with Compose inside an XPopup BottomPopupView, and
 * runs the matching share operator when a channel is tapped. show() finds the hosting
 * AppCompatActivity and passes it as the lifecycle, view-model-store and saved-state owner, which
 * are set on both the ComposeView and the popup so Compose can find them in the view tree. Taps
 * launch on a main-thread scope, operators are loaded through ServiceLoader on first use, and the
 * scope is cancelled when the popup dismisses.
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
import com.brivetia.agent.feature.model.ShareContentV2
import com.brivetia.agent.feature.model.ShareOptionItem
import java.util.ServiceLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import unnamed.DrawerContainer
import unnamed.ShareSheetV2Content
import unnamed.defaultChannels
import unnamed.shareOptions

internal class ShareBottomPopupV2(
    context: Context,
    private val content: ShareContentV2,
    private val visibleChannels: List<ShareChannelType>,
    private val lifecycleOwner: LifecycleOwner,
    private val viewModelStoreOwner: ViewModelStoreOwner,
    private val savedStateRegistryOwner: SavedStateRegistryOwner,
) : BottomPopupView(context) {

    /**
     * SupervisorJob keeps one failed share coroutine from cancelling its sibling coroutines, and
     * Main.immediate starts the launch at once when the caller is already on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    private fun executeShare(item: ShareOptionItem) {
        scope.launch {
            // The first loaded operator whose channel matches is used, and an unmatched channel
            // does nothing. Only a true result dismisses the sheet, so false leaves it open.
            shareOperators.firstOrNull { it.channel == item.channel }
                ?.execute(context, content) { success -> if (success) dismiss() }
        }
    }

    /**
     * The ServiceLoader lookup runs once, on the first tap, and is copied into a list so later
     * taps reuse it.
     */
    private val shareOperators by lazy {
        val loader = ServiceLoader.load(ShareOperatorV2Impl::class.java)
        loader.toList()
    }

    override fun addInnerContent() {
        val composeView = ComposeView(context).apply {
            this.setViewTreeLifecycleOwner(lifecycleOwner)
            this.setViewTreeViewModelStoreOwner(viewModelStoreOwner)
            this.setViewTreeSavedStateRegistryOwner(savedStateRegistryOwner)
            setContent {
                // Entries follow the order of visibleChannels. A channel with no entry in
                // shareOptions() is dropped, and a repeated channel shows twice.
                val options = visibleChannels.mapNotNull { channel ->
                    shareOptions().find { it.channel == channel }
                }
                DrawerContainer {
                    ShareSheetV2Content(
                        channels = options,
                        onChannelClick = { executeShare(it) },
                    )
                }
            }
        }
        bottomPopupContainer.addView(composeView)
    }

    override fun onAttachedToWindow() {
        // These owners are set before super.onAttachedToWindow() so the child ComposeView can
        // resolve them when it attaches.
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
         * A null visibleChannels falls back to defaultChannels().
         */
        fun show(context: Context, content: ShareContentV2, visibleChannels: List<ShareChannelType>?) {
            val activity = findActivity(context)
            XPopup.Builder(context)
                .moveUpToKeyboard(false)
                .isDestroyOnDismiss(false)
                .asCustom(ShareBottomPopupV2(context, content, visibleChannels ?: defaultChannels(), activity, activity, activity))
                .show()
        }

        fun findActivity(context: Context): AppCompatActivity {
            var ctx = context
            // Walks the ContextWrapper chain through baseContext. If no AppCompatActivity is
            // found, it throws IllegalStateException.
            while (ctx is ContextWrapper) {
                if (ctx is AppCompatActivity) return ctx
                ctx = ctx.baseContext
            }
            error("ShareBottomPopupV2 requires an Activity context")
        }
    }
}
