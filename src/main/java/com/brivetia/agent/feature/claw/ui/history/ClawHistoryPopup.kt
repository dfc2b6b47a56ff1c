/*
 * Shows a left-side drawer popup, built on XPopup, whose Compose content lists history sessions
 * from ClawMainViewModel's uiState. The companion's show builds and displays a new instance. The
 * lifecycle, ViewModel store and saved state registry owners are set on the popup when it is
 * attached, and again in onCreate on the inflated view and the ComposeView inside it, so the
 * Compose content can find them. Refresh and load-more reload sessions for the first claw in
 * state. A session click dismisses the drawer before calling the caller's callback.
 */
package com.brivetia.agent.feature.claw.ui.history

import android.content.Context
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.DrawerPopupView
import com.lxj.xpopup.enums.PopupPosition
import com.brivetia.agent.feature.claw.viewmodel.ClawMainViewModel
import com.brivetia.agent.feature.model.Session
import unnamed.LayoutIds3
import unnamed.ListUtils
import unnamed.ScreenSize
import unnamed.ViewIds5 as ViewIds2
import unnamed.drawerContainer
import unnamed.historyDrawerContent

class ClawHistoryPopup(
    context: Context,
    private val lifecycleOwner: LifecycleOwner,
    private val viewModelStoreOwner: ViewModelStoreOwner,
    private val savedStateRegistryOwner: SavedStateRegistryOwner,
    private val viewModel: ClawMainViewModel,
    private val onSessionClick: (Session) -> Unit,
    private val onSessionLongClick: (Session) -> Unit,
    private val onOpenFileSheet: () -> Unit,
) : DrawerPopupView(context) {

    /**
     * Resolved on first access in onCreate, after popupImplView has been inflated. If the layout
     * has no view with that id this is null, and no content is ever set.
     */
    private val composeView: ComposeView? by lazy {
        findComposeView(this)
    }

    /**
     * Inflated as popupImplView; findComposeView looks up the ComposeView by id inside it.
     */
    override fun getImplLayoutId(): Int = LayoutIds3.layout_compos_view

    // The drawer takes 80% of the screen width
    override fun getMaxWidth(): Int = (ScreenSize.INSTANCE.getWidth() * 0.8).toInt()

    /**
     * Same value as getMaxWidth; for example, a 1080 px wide screen gives (1080 * 0.8).toInt() =
     * 864 px.
     */
    override fun getPopupWidth(): Int = (ScreenSize.INSTANCE.getWidth() * 0.8).toInt()

    /**
     * The owners are set before super runs, so they are already in place when attachment reaches
     * child views such as the ComposeView.
     */
    override fun onAttachedToWindow() {
        this.setViewTreeLifecycleOwner(lifecycleOwner)
        this.setViewTreeViewModelStoreOwner(viewModelStoreOwner)
        this.setViewTreeSavedStateRegistryOwner(savedStateRegistryOwner)
        super.onAttachedToWindow()
    }

    override fun onCreate() {
        super.onCreate()
        // Owners are also set directly on the implementation view and the ComposeView, so tree
        // lookups succeed from those views themselves.
        popupImplView.setViewTreeLifecycleOwner(lifecycleOwner)
        popupImplView.setViewTreeViewModelStoreOwner(viewModelStoreOwner)
        popupImplView.setViewTreeSavedStateRegistryOwner(savedStateRegistryOwner)

        composeView?.apply {
            this.setViewTreeLifecycleOwner(lifecycleOwner)
            this.setViewTreeViewModelStoreOwner(viewModelStoreOwner)
            this.setViewTreeSavedStateRegistryOwner(savedStateRegistryOwner)
            setContent {
                drawerContainer {
                    // collectAsState recomposes the drawer each time uiState emits a new value.
                    val state by viewModel.uiState.collectAsState()
                    historyDrawerContent(
                        sessions = state.sessions,
                        isLoading = state.isLoading,
                        isRefreshing = state.isRefreshing,
                        isLoadingMore = state.isLoadingMore,
                        onRefresh = {
                            val firstClaw = ListUtils.firstOrNull(state.claws)
                            if (firstClaw != null) viewModel.loadSessions(firstClaw.id, true)
                        },
                        onLoadMore = {
                            val firstClaw = ListUtils.firstOrNull(state.claws)
                            if (firstClaw != null) viewModel.loadSessions(firstClaw.id, false)
                        },
                        onSessionClick = {
                            dismiss()
                            onSessionClick(it)
                        },
                        onSessionLongClick = onSessionLongClick,
                        onOpenFileSheet = onOpenFileSheet,
                    )
                }
            }
        }
    }

    companion object PopupLauncher {
        /**
         * Private to the companion object but still callable from the class's lazy initializer.
         */
        private fun findComposeView(popup: ClawHistoryPopup): ComposeView? =
            popup.popupImplView.findViewById(ViewIds2.composeView)

        fun show(
            context: Context,
            lifecycleOwner: LifecycleOwner,
            viewModelStoreOwner: ViewModelStoreOwner,
            savedStateRegistryOwner: SavedStateRegistryOwner,
            viewModel: ClawMainViewModel,
            onSessionClick: (Session) -> Unit,
            onSessionLongClick: (Session) -> Unit,
            onOpenFileSheet: () -> Unit,
        ) {
            // isDestroyOnDismiss(true) releases the popup when it closes, so each call builds a
            // fresh ClawHistoryPopup.
            XPopup.Builder(context)
                .popupPosition(PopupPosition.Left)
                .isDestroyOnDismiss(true)
                .asCustom(
                    ClawHistoryPopup(
                        context = context,
                        lifecycleOwner = lifecycleOwner,
                        viewModelStoreOwner = viewModelStoreOwner,
                        savedStateRegistryOwner = savedStateRegistryOwner,
                        viewModel = viewModel,
                        onSessionClick = onSessionClick,
                        onSessionLongClick = onSessionLongClick,
                        onOpenFileSheet = onOpenFileSheet,
                    )
                )
                .show()
        }
    }
}
