package com.briletix.obvera

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.PixelCopy
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * Not a test (surefire's default includes skip it): starts the app (Application + launcher activity, or the
 * activity class -Dactivity names) in Robolectric, runs the steps, prints the on-screen view tree and writes a PNG.
 *   mvn -q test -Dtest=AppRun -Dsteps="drawer;tap:News" [-Dactivity=CLASS] [-Dpng=target/screen.png] [-Dqualifiers=...]
 * Steps (';'-separated): tap:ID_NAME|TEXT|DESCRIPTION  type:ID_NAME=TEXT  back  drawer  wait:MS  dump  shot:FILE.png
 *   grant:PERMISSION (the user allows it, e.g. android.permission.RECORD_AUDIO)
 * wait:MS passes real time too, idling the main looper, so the network (signalling, the other unit) can answer.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppRun {
    private lateinit var activity: Activity
    private val root: View get() = activity.window.decorView

    @Test fun run() {
        RuntimeEnvironment.setQualifiers(System.getProperty("qualifiers", "w360dp-h640dp-xhdpi"))
        val app = RuntimeEnvironment.getApplication()
        val launch = System.getProperty("activity")?.let { android.content.Intent().setClassName(app, it) }
            ?: app.packageManager.getLaunchIntentForPackage(app.packageName) ?: error("no launcher activity")
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(launch.component!!.className) as Class<Activity>
        println("started ${app.javaClass.name} + ${cls.name}")
        activity = Robolectric.buildActivity(cls, launch).setup().get()
        settle()
        try { for (step in System.getProperty("steps", "").split(';').map { it.trim() }.filter { it.isNotEmpty() }) {
            val arg = step.substringAfter(':', "")
            println("> $step")
            when (step.substringBefore(':')) {
                "tap" -> tap(find(arg))
                "type" -> (find(arg.substringBefore('=')) as TextView).run { requestFocus(); setText(arg.substringAfter('=')) }
                "back" -> listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { activity.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) }
                "drawer" -> views(root).filterIsInstance<DrawerLayout>().first().openDrawer(GravityCompat.START)
                "wait" -> { val end = System.currentTimeMillis() + arg.toLong()
                    while (System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25)); Thread.sleep(25) } }
                "dump" -> dump(root, "")
                "grant" -> shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(arg)
                "shot" -> shot(arg)
                else -> error("unknown step '$step'")
            }
            settle()
        } } finally {  // the screen is shown even when a step fails
            if (activity.isFinishing) println("(activity finished)")
            dump(root, "")
            shot(System.getProperty("png", "target/screen.png"))
        }
    }

    /** Runs pending work and animations; Robolectric does not draw frames, so scrollers (DrawerLayout) are stepped here. */
    private fun settle() = repeat(30) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25))
        views(root).forEach { it.computeScroll() }
    }

    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    private fun onScreen(v: View) = v.isShown && v.getGlobalVisibleRect(Rect())

    private fun idName(v: View): String = if (v.id <= 0) "" else runCatching {
        "#" + v.resources.getResourceName(v.id).replace("${activity.packageName}:id/", "").replace(":id/", ":")
    }.getOrDefault("#0x%08x".format(v.id))

    /** An on-screen view by id name, else by its text or content description. */
    private fun find(key: String): View = views(root).filter(::onScreen).firstOrNull {
        idName(it) == "#$key" || (it as? TextView)?.text?.toString() == key || it.contentDescription?.toString() == key
    } ?: error("nothing on screen matches '$key'")

    /** A real touch (down + up) at the centre of the view's visible part, dispatched through the activity. */
    private fun tap(v: View) = Rect().also { v.getGlobalVisibleRect(it) }.let { r ->
        val t = SystemClock.uptimeMillis()
        for (a in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            MotionEvent.obtain(t, t, a, r.exactCenterX(), r.exactCenterY(), 0).also { activity.dispatchTouchEvent(it) }.recycle()
    }

    /** One line per on-screen view: class, #id, "text", desc, window bounds; invisible views marked, GONE skipped. */
    private fun dump(v: View, indent: String) {
        val r = Rect()
        if (v.visibility == View.GONE || !v.getGlobalVisibleRect(r)) return
        val text = (v as? TextView)?.run { if (text.isNotEmpty()) " \"$text\"" else hint?.let { " hint=\"$it\"" } } ?: ""
        val desc = v.contentDescription?.let { " desc=\"$it\"" } ?: ""
        val vis = if (v.visibility == View.INVISIBLE) " INVISIBLE" else ""
        println("$indent${v.javaClass.simpleName}${idName(v)}$text$desc$vis ${r.toShortString()}")
        if (v is ViewGroup && v.visibility == View.VISIBLE) for (i in 0 until v.childCount) dump(v.getChildAt(i), "$indent  ")
    }

    /** PixelCopy of the activity window, rendered by Robolectric through HardwareRenderer (hwui/Skia, shadows included). */
    private fun shot(path: String) {
        System.setProperty("robolectric.pixelCopyRenderMode", "hardware")  // default "software" = View.draw, no shadows
        val bmp = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        var rc = -1
        PixelCopy.request(activity.window, bmp, { rc = it }, Handler(Looper.getMainLooper()))
        shadowOf(Looper.getMainLooper()).idle()
        check(rc == PixelCopy.SUCCESS) { "PixelCopy failed: $rc" }
        val f = File(path).absoluteFile.apply { parentFile?.mkdirs() }
        f.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot ${bmp.width}x${bmp.height}: $f")
    }
}
