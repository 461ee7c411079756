// Stand-in for Play Core in-app updates (com.google.android.play.core), written for this project
// from its callers. A version is served by Maven Central, but the real library asks the Play Store,
// which these machines do not have.
package com.google.android.play.core.appupdate;

import com.google.android.play.core.install.model.UpdateAvailability;

/** What AppUpdateManager.getAppUpdateInfo answers about the update. */
public final class AppUpdateInfo {

    private final int updateAvailability;
    private final int installStatus;

    AppUpdateInfo(int updateAvailability, int installStatus) {
        this.updateAvailability = updateAvailability;
        this.installStatus = installStatus;
    }

    /** One of the UpdateAvailability values. */
    public int updateAvailability() {
        return updateAvailability;
    }

    /** One of the InstallStatus values. */
    public int installStatus() {
        return installStatus;
    }

    /** Whether an update of that AppUpdateType may start: any type, when one is available. */
    public boolean isUpdateTypeAllowed(int appUpdateType) {
        return updateAvailability == UpdateAvailability.UPDATE_AVAILABLE;
    }
}
