/*
 * Builds the signature pad's background: a bitmap sized from signHeight and RATIO, filled with the
 * background color and covered by a diagonal watermark of the current epoch-millisecond timestamp
 * repeated along rotated lines. The companion object holds shared mutable state, strokeWidth and
 * signHeight, that createBackgroundBitmap writes and createPaint and loadLocalImage read. As a
 * result, createPaint sees the density-based stroke width only after a background has been built.
 * loadLocalImage scales a stored image to the same height.
 */
package br.com.pelnolio.pms.ui.components.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.Log

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color

import com.pelnolio.pms.commons.utils.DeviceUtil
import com.pelnolio.pms.commons.utils.ImgUtil

import java.io.File
import java.io.FileNotFoundException

import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId

class SignatureSignViewHelper {

    companion object {
        var strokeWidth: Int = 1
        var signHeight: Int = 400

        fun createBackgroundBitmap(context: Context, paint: Paint): Bitmap {
            // One dp in pixels plus one; on a 2x density screen that is 3 px, and it reaches a
            // paint only through a later createPaint call.
            strokeWidth = DeviceUtil.convertDpToPixel(1f, context).toInt() + 1

            // With the default height of 400 and RATIO of 1.5, this gives a 600 px wide bitmap.
            val signWidth = (RATIO * signHeight).toInt()

            val bgCanvas = Canvas()
            val bgPaint = Paint()

            val bgBitmap = Bitmap.createBitmap(signWidth, signHeight, Bitmap.Config.ARGB_8888)
            bgCanvas.setBitmap(bgBitmap)
            bgPaint.color = context.color(R.color.signature_background)
            bgCanvas.drawPaint(bgPaint)
            bgCanvas.drawBitmap(bgBitmap, 0f, 0f, paint)


            // The caller's paint is reconfigured for filled watermark text, so it no longer has
            // the stroke style that createPaint gave it.
            paint.apply {
                style = Paint.Style.FILL
                textSize = 26f
                color = context.color(R.color.watermark)
            }

            val dateStamp = LocalDateTime.now().atZone(ZoneId.systemDefault()).toInstant().toEpochMilli().toString()
            val background = buildBackgroundText(dateStamp)

            creatingBackground(bgCanvas, signHeight, signWidth, background, paint)

            return bgBitmap
        }

        // Draws the message repeatedly along a rotated canvas as a diagonal watermark
        private fun creatingBackground(bgCanvas: Canvas, height: Int, width: Int, message: String, paint: Paint) {
            val bounds = Rect()
            // Shifting by the negated height and width and then rotating about (width, height)
            // tilts the text 35 degrees counter-clockwise; bounds is an empty Rect, so its centers
            // add zero.
            bgCanvas.translate(-height.toFloat(), -width.toFloat())
            bgCanvas.rotate(-35f, bounds.exactCenterX() + width, bounds.exactCenterY() + height)

            // With a height of 400, x runs from -3200 up to 6380 in steps of 20, which gives 480
            // lines of text, each 40 px lower than the one before.
            var y = -height
            var x = -4 * height * 2

            while (x < 4 * height * 4) {
                bgCanvas.drawText(message, (x).toFloat(), (y).toFloat(), paint)
                x += 20
                y += 40
            }
        }

        fun createPaint(context: Context): Paint {
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            paint.color = context.color(R.color.watermark)
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = strokeWidth.toFloat()
            return paint
        }

        /**
         * Returns the text 41 times over: one copy from the builder plus one append for each pass
         * while i runs from 1 to 40.
         */
        private fun buildBackgroundText(text: String): String {
            var result = StringBuilder(text)
            var i = 0
            while (true) {
                i++
                result.append(text)
                if (i > 39)
                    break
            }
            return result.toString()
        }

        /**
         * When the file is missing, this logs the error and returns null; any other exception
         * thrown by ImgUtil passes to the caller.
         */
        fun loadLocalImage(path: String): Bitmap? {
            try {
                val file = File(path)
                return ImgUtil.getBitmap(file, signHeight)
            } catch (e: FileNotFoundException) {
                Log.e("javaClass", e.message, e)
            }
            return null
        }
    }
}
