// Stand-in for Play Core in-app updates (com.google.android.play.core), written for this project
// from its callers. A version is served by Maven Central, but the real library asks the Play Store,
// which these machines do not have.
package com.google.android.play.core.tasks;

/** The result of an asynchronous call; only success listeners are used by the app. */
public abstract class Task<ResultT> {

    /**
     * Adds a listener told the result on the main thread once the task succeeds (never during this
     * call). Returns this task.
     */
    public abstract Task<ResultT> addOnSuccessListener(OnSuccessListener<? super ResultT> listener);
}
