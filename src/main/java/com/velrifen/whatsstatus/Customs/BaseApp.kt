package com.velrifen.whatsstatus.Customs

import android.app.Application

/**
 * The application; appInstant gives its context to code that has no activity at hand.
 */
class BaseApp : Application() {
    override fun onCreate() {
        super.onCreate()
        appInstant = this
    }

    companion object {
        lateinit var appInstant: BaseApp
    }
}
