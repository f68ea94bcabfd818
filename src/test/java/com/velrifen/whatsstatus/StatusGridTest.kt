package com.velrifen.whatsstatus

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import com.velrifen.whatsstatus.Activities.PreviewActivity
import com.velrifen.whatsstatus.Activities.SinglePreview
import com.velrifen.whatsstatus.Activities.StartActivity
import com.velrifen.whatsstatus.Customs.getAllImagList
import com.velrifen.whatsstatus.Customs.getDownloadList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPausedAsyncTask
import java.io.File

@RunWith(RobolectricTestRunner::class)
class StatusGridTest {
    @get:Rule val screens = ClosedScreens()

    private fun View.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun videoTabShowsMp4StatusesWithPlayMarkAndRefreshes() {
        statusFile("a.mp4")
        statusFile("b.jpg")
        val controller = startScreen()
        val grid = controller.get().grid(0)
        assertEquals(1, grid.adapter!!.itemCount)
        assertTrue(grid.tile(0).shown(R.id.play_btn))
        statusFile("c.mp4")
        controller.get().pullToRefresh(R.id.SwipToRefreshVideo)
        assertEquals(2, grid.adapter!!.itemCount)
        assertEquals(2, (grid.layoutManager as GridLayoutManager).spanCount)
        controller.rotate()
        assertEquals(3, (grid.layoutManager as GridLayoutManager).spanCount)
        val notices = grid.notices()
        statusFile("d.mp4")
        controller.get().pullToRefresh(R.id.SwipToRefreshVideo)
        assertTrue(notices[0] > 0)
    }

    @Test
    fun photoTabShowsPicturesNewestFirstWithoutPlayMark() {
        val older = statusFile("a.jpg")
        val newer = statusFile("b.png")
        statusFile("c.mp4")
        statusFile(".nomedia")
        val controller = startScreen()
        val start = controller.get()
        val grid = start.grid(1)
        assertEquals(2, grid.adapter!!.itemCount)
        assertFalse(grid.tile(0).shown(R.id.play_btn))
        grid.tile(0).click(R.id.raw_item)
        val preview = shadowOf(start).nextStartedActivity
        assertEquals(PreviewActivity::class.java.name, preview.component!!.className)
        assertEquals(newer.absolutePath, preview.getStringExtra("url"))
        assertEquals("image", preview.getStringExtra("tag"))
        grid.tile(1).click(R.id.raw_item)
        assertEquals(older.absolutePath, shadowOf(start).nextStartedActivity.getStringExtra("url"))
        controller.rotate()
        val notices = grid.notices()
        val newest = statusFile("d.jpg")
        start.pullToRefresh(R.id.SwipToRefresh)
        assertEquals(listOf(newest, newer, older).map { it.absolutePath }, getAllImagList())
        assertTrue(notices[0] > 0)
    }

    @Test
    fun downloadTabShowsNotFoundWhenEmptyAndRefreshes() {
        val controller = startScreen()
        val start = controller.get()
        val grid = start.grid(2)
        val notFound = start.findViewById<View>(R.id.data_not_found)
        assertTrue(notFound.visibility == View.VISIBLE)
        controller.rotate()
        val notices = grid.notices()
        val saved = savedFile("status_a.jpg")
        start.pullToRefresh(R.id.SwipToRefreshDownload)
        assertEquals(1, grid.adapter!!.itemCount)
        assertTrue(notices[0] > 0)
        assertFalse(notFound.visibility == View.VISIBLE)
        saved.delete()
        start.grid(0)
        start.pullToRefresh(R.id.SwipToRefreshVideo)
        start.grid(2)
        assertTrue(notFound.visibility == View.VISIBLE)
    }

    @Test
    fun leavingTheStartScreenDuringARefreshIsSafe() {
        val controller = startScreen()
        val layouts = intArrayOf(R.id.SwipToRefreshVideo, R.id.SwipToRefresh, R.id.SwipToRefreshDownload)
        for (page in 0..2) {
            controller.get().grid(page)
            controller.get().pullToRefresh(layouts[page], wait = 0)
        }
        controller.pause().stop().destroy()
        idle(3000)
    }

    @Test
    fun downloadTileDeleteAsksThenDeletesAndReloads() {
        val kept = savedFile("status_a.jpg")
        val gone = savedFile("status_b.mp4")
        val start = startScreen().get()
        val grid = start.grid(2)
        assertFalse(start.findViewById<View>(R.id.data_not_found).visibility == View.VISIBLE)
        assertEquals(2, grid.adapter!!.itemCount)
        assertTrue(grid.tile(1).shown(R.id.delete_icon))
        grid.tile(1).click(R.id.delete_btn)
        val ask = ShadowDialog.getLatestDialog() as AlertDialog
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        assertTrue(gone.exists())
        grid.tile(1).click(R.id.delete_btn)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertFalse(gone.exists())
        assertTrue(kept.exists())
        layout(grid)
        assertEquals(1, grid.adapter!!.itemCount)
    }

    @Test
    fun multiSelectTogglesCountsSelectsAllAndCloses() {
        statusFile("a.mp4")
        statusFile("b.mp4")
        statusFile("c.mp4")
        val start = startScreen().get()
        val grid = start.grid(0)
        start.supportActionBar!!.customView.click(R.id.multiple_selection)
        idle()
        assertTrue(start.window.decorView.shown(R.id.multipleHeader))
        assertTrue(start.window.decorView.shown(R.id.multipleFooter))
        layout(grid)
        val count = start.findViewById<TextView>(R.id.selected_count)
        grid.tile(0).click(R.id.raw_item)
        grid.tile(2).click(R.id.raw_item)
        assertEquals("2", count.text.toString())
        grid.tile(0).click(R.id.raw_item)
        assertEquals("1", count.text.toString())
        start.findViewById<View>(R.id.selecte_all).performClick()
        layout(grid)
        assertEquals("3", count.text.toString())
        start.findViewById<View>(R.id.selecte_all).performClick()
        assertEquals("0", count.text.toString())
        start.findViewById<View>(R.id.BtnClose).performClick()
        layout(grid)
        assertFalse(start.window.decorView.shown(R.id.multipleHeader))
        assertFalse(grid.tile(0).shown(R.id.cheackbtn))
        start.supportActionBar!!.customView.click(R.id.multiple_selection)
        layout(grid)
        start.findViewById<View>(R.id.selecte_all).performClick()
        assertTrue(start.findViewById<View>(R.id.savefile).isEnabled)
    }

    @Test
    fun zoomButtonInMultiSelectOpensSinglePreview() {
        val video = statusFile("a.mp4")
        val start = startScreen().get()
        val grid = start.grid(0)
        start.supportActionBar!!.customView.click(R.id.multiple_selection)
        layout(grid)
        assertTrue(grid.tile(0).shown(R.id.zoom_in))
        grid.tile(0).click(R.id.delete_btn)
        val single = shadowOf(start).nextStartedActivity
        assertEquals(SinglePreview::class.java.name, single.component!!.className)
        assertEquals(video.absolutePath, single.getStringExtra("url"))
    }

    /** The start screen in multi-select mode on a tab page, with the tiles at positions picked. */
    private fun selected(page: Int, vararg positions: Int): StartActivity {
        val start = startScreen().get()
        val grid = start.grid(page)
        start.supportActionBar!!.customView.click(R.id.multiple_selection)
        layout(grid)
        positions.forEach { grid.tile(it).click(R.id.raw_item) }
        return start
    }

    private fun StartActivity.sent(button: Int): Intent {
        findViewById<View>(button).performClick()
        return shadowOf(this).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT)!!
    }

    @Test
    fun multiShareAndRepostSendEverySelectedFile() {
        statusFile("a.mp4")
        statusFile("b.mp4")
        statusFile("c.mp4")
        val start = selected(0, 0, 2)
        val shared = start.sent(R.id.sharefile)
        assertEquals(Intent.ACTION_SEND_MULTIPLE, shared.action)
        assertEquals("video/mp4", shared.type)
        val uris = shared.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals(setOf("a.mp4", "c.mp4"), uris.map { it.lastPathSegment }.toSet())
        assertTrue(uris.all { it.authority == "com.velrifen.whatsstatus.status" })
        val reposted = start.sent(R.id.action_whatsapp)
        assertEquals(Intent.ACTION_SEND_MULTIPLE, reposted.action)
        assertEquals("com.whatsapp", reposted.`package`)
        assertEquals(2, reposted.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!.size)
    }

    @Test
    fun multiSaveCopiesEachSelectedFileAfterTheAdFails() {
        ShadowPausedAsyncTask.overrideExecutor { it.run() }
        statusFile("a.jpg")
        statusFile("b.jpg")
        val start = selected(1, 0, 1)
        start.findViewById<View>(R.id.savefile).performClick()
        idle(500)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        val state = dialog.findViewById<TextView>(R.id.download_state)
        assertEquals("Please Wait Downloading 1 out of 2", state.text.toString().replace(Regex("[\\s\u00a0]+"), " "))
        idle(6000)
        assertEquals("Download Complate.", state.text.toString())
        assertEquals(setOf("status_a.jpg", "status_b.jpg"), savedFolder().list()!!.toSet())
        dialog.findViewById<View>(R.id.action_done).performClick()
        assertEquals(2, getDownloadList().size)
        assertFalse(start.window.decorView.shown(R.id.multipleHeader))
    }

    @Test
    fun multiDeleteConfirmsThenDeletesSelectedSavedFiles() {
        val first = savedFile("status_a.jpg")
        val second = savedFile("status_b.mp4")
        savedFile("status_c.jpg")
        val start = selected(2, 0, 1)
        assertEquals("Delete", start.findViewById<TextView>(R.id.btn_save_txt).text.toString())
        start.findViewById<View>(R.id.savefile).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertFalse(first.exists() || second.exists())
        idle(3000)
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Delete", dialog.findViewById<TextView>(R.id.dialog_title).text.toString())
        dialog.findViewById<View>(R.id.action_done).performClick()
        assertEquals(listOf("status_c.jpg"), getDownloadList().map { File(it).name })
        assertFalse(start.window.decorView.shown(R.id.multipleFooter))
    }
}
