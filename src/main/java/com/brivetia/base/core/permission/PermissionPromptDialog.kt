/*
 * Centred two-button popup that reports the user's choice once: the left button passes false to
 * callback, the right passes true, each only after dismissWith finishes closing it.
 */
package com.brivetia.base.core.permission

import android.content.Context
import com.lxj.xpopup.core.CenterPopupView
import com.brivetia.base.core.permission.databinding.DialogPermissionPromptBinding
import unnamed.LayoutRes
import unnamed.ScreenSize

class PermissionPromptDialog(
    context: Context,
    private val title: String,
    private val content: String,
    private val callback: (Boolean) -> Unit,
) : CenterPopupView(context) {
    private val mBinding: DialogPermissionPromptBinding by lazy {
        DialogPermissionPromptBinding.bind(popupImplView)
    }

    private var hasResponded = false

    override fun getImplLayoutId(): Int = LayoutRes.dialog_permission_prompt

    /**
     * Caps the width at 80% of the screen width, e.g. a width of 1080 px gives 864.
     */
    override fun getMaxWidth(): Int = (ScreenSize.INSTANCE.width * 0.8f).toInt()

    override fun onCreate() {
        super.onCreate()
        mBinding.tvTitle.text = title
        mBinding.tvMessage.text = content
        mBinding.btnLeft.setOnClickListener {
            // Shared guard: a second tap on either button during the dismiss animation is ignored,
            // so callback fires at most once.
            if (hasResponded) return@setOnClickListener
            hasResponded = true
            dismissWith {
                callback(false)
            }
        }
        mBinding.btnRight.setOnClickListener {
            if (hasResponded) return@setOnClickListener
            hasResponded = true
            dismissWith {
                callback(true)
            }
        }
    }
}
