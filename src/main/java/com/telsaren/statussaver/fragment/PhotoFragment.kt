/*
 * Lists status images from getAllImagList in a grid RecyclerView with swipe-to-refresh.
 * onViewCreated reverses that list in place, then builds a two-column grid and the adapter held in
 * the adapter field, which onResume and the refresh callback notify later. A refresh calls
 * GetWhatsaapStatus, and after a fixed delay reverses the list again, notifies the adapter and
 * stops the spinner. An orientation change picks three columns in landscape and two otherwise and
 * installs a fresh adapter on the list.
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
import com.velrifen.whatsstatus.Customs.getAllImagList
import com.velrifen.whatsstatus.R

class PhotoFragment : Fragment() {
    /**
     * lateinit and first set in onViewCreated, so onResume relies on that having run before it
     * reads the field.
     */
    lateinit var adapter: WhatsStatusAdapter
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.layout_fragment_photo, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val gridLayoutManager = GridLayoutManager(context, 2)

        requireView().findViewById<RecyclerView>(R.id.image_recycle).layoutManager = gridLayoutManager
        // reverse works in place on the collection getAllImagList returns. For example, [a, b, c]
        // becomes [c, b, a], and reversing an unchanged list twice gives back [a, b, c].
        getAllImagList().reverse()
        adapter = WhatsStatusAdapter(checkNotNull(activity), getAllImagList(), "image")
        requireView().findViewById<RecyclerView>(R.id.image_recycle).adapter = adapter
        Log.e("this is", "photo fragment")
        requireView().findViewById<SwipeRefreshLayout>(R.id.SwipToRefresh).setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // The list is reversed and redrawn only inside the Runnable 3000 ms later, so the
                // spinner stays on for that whole delay.
                GetWhatsaapStatus()
                // Give the reload time to finish before refreshing the list
                Handler().postDelayed(Runnable {
                    // Applies to the reloaded list the same reversal that onViewCreated applies
                    // before it builds the adapter.
                    getAllImagList().reverse()
                    adapter.notifyDataSetChanged()
                    // This listener's own view: it stays valid if the fragment's view is destroyed
                    // during the delay.
                    view.findViewById<SwipeRefreshLayout>(R.id.SwipToRefresh).isRefreshing =
                        false
                }, 3000)
            }

        })
    }

    override fun onResume() {
        super.onResume()
        // Redraws from the list on each resume; unlike the downloads screen, nothing here sets an
        // empty-state panel.
        adapter.notifyDataSetChanged()
    }

    override fun onConfigurationChanged(newConfig: Configuration){
        super.onConfigurationChanged(newConfig)
        // requireView and checkNotNull both throw IllegalStateException when the view or activity
        // is gone. The catches print the failure, so the orientation change does not crash the
        // app.
        try {
            // Only ORIENTATION_LANDSCAPE gives three columns; portrait and undefined both fall
            // into the two-column branch.
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

                Log.e("----photo-----", "XXXXXXXXXXXXX===Landscape===> ")
                requireView().findViewById<RecyclerView>(R.id.image_recycle).layoutManager =
                    GridLayoutManager(context, 3)

            } else {

                Log.e("-----photo----", "XXXXXXXXXXXXX===Protraite===> ")
                requireView().findViewById<RecyclerView>(R.id.image_recycle).layoutManager =
                    GridLayoutManager(context, 2)

            }

            // Replaces the field, so onResume and refresh notify the adapter that is shown.
            adapter = WhatsStatusAdapter(checkNotNull(activity), getAllImagList(), "image")
            requireView().findViewById<RecyclerView>(R.id.image_recycle).adapter = adapter
        } catch (ise: IllegalStateException) {
            ise.printStackTrace()
        } catch (e: NullPointerException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
