/*
 * Declares the callback DownloadStatus invokes after a copied file's media scan completes.
 */
package com.velrifen.whatsstatus.Customs

interface SaveStatus {
    fun onSavedStatus()
}
