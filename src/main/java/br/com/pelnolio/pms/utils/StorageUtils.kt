package br.com.pelnolio.pms.utils

import android.os.Environment

import java.io.File

object StorageUtils {

    /**
     * The shared external storage root, or null while it is not mounted.
     */
    fun getExternalDir(): File? =
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            Environment.getExternalStorageDirectory()
        } else {
            null
        }

    /**
     * A file named name in dir; null when there is no dir.
     */
    fun getFile(dir: File?, name: String): File? = dir?.let { File(it, name) }
}
