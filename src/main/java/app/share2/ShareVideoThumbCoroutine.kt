/*
 * Loads the thumbnail bytes through ShareHelper synchronously, with no dispatcher switch.
 */
package app.share2

class ShareVideoThumbCoroutine
constructor(
    private val shareThumbUrl: String
) {

    fun load(): ByteArray {
        return ShareHelper.loadBytesFor(shareThumbUrl)
    }

}
