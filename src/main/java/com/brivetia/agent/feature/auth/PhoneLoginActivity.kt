/*
 * Runs a login entry screen that takes a phone number or email address, asks for agreement
 * consent, and requests a verification code before moving on to the code screen. initView sets up
 * the input field for the build type, and initListener wires the invite-code picker, the text
 * watcher that drives isEnabled, and the get-code button. That button validates the input, hides
 * the keyboard and passes a send action through showAgreementDialog. initObserver then reacts to
 * the request's loading, success and error states on authCodeLiveData, and on success opens
 * LoginVerificationCodeActivity with the entered text and inviteCode.
 */
package com.brivetia.agent.feature.auth

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.brivetia.agent.feature.api.viewmodel.UserViewmodel
import com.brivetia.agent.feature.auth.databinding.FragmentLoginPhoneBinding
import com.brivetia.agent.feature.common.dialog.LoadingUtils
import com.brivetia.agent.feature.common.web.CommonWebActivity
import com.brivetia.base.core.toast.ToastHelper
import com.brivetia.base.core.ui.base.BaseFrameActivity
import com.brivetia.base.core.util.KeyboardUtils
import com.brivetia.base.core.util.SpanUtils
import unnamed.AgreementUrls
import unnamed.ActivityProvider
import unnamed.AnimResources
import unnamed.ColorCompat
import unnamed.ColorResources
import unnamed.DrawableResources
import unnamed.EditTextUtils
import unnamed.ElementTracker
import unnamed.LayoutIds
import unnamed.PhoneNumberValidator
import unnamed.StringResources
import unnamed.ViewIds
import unnamed.setDebouncedClick
import unnamed.setSimpleClick

class PhoneLoginActivity : BaseFrameActivity<FragmentLoginPhoneBinding>() {
    /**
     * Stays null until the invite code screen returns a value, and is passed on to the code screen
     * as it is, null included.
     */
    private var inviteCode: String? = null
    /**
     * Holds the dialog returned by CustomDialog.show; inside onBind, the dismiss calls use
     * onBind's own dialog parameter, which has the same name.
     */
    private var dialog: CustomDialog? = null
    /**
     * Tracks whether the field holds any text; the get-code click handler does nothing while this
     * is false.
     */
    private var isEnabled: Boolean = false

    private val mUserViewModel by viewModels<UserViewmodel>()
    /**
     * Plays the reverse of the slide transition used in start, so the screen leaves the way it
     * came in.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(AnimResources.slide_in_down, AnimResources.slide_out_up)
    }

    override fun initObserver() {
        // The loading state shows the spinner, and both the success and error states dismiss it
        // before navigating or showing the message.
        mUserViewModel.authCodeLiveData.observe(
            this,
            onSuccess = {
                LoadingUtils.dismissLoading()
                val phone = mBinding.etLoginPhone.text.toString()
                LoginVerificationCodeActivity.start(mContext, phone, inviteCode)
            },
            onLoading = {
                LoadingUtils.showLoading()
            },
            onError = {
                ToastHelper.show(it.msg)
                LoadingUtils.dismissLoading()
            }
        )
    }

    override fun initView() {
        // The China build shows the consent row and limits input to 11 numeric characters, the
        // length of a mainland mobile number.
        if (ActivityProvider.isChinaBuild()) {
            mBinding.llPrivacy.visibility = View.VISIBLE
            mBinding.etLoginPhone.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(11))
            mBinding.etLoginPhone.inputType = InputType.TYPE_CLASS_NUMBER
        } else {
            mBinding.llPrivacy.visibility = View.GONE
            // Other builds take email-style text up to 100 characters with whitespace filtered
            // out, and the consent row stays hidden.
            mBinding.etLoginPhone.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(100))
            EditTextUtils.addWhitespaceFilter(mBinding.etLoginPhone)
            mBinding.etLoginPhone.inputType =
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        }
    }

    override fun initListener() {
        mBinding.ivClose.setDebouncedClick {
            finish()
        }
        mBinding.tvInvitationCode.setDebouncedClick {
            ElementTracker.trackLoginFillClick()
            // The callback stores the chosen code and shows it in the label, for example "<title>:
            // ABC123".
            InvitationCodeActivity.start(mContext) { inviteCode ->
                this.inviteCode = inviteCode
                mBinding.tvInvitationCode.text = "${getString(StringResources.login_invite_code_title)}: $inviteCode"
            }
        }
        // Switches the input box background between its focused and unfocused drawables.
        mBinding.etLoginPhone.setOnFocusChangeListener { view, hasFocus ->
            updateInputBoxBackground(hasFocus)
        }
        mBinding.etLoginPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The code button only becomes active once something has been entered
                if (s.isNullOrEmpty()) {
                    // Dimming the button does not disable it, so the click handler checks
                    // isEnabled itself.
                    mBinding.btnGetCode.alpha = 0.2f
                    isEnabled = false
                } else {
                    mBinding.btnGetCode.alpha = 1f
                    isEnabled = true
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

        // The selected state of ivPrivacy serves as the consent flag that showAgreementDialog
        // reads.
        mBinding.llPrivacy.setDebouncedClick {
            mBinding.ivPrivacy.isSelected = !mBinding.ivPrivacy.isSelected
        }
        mBinding.tvTermsOfService.setDebouncedClick {
            CommonWebActivity.start(mContext, AgreementUrls.termsUrl())
        }
        mBinding.tvPrivacyPolicy.setDebouncedClick {
            CommonWebActivity.start(mContext, AgreementUrls.privacyUrl())
        }

        mBinding.btnGetCode.setDebouncedClick {
            if (!isEnabled) return@setDebouncedClick
            val phone = mBinding.etLoginPhone.text.toString()
            // Only the China build checks the format; on that build, input such as "12345" shows
            // the error toast and nothing is sent, while other builds send any non-empty text.
            if (ActivityProvider.isChinaBuild() && !PhoneNumberValidator.INSTANCE.isChinaMobile(phone)) {
                ToastHelper.show(getString(StringResources.login_receiver_error))
                return@setDebouncedClick
            }
            // Hides the keyboard before the bottom dialog may appear over the field.
            KeyboardUtils.hideKeyboard(mContext)
            showAgreementDialog {
                // A phone number goes out with a "+86" prefix, an email address unchanged, as the
                // code screen's resend does. On success, initObserver reads the field again, so
                // the next screen gets whatever text is in the box at that moment.
                if (ActivityProvider.isPhoneLogin()) {
                    mUserViewModel.sendSmsCode("sms", "+86$phone")
                } else {
                    mUserViewModel.sendSmsCode("email", phone)
                }
            }
        }
    }

    // Runs the action directly if the agreements are already accepted, otherwise asks for consent first
    private fun showAgreementDialog(onAgreed: () -> Unit) {
        // Consent is already given, so the action runs right away and no dialog is shown.
        if (mBinding.ivPrivacy.isSelected) {
            onAgreed()
            return
        }
        dialog =
            CustomDialog.show(object : OnBindView<CustomDialog?>(LayoutIds.dialog_login_agreement) {
                override fun onBind(dialog: CustomDialog?, v: View) {
                    // Builds the dialog text as content1, then a blue tappable content2 that opens
                    // the terms, then content3, then a blue tappable content4 that opens the
                    // privacy policy.
                    SpanUtils.of(v.findViewById<TextView>(ViewIds.tvContent))
                        .append(getString(StringResources.login_privacy_content1))
                        .append(getString(StringResources.login_privacy_content2))
                        .setForegroundColor(ColorCompat.getColor(ColorResources.c_brand_blue))
                        .setClickSpan {
                            // Opening a link dismisses the dialog without giving consent, so the
                            // code is not sent.
                            CommonWebActivity.start(
                                mContext,
                                AgreementUrls.termsUrl()
                            )
                            dialog?.dismiss()
                        }
                        .append(getString(StringResources.login_privacy_content3))
                        .append(getString(StringResources.login_privacy_content4))
                        .setForegroundColor(ColorCompat.getColor(ColorResources.c_brand_blue))
                        .setClickSpan {
                            CommonWebActivity.start(
                                mContext,
                                AgreementUrls.privacyUrl()
                            )
                            dialog?.dismiss()
                        }
                        .create()


                    setSimpleClick(v.findViewById<View>(ViewIds.ivClose)) {
                        dialog?.dismiss()
                    }
                    // Marks consent on the screen first, so later taps on the button skip the
                    // dialog, and then runs the pending send.
                    setSimpleClick(v.findViewById<View>(ViewIds.tvConsent)) {
                        mBinding.ivPrivacy.isSelected = true
                        onAgreed()
                        dialog?.dismiss()
                    }
                    // Declining only closes the dialog; no code is requested and consent stays
                    // unset.
                    v.findViewById<View>(ViewIds.tvNoConsent).setDebouncedClick {
                        dialog?.dismiss()
                    }
                }
            }).setAlign(CustomDialog.ALIGN.BOTTOM)
    }

    private fun updateInputBoxBackground(isFocused: Boolean) {
        if (isFocused) {
            mBinding.llInputBox.setBackgroundResource(DrawableResources.login_bg_input_box)
        } else {
            mBinding.llInputBox.setBackgroundResource(DrawableResources.login_bg_input)
        }
    }

    companion object {
        /**
         * The context must be an Activity, because it is cast in order to apply the slide-up
         * transition after launching.
         */
        fun start(context: Context) {
            val intent = Intent(context, PhoneLoginActivity::class.java)
            context.startActivity(intent)
            (context as Activity).overridePendingTransition(
                AnimResources.slide_in_up,
                AnimResources.slide_out_down
            )
        }
    }

}
