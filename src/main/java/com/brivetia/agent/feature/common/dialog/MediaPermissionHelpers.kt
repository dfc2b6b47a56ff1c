package com.brivetia.agent.feature.common.dialog

import android.Manifest
import android.os.Build
import unnamed.PermissionHelper

/** Reads the album: the system picker needs no permission from Android 13 on. */
object PhotoPermissionHelper {
    fun request(block: () -> Unit) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            block()
            return
        }
        PermissionHelper.request(listOf(Manifest.permission.READ_EXTERNAL_STORAGE)) { granted ->
            if (granted) block()
        }
    }
}

/** Asks for the microphone before a voice is recorded or picked. */
object AudioPermissionHelper {
    fun request(block: () -> Unit) {
        PermissionHelper.request(listOf(Manifest.permission.RECORD_AUDIO)) { granted ->
            if (granted) block()
        }
    }
}
