/*
 * Inflates a bottom bar layout that has one centre image and four tab slots. Each slot is looked
 * up as a container, an image, a text view and a "barge" text view. Chained setters store a normal
 * and a pressed drawable and a label for each tab in fields. All four constructors funnel into the
 * three-argument one, so the views are looked up once, before any setter can be called.
 */
package com.selmeno.core.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

public class BottomBarLayout extends LinearLayout {


    /**
     * View references are filled by initView right after inflation; each stays null if its id is
     * missing from the inflated layout.
     */
    private ImageView mCenterTabImageView;
    private LinearLayout mTabLayoutView1;
    private LinearLayout mTabLayoutView2;
    private LinearLayout mTabLayoutView3;
    private LinearLayout mTabLayoutView4;
    private ImageView mTab01ImageView;
    private ImageView mTab02ImageView;
    private ImageView mTab03ImageView;
    private ImageView mTab04ImageView;
    /**
     * Per-tab drawables for the normal and pressed states; they are only stored when a setter is
     * called, and nothing in this class applies them to the image views.
     */
    private Drawable mTab01ImageNormal;
    private Drawable mTab02ImageNormal;
    private Drawable mTab03ImageNormal;
    private Drawable mTab04ImageNormal;
    private Drawable mTab01ImagePress;
    private Drawable mTab02ImagePress;
    private Drawable mTab03ImagePress;
    private Drawable mTab04ImagePress;
    private TextView mTab01TextView;
    private TextView mTab02TextView;
    private TextView mTab03TextView;
    private TextView mTab04TextView;
    /**
     * Text views found under the ids ending in _barge, one for each of the four tabs.
     */
    private TextView mTab01BargeView;
    private TextView mTab02BargeView;
    private TextView mTab03BargeView;
    private TextView mTab04BargeView;

    /**
     * Tab labels held by the setMenuNNText setters; each starts as null until its setter is
     * called.
     */
    private String mTab01Text;
    private String mTab02Text;
    private String mTab03Text;
    private String mTab04Text;

    /**
     * Normal and pressed text colours for each tab; as int fields they default to 0 until
     * assigned.
     */
    private int mTab01TextNormalColor;
    private int mTab02TextNormalColor;
    private int mTab03TextNormalColor;
    private int mTab04TextNormalColor;
    private int mTab01TextPressColor;
    private int mTab02TextPressColor;
    private int mTab03TextPressColor;
    private int mTab04TextPressColor;

    public BottomBarLayout(Context context) {
        this(context, null);
    }

    public BottomBarLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomBarLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initView must run after super so that this LinearLayout exists and can act as the parent
        // for the inflated children.
        initView(context);
    }

    private void initView(Context context) {
        // With this as the root, the inflated children are attached to this layout, and the
        // returned view is this layout itself. The lookups below therefore search this view's own
        // hierarchy.
        View v = LinearLayout.inflate(context, com.selmeno.core.R.layout.view_bottom_bar_layout, this);
        mCenterTabImageView = v.findViewById(com.selmeno.core.R.id.bottom_view_tab);
        mTabLayoutView1 = v.findViewById(com.selmeno.core.R.id.bottom_view_tab1);
        mTabLayoutView2 = v.findViewById(com.selmeno.core.R.id.bottom_view_tab2);
        mTabLayoutView3 = v.findViewById(com.selmeno.core.R.id.bottom_view_tab3);
        mTabLayoutView4 = v.findViewById(com.selmeno.core.R.id.bottom_view_tab4);
        mTab01ImageView = v.findViewById(com.selmeno.core.R.id.bottom_view_tab1_image);
        mTab02ImageView = v.findViewById(com.selmeno.core.R.id.bottom_view_tab2_image);
        mTab03ImageView = v.findViewById(com.selmeno.core.R.id.bottom_view_tab3_image);
        mTab04ImageView = v.findViewById(com.selmeno.core.R.id.bottom_view_tab4_image);
        mTab01BargeView = v.findViewById(com.selmeno.core.R.id.bottom_view_tab1_barge);
        mTab02BargeView = v.findViewById(com.selmeno.core.R.id.bottom_view_tab2_barge);
        mTab03BargeView = v.findViewById(com.selmeno.core.R.id.bottom_view_tab3_barge);
        mTab04BargeView = v.findViewById(com.selmeno.core.R.id.bottom_view_tab4_barge);
        mTab01TextView = v.findViewById(com.selmeno.core.R.id.bottom_view_tab1_text);
        mTab02TextView = v.findViewById(com.selmeno.core.R.id.bottom_view_tab2_text);
        mTab03TextView = v.findViewById(com.selmeno.core.R.id.bottom_view_tab3_text);
        mTab04TextView = v.findViewById(com.selmeno.core.R.id.bottom_view_tab4_text);
    }

    /**
     * Each setter returns this, so calls can be chained, for example
     * setMemu01NormalDrawable(a).setMemu01PressDrawable(b).setMenu01Text("Home").
     */
    public BottomBarLayout setMemu01NormalDrawable(Drawable drawable) {
        mTab01ImageNormal = drawable;
        return this;
    }

    public BottomBarLayout setMemu01PressDrawable(Drawable drawable) {
        mTab01ImagePress = drawable;
        return this;
    }

    public BottomBarLayout setMemu02NormalDrawable(Drawable drawable) {
        mTab02ImageNormal = drawable;
        return this;
    }

    public BottomBarLayout setMemu02PressDrawable(Drawable drawable) {
        mTab02ImagePress = drawable;
        return this;
    }

    public BottomBarLayout setMemu03NormalDrawable(Drawable drawable) {
        mTab03ImageNormal = drawable;
        return this;
    }

    public BottomBarLayout setMemu03PressDrawable(Drawable drawable) {
        mTab03ImagePress = drawable;
        return this;
    }

    public BottomBarLayout setMemu04NormalDrawable(Drawable drawable) {
        mTab04ImageNormal = drawable;
        return this;
    }

    public BottomBarLayout setMemu04PressDrawable(Drawable drawable) {
        mTab04ImagePress = drawable;
        return this;
    }

    /**
     * Stores the label only; the text view is not updated by this call.
     */
    public BottomBarLayout setMenu01Text(String mTab01Text) {
        this.mTab01Text = mTab01Text;
        return this;
    }

    public BottomBarLayout setMenu02Text(String mTab02Text) {
        this.mTab02Text = mTab02Text;
        return this;
    }

    public BottomBarLayout setMenu03Text(String mTab03Text) {
        this.mTab03Text = mTab03Text;
        return this;
    }

    public BottomBarLayout setMenu04Text(String mTab04Text) {
        this.mTab04Text = mTab04Text;
        return this;
    }
}
