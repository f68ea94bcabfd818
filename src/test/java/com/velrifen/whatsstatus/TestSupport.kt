package com.velrifen.whatsstatus

import android.Manifest
import android.app.Activity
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
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.time.Duration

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

/** Pulls a swipe-to-refresh layout down and waits for its reload. */
fun Activity.pullToRefresh(id: Int) {
    val layout = findViewById<SwipeRefreshLayout>(id)
    ReflectionHelpers.getField<SwipeRefreshLayout.OnRefreshListener>(layout, "mListener").onRefresh()
    idle(3000)
}

fun RecyclerView.tile(position: Int): View = findViewHolderForAdapterPosition(position)!!.itemView

fun View.click(id: Int) = check(findViewById<View>(id).performClick())
