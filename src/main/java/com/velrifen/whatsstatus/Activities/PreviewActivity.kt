/*
 * Shows saved or downloadable statuses in a swipeable pager, fed by one of three shared lists
 * picked by the "tag" extra and opened at the "position" extra. The tag also decides what the save
 * button does: for videos and images it copies the visible file into a folder under external
 * storage, and for downloads it deletes the file and refreshes the list. The share and repost
 * buttons pass the visible page's path and a MIME type to shared helpers. Saving reuses one
 * full-screen dialog that DownloadDialog builds in onCreate, so onCreate must run it before any
 * save. The dialog shows a timed progress that runs independently of the copy. The shared player
 * is paused while saving and resumed when that dialog is closed.
 */
package com.velrifen.whatsstatus.Activities

import android.app.Dialog
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager

import com.velrifen.whatsstatus.Adapters.PreviewAdapter
import com.velrifen.whatsstatus.Customs.AD_NAME
import com.velrifen.whatsstatus.Customs.BaseClass
import com.velrifen.whatsstatus.Customs.CustTextView
import com.velrifen.whatsstatus.Customs.DownloadStatus
import com.velrifen.whatsstatus.Customs.SaveStatus
import com.velrifen.whatsstatus.Customs.allImagList
import com.velrifen.whatsstatus.Customs.allVideoList
import com.velrifen.whatsstatus.Customs.downloadList
import com.velrifen.whatsstatus.Customs.GetDownloadStatus
import com.velrifen.whatsstatus.Customs.player
import com.velrifen.whatsstatus.Customs.Repostfile
import com.velrifen.whatsstatus.Customs.shareFile
import com.velrifen.whatsstatus.R

import java.io.File

/**
 * GetAdsBanner and GetAdsNative are neither imported nor defined here, so they come through
 * BaseClass.
 */
class PreviewActivity : BaseClass() {

    /**
     * Assigned only in the three tag branches of onCreate, and read again by the delete path to
     * refresh the pager.
     */
    lateinit var PreviewAdapter: PreviewAdapter
    /**
     * Only the starting page; after onCreate the pager's currentItem is what every button reads,
     * and this field is not updated on swipes.
     */
    var item_postion = 0
    /**
     * Built once by DownloadDialog and shown again on every save; Downloadfiles and
     * dialog_progress both reach into its views.
     */
    lateinit var dialog:Dialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Gives a stable layout drawn behind the navigation bar until the window gains focus and
        // hideSystemUI switches to full immersive mode.
        showSystemUI()
        setContentView(R.layout.image_preview_layout)
        val toolbar = findViewById<Toolbar>(R.id.toolbar_dtl)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayShowCustomEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        GetAdsBanner(AD_NAME, findViewById(R.id.bottom_ad))
        DownloadDialog()

        // Passed by the caller and used only as the pager's first page; the default is 0.
        item_postion = intent.getIntExtra("position", 0)
        // A missing tag gives null, which matches none of the three branches, so no adapter is
        // set.
        if (intent.getStringExtra("tag") == "video") {

            findViewById<LinearLayout>(R.id.savefile).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.save_img)
                .setImageDrawable(resources.getDrawable(R.drawable.ic_file_download,theme))
            findViewById<AppCompatTextView>(R.id.save_title).text= getString(R.string.label_save)

            // The adapter gets the shared list and a kind string. The buttons below index the same
            // list with the pager's current page, so the two stay in step only while the list is
            // unchanged.
            PreviewAdapter = PreviewAdapter(this, supportFragmentManager, allVideoList, "video")
            findViewById<ViewPager>(R.id.view_pager).adapter = PreviewAdapter
            // Set after the adapter so the pager has pages to select.
            findViewById<ViewPager>(R.id.view_pager).currentItem = item_postion

        } else if (intent.getStringExtra("tag") == "image") {

            findViewById<LinearLayout>(R.id.savefile).visibility = View.VISIBLE

            findViewById<ImageView>(R.id.save_img)
                .setImageDrawable(resources.getDrawable(R.drawable.ic_file_download, theme))
            findViewById<AppCompatTextView>(R.id.save_title).text = getString(R.string.label_save)

            PreviewAdapter =
                PreviewAdapter(this, supportFragmentManager, allImagList, "image")
            findViewById<ViewPager>(R.id.view_pager).adapter = PreviewAdapter
            findViewById<ViewPager>(R.id.view_pager).currentItem = item_postion
        }else if (intent.getStringExtra("tag") == "download") {

            // The download branch leaves the save layout's visibility as the layout file has it,
            // and turns the button into delete.
            findViewById<ImageView>(R.id.save_img)
                .setImageDrawable(resources.getDrawable(R.drawable.ic_delete, theme))
            findViewById<AppCompatTextView>(R.id.save_title).text = getString(R.string.label_delete)

            PreviewAdapter =
                PreviewAdapter(this, supportFragmentManager, downloadList, "download")
            findViewById<ViewPager>(R.id.view_pager).adapter = PreviewAdapter
            findViewById<ViewPager>(R.id.view_pager).currentItem = item_postion
        }

        findViewById<LinearLayout>(R.id.savefile).setOnClickListener {
            // The tag is read again on every click rather than stored, so each button behaves by
            // the intent's tag.
            if (intent.getStringExtra("tag") == "video") {
                // Pauses the shared player so a video stops behind the save dialog; the dialog's
                // done button and Back resume it.
                if (player != null) {
                    player!!.playWhenReady = false
                    // Reads the state and discards it.
                    player!!.playbackState
                }
                // Saves the file of the page on screen, not the one the activity was opened at.
                Downloadfiles(allVideoList[findViewById<ViewPager>(R.id.view_pager).currentItem])
            } else if (intent.getStringExtra("tag") == "image") {
                Downloadfiles(allImagList[findViewById<ViewPager>(R.id.view_pager).currentItem])
            } else {

                var targetItem=0
                val nextItem = findViewById<ViewPager>(R.id.view_pager).currentItem + 1
                // The check is nextItem <= size, which holds for any valid current index, so the
                // activity always finishes here and targetItem becomes current index + 1 before the
                // file is deleted.
                if (nextItem <= downloadList.size) {
                    finish()
                    targetItem = nextItem
                }
                // The index is read again after finish(), which only schedules closing, so the
                // views are still there. The boolean result of delete is ignored.
                File(downloadList[findViewById<ViewPager>(R.id.view_pager).currentItem]).absoluteFile.delete()
                // Runs after the delete and before notifyDataSetChanged, so the pager refresh
                // comes after it.
                GetDownloadStatus()

                PreviewAdapter.notifyDataSetChanged()

                // Only moves the pager when entries remain; with targetItem = current + 1, deleting
                // page 2 of 5 asks for index 3 of the refreshed four-item list.
                if (downloadList.size>0) {
                    findViewById<ViewPager>(R.id.view_pager).currentItem=targetItem
                }
            }

        }


        // The MIME type goes with the path to shareFile; videos and images have fixed types.
        findViewById<LinearLayout>(R.id.sharefile).setOnClickListener {
            if (intent.getStringExtra("tag") == "video") {
                shareFile(this,
                    allVideoList[findViewById<ViewPager>(R.id.view_pager).currentItem],
                    "video/mp4",
                    "Send video via:"
                )
            } else if (intent.getStringExtra("tag") == "image") {
                shareFile(this,
                    allImagList[findViewById<ViewPager>(R.id.view_pager).currentItem],
                    "image/jpeg",
                    "Send Image via:"
                )
            } else if (intent.getStringExtra("tag") == "download") {
                // The type is guessed from the path: ".../status_a.mp4" gives video/mp4, and
                // ".../status_a.jpg" gives image/jpeg. Because contains is used, ".mp4" anywhere
                // in the path counts.
                val typefile = if (downloadList[findViewById<ViewPager>(R.id.view_pager).currentItem].contains(
                        ".mp4"
                    )) {
                    "video/mp4"
                } else {
                    "image/jpeg"
                }
                // The chooser title is the image text even when a video is shared.
                shareFile(this,
                    downloadList[findViewById<ViewPager>(R.id.view_pager).currentItem],
                    typefile,
                    "Send Image via:"
                )
            }
        }

        // Checked once in onCreate, so installing or removing the app while this screen is open
        // has no effect until the activity is created again.
        val isWhatsaapAppInstalled = appInstalledOrNot("com.whatsapp")
        findViewById<LinearLayout>(R.id.action_whatsapp).setOnClickListener {
            if (isWhatsaapAppInstalled) {
                if (intent.getStringExtra("tag") == "video") {
                    Repostfile(
                        this,
                        allVideoList[findViewById<ViewPager>(R.id.view_pager).currentItem],
                        "video/mp4"
                    )
                } else if (intent.getStringExtra("tag") == "image") {
                    Repostfile(
                        this,
                        allImagList[findViewById<ViewPager>(R.id.view_pager).currentItem],
                        "image/jpeg"
                    )
                } else if (intent.getStringExtra("tag") == "download") {
                    val typefile =
                        if (downloadList[findViewById<ViewPager>(R.id.view_pager).currentItem].contains(
                                ".mp4"
                            )
                        ) {
                            "video/mp4"
                        } else {
                            "image/jpeg"
                        }
                    Repostfile(
                        this,
                        downloadList[findViewById<ViewPager>(R.id.view_pager).currentItem],
                        typefile
                    )
                }

            } else {
                // Shown instead of reposting when the package lookup at creation failed.
                Toast.makeText(
                    this,
                    "Whatsaap not installed",
                    Toast.LENGTH_SHORT
                ).show()
            }

        }


    }

    /**
     * Returns true when the package manager finds the package and false on NameNotFoundException.
     * Any other exception propagates.
     */
    private fun appInstalledOrNot(uri: String): Boolean {
        val pm = packageManager
        return try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }


    }

    /**
     * The toolbar's up arrow closes the screen as Back does; other items go to the default
     * handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Immersive mode is applied again each time the window regains focus, for example after the
     * save dialog closes.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            hideSystemUI()
        }
    }

    /**
     * Only layout flags are set; the system bars stay visible.
     */
    private fun showSystemUI() {
        window!!.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
    }

    private fun hideSystemUI() {
        // Enables sticky immersive mode.
        window!!.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                // Set the content to appear under the system bars so that the
                // content doesn't resize when the system bars hide and show.
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                // Hide the nav bar and status bar
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN)
    }



    /**
     * The saved name is the text after the last slash. For ".../abc.jpg" it becomes
     * "status_abc.jpg" in the fixed folder, so saving the same file twice targets the same path.
     */
    fun Downloadfiles(filepath:String){
        val file=File(filepath)
        //Save Status
        val nameWithExtension= file.path
        // With no slash, lastIndexOf gives -1, so startIndex is 0 and the whole path is the name.
        var startIndex = nameWithExtension.lastIndexOf("/") + 1 // +1 to start after the slash
        var name = nameWithExtension.substring(startIndex)

        val rootPath =
            Environment.getExternalStorageDirectory().absolutePath + File.separator + "SqareStatus"
        val savepath =
            File(rootPath).absolutePath + File.separator + "status_$name"
        // The dialog and its timed progress start before the copy is launched and are not tied to
        // its completion. A reused dialog starts again from its waiting state.
        dialog.findViewById<AppCompatButton>(R.id.action_done).visibility = View.GONE
        dialog.findViewById<CustTextView>(R.id.download_state).text = getString(R.string.downloadTxt)
        dialog.show()
        dialog_progress()
        // The source and target paths are passed in that order. The callback reloads the download
        // list through GetDownloadStatus and shows a toast.
        DownloadStatus(
            object : SaveStatus {
                override fun onSavedStatus() {

                    Log.e("file", "Download Succefully")
                    GetDownloadStatus()
                    Toast.makeText(this@PreviewActivity, "Status Save Succefully", Toast.LENGTH_LONG)
                        .show()
                }
            }
        ).execute(nameWithExtension, savepath)




    }


    /**
     * Must run before Downloadfiles or dialog_progress, because both use the lateinit dialog.
     */
    fun DownloadDialog() {
        dialog= Dialog(this)
        dialog.setContentView(R.layout.dailog_download)
        dialog.window?.setBackgroundDrawableResource(R.color.dialogbg)
        dialog.setCanceledOnTouchOutside(false)
        // Back may dismiss the dialog, but a touch outside may not; Back resumes the player as the
        // done button does.
        dialog.setCancelable(true)
        // Back only resumes the player; the player state is not read here, unlike the done button.
        dialog.setOnCancelListener {
            if (player != null) {
                player!!.playWhenReady = true
            }
        }
        // The native ad is loaded once into the dialog's container and kept for every later
        // showing.
        GetAdsNative(AD_NAME, dialog.findViewById(R.id.ad_container))
        // The done button is hidden until dialog_progress finishes, so the dialog can only be
        // closed early with Back.
        dialog.findViewById<AppCompatButton>(R.id.action_done).setOnClickListener {
            dialog.dismiss()
            if (player != null) {
                player!!.playWhenReady = true
                player!!.playbackState
            }
        }
        val window = dialog.window
        // Fills the screen, and FLAG_FULLSCREEN hides the status bar while it is shown.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window?.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
    }

    /**
     * Progress starts at 1 and gains 10 every 200 ms: 11, 21 and so on up to 101 after ten ticks.
     * The next tick finds it at least 100 and shows the completed state, about 2.3 s after the
     * call.
     */
    fun dialog_progress() {
        var progressStatus = 1
        // The no-argument Handler uses the calling thread's looper, the main thread here, so the
        // runnable may touch the dialog's views.
        val timeHandler = Handler()
        // Each call has its own counter, so a second save starts again from 1 while the bar keeps
        // its old value until the first tick.
        val timeRunnable = object : Runnable {
            override fun run() {
                if (progressStatus < 100) {
                    progressStatus += 10
                    (dialog.findViewById(R.id.progressBar) as ProgressBar).progress = progressStatus
                    timeHandler.postDelayed(this, 200)
                }else{
                    (dialog.findViewById(R.id.download_state) as CustTextView).text = "Download Complate."
                    (dialog.findViewById(R.id.action_done) as AppCompatButton).visibility = View.VISIBLE
                }
            }
        }
        // Waits 100 ms and then another 200 ms before the first tick.
        Handler().postDelayed({
            timeHandler.postDelayed(timeRunnable, 200)
        }, 100)
    }

}
