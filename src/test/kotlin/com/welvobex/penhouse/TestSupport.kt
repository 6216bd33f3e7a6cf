package com.welvobex.penhouse

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.GridView
import android.widget.ListView
import cms.CmsServer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.ServerSocket
import java.time.Duration

// The CMS stand-in, started once; the JVM's proxy setting points the app's hosts at it.
val cms: CmsServer by lazy { CmsServer().start().also { useProxyPort(it.port) } }

fun useProxyPort(port: Int) {
    System.setProperty("http.proxyHost", "127.0.0.1")
    System.setProperty("http.proxyPort", port.toString())
}

// Runs block with the app's hosts pointed at a port where nothing listens, so its requests fail.
fun whileCmsIsDown(block: () -> Unit) {
    useProxyPort(ServerSocket(0).use { it.localPort })
    try {
        block()
    } finally {
        useProxyPort(cms.port)
    }
}

// MainActivity as the launcher starts it, with the CMS stand-in serving it.
fun launchMain(): MainActivity {
    cms.port // the first use starts it
    val context = RuntimeEnvironment.getApplication()
    val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
    return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
}

// Runs the UI thread until the condition holds, while requests and image loads go on elsewhere.
fun waitFor(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(20)
    }
}

// The activity that the given one started last, created and shown.
@Suppress("UNCHECKED_CAST")
fun <T : Activity> started(from: Activity): T {
    val intent: Intent = shadowOf(from).nextStartedActivity
    return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get()
}

// A finger drawn over the view by dy pixels, slowly.
fun drag(view: View, dy: Float) {
    val time = SystemClock.uptimeMillis()
    val x = view.width / 2f
    val y = if (dy > 0) 10f else view.height - 10f
    fun send(action: Int, step: Int) =
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 100L, action, x, y + dy * step / 10, 0))
    send(MotionEvent.ACTION_DOWN, 0)
    for (step in 1..10) send(MotionEvent.ACTION_MOVE, step)
    send(MotionEvent.ACTION_UP, 10)
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
}

// A brand of the home grid opened, with its first page listed.
fun openBrand(position: Int): TypeActivity {
    val main = launchMain()
    val grid = main.findViewById<GridView>(R.id.grid)
    grid.performItemClick(grid.getChildAt(position), position, 0)
    return started<TypeActivity>(main).also { type -> waitFor { type.dataList.isNotEmpty() } }
}

fun openPen(from: Activity, list: ListView, position: Int): PenActivity {
    list.performItemClick(list.getChildAt(position), position, 0)
    return started(from)
}

// A pen of the first brand, by default its first, opened.
fun brandPen(position: Int = 0): PenActivity {
    val type = openBrand(0)
    return openPen(type, type.findViewById(R.id.type_listview), position)
}

// The first n pens of the first brand, each added to the compare list with its pkButton.
fun pickPens(n: Int) {
    val type = openBrand(0)
    repeat(n) { openPen(type, type.findViewById(R.id.type_listview), it).findViewById<View>(R.id.pkButton).performClick() }
}
