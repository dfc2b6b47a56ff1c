package com.brivetia.agent.feature.products.claw

/** The two ClawPass bundles of the payment page: LITE is page 0, PRO page 1. */
enum class ClawBundleType {
    LITE,
    PRO
}
