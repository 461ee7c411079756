/*
 * Resolves Android URIs to filesystem paths and writes image and byte files into app storage.
 * getPath picks a branch by document provider authority or by URI scheme. The downloads and media
 * branches build a content URI from the document id, and getDataColumn reads the "_data" column of
 * the first matching row. All members sit in a companion object, so they are called on the class
 * without an instance and share no state.
 */
package com.pelnolio.pms.commons.utils

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.util.Log
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

class FileUtil {
    companion object {

        /**
         * Document URIs are matched by authority. Any other authority, or an external storage
         * volume other than primary, falls through to null. Non-document URIs need a non-null
         * scheme: content URIs are queried directly and file URIs return their path.
         */
        fun getPath(context: Context, uri: Uri): String? {

            // DocumentProvider
            if (DocumentsContract.isDocumentUri(context, uri)) {
                // ExternalStorageProvider
                if (isExternalStorageDocument(uri)) {
                    // The id has the form "type:relative path", so "primary:DCIM/a.jpg" gives the
                    // external storage directory followed by "/DCIM/a.jpg".
                    val docId = DocumentsContract.getDocumentId(uri)
                    val split = docId.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    val type = split[0]
                    if (type.equals("primary", ignoreCase = true)) {
                        return Environment.getExternalStorageDirectory().toString() + "/" + split[1]
                    }
                } else if (isDownloadsDocument(uri)) { // DownloadsProvider
                    val id = DocumentsContract.getDocumentId(uri)
                    val contentUri = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"), id.toLongOrNull() ?: return null
                    )
                    return getDataColumn(context, contentUri, null, null)
                } else if (isMediaDocument(uri)) { // MediaProvider
                    val docId = DocumentsContract.getDocumentId(uri)
                    val split = docId.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    val type = split[0]
                    var contentUri: Uri? = null
                    // Only image, video and audio map to a MediaStore table; any other type leaves
                    // contentUri null and returns null.
                    when (type) {
                        "image" -> contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        "video" -> contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        "audio" -> contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    }
                    if (contentUri == null) return null
                    val selection = "_id=?"
                    // For "image:42" the row with _id 42 is selected from the images table.
                    val selectionArgs = arrayOf(split[1])
                    return getDataColumn(context, contentUri, selection, selectionArgs)
                }
            }  else if (uri.scheme!!.equals("content", ignoreCase = true)) {
                return getDataColumn(context, uri, null, null)
            } else if (uri.scheme!!.equals("file", ignoreCase = true)) {
                return uri.path
            }
            return null
        }

        /**
         * Returns the first row's value, or null when the query throws IllegalArgumentException,
         * when the cursor is null or empty, or when the column lookup fails.
         */
        private fun getDataColumn(context: Context, uri: Uri?, selection: String?, selectionArgs: Array<String>?): String? {
            var cursor: Cursor? = null
            val column = "_data"
            val projection = arrayOf(column)
            try {
                cursor = context.contentResolver.query(uri!!, projection, selection, selectionArgs, null)
            } catch (e:IllegalArgumentException) {
                Log.e(FileUtil::class.java.simpleName, "Exception at getDataColumn(): ", e)
                return null
            }

            try {
                if (cursor != null && cursor.moveToFirst()) {
                    val column_index = cursor.getColumnIndexOrThrow(column)
                    return cursor.getString(column_index)
                }
            } catch (e: IllegalArgumentException) {
                Log.e(FileUtil::class.java.simpleName, "Exception at getDataColumn(): ", e)
            } finally {
                // Closes the cursor on every path once the query has succeeded, including the
                // early return above.
                cursor?.close()
            }
            return null
        }

        private fun isExternalStorageDocument(uri: Uri): Boolean {
            return "com.android.externalstorage.documents" == uri.authority
        }

        private fun isDownloadsDocument(uri: Uri): Boolean {
            return "com.android.providers.downloads.documents" == uri.authority
        }

        private fun isMediaDocument(uri: Uri): Boolean {
            return "com.android.providers.media.documents" == uri.authority
        }

        /**
         * Decodes the source and writes a JPEG copy at quality 90, under the same name, into the
         * app's external Pictures directory, replacing any file already there. A source that
         * cannot be decoded throws NullPointerException.
         */
        fun createImageFile(context: Context, file: File): File {
            val options = BitmapFactory.Options()
            val bmp = BitmapFactory.decodeFile(file.absolutePath, options) // compressed
                ?: throw NullPointerException("Cannot decode image: " + file.name)

            val copy = File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), file.name)
            val fileOutputStream = FileOutputStream(copy)
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream)
            fileOutputStream.flush()
            fileOutputStream.close()

            return copy
        }

        @Throws(IOException::class)
        fun createImageFile(context: Context, filename: String): File {
            // Only builds the File object; nothing is created on disk.
            return File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), filename)
        }

        // saves passed file to the disk
        fun saveFileToDisk(file: File, bytes: ByteArray): Boolean {
            try {
                // use closes the stream even when write throws; any existing content of the file
                // is replaced.
                BufferedOutputStream(FileOutputStream(file)).use { bos ->
                    bos.write(bytes)
                    bos.flush()
                }
                return true
            } catch (e: FileNotFoundException) {
                Log.e(FileUtil::class.java.simpleName, "Exception at saveFileToDisk(): ", e)
            } catch (e: IOException) {
                Log.e(FileUtil::class.java.simpleName, "Exception at saveFileToDisk(): ", e)
            }
            return false
        }

        // returns size in MB amount
        fun getSizeInMB(sizeInBytes: Long) = (sizeInBytes / 1024.0) / 1024.0

        /**
         * Returns the text after the last slash, so "/a/b/c.jpg" gives "c.jpg".
         */
        fun getFileName(fileName: String?) = getFilePart(fileName, "/")

        /**
         * A null name gives null. A missing separator, or one only at index 0, gives an empty
         * string, so both "c.jpg" and "/c.jpg" give "".
         */
        fun getFilePart(fileName: String? = null, offset: String) = fileName?.let {
            val index = it.lastIndexOf(offset)
            if (index > 0) {
                fileName.substring(index + 1)
            } else ""
        }
    }
}
