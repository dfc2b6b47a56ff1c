package unnamed

import android.app.Activity
import com.brivetia.base.core.network.DownloadManage
import java.util.Locale

/**
 * What differs between the app's builds, and the activity at hand. This build is the mainland one
 * (the API headers say X-Env prodChina): phone login, privacy consent, agreement items and live
 * compliance apply.
 */
object ActivityProvider {
    private const val CHINA_BUILD = true

    fun isChinaBuild(): Boolean = CHINA_BUILD
    fun isProdChina(): Boolean = CHINA_BUILD
    /** True where the build's region shares an avatar's own description. */
    fun getRegion(): Boolean = CHINA_BUILD
    fun needsPrivacyCheck(): Boolean = CHINA_BUILD
    fun isPhoneLogin(): Boolean = CHINA_BUILD
    fun shouldShowAgreementItems(): Boolean = CHINA_BUILD
    fun requiresCompliance(): Boolean = CHINA_BUILD
    fun isComplianceRequired(): Boolean = requiresCompliance()
    /** Subscription management (cancel) is offered in this build. */
    fun isUnidiffuserEnabled(): Boolean = CHINA_BUILD
    fun isChineseLocale(): Boolean = Locale.getDefault().language == Locale.CHINESE.language

    @JvmStatic fun getTopActivity(): Activity? = ActivityTracker.getTopActivity()
    fun currentActivity(): Activity? = getTopActivity()
    fun current(): Activity? = getTopActivity()

    /** Downloads each URL into shared storage through the system download manager. */
    fun handleDownloadUrls(urls: List<String>) {
        urls.forEach { DownloadManage.download(it, null) }
    }
}
