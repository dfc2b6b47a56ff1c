/*
 * Attach-style popup whose body is drawn by Compose. addInnerContent asks the delegate to build a
 * compose view inside attachPopupContainer, sized to wrap its content, and that view renders the
 * subclass's PopupContent. The delegate is told about window attach and detach before the
 * superclass handles each one.
 */
package com.brivetia.base.core.ui.popup

import android.content.Context
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import com.lxj.xpopup.core.AttachPopupView
import unnamed.ComposeOwners
import unnamed.ComposePopupHelper

abstract class BaseComposeAttachPopupView(
    context: Context,
    owners: ComposeOwners = ComposePopupHelper.createComposeOwners(context)
) :

    AttachPopupView(context) {

    /**
     * The owners come from the constructor and default to a set built from the context by
     * ComposePopupHelper.
     */
    private val delegate = BaseComposeAttachPopupViewDelegate(owners)


    override fun addInnerContent() {
        delegate.createComposeView(
            parent = attachPopupContainer,
            context = context,
            widthDp = ViewGroup.LayoutParams.WRAP_CONTENT,
            heightDp = ViewGroup.LayoutParams.WRAP_CONTENT
        ) {
            // Subclasses supply the popup body through this composable.
            PopupContent()
        }
    }



    //popup view 已经进入到window 中。
    override fun onAttachedToWindow() {
        // The delegate gets this view before the superclass attach logic runs.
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
