package unnamed

/**
 * Addresses of the agreement pages, served under the backend's content address
 * (AppConfig.getContentUrl()).
 */
object AgreementUrls {
    fun termsUrl(): String = AppConfig.getContentUrl() + "agreement/terms-of-service"
    fun privacyUrl(): String = AppConfig.getContentUrl() + "agreement/privacy-policy"
}
