/*
 * Drives a Robolectric session step by step. After every step, settle idles the main looper and
 * calls host, which turns what the shadow application recorded into the lifecycle calls a device
 * would make. The activities list and the activity field together define the screen, and the last
 * controller is the one on show. Lookups go through windows(), topmost first, so taps, back keys
 * and dumps reach a dialog before the activity under it.
 */
package com.briletix.obvera

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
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
import android.view.WindowManager
import android.view.WindowManagerGlobal
import android.webkit.ValueCallback
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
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
 * It does the host's part that Robolectric only records: every window (dialogs, popups) is dumped and tapped, started
 * services and in-app activities run, loaded web pages finish; intents for other apps are printed.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppRun {
    private lateinit var activity: Activity
    private val root: View get() = activity.window.decorView
    private val app get() = RuntimeEnvironment.getApplication()
    private val activities = mutableListOf<ActivityController<Activity>>()  // started in turn; the screen is the last
    private val services = mutableMapOf<String, ServiceController<Service>>()  // one running instance per class
    /**
     * Counts every startCommand across all services, so each delivery gets a new, increasing start
     * id.
     */
    private var startId = 0
    private val pages = mutableMapOf<WebView, Pair<String, WebViewClient?>>()  // the load each page has finished
    private val scripts = mutableMapOf<WebView, Pair<String, ValueCallback<String>?>>()  // the script last answered

    @Test fun run() {
        // Qualifiers must be set before any activity is built. The default is a 360×640 dp phone
        // at xhdpi.
        RuntimeEnvironment.setQualifiers(System.getProperty("qualifiers", "w360dp-h640dp-xhdpi"))
        val app = RuntimeEnvironment.getApplication()
        // -Dactivity takes precedence; otherwise the package's launcher intent is used. The run
        // fails early if neither exists.
        val launch = System.getProperty("activity")?.let { android.content.Intent().setClassName(app, it) }
            ?: app.packageManager.getLaunchIntentForPackage(app.packageName) ?: error("no launcher activity")
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(launch.component!!.className) as Class<Activity>
        println("started ${app.javaClass.name} + ${cls.name}")
        activities += Robolectric.buildActivity(cls, launch).setup()
        activity = activities.last().get()
        settle()
        // Steps are split on ';', trimmed, and blank ones dropped. An unset or empty -Dsteps
        // therefore runs none, and only the final dump and shot happen.
        try { for (step in System.getProperty("steps", "").split(';').map { it.trim() }.filter { it.isNotEmpty() }) {
            // Only the first ':' splits the name from the argument. For example, "type:title=Hi"
            // gives the argument "title=Hi", then the id "title" and the text "Hi"; a step without
            // ':' gets an empty argument.
            val arg = step.substringAfter(':', "")
            println("> $step")
            when (step.substringBefore(':')) {
                "tap" -> find(arg).let { (window, v) -> tap(window, v) }
                "type" -> (find(arg.substringBefore('=')).second as TextView).run { requestFocus(); setText(arg.substringAfter('=')) }
                "back" -> listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { windows().first().dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) }
                "drawer" -> views(root).filterIsInstance<DrawerLayout>().first().openDrawer(GravityCompat.START)
                "wait" -> { val end = System.currentTimeMillis() + arg.toLong()
                    // Each 25 ms round advances looper time, lets host react, and sleeps the same
                    // real time, so replies from the network can arrive in between.
                    while (System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25)); host(); Thread.sleep(25) } }
                "dump" -> dumpScreen()
                "grant" -> shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(arg)
                "shot" -> shot(arg)
                else -> error("unknown step '$step'")
            }
            settle()
        } } finally {  // the screen is shown even when a step fails
            if (activity.isFinishing) println("(activity finished)")
            dumpScreen()
            shot(System.getProperty("png", "target/screen.png"))
        }
    }

    /** Runs pending work and animations; Robolectric does not draw frames, so scrollers (DrawerLayout) are stepped here. */
    private fun settle() = repeat(30) {
        // Thirty rounds of 25 ms give 750 ms of looper time per call. host runs in each round, so
        // started activities and services are picked up while animations go on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25))
        windows().flatMap(::views).forEach { it.computeScroll() }
        host()
    }

    /** The windows on screen, topmost first: the activity's and those added over it (dialogs, popups). */
    private fun windows(): List<View> = WindowManagerGlobal.getInstance().windowViews.reversed()
        .filter { w -> w.isShown && (w === root || activities.none { it.get().window.decorView === w }) }

    /** What Android does with what the app asked for and Robolectric only recorded. */
    private fun host() {
        // Each recorded queue is drained until it returns null, so an intent handled here is never
        // seen twice.
        val recorded = shadowOf(app)
        generateSequence { recorded.nextStartedService }.forEach(::startService)
        generateSequence { recorded.nextStoppedService }.forEach { services.remove(it.component?.className)?.destroy() }
        generateSequence { recorded.nextStartedActivity }.forEach(::startActivity)
        // take(size - 1) keeps at least one controller even when every activity is finishing, so
        // activities.last() below always has an element. The current activity is paused and
        // stopped before destroy, while the ones below were already stopped when covered.
        for (finished in activities.filter { it.get().isFinishing }.take(activities.size - 1)) {
            activities.remove(finished)
            (if (finished.get() === activity) finished.pause().stop() else finished).destroy()
        }
        // When the top was removed, the activity below becomes the screen again and is started and
        // resumed.
        if (activities.last().get() !== activity) activity = activities.last().start().resume().get()  // the one below
        windows().flatMap(::views).filterIsInstance<WebView>().forEach(::finishPage)
    }

    private fun startService(intent: Intent) {
        // Only components of this package are run. Anything else, including an intent with no
        // component, is printed and skipped.
        val name = intent.component?.takeIf { it.packageName == app.packageName }?.className
            ?: return println("service intent for another app: ${intent.toUri(0)}")
        @Suppress("UNCHECKED_CAST")
        val service = services.getOrPut(name) { Robolectric.buildService(Class.forName(name) as Class<Service>, intent).create() }
        // The service stays in the map for later commands unless it stopped itself during this
        // one, in which case it is destroyed at once.
        if (shadowOf(service.withIntent(intent).startCommand(0, ++startId).get()).isStoppedBySelf) services.remove(name)?.destroy()
    }

    /** An activity of the app becomes the screen; an intent for another app (mail, store, settings) is printed. */
    private fun startActivity(intent: Intent) {
        // For an intent that wraps another in EXTRA_INTENT, the wrapped one is printed too.
        val name = intent.component?.takeIf { it.packageName == app.packageName }?.className
            ?: return println("intent for another app: ${intent.toUri(0)}" +
                (intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)?.let { " of ${it.toUri(0)}" } ?: ""))
        activities.last().pause().stop()
        @Suppress("UNCHECKED_CAST")
        activities += Robolectric.buildActivity(Class.forName(name) as Class<Activity>, intent).setup()
        activity = activities.last().get()
        println("started activity $name")
    }

    /** A newly loaded page finishes (its client's onPageFinished), then each script sent is answered with null in turn. */
    private fun finishPage(page: WebView) {
        val shadow = shadowOf(page)
        val load = (shadow.lastLoadedUrl ?: return) to shadow.webViewClient
        // A page counts as newly loaded when its URL or its WebViewClient instance changed since
        // the last call. onPageFinished therefore runs once per load even though host calls this
        // every round.
        if (pages[page]?.let { it.first == load.first && it.second === load.second } != true) {
            pages[page] = load
            println("page finished: ${load.first}")
            load.second?.onPageFinished(page, load.first)
        }
        // A callback may evaluate another script, so the loop keeps answering until the last
        // evaluated script and callback are the ones already answered.
        while (true) {
            val script = (shadow.lastEvaluatedJavascript ?: return) to shadow.lastEvaluatedJavascriptCallback
            if (scripts[page]?.let { it.first === script.first && it.second === script.second } == true) return
            scripts[page] = script
            println("script: ${script.first}")
            script.second?.onReceiveValue(null)
        }
    }

    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    private fun onScreen(v: View) = v.isShown && v.getGlobalVisibleRect(Rect())

    /**
     * Ids of 0 or less have no name. This package's "<package>:id/title" becomes "#title" and
     * "android:id/title" becomes "#android:title". An id without a resource name prints as "#0x"
     * and eight hex digits.
     */
    private fun idName(v: View): String = if (v.id <= 0) "" else runCatching {
        "#" + v.resources.getResourceName(v.id).replace("${activity.packageName}:id/", "").replace(":id/", ":")
    }.getOrDefault("#0x%08x".format(v.id))

    /** An on-screen view by id name, else by its text or content description, in the topmost window that has one. */
    private fun find(key: String): Pair<View, View> = windows().firstNotNullOfOrNull { window ->
        views(window).filter(::onScreen).firstOrNull {
            // The key is matched against the id name without its '#', a TextView's full text, or
            // the content description. Within a window, the first match in pre-order wins.
            idName(it) == "#$key" || (it as? TextView)?.text?.toString() == key || it.contentDescription?.toString() == key
        }?.let { window to it }
    } ?: error("nothing on screen matches '$key'")

    /** A real touch (down + up) at the centre of the view's visible part, dispatched through its window. */
    private fun tap(window: View, v: View) = Rect().also { v.getGlobalVisibleRect(it) }.let { r ->
        val t = SystemClock.uptimeMillis()
        for (a in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            // Down and up share one timestamp and one point, and each event is recycled once
            // dispatched to the window's root view.
            MotionEvent.obtain(t, t, a, r.exactCenterX(), r.exactCenterY(), 0).also { window.dispatchTouchEvent(it) }.recycle()
    }

    /** Every window, topmost first, then the notifications posted. */
    private fun dumpScreen() {
        windows().forEach { println("window \"${(it.layoutParams as? WindowManager.LayoutParams)?.title}\""); dump(it, "  ") }
        shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.forEach {
            println("notification \"${it.extras.getCharSequence(Notification.EXTRA_TITLE)}\": \"${it.extras.getCharSequence(Notification.EXTRA_TEXT)}\"")
        }
    }

    /** One line per on-screen view: class, #id, "text", desc, window bounds; invisible views marked, GONE skipped. */
    private fun dump(v: View, indent: String) {
        val r = Rect()
        // A GONE view, or one with no visible area, is skipped together with its whole subtree.
        if (v.visibility == View.GONE || !v.getGlobalVisibleRect(r)) return
        val text = (v as? TextView)?.run { if (text.isNotEmpty()) " \"$text\"" else hint?.let { " hint=\"$it\"" } } ?: ""
        val desc = v.contentDescription?.let { " desc=\"$it\"" } ?: ""
        val vis = if (v.visibility == View.INVISIBLE) " INVISIBLE" else ""
        println("$indent${v.javaClass.simpleName}${idName(v)}$text$desc$vis ${r.toShortString()}")
        // Children are walked only under a VISIBLE group, so an INVISIBLE group is printed but its
        // subtree is not.
        if (v is ViewGroup && v.visibility == View.VISIBLE) for (i in 0 until v.childCount) dump(v.getChildAt(i), "$indent  ")
    }

    /** PixelCopy of the activity window, rendered by Robolectric through HardwareRenderer (hwui/Skia, shadows included). */
    private fun shot(path: String) {
        System.setProperty("robolectric.pixelCopyRenderMode", "hardware")  // default "software" = View.draw, no shadows
        val bmp = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        // rc stays -1 until the callback runs. Idling the main looper delivers the callback, so -1
        // after the idle means no answer came.
        var rc = -1
        PixelCopy.request(activity.window, bmp, { rc = it }, Handler(Looper.getMainLooper()))
        shadowOf(Looper.getMainLooper()).idle()
        check(rc == PixelCopy.SUCCESS) { "PixelCopy failed: $rc" }
        val f = File(path).absoluteFile.apply { parentFile?.mkdirs() }
        f.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot ${bmp.width}x${bmp.height}: $f")
    }
}
