// App-store stand-in for Play Core in-app updates, which no registry here serves: there is never an update.
package com.google.android.play.core.appupdate;

import android.content.Context;

/** Makes the update manager. */
public class AppUpdateManagerFactory {
    public static AppUpdateManager create(Context context) {
        return new AppUpdateManager();
    }
}
