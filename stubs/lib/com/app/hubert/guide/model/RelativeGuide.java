// Stand-in for NewbieGuide (com.app.hubert.guide), which is not served on Maven Central. Written
// from the app's calls: a dimmed overlay over the activity that leaves chosen views lit.
package com.app.hubert.guide.model;

import android.view.View;

import com.app.hubert.guide.core.Controller;

/** A layout placed next to a highlighted view: above it for Gravity.TOP, below for BOTTOM, etc. */
public class RelativeGuide {
    public final int layout;
    public final int gravity;
    /** The gap between the highlighted view and the layout, in pixels. */
    public final int padding;

    public RelativeGuide(int layout, int gravity, int padding) {
        this.layout = layout;
        this.gravity = gravity;
        this.padding = padding;
    }

    /** Called once the layout is inflated and shown. */
    public void onLayoutInflated(View view, Controller controller) {
    }
}
