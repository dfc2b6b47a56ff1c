/*
 * Center popup that inflates a layout through getImplLayoutId, by default the shared compose popup
 * layout. In onCreate it hands the delegate the inflated view and the id from composeViewId, so
 * PopupContent is shown in that view. Window attach and detach are passed to the delegate before
 * the superclass handles them.
 */
package com.brivetia.base.core.ui.popup

import android.content.Context
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.compose.runtime.Composable
import com.lxj.xpopup.core.CenterPopupView
import unnamed.ComposeOwners
import unnamed.ComposePopupHelper
import unnamed.PopupLayoutIds
import unnamed.ViewIds5 as PopupViewIds

abstract class BaseComposeCenterPopupView(
    context: Context,
    owners: ComposeOwners = ComposePopupHelper.createComposeOwners(context),
    @LayoutRes private val popupLayoutId: Int = PopupLayoutIds.layout_compose_popup
) : CenterPopupView(context) {

    /**
     * Built from the constructor's owners, which default to a set created from the context by
     * ComposePopupHelper.
     */
    private val delegate = BaseComposeCenterPopupViewDelegate(owners)


    /**
     * 覆盖这个方法
     */
    @IdRes
    open fun composeViewId(): Int = PopupViewIds.composeView

    override fun getImplLayoutId(): Int {
        return popupLayoutId
    }

    override fun onCreate() {
        super.onCreate()
        // Read only after super.onCreate has run.
        val composeView = popupImplView
        delegate.attachComposeView(composeView, composeViewId()) { PopupContent() }
    }

// popup view 已经进入到window 中。
    override fun onAttachedToWindow() {
        // The delegate is attached first, and the superclass runs after it.
        delegate.onAttached(this)
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        delegate.onDetached()
        super.onDetachedFromWindow()
    }

    @Composable
    abstract fun PopupContent()
}
