package com.velrifen.whatsstatus

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.tabs.TabLayout
import com.velrifen.whatsstatus.Activities.StartActivity
import com.velrifen.whatsstatus.Customs.AD_NAME
import com.velrifen.whatsstatus.Customs.READ_PERMISSION_CODE
import com.velrifen.whatsstatus.Customs.getAllVideoList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class StartActivityTest {
    @get:Rule val screens = ClosedScreens()

    private fun Activity.tabIcons() = findViewById<TabLayout>(R.id.tablayout).let { tabs ->
        (0..2).map { shadowOf(tabs.getTabAt(it)!!.icon).createdFromResId }
    }

    @Test
    fun startScreenLoadsStatusesStoresCheckDateAndHighlightsTab() {
        statusFile("a.mp4")
        val start = startScreen().get()
        assertEquals(listOf(statusFile("a.mp4").absolutePath), getAllVideoList())
        assertEquals(listOf(R.drawable.ic_selected_video, R.drawable.ic_image, R.drawable.ic_download), start.tabIcons())
        start.findViewById<TabLayout>(R.id.tablayout).getTabAt(2)!!.select()
        idle()
        assertEquals(listOf(R.drawable.ic_video, R.drawable.ic_image, R.drawable.ic_selected_download), start.tabIcons())
        val stored = start.getSharedPreferences("StoreData", Context.MODE_PRIVATE).getString("update", "")
        assertEquals(SimpleDateFormat("MM/dd/yyyy").format(Date()), stored)
    }

    @Test
    fun deniedStorageAsksAgainOnOkAndClosesOnCancel() {
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        val first = shadowOf(start).lastRequestedPermission
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, first.requestedPermissions[0])
        start.onRequestPermissionsResult(READ_PERMISSION_CODE, arrayOf(), intArrayOf())
        var dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Allow permission to continue", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertNotSame(first, shadowOf(start).lastRequestedPermission)
        start.onRequestPermissionsResult(READ_PERMISSION_CODE, arrayOf(), intArrayOf(PackageManager.PERMISSION_DENIED))
        dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        idle()
        assertTrue(start.isFinishing)
    }

    @Test
    fun menuOpensHelpRateShareAndPrivacy() {
        val start = startScreen().get()
        shadowOf(start).clickMenuItem(R.id.action_help)
        val help = ShadowDialog.getLatestDialog()
        assertTrue(help.isShowing)
        help.findViewById<View>(R.id.action_got_it).performClick()
        assertFalse(help.isShowing)

        shadowOf(start).clickMenuItem(R.id.action_rate)
        assertEquals("https://play.google.com/store/apps/details?id=com.velrifen.whatsstatus",
            shadowOf(start).nextStartedActivity.dataString)
        shadowOf(start).clickMenuItem(R.id.action_privacy)
        assertEquals(Intent.ACTION_VIEW, shadowOf(start).nextStartedActivity.action)
        shadowOf(start).clickMenuItem(R.id.action_share)
        val share = shadowOf(start).nextStartedActivity
        assertEquals("text/plain", share.type)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("details?id=com.velrifen.whatsstatus"))
    }

    @Test
    fun backOpensExitDialogWhoseYesClosesAndNoKeeps() {
        val start = startScreen().get()
        start.onBackPressed()
        var exit = ShadowDialog.getLatestDialog()
        exit.findViewById<View>(R.id.action_cancle).performClick()
        assertFalse(exit.isShowing)
        assertFalse(start.isFinishing)
        start.onBackPressed()
        exit = ShadowDialog.getLatestDialog()
        exit.findViewById<View>(R.id.action_yes).performClick()
        assertTrue(start.isFinishing)
    }

    @Test
    fun adSlotsStayEmptyForBothNetworks() {
        for (network in listOf("Google", "Facebook")) {
            AD_NAME = network
            val start = startScreen().get()
            idle(100)
            val banner = start.findViewById<LinearLayout>(R.id.bottom_ad)
            if (network == "Facebook") assertEquals(View.GONE, banner.visibility)
            else assertEquals(0, (banner.getChildAt(0) as ViewGroup).childCount)
            start.onBackPressed()
            idle(100)
            val slot = ShadowDialog.getLatestDialog().findViewById<LinearLayout>(R.id.ad_container_exit)
            assertEquals(0, slot.childCount)
            if (network == "Google") assertEquals(View.GONE, slot.visibility)
        }
        AD_NAME = ""
    }
}
