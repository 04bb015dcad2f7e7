package app.helper;

import android.widget.ImageView;

import com.lcw.library.imagepicker.utils.ImageLoader;
import com.zenreren.libcommon.image.JkImageLoader;

/**
 * The image loader handed to ImagePicker: the app's own JkImageLoader (Glide) shows the pictures.
 */
public class ImageLoaderAdapter implements ImageLoader {
    @Override
    public void loadImage(ImageView imageView, String imagePath) {
        JkImageLoader.getInstance().loadImageNet(imageView, imagePath);
    }

    @Override
    public void loadPreImage(ImageView imageView, String imagePath) {
        JkImageLoader.getInstance().loadImageNet(imageView, imagePath);
    }

    @Override
    public void clearMemoryCache() {
        JkImageLoader.getInstance().clearMemory();
    }
}
