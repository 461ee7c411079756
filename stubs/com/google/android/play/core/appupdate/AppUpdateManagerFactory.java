// Stand-in for Play Core in-app updates (com.google.android.play.core), written for this project
// from its callers. A version is served by Maven Central, but the real library asks the Play Store,
// which these machines do not have.
package com.google.android.play.core.appupdate;

import android.content.Context;

import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

public final class AppUpdateManagerFactory {

    // What every manager answers; only tests change it.
    static volatile int updateAvailability = UpdateAvailability.UPDATE_NOT_AVAILABLE;
    static volatile int installStatus = InstallStatus.UNKNOWN;

    private AppUpdateManagerFactory() {
    }

    /** A new manager. Unless a test said otherwise, it answers that no update is available. */
    public static AppUpdateManager create(Context context) {
        return new AppUpdateManager();
    }

    /**
     * For tests only: from now on every manager answers this UpdateAvailability and InstallStatus
     * (e.g. UPDATE_AVAILABLE and UNKNOWN, or UPDATE_NOT_AVAILABLE and DOWNLOADED). It lasts until
     * resetForTests, so a test that calls it must reset in its tear-down.
     */
    public static void setUpdateForTests(int updateAvailability, int installStatus) {
        AppUpdateManagerFactory.updateAvailability = updateAvailability;
        AppUpdateManagerFactory.installStatus = installStatus;
    }

    /** For tests only: back to "no update is available". */
    public static void resetForTests() {
        setUpdateForTests(UpdateAvailability.UPDATE_NOT_AVAILABLE, InstallStatus.UNKNOWN);
    }
}
