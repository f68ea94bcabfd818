/*
 * Shows status files from their paths in a grid, with play, check, delete and zoom controls whose
 * visibility depends on the file extension, the tag and whether multi-select mode is on.
 * Multi-select state lives in CheckVisibility, CheckAll, selected_item and seletcted_count, and
 * row taps, the header buttons and the footer actions all read and change it. The header and
 * footer listeners on StartActivity are reassigned on every bind, so the ones from the last bound
 * row are in effect. Footer actions share checked files as FileProvider URIs, copy them with
 * DownloadStatus after an interstitial ad, or delete them, choosing the MIME type or action by
 * ViewPager2 page. Download and delete dialogs show a timer-driven progress bar for each file and
 * reset the selection when the user taps done.
 */
package com.velrifen.whatsstatus.Adapters

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Environment
import android.os.Handler
import android.os.Parcelable
import android.text.Html
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.LoadAdError
import com.velrifen.whatsstatus.Activities.PreviewActivity
import com.velrifen.whatsstatus.Activities.SinglePreview
import com.velrifen.whatsstatus.Activities.StartActivity
import com.velrifen.whatsstatus.Customs.AD_NAME
import com.velrifen.whatsstatus.Customs.CustTextView
import com.velrifen.whatsstatus.Customs.DownloadStatus
import com.velrifen.whatsstatus.Customs.GetDownloadStatus
import com.velrifen.whatsstatus.Customs.SaveStatus
import com.velrifen.whatsstatus.Customs.player
import com.velrifen.whatsstatus.Holders.WhatsStatusHolder
import com.velrifen.whatsstatus.R

import java.io.File
import java.util.ArrayList
import java.util.HashMap

/**
 * Uses secondary-constructor style, so every val/var below is either initialised inline or
 * assigned in the constructor before any bind can read it.
 */
class WhatsStatusAdapter : RecyclerView.Adapter<WhatsStatusHolder> {

    val activity: Activity

    /**
     * Compared against "download" in onBindViewHolder. That value shows the delete icon instead of
     * zoom outside select mode, and it is forwarded as an extra to both preview activities.
     */
    var tag: String

    /**
     * File system paths, one per row. Each path is also the key into selected_item and the source
     * for Glide, FileProvider and File().
     */
    var data_list: ArrayList<String>

    /**
     * True while multi-select mode is on. It switches rows to the check overlay, and it turns a
     * thumbnail tap into a selection toggle instead of opening a preview.
     */
    var CheckVisibility: Boolean = false
    /**
     * Set by the select-all button and cleared when a row is unchecked. While it is true, binding a
     * checked row forces the counter to the full list size.
     */
    var CheckAll: Boolean = false

    /**
     * Maps each path to whether it is checked. A missing key is treated the same as false, and the
     * map is cleared whenever select mode is closed.
     */
    var selected_item = HashMap<String, Boolean>()

    /**
     * Kept in step by hand with selected_item on each toggle, and shown in the selected_count
     * view. CheckAll overrides it to data_list.size during binding.
     */
    var seletcted_count: Int = 0

    /**
     * Screen size in pixels, captured once in the constructor. It is not re-read on rotation.
     */
    private var height: Int = 0
    private var width: Int = 0

    /**
     * Created by DownloadDialog and used by DownloadMultipleFile, Downloadfiles and
     * dialog_progress, so DownloadDialog must run first or the lateinit access throws.
     */
    lateinit var dialog: Dialog
    lateinit var dialog_delete: Dialog

    /**
     * Set while a download progress loop is running, so that only the first of several
     * Downloadfiles calls in one batch starts dialog_progress.
     */
    var progressBool = false

    var mInterstitialAd: InterstitialAd? = null

    /**
     * The 1-based index of the file the download dialog is currently reporting. It is reset to 1
     * by DownloadDialog and advanced by dialog_progress.
     */
    var count = 1

    /**
     * The delete-dialog counterpart of count, reset by DeleteDialog and advanced by
     * Deletedialog_progress.
     */
    var Deletecount = 1

    constructor(activity: Activity, data_list: ArrayList<String>, tag: String) {
        this.activity = activity
        this.data_list = data_list
        this.tag = tag

        // Uses the default display's metrics at construction time, so row sizes follow the width
        // at the moment the adapter was created.
        val displaymetrics = DisplayMetrics()
        this.activity.windowManager.defaultDisplay.getMetrics(displaymetrics)
        height = displaymetrics.heightPixels
        width = displaymetrics.widthPixels
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WhatsStatusHolder {

        val inflater = LayoutInflater.from(activity)

        val view = inflater.inflate(R.layout.raw_status_layout, parent, false)

        return WhatsStatusHolder(view)
    }

    override fun getItemCount(): Int = data_list.size

    override fun onBindViewHolder(holder: WhatsStatusHolder, position: Int) {


        // Both branches set the same sizes. For example, with a width of 1080 px each thumbnail
        // and overlay become 540 px wide and 360 px tall, a 3:2 box.
        if (activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {

            holder.Status_image.layoutParams.height = width / 3
            holder.Status_image.layoutParams.width = width / 2

            holder.Status_image.requestLayout()

            holder.layout_highlight.layoutParams.height = width / 3
            holder.layout_highlight.layoutParams.width = width / 2

            holder.layout_highlight.requestLayout()

        }else{

            holder.Status_image.layoutParams.height = width/3

            holder.Status_image.layoutParams.width = width/2

            holder.Status_image.requestLayout()

            holder.layout_highlight.layoutParams.height = width/3

            holder.layout_highlight.layoutParams.width = width/2

            holder.layout_highlight.requestLayout()
        }



        // A plain substring test, so any path containing ".mp4" anywhere counts as a video and
        // gets the play button and highlight overlay.
        if (data_list[position].contains(".mp4")) {
            holder.Btn_play.visibility = View.VISIBLE
            holder.layout_highlight.visibility = View.VISIBLE
        } else {
            holder.Btn_play.visibility = View.GONE
            holder.layout_highlight.visibility = View.GONE

        }

        // Runs after the video check, so for the "download" tag outside select mode it forces
        // layout_highlight visible even for images.
        if (CheckVisibility) {

            holder.Btn_delete.visibility = View.VISIBLE
            holder.Btn_zoom_in.visibility = View.VISIBLE
            holder.Btn_delete_icon.visibility = View.GONE
            holder.Btn_check.visibility = View.VISIBLE

        } else {
            holder.Btn_check.visibility = View.GONE
            if (tag.equals("download")) {
                holder.layout_highlight.visibility = View.VISIBLE
                holder.Btn_delete.visibility = View.VISIBLE
                holder.Btn_delete_icon.visibility = View.VISIBLE
                holder.Btn_zoom_in.visibility = View.GONE
            } else {
                holder.Btn_delete.visibility = View.GONE
                holder.Btn_delete_icon.visibility = View.GONE
                holder.Btn_zoom_in.visibility = View.VISIBLE
            }
        }

        // Chooses the check icon from selected_item. A null entry (never toggled) and false both
        // give the unchecked icon.
        if (selected_item[data_list[position]] != null) {

            if (selected_item[data_list[position]]!!) {

                holder.Btn_check.setImageDrawable(activity.resources.getDrawable(R.drawable.ic_check))

                // While select-all is active, the counter is set to the full list size, because
                // rows checked by select-all never went through the per-row increment.
                if (CheckAll) {
                    seletcted_count = data_list.size
                }

                val viewValue = (activity as StartActivity).findViewById<CustTextView>(R.id.selected_count)
                viewValue.text = seletcted_count.toString()


            } else {

                holder.Btn_check.setImageDrawable(activity.resources.getDrawable(R.drawable.ic_uncheck))
            }
        } else {

            holder.Btn_check.setImageDrawable(activity.resources.getDrawable(R.drawable.ic_uncheck))
        }

        (activity as StartActivity).multipleSelection.setOnClickListener {
            // Starts loading the interstitial ad as soon as select mode opens, so admobFullListner
            // can later find mInterstitialAd set.
            adMobFullRequest()
            seletcted_count = 0
            CheckVisibility = true
            activity.findViewById<RelativeLayout>(R.id.multipleHeader).visibility = View.VISIBLE
            activity.findViewById<RelativeLayout>(R.id.multipleFooter).visibility = View.VISIBLE
            activity.findViewById<ViewPager2>(R.id.viewpager).isUserInputEnabled = false
            // Page 2 of the pager works on saved files, so the footer save button is relabelled as
            // delete there. The savefile handler below takes the same page to showAlertMultiple.
            if (activity.findViewById<ViewPager2>(R.id.viewpager).currentItem == 2) {
                activity.findViewById<ImageView>(R.id.btn_save_img).setImageDrawable(activity
                        .resources
                        .getDrawable(R.drawable.ic_delete))
                activity.findViewById<AppCompatTextView>(R.id.btn_save_txt).text =
                        activity.resources.getString(R.string.label_delete)
            } else {
                activity.findViewById<ImageView>(R.id.btn_save_img).setImageDrawable(activity
                        .resources
                        .getDrawable(R.drawable.ic_file_download))
                activity.findViewById<AppCompatTextView>(R.id.btn_save_txt).text =
                        activity.resources.getString(R.string.label_save)
            }
            // Rebinds every row so the new CheckVisibility takes effect on all visible check
            // buttons.
            notifyDataSetChanged()
        }

        activity.BtnCloseMulti.setOnClickListener {

            setTintBootomMenu(false)

            if (CheckAll) {
                CheckAll = false
            }

            // Marks every path false before clearing the map, then closes the mode and re-enables
            // paging. The holder touched on the next line is whichever row bound this listener
            // last.
            for (uri in data_list) {
                selected_item.put(uri, false)
            }

            seletcted_count = 0
            activity.findViewById<CustTextView>(R.id.selected_count).text = seletcted_count.toString()

            CheckVisibility = false
            holder.Btn_check.visibility = View.GONE
            activity.findViewById<RelativeLayout>(R.id.multipleHeader).visibility = View.GONE
            activity.findViewById<RelativeLayout>(R.id.multipleFooter).visibility = View.GONE
            activity.findViewById<ViewPager2>(R.id.viewpager).isUserInputEnabled = true
            selected_item.clear()
            notifyDataSetChanged()
        }

        activity.BtnSelectAll.setOnClickListener {

            // Toggles CheckAll. Turning it on marks every path true and lets binding fix the
            // count. Turning it off marks every path false and zeroes the count directly.
            if (!CheckAll) {

                CheckAll = true

                for (uri in data_list) {
                    selected_item.put(uri, true)
                }
                setTintBootomMenu(true)
                notifyDataSetChanged()

            } else {

                CheckAll = false

                for (uri in data_list) {
                    selected_item.put(uri, false)
                }
                seletcted_count = 0
                activity.findViewById<CustTextView>(R.id.selected_count).text = seletcted_count.toString()
                setTintBootomMenu(false)
                notifyDataSetChanged()
            }
        }

        holder.Btn_delete.setOnClickListener {

            // In select mode this button opens SinglePreview for the row. Otherwise it asks for
            // confirmation and deletes the file at that path.
            if (CheckVisibility) {

                activity.startActivity(Intent(activity, SinglePreview::class.java)
                        .putExtra("url", data_list[position])
                        .putExtra("tag", tag)
                        .putExtra("position", position))
            } else {

                showAlert(data_list[position])
            }
        }

        Glide.with(activity as FragmentActivity)
                .load("file://" + data_list[position])
                .into(holder.Status_image)

        holder.Status_image.setOnClickListener {

            if (CheckVisibility) {

                // Toggles this row. Unchecking also drops CheckAll, so the forced full count stops
                // applying, and it greys out the footer when the count falls to zero. Checking
                // always enables the footer.
                if (selected_item[data_list[position]] != null && selected_item[data_list[position]]!!) {

                    Log.e("-------", "===selected else===")

                    selected_item.put(data_list[position], false)
                    CheckAll = false
                    seletcted_count--

                    holder.Btn_check.setImageDrawable(activity.resources.getDrawable(R.drawable.ic_uncheck))

                    activity.findViewById<CustTextView>(R.id.selected_count).text = seletcted_count.toString()

                    if (seletcted_count > 0) setTintBootomMenu(true) else setTintBootomMenu(false)

                } else {

                    setTintBootomMenu(true)
                    selected_item.put(data_list[position], true)

                    seletcted_count++

                    holder.Btn_check.setImageDrawable(activity.resources.getDrawable(R.drawable.ic_check))

                    activity.findViewById<CustTextView>(R.id.selected_count).text = seletcted_count.toString()
                }

            } else {

                // Outside select mode a tap opens the full preview, passing the path, the tag and
                // the adapter position.
                activity.startActivity(Intent(activity, PreviewActivity::class.java)
                        .putExtra("url", data_list[position])
                        .putExtra("tag", tag)
                        .putExtra("position", position))
            }
        }

        activity.findViewById<LinearLayout>(R.id.sharefile).setOnClickListener {

            val shareList = ArrayList<Parcelable>()

            // Collects only entries whose value is true. The authority string must match a
            // FileProvider declared by the app for getUriForFile to accept these files.
            for ((key, value) in selected_item) {

                if (value) {

                    shareList.add(FileProvider.getUriForFile(
                            activity,
                            "com.velrifen.whatsstatus.status",
                            File(key)))
                }
            }
            // The MIME type follows the pager page: 0 sends videos, 1 sends JPEG images, 2 sends
            // mixed media. Any other page sends nothing.
            if (activity.findViewById<ViewPager2>(R.id.viewpager).currentItem == 0) {
                shareFile(activity, shareList, "video/mp4", "Send videos via:")
            } else if (activity.findViewById<ViewPager2>(R.id.viewpager).currentItem == 1) {
                shareFile(activity, shareList, "image/jpeg", "Send Images via:")
            } else if (activity.findViewById<ViewPager2>(R.id.viewpager).currentItem == 2) {
                shareFile(activity, shareList, "*/*", "Send Media via:")
            }
        }

        // Builds the same checked-file URI list as share, but sends it through Repostfile with the
        // MIME type picked by the same page rule.
        activity.findViewById<LinearLayout>(R.id.action_whatsapp).setOnClickListener(View.OnClickListener {
            appInstalledOrNot("com.whatsapp")

            val repostList = ArrayList<Parcelable>()

            for ((key, value) in selected_item) {

                if (value) {

                    repostList.add(FileProvider.getUriForFile(
                            activity,
                            "com.velrifen.whatsstatus.status",
                            File(key)))
                }
            }
            if (activity.findViewById<ViewPager2>(R.id.viewpager).currentItem == 0) {
                Repostfile(activity, repostList, "video/mp4")
            } else if (activity.findViewById<ViewPager2>(R.id.viewpager).currentItem == 1) {
                Repostfile(activity, repostList, "image/jpeg")
            } else if (activity.findViewById<ViewPager2>(R.id.viewpager).currentItem == 2) {
                Repostfile(activity, repostList, "*/*")
            }
        })
        // On pages 0 and 1 the checked paths are copied. DownloadDialog must be built before
        // admobFullListner, because the download path calls dialog.show(). On page 2 the paths are
        // deleted instead.
        activity.findViewById<LinearLayout>(R.id.savefile).setOnClickListener {

            val DownloadList = ArrayList<String>()

            for ((key, value) in selected_item) {

                if (value) {
                    DownloadList.add(key)
                }
            }
            if (activity.findViewById<ViewPager2>(R.id.viewpager).currentItem == 0) {
                DownloadDialog()
                admobFullListner(DownloadList)

            } else if (activity.findViewById<ViewPager2>(R.id.viewpager).currentItem == 1) {
                DownloadDialog()
                admobFullListner(DownloadList)

            } else if (activity.findViewById<ViewPager2>(R.id.viewpager).currentItem == 2) {
                showAlertMultiple(DownloadList)
            }
        }
    }

    /**
     * Asks for confirmation, then deletes the single file on DELETE, refreshes through
     * GetDownloadStatus and rebinds. CANCEL only closes the dialog.
     */
    fun showAlert(path: String) {

        val builder = AlertDialog.Builder(activity)

        builder.setTitle(activity.resources.getString(R.string.delete_tittle))
        builder.setMessage("Are you sure want to delete this Status? ")
        builder.setPositiveButton("DELETE") { di: DialogInterface, _: Int ->

            di.dismiss()

            val vFile = File(path).absoluteFile
            vFile.delete()

            GetDownloadStatus()
            notifyDataSetChanged()
        }
        builder.setNegativeButton("CANCEL") { di: DialogInterface, _: Int ->
            di.dismiss()
        }

        val dialog = builder.create()
        // Button colours are set in the show listener because AlertDialog buttons exist only once
        // the dialog is shown.
        dialog.setOnShowListener {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.RED)
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK)
        }
        dialog.show()
        dialog.setCanceledOnTouchOutside(false)
    }

    /**
     * Enables or disables the share, repost and save footer actions together and tints their icons
     * and labels with the selected or unselected colour. It is called with true whenever at least
     * one item is checked.
     */
    fun setTintBootomMenu(is_tint: Boolean) {


        if (is_tint) {

            (activity as StartActivity).findViewById<LinearLayout>(R.id.sharefile).isEnabled = true
            activity.findViewById<LinearLayout>(R.id.action_whatsapp).isEnabled = true
            activity.findViewById<LinearLayout>(R.id.savefile).isEnabled = true

            activity.findViewById<ImageView>(R.id.btn_share_img)
                    .setColorFilter(ContextCompat.getColor(activity, R.color.selected), PorterDuff.Mode.SRC_IN)

            activity.findViewById<AppCompatTextView>(R.id.btn_share_text)
                    .setTextColor(activity.resources.getColor(R.color.selected))

            activity.findViewById<ImageView>(R.id.btn_whatsaap_img)
                    .setColorFilter(ContextCompat.getColor(activity, R.color.selected), PorterDuff.Mode.SRC_IN)

            activity.findViewById<AppCompatTextView>(R.id.btn_whatsaap_txt)
                    .setTextColor(activity.resources.getColor(R.color.selected))

            activity.findViewById<ImageView>(R.id.btn_save_img)
                    .setColorFilter(ContextCompat.getColor(activity, R.color.selected), PorterDuff.Mode.SRC_IN)

            activity.findViewById<AppCompatTextView>(R.id.btn_save_txt)
                    .setTextColor(activity.resources.getColor(R.color.selected))
        } else {

            (activity as StartActivity).findViewById<LinearLayout>(R.id.sharefile).isEnabled = false
            activity.findViewById<LinearLayout>(R.id.action_whatsapp).isEnabled = false
            activity.findViewById<LinearLayout>(R.id.savefile).isEnabled = false

            activity.findViewById<ImageView>(R.id.btn_share_img)
                    .setColorFilter(ContextCompat.getColor(activity, R.color.unselected), PorterDuff.Mode.SRC_IN)

            activity.findViewById<AppCompatTextView>(R.id.btn_share_text)
                    .setTextColor(activity.resources.getColor(R.color.unselected))

            activity.findViewById<ImageView>(R.id.btn_whatsaap_img)
                    .setColorFilter(ContextCompat.getColor(activity, R.color.unselected), PorterDuff.Mode.SRC_IN)

            activity.findViewById<AppCompatTextView>(R.id.btn_whatsaap_txt)
                    .setTextColor(activity.resources.getColor(R.color.unselected))

            activity.findViewById<ImageView>(R.id.btn_save_img)
                    .setColorFilter(ContextCompat.getColor(activity, R.color.unselected), PorterDuff.Mode.SRC_IN)

            activity.findViewById<AppCompatTextView>(R.id.btn_save_txt)
                    .setTextColor(activity.resources.getColor(R.color.unselected))
        }
    }

    /**
     * Opens the system chooser with every URI in shareList attached as EXTRA_STREAM under the
     * given MIME type. An empty list still opens the chooser.
     */
    fun shareFile(activity: Activity, shareList: ArrayList<Parcelable>, content: String, msg: String) {

        val shareIntent = Intent().apply {
            action = Intent.ACTION_SEND_MULTIPLE
            putParcelableArrayListExtra(Intent.EXTRA_STREAM, shareList)
            type = content
        }
        activity.startActivity(Intent.createChooser(shareIntent, msg))
    }

    /**
     * Returns true only if the package manager can resolve the given package name.
     * NameNotFoundException is swallowed and yields false.
     */
    private fun appInstalledOrNot(uri: String): Boolean {

        val pm = activity.packageManager

        try {

            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES)
            return true

        } catch (e: PackageManager.NameNotFoundException) {
        }

        return false
    }

    /**
     * Same multi-file send as shareFile, but setPackage limits the chooser to the one package
     * named here.
     */
    fun Repostfile(activity: Activity, repostList: ArrayList<Parcelable>, content: String) {

        val mShareIntent = Intent(Intent.ACTION_SEND_MULTIPLE)
        mShareIntent.type = content
        mShareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, repostList)
        mShareIntent.setPackage("com.whatsapp")
        activity.startActivity(Intent.createChooser(mShareIntent, "Share Image"))
    }

    /**
     * Shows the dialog built by DownloadDialog, then starts one DownloadStatus task per path, each
     * told the total count so the progress text reads "n out of total".
     */
    fun DownloadMultipleFile(downloadList: ArrayList<String>) {

        val fileCount = downloadList.size

        dialog.show()

        for (filepath in downloadList) {
            Downloadfiles(filepath, fileCount)
        }
    }

    /**
     * Derives the target from the last path segment. For example, ".../Statuses/abc.jpg" becomes
     * "<external storage>/SqareStatus/status_abc.jpg".
     */
    fun Downloadfiles(filepath: String, size: Int) {

        val filename = File(filepath).path
        val basename = filename.substring(filename.lastIndexOf("/") + 1)

        val filePathSqure = Environment.getExternalStorageDirectory().absolutePath + File.separator + "SqareStatus"
        val filePath = File(filePathSqure).absolutePath + File.separator + "status_" + basename

        if (dialog != null) {
            dialog.findViewById<CustTextView>(R.id.download_state).text =
                    activity.resources.getString(R.string.downloadTxt)
        }

        // Only the first file of a batch starts the progress loop. The rest see progressBool
        // already true, and the loop resets it after reaching the last file.
        if (!progressBool) {
            dialog_progress(size)
        }

        val save_status_listener = object : SaveStatus {
            override fun onSavedStatus() {
                Log.e("file", "Download Succefully")
            }
        }

        // Runs the copy with the source path and target path as its two arguments. The listener
        // only logs on completion and does not drive the progress bar.
        DownloadStatus(save_status_listener).execute(filename, filePath)
    }

    /**
     * Builds but does not show the full-screen download dialog. It resets count to 1, loads a
     * native ad into its ad_container, and wires done to refresh, resume the player and leave
     * select mode.
     */
    fun DownloadDialog() {

        count = 1

        dialog = Dialog(activity)
        dialog.setContentView(R.layout.dailog_download)
        val window: Window? = dialog.window
        window?.setBackgroundDrawableResource(R.color.dialogbg)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(true)

        (activity as StartActivity).GetAdsNative(AD_NAME, dialog.findViewById<LinearLayout>(R.id.ad_container))

        dialog.findViewById<AppCompatButton>(R.id.action_done).setOnClickListener {
            dialog.dismiss()

            GetDownloadStatus()

            // player comes from Customs and may be null. When set, playback resumes after the
            // dialog closes.
            if (player != null) {

                player!!.playWhenReady = true
                player!!.playbackState
            }

            setTintBootomMenu(false)

            if (CheckAll) {
                CheckAll = false
            }

            for (uri in data_list) {
                selected_item.put(uri, false)
            }
            seletcted_count = 0
            activity.findViewById<CustTextView>(R.id.selected_count).text = seletcted_count.toString()

            CheckVisibility = false

            activity.findViewById<RelativeLayout>(R.id.multipleHeader).visibility = View.GONE
            activity.findViewById<RelativeLayout>(R.id.multipleFooter).visibility = View.GONE
            activity.findViewById<ViewPager2>(R.id.viewpager).isUserInputEnabled = true
            selected_item.clear()
            notifyDataSetChanged()
        }

        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window?.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    /**
     * Animates one file's progress on a timer. The bar goes 1, 11, 21 up to 101 in ten 200 ms
     * steps after a 100 ms start, so about 2.3 s per file, regardless of the actual copy.
     */
    fun dialog_progress(size: Int) {

        progressBool = true
        var progressStatus = 1
        val time_handler = Handler()

        val runnable = object : Runnable {
            override fun run() {
                if (progressStatus < 100) {
                    progressStatus += 10
                    dialog.findViewById<ProgressBar>(R.id.progressBar).progress = progressStatus
                    time_handler.postDelayed(this, 200)

                    dialog.findViewById<CustTextView>(R.id.download_state).text =
                            Html.fromHtml("<font color=\"#4CDE8D\">Please Wait Downloading \u00a0 </font>" +
                                    "<font color=\"#FB4130\" size=\"14\">" + count + "</font>" +
                                    "\u00a0 <font color=\"#4CDE8D\" size=\"14\">out of </font>" +
                                    "<font color=\"#FB4130\" size=\"14\">\u00a0" + size + "</font>")
                } else {

                    // After a file's bar fills, either finish (count equals size: show done and
                    // clear progressBool) or advance count and restart the loop for the next file.
                    // For example, size 3 runs three fills.
                    if (count == size) {

                        dialog.findViewById<CustTextView>(R.id.download_state).text =
                                "Download Complate."
                        dialog.findViewById<AppCompatButton>(R.id.action_done).visibility = View.VISIBLE
                        progressBool = false
                    } else {

                        count++
                        dialog_progress(size)
                    }
                }
            }
        }

        Handler().postDelayed({ time_handler.postDelayed(runnable, 200) }, 100)
    }

    /**
     * Builds and shows the delete progress dialog from the same layout as downloads, retitled for
     * delete. It starts its timer loop before show, and done performs the same reset as the
     * download dialog.
     */
    fun DeleteDialog(size: Int) {

        Deletecount = 1

        dialog_delete = Dialog(activity)
        dialog_delete.setContentView(R.layout.dailog_download)
        val window: Window? = dialog_delete.window
        window?.setBackgroundDrawableResource(R.color.dialogbg)
        dialog_delete.setCanceledOnTouchOutside(false)
        dialog_delete.setCancelable(true)

        (activity as StartActivity).GetAdsNative(AD_NAME, dialog_delete.findViewById<LinearLayout>(R.id.ad_container))

        dialog_delete.findViewById<CustTextView>(R.id.dialog_title).text = activity.resources
                .getString(R.string.label_delete)

        Deletedialog_progress(size)

        dialog_delete.findViewById<AppCompatButton>(R.id.action_done).setOnClickListener {
            dialog_delete.dismiss()

            GetDownloadStatus()

            if (player != null) {

                player!!.playWhenReady = true
                player!!.playbackState
            }

            setTintBootomMenu(false)

            if (CheckAll) {
                CheckAll = false
            }

            for (uri in data_list) {
                selected_item.put(uri, false)
            }
            seletcted_count = 0
            activity.findViewById<CustTextView>(R.id.selected_count).text = seletcted_count.toString()

            CheckVisibility = false

            activity.findViewById<RelativeLayout>(R.id.multipleHeader).visibility = View.GONE
            activity.findViewById<RelativeLayout>(R.id.multipleFooter).visibility = View.GONE
            activity.findViewById<ViewPager2>(R.id.viewpager).isUserInputEnabled = true
            selected_item.clear()
            notifyDataSetChanged()
        }

        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window?.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN)

        dialog_delete.show()
    }

    /**
     * Moves in steps of 40 (1, 41, 81, 121), so each item takes three updates plus a final tick,
     * about 0.9 s. It repeats until Deletecount reaches size.
     */
    fun Deletedialog_progress(size: Int) {

        var progressStatus = 1
        val time_handler = Handler()

        val runnable = object : Runnable {
            override fun run() {
                if (progressStatus < 100) {
                    progressStatus += 40
                    dialog_delete.findViewById<ProgressBar>(R.id.progressBar).progress = progressStatus
                    time_handler.postDelayed(this, 200)

                    dialog_delete.findViewById<CustTextView>(R.id.download_state).text =
                            Html.fromHtml("<font color=\"#4CDE8D\">Deleteing Status \u00a0 </font>" +
                                    "<font color=\"#FB4130\" size=\"14\">" + Deletecount + "</font>" +
                                    "\u00a0 <font color=\"#4CDE8D\" size=\"14\">out of </font>" +
                                    "<font color=\"#FB4130\" size=\"14\">\u00a0" + size + "</font>")
                } else {

                    if (Deletecount == size) {

                        dialog_delete.findViewById<CustTextView>(R.id.download_state).text =
                                "Download Complate."
                        dialog_delete.findViewById<AppCompatButton>(R.id.action_done).visibility = View.VISIBLE
                    } else {

                        Deletecount++
                        Deletedialog_progress(size)
                    }
                }
            }
        }

        Handler().postDelayed({ time_handler.postDelayed(runnable, 200) }, 100)
    }

    /**
     * On DELETE, the progress dialog is started first and then every listed file is deleted right
     * away on the UI thread, so the progress shown is timed rather than tracking the deletions.
     */
    fun showAlertMultiple(DeleteList: ArrayList<String>) {

        val builder = AlertDialog.Builder(activity)

        builder.setTitle(activity.resources.getString(R.string.delete_tittle))
        builder.setMessage("Are you sure want to delete Selected Status? ")

        builder.setPositiveButton("DELETE") { di: DialogInterface, _: Int ->

            di.dismiss()

            DeleteDialog(DeleteList.size)

            for (filepath in DeleteList) {

                val vFile = File(filepath).absoluteFile
                vFile.delete()
            }
        }
        builder.setNegativeButton("CANCEL") { di: DialogInterface, _ ->
            di.dismiss()
        }

        val dialog = builder.create()
        dialog.setOnShowListener {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.RED)
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK)
        }
        dialog.show()
        dialog.setCanceledOnTouchOutside(false)
    }

    /**
     * Replaces any previous interstitial with a new one and starts loading it. Its state is later
     * read by admobFullListner.
     */
    fun adMobFullRequest() {

        mInterstitialAd = InterstitialAd(activity)
        // set the ad unit ID
        mInterstitialAd!!.adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"

        val adRequest = AdRequest.Builder()
                .build()
        // Load ads into Interstitial Ads
        mInterstitialAd!!.loadAd(adRequest)
    }

    /**
     * The download starts when the ad is closed, when it fails to load, or at once when its load
     * has already failed. An ad that loads later is shown, and the download waits until it is
     * dismissed.
     */
    fun admobFullListner(downloadList: ArrayList<String>) {

        // When the ad is neither loaded nor loading (its load already finished without success),
        // the download starts at once.
        if (mInterstitialAd != null) {
            if (mInterstitialAd!!.isLoaded) {
                mInterstitialAd!!.show()
            } else if (!mInterstitialAd!!.isLoading) {
                DownloadMultipleFile(downloadList)
            }
        }
        // The listener is attached after the state check, so an ad still loading will show on
        // load, and the download follows on close or on load failure.
        mInterstitialAd!!.adListener = object : AdListener() {
            override fun onAdLoaded() {
                mInterstitialAd!!.show()
            }
            override fun onAdFailedToLoad(adError: LoadAdError) {

                DownloadMultipleFile(downloadList)
            }

            override fun onAdOpened() {}
            override fun onAdLeftApplication() {}
            override fun onAdClosed() {

                DownloadMultipleFile(downloadList)
            }

            override fun onAdClicked() {}
        }
    }
}
