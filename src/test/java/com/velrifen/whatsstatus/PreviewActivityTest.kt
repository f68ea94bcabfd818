package com.velrifen.whatsstatus

import android.content.Intent
import android.content.pm.PackageInfo
import android.graphics.Matrix
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.velrifen.whatsstatus.Activities.PreviewActivity
import com.velrifen.whatsstatus.Activities.SinglePreview
import com.velrifen.whatsstatus.Customs.getDownloadList
import com.velrifen.whatsstatus.Customs.player
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowPausedAsyncTask
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ScanCompletingShadow::class])
class PreviewActivityTest {
    @get:Rule val screens = ClosedScreens()

    @Before
    fun setUp() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(10_000, 0) }
        ShadowPausedAsyncTask.overrideExecutor { it.run() }
    }

    /** Taps the tile at position of a tab page and opens the screen that the tap asks for. */
    private fun <T : android.app.Activity> open(page: Int, position: Int, tile: Int, screen: Class<T>): T {
        val start = startScreen().get()
        val grid = start.grid(page)
        if (screen == SinglePreview::class.java) {
            start.supportActionBar!!.customView.click(R.id.multiple_selection)
            layout(grid)
        }
        grid.tile(position).click(tile)
        val activity = Robolectric.buildActivity(screen, shadowOf(start).nextStartedActivity).setup().get()
        idle(100)
        return activity
    }

    private fun preview(page: Int, position: Int) = open(page, position, R.id.raw_item, PreviewActivity::class.java)

    /** Two fingers that move apart from 200 to 600 px across the middle of view. */
    private fun pinchOut(view: View) {
        val fingers = Array(2) { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } }
        fun event(action: Int, time: Long, span: Float) = MotionEvent.obtain(0, time, action, 2, fingers,
            Array(2) { MotionEvent.PointerCoords().apply { x = view.width / 2 + (it - 0.5f) * span; y = view.height / 2f; pressure = 1f; size = 1f } },
            0, 0, 1f, 1f, 0, 0, 0, 0)
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, view.width / 2 - 100f, view.height / 2f, 0))
        view.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, 200f))
        for (step in 1..8) view.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 10L + step * 20, 200f + step * 50f))
        view.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_UP or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 200, 600f))
    }

    private fun sentIntent(activity: android.app.Activity): Intent {
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT)!!
    }

    @Test
    fun previewOpensAtTappedPageShowsImageAndLoopsVideo() {
        statusFile("a.jpg")
        statusFile("b.jpg")
        statusFile("c.mp4")
        val photos = preview(1, 1)
        val pager = photos.findViewById<ViewPager>(R.id.view_pager)
        assertEquals(1, pager.currentItem)
        assertEquals(View.VISIBLE, pager.findViewById<View>(R.id.iv_images_items).visibility)
        val image = pager.findViewById<View>(R.id.iv_images_items) as android.widget.ImageView
        val fitted = FloatArray(9).also { image.imageMatrix.getValues(it) }[Matrix.MSCALE_X]
        pinchOut(image)
        val zoomed = FloatArray(9).also { image.imageMatrix.getValues(it) }[Matrix.MSCALE_X]
        assertTrue("$zoomed > $fitted", zoomed > fitted * 1.5f)
        pager.currentItem = 0
        idle()
        assertEquals(0, pager.currentItem)
        shadowOf(photos).clickMenuItem(android.R.id.home)
        assertTrue(photos.isFinishing)

        preview(0, 0)
        val media = player!!.mediaPlayer
        assertTrue(media.isLooping)
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(media).state)
    }

    @Test
    fun saveCopiesIntoSqareStatusThenReportsDone() {
        val video = statusFile("clip.mp4")
        val preview = preview(0, 0)
        preview.findViewById<View>(R.id.savefile).performClick()
        assertFalse(player!!.playWhenReady)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        idle(3000)
        val saved = File(savedFolder(), "status_clip.mp4")
        assertEquals(video.readText(), saved.readText())
        assertEquals(listOf(saved.absolutePath), getDownloadList())
        assertEquals("Status Save Succefully", ShadowToast.getTextOfLatestToast())
        assertEquals("Download Complate.", dialog.findViewById<TextView>(R.id.download_state).text.toString())
        dialog.findViewById<View>(R.id.action_done).performClick()
        assertFalse(dialog.isShowing)
        assertTrue(player!!.playWhenReady)
    }

    @Test
    fun shareSendsTheShownFileStream() {
        statusFile("a.jpg")
        val preview = preview(1, 0)
        preview.findViewById<View>(R.id.sharefile).performClick()
        val sent = sentIntent(preview)
        assertEquals(Intent.ACTION_SEND, sent.action)
        assertEquals("image/jpeg", sent.type)
        val uri = sent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("com.velrifen.whatsstatus.status", uri.authority)
        assertEquals("a.jpg", preview.contentResolver.openInputStream(uri)!!.reader().readText())
    }

    @Test
    fun repostGoesToTheMessagingAppOrTellsItIsMissing() {
        statusFile("a.mp4")
        var preview = preview(0, 0)
        preview.findViewById<View>(R.id.action_whatsapp).performClick()
        assertEquals("Whatsaap not installed", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(preview).nextStartedActivity)

        shadowOf(RuntimeEnvironment.getApplication().packageManager)
            .installPackage(PackageInfo().apply { packageName = "com.whatsapp" })
        preview = preview(0, 0)
        preview.findViewById<View>(R.id.action_whatsapp).performClick()
        val sent = sentIntent(preview)
        assertEquals("com.whatsapp", sent.`package`)
        assertEquals("video/mp4", sent.type)
    }

    @Test
    fun deleteInDownloadPreviewRemovesShownFileAndCloses() {
        val first = savedFile("status_a.jpg")
        val second = savedFile("status_b.jpg")
        val preview = preview(2, 1)
        assertEquals("Delete", preview.findViewById<TextView>(R.id.save_title).text.toString())
        preview.findViewById<View>(R.id.savefile).performClick()
        assertFalse(second.exists())
        assertTrue(first.exists())
        assertEquals(listOf(first.absolutePath), getDownloadList())
        assertTrue(preview.isFinishing)
    }

    @Test
    fun singlePreviewShowsImageOrPlaysVideoAndHomeCloses() {
        statusFile("a.jpg")
        val image = open(1, 0, R.id.delete_btn, SinglePreview::class.java)
        assertEquals(View.VISIBLE, image.findViewById<View>(R.id.iv_images_items_single).visibility)
        assertEquals(View.GONE, image.findViewById<View>(R.id.layout_video_single).visibility)
        shadowOf(image).clickMenuItem(android.R.id.home)
        assertTrue(image.isFinishing)

        statusFile("b.mp4")
        val video = open(0, 0, R.id.delete_btn, SinglePreview::class.java)
        assertEquals(View.VISIBLE, video.findViewById<View>(R.id.layout_video_single).visibility)
        val media = video.player_single!!.mediaPlayer
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(media).state)
    }
}
