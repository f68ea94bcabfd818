package com.velrifen.whatsstatus.Customs

import android.media.MediaScannerConnection
import android.os.AsyncTask

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.nio.channels.FileChannel

/**
 * Copies a status file off the main thread. params[0] is the source path and params[1] is the
 * destination path.
 */
class DownloadStatus(private val saveStatus: SaveStatus) : AsyncTask<String, Int, String>() {

    override fun doInBackground(vararg params: String): String? {
        return saveStatus(File(params[0]), File(params[1]))
    }


    override fun onPostExecute(result: String?) {
        super.onPostExecute(result)
        // A failed copy is neither scanned nor reported. The destination is indexed so it shows up
        // in the gallery, and the callback fires only after the scan finishes.
        if (result == null) return
        MediaScannerConnection.scanFile(BaseApp.appInstant, arrayOf(result), null) { _, _ ->
            saveStatus.onSavedStatus()
        }
    }

    /**
     * Returns the destination path, or null when the copy failed.
     */
    private fun saveStatus(source: File, dest: File): String? {
        if (!dest.parentFile.exists()) {
            dest.parentFile.mkdirs()
        }
        if (!dest.exists()) {
            dest.createNewFile()
        }
        var input: FileChannel? = null
        var output: FileChannel? = null
        try {
            input = FileInputStream(source).channel
            output = FileOutputStream(dest).channel
            // transferFrom overwrites from offset 0 for the full source size in one call.
            output!!.transferFrom(input, 0, input.size())
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        } finally {
            input?.close()
            output?.close()
        }
        return dest.absolutePath
    }
}
