package com.brivetia.agent.feature.livechat.create.ui.activity

/**
 * Names only get emoji filtering; descriptions go through filterDescription.
 */
object NameFilter : (String) -> String {
    override fun invoke(input: String): String = filterEmoji(input)
}
