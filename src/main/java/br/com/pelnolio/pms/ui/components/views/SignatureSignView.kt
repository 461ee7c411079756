/*
 * Captures a finger-drawn signature. Touch events build a smoothed Path, and onDraw paints the
 * stored bitmap with that path on top. getDrawedImage merges the bitmap and path into a new
 * bitmap. That merged image goes to the onFinishDraw callback on each finger lift and on clear,
 * and it is saved in and restored from the instance-state Bundle. mBlankBitMap keeps the initial
 * background so that clearSignature can rebuild a blank bitmap.
 */
package br.com.pelnolio.pms.ui.components.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.os.Bundle
import android.os.Parcelable
import android.view.MotionEvent
import android.view.View

class SignatureSignView(
    context: Context
) : View(context) {

    private var mPaint: Paint = SignatureSignViewHelper.createPaint(context)
    /**
     * Never drawn on or replaced; it is the source for the blank bitmap in clearSignature.
     */
    private val mBlankBitMap: Bitmap = SignatureSignViewHelper.createBackgroundBitmap(context, mPaint)
    private var mBitmap: Bitmap = SignatureSignViewHelper.createBackgroundBitmap(context, mPaint)
    private var mPath: Path = Path()
    var curX: Float = 0f
    var curY: Float = 0f
    private var drawPoint: Boolean = false
    private var mOnDrawCallback: ((Bitmap) -> Unit)? = null

    init {
        setEmptySignatureState()
    }

    private fun setEmptySignatureState() {
        drawPoint = false
        isFocusable = true
    }

    fun onFinishDraw(mCallback: (Bitmap) -> Unit) {
        mOnDrawCallback = mCallback
    }

    fun clearSignature() {
        setEmptySignatureState()
        mPath.reset()
        mBitmap.recycle()
        // Scales the blank bitmap to the current view size. createScaledBitmap rejects a zero
        // width or height, so this needs the view to have been laid out.
        mBitmap = Bitmap.createScaledBitmap(mBlankBitMap, width, height, true)
        // Notifies the listener with the now-empty image.
        mOnDrawCallback?.invoke(getDrawedImage())
        invalidate()
    }

    fun getDrawedImage(): Bitmap {
        val bitmap = mBitmap.copy(Bitmap.Config.ARGB_8888, true)
        val canvas = Canvas(bitmap)
        canvas.drawBitmap(mBitmap, 0f, 0f, null)
        // The exported stroke width; onDraw sets its own width again before every frame.
        mPaint.strokeWidth = 2.4f
        canvas.drawPath(mPath, mPaint)
        return bitmap
    }

    override fun onSaveInstanceState(): Parcelable {
        val bundle = Bundle()
        // These keys must match the ones read in onRestoreInstanceState.
        bundle.putParcelable("super", super.onSaveInstanceState())
        bundle.putParcelable("img", getDrawedImage())
        return bundle
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is Bundle) {
            super.onRestoreInstanceState(state.getParcelable("super"))
            state.getParcelable<Bitmap>("img")?.let {
                // The saved image already contains the strokes, so the path is cleared to avoid
                // drawing them twice.
                mPath.reset()
                mBitmap = it
                invalidate()
            }
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Stretches the current drawing to the new size rather than discarding it; zero sizes are
        // skipped because createScaledBitmap rejects them.
        if (w > 0 && h > 0) mBitmap = Bitmap.createScaledBitmap(mBitmap, w, h, true)
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawBitmap(mBitmap, 0f, 0f, mPaint)
        mPaint.style = Paint.Style.STROKE
        mPaint.strokeWidth = SignatureSignViewHelper.strokeWidth.toFloat()
        mPaint.color = Color.BLACK
        canvas.drawPath(mPath, mPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val xPos: Float = event.x
        val yPos: Float = event.y
        when (event.action) {
            MotionEvent.ACTION_DOWN -> touchDown(xPos, yPos)
            MotionEvent.ACTION_MOVE -> touchMove(xPos, yPos)
            MotionEvent.ACTION_UP -> touchUp()
        }
        invalidate()
        // Stops parent views such as scroll containers from taking over the gesture mid-stroke.
        parent.requestDisallowInterceptTouchEvent(true)
        return true
    }

    /**
     * Replays a gesture from raw values without a MotionEvent; unlike onTouchEvent, it does not
     * block parent interception.
     */
    fun touch(action: Int, xPos: Float, yPos: Float) {
        when (action) {
            MotionEvent.ACTION_DOWN -> touchDown(xPos, yPos)
            MotionEvent.ACTION_MOVE -> touchMove(xPos, yPos)
            MotionEvent.ACTION_UP -> touchUp()
        }
        invalidate()
    }

    private fun touchDown(xPos: Float, yPos: Float) {
        // Marks a possible tap. Any move clears the mark, so only a down and up with no move adds
        // a dot.
        drawPoint = true
        mPath.moveTo(xPos, yPos)
        curX = xPos
        curY = yPos
    }

    private fun touchMove(xPos: Float, yPos: Float) {
        drawPoint = false
        val dx: Float = Math.abs(xPos - curX)
        val dy: Float = Math.abs(yPos - curY)
        // Movement under 4px in both axes is ignored and curX/curY stay put. For example, from
        // (10,10), a move to (12,13) is dropped, while a move to (15,10) curves to the midpoint
        // (12.5,10).
        if (dx >= 4f || dy >= 4f) {
            mPath.quadTo(curX, curY, (xPos + curX) / 2, (yPos + curY) / 2)
            curX = xPos
            curY = yPos
        }
    }

    private fun touchUp() {
        if (drawPoint) {
            mPath.addCircle(curX, curY, 1f, Path.Direction.CW)
        }
        // Hands the listener a fresh merged bitmap after every lift, including single taps.
        mOnDrawCallback?.invoke(getDrawedImage())
    }

    fun signature(image: Bitmap) {
        // Replaces the bitmap that onDraw paints under the current path; the path itself is left
        // as is.
        mBitmap = image
    }
}
