/*
 * Checks JkQRCodeUtil two ways. The bitmap's pixels must match ZXing's own QR matrix for the same
 * content, size and hints. Empty content or a width or height below one must give null, for both
 * the plain and the logo variants.
 */
package com.zenreren.libcommon.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Hashtable;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JkQRCodeUtilTest {

    @Test
    public void bitmapPixelsFollowTheQrMatrix() throws Exception {
        Bitmap bm = JkQRCodeUtil.createQRCodeBitmap("http://127.0.0.1/inv?code=42", 120, 120);
        assertNotNull(bm);
        // These hints must equal those the util encodes with, since a different charset, error
        // level or margin changes the matrix and fails the pixel comparison.
        Hashtable<EncodeHintType, String> hints = new Hashtable<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, "L");
        hints.put(EncodeHintType.MARGIN, "0");
        BitMatrix m = new QRCodeWriter().encode("http://127.0.0.1/inv?code=42", BarcodeFormat.QR_CODE, 120, 120, hints);
        // A grid is sampled instead of every pixel: rows 0, 7, …, 119 and columns 0, 5, …, 115 of
        // the 120 by 120 image.
        for (int y = 0; y < 120; y += 7) {
            for (int x = 0; x < 120; x += 5) {
                // A set module must be Color.BLACK and an unset one Color.WHITE.
                assertEquals(m.get(x, y) ? Color.BLACK : Color.WHITE, bm.getPixel(x, y));
            }
        }
    }

    @Test
    public void emptyContentOrSizeBelowOneGivesNull() {
        assertNull(JkQRCodeUtil.createQRCodeBitmap("", 100, 100));
        assertNull(JkQRCodeUtil.createQRCodeBitmap("x", -1, 100));
        assertNull(JkQRCodeUtil.createQRCodeBitmap("x", 0, 100));
        // The logo variant gives null for a zero height even when given a valid logo bitmap.
        assertNull(JkQRCodeUtil.createQRCodeBitmapWithLogo("x", 100, 0, Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
    }
}
