// Stand-in for NewbieGuide (com.app.hubert.guide), which is not served on Maven Central. Written
// from the app's calls: a dimmed overlay over the activity that leaves chosen views lit.
package com.app.hubert.guide.core;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;

public class Builder {
    final Fragment fragment;
    String label;
    View anchor;
    int showCounts = 1;
    OnGuideChangedListener listener;
    GuidePage page;

    public Builder(Fragment fragment) {
        this.fragment = fragment;
    }

    /** The guide's name: the number of times it has been shown is kept under it. */
    public Builder setLabel(String label) {
        this.label = label;
        return this;
    }

    /** The view the overlay is added to (a ViewGroup); by default the activity's decor view. */
    public Builder anchor(View anchor) {
        this.anchor = anchor;
        return this;
    }

    /** How many times in all a guide with this label is shown (default 1). */
    public Builder setShowCounts(int count) {
        this.showCounts = count;
        return this;
    }

    public Builder setOnGuideChangedListener(OnGuideChangedListener listener) {
        this.listener = listener;
        return this;
    }

    /** The guide's page: the app adds one. */
    public Builder addGuidePage(GuidePage page) {
        this.page = page;
        return this;
    }

    public Controller show() {
        Controller controller = new Controller(this);
        controller.show();
        return controller;
    }
}
