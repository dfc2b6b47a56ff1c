/*
 * Singleton that wraps each user-account HTTP call in apiCall so callers get a Result2 rather than
 * an exception. Some calls also copy successful data into UserSessionManager. Both login paths run
 * the same order of steps: login request, then onFirstLogin, then a separate credits query whose
 * failure is swallowed. refreshMemberExpiration chains getMySubscription and
 * getUserTrialExpiration to pick one expiry string, then stores it in the session. The Retrofit
 * service is built lazily on first use and shared by every method.
 */
package com.brivetia.agent.feature.api.repository

import com.brivetia.agent.feature.api.exception.apiCall
import com.brivetia.agent.feature.api.exception.apiCallWithResponse
import com.brivetia.agent.feature.api.service.UserService
import com.brivetia.agent.feature.model.AppTypeEnum
import com.brivetia.agent.feature.model.Background
import com.brivetia.agent.feature.model.CancelSubscriptionRequest
import com.brivetia.agent.feature.model.ClawPassCycleLedger
import com.brivetia.agent.feature.model.ClawPassStatus
import com.brivetia.agent.feature.model.InviteExtra
import com.brivetia.agent.feature.model.LoginVO
import com.brivetia.agent.feature.model.SubscriptionWrapper
import com.brivetia.agent.feature.model.ThirdPartyLoginVO
import com.brivetia.agent.feature.model.UpdateProfileVO
import com.brivetia.agent.feature.model.UserCredits
import com.brivetia.agent.feature.model.UserCreditsRecords
import com.brivetia.agent.feature.model.UserInfo
import com.brivetia.agent.feature.model.UserLogin
import com.brivetia.agent.feature.model.UserTrialResponse
import com.brivetia.agent.feature.model.ValidateInviteCode
import com.brivetia.base.core.network.Result2
import kotlin.Lazy
import kotlin.time.Instant
import okhttp3.ResponseBody
import unnamed.RetrofitClient
import unnamed.UserSessionManager
import unnamed.toIsoString

object UserRepository {

    /**
     * The UserService proxy is created from RetrofitClient.instance only when a method first
     * touches service, not when the object loads.
     */
    private val serviceLazy: Lazy<UserService> = lazy {
        RetrofitClient.instance.create(UserService::class.java)
    }

    private val service: UserService by serviceLazy

    /**
     * 通过邮箱或手机号和验证码登录
     *
     * @param idType 账号类型（phone 或 email）
     * @param identity 邮箱或手机号的地址
     * @param credential 验证码
     * @param inviteCode 邀请码
     */
    suspend fun login(
        idType: String?,
        identity: String?,
        credential: String?,
        inviteCode: String?,
    ): Result2<UserLogin> {
        // Everything inside apiCall is wrapped, so a failed service.login becomes a failed
        // Result2. The credits query below catches its own exceptions and cannot change that
        // outcome.
        return apiCall {
            // Null arguments are sent as empty strings. An empty invite code is sent as null, so
            // "" becomes null while "ABC" stays "ABC". authType is always "authcode".
            val vo = LoginVO(
                idType = idType.orEmpty(),
                identity = identity.orEmpty(),
                authType = "authcode",
                credential = credential.orEmpty(),
                inviteCode = if (inviteCode.isNullOrEmpty()) null else inviteCode,
                inviterId = null,
                inviteExtra = InviteExtra(null)
            )
            // also hands back the same UserLogin after the side effects. onFirstLogin runs before
            // the credits query, so the session is set up even when credits cannot be fetched.
            service.login(vo).also {
                UserSessionManager.onFirstLogin(it)

                // 登录后单独查询积分
                try {
                    val credits = service.queryCredits()
                    UserSessionManager.updateCredits(credits.credits)
                    // 同时更新当前返回的 user 对象中的 credits
                    it.user = it.user.copy(credits = credits.credits)
                } catch (e: Exception) {
                    // 查询积分失败不影响登录流程
                }
            }
        }
    }

    /**
     * 直接查询用户积分信息
     */
    suspend fun queryCreditsDirectly(): Result2<UserCredits> {
        // Unlike queryCredits below, this variant leaves UserSessionManager untouched.
        return apiCall { service.queryCredits() }
    }

    // Claw Pass 周期账本
    suspend fun getClawPassCycleLedger(page: Int, pageSize: Int): Result2<ClawPassCycleLedger> {
        return apiCall { service.getClawPassCycleLedger(page, pageSize) }
    }

    /**
     * The session credits are updated only on Success; any other result is returned unchanged with
     * no side effect.
     */
    suspend fun queryCredits(): Result2<UserCredits> {
        val res = apiCall { service.queryCredits() }
        when (res) {
            is Result2.Success -> {
                UserSessionManager.updateCredits(res.data.credits)
            }
            else -> {}
        }
        return res
    }

    /**
     * 发送邮箱或手机号验证码
     *
     * @param channel 渠道
     * @param receiver 邮箱或手机号的地址
     */
    suspend fun sendAuthCode(channel: String?, receiver: String?): Result2<ResponseBody> {
        return apiCall {
            // The purpose is fixed to "login". Null channel or receiver is sent as an empty
            // string.
            val stream: Map<String, String> =
                mapOf("purpose" to "login", "channel" to channel.orEmpty(), "receiver" to receiver.orEmpty())
            service.sendAuthCode(stream)
        }
    }

    /**
     * 第三方登录
     *
     * @param appType 第三方登录类型
     * @param code 授权码
     * @param inviteCode 邀请码 可选
     */
    suspend fun thirdParty(
        appType: AppTypeEnum,
        code: String?,
        inviteCode: String?,
    ): Result2<UserLogin> {
        return apiCall {
            val vo = ThirdPartyLoginVO(
                app = appType,
                code = code.orEmpty(),
                inviteCode = if (inviteCode.isNullOrEmpty()) null else inviteCode,
                inviteExtra = InviteExtra(null)
            )
            // Follows the same order as login: session setup, then a best-effort credits refresh
            // that patches login.user.
            service.thirdParty(vo).also { login ->
                UserSessionManager.onFirstLogin(login)

                // 登录后单独查询积分
                try {
                    val credits = service.queryCredits()
                    UserSessionManager.updateCredits(credits.credits)
                    // 同时更新当前返回的 user 对象中的 credits
                    login.user = login.user.copy(credits = credits.credits)
                } catch (e: Exception) {
                    // 查询积分失败不影响登录流程
                }
            }
        }
    }

    /**
     * 检查用户是否是会员
     */
    suspend fun refreshMemberExpiration(): String? {
        // The subscription end time wins unless it is null or equals the fixed instant parsed
        // below; only then is the trial end used. For example, an end time equal to that instant
        // plus a trial presentEndAt yields the trial date.
        var value: String? = null
        // 先计算 mySubscription
        val subscriptionRes = getMySubscription()
        if (subscriptionRes is Result2.Success) {
            val subscription = subscriptionRes.data.subscription
            if (subscription != null) {
                val endTime = subscription.endTime
                if (endTime != null && endTime != Instant.parse("3000-01-01T00:00:00Z")) {
                    value = endTime.toIsoString()
                }
            }
        }
        // 如果 value 为 null 再计算 userTrial
        if (value == null) {
            val trialRes = getUserTrialExpiration()
            if (trialRes is Result2.Success) {
                value = trialRes.data.presentEndAt?.let {
                    // Instant.parse runs outside any apiCall here, so a malformed presentEndAt
                    // string throws out of this method.
                    Instant.parse(it).toIsoString()
                }
            }
        }

        // The session is updated even when value is null, for example when both lookups fail or
        // neither has a usable date.
        UserSessionManager.updateToken(value)
        return value
    }

    /**
     * 验证邀请码是否有效
     *
     * @param inviteCode 邀请码
     */
    suspend fun validateInviteCode(inviteCode: String?): Result2<ValidateInviteCode> {
        return apiCall { service.validateInviteCode(inviteCode.orEmpty()) }
    }

    /**
     * 用户登出
     */
    suspend fun logout(): Result2<ResponseBody> {
        return apiCall { service.logout() }
    }

    /**
     * 获取用户基本信息
     */
    suspend fun fetchUserInfo(): Result2<UserInfo> {
        // The session user info is replaced only on Success; a failure leaves the stored info as
        // it was.
        val userInfoResult = apiCall { service.getUserinfo() }
        when (userInfoResult) {
            is Result2.Success -> {
                UserSessionManager.replaceUserInfo(userInfoResult.data)
            }
            else -> {}
        }
        return userInfoResult
    }

    /**
     * 更新用户个人资料
     *
     * @param avatarUrl 头像URL（可选）
     * @param nickname 昵称（可选）
     * @param biography 个人简介（可选）
     * @param background 背景信息对象（可选）
     * @param updateMask 要更新的字段（UpdateProfileVO.MaskEnum.mask）
     */
    suspend fun updateProfile(
        avatarUrl: String? = null,
        nickname: String? = null,
        biography: String? = null,
        background: Background? = null,
        updateMask: String?,
    ): Result2<ResponseBody> {
        return apiCall {
            // Every profile field is passed as given, nulls included; updateMask tells the server
            // which of them to apply.
            val vo = UpdateProfileVO(
                profile = UpdateProfileVO.Profile(
                    nickname = nickname,
                    background = background,
                    biography = biography,
                    avatar = avatarUrl,
                ),
                mask = updateMask
            )
            service.updateProfile(vo)
        }
    }

    /**
     * 获取Claw Pass状态
     */
    suspend fun getClawPassStatus(): Result2<ClawPassStatus> {
        return apiCall { service.getClawPassStatus() }
    }

    /**
     * 取消订阅
     */
    suspend fun cancelSubscription(
        subscriptionId: String?,
    ): Result2<ResponseBody> {
        return apiCall {
            // A null subscriptionId is sent as an empty string rather than rejected.
            val request = CancelSubscriptionRequest(subscriptionId.orEmpty())
            service.cancelSubscription(request)
        }
    }

    /**
     * 删除账户
     */
    suspend fun deleteAccount(): Result2<ResponseBody> {
        return apiCall { service.delete() }
    }

    /**
     * 获取用户的积分记录列表
     *
     * @param page 页码
     * @param size 每页大小
     * @return Result2<UserCreditsRecords> 积分记录列表
     */
    suspend fun userCreditsRecords(
        page: Int,
        size: Int,
    ): Result2<UserCreditsRecords> {
        // page and size are forwarded unchecked; there is no local bounds or zero handling.
        return apiCall { service.userCreditsRecords(page, size) }
    }

    /**
     * 获取我的订阅信息
     *
     * @return Result2<SubscriptionWrapper> 订阅信息的包装类
     */
    suspend fun getMySubscription(): Result2<SubscriptionWrapper> {
        // This call uses apiCallWithResponse rather than apiCall. It is the first source consulted
        // by refreshMemberExpiration.
        return apiCallWithResponse { service.getMySubscription() }
    }

    /**
     * 获取用户试用到期时间
     *
     * @return Result2<UserTrialResponse> 试用到期时间信息
     */
    suspend fun getUserTrialExpiration(): Result2<UserTrialResponse> {
        // Consulted by refreshMemberExpiration only when the subscription gave no usable end time.
        return apiCall { service.getUserTrialExpiration() }
    }

}
