/*
 * Shows Compose UI filling a full-screen popup. No layout id is used: addInnerContent has the
 * delegate add the content to fullPopupContainer at MATCH_PARENT in both directions. Attach and
 * detach reach the delegate before the base class handles them.
 */
package com.brivetia.base.core.ui.popup

import android.content.Context
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import com.lxj.xpopup.impl.FullScreenPopupView
import unnamed.ComposeOwners
import unnamed.ComposeViewDelegate
import unnamed.createDefaultOwners

/**
 * Base full-screen popup for Compose content.
 */
abstract class BaseComposeFullScreenPopupView @JvmOverloads constructor(
    context: Context,
    owners: ComposeOwners = createDefaultOwners(context),
) : FullScreenPopupView(context) {
    private val delegate: ComposeViewDelegate = object : ComposeViewDelegate(owners) {}

    /**
     * The full-screen base class calls this to fill its container. PopupContent is passed as a
     * function reference here, not called.
     */
    override fun addInnerContent() {
        delegate.addContent(
            container = fullPopupContainer,
            context = context,
            width = ViewGroup.LayoutParams.MATCH_PARENT,
            height = ViewGroup.LayoutParams.MATCH_PARENT,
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
