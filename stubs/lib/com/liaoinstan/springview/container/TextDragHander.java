// Stand-in for SpringView (com.liaoinstan.springview), which is not served on Maven Central.
// Written from the app's calls: a pull-to-refresh / pull-to-load-more container for one list.
package com.liaoinstan.springview.container;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.liaoinstan.springview.widget.SpringView;

/** A one-line text header or footer whose text follows the pull. */
abstract class TextDragHander implements SpringView.DragHander {
    private final android.content.Context context;
    private final String pullText;
    private final String releaseText;
    private final String busyText;
    private TextView view;

    TextDragHander(android.content.Context context, String pullText, String releaseText, String busyText) {
        this.context = context;
        this.pullText = pullText;
        this.releaseText = releaseText;
        this.busyText = busyText;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup parent) {
        view = new TextView(context);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setGravity(Gravity.CENTER);
        view.setText(pullText);
        return view;
    }

    @Override
    public void onLimitDes(View rootView, boolean reached) {
        if (view != null) {
            view.setText(reached ? releaseText : pullText);
        }
    }

    @Override
    public void onStartAnim() {
        if (view != null) {
            view.setText(busyText);
        }
    }

    @Override
    public void onFinishAnim() {
        if (view != null) {
            view.setText(pullText);
        }
    }
}
