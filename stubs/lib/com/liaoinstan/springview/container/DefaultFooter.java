// Stand-in for SpringView (com.liaoinstan.springview), which is not served on Maven Central.
// Written from the app's calls: a pull-to-refresh / pull-to-load-more container for one list.
package com.liaoinstan.springview.container;

import android.content.Context;

public class DefaultFooter extends TextDragHander {
    public DefaultFooter(Context context) {
        super(context, "上拉加载更多", "松开载入更多", "正在加载...");
    }
}
