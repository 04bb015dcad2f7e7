/*
 * Renders text as a QR code `Bitmap` using ZXing. A hints map is filled from the optional charset,
 * error-level and margin strings, and `QRCodeWriter` encodes the text at the requested pixel size.
 * Each matrix cell is then copied into a row-major int array of colors, which is loaded into an
 * `ARGB_8888` bitmap. The short overloads supply default hints and colors, and the logo variant
 * paints a scaled logo over a centered square. Empty content, a non-positive size or a
 * `WriterException` gives null.
 */
package com.zenreren.libcommon.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.text.TextUtils;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;

import java.util.Hashtable;

public class JkQRCodeUtil {


    @Nullable
    public static Bitmap createQRCodeBitmap(String content, int widthPix, int heightPix) {
        // Uses UTF-8, error level "L" and margin "0", with black modules on white.
        return createQRCodeBitmap(content, widthPix, heightPix, "UTF-8", "L", "0", Color.BLACK, Color.WHITE);
    }

    @Nullable
    public static Bitmap createQRCodeBitmapWithLogo(String content, int widthPix, int heightPix, Bitmap logoBm) {
        // Uses level "H", the highest error correction, because the logo hides the center modules;
        // the margin is "2".
        return createQRCodeBitmapWithLogo(content, widthPix, heightPix, logoBm, "UTF-8", "H", "2", Color.BLACK, Color.WHITE);
    }

    /**
     * 生成二维码 要转换的地址或字符串,可以是中文
     *
     * @param character_set 字符编码
     *                      ISO-8859-1
     *                      GB2312
     *                      GBK
     *                      BIG5
     *                      GB18030
     *                      UTF-8
     * @param error_level   设置容错级别
     *                      L (7%)
     *                      M (15%)
     *                      Q (25%)
     *                      H (30%)
     * @param margin        设置空白边距的宽度
     * @param blackColor    二维码符颜色
     * @param whiteColor    二维码背景
     */
    @Nullable
    public static Bitmap createQRCodeBitmap(String url, int widthPix, int heightPix,
                                            @Nullable String character_set, @Nullable String error_level, @Nullable String margin,
                                            @ColorInt int blackColor, @ColorInt int whiteColor) {
        // Null content is caught here as well as "".
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // A size below 1, e.g. from a view not laid out yet, gives null.
        if (widthPix <= 0 || heightPix <= 0) {
            return null;
        }
        try {
            /** 1.设置二维码相关配置,生成BitMatrix(位矩阵)对象 */
            Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
            // Each hint is added only when its string is non-empty; a null or empty string leaves
            // that setting to the encoder's default.
            if (!TextUtils.isEmpty(character_set)) {
                hst.put(EncodeHintType.CHARACTER_SET, character_set); // 字符转码格式
            }
            if (!TextUtils.isEmpty(error_level)) {
                hst.put(EncodeHintType.ERROR_CORRECTION, error_level);// 容错级别
            }
            if (!TextUtils.isEmpty(margin)) {
                hst.put(EncodeHintType.MARGIN, margin);// 空白边距
            }
            // The matrix is read with the requested widthPix and heightPix, one cell per output
            // pixel.
            com.google.zxing.common.BitMatrix matrix = new com.google.zxing.qrcode.QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, widthPix, heightPix, hst);

            /** 2.将BitMatrix对象转换成图片 */
            int[] pixels = new int[widthPix * heightPix];
            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    if (matrix.get(x, y)) {
                        // The array is row-major: with widthPix 300, pixel (10, 2) lands at index
                        // 2*300+10 = 610.
                        pixels[y * widthPix + x] = blackColor;
                    } else {
                        pixels[y * widthPix + x] = whiteColor;
                    }
                }
            }

            /** 3.将位图对象生成为bitmap */
            Bitmap bm = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
            // The stride passed here is widthPix, which matches the row-major layout used to fill
            // the array.
            bm.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
            return bm;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * 带log的二维码
     *
     * @param character_set 字符编码
     *                      ISO-8859-1
     *                      GB2312
     *                      GBK
     *                      BIG5
     *                      GB18030
     *                      UTF-8
     * @param error_level   设置容错级别
     *                      L (7%)
     *                      M (15%)
     *                      Q (25%)
     *                      H (30%)
     * @param margin        设置空白边距的宽度
     * @param blackColor    二维码符颜色
     * @param whiteColor    二维码背景
     */
    @Nullable
    public static Bitmap createQRCodeBitmapWithLogo(String url, int widthPix, int heightPix, Bitmap logoBm,
                                                    @Nullable String character_set, @Nullable String error_level, @Nullable String margin,
                                                    @ColorInt int blackColor, @ColorInt int whiteColor) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (widthPix <= 0 || heightPix <= 0) {
            return null;
        }
        try {
            /** 1.设置二维码相关配置,生成BitMatrix(位矩阵)对象 */
            Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
            if (!TextUtils.isEmpty(character_set)) {
                hst.put(EncodeHintType.CHARACTER_SET, character_set); // 字符转码格式
            }
            if (!TextUtils.isEmpty(error_level)) {
                hst.put(EncodeHintType.ERROR_CORRECTION, error_level);// 容错级别
            }
            if (!TextUtils.isEmpty(margin)) {
                hst.put(EncodeHintType.MARGIN, margin);// 空白边距
            }
            com.google.zxing.common.BitMatrix matrix = new com.google.zxing.qrcode.QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, widthPix, heightPix, hst);

            /** 2.将BitMatrix对象转换成图片 */
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            // The center is taken from the matrix size, and the logo box is centered on it.
            int halfW = width / 2;
            int halfH = height / 2;

            //设置log的大小
            int logoWidth = widthPix / 5;

            //改变log的大小
            Matrix m = new Matrix();
            // Scales the logo to 2*logoWidth on each side, 200x200 in the example, stretching it
            // if its aspect ratio differs. logoBm must be non-null and have a non-zero size.
            float sx = 2 * (float) logoWidth / logoBm.getWidth();
            float sy = 2 * (float) logoWidth / logoBm.getHeight();
            m.setScale(sx, sy);//设置缩放比例
            Bitmap imageBitmap = Bitmap.createBitmap(logoBm, 0, 0, logoBm.getWidth(), logoBm.getHeight(), m, false);//创建新的log图片

            int[] pixels = new int[widthPix * heightPix];
            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    //该位置用于存放图片信息
                    //记录图片每个像素信息
                    if (x > halfW - logoWidth && x < halfW + logoWidth && y > halfH - logoWidth && y < halfH + logoWidth) {
                        // Shifts pixel coordinates into logo coordinates. In the example, x 151
                        // maps to 1 and x 349 maps to 199, which stays inside the 200-wide scaled
                        // logo.
                        pixels[y * widthPix + x] = imageBitmap.getPixel(x - halfW + logoWidth, y - halfH + logoWidth);
                    } else {
                        if (matrix.get(x, y)) {
                            pixels[y * widthPix + x] = blackColor;
                        } else {
                            pixels[y * widthPix + x] = whiteColor;
                        }
                    }

                }
            }

            /** 3.将位图对象生成为bitmap */
            Bitmap bm = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
            // The stride is widthPix, matching the row-major fill above.
            bm.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
            return bm;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }

    }
}
