/*
 * Draws a centered 120x120 icon and then paints a translucent black pie sector over it, with a
 * sweep set by mAngle in degrees. mWidth and mHeight are refreshed in onSizeChanged. Nothing here
 * calls invalidate(), so whoever changes mAngle must trigger the redraw.
 */
package com.selmeno.core.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.graphics.withRotation
import androidx.core.graphics.withTranslation

import com.selmeno.core.R

class ChangeArtSourceButtonView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attributeSet, defStyleAttr) {
    var mRadius = 180f
    var mAngle = 0f
    var mWidth = 0f
    var mHeight = 0f
    private val mPaint: Paint = Paint().apply {
        style = Paint.Style.FILL
        color = Color.parseColor("#32000000")
    }
    private val mBitmap: Bitmap? = ResourcesCompat.getDrawable(
        resources, R.mipmap.ico_check_art_source, null
    )?.toBitmap(120, 120)

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mWidth = w.toFloat()
        mHeight = h.toFloat()
        mRadius = mWidth / 2
    }

    private fun drawCenterArc(canvas: Canvas) {
        canvas.withTranslation(mWidth / 2, mHeight / 2) {
            withRotation(-90f, 0f, 0f) {
                // Translating to the center and rotating by -90 puts the -90 start angle at the
                // left edge. The sweep then runs clockwise, so an mAngle of 90 shades the
                // upper-left quarter and 360 shades the whole oval, which fills the view bounds.
                drawArc(RectF(-mWidth / 2, -mHeight / 2, mWidth / 2, mHeight / 2), -90f, mAngle, true, mPaint)
            }
        }
    }

    private fun drawCenterBitmap(canvas: Canvas) {
        if (mBitmap != null) {
            // Half the bitmap size offsets the icon so its center meets the view's center; in a
            // 200-pixel-wide view, the 120-pixel icon starts at x 40.
            val bitmapWith = mBitmap.width / 2
            val bitmapHeight = mBitmap.height / 2
            canvas.drawBitmap(
                mBitmap,
                mWidth / 2 - bitmapWith,
                mHeight / 2 - bitmapHeight,
                null
            )
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (canvas != null) {
            drawCenterBitmap(canvas)
            drawCenterArc(canvas)
        }
    }

}
