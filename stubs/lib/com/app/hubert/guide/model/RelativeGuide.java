// Stand-in for NewbieGuide (com.app.hubert.guide), which is not served on Maven Central. Written
// from the app's calls: a dimmed overlay over the activity that leaves chosen views lit.
package com.app.hubert.guide.model;

import android.view.View;

import com.app.hubert.guide.core.Controller;

/** A layout placed above a highlighted view: the app passes Gravity.TOP, the one side served. */
public class RelativeGuide {
    public final int layout;
    /** The gap between the highlighted view and the layout, in pixels. */
    public final int padding;

    public RelativeGuide(int layout, int gravity, int padding) {
        this.layout = layout;
        this.padding = padding;
    }

    /** Called once the layout is inflated and shown. */
    public void onLayoutInflated(View view, Controller controller) {
    }
}
