package com.velrifen.whatsstatus

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.res.Configuration
import android.os.Bundle
import android.os.Environment
import android.os.Looper
import android.view.View
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import com.velrifen.whatsstatus.Activities.StartActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.junit.rules.ExternalResource
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.time.Duration

/**
 * Takes down, at each test's end, the windows of the screens that it opened: a screen left standing
 * would lay out, in a later test, the shared lists that that test loads.
 */
class ClosedScreens : ExternalResource() {
    private val opened = ArrayList<Activity>()

    override fun before() = RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(
        object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, state: Bundle?) { opened.add(activity) }
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })

    override fun after() = opened.filter { it.window.decorView.isAttachedToWindow }
        .forEach { it.windowManager.removeViewImmediate(it.window.decorView) }
}

/** Runs what the main looper holds, after letting ms of time pass. */
fun idle(ms: Long = 0) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
}

private var stamp = 1_600_000_000_000L

/** A file in a folder of external storage, each newer than the one before. */
fun mediaFile(folder: String, name: String): File =
    File(Environment.getExternalStorageDirectory(), "$folder/$name").apply {
        parentFile!!.mkdirs()
        writeBytes(name.toByteArray())
        setLastModified(stamp)
        stamp += 1000
    }

fun statusFile(name: String) = mediaFile("WhatsApp/Media/.Statuses", name)

fun savedFile(name: String) = mediaFile("SqareStatus", name)

fun savedFolder() = File(Environment.getExternalStorageDirectory(), "SqareStatus")

fun grantStorage() = shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

/** The start screen with storage granted, laid out. */
fun startScreen(): ActivityController<StartActivity> {
    grantStorage()
    // FileProvider keeps the external storage root of an earlier test, which had another folder.
    ReflectionHelpers.getStaticField<HashMap<*, *>>(FileProvider::class.java, "sCache").clear()
    val controller = Robolectric.buildActivity(StartActivity::class.java).setup()
    idle()
    return controller
}

/** Turns the start screen to landscape, which it handles itself. */
fun ActivityController<StartActivity>.rotate() {
    RuntimeEnvironment.setQualifiers("+land")
    configurationChange(Configuration(get().resources.configuration))
    idle()
}

/** Counts the change notices that the adapter now shown in this grid gets. */
fun RecyclerView.notices(): IntArray = IntArray(1).also { count ->
    adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() { count[0]++ }
    })
}

/** Shows tab page and returns its grid, laid out. */
fun StartActivity.grid(page: Int): RecyclerView {
    findViewById<ViewPager2>(R.id.viewpager).setCurrentItem(page, false)
    idle()
    val id = intArrayOf(R.id.video_recycle, R.id.image_recycle, R.id.download_recycleview)[page]
    return findViewById<RecyclerView>(id).also { layout(it) }
}

fun layout(view: View) {
    view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
    view.layout(0, 0, 1080, 1920)
    idle()
}

/** Pulls a swipe-to-refresh layout down and waits wait ms for its reload. */
fun Activity.pullToRefresh(id: Int, wait: Long = 3000) {
    val layout = findViewById<SwipeRefreshLayout>(id)
    ReflectionHelpers.getField<SwipeRefreshLayout.OnRefreshListener>(layout, "mListener").onRefresh()
    idle(wait)
}

fun RecyclerView.tile(position: Int): View = findViewHolderForAdapterPosition(position)!!.itemView

fun View.click(id: Int) = check(findViewById<View>(id).performClick())
