/*
 * Runs the settings screen: it shows the app version and lets the user open account, agreement and
 * community pages, log out, upload logs, or cancel a paid subscription. initView fills in the
 * static text and, when two feature checks pass, asks the shared view model for the current
 * subscription. initObserver listens to three LiveData streams from that view model. The cancel
 * entry starts hidden, and only the subscription result passed through
 * updateCancelSubscriptionVisibility can show it. Cancel and logout each open a confirmation
 * dialog before calling the view model, and their loading, success and error callbacks attach or
 * dismiss the loading overlay.
 */
package com.brivetia.setting

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.viewModels
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.brivetia.agent.feature.api.viewmodel.UserViewmodel
import com.brivetia.agent.feature.common.dialog.CommonDialog
import com.brivetia.agent.feature.common.dialog.LoadingUtils
import com.brivetia.agent.feature.common.ui.BaseViduActivity
import com.brivetia.agent.feature.common.web.CommonWebActivity
import com.brivetia.agent.feature.model.PayChannel
import com.brivetia.agent.feature.model.PlanType
import com.brivetia.agent.feature.model.SubscribeStatus
import com.brivetia.agent.feature.model.SubscriptionWrapper
import com.brivetia.base.core.toast.ToastHelper
import com.brivetia.base.core.util.livedata.StateLiveData
import com.brivetia.setting.databinding.FragmentSettingBinding
import unnamed.ActionThrottler
import unnamed.ActivityProvider
import unnamed.AppContextHolder
import unnamed.AppLogger
import unnamed.ColorHelper
import unnamed.ColorResources
import unnamed.EventTracker
import unnamed.IdRes
import unnamed.LayoutRes2
import unnamed.PaidFeatureGate
import unnamed.SettingStringIds
import unnamed.StringResourceIds
import unnamed.UserSessionManager
import unnamed.clickThrottle
import unnamed.setOnDebouncedClickListener

class SettingActivity : BaseViduActivity<FragmentSettingBinding>() {

    /**
     * Activity-scoped view model shared by the click handlers and the observers, so the cancel
     * click reads the same subscription value the observer last received.
     */
    private val mUserViewModel: UserViewmodel by viewModels()

    override fun initView() {
        // For example, version name 1.2.0 becomes "V1.2.0-prodChina" when isProdChina() is true
        // and "V1.2.0" otherwise, before being formatted into the version string resource.
        val versionSuffix = if (ActivityProvider.isProdChina()) "-prodChina" else ""
        mBinding.tvSettingAppVersion.text = getString(
            SettingStringIds.setting_software_version,
            "V${AppContextHolder.getVersionName()}$versionSuffix"
        )
        mBinding.llSettingUnidiffuser.visibility = if (ActivityProvider.isUnidiffuserEnabled()) View.VISIBLE else View.GONE
        // 先隐藏取消订阅入口，待接口返回后再由订阅包判断控制展示
        mBinding.tvSettingCancelSubscription.visibility = View.GONE
        // The subscription is requested only when both checks pass; otherwise nothing here fetches
        // it, and the cancel entry stays hidden.
        if (ActivityProvider.isUnidiffuserEnabled() && PaidFeatureGate.isEnabled()) {
            mUserViewModel.fetchMySubscription()
        }
    }

    companion object {
        /**
         * Launches this screen from any Context; it takes no extras.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, SettingActivity::class.java))
        }
    }

    /**
     * Most rows use the debounced listener, but the version text uses clickThrottle so its
     * repeated taps reach onAppVersionClick.
     */
    override fun initListener() {
        mBinding.ivSettingBack.setOnDebouncedClickListener {
            onBackClick()
        }

        mBinding.tvSettingAccountSetting.setOnDebouncedClickListener {
            onAccountSettingsClick()
        }

        mBinding.tvSettingSubscriptionPackage.setOnDebouncedClickListener {
            onSubscriptionPackageClick()
        }

        mBinding.tvSettingMyCredit.setOnDebouncedClickListener {
            onMyCreditsClick()
        }

        mBinding.tvSettingHelpCenter.setOnDebouncedClickListener {
            onHelpCenterClick()
        }

        mBinding.tvSettingCreatorCommunity.setOnDebouncedClickListener {
            onCreatorCommunityClick()
        }

        mBinding.tvSettingRelatedAgreement.setOnDebouncedClickListener {
            onRelatedAgreementClick()
        }

        mBinding.tvSettingCancelSubscription.setOnDebouncedClickListener {
            onCancelSubscriptionClick()
        }

        mBinding.tvSettingLogout.setOnDebouncedClickListener {
            onLogoutClick()
        }

        mBinding.tvSettingAppVersion.clickThrottle {
            onAppVersionClick()
        }
    }

    private fun onBackClick() {
        finish()
    }

    private fun onAccountSettingsClick() {
        EventTracker.track("setting_element_click")
        {
            put("element_name", "account_settings")
        }
        AccountSettingsActivity.start(mContext)
    }

    /**
     * Only records the tap; this handler opens no screen.
     */
    private fun onSubscriptionPackageClick() {
        EventTracker.track("setting_element_click") {
            put("element_name", "my_subscription")
        }
    }

    /**
     * Only records the tap; no navigation follows.
     */
    private fun onMyCreditsClick() {
        EventTracker.track("setting_element_click")
        {
            put("element_name", "my_credits")
        }
    }

    /**
     * Only records the tap; no navigation follows.
     */
    private fun onHelpCenterClick() {
        EventTracker.track("setting_element_click")
        {
            put("element_name", "help_center")
        }
    }

    private fun onCreatorCommunityClick() {
        EventTracker.track("setting_element_click")
        {
            put("element_name", "creator_community")
        }
        CommonWebActivity.start(mContext, "https://workspace.example/docx/community")
    }

    private fun onRelatedAgreementClick() {
        EventTracker.track("setting_element_click") {
            put("element_name", "agreement")
        }
        RelatedAgreementActivity.start(mContext)
    }

    private fun onCancelSubscriptionClick() {
        EventTracker.track("setting_element_click")
        {
            put("element_name", "cancel_subscription")
        }
        // Reads the last cached subscription instead of fetching again; a null wrapper, null
        // subscription, or null or empty id returns silently after the tap has been tracked.
        val subscriptionId = mUserViewModel.subscriptionLiveData.value?.subscription?.id
        if (subscriptionId.isNullOrEmpty()) {
            return
        }
        // After the isNullOrEmpty check, subscriptionId is smart-cast to a non-null String, so the
        // confirm lambda can pass it straight to cancelSubscription.
        showCancelSubscriptionDialog {
            mUserViewModel.cancelSubscription(subscriptionId)
        }
    }

    private fun onLogoutClick() {
        EventTracker.track("setting_element_click") {
            put("element_name", "delete_account")
        }
        showLogoutDialog {
            mUserViewModel.logout()
        }
    }

    /**
     * Only the right (confirm) button has a callback; the left cancel button just closes the
     * dialog through CommonDialog's own handling.
     */
    private fun showCancelSubscriptionDialog(onConfirm: () -> Unit) {
        val description = getString(SettingStringIds.setting_cancel_subscription_confirm_message)
        val cancel = getString(StringResourceIds.cancel)
        val confirm = getString(StringResourceIds.confirm)
        CommonDialog.Builder().apply {
            setMessage(description)
            setLeftButtonText(cancel)
            setRightButtonText(confirm)
            setRightCallback {
                onConfirm()
            }
        }.show()
    }

    private fun showLogoutDialog(onConfirm: () -> Unit) {
        // Bottom-aligned custom dialog over a semi-transparent mask. The logout button tracks
        // "logout", runs onConfirm and dismisses the dialog; the cancel button only tracks and
        // dismisses. The row tap itself was already tracked as "delete_account".
        CustomDialog.show(object : OnBindView<CustomDialog>(LayoutRes2.dialog_logout) {
            override fun onBind(dialog: CustomDialog?, v: View) {
                val tvLogout = v.findViewById<View>(IdRes.tvLogout)
                tvLogout.setOnDebouncedClickListener {
                    EventTracker.track("setting_element_click") {
                        put("element_name", "logout")
                    }
                    onConfirm()
                    dialog?.dismiss()
                }
                val tvCancel = v.findViewById<View>(IdRes.tvCancel)
                tvCancel.setOnDebouncedClickListener {
                    EventTracker.track("setting_element_click") {
                        put("element_name", "cancel")
                    }
                    dialog?.dismiss()
                }
            }

        }).setAlign(CustomDialog.ALIGN.BOTTOM)
            .setMaskColor(ColorHelper.getColor(ColorResources.trans40Black))
    }

    /**
     * Clears the session before dismissing the overlay and closing the screen, so the next screen
     * never sees the old user.
     */
    private fun onLogoutSuccess(it: Any) {
        UserSessionManager.onLogout()
        LoadingUtils.dismissWhenReady()
        finish()
    }

    private fun showLogoutLoading() {
        LoadingUtils.attachWhenReady()
    }

    /**
     * Shared by the logout stream: it shows the server message and removes the overlay that
     * showLogoutLoading attached.
     */
    private fun onRequestError(it: StateLiveData.ErrorResponse) {
        ToastHelper.show(it.msg)
        LoadingUtils.dismissWhenReady()
    }

    /** 点击APP版本号添加输出日志上传弹窗 */
    private fun onAppVersionClick() {
        // The upload prompt opens only through ActionThrottler with these arguments, so a single
        // tap does not necessarily show it.
        ActionThrottler.throttle(3000L, 10) {
            CommonDialog.Builder().apply {
                setMessage(getString(SettingStringIds.setting_upload_log_message))
                setLeftButtonText(getString(StringResourceIds.cancel))
                setRightButtonText(getString(StringResourceIds.confirm))
                // On confirm, uploads logs tagged with the current user id, or with "errLog" when
                // there is no user info, passing 1800L as the second argument.
                setRightCallback {
                    // 上传LOG日志
                    AppLogger.uploadLog(UserSessionManager.getUserInfo()?.id ?: "errLog", 1800L)
                }
            }.show()
        }
    }

    /**
     * Logout and cancel use the state-aware observe with loading, success and error callbacks; the
     * subscription stream uses a plain observer that passes every value, null included, to the
     * visibility check.
     */
    override fun initObserver() {
        mUserViewModel.logoutLiveData.observe(
            this,
            onLoading = ::showLogoutLoading,
            onSuccess = ::onLogoutSuccess,
            onError = ::onRequestError,
        )
        mUserViewModel.cancelSubscriptionLiveData.observe(
            this,
            onLoading = ::showCancelSubscriptionLoading,
            onSuccess = ::onCancelSubscriptionSuccess,
            onError = ::onCancelSubscriptionError,
        )
        mUserViewModel.subscriptionLiveData.observe(this) {
            updateCancelSubscriptionVisibility(it)
        }
    }

    /**
     * Example: with both flags on, a non-canceled, non-FREE subscription paid via ALIPAY gives
     * VISIBLE. The same subscription with status CANCELED, or a null wrapper, gives GONE.
     */
    private fun updateCancelSubscriptionVisibility(subscriptionWrapper: SubscriptionWrapper?) {
        val subscription = subscriptionWrapper?.subscription
        val shouldShow =
            ActivityProvider.isUnidiffuserEnabled() &&
                PaidFeatureGate.isEnabled() &&
                subscription != null &&
                subscription.status != SubscribeStatus.CANCELED &&
                subscription.planType != PlanType.FREE &&
                subscription.payChannel == PayChannel.ALIPAY
        // Logs every field that went into the decision, so a hidden entry can be explained from
        // the logs.
        AppLogger.log(
            "SettingActivity",
            "subscription=${subscription?.id}, status=${subscription?.status}, " +
                "planType=${subscription?.planType}, payChannel=${subscription?.payChannel}, " +
                "shouldShow=$shouldShow",
            )
        mBinding.tvSettingCancelSubscription.visibility = if (shouldShow) View.VISIBLE else View.GONE
    }

    /**
     * Attaches the same overlay that onCancelSubscriptionSuccess and onCancelSubscriptionError
     * dismiss.
     */
    private fun showCancelSubscriptionLoading() {
        LoadingUtils.attachWhenReady()
    }

    /**
     * Hides the entry directly without fetching the subscription again.
     */
    private fun onCancelSubscriptionSuccess(it: Any?) {
        LoadingUtils.dismissWhenReady()
        ToastHelper.show(getString(SettingStringIds.setting_cancel_subscription_success))
        mBinding.tvSettingCancelSubscription.visibility = View.GONE
    }

    /**
     * Leaves the cancel entry visible, so the user can try again.
     */
    private fun onCancelSubscriptionError(it: StateLiveData.ErrorResponse) {
        LoadingUtils.dismissWhenReady()
        ToastHelper.show(it.msg)
    }

}
