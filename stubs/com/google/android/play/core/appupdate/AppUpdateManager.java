// Stand-in for Play Core in-app updates (com.google.android.play.core), written for this project
// from its callers. A version is served by Maven Central, but the real library asks the Play Store,
// which these machines do not have.
// The manager answers what AppUpdateManagerFactory holds (no update, unless a test set one),
// starts no real flow and installs nothing; it records the flows started and the completeUpdate
// calls, and tests can tell its listeners of an install status.
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.Task;

import java.util.ArrayList;
import java.util.List;

public class AppUpdateManager {

    private final List<InstallStateUpdatedListener> listeners = new ArrayList<>();
    private int startedUpdateFlows;
    private int completeUpdateCalls;

    AppUpdateManager() {
    }

    public void registerListener(InstallStateUpdatedListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void unregisterListener(InstallStateUpdatedListener listener) {
        listeners.remove(listener);
    }

    /** A task whose success listeners are told the current update info on the main thread. */
    public Task<AppUpdateInfo> getAppUpdateInfo() {
        final AppUpdateInfo info = new AppUpdateInfo(
                AppUpdateManagerFactory.updateAvailability, AppUpdateManagerFactory.installStatus);
        return new Task<AppUpdateInfo>() {
            @Override
            public Task<AppUpdateInfo> addOnSuccessListener(final OnSuccessListener<? super AppUpdateInfo> listener) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(info);
                    }
                });
                return this;
            }
        };
    }

    /**
     * Starts the update flow (here: only counts it) when info allows that update type. Returns
     * whether it started.
     */
    public boolean startUpdateFlowForResult(AppUpdateInfo appUpdateInfo, Activity activity,
                                            AppUpdateOptions options, int requestCode) {
        if (!appUpdateInfo.isUpdateTypeAllowed(options.appUpdateType)) return false;
        startedUpdateFlows++;
        return true;
    }

    /** Installs a downloaded update and restarts the app; here it is only counted. */
    public void completeUpdate() {
        completeUpdateCalls++;
    }

    // For tests.

    /** Tells every registered listener, at once, that the install status is now installStatus. */
    public void notifyInstallStatusForTests(int installStatus) {
        InstallState state = new InstallState(installStatus);
        for (InstallStateUpdatedListener listener : new ArrayList<>(listeners)) {
            listener.onStateUpdate(state);
        }
    }

    /** How many update flows startUpdateFlowForResult started. */
    public int getStartedUpdateFlowsForTests() {
        return startedUpdateFlows;
    }

    /** How many times completeUpdate was called. */
    public int getCompleteUpdateCallsForTests() {
        return completeUpdateCalls;
    }
}
