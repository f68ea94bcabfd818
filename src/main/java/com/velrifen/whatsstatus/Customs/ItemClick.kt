/*
 * Declares one no-argument callback, multipleClick, for implementers.
 */
package com.velrifen.whatsstatus.Customs

interface ItemClick {
    fun multipleClick()
}
