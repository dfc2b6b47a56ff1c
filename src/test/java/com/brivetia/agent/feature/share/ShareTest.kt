/*
 * Opens the share sheet through ShareHelper.share on an AppCompatActivity and looks for a
 * ShareBottomPopup in the top window. It then runs the copy-link and system-share operators loaded
 * through ServiceLoader. Each operator reports success through a callback into one list. The test
 * then checks the share recorded by the server, the clipboard text and the chooser intent.
 */
package com.brivetia.agent.feature.share

import android.content.ClipboardManager
import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.descendants
import com.brivetia.agent.ComposeNodes
import com.brivetia.agent.TestBackend
import com.brivetia.agent.feature.model.ShareBizCode
import com.brivetia.agent.feature.model.ShareChannelType
import com.brivetia.agent.feature.model.ShareObjectType
import java.util.ServiceLoader
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.ShareHelper

/** The sheet opens through the share router; copy link and system share use the stand-in's share data. */
@RunWith(RobolectricTestRunner::class)
class ShareTest {
    private val server = TestBackend.server

    @Test
    fun sheetOpensAndItsOperatorsShareTheStandInsLink() {
        val app = TestBackend.startApp()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setContentView(android.view.View(activity)) // as the app's screens do; it gives the window its owners
        ShareHelper.share(activity, "42", ShareObjectType.TEMPLATE.value, ShareBizCode.TEMPLATE.value)
        // Runs the posted work so the popup is attached before the check.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue((ComposeNodes.topWindow() as ViewGroup).descendants.any { it is ShareBottomPopup })

        // The sheet runs the operator registered for the tapped channel.
        val operators = ServiceLoader.load(ShareOperatorImpl::class.java).associateBy { it.channel }
        val results = mutableListOf<Boolean>()
        runBlocking { operators.getValue(ShareChannelType.COPY_LINK).execute("template", "42", "template") { results += it } }
        // Takes the last entry of the server's shares map as the share the copy-link operator just
        // created.
        val share = server.state.shares.values.last()
        assertEquals("copy_link", share.channel)
        val clip = app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString()
        // The clip is passed as the failure message, so a wrong link shows up in the report.
        assertTrue(clip, clip.endsWith("share/${share.id}"))

        runBlocking { operators.getValue(ShareChannelType.SYSTEM_SHARE).execute("template", "42", "template") { results += it } }
        // One true per operator, in the order they ran.
        assertEquals(listOf(true, true), results)
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(app).nextStartedActivity.action)
    }
}
