// Stand-in for Play Core in-app updates (com.google.android.play.core), written for this project
// from its callers. A version is served by Maven Central, but the real library asks the Play Store,
// which these machines do not have.
package com.google.android.play.core.listener;

/** Told each new state. */
public interface StateUpdatedListener<StateT> {

    void onStateUpdate(StateT state);
}
