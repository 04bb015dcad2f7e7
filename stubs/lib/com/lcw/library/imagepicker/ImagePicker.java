// Stand-in for ImagePicker (com.lcw.library.imagepicker), which is not served on Maven Central.
// Written from the app's calls: a picker screen listing the device's images from MediaStore.
package com.lcw.library.imagepicker;

import android.app.Activity;
import android.content.Intent;

import com.lcw.library.imagepicker.ui.ImagePickerActivity;
import com.lcw.library.imagepicker.utils.ImageLoader;

/**
 * Set up the picker, then start() it; the chosen file's path comes back to onActivityResult under
 * EXTRA_SELECT_IMAGES (a list of one) with RESULT_OK.
 */
public class ImagePicker {
    public static final String EXTRA_SELECT_IMAGES = "selectItems";

    private static final ImagePicker INSTANCE = new ImagePicker();

    private String title = "";
    private ImageLoader imageLoader;

    private ImagePicker() {
    }

    public static ImagePicker getInstance() {
        return INSTANCE;
    }

    public ImagePicker setTitle(String title) {
        this.title = title;
        return this;
    }

    /** Taking a photo from the picker is not offered here; the flag is accepted and has no effect. */
    public ImagePicker showCamera(boolean showCamera) {
        return this;
    }

    /** The picker lists images only (the app passes true); the flag has no effect. */
    public ImagePicker showImage(boolean showImage) {
        return this;
    }

    /** Videos are not listed (the app passes false); the flag has no effect. */
    public ImagePicker showVideo(boolean showVideo) {
        return this;
    }

    /** Only images are listed, so types never mix (the app passes true); the flag has no effect. */
    public ImagePicker setSingleType(boolean singleType) {
        return this;
    }

    /** One image is picked, a tap returns it (the app passes 1); the count has no effect. */
    public ImagePicker setMaxCount(int maxCount) {
        return this;
    }

    public ImagePicker setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ImagePickerActivity.class)
                .putExtra(ImagePickerActivity.EXTRA_TITLE, title);
        activity.startActivityForResult(intent, requestCode);
    }
}
