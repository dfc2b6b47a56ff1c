/*
 * Runs user-account operations (login by credentials or third party, auth and invite codes,
 * profile edits, logout, account deletion, subscriptions, credits and a paged cycle ledger), each
 * in a coroutine started by launch or launchIO. Results go to LiveData or StateFlow holders that
 * observers read. Most methods follow one path: post loading, await a UserRepository call that
 * returns Result2, then post the data or an error. An error message comes either from the
 * exception or from loginReasonMap or updateReasonMap, keyed by the server reason. The two paged
 * loaders keep page counters and has-more flags between calls, so a caller refreshes first and
 * then asks for further pages. fetchMemberExpiration calls a Retrofit UserService directly and
 * pushes a formatted expiry string into UserSessionManager.
 */
package com.brivetia.agent.feature.api.viewmodel

import android.graphics.BitmapFactory
import androidx.lifecycle.SavedStateHandle
import com.brivetia.agent.feature.api.repository.UserRepository
import com.brivetia.agent.feature.api.service.UserService
import com.brivetia.agent.feature.common.util.FileUploader
import com.brivetia.agent.feature.common.util.SceneEnum
import com.brivetia.agent.feature.model.AppTypeEnum
import com.brivetia.agent.feature.model.Background
import com.brivetia.agent.feature.model.BackgroundTypeEnum
import com.brivetia.agent.feature.model.ClawPassCycleLedger
import com.brivetia.agent.feature.model.ClawPassStatus
import com.brivetia.agent.feature.model.ResponseException
import com.brivetia.agent.feature.model.SubscriptionWrapper
import com.brivetia.agent.feature.model.UpdateProfileVO
import com.brivetia.agent.feature.model.UserCredits
import com.brivetia.agent.feature.model.UserCreditsRecords
import com.brivetia.agent.feature.model.UserInfo
import com.brivetia.agent.feature.model.UserLogin
import com.brivetia.agent.feature.model.ValidateInviteCode
import com.brivetia.base.core.network.Result2
import com.brivetia.base.core.ui.base.BaseFrameViewModel
import com.brivetia.base.core.util.ImageUtils
import com.brivetia.base.core.util.livedata.SingleLiveData
import com.brivetia.base.core.util.livedata.StateLiveData
import kotlin.time.Instant
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import unnamed.AppContextHolder
import unnamed.StringResourceIds as BaseStringResourceIds
import unnamed.ErrorMapper
import unnamed.InstantFormatter
import unnamed.RetrofitClient
import unnamed.StringResourceIds
import unnamed.UserSessionManager

/**
 * The SavedStateHandle is only passed on to BaseFrameViewModel and is not kept by this class.
 */
class UserViewmodel(state: SavedStateHandle) : BaseFrameViewModel(state) {

    /**
     * Filled by sendSmsCode. Success carries an empty string, and errors carry the server reason
     * as a third value.
     */
    val authCodeLiveData by lazy { SingleLiveData<Any>() }

    /**
     * Gets an error, not success, when the server answers but marks the code as not valid.
     */
    val validateInviteCodeLiveData by lazy { SingleLiveData<ValidateInviteCode>() }

    /**
     * Shared by login and thirdParty, so an observer sees the outcome of whichever of the two ran
     * last.
     */
    val loginLiveData by lazy { SingleLiveData<UserLogin>() }

    val logoutLiveData by lazy { StateLiveData<Any>() }

    val userinfoLiveData by lazy { StateLiveData<UserInfo>() }

    /**
     * Shared by the avatar, background, biography and nickname updates; its events do not say
     * which field changed.
     */
    val updateLiveData by lazy { SingleLiveData<Any>() }

    val deleteLiveData by lazy { StateLiveData<Any>() }

    val queryCreditsLiveData by lazy { StateLiveData<UserCredits>() }

    val userCreditsRecordsLiveData by lazy { StateLiveData<UserCreditsRecords>() }

    val subscriptionLiveData by lazy { StateLiveData<SubscriptionWrapper>() }

    /**
     * Created from RetrofitClient on first use; only fetchMemberExpiration calls it.
     */
    private val productsApi: UserService by lazy { RetrofitClient.instance.create(UserService::class.java) }

    private val _clawPassStatus = MutableStateFlow<ClawPassStatus?>(null)
    /**
     * Holds null until fetchClawPassStatus succeeds once, and keeps the last good value after a
     * failure.
     */
    val clawPassStatus: StateFlow<ClawPassStatus?> = _clawPassStatus.asStateFlow()
    val _clawPassLedger = MutableStateFlow<ClawPassCycleLedger?>(null)
    /**
     * Holds the ledger pages loaded so far, merged into one entries list by
     * fetchClawPassCycleLedger.
     */
    val clawPassLedger: StateFlow<ClawPassCycleLedger?> = _clawPassLedger.asStateFlow()

    val cancelSubscriptionLiveData by lazy { StateLiveData<Any>() }

    /**
     * 取消订阅
     */
    fun cancelSubscription(subscriptionId: String) = launch{
        // On success, null is posted as the data. On failure, code and message come from a
        // ResponseException as-is, or from ErrorMapper for any other exception.
        cancelSubscriptionLiveData.postLoading()
        when (val result = UserRepository.cancelSubscription(subscriptionId)) {
            is Result2.Success -> {
                cancelSubscriptionLiveData.postSuccess(null)
            }

            is Result2.Error -> {
                when (val exception = result.exception) {
                    is ResponseException -> {
                        cancelSubscriptionLiveData.postError(exception.code, exception.msg)
                    }

                    else -> {
                        ErrorMapper.map(exception).let {
                            cancelSubscriptionLiveData.postError(it.code, it.msg)
                        }
                    }
                }
            }

            else -> {}
        }
    }

    /**
     * 账户删除
     */
    fun delete() = launch {
        // Failure is posted with no code or message, so observers only learn that the deletion
        // failed.
        deleteLiveData.postLoading()
        when (val result = UserRepository.deleteAccount()) {
            is Result2.Success -> {
                deleteLiveData.postSuccess(result.data)
            }
            is Result2.Error -> {
                if (result.exception !is ResponseException) {
                    ErrorMapper.map(result.exception)
                }
                deleteLiveData.postError()
            }
            else -> {}
        }
    }

    // 当前会员累计额度账本（分页）
    var ledgerCurrentPage = 0
        private set
    /**
     * Used both as the request size and in the has-more arithmetic, so changing it shifts both
     * together.
     */
    val ledgerPageSize = 20
    var ledgerHasMore = true
        private set
     /**
      * Tells observers whether the latest ledger update replaced the list (true) or appended a
      * page (false).
      */
     var isLedgerRefreshing = true
        private set

    /**
     * Increases once for every request that passes the guards; a response is applied only if its
     * id is still the latest.
     */
    private var ledgerRequestId = 0
    /**
     * Set while a ledger request is in flight so that a load-more cannot start a second concurrent
     * page fetch.
     */
    private var isLedgerLoading = false

    /**
     * Pass true to restart from page zero and replace the list, or false to fetch the next page
     * and append it.
     */
    fun fetchClawPassCycleLedger(isRefresh: Boolean) = launch {
        // 如果是非刷新操作且已经没有更多数据，直接返回
        if (!isRefresh && !ledgerHasMore) {
            return@launch
        }
        // A load-more waits for the pending request; a refresh supersedes it.
        if (!isRefresh && isLedgerLoading) {
            return@launch
        }
        // A refresh gets here even while another request is running, and its new id makes the
        // older response stale.
        val requestId = ++ledgerRequestId
        isLedgerLoading = true

        isLedgerRefreshing = isRefresh

        // 刷新时重置分页状态
        if (isRefresh) {
            ledgerCurrentPage = 0
            ledgerHasMore = true
        }

        // Pages are zero-based: with ledgerCurrentPage at 2, a load-more asks for page 3, and a
        // refresh always asks for page 0.
        val page = if (isRefresh) 0 else ledgerCurrentPage + 1

        val result = UserRepository.getClawPassCycleLedger(page, ledgerPageSize)
        // A superseded response is dropped without touching isLedgerLoading, because that flag now
        // belongs to the newer request.
        if (requestId != ledgerRequestId) {
            return@launch
        }
        // Cleared for failures as well, so a later load-more can retry; the page counter only
        // moves on success, so the retry asks for the same page.
        isLedgerLoading = false
        when (result) {
            is Result2.Success -> {
                val response = result.data
                ledgerCurrentPage = page

                // 计算基于服务器返回的数据判断hasMore
                val currentSize = page * ledgerPageSize + response.entries.size
                // With size 20 and total 45: page 1 returning 20 entries gives 40 < 45, so more
                // remain; page 2 returning 5 gives 45, so loading stops. An empty page also stops
                // it, whatever the total says.
                ledgerHasMore = response.entries.isNotEmpty() &&
                        currentSize < response.total

                // 刷新时从空列表开始，加载更多时在现有数据后追加
                val value = if (isRefresh) emptyList() else _clawPassLedger.value?.entries.orEmpty()
                _clawPassLedger.value = response.copy(
                    entries = value + response.entries
                )
            }
            else -> { }
        }
    }

    /**
     * Only success changes the flow, and no loading or error state is published.
     */
    fun fetchClawPassStatus() = launch {
        when (val result = UserRepository.getClawPassStatus()) {
            is Result2.Success -> {
                _clawPassStatus.value = result.data
            }
            else -> {}
        }
    }

    /**
     * Posts success only; failures leave subscriptionLiveData untouched.
     */
    fun fetchMySubscription() = launch {
        when (val result = UserRepository.getMySubscription()) {
            is Result2.Success -> {
                subscriptionLiveData.postSuccess(result.data)
            }
            else -> {}
        }
    }

    /**
     * Looks for a dated subscription end first and falls back to the free-trial end. Each path
     * reaches exactly one UserSessionManager.updateToken call, with the formatted time or null.
     */
    fun fetchMemberExpiration() = launch {
        var vipTime: String? = null
        try {
            // Any exception here is swallowed and leaves vipTime null, which sends control to the
            // trial lookup.
            val response = productsApi.getMySubscription()
            if (response.isSuccess) {
                val wrapper = response.data
                if (wrapper != null) {
                    // The wrapper is posted even when no usable end time is found below.
                    subscriptionLiveData.postSuccess(wrapper)
                    vipTime = wrapper.subscription?.endTime?.let { endTime ->
                        if (endTime == Instant.parse("3000-01-01T00:00:00Z")) {
                            null
                        } else {
                            InstantFormatter.format(endTime)
                        }
                    }
                }
            }
        }catch (_:Exception){}
        // A subscription end time takes priority, and the trial endpoint is not called.
        if(vipTime != null){
            UserSessionManager.updateToken(vipTime)
            return@launch
        }
        // 没有有效订阅时查询是否在免费试用期内
        val trialExpiration = try {
            // If this request throws, the catch passes the still-null vipTime to updateToken and
            // stops.
            productsApi.getUserTrialExpiration()
        }catch (_:Exception){
            UserSessionManager.updateToken(vipTime)
            return@launch
        }
        try {
            // presentEndAt is parsed as an ISO instant. A missing value or a parse failure leaves
            // vipTime null.
            val expireTime = trialExpiration.presentEndAt?.let { Instant.parse(it) }
            if (expireTime != null) {
                vipTime = InstantFormatter.format(expireTime)
            }
        }catch (_:Exception){}
        UserSessionManager.updateToken(vipTime)
    }

    fun aaaa(){

    }
    /**
     * 获取用户信息
     */
    fun getUserinfo() = launch {
        // On failure, an error without code or message is posted.
        userinfoLiveData.postLoading()
        when (val result = UserRepository.fetchUserInfo()) {
            is Result2.Success -> {
                userinfoLiveData.postSuccess(result.data)
            }
            is Result2.Error -> {
                userinfoLiveData.postError()
            }
            else -> {}
        }
    }

    /**
     * 邮箱或手机登陆
     */
    fun login(idType: String, identity: String, credential: String, invite: String?) = launch {
        loginLiveData.postLoading()

        when (val result = UserRepository.login(idType, identity, credential, invite)) {
            is Result2.Success -> {
                loginLiveData.postSuccess(result.data)
            }

            is Result2.Error -> {
                // A ResponseException is used as it is; any other exception is converted by
                // ErrorMapper so both cases share code, msg, reason and isNetworkError.
                val exception = result.exception as? ResponseException ?: ErrorMapper.map(result.exception)
                // Network errors keep the mapper's own message; other errors get a localized text
                // chosen by the server reason.
                val msg = if (exception.isNetworkError) {
                    exception.msg
                } else {
                    this@UserViewmodel.loginReasonMap(exception.reason)
                }
                loginLiveData.postError(exception.code, msg)
            }
            else -> {}
        }
    }

    /**
     * 登录原因映射
     */
    fun loginReasonMap(reason: String?):String{
        // Turns a server reason into a localized string through the application context. A null or
        // unknown reason falls back to the base loading_error text. sendSmsCode uses it too.
        return when(reason){
            "FieldInvalid" -> {
                AppContextHolder.getContext().getString(StringResourceIds.login_account_error)
            }
            "AuthCodeInvalid" -> {
                AppContextHolder.getContext().getString(StringResourceIds.login_code_expire)
            }
            "TooManyRequests" -> {
                AppContextHolder.getContext().getString(StringResourceIds.login_frequent)
            }
            "EmailDomainDisabled" ->{
                AppContextHolder.getContext().getString(StringResourceIds.login_email_domain_error)
            }
            "USRLGNO100IAM" -> {
                AppContextHolder.getContext().getString(StringResourceIds.login_system_error)
            }
            "UserBlocked" -> {
                AppContextHolder.getContext().getString(StringResourceIds.login_exception)
            }else -> {
                AppContextHolder.getContext().getString(BaseStringResourceIds.loading_error)
            }
        }
    }

    /**
     * 更新头像
     */
    fun updateAvatar(avatarPath: String) = launchIO{
        // Runs on launchIO because the file is uploaded first. A null URL posts an error with no
        // message, and the profile is not updated.
        updateLiveData.postLoading()
        val url: String? = FileUploader.upload(avatarPath, SceneEnum.SCENE_VI_DU)
        if(url == null){
            updateLiveData.postError()
            return@launchIO
        }
       // Sends only the new avatar URL together with the AVATAR mask value.
       when (val result = UserRepository.updateProfile(
            avatarUrl = url,
            updateMask = UpdateProfileVO.MaskEnum.AVATAR.mask
        )) {
            is Result2.Success -> {
                updateLiveData.postSuccess(result.data)
            }
            is Result2.Error -> {
                val exception = result.exception as? ResponseException ?: ErrorMapper.map(result.exception)
                val msg = if (exception.isNetworkError) {
                    exception.msg
                } else {
                    this@UserViewmodel.updateReasonMap(exception.reason)
                }
                updateLiveData.postError(exception.code, msg)
            }
            else -> {}
        }
    }

    /**
     * 邮箱或手机登出
     */
    fun logout() = launch{
        // Handles errors like delete: the failure is posted with no code or message.
        logoutLiveData.postLoading()
        when (val result = UserRepository.logout()) {
            is Result2.Success -> {
                logoutLiveData.postSuccess(result.data)
            }
            is Result2.Error -> {
                if (result.exception !is ResponseException) {
                    ErrorMapper.map(result.exception)
                }
                logoutLiveData.postError()
            }
            else -> {}
        }
    }

    /**
     * 更新背景图
     */
    fun updateBackgroundImage(imagePath: String) = launchIO{
        updateLiveData.postLoading()
        // The image is decoded and compressed before upload rather than sent as the raw file.
        val bitmap = BitmapFactory.decodeFile(imagePath)
        // maxBytes is 1024 × 1024 = 1,048,576 bytes, and keepAspectRatio asks for the aspect ratio
        // to be kept.
        val compressedBytes = ImageUtils.compressToBytes(
            src = bitmap,
            maxBytes = 1024L * 1024,
            keepAspectRatio = true
        )
        val url: String? = FileUploader.upload(compressedBytes, SceneEnum.SCENE_VI_DU)
        if(url == null){
            updateLiveData.postError()
            return@launchIO
        }
        // The uploaded URL is wrapped as an IMAGE-type Background before the profile update.
        val backgroun = Background(imageUri = url, type = BackgroundTypeEnum.IMAGE)
        when (val result = UserRepository.updateProfile(
            background = backgroun,
            updateMask = UpdateProfileVO.MaskEnum.BACKGROUND.mask
        )) {
            is Result2.Success -> {
                updateLiveData.postSuccess(result.data)
            }
            is Result2.Error -> {
                val exception = result.exception as? ResponseException ?: ErrorMapper.map(result.exception)
                val msg = if (exception.isNetworkError) {
                    exception.msg
                } else {
                    this@UserViewmodel.updateReasonMap(exception.reason)
                }
                updateLiveData.postError(exception.code, msg)
            }
            else -> {}
        }
    }


    /**
     * 更新个人介绍
     */
    fun updateBiography(text: String) = launch {
        // Sends the text with the BIOGRAPHY mask. Errors go through updateReasonMap unless they
        // are network errors.
        updateLiveData.postLoading()
        when (val result = UserRepository.updateProfile(
            biography = text,
            updateMask = UpdateProfileVO.MaskEnum.BIOGRAPHY.mask
        )) {
            is Result2.Success -> {
                updateLiveData.postSuccess(result.data)
            }
            is Result2.Error -> {
                val exception = result.exception as? ResponseException ?: ErrorMapper.map(result.exception)
                val msg = if (exception.isNetworkError) {
                    exception.msg
                } else {
                    this@UserViewmodel.updateReasonMap(exception.reason)
                }
                updateLiveData.postError(exception.code, msg)
            }
            else -> {}
        }
    }

    /**
     * 更新昵称
     */
    fun updateNickname(text: String) = launch {
        // Sends the text with the NICKNAME mask and handles errors the same way as the other
        // profile updates.
        updateLiveData.postLoading()
        when (val result = UserRepository.updateProfile(
            nickname = text,
            updateMask = UpdateProfileVO.MaskEnum.NICKNAME.mask
        )) {
            is Result2.Success -> {
                updateLiveData.postSuccess(result.data)
            }
            is Result2.Error -> {
                val exception = result.exception as? ResponseException ?: ErrorMapper.map(result.exception)
                val msg = if (exception.isNetworkError) {
                    exception.msg
                } else {
                    this@UserViewmodel.updateReasonMap(exception.reason)
                }
                updateLiveData.postError(exception.code, msg)
            }
            else -> {}
        }
    }

    /**
     * 更新接口映射
     */
    fun updateReasonMap(reason: String?):String{
        // Maps profile-update and audit reasons to localized strings, and falls back to the base
        // loading_error text for null or unknown reasons.
        return when(reason){
            "UpdateOverLimit" -> {
                AppContextHolder.getContext().getString(StringResourceIds.setting_username_limit)
            }
            "CommunityAuditTextFailed" -> {
                AppContextHolder.getContext().getString(StringResourceIds.inspiration_submitted_failed_text)
            }
            "CommunityAuditImageFailed" -> {
                AppContextHolder.getContext().getString(StringResourceIds.inspiration_submitted_failed_image)
            }
            "AlreadySubmittedAudited" -> {
                AppContextHolder.getContext().getString(StringResourceIds.login_under_review)
            }
            else -> {
                AppContextHolder.getContext().getString(BaseStringResourceIds.loading_error)
            }
        }
    }

        var creditsRecordsCurrentPage = 0
        private set
    /**
     * Paging state for userCreditsRecords. There is no request id or in-flight flag, so each
     * response updates these fields whenever it arrives.
     */
    val creditsRecordsPageSize = 20
    var creditsRecordsHasMore = true
        private set
    var isCreditsRecordsRefreshing = true
        private set
    /**
     * 获取用户剩余积分余额数字
     */
    fun queryCredits() = launch {
        queryCreditsLiveData.postLoading()
        when (val result = UserRepository.queryCredits()) {
            is Result2.Success -> {
                val userCredits = result.data
                UserSessionManager.updateCredits(userCredits.credits)
                queryCreditsLiveData.postSuccess(userCredits)
            }
            is Result2.Error -> {
                queryCreditsLiveData.postError()
            }
            else -> {}
        }
    }

    /**
     * 查询积分记录（分页）
     */
    fun userCreditsRecords(isRefresh: Boolean) = launch {
        // 如果是非刷新操作且已经没有更多数据，直接返回
        if (!isRefresh && !creditsRecordsHasMore) {
            return@launch
        }

        // Tells observers whether the posted page should replace the shown records or be added
        // after them.
        isCreditsRecordsRefreshing = isRefresh

        // 刷新时重置分页状态
        if (isRefresh) {
            creditsRecordsCurrentPage = 0
            creditsRecordsHasMore = true
        }

        // Zero-based like the ledger: after page 0 has loaded, a load-more asks for page 1.
        val page = if (isRefresh) 0 else creditsRecordsCurrentPage + 1

        // Loading is posted after the guard, so a call that ends because nothing more remains
        // posts nothing.
        userCreditsRecordsLiveData.postLoading()
        when (val result = UserRepository.userCreditsRecords(page, creditsRecordsPageSize)) {
            is Result2.Success -> {
                val userCreditsRecords = result.data
                // The page counter moves only on success, so after a failure the same page is
                // requested again.
                creditsRecordsCurrentPage = page

                // 计算基于服务器返回的数据判断hasMore
                val currentSize = page * creditsRecordsPageSize + userCreditsRecords.records.size
                // For example, page 0 with 20 records and total 20 gives 20 < 20 as false, so no
                // further page is requested.
                creditsRecordsHasMore = userCreditsRecords.records.isNotEmpty() &&
                        currentSize < userCreditsRecords.total

                // Only this page's records are posted, with no accumulation as the ledger does.
                userCreditsRecordsLiveData.postSuccess(userCreditsRecords)
            }
            is Result2.Error -> {
                userCreditsRecordsLiveData.postError()
            }
            else -> {}
        }
    }

    /**
     * Returns nothing, unlike the launch-based methods that return their Job.
     */
    fun validateInviteCode(inviteCode:String) {
        launch{
            validateInviteCodeLiveData.postLoading()
            when(val result = UserRepository.validateInviteCode(inviteCode)){
                is Result2.Success -> {
                    val validate = result.data
                    // A reply marked not valid posts the invite-code error text with no code and
                    // stops before the success post.
                    if(!validate.valid){
                        validateInviteCodeLiveData.postError(
                            msg = AppContextHolder.getContext().getString(StringResourceIds.login_invite_code_error)
                        )
                        return@launch
                    }
                    validateInviteCodeLiveData.postSuccess(validate)
                }
                is Result2.Error -> {
                    val exception = result.exception as? ResponseException ?: ErrorMapper.map(result.exception)
                    // Any error that is not a network error shows the same invite-code text,
                    // whatever the server reason.
                    val msg = if (exception.isNetworkError) {
                        exception.msg
                    } else {
                        AppContextHolder.getContext().getString(StringResourceIds.login_invite_code_error)
                    }
                    validateInviteCodeLiveData.postError(
                        exception.code,
                        msg
                    )
                }
                else -> {}
            }
        }
    }

    /**
     * 发送验证码
     */
    fun sendSmsCode(channel: String, receiver: String) {
        launch {
            authCodeLiveData.postLoading()
            when (val result = UserRepository.sendAuthCode(channel, receiver)) {
                is Result2.Success -> {
                    // Success carries an empty string because the request returns nothing that
                    // observers need.
                    authCodeLiveData.postSuccess("")
                }

                is Result2.Error -> {
                    val exception = result.exception as? ResponseException ?: ErrorMapper.map(result.exception)
                    val msg = if (exception.isNetworkError) {
                        exception.msg
                    } else {
                        this@UserViewmodel.loginReasonMap(exception.reason)
                    }
                    // The reason is passed along with code and message so observers can tell the
                    // failure causes apart.
                    authCodeLiveData.postError(
                        exception.code,
                        msg,
                        exception.reason
                    )
                }

                else -> {}
            }
        }
    }

    /**
     * 第三方登陆--》其他登陆方式
     */
    fun thirdParty(appType: AppTypeEnum, accessToken:String, openID: String?) = launch {
        // Same result path as login: it posts to loginLiveData and maps reasons through
        // loginReasonMap. openID is passed to the repository even when null.
        loginLiveData.postLoading()

        when (val result = UserRepository.thirdParty(appType, accessToken, openID)) {
            is Result2.Success -> {
                loginLiveData.postSuccess(result.data)
            }

            is Result2.Error -> {
                val exception = result.exception as? ResponseException ?: ErrorMapper.map(result.exception)
                val msg = if (exception.isNetworkError) {
                    exception.msg
                } else {
                    this@UserViewmodel.loginReasonMap(exception.reason)
                }
                loginLiveData.postError(exception.code, msg)
            }
            else -> {}
        }
    }



}
