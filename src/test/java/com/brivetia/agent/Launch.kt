package com.brivetia.agent

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.WindowManagerGlobal
import android.view.inputmethod.EditorInfo
import androidx.test.core.app.ApplicationProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * Starts the app under Robolectric for a person to look at (not part of the test run):
 * builds the activity named by -Dlaunch.activity (MainActivity by default), writes its screen to
 * target/screenshots/live.png, and with -Dlaunch.stdin=true reads `tap X Y` / `type TEXT` / `back` / `quit`
 * lines from standard input, re-rendering the PNG after each one. The top window (a dialog over the
 * activity, else the activity) is the one tapped; an activity that the app starts is built from its
 * intent and becomes the one shown, until it finishes.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp") // a phone's screen: the consent dialog is taller than the default one
class Launch {
    @Test
    fun launch() {
        val name = System.getProperty("launch.activity")?.takeIf { it.isNotBlank() }
            ?: "com.brivetia.agent.MainActivity"
        @Suppress("UNCHECKED_CAST")
        val stack = mutableListOf<ActivityController<out Activity>>(Robolectric.buildActivity(Class.forName(name) as Class<out Activity>).setup())
        fun activity(): Activity = stack.last().get()
        val app = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
        // The windows over the shown activity's, its own first (dialogs and popups are windows of their own).
        fun windows(): List<View> = WindowManagerGlobal.getInstance().let { g -> g.viewRootNames.map { g.getRootView(it) } }
            .let { it.drop(it.indexOf(activity().window.decorView).coerceAtLeast(0)) }
        fun follow() {
            while (true) {
                val intent = app.nextStartedActivity ?: break
                val cls = intent.component?.className?.let { runCatching { Class.forName(it) }.getOrNull() }
                if (cls == null) { println("started outside the app: $intent"); continue }
                if (!activity().isFinishing) stack.last().pause().stop()
                @Suppress("UNCHECKED_CAST")
                stack += Robolectric.buildActivity(cls as Class<out Activity>, intent).setup()
            }
            for (gone in stack.filter { it.get().isFinishing && stack.size > 1 }) {
                val top = gone === stack.last()
                stack.remove(gone); gone.pause().stop().destroy()
                if (top && !activity().isFinishing) stack.last().restart().resume()
            }
        }
        val out = File("target/screenshots/live.png").apply { parentFile.mkdirs() }
        fun render() {
            repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); follow() }
            val root = activity().window.decorView
            val bmp = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bmp)
            for (window in windows()) {
                val at = IntArray(2).also { window.getLocationOnScreen(it) }
                canvas.save(); canvas.translate(at[0].toFloat(), at[1].toFloat()); window.draw(canvas); canvas.restore()
            }
            out.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("rendered ${out.absolutePath} (${activity().javaClass.simpleName}, ${windows().size} window(s))")
        }
        render()
        if (System.getProperty("launch.stdin") != "true") return
        val input = System.`in`.bufferedReader()
        while (true) {
            val line = (input.readLine() ?: break).trim()
            val words = line.split(Regex("\\s+"))
            when (words[0]) {
                "quit" -> break
                "back" -> windows().last().let { top -> // the back key goes to the top window: a dialog or popup closes first
                    listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { top.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) }
                }
                "tap" -> {
                    val top = windows().last()
                    val at = IntArray(2).also { top.getLocationOnScreen(it) }
                    val x = words[1].toFloat() - at[0]; val y = words[2].toFloat() - at[1]; val t = SystemClock.uptimeMillis()
                    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
                        val event = MotionEvent.obtain(t, t, action, x, y, 0)
                        top.dispatchTouchEvent(event)
                        event.recycle()
                    }
                }
                "type" -> windows().last().findFocus()?.onCreateInputConnection(EditorInfo())
                    ?.commitText(line.removePrefix("type").trim(), 1) ?: println("no field has the focus")
                else -> println("commands: tap X Y | type TEXT | back | quit")
            }
            render()
        }
    }
}
