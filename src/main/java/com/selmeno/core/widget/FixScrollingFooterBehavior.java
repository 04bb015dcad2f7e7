/*
 * Keeps a child that scrolls under an AppBarLayout padded at the bottom by the part of the app bar
 * still on screen, so the child's last content is not hidden. The padding is recomputed on every
 * dependency change.
 */
package com.selmeno.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class FixScrollingFooterBehavior extends AppBarLayout.ScrollingViewBehavior {

    private AppBarLayout appBarLayout;

    public FixScrollingFooterBehavior() {
    }

    public FixScrollingFooterBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private int calculateBottomPadding(AppBarLayout abl) {
        // Example: a scroll range of 200 with the bar fully expanded (top 0) gives 200; fully
        // collapsed (top -200) gives 0.
        return abl.getTotalScrollRange() + abl.getTop();
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        if (appBarLayout == null) {
            // The first dependency passed in is cached and reused on every later call.
            appBarLayout = (AppBarLayout) dependency;
        }
        boolean dependentViewChanged = super.onDependentViewChanged(parent, child, dependency);
        int paddingBottom = calculateBottomPadding(appBarLayout);
        boolean paddingChanged = paddingBottom != child.getPaddingBottom();
        if (paddingChanged) {
            child.setPadding(child.getPaddingLeft(), child.getPaddingTop(), child.getPaddingRight(), paddingBottom);
            child.requestLayout();
        }
        // Returning true when either the base offset or the padding changed makes
        // CoordinatorLayout treat the child as moved.
        return paddingChanged || dependentViewChanged;
    }
}
