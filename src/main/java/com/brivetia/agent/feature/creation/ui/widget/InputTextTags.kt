package com.brivetia.agent.feature.creation.ui.widget

/** Runs of whitespace, collapsed to one space after a tag is removed from the prompt. */
internal val whitespaceRegex = Regex("\\s+")
