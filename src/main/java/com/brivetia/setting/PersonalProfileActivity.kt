/*
 * Shows the signed-in user's profile (avatar, nickname, biography, ID) and lets the user edit it.
 * On start it fills the views from the session's cached user info, then asks the view model for
 * fresh info. Each successful user-info load re-renders from the session cache. Edit dialogs and
 * the avatar pick-and-crop flow send changes to the view model. Its update stream shows a loading
 * indicator; on success it refetches user info and shows a toast, and on error it shows the
 * message and dismisses the indicator.
 */
package com.brivetia.setting

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.viewModels
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.placeholder
import coil3.request.target
import coil3.request.transformations
import com.brivetia.agent.feature.api.viewmodel.UserViewmodel
import com.brivetia.agent.feature.common.dialog.EditImagePopupDialog
import com.brivetia.agent.feature.common.dialog.FaceInfoAuthDialog
import com.brivetia.agent.feature.common.dialog.LoadingUtils
import com.brivetia.agent.feature.common.ui.BaseViduActivity
import com.brivetia.agent.feature.model.UserInfo
import com.brivetia.base.core.toast.ToastHelper
import com.brivetia.base.core.util.livedata.StateLiveData
import com.brivetia.setting.databinding.FragmentPersonalProfileBinding
import com.brivetia.setting.dialog.EditUserBriefPopupDialog
import com.brivetia.setting.dialog.EditUserNamePopupDialog
import unnamed.AppLogger
import unnamed.ActivityProvider
import unnamed.CameraPicker
import unnamed.ClipboardUtil
import unnamed.CropResult
import unnamed.DrawableIds
import unnamed.EventTracker
import unnamed.ImageTransform
import unnamed.MediaUriResolver
import unnamed.MineStringIds
import unnamed.PermissionHelper
import unnamed.StringResourceIds
import unnamed.UserSessionManager
import unnamed.setDebouncedClick

class PersonalProfileActivity : BaseViduActivity<FragmentPersonalProfileBinding>() {
    private val mUserViewModel : UserViewmodel by viewModels()

    /**
     * Set to true when the avatar editor opens and false when the nickname or biography editor
     * opens.
     */
    private var isHead = false

    companion object {
        /**
         * Passes no extras; the screen reads its data from the session and the view model.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, PersonalProfileActivity::class.java))
        }
    }

    override fun initData() {
    }

    override fun initListener() {
        mBinding.tvUserID.setOnLongClickListener {
            onUserIdLongClicked(it)
        }
        mBinding.ivSettingBack.setDebouncedClick {
            onBackClicked(it)
        }
        mBinding.tvUserName.setDebouncedClick {
            onUsernameClicked(it)
        }
        mBinding.tvUserIntroduction.setDebouncedClick {
            onIntroductionClicked(it)
        }
        mBinding.ivSelectCamera.setDebouncedClick {
            onAvatarSelectClicked(it)
        }
        mBinding.llUserBackground.setDebouncedClick {
            onBackgroundClicked(it)
        }
    }

    /**
     * Copies only when both the session user and its id are non-null, yet the success toast shows
     * either way. Returning true consumes the long press.
     */
    private fun onUserIdLongClicked(view: View): Boolean {
        UserSessionManager.getUserInfo()?.id?.let { ClipboardUtil.copy(it) }
        ToastHelper.showToast(getString(StringResourceIds.copy_success))
        return true
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    fun onUsernameClicked(view: View) {
        editUsername()
        // Recorded as soon as the dialog opens, whether or not the user saves.
        EventTracker.track("profile_edition_click") {
            put("element_name", "user_name")
        }
    }

    fun onAvatarSelectClicked(view: View) {
        // The avatar editor opens only from the authorization callback, while the tracking event
        // below is sent right after this call.
        FaceInfoAuthDialog.ensureAuthorized {
            editHead()
        }
        EventTracker.track("profile_edition_click") {
            put("element_name", "head")
        }
    }

    fun onIntroductionClicked(view : View) {
        editProfile()
        EventTracker.track("profile_edition_click") {
            put("element_name", "introduction")
        }
    }

    /**
     * Only records the event; no editor opens for the background.
     */
    private fun onBackgroundClicked(view: View) {
        EventTracker.track("profile_edition_click") {
            put("element_name", "background")
        }
    }

    override fun initObserver() {
        // Takes loading, success and error callbacks. Loading is ignored so a refetch shows no
        // spinner. The error path still dismisses the indicator, which the update stream may have
        // shown.
        mUserViewModel.userinfoLiveData.observe(this, { doNothing()}, { onUserInfoChanged(it) }, { onUserInfoError(it) })
        // Loading shows the indicator, and both the success and error handlers dismiss it.
        mUserViewModel.updateLiveData.observe(this, { showLoading()}, { onUpdateSuccess(it) }, { onUpdateError(it) })

    }

    override fun initView() {
        // Cached data is drawn first so the screen is filled while the fetch is in flight.
        setUserInfoData()
        mUserViewModel.getUserinfo()
    }

    /**
     * With no session user this does nothing and the views keep their layout defaults.
     */
    private fun setUserInfoData() {
        val userInfo = UserSessionManager.getUserInfo()
        userInfo?.let {
            AppLogger.log(it.toString())
            val ivUserHead = mBinding.ivUserHead
            val imageLoader = SingletonImageLoader.get(ivUserHead.context)
            // The placeholder shows until the avatar loads, and ImageTransform is applied to the
            // loaded image.
            val request = ImageRequest.Builder(ivUserHead.context)
                .data(it.avatar)
                .target(ivUserHead)
                .placeholder(DrawableIds.ic_default_head)
                .transformations(ImageTransform())
                .build()
            imageLoader.enqueue(request)
            mBinding.tvUserName.text = it.nickname.trim()
            // Null or "" shows the tip text, and "  hi " shows "hi". A whitespace-only "  " is not
            // empty, so it trims to a blank line rather than the tip.
            mBinding.tvUserIntroduction.text = if (it.biography.isNullOrEmpty()) {
                getString(MineStringIds.mine_empty_signature_tip)
            } else {
                it.biography?.trim()
            }
            mBinding.tvUserID.text = it.id
        }
    }

    private fun editHead() {
        this.isHead = true
        // The first callback takes the camera path through the permission request, and the second
        // opens the gallery picker.
        EditImagePopupDialog.show(mContext, {
            requestCameraPermission()
        }, {
            openAvatarPicker()
        })
    }

    private fun editUsername() {
        this.isHead = false
        EditUserNamePopupDialog.show(mContext) {
            onNicknameEdited(it)
        }
    }

    private fun editProfile() {
        this.isHead = false
        EditUserBriefPopupDialog.show(mContext) {
            onBiographyEdited(it)
        }
    }

    private fun openAvatarPicker() {
        // The picked image is cropped, and the string returned from the crop goes to updateAvatar,
        // which drives the update stream.
        CropResult.pickImage(this) { uri ->
            PhotoCropActivity.start(mContext, uri) { urlRet ->
                mUserViewModel.updateAvatar(urlRet)
            }
        }
    }

    private fun requestCameraPermission() {
        // If permission is denied, nothing further happens and no message is shown.
        PermissionHelper.requestPermission(ActivityProvider.getTopActivity()) { isGranted ->
            if (isGranted) {
                openCamera()
            }
        }
    }

    private fun openCamera() {
        CameraPicker.pickMedia(this) { result ->
            val uri = MediaUriResolver.resolveUri(result)
            PhotoCropActivity.start(mContext, uri) { avatarUrl ->
                mUserViewModel.updateAvatar(avatarUrl)
            }
        }
    }

    private fun onNicknameEdited(it: String) {
        mUserViewModel.updateNickname(it)
    }

    private fun onBiographyEdited(it: String) {
        mUserViewModel.updateBiography(it)
    }

    /**
     * 用户信息改变
     */
    private fun onUserInfoChanged(userInfo: UserInfo) {
        // Ignores the argument and re-reads the session user.
        setUserInfoData()
    }

    private fun onUserInfoError(error: StateLiveData.ErrorResponse) {
        ToastHelper.showToast(error.msg)
        LoadingUtils.dismissWhenReady()
    }

    private fun showLoading() {
        LoadingUtils.showWhenReady(mContext)
    }

    /**
     * 更新成功
     */
    private fun onUpdateSuccess(any: Any) {
        // Refetching makes the saved change show up, since that load's success re-renders the
        // views.
        mUserViewModel.getUserinfo()
        ToastHelper.showToast(getString(StringResourceIds.save_success))
        LoadingUtils.dismissWhenReady()
    }

    private fun onUpdateError(error: StateLiveData.ErrorResponse) {
        ToastHelper.showToast(error.msg)
        LoadingUtils.dismissWhenReady()
    }

    private fun doNothing() {
    }
}
