/*
 * Turns the subscribe button on PayedFragment's binding back on.
 */
package com.brivetia.agent.feature.products

fun PayedFragment.enableSubscribe() {
    binding.btnSubscribe.isEnabled = true
}
