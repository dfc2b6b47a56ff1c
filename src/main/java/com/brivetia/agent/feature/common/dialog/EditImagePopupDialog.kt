/*
 * Bottom sheet that offers taking a photo, picking from the album, or cancelling. The companion
 * show stores the two callbacks on a new instance and hands it to XPopup, which calls onCreate to
 * wire the buttons. Each pick runs its callback, if one was given, and then dismisses. Because the
 * popup is destroyed on dismiss, every show builds a fresh dialog.
 */
package com.brivetia.agent.feature.common.dialog

import android.content.Context
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BottomPopupView
import com.brivetia.agent.feature.common.databinding.DialogEditImageBinding
import unnamed.LayoutIds
import unnamed.setDebouncedClick

class EditImagePopupDialog private constructor(mContext: Context) :
    BottomPopupView(mContext) {

    var onCamera: (() -> Unit)? = null

    var onAlbum: (() -> Unit)? = null

    /**
     * Bound on first use, which is in onCreate after super.onCreate, and reused by all three click
     * handlers.
     */
    private val mBinding: DialogEditImageBinding by lazy {
        DialogEditImageBinding.bind(
            popupImplView
        )
    }

    override fun getImplLayoutId(): Int {
        return LayoutIds.dialog_edit_image
    }

    override fun onCreate() {
        super.onCreate()

        // 拍照
        mBinding.tvCamera.setDebouncedClick {
            // The callback runs before dismiss; a null callback still closes the sheet.
            onCamera?.invoke()
            dismiss()
        }

        // 相册选择
        mBinding.tvAlbum.setDebouncedClick {
            onAlbum?.invoke()
            dismiss()
        }

        // 取消
        mBinding.tvCancel.setDebouncedClick {
            dismiss()
        }
    }

    companion object {
        fun show(
            context: Context,
            onCamera: (() -> Unit)?,
            onAlbum: (() -> Unit)?
        ) {
            val dialog = EditImagePopupDialog(context).apply {
                this.onCamera = onCamera
                this.onAlbum = onAlbum
            }
            XPopup.Builder(context)
                .isDestroyOnDismiss(true)
                .asCustom(dialog)
                .show()
        }
    }
}
