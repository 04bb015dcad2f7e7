// Stand-in for NewbieGuide (com.app.hubert.guide), which is not served on Maven Central. Written
// from the app's calls: a dimmed overlay over the activity that leaves chosen views lit.
package com.app.hubert.guide.model;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** One screen of a guide: the views it lights and how the rest is dimmed. */
public class GuidePage {
    public static final class HighLight {
        public final View view;
        public final HighlightOptions options;

        HighLight(View view, HighlightOptions options) {
            this.view = view;
            this.options = options;
        }
    }

    private final List<HighLight> highLights = new ArrayList<>();
    private int backgroundColor = 0xb2000000;
    private boolean everywhereCancelable = true;

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    public GuidePage addHighLightWithOptions(View view, HighlightOptions options) {
        highLights.add(new HighLight(view, options));
        return this;
    }

    public GuidePage setBackgroundColor(int color) {
        this.backgroundColor = color;
        return this;
    }

    /** A tap outside the lit areas ends the guide. */
    public GuidePage setEverywhereCancelable(boolean cancelable) {
        this.everywhereCancelable = cancelable;
        return this;
    }

    public List<HighLight> getHighLights() {
        return highLights;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public boolean isEverywhereCancelable() {
        return everywhereCancelable;
    }
}
