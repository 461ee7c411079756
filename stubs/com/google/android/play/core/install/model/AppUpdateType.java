// Stand-in for Play Core in-app updates (com.google.android.play.core), written for this project
// from its callers. A version is served by Maven Central, but the real library asks the Play Store,
// which these machines do not have.
package com.google.android.play.core.install.model;

/** Update type values (the real library's numbers). */
public final class AppUpdateType {

    public static final int FLEXIBLE = 0;

    private AppUpdateType() {
    }
}
