// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which is not served on Maven
// Central. Written from the app's calls: a tab strip of title views with an indicator line.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A rounded line at the bottom, under the selected title, that slides as the pages scroll. */
public class LinePagerIndicator extends View implements IPagerIndicator {
    /** A fixed width, centred under the title: the one mode served (the app passes 2). */
    public static final int MODE_EXACTLY = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ArgbEvaluator argb = new ArgbEvaluator();
    private final RectF line = new RectF();
    private List<PositionData> positions = new ArrayList<>();
    private List<Integer> colors = new ArrayList<>();
    private float lineHeight;
    private float lineWidth;
    private float roundRadius;

    public LinePagerIndicator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        lineHeight = 3 * density;
        lineWidth = 10 * density;
    }

    public void setMode(int mode) {
        // Only fixed width is accepted here; MagicIndicator also accepts its match-edge and
        // wrap-content modes.
        if (mode != MODE_EXACTLY) {
            throw new IllegalArgumentException("mode " + mode + " not supported.");
        }
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    /** One colour per page, or one for all. */
    public void setColors(Integer... colors) {
        this.colors = Arrays.asList(colors);
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        positions = dataList;
    }

    private float left(PositionData d) {
        return d.mLeft + (d.width() - lineWidth) / 2f;
    }

    private int colorAt(int index) {
        return colors.get(Math.min(index, colors.size() - 1));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positions == null || positions.isEmpty()) {
            return;
        }
        int last = positions.size() - 1;
        PositionData current = positions.get(Math.max(0, Math.min(position, last)));
        PositionData next = positions.get(Math.max(0, Math.min(position + 1, last)));
        line.left = left(current) + (left(next) - left(current)) * positionOffset;
        line.right = line.left + lineWidth;
        line.bottom = getHeight();
        line.top = getHeight() - lineHeight;
        if (!colors.isEmpty()) {
            // Past the last colour this stub keeps the last one; MagicIndicator takes the position
            // modulo the colour count, so with two colours page 2 gets the first colour.
            int from = colorAt(Math.max(0, position));
            int to = colorAt(Math.max(0, position + 1));
            paint.setColor((Integer) argb.evaluate(positionOffset, from, to));
        }
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(line, roundRadius, roundRadius, paint);
    }
}
