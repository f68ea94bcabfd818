/*
 * Shows a splash screen while it loads remote config values for ads, and opens StartActivity
 * either after an interstitial is closed or when waiting for one times out. After 100 ms it
 * requests an ad and starts a poll that runs every 250 ms, sharing time_handler and count.
 */
package com.velrifen.whatsstatus.Activities

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.WindowManager
import com.google.android.gms.ads.AdListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.velrifen.whatsstatus.Customs.AD_COUNT
import com.velrifen.whatsstatus.Customs.AD_NAME
import com.velrifen.whatsstatus.Customs.BaseClass
import com.velrifen.whatsstatus.Customs.admob_interstitialAd
import com.velrifen.whatsstatus.R

class SplashActivity : BaseClass() {
    /**
     * One handler carries both the 100 ms delay and every poll, so clearing it in onDestroy
     * cancels them all.
     */
    var time_handler : Handler = Handler();

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
            // This call replaces the ADJUST_PAN mode set just above, so ADJUST_RESIZE is the one
            // in effect.
            window.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            );
        } catch (e: NullPointerException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        setContentView(R.layout.splash_activity)
        getConfigData();
        // The first poll runs about 350 ms after onCreate.
        time_handler.postDelayed({
        time_handler.postDelayed(runnable, 250);
        GetAdLoadings("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX")
        }, 100)
    }
    /** Leaving the splash ends its wait, so StartActivity no longer opens after it. */
    override fun onDestroy() {
        super.onDestroy()
        time_handler.removeCallbacksAndMessages(null)
    }

    fun TrasitActvity(){
        startActivity(Intent(this, StartActivity::class.java))
        // Finishing the splash keeps Back in StartActivity from returning here.
        finish()
    }

    var count = 1
    // Polls every 250 ms for a loaded interstitial; gives up and moves on after a fixed number of tries
    private var runnable : Runnable = object : Runnable {
        override fun run() {
            if (admob_interstitialAd!=null && checkNotNull(admob_interstitialAd?.isLoaded)){
                admob_interstitialAd?.show();
                // This branch posts no further poll, so StartActivity opens only when the ad is
                // closed.
                admob_interstitialAd?.setAdListener(object : AdListener() {
                    override fun onAdClosed() {
                        super.onAdClosed()
                        TrasitActvity();
                    }

                })
                count++
            }
            else{
                // Polls with count 1 to 15 are rescheduled, and the poll with count 16 runs about
                // 4100 ms after onCreate and moves on.
                if (count<16){
                    time_handler.postDelayed(this, 250)
                }
                else{
                    TrasitActvity();
                }
                count++
            }
        }
    }

    /**
     * Fetches are throttled to once per 3600 s, and the listener runs whether the fetch succeeds
     * or fails, assigning AD_NAME from "AD_TAG" each time.
     */
    fun getConfigData(){
        val mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(3600)
            .build()
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener {
            AD_NAME =  mFirebaseRemoteConfig.getString("AD_TAG");
            // Missing or malformed value keeps the current count
            mFirebaseRemoteConfig.getString("FULL_AD_COUNT").toIntOrNull()?.let { AD_COUNT = it }
        }
    }
}
