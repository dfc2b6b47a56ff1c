/*
 * Renders one row of a lazy voice list. It looks up the voice at the given index and marks the row
 * selected when its id equals selectedId. It asks the controller whether the voice is current, and
 * sends taps to onSelect or to toggling playback.
 */
package com.brivetia.agent.feature.livechat.create.ui.dialog

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import unnamed.VoiceItem

internal class VoiceItemContent(
    private val voices: List<VoiceItem>,
    private val selectedId: String,
    private val controller: VoiceLibraryPlaybackController,
    private val onSelect: (VoiceItem) -> Unit,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // The index must lie within voices, otherwise this throws.
        val voice = voices[index]
        VoiceRow(
            voice = voice,
            selected = voice.id == selectedId,
            current = controller.isCurrentVoice(voice.id),
            onSelect = { onSelect(voice) },
            onPlay = { controller.togglePlayback(voice) },
        )
    }
}
