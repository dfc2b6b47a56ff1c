/*
 * Drives the creation tab end to end: CreationScreen runs in a bare FragmentActivity, and the test
 * works it through both its view model and taps on Compose nodes and dialog views. Each test
 * creates tasks against the server's in-memory state and then reads that state back under its
 * lock. The idleUntil loop advances the main looper and gives other threads time between checks.
 * The losecard preview drives the flow: a test waits for it to change, taps the send button that
 * shows it as text, and waits for the CREATION_SUCCESS event. The helpers at the bottom find
 * windows by reflection and find nodes in each window's semantics tree.
 */
package com.brivetia.agent.feature.creation

import android.app.Activity
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.brivetia.agent.ComposeNodes
import com.brivetia.agent.TestBackend
import com.brivetia.agent.feature.auth.latestToastText
import com.brivetia.agent.feature.creation.ui.CreationScreen
import com.brivetia.agent.feature.creation.ui.activity.ImgCropActivity
import com.brivetia.agent.feature.creation.ui.imgcrop.PickImage
import com.brivetia.agent.feature.creation.viewmodel.CreationIntent
import com.brivetia.agent.feature.creation.viewmodel.CreationViewModel
import com.brivetia.agent.feature.model.ModelId
import com.brivetia.agent.feature.model.SelectionSetting
import com.brivetia.agent.feature.model.SettingId
import com.brivetia.agent.feature.model.TaskType
import com.brivetia.agent.feature.model.UploadedItem
import com.brivetia.setting.CreditsRecordsActivity
import unnamed.ResIds
import unnamed.UserSessionManager
import com.brivetia.base.core.util.FlowEventBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The creation tab through CreationScreen and its view model against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class CreationJobsTest {
    /**
     * Every read or write of server.state below happens inside synchronized(server.state), so the
     * test's reads and the server's own handling use the same monitor.
     */
    private val server = TestBackend.server

    /** The creation tab as MainActivity shows it, and the view model the screen made. */
    private fun openCreation(): Pair<FragmentActivity, CreationViewModel> {
        // The activity hosts only CreationScreen, with none of the app's own activity code around
        // it.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setContent { CreationScreen() }
        // Waits until at least one Compose root is attached, so later searches of the semantics
        // tree have something to walk.
        idleUntil { roots(activity).isNotEmpty() }
        // ViewModelProvider keyed to the activity returns the instance already held in the
        // activity's store, so the view model the screen created is returned when it asked the
        // same owner.
        return activity to ViewModelProvider(activity)[CreationViewModel::class.java]
    }

    @Test
    fun textToVideoTaskIsCreatedAndCharged() {
        TestBackend.startApp()
        val userId = TestBackend.logIn("+8613800000181")
        val user = synchronized(server.state) { server.state.users.getValue(userId) }
        // Fixes the free credits at 200, so the last line can expect exactly 200 minus the charged
        // cost.
        synchronized(server.state) { user.creditsFree = 200 }
        val (activity, vm) = openCreation()
        val textToVideo = vm.uiState.value.config.videoModes.first { it.type == TaskType.TEXT2VIDEO }
        vm.dispatch(CreationIntent.ModeSelected(textToVideo))
        vm.dispatch(CreationIntent.UpdateInputText("海边的日落，海浪拍打礁石"))
        // Waits for the first cost preview and records it, so the wait below can detect a change.
        idleUntil { vm.uiState.value.losecard != null }
        val eightSeconds = vm.uiState.value.losecard
        // A 5-second video is chosen in the settings (as the settings sheet reports a change).
        val config = vm.uiState.value.config
        val duration = config.selectedSettings.first { it.id == SettingId.DURATION } as SelectionSetting
        // Rebuilds the duration options so that only the one whose value is "5" is selected.
        val five = duration.copy(options = duration.options.map { it.copy(isSelected = it.value == "5") })
        // Copies only the selected mode and, inside it, the selected model, swapping its duration
        // setting for the new one. SettingId.DURATION names the setting that changed, as the
        // settings sheet reports it.
        vm.dispatch(CreationIntent.UpdateConfig(config.copy(videoModes = config.videoModes.map { mode ->
            if (!mode.isSelected) mode else mode.copy(models = mode.models.map { m ->
                if (!m.isSelected) m else m.copy(settings = m.settings.map { if (it.id == SettingId.DURATION) five else it })
            })
        }), SettingId.DURATION))
        // The cost preview follows the new duration.
        idleUntil { vm.uiState.value.losecard != eightSeconds }
        val cost = vm.uiState.value.losecard!!

        // The send button shows the cost the stand-in previewed; tapping it creates the task.
        sendAndAwaitSuccess(activity, cost)

        // single() fails on zero or on several matches, so exactly one task must belong to this
        // user.
        val task = synchronized(server.state) { server.state.tasks.values.single { it.ownerId == user.id } }
        assertEquals("text2video", task.type)
        val settings = vm.uiState.value.config.selectedModel!!
        // The stored model_version prints with surrounding quotes, which trim removes. Duration is
        // compared untrimmed, so it must print as a bare 5.
        assertEquals(settings.modelId.modelVersion, task.settings!!["model_version"].toString().trim('"'))
        assertEquals("5", task.settings!!["duration"].toString())
        // For example, a cost of 30 leaves 170 credits.
        assertEquals(200L - cost, synchronized(server.state) { user.credits })
    }

    @Test
    fun emptyPromptCreatesNoTask() {
        TestBackend.startApp()
        val userId = TestBackend.logIn("+8613800000182")
        val user = synchronized(server.state) { server.state.users.getValue(userId) }
        val (_, vm) = openCreation()
        val textToImage = vm.uiState.value.config.imageModes.first { it.type == TaskType.TEXT2IMAGE }
        vm.dispatch(CreationIntent.ModeSelected(textToImage))
        // The prompt is whitespace only, so it must count as empty.
        vm.dispatch(CreationIntent.UpdateInputText("   "))
        vm.dispatch(CreationIntent.SendTask)
        // Waits for any toast, then requires that its text is the prompt hint and that no task was
        // created for the user.
        idleUntil { latestToastText() != null }
        assertEquals("描述你想要生成的画面…", latestToastText())
        assertTrue(synchronized(server.state) { server.state.tasks.values.none { it.ownerId == user.id } })
    }

    @Test
    fun subjectIsPickedFromTheStandInList() {
        TestBackend.startApp()
        TestBackend.logIn("+8613800000183")
        val (activity, vm) = openCreation()
        // The default mode (reference to video) offers subjects: the add button opens the sheet (mine, then shared).
        clickNode(activity) { it.config.getOrNull(SemanticsProperties.HorizontalScrollAxisRange) != null }
        // Waits until the sheet shows its shared tab before switching to it.
        idleUntil { texts(activity).contains("共享主体") }
        click(activity, "共享主体")
        idleUntil { texts(activity).contains("Orange cat") }
        click(activity, "Orange cat")
        idleUntil { vm.uiState.value.config.selectedModel!!.uploadedItems.isNotEmpty() }
        val model = vm.uiState.value.config.selectedModel!!
        val subject = model.uploadedItems.single() as UploadedItem.Subject
        assertEquals("Orange cat", subject.name)
        // The id must match the shared material the server lists for this subject.
        assertEquals("el1", subject.material.id)
        // Picking a subject also inserts its mention into the prompt text.
        assertTrue(model.inputText.contains("[@Orange cat]"))
    }

    @Test
    fun proOptionIsKeptFromAFreeUser() {
        TestBackend.startApp()
        TestBackend.logIn("+8613800000184")
        val (activity, vm) = openCreation()
        // Returns the value of the single selected codec option; single() fails if no option or
        // more than one option is selected.
        fun codec() = vm.uiState.value.config.selectedSettings.first { it.id == SettingId.CODEC }
            .let { (it as SelectionSetting).options.single { o -> o.isSelected }.value }
        // The settings button sits right after the model button in the toolbar.
        val modelName = activity.getString(vm.uiState.value.config.selectedModel!!.modelNameRes)
        // Finds the settings button by position rather than by label. The button must be
        // clickable, and the sibling just before it must show the model name.
        clickNode(activity) { node ->
            val siblings = node.parent?.children.orEmpty()
            val i = siblings.indexOfFirst { it.id == node.id }
            // i > 0 excludes the first child, and also the not-found case of -1 when the parent is
            // null and the sibling list is empty. For example, with siblings [model, settings], i
            // is 1 and sibling 0 holds the name.
            i > 0 && texts(siblings[i - 1]).contains(modelName) && node.config.getOrNull(SemanticsActions.OnClick) != null
        }
        // Waits until the settings sheet is open and shows the pro codec option.
        idleUntil { texts(activity).contains(activity.getString(ResIds.codec_h265_pro)) }
        // A free user's tap on a pro option goes to the upgrade page (nothing registered here) and changes nothing.
        click(activity, activity.getString(ResIds.codec_h265_pro))
        // click has already idled once, so the codec is read after the tap has been handled and is
        // still the default h265.
        assertEquals("h265", codec())
        click(activity, activity.getString(ResIds.codec_h264))
        // A non-pro option is applied, so this wait ends once h264 is selected.
        idleUntil { codec() == "h264" }
    }

    @Test
    fun balanceOpensCreditRecords() {
        TestBackend.startApp()
        TestBackend.logIn("+8613800000185")
        val (activity, _) = openCreation()
        // The top bar shows the session's balance; tapping it opens the credit records.
        click(activity, UserSessionManager.getCredits().toString())
        // component!! requires an explicit intent that names the class.
        assertEquals(CreditsRecordsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun pickedImageIsUploadedForImageToVideo() {
        TestBackend.startApp()
        val userId = TestBackend.logIn("+8613800000186")
        val user = synchronized(server.state) { server.state.users.getValue(userId) }
        synchronized(server.state) { user.creditsFree = 200 }
        val (activity, vm) = openCreation()
        vm.dispatch(CreationIntent.ModeSelected(vm.uiState.value.config.videoModes.first { it.type == TaskType.IMG2VIDEO }))
        // idleUntil { true } returns after a single 20 ms idle pass, which lets the mode switch
        // settle.
        idleUntil { true }
        val picture = File(activity.cacheDir, "beach.png")
        // Writes a blank 64x36 PNG that the picker result will point at.
        picture.outputStream().use { Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }

        // The add button asks for the face-information consent once, then opens the picker.
        clickNode(activity) { it.config.getOrNull(SemanticsProperties.HorizontalScrollAxisRange) != null }
        // The consent dialog is made of plain views, not Compose nodes, so clickView is used here.
        clickView("同意")
        // nextStartedActivityForResult removes the request from the shadow's queue, so the picker
        // is read only once.
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        // Answers the picker with the file URI as data, as a single-item pick.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        idleUntil { vm.uiState.value.config.selectedModel!!.uploadedItems.isNotEmpty() }

        vm.dispatch(CreationIntent.UpdateInputText("让海浪动起来"))
        idleUntil { vm.uiState.value.losecard != null }
        sendAndAwaitSuccess(activity, vm.uiState.value.losecard!!)

        // single() requires exactly one upload for the user, and the upload must have finished
        // before the task was sent.
        val upload = synchronized(server.state) { server.state.uploads.values.single { it.ownerId == user.id } }
        assertTrue(upload.finished)
        val task = synchronized(server.state) { server.state.tasks.values.single { it.ownerId == user.id } }
        assertEquals("img2video", task.type)
        // The task input must reference the blob that the upload stored.
        assertTrue(task.input.toString().contains("/blobs/${upload.blobKey}/"))
    }

    @Test
    fun multiFrameVideoIsSentAsPriced() {
        TestBackend.startApp()
        val userId = TestBackend.logIn("+8613800000188")
        val user = synchronized(server.state) { server.state.users.getValue(userId) }
        synchronized(server.state) { user.creditsFree = 200 }
        val (activity, vm) = openCreation()
        // Image to video with Q2 makes the video from frames, each with its own duration.
        val imageToVideo = vm.uiState.value.config.videoModes.first { it.type == TaskType.IMG2VIDEO }
        vm.dispatch(CreationIntent.ModeSelected(imageToVideo))
        // Q2 is the model whose segments carry a per-frame duration and a prompt.
        vm.dispatch(CreationIntent.SwitchModel(imageToVideo.models.first { it.modelId == ModelId.VIDU_Q2 }))
        idleUntil { true }
        fun segments() = vm.uiState.value.config.selectedModel!!.multiFrameSegments!!
        val frames = (1..3).map { i ->
            val file = File(activity.cacheDir, "frame$i.png")
            file.outputStream().use { Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
            Uri.fromFile(file)
        }
        clickNode(activity) { it.config.getOrNull(SemanticsProperties.HorizontalScrollAxisRange) != null }
        clickView("同意")
        val picker = shadowOf(activity).nextStartedActivityForResult
        // The clip starts with the first frame, and the other two frames are added in order, as a
        // multi-select pick returns them.
        val picked = Intent().apply { clipData = ClipData.newRawUri(null, frames[0]).apply { frames.drop(1).forEach { addItem(ClipData.Item(it)) } } }
        // Records the preview before any frame exists, so the wait below can tell when pricing has
        // caught up.
        val empty = vm.uiState.value.losecard
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, picked)
        // Both conditions must hold: all three segments need an image, and the preview must have
        // been recomputed for them.
        idleUntil { segments().count { it.image != null } == 3 && vm.uiState.value.losecard != empty }
        val defaultDurations = vm.uiState.value.losecard

        // The frames take 2, 3 and 4 seconds (as each frame's settings sheet reports), the first a prompt (as the editor does).
        val seconds = listOf("2", "3", "4")
        // Segments past the third get null from getOrNull and are returned unchanged; only segment
        // 0 receives a prompt.
        vm.dispatch(CreationIntent.UpdateMultiFrameSegments(segments().mapIndexed { i, segment ->
            val chosen = seconds.getOrNull(i) ?: return@mapIndexed segment
            val duration = segment.selectionSetting.copy(options = segment.selectionSetting.options.map { it.copy(isSelected = it.value == chosen) })
            segment.copy(selectionSetting = duration, nextPrompt = if (i == 0) "镜头慢慢推近" else segment.nextPrompt)
        }))
        idleUntil { vm.uiState.value.losecard != defaultDurations }
        val cost = vm.uiState.value.losecard!!
        sendAndAwaitSuccess(activity, cost)

        val task = synchronized(server.state) { server.state.tasks.values.single { it.ownerId == user.id } }
        assertEquals("multi_frame", task.type)
        // The durations reach the server in frame order as a list.
        assertEquals("[2,3,4]", task.settings!!["frame_durations"].toString())
        // Each of the three frames is uploaded once, and every upload must have finished.
        assertEquals(3, synchronized(server.state) { server.state.uploads.values.count { it.ownerId == user.id && it.finished } })
        assertTrue(task.input.toString().contains("镜头慢慢推近"))
        // The charge is what the preview showed.
        assertEquals(cost, task.cost)
        assertEquals(200L - cost, synchronized(server.state) { user.credits })
    }

    @Test
    fun imagesOfDifferentRatiosGoThroughTheCropPageAndItsCropsAreUploaded() {
        TestBackend.startApp()
        val userId = TestBackend.logIn("+8613800000187")
        val user = synchronized(server.state) { server.state.users.getValue(userId) }
        synchronized(server.state) { user.creditsFree = 200 }
        val (activity, vm) = openCreation()
        val imageToVideo = vm.uiState.value.config.videoModes.first { it.type == TaskType.IMG2VIDEO }
        vm.dispatch(CreationIntent.ModeSelected(imageToVideo))
        // Switches to the Q3 model for this image-to-video test.
        vm.dispatch(CreationIntent.SwitchModel(imageToVideo.models.first { it.modelId == ModelId.VIDU_Q3 }))
        idleUntil { true }
        // The pictures are 64x36, a ratio of about 1.78, and 36x64, a ratio of about 0.56.
        val wide = Uri.fromFile(picture("wide.png", 64, 36))
        val tall = Uri.fromFile(picture("tall.png", 36, 64))

        // A 9:16 picture next to a 16:9 one differs by more than 20%: the crop page opens with both.
        clickNode(activity) { it.config.getOrNull(SemanticsProperties.HorizontalScrollAxisRange) != null }
        clickView("同意")
        val picker = shadowOf(activity).nextStartedActivityForResult
        val picked = Intent().apply { clipData = ClipData.newRawUri(null, wide).apply { addItem(ClipData.Item(tall)) } }
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, picked)
        // The crop page starts after the pick is processed, so peek waits without consuming the
        // request, and the next line takes it.
        idleUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val cropStart = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ImgCropActivity::class.java.name, cropStart.intent.component!!.className)

        val crop = Robolectric.buildActivity(ImgCropActivity::class.java, cropStart.intent).setup().get()
        // Waits until the second slot has loaded, so both slots hold their picked images.
        idleUntil { crop.viewModel.pickImage1LiveData.value != null }
        // The first slot holds the picture that was first in the clip.
        assertEquals(wide, crop.viewModel.pickImage0LiveData.value!!.originUri)
        crop.mBinding.btnConfirm.performClick()
        // Confirming finishes the page with its result.
        idleUntil { crop.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(crop).resultCode)
        val result = shadowOf(crop).resultIntent
        // Both slots come back, in display order (the pixels themselves aren't decoded under Robolectric).
        assertEquals(listOf("0", "1"), result.getParcelableArrayListExtra<PickImage>("result_list")!!.map { it.imageName })

        // So the result is handed in as the page gives it, one PickImage per slot naming a cropped file made here.
        val crops = listOf(picture("crop0.png", 27, 48), picture("crop1.png", 18, 32))
        // imageName carries the slot index as text, matching what the crop page returned above.
        val cropped = ArrayList(crops.mapIndexed { i, file -> PickImage(Uri.fromFile(file), imageName = "$i") })
        // The result is sent back against the crop request's intent, as if the crop page had
        // answered.
        shadowOf(activity).receiveResult(cropStart.intent, Activity.RESULT_OK, Intent().putParcelableArrayListExtra("result_list", cropped))
        // Waits until both crops are in the model's uploaded items.
        idleUntil { vm.uiState.value.config.selectedModel!!.uploadedItems.size == 2 }
        vm.dispatch(CreationIntent.UpdateInputText("让两张图动起来"))
        idleUntil { vm.uiState.value.losecard != null }
        sendAndAwaitSuccess(activity, vm.uiState.value.losecard!!)

        // Each uploaded image by the index of the crop file whose bytes it holds (-1 for none).
        val uploaded = synchronized(server.state) {
            server.state.uploads.values.filter { it.ownerId == user.id }.map { server.state.blobs.getValue(it.blobKey!!).bytes }
        }.map { bytes -> crops.indexOfFirst { it.readBytes().contentEquals(bytes) } }
        assertEquals(listOf(0, 1), uploaded.sorted())
    }

    /**
     * Writes a blank ARGB PNG of w by h pixels at quality 100 into the cache directory, replacing
     * any file with the same name, and returns that file.
     */
    private fun picture(name: String, w: Int, h: Int) = File(ApplicationProvider.getApplicationContext<Context>().cacheDir, name).also { file ->
        file.outputStream().use { Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /**
     * Each pass advances the main looper by 20 ms, then tests the condition, so the condition
     * always sees at least one idle pass. The deadline is 5 seconds of wall-clock time, after
     * which check throws IllegalStateException("timed out").
     */
    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            // The real sleep gives threads outside the main looper time to deliver their results
            // before the next pass.
            Thread.sleep(20)
        }
    }

    /** Clicks the plain view (a dialog's button) that shows this text, in any window. */
    private fun clickView(text: String) {
        // Waits until some window shows the text, so the lookup on the next line cannot come back
        // empty.
        idleUntil { windowViews().any { findText(it, text) != null } }
        // The text sits in the button; the button (the text or a parent) takes the click.
        var view: View? = windowViews().firstNotNullOf { findText(it, text) }
        // Climbs from the TextView to the nearest ancestor, or the view itself, that has a click
        // listener. view!! throws if no view on that path has one.
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        view!!.performClick()
        idleUntil { true }
    }

    /**
     * Searches depth first in child order and returns the first TextView whose text equals the
     * given text exactly.
     */
    private fun findText(view: View, text: String): View? = when {
        view is android.widget.TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }

    /**
     * Reads, by reflection, the mViews list inside WindowManagerGlobal, which holds the root view
     * of each window added through the window manager, in the order the windows were added.
     */
    private fun windowViews(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        // filterIsInstance drops any entry that is not a View.
        return (global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<*>).filterIsInstance<View>()
    }

    /** Compose roots of every window (the activity's and its dialogs'). */
    private fun roots(activity: FragmentActivity): List<ViewRootForTest> {
        val views = windowViews()
        val out = mutableListOf<ViewRootForTest>()
        fun visit(view: View) {
            if (view is ViewRootForTest) out += view
            if (view is ViewGroup) (0 until view.childCount).forEach { visit(view.getChildAt(it)) }
        }
        (listOf(activity.window.decorView) + views).distinct().forEach(::visit)
        return out
    }

    /**
     * Lists the node's own Text and ContentDescription values first, then those of its
     * descendants, depth first.
     */
    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() + node.children.flatMap(::texts)

    /**
     * Collects texts from every window, using ComposeNodes.texts on each root view.
     */
    private fun texts(activity: FragmentActivity): List<String> = windows(activity).flatMap(ComposeNodes::texts)

    /** Every window's root view (the activity's, its dialogs' and sheets'), the topmost last. */
    private fun windows(activity: FragmentActivity): List<View> = (listOf(activity.window.decorView) + windowViews()).distinct()

    /** Taps [text] in the topmost window that shows it. */
    /** Taps the send button, which shows the cost, and waits for the page's creation-success event. */
    private fun sendAndAwaitSuccess(activity: FragmentActivity, cost: Int) {
        // The collector is launched on Dispatchers.Unconfined, so it runs at once in this thread
        // and is already waiting on the flow before the send tap emits the event.
        val success = mutableListOf<Any?>()
        CoroutineScope(Dispatchers.Unconfined).launch { success += FlowEventBus.getOrCreateFlow("CREATION_SUCCESS").first() }
        // The send button is found by the cost it shows; for example, a cost of 30 taps the node
        // that shows "30".
        click(activity, cost.toString())
        idleUntil { success.isNotEmpty() }
    }

    private fun click(activity: FragmentActivity, text: String) {
        // last picks the most recently added window that shows the text, so an open sheet or
        // dialog wins over the page beneath it.
        ComposeNodes.click(windows(activity).last { text in ComposeNodes.texts(it) }, text)
        idleUntil { true }
    }

    /** Clicks the innermost node that matches (or its first clickable descendant). */
    private fun clickNode(activity: FragmentActivity, match: (SemanticsNode) -> Boolean) {
        // Children are searched before the node itself, so the deepest matching node is chosen.
        fun find(node: SemanticsNode): SemanticsNode? =
            node.children.firstNotNullOfOrNull(::find) ?: node.takeIf(match)
        // Returns the node itself if it has a click action, otherwise the first clickable
        // descendant in depth-first order.
        fun clickable(node: SemanticsNode): SemanticsNode? =
            if (node.config.getOrNull(SemanticsActions.OnClick) != null) node else node.children.firstNotNullOfOrNull(::clickable)
        // Roots are searched from the newest window backwards. firstNotNullOf throws
        // NoSuchElementException if no window has a match.
        val node = roots(activity).reversed().firstNotNullOf { root ->
            root.measureAndLayoutForTest()
            // The unmerged tree exposes inner nodes that the merged tree would fold into their
            // clickable parent.
            find(root.semanticsOwner.unmergedRootSemanticsNode)?.let(::clickable)
        }
        // Invokes the click action directly; action!! throws if the semantics entry has no action.
        node.config[SemanticsActions.OnClick].action!!.invoke()
        idleUntil { true }
    }
}
