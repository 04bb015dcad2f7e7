/*
 * Wraps Glide behind one lazily created instance so callers can load images from URLs, bitmaps or
 * drawable resources into ImageViews, fetch a URL as a Bitmap through a callback, or clear Glide's
 * caches. Every request is built with the application context taken from AppGlobals rather than
 * the view's own context, so requests follow the application lifecycle instead of an activity or
 * fragment's.
 */
package com.zenreren.libcommon.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zenreren.libcommon.AppGlobals;

public class JkImageLoader {

    /**
     * Holder idiom: the class loader creates holder only on the first getInstance call, giving
     * lazy, thread-safe creation without locking.
     */
    public static final class JkImageLoaderHolder {
        public static final JkImageLoader holder = new JkImageLoader();

        private JkImageLoaderHolder() {
        }
    }

    public static JkImageLoader getInstance() {
        return JkImageLoaderHolder.holder;
    }

    private JkImageLoader() {
    }

    /**
     * Glide requires clearDiskCache to run on a background thread and throws if it is called on
     * the main thread.
     */
    public void clearDiskCache() {
        Glide.get(AppGlobals.Companion.getApplication()).clearDiskCache();
    }

    /**
     * Unlike clearDiskCache, Glide requires clearMemory to be called on the main thread.
     */
    public void clearMemory() {
        Glide.get(AppGlobals.Companion.getApplication())
                .clearMemory();
    }

    public interface IImageLoaderCallback {
        void onResourceReady(@NonNull Bitmap resource);

        void onLoadFailed(@Nullable Drawable errorDrawable);
    }

    public interface IImageLoadDrawableCallback {

    }

    /**
     * circleCrop crops the loaded image to a circle before it is shown.
     */
    public void loadCircleImageNet(ImageView view, String url) {
        Glide.with(AppGlobals.Companion.getApplication())
                .load(url)
                .circleCrop()
                .into(view);
    }

    public void loadImageBitmap(ImageView view, Bitmap source) {
        Glide.with(AppGlobals.Companion.getApplication())
                .load(source)
                .into(view);
    }

    public void loadImageNet(ImageView view, String url) {
        Glide.with(AppGlobals.Companion.getApplication())
                .load(url)
                .into(view);
    }

    /**
     * asBitmap decodes to a single Bitmap, so an animated GIF shows only its first frame, unlike
     * loadImageNet.
     */
    public void loadImageNetBitmap(ImageView view, String url) {
        Glide.with(AppGlobals.Companion.getApplication())
                .asBitmap()
                .load(url)
                .into(view);
    }

    public void loadImageNetBitmapDefault(ImageView view, String url) {
        Glide.with(AppGlobals.Companion.getApplication())
                .load(url)
                .into(view);
    }

    public void loadImageRes(ImageView view, @DrawableRes int resId) {
        Glide.with(AppGlobals.Companion.getApplication())
                .load(resId)
                .into(view);
    }

    /**
     * The decoded bitmap goes to callback only when it is non-null; a null callback still runs the
     * load but drops the result. onLoadCleared is empty, so nothing is told when Glide clears the
     * target.
     */
    public void loadImageToBitmap(String url, IImageLoaderCallback callback) {
        Glide.with(AppGlobals.Companion.getApplication())
                .asBitmap()
                .load(url)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if (callback != null) {
                            callback.onResourceReady(resource);
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }

    /**
     * overrideOf makes Glide decode to exactly width by height pixels, for example 200 by 100,
     * instead of the view's measured size. The ImageView's own scaleType still decides how that
     * bitmap fills the view.
     */
    public void loadImageWithFitXY(ImageView view, String url, int width, int height) {
        RequestOptions requestOptions = RequestOptions.overrideOf(width, height);

        Glide.with(AppGlobals.Companion.getApplication())
                .load(url)
                .apply(requestOptions)
                .into(view);
    }

}
