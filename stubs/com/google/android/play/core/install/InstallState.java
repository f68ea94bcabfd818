// App-store stand-in for Play Core in-app updates, which no registry here serves: there is never an update.
package com.google.android.play.core.install;

/** Where an update's install stands. */
public class InstallState {
    private final int installStatus;

    public InstallState(int installStatus) {
        this.installStatus = installStatus;
    }

    public int installStatus() {
        return installStatus;
    }
}
