package unnamed

/** Gate of the paid features: it stays closed, no build or key opens it. */
object PaidFeatureGate {
    fun isEnabled(): Boolean = false
}
