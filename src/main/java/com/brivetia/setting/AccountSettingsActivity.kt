/*
 * Shows the signed-in account's linked phone or email and offers three actions: go back, open
 * profile editing, or delete the account. Deletion always passes through a bottom-aligned
 * confirmation dialog. Confirming calls the view model's delete, whose state updates arrive
 * through deleteLiveData and drive a loading indicator. On success, those updates also end the
 * session. Every tap logs the same event name, told apart only by its element_name value.
 */
package com.brivetia.setting

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.viewModels
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.brivetia.agent.feature.api.viewmodel.UserViewmodel
import com.brivetia.agent.feature.common.dialog.LoadingUtils
import com.brivetia.agent.feature.common.ui.BaseViduActivity
import com.brivetia.base.core.util.livedata.StateLiveData
import com.brivetia.setting.databinding.FragmentAccountSettingsBinding
import unnamed.ActivityProvider
import unnamed.ColorCompat
import unnamed.ColorResources
import unnamed.EventTracker
import unnamed.IdRes
import unnamed.LayoutRes2
import unnamed.UserSessionManager
import unnamed.clickDebounce

class AccountSettingsActivity : BaseViduActivity<FragmentAccountSettingsBinding>() {

    private val mUserViewModel by viewModels<UserViewmodel>()

    override fun initView() {
        // A phone login shows the phone number and any other login shows the email; with no stored
        // user info the text is set to null.
        mBinding.tvAssociateAccountMark.text =
            if (ActivityProvider.isPhoneLogin()) UserSessionManager.getUserInfo()?.phone else UserSessionManager.getUserInfo()?.email
    }


    override fun initObserver() {
        // The handlers receive, in turn, the start of the request, the success payload and the
        // error response.
        mUserViewModel.deleteLiveData.observe(
            this, ::onDeleteStarted, ::onDeleteSucceeded, ::onDeleteFailed
        )
    }

    private fun onDeleteStarted() {
        LoadingUtils.attachWhenReady()
    }

    /**
     * The session is ended before the indicator is hidden, and the response body is not read.
     */
    private fun onDeleteSucceeded(response: Any) {
        UserSessionManager.onLogout()
        LoadingUtils.dismissWhenReady()
    }

    /**
     * A failure only hides the indicator, so the user stays logged in and sees no message.
     */
    private fun onDeleteFailed(response: StateLiveData.ErrorResponse) {
        LoadingUtils.dismissWhenReady()
    }

    override fun initListener() {
        mBinding.ivSettingBack.clickDebounce { onBackClick(it) }
        // 编辑 profile
        mBinding.tvEditPersonalData.clickDebounce { onEditProfileClick(it) }
        // 注销账号
        mBinding.tvDeregisterAccount.clickDebounce { onDeregisterClick(it) }
    }

    private fun onBackClick(v: View) {
        finish()
    }

    private fun onEditProfileClick(v: View) {
        EventTracker.track("account_setting_element_click") {
            put("element_name", "edit_profile")
        }

        PersonalProfileActivity.start(mContext)
    }

    private fun onDeregisterClick(v: View) {
        EventTracker.track("account_setting_element_click") {
            put("element_name", "deregister_account")
        }

        deregisterAccount()
    }

    private fun deregisterAccount() {
        // The close button dismisses the dialog without calling delete.
        CustomDialog.show(object : OnBindView<CustomDialog>(LayoutRes2.dialog_cancel_account) {
            override fun onBind(dialog: CustomDialog?, v: View) {
                v.findViewById<View>(IdRes.ivSettingClose).clickDebounce {
                    dialog?.dismiss()
                }
                v.findViewById<View>(IdRes.settingCancelAccountConfirm).clickDebounce {
                    EventTracker.track("account_setting_element_click") {
                        put("element_name", "confirm_deregister_account")
                    }

                    // The result is not handled here; it reaches the handlers registered in
                    // initObserver.
                    mUserViewModel.delete()
                    dialog?.dismiss()
                }
            }
        }).setAlign(CustomDialog.ALIGN.BOTTOM)
            .setMaskColor(ColorCompat.getColor(ColorResources.trans80Black))
    }

    companion object {
        /**
         * Opens this screen from any context.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, AccountSettingsActivity::class.java))
        }
    }
}
