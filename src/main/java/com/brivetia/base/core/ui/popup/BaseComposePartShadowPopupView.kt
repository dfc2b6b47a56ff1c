/*
 * Shows Compose UI in a part-shadow popup. addInnerContent has the delegate add PopupContent to
 * attachPopupContainer at WRAP_CONTENT in both directions. Attach and detach go to the delegate
 * before the base class handles them.
 */
package com.brivetia.base.core.ui.popup

import android.content.Context
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import com.lxj.xpopup.impl.PartShadowPopupView
import unnamed.ComposeOwners
import unnamed.ComposeViewDelegate
import unnamed.createDefaultOwners

/**
 * Base part-shadow popup for Compose content.
 */
abstract class BaseComposePartShadowPopupView @JvmOverloads constructor(
    context: Context,
    owners: ComposeOwners = createDefaultOwners(context),
) : PartShadowPopupView(context) {
    private val delegate: ComposeViewDelegate = object : ComposeViewDelegate(owners) {}

    /**
     * The full-screen variant fills its container, but this one asks for wrap-content width and
     * height instead.
     */
    override fun addInnerContent() {
        delegate.addContent(
            container = attachPopupContainer,
            context = context,
            width = ViewGroup.LayoutParams.WRAP_CONTENT,
            height = ViewGroup.LayoutParams.WRAP_CONTENT,
            content = ::PopupContent,
        )
    }

    @Composable
    abstract fun PopupContent()

    override fun onAttachedToWindow() {
        delegate.onAttached(this)
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        delegate.onDetached()
        super.onDetachedFromWindow()
    }
}
