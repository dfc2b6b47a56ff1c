/*
 * Re-enables the fragment's subscribe button and logs the change.
 */
package com.brivetia.agent.feature.products

import unnamed.AppLogger

/**
 * 恢复订阅按钮可点击
 */
fun enableSubscribeButton(fragment: UnPayFragment) {
    fragment.binding.btnSubscribe.isEnabled = true
    AppLogger.d("UnPayFragment", "btnSubscribe.isEnabled = true")
}
