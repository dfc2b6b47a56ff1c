/*
 * Collects an invitation code, has the view model validate it, and hands the entered text back to
 * whoever opened the screen. The confirm button is only dimmed when the field is empty, so the
 * text watcher keeps a flag that the click handler checks before validating. Validation goes
 * through a live-data observer with three handlers: show loading, succeed, and fail. The
 * companion's start launches the screen for a result and passes the returned code to a callback.
 */
package com.brivetia.agent.feature.auth

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.brivetia.agent.feature.api.viewmodel.UserViewmodel
import com.brivetia.agent.feature.auth.databinding.FragmentInvitationCodeBinding
import com.brivetia.agent.feature.common.dialog.LoadingUtils
import com.brivetia.base.core.toast.ToastHelper
import com.brivetia.base.core.ui.base.BaseFrameActivity
import com.brivetia.base.core.util.KeyboardUtils
import unnamed.ActivityLauncher
import unnamed.Drawables
import unnamed.ElementTracker
import unnamed.setDelayClick

/**
 * 填写邀请码
 */
class InvitationCodeActivity : BaseFrameActivity<FragmentInvitationCodeBinding>() {
    private val mUserViewModel by viewModels<UserViewmodel>()

    /**
     * Mirrors whether the input is non-empty; the button stays clickable, so this flag is what
     * actually blocks confirming.
     */
    private var isEnabled = false

    override fun initObserver() {
        mUserViewModel.validateInviteCodeLiveData.observe(this, {
            LoadingUtils.attachWhenReady()
        }, {
            LoadingUtils.dismissWhenReady()
            // On success, the field's current text is returned under "receiver", the key that
            // start's result callback reads back.
            val editText = mBinding.etInput.text.toString()
            setResult(RESULT_OK, Intent().apply {
                putExtra("receiver", editText)
            })
            finish()
        }, {
            // On failure the server message is shown and the screen stays open so the user can
            // edit and retry.
            ToastHelper.show(it.msg)
            LoadingUtils.dismissWhenReady()
        })
    }

    override fun initListener() {
        mBinding.ivClose.setDelayClick {
            ElementTracker.trackBackClick()
            finish()
        }
        // Swaps the input box background so the focused state is visible.
        mBinding.etInput.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    mBinding.llInputBox.setBackgroundResource(
                        Drawables.login_bg_input_box
                    )
                } else {
                    mBinding.llInputBox.setBackgroundResource(
                        Drawables.login_bg_input
                    )
                }
            }
        mBinding.etInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int,
            ) {
                // An empty or null text dims the button to 0.2 and clears the flag; typing "A"
                // restores full alpha and sets it.
                if (!s.isNullOrEmpty()) {
                    mBinding.btnGetCode.alpha = 1f
                    isEnabled = true

                } else {
                    mBinding.btnGetCode.alpha = 0.2F
                    isEnabled = false
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        mBinding.btnGetCode.setDelayClick {
            // Taps while the field is empty are ignored.
            if (!isEnabled) {
                return@setDelayClick
            }
            val inputCode = mBinding.etInput.text.toString()
            // The keyboard is hidden before validation so it does not cover the loading dialog.
            KeyboardUtils.hideKeyboard(mContext)
            ElementTracker.trackConfirmClick()
            mUserViewModel.validateInviteCode(inputCode)
        }
    }

    companion object {
        fun start(context: Context, callback: ((String) -> Unit)) {
            val bundle = bundleOf()
            // The callback runs only when the result carries a "receiver" string, so closing the
            // screen never invokes it.
            val activityResultCallback =
                ActivityResultCallback { result: ActivityResult ->
                    result.data?.getStringExtra("receiver")?.let(callback)
                }
            val activityResultRegistryOwner = context
            // Only a FragmentActivity can launch, because the launcher needs its
            // supportFragmentManager; any other context throws.
            if (activityResultRegistryOwner is FragmentActivity) {
                ActivityLauncher.launch(
                    activityResultRegistryOwner.supportFragmentManager,
                    Intent(
                        context,
                        InvitationCodeActivity::class.java
                    ).apply {
                        putExtras(bundle)
                    },
                    activityResultCallback
                )
            } else {
                throw ClassCastException("Context无法转为FragmentActivity")
            }
        }
    }
}
