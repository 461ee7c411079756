// Stand-in for Play Core in-app updates (com.google.android.play.core), written for this project
// from its callers. A version is served by Maven Central, but the real library asks the Play Store,
// which these machines do not have.
package com.google.android.play.core.tasks;

/** Told a Task's result when it succeeds. */
public interface OnSuccessListener<ResultT> {

    void onSuccess(ResultT result);
}
