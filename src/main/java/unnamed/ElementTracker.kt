/*
 * Sends an element_click event that names the tapped element and the simple class name of the top
 * activity.
 */
package unnamed

/** Taps on page elements, sent as analytics events (AnalyticsManager). */
object ElementTracker {
    private fun trackClick(element: String) {
        // When there is no top activity, the page is an empty string rather than null.
        val page = ActivityTracker.getTopActivity()?.javaClass?.simpleName.orEmpty()
        AnalyticsManager.INSTANCE.trackEvent("element_click", mapOf("element" to element, "page" to page))
    }

    fun trackLoginFillClick() = trackClick("login_fill_invite_code")
    fun trackBackClick() = trackClick("back")
    fun trackConfirmClick() = trackClick("confirm")
}
