package com.brivetia.agent.feature.livechat.create.ui.dialog

import androidx.compose.ui.graphics.Color

/** Where a voice recording or upload sheet stands: ready, recording, preview, cloning, cloned or failed. */
enum class VoiceRecordingStep { Ready, Recording, Preview, Loading, Success, Failed }

internal val GreenDark = Color(0xFF0E1A15)
internal val ColorTextSecondary = Color(0xB3FFFFFF)
internal val ColorTextMuted = Color(0x80FFFFFF)
internal val ColorButtonDark = Color(0xFF2A3530)

internal fun canPreviewVoice(voice: unnamed.VoiceItem): Boolean = !voice.audioUrl.isNullOrBlank()
