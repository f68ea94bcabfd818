/*
 * Shows the saved downloads from getDownloadList in a grid RecyclerView with swipe-to-refresh, and
 * shows a data_not_found panel when that list is empty. onViewCreated builds a two-column grid and
 * stores the adapter in the adapter field. onResume and the delayed refresh callback later call
 * notifyDataSetChanged on that field, so it must be assigned before either runs. A refresh calls
 * GetDownloadStatus, then after a fixed delay notifies the adapter, sets the empty panel again and
 * stops the spinner. On an orientation change the grid uses three columns in landscape and two
 * otherwise, and a new adapter replaces the old one.
 */
package com.telsaren.statussaver.fragment

import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.velrifen.whatsstatus.Adapters.WhatsStatusAdapter
import com.velrifen.whatsstatus.Customs.GetDownloadStatus
import com.velrifen.whatsstatus.Customs.getDownloadList
import com.velrifen.whatsstatus.R

class DownloadFragment : Fragment() {
    lateinit var root: View
    /**
     * Being lateinit, reading it before onViewCreated has assigned it throws
     * UninitializedPropertyAccessException, so onResume depends on onViewCreated having run first.
     */
    lateinit var adapter: WhatsStatusAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself, and attaching it here as well would fail.
        return inflater.inflate(R.layout.download_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // An empty download list shows the data_not_found view instead of the grid. Refresh and
        // resume set it again from the reloaded list.
        if (getDownloadList().size < 1) {
            requireView().findViewById<RelativeLayout>(R.id.data_not_found).visibility =
                View.VISIBLE
        } else {
            requireView().findViewById<RelativeLayout>(R.id.data_not_found).visibility = View.GONE
        }
        Log.e("this is", "Download fragment")
        // Two columns at creation whatever the current orientation; only onConfigurationChanged
        // switches to three.
        requireView().findViewById<RecyclerView>(R.id.download_recycleview).layoutManager =
            GridLayoutManager(context, 2)

        // checkNotNull throws IllegalStateException if the fragment has no host activity; the
        // string "download" is passed through to WhatsStatusAdapter.
        adapter = WhatsStatusAdapter(checkNotNull(activity), getDownloadList(), "download")

        requireView().findViewById<RecyclerView>(R.id.download_recycleview).adapter = adapter

        requireView().findViewById<SwipeRefreshLayout>(R.id.SwipToRefreshDownload)
            .setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
                override fun onRefresh() {
                    // The reload is started first, and the grid is redrawn only inside the
                    // Runnable 3000 ms later, so the spinner stays on for the whole delay however
                    // long the reload takes.
                    GetDownloadStatus()
                    // Give the reload time to finish before refreshing the list
                    Handler().postDelayed(Runnable {
                         // Runs 3000 ms later on the looper of the thread that called onRefresh. It
                         // uses this listener's own view, which stays valid if the fragment's view
                         // was destroyed during that delay.
                         adapter.notifyDataSetChanged()
                        view.findViewById<RelativeLayout>(R.id.data_not_found).visibility = if (getDownloadList().size < 1) View.VISIBLE else View.GONE
                        view.findViewById<SwipeRefreshLayout>(R.id.SwipToRefreshDownload).isRefreshing = false
                    }, 3000)
                }

            })
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, so the grid redraws from the list each time; the
        // size < 1 test shows the panel for 0 entries and hides it for 1 or more.
        adapter.notifyDataSetChanged()
        requireView().findViewById<RelativeLayout>(R.id.data_not_found).visibility = if (getDownloadList().size < 1) View.VISIBLE else View.GONE
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onPause() {
        super.onPause()

    }

    override fun onConfigurationChanged(newConfig: Configuration){
        super.onConfigurationChanged(newConfig)
        // requireView throws IllegalStateException when there is no view, and checkNotNull does
        // the same when no activity is attached. The catches print such failures, so the
        // orientation change does not crash the app.
        try {
            // Only ORIENTATION_LANDSCAPE gives three columns; portrait and undefined both take the
            // two-column branch.
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

                requireView().findViewById<RecyclerView>(R.id.download_recycleview).layoutManager = GridLayoutManager(context, 3)

            } else {

                requireView().findViewById<RecyclerView>(R.id.download_recycleview).layoutManager = GridLayoutManager(context, 2)

            }
            // Replaces the field, so onResume and swipe refresh notify the adapter that is shown.
            adapter = WhatsStatusAdapter(checkNotNull(activity), getDownloadList(), "download")

            requireView().findViewById<RecyclerView>(R.id.download_recycleview).adapter = adapter
        }catch (illegalStateException:IllegalStateException){
            illegalStateException.printStackTrace()
        }catch (e:NullPointerException){
            e.printStackTrace()
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

}
