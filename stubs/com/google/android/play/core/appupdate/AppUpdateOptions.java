// Stand-in for Play Core in-app updates (com.google.android.play.core), written for this project
// from its callers. A version is served by Maven Central, but the real library asks the Play Store,
// which these machines do not have.
package com.google.android.play.core.appupdate;

/** How to run an update flow: its AppUpdateType. */
public final class AppUpdateOptions {

    final int appUpdateType;

    private AppUpdateOptions(int appUpdateType) {
        this.appUpdateType = appUpdateType;
    }

    public static AppUpdateOptions defaultOptions(int appUpdateType) {
        return new AppUpdateOptions(appUpdateType);
    }
}
