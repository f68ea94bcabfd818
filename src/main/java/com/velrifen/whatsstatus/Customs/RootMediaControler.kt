/*
 * Declares one callback that passes a Boolean pause flag to implementers.
 */
package com.velrifen.whatsstatus.Customs

interface RootMediaControler {
    fun onPause(isPause: Boolean)
}
