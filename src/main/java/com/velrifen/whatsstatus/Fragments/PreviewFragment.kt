/*
 * Shows one status file on a full page, either as an image loaded through Glide or as a looping
 * ExoPlayer video. onCreate reads the path and type from the arguments, and onCreateView picks the
 * image or video layout. The video player is built only when the page becomes visible, through
 * setUserVisibleHint, init and setVideo. The player is kept in the shared player variable rather
 * than in this fragment. Hiding or destroying a page releases it only when ownsPlayer shows it is
 * this page's own.
 */
package com.velrifen.whatsstatus.Fragments

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.source.LoopingMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelection
import com.google.android.exoplayer2.trackselection.TrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.velrifen.whatsstatus.Customs.BaseApp
import com.velrifen.whatsstatus.Customs.TouchImageView
import com.velrifen.whatsstatus.Customs.player
import com.velrifen.whatsstatus.R

import java.io.File

class PreviewFragment : Fragment() {

    lateinit var root: View
    var filePath: String = "null"
    var type: String = "null"
    var position: Int = 0
    /**
     * Set once in onCreateView and read by init, so init does nothing before the view exists.
     */
    var isVideo = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (arguments != null) {
            // The string template turns a missing key into the text "null" rather than a Kotlin
            // null, which matches the field defaults.
            filePath = "${arguments!!.getString("filePath")}"
            type = "${arguments!!.getString("type")}"
            position = arguments!!.getInt("position")
        }

        // Assigning this runs the override below with false. A new page has made no player, so the
        // shared one, another page's, plays on.
        userVisibleHint = false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Either test makes a video, so type "image" with path "x.mp4" still plays as video.
        // contains is case-sensitive, so "x.MP4" matches only through type.
        if (type == "video" || filePath.contains(".mp4")) {
            isVideo = true
        }

        root = inflater.inflate(R.layout.fragment_preview_layout, container, false)
        if (isVideo) {
            root.findViewById<TouchImageView>(R.id.iv_images_items).visibility = View.GONE
            root.findViewById<RelativeLayout>(R.id.layout_video).visibility = View.VISIBLE
        } else {
            root.findViewById<RelativeLayout>(R.id.layout_video).visibility = View.GONE
            root.findViewById<TouchImageView>(R.id.iv_images_items).visibility = View.VISIBLE

            // The path is loaded as a file URI. The placeholder shows until the load finishes, and
            // DiskCacheStrategy.ALL allows disk caching.
            val builders = Glide.with(BaseApp.appInstant)
                .load("file://$filePath")
                .placeholder(R.drawable.ic_placeholder)
                .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
            builders.into(root.findViewById<TouchImageView>(R.id.iv_images_items))
        }
        return root
    }

    private fun setVideo(mContext: Activity?, videoPath: String) {
        val bandwidthMeter = DefaultBandwidthMeter()
        val videoTrackSelectionFactory: TrackSelection.Factory = AdaptiveTrackSelection.Factory(bandwidthMeter)
        val trackSelector: TrackSelector = DefaultTrackSelector(videoTrackSelectionFactory)
        // mContext!! throws NullPointerException when the fragment has no activity. init catches
        // it, and the page is left without a player.
        player = ExoPlayerFactory.newSimpleInstance(mContext!!, trackSelector)
        root.findViewById<PlayerView>(R.id.videoView).player = player
        val dataSourceFactory = DefaultDataSourceFactory(mContext, Util.getUserAgent(mContext, "mediaPlayerSample"), bandwidthMeter)
        val mediaSource: MediaSource = ExtractorMediaSource.Factory(dataSourceFactory)
            .createMediaSource(Uri.fromFile(File(videoPath)))
        // With no count, LoopingMediaSource repeats the file without end, so looping comes from
        // the source while repeat mode stays off.
        val loopsource = LoopingMediaSource(mediaSource)
        player!!.prepare(loopsource)
        player!!.repeatMode = Player.REPEAT_MODE_OFF
        root.findViewById<PlayerView>(R.id.videoView).setControllerVisibilityListener { _ ->
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        if (isVisibleToUser) {
            // Even with zero delay, posting runs init and startPlayer on a later pass of this
            // thread's looper, after the current call has returned.
            Handler().postDelayed({
                init()
                startPlayer()
            }, 0)
        } else {
            // Hiding the page releases the shared player when it is this page's own. Showing it
            // again builds a new one through init.
            if (ownsPlayer()) {
                pausePlayer()
                player!!.stop()
                player!!.release()
                player = null
            }
        }
    }

    /** True while the shared player is the one that this page made and shows. */
    private fun ownsPlayer() = player != null && ::root.isInitialized &&
        root.findViewById<PlayerView>(R.id.videoView).player === player

    /**
     * Any exception from the view lookup or the player setup is printed and swallowed, so a failed
     * page simply shows no video.
     */
    fun init() {
        if (isVideo) {
            try {
                root.findViewById<TouchImageView>(R.id.iv_images_items).visibility = View.GONE
                root.findViewById<RelativeLayout>(R.id.layout_video).visibility = View.VISIBLE
                setVideo(activity, filePath)
            } catch (e: NullPointerException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    override fun onPause() {
        super.onPause()
        // Pauses whatever player is shared at the time, even one built by another page. The player
        // stays prepared, so setting playWhenReady again resumes it.
        pausePlayer()
    }

    fun pausePlayer() {
        if (player != null) {
            player!!.playWhenReady = false
            player!!.playbackState
        }
    }

    private fun startPlayer() {
        if (player != null) {
            // Starts playback of the prepared source. Does nothing when init built no player.
            player!!.playWhenReady = true
            player!!.playbackState
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Player cleanup here and in onDestroy runs only when the shared player is this page's.
        if (ownsPlayer()) {
            pausePlayer()
            player!!.stop()
            player!!.release()
            player = null
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // If onDestroyView already released and cleared the player, ownsPlayer is false here, so
        // the release is not repeated.
        if (ownsPlayer()) {
            pausePlayer()
            player!!.stop()
            player!!.release()
            player = null
        }
    }
}
