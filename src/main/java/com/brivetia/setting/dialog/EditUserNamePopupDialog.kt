/*
 * Bottom popup for editing the user's nickname, shown through the companion show, which stores the
 * callback before XPopup displays the dialog. onCreate fills the field from the session's user
 * info, moves the cursor to the end and adds an emoji filter. Save trims the input and passes only
 * names of at least four characters to the callback before it dismisses. Shorter input shows a
 * toast and leaves the popup open.
 */
package com.brivetia.setting.dialog

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BottomPopupView
import com.brivetia.base.core.toast.ToastHelper
import com.brivetia.setting.databinding.DialogEditUsernameBinding
import unnamed.LayoutRes2
import unnamed.StringRes2
import unnamed.UserSessionManager
import unnamed.addEmojiFilter
import unnamed.moveCursorToEnd
import unnamed.setDebouncedClick

class EditUserNamePopupDialog private constructor(mContext: Context) : BottomPopupView(mContext) {
    private val mBinding: DialogEditUsernameBinding by lazy {
        bindBinding()
    }

    //region from User Interactions

    var onCallback: ((name: String) -> Unit)? = null

    private fun bindBinding(): DialogEditUsernameBinding {
        return DialogEditUsernameBinding.bind(this.popupImplView)
    }

    private fun onCloseClick(it: View) {
        dismiss()
    }

    private fun onSaveClick(it: View) {
        val userName = mBinding.tvSettingEditName.text.toString()
        val trim =
            userName
                .trim()

        // The length is checked after trimming, so "  ab  " counts as 2 and is rejected, while
        // "abcd" passes. No upper bound is checked here.
        if (trim.length < 4) {
            ToastHelper.show(ContextCompat.getString(context, StringRes2.setting_username_length))
        } else {
            onCallback?.invoke(trim)
            dismiss()
        }
    }

    //endregion From User Interactions

    override fun getImplLayoutId(): Int = LayoutRes2.dialog_edit_username

    companion object {
        fun show(context: Context, block: (name: String) -> Unit) {
            val dialog = EditUserNamePopupDialog(context)
            // The callback is assigned before show, so it is in place before any save tap.
            dialog.onCallback = block
            XPopup.Builder(context)
                .hasNavigationBar(false)
                .asCustom(dialog)
                .show()
        }
    }

    override fun onCreate() {
        super.onCreate()

        mBinding.tvSettingEditName.apply {
            setText(UserSessionManager.getUserInfo()?.nickname)
            moveCursorToEnd()
            addEmojiFilter()
        }
        mBinding.tvSettingEditNameSave.setDebouncedClick {
            onSaveClick(it)
        }

        mBinding.ivSettingEditNameClose.setDebouncedClick {
            onCloseClick(it)
        }
    }
}
