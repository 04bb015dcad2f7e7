// Stand-in for NewbieGuide (com.app.hubert.guide), which is not served on Maven Central. Written
// from the app's calls: a dimmed overlay over the activity that leaves chosen views lit.
package com.app.hubert.guide.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.RelativeGuide;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a guide's page as an overlay on the anchor view (by default the activity's decor view),
 * and counts the showings per label in SharedPreferences.
 */
public class Controller {
    private static final String PREFS = "NewbieGuide";

    private final Builder builder;
    private GuideLayout current;
    private boolean showing;

    Controller(Builder builder) {
        this.builder = builder;
    }

    /** Shows the page, unless the label has been shown its number of times already. */
    public void show() {
        Activity activity = builder.fragment.getActivity();
        if (activity == null) {
            return;
        }
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (builder.label != null) {
            int shown = prefs.getInt(builder.label, 0);
            if (builder.showCounts > 0 && shown >= builder.showCounts) {
                return;
            }
            prefs.edit().putInt(builder.label, shown + 1).apply();
        }
        View anchor = builder.anchor != null ? builder.anchor : activity.getWindow().getDecorView();
        if (!(anchor instanceof ViewGroup)) {
            throw new IllegalArgumentException("the anchor must be a ViewGroup");
        }
        ViewGroup parent = (ViewGroup) anchor;
        showing = true;
        // Only the single page held by the builder is shown. NewbieGuide itself keeps every added
        // page and shows the next one when the current page is removed.
        current = new GuideLayout(parent.getContext(), builder.page);
        parent.addView(current, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        current.inflateGuides();
        if (builder.listener != null) {
            builder.listener.onShowed(this);
        }
    }

    /** Takes the guide off the screen. */
    public void remove() {
        if (!showing) {
            return;
        }
        showing = false;
        if (current != null && current.getParent() != null) {
            ((ViewGroup) current.getParent()).removeView(current);
        }
        current = null;
        if (builder.listener != null) {
            builder.listener.onRemoved(this);
        }
    }

    /** The page: the dimmed background with a hole per highlighted view, and the guide layouts. */
    @SuppressLint("ViewConstructor")
    private final class GuideLayout extends FrameLayout {
        private final GuidePage page;
        private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final List<View> guideViews = new ArrayList<>();

        GuideLayout(Context context, GuidePage page) {
            super(context);
            this.page = page;
            setWillNotDraw(false);
            setClickable(true);
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        void inflateGuides() {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            for (GuidePage.HighLight h : page.getHighLights()) {
                RelativeGuide guide = h.options == null ? null : h.options.relativeGuide;
                if (guide == null) {
                    continue;
                }
                View v = inflater.inflate(guide.layout, this, false);
                addView(v);
                guideViews.add(v);
                guide.onLayoutInflated(v, Controller.this);
            }
        }

        /** Where the highlighted view sits, in this layout's coordinates. */
        private Rect rectOf(View target) {
            int[] t = new int[2];
            int[] me = new int[2];
            target.getLocationInWindow(t);
            getLocationInWindow(me);
            int left = t[0] - me[0];
            int top = t[1] - me[1];
            return new Rect(left, top, left + target.getWidth(), top + target.getHeight());
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            super.onLayout(changed, l, t, r, b);
            int gi = 0;
            for (GuidePage.HighLight h : page.getHighLights()) {
                if (h.options == null || h.options.relativeGuide == null) {
                    continue;
                }
                // Above the highlighted view, the one side served (the app passes Gravity.TOP).
                View v = guideViews.get(gi++);
                int hgt = v.getMeasuredHeight();
                int top = rectOf(h.view).top - h.options.relativeGuide.padding - hgt;
                v.layout(v.getLeft(), top, v.getLeft() + v.getMeasuredWidth(), top + hgt);
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            canvas.drawColor(page.getBackgroundColor());
            for (GuidePage.HighLight h : page.getHighLights()) {
                canvas.drawRect(rectOf(h.view), clear);
            }
            canvas.restoreToCount(layer);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                for (GuidePage.HighLight h : page.getHighLights()) {
                    if (rectOf(h.view).contains(x, y)) {
                        if (h.options != null && h.options.onClickListener != null) {
                            h.options.onClickListener.onClick(h.view);
                        }
                        return true;
                    }
                }
                if (page.isEverywhereCancelable()) {
                    remove();
                }
            }
            return true;
        }
    }
}
