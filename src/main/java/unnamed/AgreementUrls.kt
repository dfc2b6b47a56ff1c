package unnamed

/**
 * Addresses of the agreement pages, served under the backend's content address
 * (AppConfig.getContentUrl()).
 */
object AgreementUrls {
    fun termsUrl(): String = AppConfig.getContentUrl() + "agreement/terms-of-service"
    fun privacyUrl(): String = AppConfig.getContentUrl() + "agreement/privacy-policy"
    fun getSensitiveInfoUrl(): String = AppConfig.getContentUrl() + "agreement/sensitive-info"
    fun getVoiceprintUrl(): String = AppConfig.getContentUrl() + "agreement/voiceprint"
}
