package unnamed

/** Switch of the paid features (plans sold through Alipay, which settings can cancel): a build resource, on in this build. */
object PaidFeatureGate {
    fun isEnabled(): Boolean = AppContextHolder.context.resources.getBoolean(R.bool.paid_features_enabled)
}
