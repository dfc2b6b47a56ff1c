/*
 * Wraps filterDescription as a (String) -> String function object.
 */
package com.brivetia.agent.feature.livechat.create.ui.activity

object DescriptionFilter : (String) -> String {
    override fun invoke(input: String): String = filterDescription(input)
}
