/*
 * Holds a CountDownLatch that is released according to the store's sync state. When the app state
 * is loaded and started, a signed-in user triggers polling, and any other user releases the latch
 * at once. After each async completion, a check one second later on the main thread releases the
 * latch only if the state no longer reports a sync. Both handlers do nothing until something
 * assigns a latch to countDownLatch.
 */
package br.com.pelnolio.pms.middlewares

import android.os.Handler
import android.os.Looper
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.asyncs.synchronization.DpmsSyncJob
import com.github.alsadex.redukt.actions.Action
import com.github.alsadex.redukt.middlewares.AfterAction
import com.github.alsadex.redukt.middlewares.BaseAnnotatedMiddleware
import com.github.alsadex.redukt.middlewares.BeforeAction
import com.pelnolio.pms.sync.models.AppState
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Calls the polling action when the app state is loaded and controls how the synchronizer
 * reacts to the asynchronous actions, releasing the [countDownLatch] once no sync is running.
 */
class SynchronizationMiddleware : BaseAnnotatedMiddleware<AppState>() {

    /**
     * Stays null until set from outside; while it is null, the APP_STATE_LOADED and
     * ASYNC_COMPLETED handlers return without acting.
     */
    var countDownLatch: CountDownLatch? = null
    private val handler = Handler(Looper.getMainLooper())
    /**
     * The default reads isSync again one second later and counts down only if it is false; a sync
     * still running leaves the latch unchanged for a later completion.
     */
    var asyncCompletedCallback: () -> Unit = {
        handler.postDelayed({
            if (!DpmsApplication.redukt.state.isSync) {
                countDownLatch?.countDown()
            }
        }, TimeUnit.SECONDS.toMillis(1))
    }

    @BeforeAction(action = "SCHEDULE_SYNC_JOB")
    fun scheduleDmpsSyncJob(state: AppState, action: Action<*>) {
        DpmsSyncJob.getJobRequest().scheduleAsync()
    }

    @AfterAction(action = "APP_STATE_LOADED")
    fun appStateLoaded(state: AppState, action: Action<*>) {
        if (countDownLatch == null) return

        if (DpmsApplication.redukt.state.stateStarted) {
            sync()
        }
    }

    @AfterAction(action = "ASYNC_COMPLETED")
    fun asyncCompleted(state: AppState, action: Action<*>) {
        if (countDownLatch == null) return

        asyncCompletedCallback.invoke()
    }

    private fun sync() {
        if (DpmsApplication.redukt.state.signedIn) {
            ActionCreator.instance.polling()

        } else {
            countDownLatch?.countDown()
        }
    }

}
