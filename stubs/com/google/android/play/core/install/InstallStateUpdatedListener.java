// App-store stand-in for Play Core in-app updates, which no registry here serves: there is never an update.
package com.google.android.play.core.install;

/** Hears how an update's install goes. */
public interface InstallStateUpdatedListener {
    void onStateUpdate(InstallState state);
}
