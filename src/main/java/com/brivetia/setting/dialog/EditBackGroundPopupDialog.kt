/*
 * Bottom popup that offers camera, album and creations choices for a background. A debounced tap
 * on a choice runs the matching optional callback that the owner set, then dismisses the popup,
 * and cancel only dismisses it. The binding is built lazily from the popup's inflated content
 * view, so its first use is in onCreate.
 */
package com.brivetia.setting.dialog

import android.content.Context
import android.view.View
import com.lxj.xpopup.core.BottomPopupView
import com.brivetia.setting.databinding.DialogEditBackgroundBinding
import unnamed.LayoutRes2
import unnamed.setDebouncedClick

class EditBackGroundPopupDialog private constructor(mContext: Context) : BottomPopupView(mContext) {

    /**
     * Lazy, so the bind runs on first use in onCreate, after super.onCreate has set up
     * popupImplView from getImplLayoutId.
     */
    private val mBinding: DialogEditBackgroundBinding by lazy {
        bindBinding()
    }

    //region From User Interactions

    var onCamera: (() -> Unit)? = null

    var onAlbum: (() -> Unit)? = null
    var onCreations: (() -> Unit)? = null

    private fun bindBinding(): DialogEditBackgroundBinding {
        return DialogEditBackgroundBinding.bind(this.popupImplView)
    }

    /**
     * The callback runs before dismiss, so the owner acts while the popup is still showing. A null
     * callback still dismisses.
     */
    private fun onAlbumClick(it: View) {
        onAlbum?.invoke()
        dismiss()
    }

    private fun onCameraClick(it: View) {
        onCamera?.invoke()
        dismiss()
    }

    private fun onCreationsClick(it: View) {
        onCreations?.invoke()
        dismiss()
    }

    private fun onCancelClick(it: View) {
        dismiss()
    }

    //endregion From User Interactions

    override fun getImplLayoutId(): Int = LayoutRes2.dialog_edit_background

    companion object {}

    override fun onCreate() {
        super.onCreate()
        mBinding.tvCreationsTitle.setDebouncedClick {
            onCreationsClick(it)
        }
        mBinding.tvCamera.setDebouncedClick {
            onCameraClick(it)
        }
        mBinding.tvAlbum.setDebouncedClick {
            onAlbumClick(it)
        }
        mBinding.tvCancel.setDebouncedClick {
            onCancelClick(it)
        }
    }
}
