package app.share2

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.ByteArrayOutputStream
import java.net.URL

/** A transaction name: the type followed by the current time. */
fun String.uniqueName(): String = this + System.currentTimeMillis()

/** The image at this address, or null when it can't be loaded. */
fun String.bitmapFor(): Bitmap? = try {
    URL(this).openStream().use { BitmapFactory.decodeStream(it) }
} catch (e: Exception) {
    null
}

/** The thumbnail bytes of the image at this address; empty when it can't be loaded. */
fun String.bytesFor(): ByteArray = bitmapFor()?.let { compressBitmap(it, true) } ?: ByteArray(0)

/** A 150x150 JPEG thumbnail of the bitmap. */
fun compressBitmap(bitmap: Bitmap, needRecycle: Boolean): ByteArray {
    val out = ByteArrayOutputStream()
    Bitmap.createScaledBitmap(bitmap, 150, 150, true).compress(Bitmap.CompressFormat.JPEG, 85, out)
    if (needRecycle) bitmap.recycle()
    return out.toByteArray()
}

fun ShareHelper.uniqueNameFor(type: String) = type.uniqueName()
fun ShareHelper.loadBytesFor(url: String) = url.bytesFor()
fun ShareWbWBUtils.uniqueNameFor(type: String) = type.uniqueName()
fun ShareWbWBUtils.loadBitmapFor(url: String) = url.bitmapFor()
fun ShareWbWBUtils.compressBitmap(bitmap: Bitmap, needRecycle: Boolean) = app.share2.compressBitmap(bitmap, needRecycle)
