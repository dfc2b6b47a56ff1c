package com.brivetia.agent

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * Starts the app under Robolectric for a person to look at (not part of the test run):
 * builds the activity named by -Dlaunch.activity (MainActivity by default), writes its screen to
 * target/screenshots/live.png, and with -Dlaunch.stdin=true reads `tap X Y` / `back` / `quit` lines
 * from standard input, re-rendering the PNG after each one.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Launch {
    @Test
    fun launch() {
        val name = System.getProperty("launch.activity")?.takeIf { it.isNotBlank() }
            ?: "com.brivetia.agent.MainActivity"
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(name) as Class<out Activity>).setup().get()
        val out = File("target/screenshots/live.png").apply { parentFile.mkdirs() }
        fun render() {
            repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }
            val root = activity.window.decorView
            val bmp = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bmp))
            out.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("rendered ${out.absolutePath}")
        }
        render()
        if (System.getProperty("launch.stdin") != "true") return
        val input = System.`in`.bufferedReader()
        while (true) {
            val words = (input.readLine() ?: break).trim().split(Regex("\\s+"))
            when (words[0]) {
                "quit" -> break
                "back" -> @Suppress("DEPRECATION") activity.onBackPressed()
                "tap" -> {
                    val x = words[1].toFloat(); val y = words[2].toFloat(); val t = SystemClock.uptimeMillis()
                    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
                        val event = MotionEvent.obtain(t, t, action, x, y, 0)
                        activity.window.decorView.dispatchTouchEvent(event)
                        event.recycle()
                    }
                }
                else -> println("commands: tap X Y | back | quit")
            }
            render()
        }
    }
}
