package com.brivetia.agent.feature.livechat.create.ui.audio

/** Why a picked audio file was refused. */
enum class LocalAudioPickError { UnsupportedFormat, TooLarge, InvalidDuration, CopyFailed }
