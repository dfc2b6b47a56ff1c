/*
 * Clears the privacy checkbox on PayedFragment's binding, leaving it unchecked.
 */
package com.brivetia.agent.feature.products

fun PayedFragment.uncheckPrivacy() {
    binding.cbPayPrivacy.isChecked = false
}
