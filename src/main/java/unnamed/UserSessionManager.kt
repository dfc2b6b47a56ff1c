/*
 * Keeps the signed-in user's session in a lazily created key-value store of the "user_config"
 * category. The whole UserLogin is saved under one key and a first-login flag under another. The
 * readers fetch the stored UserLogin again on each call instead of caching it. Changes to the user
 * go through updateUserInfo, which saves and then posts UPDATE_USER_INFO on FlowEventBus. Login
 * and logout also update analytics and user identity, and post their own events.
 */
package unnamed

import com.brivetia.agent.feature.model.PlanType
import com.brivetia.agent.feature.model.UserInfo
import com.brivetia.agent.feature.model.UserLogin
import com.brivetia.base.core.util.FlowEventBus

object UserSessionManager {

    private const val KEY_USER_INFO = "user_info_json"
    private const val KEY_IS_FIRST_LOGIN = "key_is_first_login"

    /**
     * The store is only built on the first getStore call, so nothing touches storage until a
     * session method runs.
     */
    private val storeLazy = lazy { createStore() }

    private fun createStore(): KeyValueStore {
        return KeyValueStore.getInstance(category = "user_config")
    }

//保存登录信息
    fun saveLogin(data: UserLogin) {
        getStore().put(key = KEY_USER_INFO, value = data)
    }

//读取完整用户信息
    fun getUserInfo(): UserInfo? {
        return getStore().get(
            key = KEY_USER_INFO,
            clazz = UserLogin::class.java
        )?.user
    }

    fun isLoggedIn(): Boolean {
        // Login state depends only on whether the stored UserLogin carries a token, and nothing
        // stored counts as logged out.
        val token = getStore().get(KEY_USER_INFO, UserLogin::class.java)?.token

        return token != null
    }

    fun hasPaidPlan(): Boolean {
        val user = getStore().get(KEY_USER_INFO, UserLogin::class.java)?.user?.subsPlan

        return   user != PlanType.FREE
    }

    fun getUserId(): String? {
        return getStore().get(
            key = KEY_USER_INFO,
            clazz = UserLogin::class.java
        )?.user?.id
    }
    fun getToken(): String? {
        return getStore().get(
            key = KEY_USER_INFO,
            clazz = UserLogin::class.java
        )?.token
    }

//订阅计划名称。
    fun getSubsPlanName(): String? {
        return getStore().get(
            key = KEY_USER_INFO,
            clazz = UserLogin::class.java
        )?.user?.subsPlan?.typeName
    }

//判断是否为首次登录。
    fun isFirstLogin(): Boolean {
        return getStore().getBoolean(key = KEY_IS_FIRST_LOGIN)
    }




    /**
     * 更新用户信息
     */
    fun updateUserInfo(userInfo: UserLogin) {
        // 存
        getStore().put(KEY_USER_INFO, userInfo)

        // 发送用户信息更新事件
        FlowEventBus.post("UPDATE_USER_INFO", userInfo.user)
    }

    /**
     * 首次登录
     */
    fun setIsFirstLogin(isFirst: Boolean) {
        getStore().put(KEY_IS_FIRST_LOGIN, isFirst)

    }

    /**
     * Does nothing when no login is saved. Otherwise the passed user replaces the stored one but
     * keeps the stored credits and memberExpiration, so the passed values for those two fields are
     * ignored.
     */
    fun replaceUserInfo(user: UserInfo) {
        // 1. 取出完整的登录数据（只读一次）
        val old: UserLogin = getStore().get(KEY_USER_INFO, UserLogin::class.java) ?: return

        // 2. 用传入的信息替换，保留本地积分与会员到期时间
        old.user = user.copy(
            credits = old.user.credits ,// 保留本地余额
            memberExpiration = old.user.memberExpiration   // 保留本地会员到期时间
        )

        // 3. 保存 + 通知
        updateUserInfo(old)
    }

    fun onFirstLogin(data: UserLogin) {                     // 保存用户信息、设置首次登录
        saveLogin(data)
        AnalyticsManager.INSTANCE.setUserId(data.user.id)
        // The flag is written before the check below reads it back, so isFirstLogin reflects this
        // login's user.isFirstLogin.
        setIsFirstLogin(data.user.isFirstLogin)

        // 设置用户身份
        UserIdentityManager.setUserId(data.user.id)

        if (isFirstLogin()) {                   //     首次登录
            UserIdentityManager.onFirstLogin(data.user.id)
        }

        FlowEventBus.post("LOGIN_SUCCESS", data)        //发送登录成功事件
    }
    /**
     * 退出登录
     */
    fun onLogout() {
        // Clears the whole user_config store, which removes the first-login flag as well as the
        // saved login.
        getStore().clear()
        // 清除统计用户标识
        AnalyticsManager.INSTANCE.setUserId(null)
        // 清除用户身份
        UserIdentityManager.clear()
        FlowEventBus.post("LOGOUT_SUCCESS", true)

    }

    fun isUltimatePlan(): Boolean {
        val user = getStore().get(KEY_USER_INFO, UserLogin::class.java)?.user
        return user?.subsPlan == PlanType.ULTIMATE
    }

    /**
     * 更新積分。
     */
    fun updateCredits(newCredits: Long) {
        // 从存储中取出 UserLogin 对象
        val userLogin: UserLogin? = getStore().get(KEY_USER_INFO, UserLogin::class.java)

        // If no login is saved, the new credit value is dropped. Otherwise it goes through
        // updateUserInfo, so listeners receive UPDATE_USER_INFO.
        userLogin?.let {
            it.user = it.user.copy(credits = newCredits)
            updateUserInfo(it)
        }
    }
    fun updateToken (newToken: String?){
        val userLogin: UserLogin? = getStore().get(KEY_USER_INFO, UserLogin::class.java)
        userLogin?.let {
            it.user = it.user.copy(memberExpiration = newToken)
            updateUserInfo(it)
        }
    }

    fun getCredits(): Long{
        val user = getUserInfo()
        // Falls back to 0 when no user is stored.
        return user?.credits ?: 0L
    }
    fun getStore() = storeLazy.value

}
