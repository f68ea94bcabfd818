package com.velrifen.whatsstatus.Customs

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Environment

import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.gms.ads.InterstitialAd

import java.io.File

/** The ad network that the remote config names: "Google", "Facebook", or none. */
var AD_NAME: String = ""

/** How many interstitials the remote config allows. */
var AD_COUNT: Int = 0

/** The interstitial that the splash screen requested. */
var admob_interstitialAd: InterstitialAd? = null

/** The video player of the page that plays now; a new page's player replaces it. */
var player: SimpleExoPlayer? = null

const val READ_PERMISSION_CODE = 101

// One list each for the app's life: the grids and the preview pages keep these instances, so a
// reload refills them in place.
@JvmField val allImagList = ArrayList<String>()
@JvmField val allVideoList = ArrayList<String>()
@JvmField val downloadList = ArrayList<String>()

fun getAllImagList(): ArrayList<String> = allImagList
fun getAllVideoList(): ArrayList<String> = allVideoList
fun getDownloadList(): ArrayList<String> = downloadList

private val pictureTypes = setOf("jpg", "jpeg", "png", "gif", "webp", "bmp")

/** The files of a folder, oldest first; none when the folder is missing. */
private fun listFolder(folder: String): List<File> =
    (File(Environment.getExternalStorageDirectory(), folder).listFiles() ?: emptyArray())
        .filter { it.isFile }
        .sortedWith(compareBy({ it.lastModified() }, { it.name }))

/**
 * Reloads the video (.mp4) and picture statuses that the messaging app leaves in its statuses
 * folder, and the saved copies with them.
 */
fun GetWhatsaapStatus() {
    val statuses = listFolder("WhatsApp/Media/.Statuses")
    allVideoList.clear()
    allVideoList.addAll(statuses.filter { it.extension.equals("mp4", true) }.map { it.absolutePath })
    allImagList.clear()
    allImagList.addAll(statuses.filter { it.extension.lowercase() in pictureTypes }.map { it.absolutePath })
    GetDownloadStatus()
}

/** Reloads the saved copies from the SqareStatus folder, which both save paths write. */
fun GetDownloadStatus() {
    downloadList.clear()
    downloadList.addAll(listFolder("SqareStatus").map { it.absolutePath })
}

fun hasPermissions(context: Context, permissions: Array<String>): Boolean =
    permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }

private fun sendIntent(activity: Activity, path: String, type: String): Intent =
    Intent(Intent.ACTION_SEND)
        .setType(type)
        .putExtra(Intent.EXTRA_STREAM,
            FileProvider.getUriForFile(activity, "com.velrifen.whatsstatus.status", File(path)))
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

/** Offers one file to any app that takes its type, through a chooser titled title. */
fun shareFile(activity: Activity, path: String, type: String, title: String) {
    activity.startActivity(Intent.createChooser(sendIntent(activity, path, type), title))
}

/** Sends one file to the messaging app alone. */
fun Repostfile(activity: Activity, path: String, type: String) {
    activity.startActivity(Intent.createChooser(sendIntent(activity, path, type).setPackage("com.whatsapp"), "Share Image"))
}
