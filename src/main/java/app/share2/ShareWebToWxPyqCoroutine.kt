/*
 * Shares a web page link to the WeChat timeline, building the same kind of message as the chat
 * share. Image bytes are loaded on the IO dispatcher, and the WXWebpageObject message is then
 * built and sent through the injected IWXAPI on the main dispatcher.
 */
package app.share2

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ShareWebToWxPyqCoroutine
constructor(
    private val shareImageUrl: String,
    private val shareUrl: String,
    private val shareTitle: String,
    private val shareContent: String,
    private val wxApi: IWXAPI
) {

    // This must run inside a coroutine, and only the image fetch leaves the main thread; the
    // caller resumes after sendReq is called.
    suspend fun send() {
        val contextMain = Dispatchers.Main
        withContext(contextMain) {

            val bytes = withContext(Dispatchers.IO) {
                ShareHelper.loadBytesFor(shareImageUrl)
            }

            //创建网页对象
            val webpage = WXWebpageObject()
            webpage.webpageUrl = shareUrl

            //用网页对象创建消息对象
            val msgObj = WXMediaMessage(webpage)
            msgObj.title = shareTitle
            msgObj.description = shareContent

            //缩略图大小在 1..32767 字节内时才设置
            if (bytes.size in 1..32767) {
                msgObj.thumbData = bytes
            }

            //创建发送消息对象
            val sendToWXMsgReq = SendMessageToWX.Req()
            sendToWXMsgReq.message = msgObj
            //此处的transaction字段用于唯一标识一个请求
            sendToWXMsgReq.transaction = ShareHelper.uniqueNameFor("webpage")
            sendToWXMsgReq.scene = SendMessageToWX.Req.WXSceneTimeline  //分享到微信朋友圈
            wxApi.sendReq(sendToWXMsgReq)
        }
    }

}
