/*
 * Image-loader callback that puts a loaded share bitmap into the given ImageView; a failed load
 * leaves the view as it was.
 */
package com.selmeno.core.ui.web

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.zenreren.libcommon.image.JkImageLoader

class ShareImageCallback(private val view: ImageView) : JkImageLoader.IImageLoaderCallback {
    override fun onResourceReady(resource: Bitmap) {
        resource?.let {
            view.setImageBitmap(it)
        }
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {}
}
