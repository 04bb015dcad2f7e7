/*
 * Guide overlay that is placed relative to a highlighted view. After the base class inflates the
 * layout, it loads two network images into its two image views. The image URLs come from static
 * strings on MyApplication, and an image is loaded only when its string is non-empty. The layout
 * must contain the ids guide_image_01 and guide_image_02.
 */
package com.selmeno.core.widget;

import android.view.View;
import android.widget.ImageView;

import com.selmeno.core.R;
import com.selmeno.core.base.MyApplication;
import com.zenreren.libcommon.image.JkImageLoader;

import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.model.RelativeGuide;

public final class MyRelativeGuide extends RelativeGuide {
    public MyRelativeGuide(int layoutRes, int gravity, int padding) {
        super(layoutRes, gravity, padding);
    }
    @Override
    public void onLayoutInflated(View view, Controller controller) {
        // super runs first so the inflated layout is in place before the image views are looked
        // up.
        super.onLayoutInflated(view, controller);
        if (view != null) {
            ImageView ivTop = view.findViewById(R.id.guide_image_01);
            ImageView ivBottom = view.findViewById(R.id.guide_image_02);
            if (MyApplication.showArticleListGuideMaskTopPic.length() > 0) {
                JkImageLoader.getInstance().loadImageNet(ivTop, MyApplication.showArticleListGuideMaskTopPic);
            }
            if (MyApplication.showArticleListGuideMaskBottomPic.length() > 0) {
                JkImageLoader.getInstance().loadImageNet(ivBottom, MyApplication.showArticleListGuideMaskBottomPic);
            }
        }
    }
}
