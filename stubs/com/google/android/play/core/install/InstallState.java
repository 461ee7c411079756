// Stand-in for Play Core in-app updates (com.google.android.play.core), written for this project
// from its callers. A version is served by Maven Central, but the real library asks the Play Store,
// which these machines do not have.
package com.google.android.play.core.install;

/** The state of an update's install, as told to an InstallStateUpdatedListener. */
public final class InstallState {

    private final int installStatus;

    /** Made by AppUpdateManager; tests may make one too. */
    public InstallState(int installStatus) {
        this.installStatus = installStatus;
    }

    /** One of the InstallStatus values. */
    public int installStatus() {
        return installStatus;
    }
}
