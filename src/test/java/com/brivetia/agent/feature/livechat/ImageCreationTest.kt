package com.brivetia.agent.feature.livechat

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import com.brivetia.agent.TestBackend
import com.brivetia.agent.feature.api.repository.UserRepository
import com.brivetia.agent.feature.livechat.create.ui.activity.ImageCreationActivity
import java.io.File
import java.time.Duration
import java.time.Instant
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.UserSessionManager

/** J27 my own character: a photo, a name and a voice sent from ImageCreationActivity reach the stand-in. */
@RunWith(RobolectricTestRunner::class)
class ImageCreationTest {
    private val server = TestBackend.server

    @Test
    fun createsMyOwnCharacterWithPhotoNameAndVoice() {
        TestBackend.startApp()
        val phone = "+8613800000271"
        // A request that an earlier test left in flight can come back 401 just after the login and
        // log out again: log in until the session holds.
        for (attempt in 1..5) {
            runBlocking {
                UserRepository.sendAuthCode("sms", phone)
                UserRepository.login("phone", phone, server.state.authCodes.getValue(phone).code, null)
            }
            repeat(15) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); Thread.sleep(20) }
            if (UserSessionManager.isLoggedIn()) break
        }
        // A draft of mine that already has a library voice (as when one was chosen before).
        val (user, voice) = synchronized(server.state) {
            val user = server.state.users.values.first { it.phone == phone }
            val voice = server.state.voices.values.first { it.ownerId == null }
            server.state.avatars["ua_t271"] = stub.server.Avatar(
                "ua_t271", user.id, user.nickname, "", voiceId = voice.id, enabled = false, status = "draft", createdAt = Instant.now(),
            )
            user to voice
        }
        val app = ApplicationProvider.getApplicationContext<Application>()
        val photo = File(app.cacheDir, "me.png").apply {
            outputStream().use { Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        val intent = Intent(app, ImageCreationActivity::class.java).putExtra("extra_image_uri", photo.absolutePath)
        val page = Robolectric.buildActivity(ImageCreationActivity::class.java, intent).setup().get()
        // The draft's voice arrives from the stand-in and can be previewed.
        idleUntil { findNode(page) { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> "试听" in t.text } == true } != null }

        findNode(page, tag = "image_creation_name")!!.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("小星"))
        findNode(page, tag = "image_creation_description")!!.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("爱笑的邻家女孩"))
        findNode(page, tag = "image_creation_submit")!!.config[SemanticsActions.OnClick].action!!.invoke()

        idleUntil { page.isFinishing }
        synchronized(server.state) {
            val mine = server.state.avatars.getValue("ua_t271")
            assertEquals(user.id, mine.ownerId)
            assertEquals("小星", mine.name)
            assertEquals("爱笑的邻家女孩", mine.description)
            assertEquals(voice.id, mine.voiceId)
            assertEquals("enabled", mine.status)
            assertTrue(mine.profilePhotos.single().uri.contains("blobs/"))
        }
    }

    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    private fun findNode(activity: Activity, tag: String): SemanticsNode? =
        findNode(activity) { it.config.getOrNull(SemanticsProperties.TestTag) == tag }

    /** The first Compose semantics node (merged) that matches, laid out first as a drawn frame would be. */
    private fun findNode(activity: Activity, match: (SemanticsNode) -> Boolean): SemanticsNode? {
        fun search(node: SemanticsNode): SemanticsNode? = if (match(node)) node else node.children.firstNotNullOfOrNull(::search)
        fun visit(view: View): SemanticsNode? {
            if (view is ViewRootForTest) {
                view.measureAndLayoutForTest()
                search(view.semanticsOwner.rootSemanticsNode)?.let { return it }
            }
            return if (view is ViewGroup) (0 until view.childCount).firstNotNullOfOrNull { visit(view.getChildAt(it)) } else null
        }
        return visit(activity.window.decorView)
    }
}
