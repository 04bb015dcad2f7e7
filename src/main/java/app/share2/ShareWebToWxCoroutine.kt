/*
 * Shares a web page link into a WeChat chat. send fetches the image bytes on the IO dispatcher.
 * Back on the main dispatcher, it wraps a WXWebpageObject with the title and description in a
 * WXMediaMessage and passes a session-scene request to the injected IWXAPI. There is no fallback
 * image, so an unusable download simply leaves the thumbnail out.
 */
package app.share2

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ShareWebToWxCoroutine
constructor(
    private val shareImageUrl: String,
    private val shareUrl: String,
    private val shareTitle: String,
    private val shareContent: String,
    private val wxApi: IWXAPI
) {

    // This must be called from a coroutine, and it suspends until the image load finishes and
    // sendReq returns; the request is built and sent on the main thread.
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
            //WXSceneSession是赋值给消息发送到微信的会话（聊天界面）
            //WXSceneTimeline是赋值给消息分享到微信的朋友圈
            //WXSceneFavorite是赋值给消息添加进微信的收藏
            sendToWXMsgReq.scene = SendMessageToWX.Req.WXSceneSession

            //调用api接口发送消息到微信
            wxApi.sendReq(sendToWXMsgReq)

        }
    }

}
