// Stand-in for ImagePicker (com.lcw.library.imagepicker), which is not served on Maven Central.
// Written from the app's calls: a picker screen listing the device's images from MediaStore.
package com.lcw.library.imagepicker.utils;

import android.widget.ImageView;

/** Supplied by the app: how the picker shows a picture. */
public interface ImageLoader {
    /** A thumbnail in the list. */
    void loadImage(ImageView imageView, String imagePath);

    /** A full-size preview. */
    void loadPreImage(ImageView imageView, String imagePath);

    void clearMemoryCache();
}
