// Stand-in for SpringView (com.liaoinstan.springview), which is not served on Maven Central.
// Written from the app's calls: a pull-to-refresh / pull-to-load-more container for one list.
package com.liaoinstan.springview.container;

import android.content.Context;

public class DefaultHeader extends TextDragHander {
    public DefaultHeader(Context context) {
        super(context, "下拉刷新", "松开刷新数据", "正在刷新...");
    }
}
