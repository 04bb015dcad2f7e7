/*
 * Sends a video link to a WeChat chat session with the same steps as PyqVideoShareJob. The
 * thumbnail is read from shareThumbUrl via bytesFor on the IO dispatcher, then the message is
 * built and sent through wxApi on the main dispatcher.
 */
package app.share2

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXVideoObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WxVideoShareJob(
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
            // The thumbnail is attached only when it is 1 to 32767 bytes long; an empty read sends
            // the video without one.
            if (bytes.size in 1..32767) {
                msg.thumbData = bytes
            }
            val req = SendMessageToWX.Req().also {
                it.transaction = "video".uniqueName()
                it.message = msg
                it.scene = SendMessageToWX.Req.WXSceneSession
            }
            wxApi.sendReq(req)
        }
    }
}
