/*
 * Shares a music link to the WeChat timeline. send loads the thumbnail bytes on the IO dispatcher.
 * It then returns to the main dispatcher, wraps a WXMusicObject in a WXMediaMessage, chooses the
 * thumbnail and hands a SendMessageToWX request to the injected IWXAPI. If the loaded bytes fall
 * outside the accepted size, the app logo is drawn at 150x150 and used instead.
 */
package app.share2

import android.graphics.Bitmap
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMusicObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.selmeno.core.R
import com.zenreren.libcommon.AppGlobals
import java.io.ByteArrayOutputStream
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ShareMusicPyqCoroutine
constructor(
    private val shareThumbUrl: String,
    private val shareUrl: String,
    private val shareTitle: String,
    private val shareContent: String,
    private val wxApi: IWXAPI
) {

    // Callers must invoke this from a coroutine and suspend until sendReq has been called; only
    // the thumbnail load leaves the main thread.
    suspend fun send() {
        val contextMain = Dispatchers.Main
        withContext(contextMain) {

            val bytes = withContext(Dispatchers.IO) {
                ShareHelper.loadBytesFor(shareThumbUrl)
            }

            //创建音乐对象
            val music = WXMusicObject()
            music.musicLowBandUrl = shareUrl

            //用音乐对象创建消息对象
            val msgObj = WXMediaMessage(music)
            msgObj.title = shareTitle
            msgObj.description = shareContent

            //缩略图大小不在 1..32767 字节内时，改用 150x150 的应用图标
            var bitmapCompressData: ByteArray? = null
            // For example, a failed load of 0 bytes or a 40000-byte image both fail this test and
            // take the logo path, while a 32767-byte image is used as it is.
            if (bytes.size in 1..32767) {
                bitmapCompressData = bytes
            } else {
                try {
                    val drawable = ResourcesCompat.getDrawable(
                        AppGlobals.application.resources,
                        R.mipmap.app_logo, null
                    )
                    val bitmap = drawable?.toBitmap(150, 150)
                    // If the drawable cannot be loaded, bitmap is null and thumbData stays null;
                    // the same happens when an IOException is caught.
                    if (null != bitmap) {
                        val baos = ByteArrayOutputStream()
                        // PNG is lossless, so Bitmap.compress ignores the quality argument of 80.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 80, baos)
                        bitmapCompressData = baos.toByteArray()
                    }
                } catch (e1: IOException) {
                }
            }
            msgObj.thumbData = bitmapCompressData

            //创建发送消息对象
            val sendToWXMsgReq = SendMessageToWX.Req()
            //此处的transaction字段用于唯一标识一个请求
            sendToWXMsgReq.transaction = ShareHelper.uniqueNameFor("video")
            sendToWXMsgReq.message = msgObj
            //WXSceneSession是赋值给消息发送到微信的会话（聊天界面）
            //WXSceneTimeline是赋值给消息分享到微信的朋友圈
            //WXSceneFavorite是赋值给消息添加进微信的收藏
            sendToWXMsgReq.scene = SendMessageToWX.Req.WXSceneTimeline
            //调用api接口发送消息到微信
            wxApi.sendReq(sendToWXMsgReq)
        }
    }

}
