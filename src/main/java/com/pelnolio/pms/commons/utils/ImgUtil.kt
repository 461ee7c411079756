/*
 * Decodes image files into bitmaps scaled to a target size and shrinks oversized image files in
 * place. getBitmap and reduceFileSize both read the file twice. The first pass reads only the
 * bounds to get the pixel size, a power-of-two sample factor is chosen from that size, and the
 * second pass decodes at that factor. reduceFileSize then overwrites the source file with the JPEG
 * re-encoding.
 */
package com.pelnolio.pms.commons.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import kotlin.math.ln
import kotlin.math.max
import kotlin.math.pow

object ImgUtil {
    /**
     * Returns null for a missing file or on IOException. Otherwise it returns the decoded bitmap,
     * which can itself be null if the stream does not decode.
     */
    fun getBitmap(file: File, requiredSize: Int): Bitmap? {
        if (!file.exists()) return null

        try {
            //Decode image size
            val o = BitmapFactory.Options()
            // In bounds-only mode only outWidth and outHeight are filled and no pixels are
            // allocated, which is why the stream is opened again for the real decode.
            o.inJustDecodeBounds = true
            var inputStream = getInputStream(file)

            BitmapFactory.decodeStream(inputStream, null, o)
            inputStream.close()

            var scale = 1
            if (o.outHeight > requiredSize || o.outWidth > requiredSize) {
                // The exponent is log base 2 of largest side divided by requiredSize, rounded to
                // the nearest integer. A largest side of 800 with requiredSize 100 gives 3 and
                // scale 8. A side of 600 gives 2.58, which also rounds to 3 and scale 8.
                scale = 2.0.pow(
                    Math.round(
                        ln(requiredSize / max(o.outHeight, o.outWidth).toDouble())
                                / ln(0.5)
                    ).toDouble()
                ).toInt()
            }

            //Decode with inSampleSize
            val options = BitmapFactory.Options()
            options.inSampleSize = scale
            inputStream = getInputStream(file)
            val bitmap = BitmapFactory.decodeStream(inputStream, null, options)
            inputStream.close()
            return bitmap
        } catch (e: IOException) {
            Log.e(ImgUtil::class.java.simpleName, e.message, e)
            return null
        }
    }

    @Throws(FileNotFoundException::class)
    private fun getInputStream(file: File): InputStream {
        return FileInputStream(file)
    }

    // save signature passed as signBmp param into ByteArrayOutputStream
    fun saveBitmapIntoByteArrayOutputStream(signBmp: Bitmap, stream: ByteArrayOutputStream): Boolean {
        // Writes a quality 100 JPEG into the stream and returns the success flag from compress.
        return signBmp.compress(Bitmap.CompressFormat.JPEG, 100, stream)
    }

    // Downscales the image and rewrites the file as JPEG when it exceeds the given size
    fun reduceFileSize(file: File, maximumSizeInMB: Double): File? {
        var selectedBitmap: Bitmap
        // A file at or under the limit is returned untouched; its length is converted with
        // FileUtil.getSizeInMB.
        if (FileUtil.getSizeInMB(file.length()) <= maximumSizeInMB) {
            return file
        } else if (FileUtil.getSizeInMB(file.length()) > maximumSizeInMB) {
            try {
                val o = BitmapFactory.Options()
                o.inJustDecodeBounds = true
                o.inSampleSize = 2
                var `is` = FileInputStream(file)
                BitmapFactory.decodeStream(`is`, null, o)
                `is`.close()

                var scale = 1
                // Doubles scale while both halved sides stay at least 400. A 3000 by 2000 image
                // goes to scale 2, then 4, and stops there because 3000/4/2 is 375, so it decodes
                // at 750 by 500.
                while ((o.outWidth / scale / 2 >= 400) && (o.outHeight / scale / 2 >= 400)) {
                    scale *= 2
                }

                val options = BitmapFactory.Options()
                options.inSampleSize = scale
                `is` = FileInputStream(file)
                selectedBitmap = BitmapFactory.decodeStream(`is`, null, options)
                    ?: throw NullPointerException("selectedBitmap var cannot be null")
                `is`.close()

                file.createNewFile()
                val fos = FileOutputStream(file)
                // use closes the stream. The file's bytes are replaced by JPEG data whatever
                // format it held before.
                fos.use { selectedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }

                return file
            } catch (e: NullPointerException) {
                Log.e(this.javaClass.simpleName, e.message.toString())
            } catch (e: FileNotFoundException) {
                Log.e(this.javaClass.simpleName, e.message.toString())
            } catch (e: IOException) {
                Log.e(this.javaClass.simpleName, e.message.toString())
            }

        }
        // Reached after a logged exception, giving null.
        return null
    }
}
