/*
 * Defines a background job under a fixed tag. When it runs, it reports the current app state and
 * the run interval through AnswersUtils, then dispatches the syncAll action. The companion builds
 * a periodic request and first clears older jobs with the same tag.
 */
package br.com.pelnolio.pms.asyncs.synchronization

import android.util.Log

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.utils.AnswersUtils

import com.evernote.android.job.Job
import com.evernote.android.job.JobManager
import com.evernote.android.job.JobRequest
import com.pelnolio.pms.sync.models.AppState

import java.util.concurrent.TimeUnit

const val DPMS_SYNC_JOB_TAG = "com.pelnolio.dpms.dpmsSyncJob"

/**
 * Create a Job to execute the Sync process if Network is ON
 */
class DpmsSyncJob : Job() {

    /**
     * Returns SUCCESS on every run, whatever syncAll later does.
     */
    override fun onRunJob(params: Params): Result {
        val state = DpmsApplication.redukt.state
        AnswersUtils.sync(state, params.intervalMs)
        ActionCreator.instance.syncAll()
        return Result.SUCCESS
    }

    companion object {
        fun getJobRequest(): JobRequest {
            // Cancels every job with this tag first, so the request built here replaces earlier
            // periodic jobs rather than adding to them.
            cancel()
            return JobRequest.Builder(DPMS_SYNC_JOB_TAG)
                    .run {
                        // Runs every eight hours with a two-hour flex window. Because the
                        // requirements are enforced, a run also needs a connected network, battery
                        // not low and storage not low.
                        setPeriodic(
                                TimeUnit.HOURS.toMillis(8),
                                TimeUnit.HOURS.toMillis(2))
                    }
                    .setRequiredNetworkType(JobRequest.NetworkType.CONNECTED)
                    .setRequiresBatteryNotLow(true)
                    .setRequiresStorageNotLow(true)
                    .setRequiresDeviceIdle(false)
                    .setRequirementsEnforced(true)
                    .build()
        }

        fun cancel() {
            try {
                // instance() throws IllegalStateException before the JobManager is created, so
                // calling this early only logs a warning.
                JobManager.instance().cancelAllForTag(DPMS_SYNC_JOB_TAG)
            } catch (e: IllegalStateException) {
                Log.w(DpmsSyncJob::class.java.simpleName, "JobManager instance is not created", e)
            }
        }
    }
}
