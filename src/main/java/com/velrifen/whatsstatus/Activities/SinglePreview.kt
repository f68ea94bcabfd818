/*
 * Shows one status file as either an image or a looping video. onCreate reads the file path and
 * tag from the launching intent and decides whether the item is a video. It then shows either the
 * Glide image view or the video layout. For a video, setUserVisibleHint(true) queues init, which
 * builds the ExoPlayer through setVideo, and then startplayer, which sets it playing. onPause
 * pauses the player and onDestroy stops and releases it. Each time the window gains focus the
 * system bars switch to sticky immersive mode, after onCreate has left them visible.
 */
package com.velrifen.whatsstatus.Activities

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.MenuItem
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.source.LoopingMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerControlView
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.velrifen.whatsstatus.Customs.AD_NAME
import com.velrifen.whatsstatus.Customs.BaseApp
import com.velrifen.whatsstatus.Customs.BaseClass
import com.velrifen.whatsstatus.R
import kotlinx.android.synthetic.main.single_preview.*
import java.io.File

class SinglePreview : BaseClass() {
    /**
     * True when the tag is "video" or the path contains ".mp4", and it selects both the visible
     * view and whether init builds a player.
     */
    var isVideo = false
    lateinit var filePath: String
    var position = 0
    /**
     * Stays null until setVideo runs, which is why every player method checks for null first.
     */
    var player_single: SimpleExoPlayer? = null
    lateinit var type: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showSystemUI() // This is the complete toggle, to show status and bottom bar from starting
        setContentView(R.layout.single_preview)
        setSupportActionBar(toolbar_dtl)
        supportActionBar!!.setDisplayShowCustomEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        GetAdsBanner(AD_NAME, bottom_ad_single)
        filePath = intent.getStringExtra("url")
        type = intent.getStringExtra("tag")
        position = intent.getIntExtra("position", 0)

        // For example, tag "image" with a path ending "a.mp4" is still treated as a video, and tag
        // "video" is a video whatever its extension.
        if(type!="video"){
            if (filePath.contains(".mp4")) {
                isVideo = true
                }
        }
        else{
            isVideo = true
        }
        if (isVideo) {
            iv_images_items_single.setVisibility(View.GONE);
            layout_video_single.setVisibility(View.VISIBLE);
            setUserVisibleHint(true)
        } else {
            layout_video_single.setVisibility(View.GONE);
            iv_images_items_single.setVisibility(View.VISIBLE);
            // With the application context the load follows the app's lifecycle rather than this
            // activity's; the placeholder shows until decoding finishes.
            Glide.with(BaseApp.appInstant)
                .load("file://" + filePath)
                .placeholder(R.drawable.ic_placeholder)
                .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(iv_images_items_single!!)
        }
    }

    /**
     * One bandwidth meter is shared by the adaptive track selector and the data source factory,
     * and the player is only prepared here, so playback waits for startplayer to set
     * playWhenReady.
     */
    private fun setVideo(mContext: Activity, videoPath: String) {
        val bandwidthMeter = DefaultBandwidthMeter()
        val videoTrackSelectionFactory = AdaptiveTrackSelection.Factory(bandwidthMeter)
        val trackSelector = DefaultTrackSelector(videoTrackSelectionFactory)
        player_single = ExoPlayerFactory.newSimpleInstance(mContext, trackSelector)
        videoView_single.player = player_single
        val dataSourceFactory = DefaultDataSourceFactory(mContext, Util.getUserAgent(mContext, "mediaplayer_singleSample"), bandwidthMeter)
        var mediaSource: MediaSource = ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.fromFile(File(videoPath)))
        // Looping comes from this wrapper, which repeats the file indefinitely, while repeatMode
        // below is set to off.
        mediaSource = LoopingMediaSource(mediaSource)
        player_single!!.prepare(mediaSource)
        player_single!!.repeatMode = Player.REPEAT_MODE_OFF
        videoView_single!!.setControllerVisibilityListener(PlayerControlView.VisibilityListener { })
    }

    /**
     * With true it posts init and then startplayer with zero delay, so they run on the main thread
     * after onCreate returns. With false it pauses, stops and releases the player.
     */
    fun setUserVisibleHint(isVisibleToUser: Boolean) {
        if (isVisibleToUser) {
            Handler().postDelayed({
                init()
                startplayer()
            }, 0)
        } else {
            pauseplayer()
            if (player_single != null) {
                player_single!!.stop()
                player_single!!.release()
            }
        }
    }

    /**
     * Image items skip this. For videos any exception from building the player is printed and
     * swallowed, so the screen stays open without playback.
     */
    fun init() {
        if (isVideo) {
            try {
                iv_images_items_single.setVisibility(View.GONE);
                layout_video_single.setVisibility(View.VISIBLE);
                setVideo(this, filePath)
            } catch (e: NullPointerException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Pausing keeps the player and its buffered media, and only onDestroy releases them.
     */
    override fun onPause() {
        super.onPause()
        pauseplayer()
    }

    fun pauseplayer() {
        if (player_single != null) {
            player_single!!.playWhenReady = false
            player_single!!.playbackState
        }
    }

    private fun startplayer() {
        if (player_single != null) {
            player_single!!.playWhenReady = true
            player_single!!.playbackState
        }
    }

    /**
     * The player is paused, then stopped and released, once the activity is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (player_single != null) {
            pauseplayer()
            player_single!!.stop()
            player_single!!.release()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The up arrow enabled in onCreate closes this screen.
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // The immersive flags are applied again each time focus returns, such as after a dialog or
        // another window.
        if (hasFocus)
            hideSystemUI()
    }

    /**
     * Content lays out as if the navigation bar were hidden, while both bars stay visible.
     */
    private fun showSystemUI() {
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION)
    }

    /**
     * The status and navigation bars are hidden. With sticky immersive mode a swipe shows them
     * briefly before they hide again.
     */
    private fun hideSystemUI() {
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }
}
