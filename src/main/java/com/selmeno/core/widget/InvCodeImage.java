/*
 * Shows an invite-code card: a fixed background image with a QR code image and a code string
 * painted on top. The placement comes from an InvCodeModel given to setInvCodeModel. The model's
 * background size becomes the view's measured size, and the view is shifted so that it is centred
 * on the screen width. Each draw pass scales the model's positions by the integer ratio of the
 * measured size to that background size, then paints the QR drawable and the text. The QR bitmap
 * loads asynchronously, and its callback triggers a fresh draw when it arrives.
 */
package com.selmeno.core.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.selmeno.core.R;
import com.selmeno.core.model.InvCodeModel;
import com.zenreren.libcommon.image.JkImageLoader;
import com.zenreren.libcommon.utils.JkLogUtils;
import com.zenreren.libcommon.utils.JkPixUtils;

public class InvCodeImage extends AppCompatImageView {

    private InvCodeModel mInvCodeModel;
    private Drawable mQrcode;
    private Paint mCodeTextPaint;
    private int measuredWidth;
    private int measuredHeight;
    private int widthWeight;
    private int heightWeight;

    public InvCodeImage(Context context) {
        this(context, null);
    }

    public InvCodeImage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InvCodeImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setImageDrawable(getResources().getDrawable(R.mipmap.ico_inv_code_bg));
        mCodeTextPaint = new Paint();
        // Drawing uses a software layer, which the path clipping and the draw filter in draw then
        // run on.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    private void drawInfo(Canvas canvas) {
        // Integer division truncates the ratio; for example, a measured width of 750 against a
        // model width of 375 gives 2, and 1000 against 375 also gives 2.
        widthWeight = measuredWidth / mInvCodeModel.getBgImgWidth();
        heightWeight = measuredHeight / mInvCodeModel.getBgImgHeight();

        Log.i("TAG", "widthWeight = " + widthWeight);
        Log.i("TAG", "heightWeight = " + heightWeight);

        if (mQrcode != null) {
            // Each bound is a model coordinate multiplied by the weight; for example, a left
            // margin of 40 and a width of 100 at a weight of 2 give a left of 80 and a right of
            // 280.
            mQrcode.setBounds(mInvCodeModel.getCodeImgMarginLeft() * widthWeight + 0,
                    mInvCodeModel.getCodeImgMarginTop() * heightWeight + 0,
                    (mInvCodeModel.getCodeImgMarginLeft() + mInvCodeModel.getCodeImgWidth()) * widthWeight + 0,
                    (mInvCodeModel.getCodeImgMarginTop() + mInvCodeModel.getCodeImgHeigth()) * heightWeight + 0);
            mQrcode.draw(canvas);
        }

        if (!TextUtils.isEmpty(mInvCodeModel.getCodeString())) {
            try {
                // Any exception from parsing the model's colour, including a missing value, falls
                // back to white.
                mCodeTextPaint.setColor(Color.parseColor(mInvCodeModel.getCodeColor()));
            } catch (Exception e) {
                mCodeTextPaint.setColor(Color.parseColor("#ffffff"));
            }
            mCodeTextPaint.setTextSize((float) mInvCodeModel.getCodeSize() * widthWeight);
            Paint.FontMetrics fm = mCodeTextPaint.getFontMetrics();
            // The ascent is negative and the descent positive, so with an ascent of -30 and a
            // descent of 8 the text's baseline sits 22 px below the scaled top margin.
            float baseline = -(fm.ascent + fm.descent);
            // The x position uses the paint's default alignment, so the text starts at the scaled
            // x value.
            canvas.drawText(mInvCodeModel.getCodeString(), mInvCodeModel.getCodeCenterHorizontalX() * widthWeight,
                    mInvCodeModel.getCodeMarginTop() * heightWeight + baseline, mCodeTextPaint);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Path path = new Path();
        // The view is clipped to its full canvas rectangle through a round-rect path before
        // anything is drawn.
        path.addRoundRect(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), JkPixUtils.dp2px(0), JkPixUtils.dp2px(0), Path.Direction.CW);
        canvas.clipPath(path, Region.Op.INTERSECT);
        // 抗锯齿
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        super.draw(canvas);

        // The zero checks stop drawInfo from dividing by a zero background size.
        if (mInvCodeModel != null && mInvCodeModel.getBgImgWidth() != 0 && mInvCodeModel.getBgImgHeight() != 0) {
            drawInfo(canvas);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A non-zero background size from the model replaces the size measured by the superclass;
        // before a model is set, the superclass's size stands.
        measuredHeight = (mInvCodeModel == null || mInvCodeModel.getBgImgHeight() == 0) ? getMeasuredHeight() : mInvCodeModel.getBgImgHeight();
        measuredWidth = (mInvCodeModel == null || mInvCodeModel.getBgImgWidth() == 0) ? getMeasuredWidth() : mInvCodeModel.getBgImgWidth();
        setMeasuredDimension(measuredWidth, measuredHeight);

        // Centres the view on the screen width; for example, a screen 1080 wide and a view 750
        // wide give a shift of 165.
        int x = (getResources().getDisplayMetrics().widthPixels - measuredWidth) / 2;
        setTranslationX(x);

        // The background drawable is stretched to exactly the chosen measured size.
        if (getDrawable() != null)
            getDrawable().setBounds(0, 0, measuredWidth, measuredHeight);
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        super.setImageDrawable(drawable);
    }

    public void setInvCodeModel(InvCodeModel aInvCodeModel) {
        // A null model is ignored, and the current model and QR image are kept.
        if (aInvCodeModel == null)
            return;
        mInvCodeModel = aInvCodeModel;
        // The previous model's QR image is not drawn with this one.
        mQrcode = null;
        if (!TextUtils.isEmpty(mInvCodeModel.getCodeImgUrl())) {
            JkImageLoader.getInstance().loadImageToBitmap(mInvCodeModel.getCodeImgUrl(), new JkImageLoader.IImageLoaderCallback() {
                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    JkLogUtils.i("TAG", "error");
                }

                @Override
                public void onResourceReady(Bitmap bitmap) {
                    // The callback only wraps the bitmap and posts a redraw; postInvalidate can be
                    // called off the UI thread. A load failure is only logged, so no QR image is
                    // drawn.
                    if (getContext() != null) {
                        mQrcode = new BitmapDrawable(getContext().getResources(), bitmap);
                        postInvalidate();
                    } else {
                        JkLogUtils.i("TAG", "context - null");
                    }
                }
            });
        }
        // Measures again for the model's background size, and redraws now so the code text shows
        // before the QR image arrives.
        requestLayout();
        postInvalidate();
    }
}
