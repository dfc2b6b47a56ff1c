/*
 * Bottom popup for editing the user's biography. show builds the dialog, stores the caller's
 * callback and displays it through XPopup with no navigation bar. onCreate fills the field from
 * the session's user info, puts the cursor at the end, adds an emoji filter and keeps a live
 * character counter. Save passes the trimmed text to the callback and dismisses, and close
 * dismisses without calling it.
 */
package com.brivetia.setting.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BottomPopupView
import com.brivetia.setting.databinding.DialogEditProfileBinding
import unnamed.LayoutRes2
import unnamed.UserSessionManager
import unnamed.addEmojiFilter
import unnamed.moveCursorToEnd
import unnamed.setDebouncedClick

class EditUserBriefPopupDialog private constructor(mContext: Context) : BottomPopupView(mContext) {
    private val mBinding: DialogEditProfileBinding by lazy {
        bindBinding()
    }

    //region From User Interactions

    var onCallback: ((brief: String) -> Unit)? = null

    private fun bindBinding(): DialogEditProfileBinding {
        return DialogEditProfileBinding.bind(this.popupImplView)
    }

    /**
     * The counter can show more than the saved length, because leading and trailing spaces are
     * counted there but trimmed here. An empty field yields an empty string.
     */
    private fun onSaveClick(it: View) {
        val string = mBinding.edSettingEditProfile.text.toString()
        onCallback?.invoke(string.trim())
        dismiss()
    }

    private fun onCloseClick(it: View) {
        dismiss()
    }

    //endregion From User Interactions

    override fun getImplLayoutId(): Int = LayoutRes2.dialog_edit_profile

    companion object {
        fun show(context: Context, block: (brief: String) -> Unit) {
            val dialog = EditUserBriefPopupDialog(context)
            dialog.onCallback = block
            XPopup.Builder(context)
                .hasNavigationBar(false)
                .asCustom(dialog)
                .show()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        val editText = mBinding.edSettingEditProfile
        val userInfo = UserSessionManager.getUserInfo()
        // If the user info or the biography is null, the field stays empty.
        editText.setText(userInfo?.biography)
        editText.moveCursorToEnd()
        editText.addEmojiFilter()
        // The watcher is added after setText, so this line sets the first count, e.g. a
        // 12-character biography shows 12/100.
        mBinding.tvSettingEditProfileCount.text =
            mBinding.edSettingEditProfile.text.toString().length.toString() + "/100"
        mBinding.edSettingEditProfile.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                // Recounts the whole text after each edit. The 100 is only displayed and is not
                // enforced by this code.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    mBinding.tvSettingEditProfileCount.text = s.toString().length.toString() + "/100"
                }

                override fun afterTextChanged(s: Editable?) {
                }
            }
        )
        mBinding.tvSettingEditProfileSave.setDebouncedClick {
            onSaveClick(it)
        }

        mBinding.ivClose.setDebouncedClick {
            onCloseClick(it)
        }
    }
}
