package br.com.pelnolio.pms.asyncs.synchronization

import com.evernote.android.job.Job
import com.evernote.android.job.JobCreator

/**
 * Creates the sync job for its tag
 */
class SyncJobCreator : JobCreator {
    /**
     * Other tags return null, so no job is created for them.
     */
    override fun create(tag: String): Job? = if (tag == DPMS_SYNC_JOB_TAG) DpmsSyncJob() else null
}
