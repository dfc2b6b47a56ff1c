/*
 * Drives the code-entry step of login: it shows where a code was sent, blocks resending during a
 * countdown and logs in once the code is fully entered. The receiver and invite code arrive as
 * intent extras set by start and are read lazily, becoming empty strings when missing. Each time,
 * ActivityProvider.isPhoneLogin() picks the phone or email path, which sets the description text,
 * the send channel and the login type. Requests go through UserViewmodel, and its two live data
 * streams drive the loading indicator, toasts, countdown restarts and navigation to the main
 * screen.
 */
package com.brivetia.agent.feature.auth

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import com.brivetia.agent.feature.api.viewmodel.UserViewmodel
import com.brivetia.agent.feature.auth.databinding.FragmentLoginVerificationCodeBinding
import com.brivetia.agent.feature.auth.view.VerificationCodeInputView
import com.brivetia.agent.feature.common.dialog.LoadingUtils
import com.brivetia.agent.feature.model.UserLogin
import com.brivetia.base.core.toast.ToastHelper
import com.brivetia.base.core.ui.base.BaseFrameActivity
import com.brivetia.base.core.util.DateTimeUtils
import com.brivetia.base.core.util.KeyboardUtils
import com.brivetia.base.core.util.livedata.StateLiveData
import unnamed.ActivityProvider
import unnamed.AnimRes
import unnamed.ColorResolver
import unnamed.ColorResources
import unnamed.StringRes
import unnamed.Throttler
import unnamed.setDebouncedClick
import unnamed.TextViewStyler

class LoginVerificationCodeActivity : BaseFrameActivity<FragmentLoginVerificationCodeBinding>() {

    companion object {
        const val LOGIN_RECEIVER = "login_receiver"
        const val LOGIN_INVITE_CODE = "login_invite_code"
        /**
         * Null receiver or invite code values are still put into the bundle; the read helpers
         * below turn them into empty strings.
         */
        fun start(context: Context, receiver: String?, inviteCode: String?) {
            val extras = bundleOf(
                LOGIN_RECEIVER to receiver,
                LOGIN_INVITE_CODE to inviteCode
            )
            val intent = Intent(context, LoginVerificationCodeActivity::class.java)
            extras?.let { intent.putExtras(it) }
            context.startActivity(intent)
        }
    }


    /**
     * Lazy so the intent is read on first use in initView or a click handler, not while the
     * activity is being constructed.
     */
    private val mReceiver: String by lazy {
        readReceiver()
    }
    private val mInviteCode: String by lazy {
        readInviteCode()
    }


    private val mUserViewModel by viewModels<UserViewmodel>()

    override fun initView() {
        // Registered with this activity as lifecycle owner, so the callback is removed when the
        // activity is destroyed.
        onBackPressedDispatcher.addCallback(this, callback)
        if (ActivityProvider.isPhoneLogin()) {
            mBinding.tvVerificationDesc.text = getString(StringRes.login_sms_code_desc, mReceiver)
        } else {
            // In email mode the receiver is left out of the description, so the string gets an
            // empty argument instead.
            mBinding.tvVerificationDesc.text = getString(StringRes.login_sms_code_desc, "")
        }
        // The first countdown starts at once, so the resend button stays disabled until
        // onCompletion runs.
        startCountdown()
    }

    private fun updateCountdown(seconds: Long) {
        // Disabled on every tick so the user cannot ask for a new code while the countdown is
        // running.
        mBinding.tvVerificationCode.setEnabled(false)

        mBinding.tvVerificationCode.text =
            getString(StringRes.login_sms_code_desc_timeout, seconds.toString())
        mBinding.tvVerificationCode.setTextColor(
            ColorResolver.resolveColor(
                ColorResources.c_white_opaqueness50
            )
        )
    }

    private fun startCountdown() {
        // Each emitted value goes to updateCountdown, and completion goes to resetSendButton,
        // which re-enables the button; the countdown is bound to this activity as lifecycle owner.
        DateTimeUtils.startCountDown(
            lifecycleOwner = this,
            start = 60,
            delayTime = 1000,
            step = 1,
            onEmit = { seconds -> updateCountdown(seconds) },
            onCompletion = { resetSendButton() }
        )
    }

    private fun resetSendButton() {
        mBinding.tvVerificationCode.isEnabled = true

        mBinding.tvVerificationCode.setTextColor(ColorResolver.resolveColor(ColorResources.c_white))
        mBinding.tvVerificationCode.text = getString(StringRes.login_sms_code_desc_reget)

        // Adds the gradient on top of the plain white set above, marking the button as active
        // again.
        TextViewStyler.setGradientColors(mBinding.tvVerificationCode, intArrayOf(
            ColorResolver.resolveColor(ColorResources.gradient_start),
            ColorResolver.resolveColor(ColorResources.gradient_end)
        ))
    }


    override fun initListener() {
        mBinding.ivClose.setDebouncedClick {
            onCloseClicked(it)
        }
        mBinding.tvVerificationCode.setDebouncedClick { onSendCodeClicked(it) }
        mBinding.vcvVerificationCode.setOnInputListener(object :
            VerificationCodeInputView.OnInputListener {
            override fun onInputFinished(code: String) {
                // Throttled for 500 ms so repeated onInputFinished calls close together do not
                // send duplicate login requests.
                Throttler.INSTANCE.throttle(500L) {
                    loginWithCode(code)
                }
            }

            override fun onInputCleared() {
            }
        })
    }

    override fun initObserver() {
        mUserViewModel.authCodeLiveData
            .observe(
                this,
                onLoading = { showLoading() },
                onSuccess = { onAuthCodeSent(it) },
                onError = { onAuthCodeError(it) }
            )

        mUserViewModel.loginLiveData
            .observe(
                this,
                onLoading = { onLoginLoading() },
                onSuccess = { onLoginSuccess(it) },
                onError = { onLoginError(it) }
            )
    }

    private fun loginWithCode(code: String) {
        KeyboardUtils.hideSoftInput(mBinding.vcvVerificationCode)
        if (ActivityProvider.isPhoneLogin()) {
            // Phone logins send the receiver with the +86 prefix, while email logins send it
            // unchanged; the invite code may be empty.
            mUserViewModel.login("phone", "+86$mReceiver", code, mInviteCode)
        } else {
            mUserViewModel.login("email", mReceiver, code, mInviteCode)
        }
    }

    private fun onAuthCodeSent(any: Any) {
        // A successful send restarts the countdown, which disables resending again.
        startCountdown()
        LoadingUtils.dismissWhenReady()
    }

    private fun onAuthCodeError(error: StateLiveData.ErrorResponse) {
        ToastHelper.showToast(error.msg)
        LoadingUtils.dismissWhenReady()
    }

    private fun showLoading() {
        LoadingUtils.showWhenReady(mContext)
    }

    private fun onLoginLoading() {
        LoadingUtils.attachWhenReady()
    }

    private fun onLoginError(error: StateLiveData.ErrorResponse) {
        ToastHelper.showToast(error.msg)
        LoadingUtils.smartDismissWhenReady()
    }

    private fun onLoginSuccess(login: UserLogin) {
        LoadingUtils.smartDismissWhenReady()
        LoginRouterImpl.navigateToMain()
        overridePendingTransition(AnimRes.slide_in_down, AnimRes.slide_out_up)
    }

    /**
     * The keyboard is hidden after finish() so the soft input does not stay open over the next
     * screen.
     */
    private fun onCloseClicked(view: View) {
        finish()
        KeyboardUtils.hideKeyboard(mContext)
    }

    private fun onSendCodeClicked(view: View) {
        // The entered digits are cleared first so an old code cannot finish input against the
        // newly requested one.
        mBinding.vcvVerificationCode.clearCode()
        if (ActivityProvider.isPhoneLogin()) {
            mUserViewModel.sendSmsCode("sms", "+86$mReceiver")
        } else {
            mUserViewModel.sendSmsCode("email", mReceiver)
        }
    }


    private fun readReceiver(): String {
        return intent?.getStringExtra(LOGIN_RECEIVER) ?: ""
    }

    private fun readInviteCode(): String {
        return intent?.getStringExtra(LOGIN_INVITE_CODE) ?: ""
    }

    /**
     * Enabled from the start, so back always just finishes this screen.
     */
    private val callback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finish()
        }
    }
}
