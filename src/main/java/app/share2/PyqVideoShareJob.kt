/*
 * Sends a video link to the WeChat timeline scene. Thumbnail bytes are read from shareThumbUrl via
 * bytesFor on the IO dispatcher, then the message and request are built and sent through wxApi on
 * the main dispatcher.
 */
package app.share2

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXVideoObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PyqVideoShareJob(
    private val shareThumbUrl: String,
    private val shareUrl: String,
    private val shareTitle: String,
    private val shareContent: String,
    private val wxApi: IWXAPI
) {
    suspend fun execute() {
        withContext(Dispatchers.Main) {
            val bytes = withContext(Dispatchers.IO) {
                shareThumbUrl.bytesFor()
            }
            val video = WXVideoObject().also {
                it.videoUrl = shareUrl
            }
            val msg = WXMediaMessage(video)
            msg.title = shareTitle
            msg.description = shareContent
            // Zero bytes or more than 32767 bytes leaves thumbData unset, so a 40000-byte
            // thumbnail, for example, is dropped and the video still sends.
            if (bytes.size in 1..32767) {
                msg.thumbData = bytes
            }
            val req = SendMessageToWX.Req().also {
                it.transaction = "video".uniqueName()
                it.message = msg
                it.scene = SendMessageToWX.Req.WXSceneTimeline
            }
            wxApi.sendReq(req)
        }
    }
}
