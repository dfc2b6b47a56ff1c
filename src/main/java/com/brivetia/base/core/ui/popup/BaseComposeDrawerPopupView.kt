/*
 * Shows Compose UI in a drawer popup built from the layout in popupLayoutId. Attach and detach go
 * to a ComposeViewDelegate before the drawer's own handling. After creation, the delegate gets the
 * impl view, the id from composeViewId and PopupContent.
 */
package com.brivetia.base.core.ui.popup

import android.content.Context
import androidx.compose.runtime.Composable
import com.lxj.xpopup.core.DrawerPopupView
import unnamed.ComposeOwners
import unnamed.ComposeViewDelegate
import unnamed.PopupLayoutIds
import unnamed.ViewIds
import unnamed.createDefaultOwners

/**
 * Base drawer popup for Compose content.
 */
abstract class BaseComposeDrawerPopupView @JvmOverloads constructor(
    context: Context,
    owners: ComposeOwners = createDefaultOwners(context),
    private val popupLayoutId: Int = PopupLayoutIds.layout_compose_popup,
) : DrawerPopupView(context) {
    /**
     * An empty anonymous subclass of ComposeViewDelegate, built with the owners passed to the
     * constructor.
     */
    private val delegate: ComposeViewDelegate = object : ComposeViewDelegate(owners) {}

    /**
     * Open so that a subclass whose layout uses another view id can point the delegate at it.
     */
    open fun composeViewId(): Int = ViewIds.composeView

    override fun getImplLayoutId(): Int = popupLayoutId

    override fun onAttachedToWindow() {
        delegate.onAttached(this)
        super.onAttachedToWindow()
    }

    override fun onCreate() {
        super.onCreate()
        delegate.setContent(
            popupImplView,
            composeViewId(),
            ::PopupContent,
        )
    }

    @Composable
    abstract fun PopupContent()

    override fun onDetachedFromWindow() {
        delegate.onDetached()
        super.onDetachedFromWindow()
    }
}
