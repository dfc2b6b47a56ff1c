/*
 * Bottom-sheet popup whose body is drawn by Compose. addInnerContent builds a compose view in
 * bottomPopupContainer that fills the width and wraps its height, and that view renders
 * PopupContent. Window attach and detach are passed to the delegate before the superclass handles
 * them.
 */
package com.brivetia.base.core.ui.popup

import android.content.Context
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import com.lxj.xpopup.core.BottomPopupView
import unnamed.ComposeOwners
import unnamed.ComposePopupHelper

abstract class BaseComposeBottomPopupView(
    context: Context,
    owners: ComposeOwners = ComposePopupHelper.createComposeOwners(context),
) :

    BottomPopupView(context) {

    /**
     * The owners default to a set built from the context by ComposePopupHelper.
     */
    private val delegate = BaseComposeBottomPopupViewDelegate(owners)


    override fun addInnerContent() {
        // MATCH_PARENT makes the content span the full width, unlike the attach popup, which wraps
        // its content.
        delegate.createComposeView(
            parent = bottomPopupContainer,
            context = context,
            widthDp = ViewGroup.LayoutParams.MATCH_PARENT,
            heightDp = ViewGroup.LayoutParams.WRAP_CONTENT
        ) {
            PopupContent()
        }
    }


    //popup view 已经进入到window 中。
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
