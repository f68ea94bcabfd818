/*
 * Shows status videos from getAllVideoList in a grid RecyclerView with swipe-to-refresh, in the
 * same pattern as the photo screen but without reversing the list. onViewCreated sets a two-column
 * grid and stores the adapter in VideoAdapter, which the delayed refresh callback and onResume
 * notify. A refresh calls GetWhatsaapStatus, waits a fixed delay, then notifies the adapter and
 * stops the spinner. An orientation change picks three columns in landscape and two otherwise and
 * installs a new adapter.
 */
package com.telsaren.statussaver.fragment

import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.velrifen.whatsstatus.Adapters.WhatsStatusAdapter
import com.velrifen.whatsstatus.Customs.GetWhatsaapStatus
import com.velrifen.whatsstatus.Customs.getAllVideoList
import com.velrifen.whatsstatus.R

class VideoFragment : Fragment() {
    /**
     * lateinit, assigned in onViewCreated and again on orientation change; onResume reads it, so
     * it depends on onViewCreated having run first.
     */
    lateinit var VideoAdapter: WhatsStatusAdapter
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.layout_fragment_video, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val layoutManager = GridLayoutManager(context, 2)

        requireView().findViewById<RecyclerView>(R.id.video_recycle).layoutManager = layoutManager
        Log.e("this is", "Video fragment")
        // checkNotNull throws IllegalStateException when the fragment has no host activity;
        // "video" is passed through to WhatsStatusAdapter.
        VideoAdapter = WhatsStatusAdapter(checkNotNull(activity), getAllVideoList(), "video")

        requireView().findViewById<RecyclerView>(R.id.video_recycle).adapter = VideoAdapter

        requireView().findViewById<SwipeRefreshLayout>(R.id.SwipToRefreshVideo)
            .setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
                override fun onRefresh() {
                    // Handler() binds to the looper of the thread calling onRefresh, so the
                    // Runnable runs there 3000 ms later. The spinner stays visible for that whole
                    // delay regardless of how long the reload takes.
                    GetWhatsaapStatus()
                    // Give the reload time to finish before refreshing the list
                    Handler().postDelayed(Runnable {
                        VideoAdapter.notifyDataSetChanged()
                        // This listener's own view: it stays valid if the fragment's view is
                        // destroyed during the delay.
                        view.findViewById<SwipeRefreshLayout>(R.id.SwipToRefreshVideo).isRefreshing =
                            false
                    }, 3000)
                }

            })
    }

    override fun onConfigurationChanged(newConfig: Configuration){
        super.onConfigurationChanged(newConfig)
        // requireView and checkNotNull both throw IllegalStateException when the view or activity
        // is missing. The catches print such failures, so the orientation change does not crash
        // the app.
        try {
            // Only ORIENTATION_LANDSCAPE gets three columns; ORIENTATION_PORTRAIT and
            // ORIENTATION_UNDEFINED both get two.
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

                Log.e("---video------", "XXXXXXXXXXXXX===Landscape===> ")
                requireView().findViewById<RecyclerView>(R.id.video_recycle).layoutManager =
                    GridLayoutManager(context, 3)

            } else {

                Log.e("----video-----", "XXXXXXXXXXXXX===Protraite===> ")
                requireView().findViewById<RecyclerView>(R.id.video_recycle).layoutManager =
                    GridLayoutManager(context, 2)

            }
            // Replaces VideoAdapter, so onResume and refresh notify the adapter that is shown.
            VideoAdapter = WhatsStatusAdapter(checkNotNull(activity), getAllVideoList(), "video")

            requireView().findViewById<RecyclerView>(R.id.video_recycle).adapter = VideoAdapter
        } catch (ise: IllegalStateException) {
            ise.printStackTrace()
        } catch (e: NullPointerException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        // Redraws the grid from the list on every resume, with no empty-state handling on this
        // screen.
        VideoAdapter.notifyDataSetChanged()
    }
}
