package com.brivetia.agent.feature.livechat

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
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
import com.brivetia.agent.ComposeNodes.click
import com.brivetia.agent.ComposeNodes.texts
import com.brivetia.agent.TestBackend
import com.brivetia.agent.feature.api.repository.LiveChatRepository
import com.brivetia.agent.feature.livechat.create.ui.activity.ImageCreationActivity
import com.brivetia.agent.feature.model.AvatarRolesResponse
import com.brivetia.base.core.network.Result2
import java.io.ByteArrayInputStream
import java.io.File
import java.time.Duration
import java.time.Instant
import javax.imageio.ImageIO
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import unnamed.UserSessionManager

/** My own character and its voice: a photo, a name and a voice sent from ImageCreationActivity reach the stand-in. */
@RunWith(RobolectricTestRunner::class)
class ImageCreationTest {
    private val server = TestBackend.server

    @Test
    fun createsMyOwnCharacterWithPhotoNameAndVoice() {
        // A draft of mine that already has a library voice (as when one was chosen before).
        val (user, voice) = logInWithDraft("+8613800000271", "ua_t271")
        val app = ApplicationProvider.getApplicationContext<Application>()
        val page = Robolectric.buildActivity(ImageCreationActivity::class.java).setup().get()
        // The draft's voice arrives from the stand-in and can be previewed.
        idleUntil { texts(page.window.decorView).contains("试听") }

        // A 16:9 photo picked from the album, through the photo guide.
        findNode(page, tag = "image_creation_photo")!!.config[SemanticsActions.OnClick].action!!.invoke()
        idleUntil { ShadowDialog.getLatestDialog()?.let { texts(it.window!!.decorView).contains("去选择") } == true }
        click(ShadowDialog.getLatestDialog().window!!.decorView, "去选择")
        idleUntil { shadowOf(page).peekNextStartedActivityForResult() != null }
        val pick = shadowOf(page).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        val photo = File(app.cacheDir, "wide.png").apply {
            outputStream().use { Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        idleUntil { texts(page.window.decorView).contains("删除照片") } // the cut photo is shown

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
            // The picked photo was cut to 9:16 before it was uploaded.
            val blob = server.state.blobs.getValue(mine.profilePhotos.single().uri.substringAfter("blobs/").substringBefore('/'))
            val uploaded = ImageIO.read(ByteArrayInputStream(blob.bytes))
            assertEquals(listOf(101, 180), listOf(uploaded.width, uploaded.height))
        }

        // Editing it again, only the name changes: the fields left alone are not sent, so a
        // description and photo changed elsewhere in the meantime stay.
        val role = runBlocking { LiveChatRepository.instance.listAvatarRolesWithDefaults(listOf("USER")) }
            .let { (it as Result2.Success<AvatarRolesResponse>).data.roles.single { r -> r.id == "ua_t271" } }
        ImageCreationActivity.start(page, avatarRole = role)
        val edit = Robolectric.buildActivity(ImageCreationActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
        idleUntil { texts(edit.window.decorView).contains("试听") }
        synchronized(server.state) {
            server.state.avatars.getValue("ua_t271").apply { description = "在别处改过"; profilePhotos[0].uri = "blobs/elsewhere/me.jpg" }
        }
        findNode(edit, tag = "image_creation_name")!!.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("小月"))
        findNode(edit, tag = "image_creation_submit")!!.config[SemanticsActions.OnClick].action!!.invoke()
        idleUntil { edit.isFinishing }
        synchronized(server.state) {
            val mine = server.state.avatars.getValue("ua_t271")
            assertEquals(listOf("小月", "在别处改过", "blobs/elsewhere/me.jpg"), listOf(mine.name, mine.description, mine.profilePhotos.single().uri))
            assertEquals(voice.id, mine.voiceId)
        }
    }

    /** An audio file picked on the character screen is uploaded and cloned, and the clone becomes the character's voice. */
    @Test
    fun aVoiceIsClonedFromAnAudioFile() {
        val (user, _) = logInWithDraft("+8613800000281", "ua_t281")
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val page = Robolectric.buildActivity(ImageCreationActivity::class.java).setup().get()
        val screen = page.window.decorView
        idleUntil { texts(screen).contains("试听") } // the draft has arrived

        // "上传" opens the system's file picker; it answers with a 12-second WAV.
        click(screen, "上传")
        val pick = shadowOf(page).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        val wav = stub.server.Media.wav(12_000, 440)
        val uri = Uri.fromFile(File(app.filesDir, "我的声音.wav").apply { writeBytes(wav) })
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app, uri), MediaMetadataRetriever.METADATA_KEY_DURATION, "12000")
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(uri))

        // The upload dialog clones it; "下一步" takes the clone for the character.
        idleUntil { ShadowDialog.getLatestDialog()?.let { texts(it.window!!.decorView).contains("开始克隆") } == true }
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        click(dialog, "开始克隆")
        idleUntil { texts(dialog).contains(page.getString(unnamed.StringRes2.voice_recording_clone_ready)) }
        click(dialog, page.getString(unnamed.StringRes2.voice_recording_next))
        idleUntil { texts(screen).contains("我的声音.wav") }

        synchronized(server.state) {
            val cloned = server.state.voices.values.single { it.ownerId == user.id }
            val blob = server.state.blobs.getValue(cloned.sourceAudioUrl.substringAfter("blobs/").substringBefore('/'))
            assertTrue(blob.bytes.contentEquals(wav))
            assertEquals(cloned.id, server.state.avatars.getValue("ua_t281").voiceId)
        }
    }

    /**
     * Logs in and gives the user a draft character with a library voice; returns the user and that voice.
     * A request that an earlier test left in flight can come back 401 just after the login and log out
     * again: log in until the session holds.
     */
    private fun logInWithDraft(phone: String, draftId: String): Pair<stub.server.User, stub.server.Voice> {
        TestBackend.startApp()
        for (attempt in 1..5) {
            TestBackend.logIn(phone)
            repeat(15) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); Thread.sleep(20) }
            if (UserSessionManager.isLoggedIn()) break
        }
        return synchronized(server.state) {
            val user = server.state.users.values.first { it.phone == phone }
            val voice = server.state.voices.values.first { it.ownerId == null }
            server.state.avatars[draftId] = stub.server.Avatar(
                draftId, user.id, user.nickname, "", voiceId = voice.id, enabled = false, status = "draft", createdAt = Instant.now(),
            )
            user to voice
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

    /** The Compose semantics node (merged) with the test tag, laid out first as a drawn frame would be. */
    private fun findNode(activity: Activity, tag: String): SemanticsNode? {
        fun search(node: SemanticsNode): SemanticsNode? =
            if (node.config.getOrNull(SemanticsProperties.TestTag) == tag) node else node.children.firstNotNullOfOrNull(::search)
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
