/*
 * An AppCompatImageView subclass whose one added method has Glide load an image from a string
 * address straight into this view.
 */
package com.zenreren.libcommon.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;

/**
 * An ImageView that loads its picture from an address.
 */
public class JkImageView extends AppCompatImageView {

    public JkImageView(Context context) {
        super(context);
    }

    public JkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Glide.with(this) ties the load to the lifecycle of the screen that holds the view.
     */
    public void setImageUrl(String url) {
        Glide.with(this).load(url).into(this);
    }
}
