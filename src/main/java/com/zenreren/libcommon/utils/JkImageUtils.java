package com.zenreren.libcommon.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class JkImageUtils {

    /** Draws a view that is on screen, at its laid-out size. */
    public static Bitmap getViewBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Draws a view that is not attached: measures it at the screen's width, lays it out, draws it. */
    public static Bitmap getViewLayoutBitmap(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(JkPixUtils.getScreenWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return getViewBitmap(view);
    }
}
