package com.brivetia.agent.feature.auth

import android.widget.TextView
import org.robolectric.shadows.ShadowToast

/** Text of the last toast, whether made by Toast.makeText or shown in the app's toast style view. */
fun latestToastText(): String? {
    val toast = ShadowToast.getLatestToast() ?: return null
    ShadowToast.getTextOfLatestToast()?.takeIf { it.isNotEmpty() }?.let { return it }
    val view = toast.view ?: return null
    return (view as? TextView ?: view.findViewById<TextView>(android.R.id.message))?.text?.toString()
}
