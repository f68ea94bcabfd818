package com.velrifen.whatsstatus

import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.google.android.material.tabs.TabLayout
import com.velrifen.whatsstatus.Activities.SplashActivity
import com.velrifen.whatsstatus.Activities.StartActivity
import com.velrifen.whatsstatus.Customs.AD_COUNT
import com.velrifen.whatsstatus.Customs.AD_NAME
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    @get:Rule val screens = ClosedScreens()

    @Test
    fun launchReadsConfigThenOpensStartScreen() {
        AD_NAME = ""
        val app = RuntimeEnvironment.getApplication()
        File(app.filesDir, "remote_config.properties").writeText("AD_TAG=Google\nFULL_AD_COUNT=4\n")
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000))
        assertEquals("Google", AD_NAME)
        assertEquals(4, AD_COUNT)
        assertFalse(splash.isFinishing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(StartActivity::class.java.name, next.component!!.className)
        assertTrue(splash.isFinishing)

        val start = Robolectric.buildActivity(StartActivity::class.java, next).setup().get()
        val tabs = start.findViewById<TabLayout>(R.id.tablayout)
        assertEquals(listOf("Video", "photo", "Download"), (0..2).map { tabs.getTabAt(it)!!.text.toString() })
    }

    @Test
    fun missingAdTagClearsNetworkAndMalformedCountKeepsIt() {
        AD_NAME = "Google"
        AD_COUNT = 7
        File(RuntimeEnvironment.getApplication().filesDir, "remote_config.properties").writeText("FULL_AD_COUNT=many\n")
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals("", AD_NAME)
        assertEquals(7, AD_COUNT)
    }
}
