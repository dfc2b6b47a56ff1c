/*
 * A callback that ignores its argument and always returns null.
 */
package com.brivetia.agent.feature.livechat.create.ui.dialog

internal object NoOpVoiceCallback : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? = null
}
