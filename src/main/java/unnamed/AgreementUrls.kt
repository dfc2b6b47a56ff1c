/*
 * Each address is rebuilt on every read by appending a fixed path to AppConfig.getContentUrl(), so
 * a change to the custom server setting applies without a restart. That base always ends in a
 * slash, which is why no path here starts with one. Several entries are aliases:
 * paidServiceAgreement and agreementUrl both give the payment-policy page, and the upper-case
 * properties repeat the functions.
 */
package unnamed

/**
 * Addresses of the agreement pages, served under the backend's content address
 * (AppConfig.getContentUrl()).
 */
object AgreementUrls {
    val paidServiceAgreement: String get() = paymentPolicyUrl()
    val privacyPolicy: String get() = privacyUrl()
    val termOfService: String get() = termsUrl()
    val agreementUrl: String get() = paymentPolicyUrl()
    fun termsUrl(): String = AppConfig.getContentUrl() + "agreement/terms-of-service"
    fun privacyUrl(): String = AppConfig.getContentUrl() + "agreement/privacy-policy"
    fun paymentPolicyUrl(): String = AppConfig.getContentUrl() + "agreement/payment-policy"
    fun privacySummaryUrl(): String = AppConfig.getContentUrl() + "agreement/privacy-summary"
    fun infoCollectListUrl(): String = AppConfig.getContentUrl() + "agreement/info-collect-list"
    fun getSensitiveInfoUrl(): String = AppConfig.getContentUrl() + "agreement/sensitive-info"
    fun infoShareListUrl(): String = AppConfig.getContentUrl() + "agreement/info-share-list"
    /**
     * The banner is the one entry whose path is not under agreement/.
     */
    val BANNER_URL: String get() = AppConfig.getContentUrl() + "vidu-stream/banner"
    fun getVoiceprintUrl(): String = AppConfig.getContentUrl() + "agreement/voiceprint"
    val PRIVACY_POLICY: String get() = privacyUrl()
    val TERMS_OF_SERVICE: String get() = termsUrl()
    val INFO_SHARE_LIST: String get() = infoShareListUrl()
    val INFO_COLLECT_LIST: String get() = infoCollectListUrl()
}
