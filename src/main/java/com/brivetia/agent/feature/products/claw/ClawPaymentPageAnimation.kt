/*
 * Animates a pager to a bundle's page: LITE is page 0, and any other bundle is page 1.
 */
package com.brivetia.agent.feature.products.claw

import androidx.compose.foundation.pager.PagerState

internal suspend fun PagerState.animateToBundlePage(bundle: ClawBundleType) {
    animateScrollToPage(if (bundle == ClawBundleType.LITE) 0 else 1)
}
