// Stand-in for Play Core in-app updates (com.google.android.play.core), written for this project
// from its callers. A version is served by Maven Central, but the real library asks the Play Store,
// which these machines do not have.
package com.google.android.play.core.install;

import com.google.android.play.core.listener.StateUpdatedListener;

/** Told each change of an update's install status; see AppUpdateManager.registerListener. */
public interface InstallStateUpdatedListener extends StateUpdatedListener<InstallState> {
}
