/*
 * Builds WeChat share requests for three kinds of content (an image to the timeline, a mini
 * program card and a music link to a chat) and sends each through the given IWXAPI. Each task
 * class holds its inputs as constructor fields and exposes a suspend run(). Thumbnail bytes are
 * produced off the main thread on Dispatchers.Default, then the message, the request and the scene
 * are assembled and sendReq is called. Every task attaches a thumbnail only when it is between 1
 * and 32767 bytes, and the music task falls back to the app icon otherwise.
 */
package app.share2

import android.graphics.Bitmap
import android.util.Log
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.modelmsg.WXMusicObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.selmeno.core.R
import com.zenreren.libcommon.AppGlobals
import java.io.ByteArrayOutputStream
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 微信分享帮助类 使用协程分享
 */
object ShareHelper {

    //朋友圈分享图片
    class WxPyqImageShareTask(
        private val bitmap: Bitmap,
        private val wxApi: IWXAPI
    ) {
        /**
         * The request is assembled and sent on Dispatchers.Main, while only the compression runs
         * on Default and its result is awaited before anything else proceeds.
         */
        suspend fun run() {
            //主线程
            withContext(Dispatchers.Main) {
                val themData = withContext(Dispatchers.Default) {
                    //图片解析成字节数组
                    compressBitmap(bitmap, false)
                }
                // A ByteArray in a string template prints its type and identity hash, not its
                // contents, so this line logs no bytes.
                Log.i("TAG", "协程测试:themData=$themData")

                // 初始化一个 WXImageObject对象，并把bitmap赋值给WXImageObject
                val imgObj = WXImageObject(bitmap)

                //微信包装对象
                val msg = WXMediaMessage()
                // 设置缩略图
                if (themData.size in 1..32767) {
                    // An empty array or one of 32768 bytes or more leaves thumbData unset, and the
                    // share goes out without a thumbnail.
                    msg.thumbData = themData
                }
                // 设置包装对象的mediaObject属性
                msg.mediaObject = imgObj

                // 构造一个Req请求对象
                val req = SendMessageToWX.Req()
                // 添加一个事务
                req.transaction = ShareHelper.uniqueNameFor("img")
                // 将bitmap进行回收
                if (!bitmap.isRecycled) {
                    // The task consumes the bitmap: it is recycled after the image object and the
                    // thumbnail have been built from it, so the caller must not draw or reuse it
                    // after run().
                    bitmap.recycle()
                }

                req.message = msg
                // 设置分享场景(分享到朋友圈)
                req.scene = SendMessageToWX.Req.WXSceneTimeline
                //发送信息到微信
                wxApi.sendReq(req)
            }
        }
    }

    /*
       微信小程序
    */
    class MiniProgramShareTask(
        private val shareImageUrl: String,
        private val shareUrl: String,
        private val miniProgramId: String,
        private val miniPath: String,
        private val shareTitle: String,
        private val shareContent: String,
        private val wxApi: IWXAPI
    ) {
        /**
         * Unlike the other tasks, this one does not switch to Main, so sendReq runs on whatever
         * dispatcher the caller used.
         */
        suspend fun run() {
            //分享图片
            val thumbData = withContext(Dispatchers.Default) {
                loadBytesFor(shareImageUrl)
            }
            //微信对应的小程序
            val miniProgramObj = WXMiniProgramObject().apply {
                webpageUrl = shareUrl
                // The release type is fixed here, so test or preview builds of the mini program
                // cannot be targeted without changing this line.
                miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE // 正式版:0，测试版:1，体验版:2
                userName = miniProgramId // 小程序原始id
                path = miniPath //小程序页面路径
            }
            //WXMediaMessage 分享对象（网页、音乐、视频）
            val msg = WXMediaMessage(miniProgramObj).apply {
                title = shareTitle                    // 小程序消息title
                description = shareContent               // 小程序消息desc
                if (thumbData.size in 1..32767) {
                    this.thumbData = thumbData
                }
            }
            SendMessageToWX.Req().apply {
                this.message = msg
                transaction = ShareHelper.uniqueNameFor("miniProgram")
                // WXSceneSession sends to a chat, whereas the image task uses the timeline scene.
                scene = SendMessageToWX.Req.WXSceneSession
            }.let {
                wxApi.sendReq(it)
            }
        }

    }

    /*
    * 分享音乐到微信
     */
    class MusicShareTask(
        private val shareThumbUrl: String,
        private val shareUrl: String,
        private val shareTitle: String,
        private val shareContent: String,
        private val wxApi: IWXAPI
    ) {
        suspend fun run() {
            withContext(Dispatchers.Main) {
                val thumbData = withContext(Dispatchers.Default) {
                    //分享图片
                    ShareHelper.loadBytesFor(shareThumbUrl)
                }

                val musicObj = WXMusicObject().apply {
                    musicLowBandUrl = shareUrl
                }

                // The msg@ label is needed because inside the Bitmap apply below, this refers to
                // the bitmap, and the message's thumbData must be reached through this@msg.
                val wxMusicMsg = WXMediaMessage(musicObj).apply msg@{
                    title = shareTitle
                    description = shareContent
                    if (thumbData.size in 1..32767) {
                        this.thumbData = thumbData
                    } else {
                        // 缩略图不可用时使用应用图标
                        try {
                            // The fallback renders the launcher icon at 150 by 150 pixels. If the
                            // drawable lookup returns null, nothing is assigned and the message is
                            // sent without a thumbnail.
                            ResourcesCompat.getDrawable(
                                AppGlobals.application.resources,
                                R.mipmap.app_logo,
                                null
                            )?.toBitmap(
                                150,
                                150
                            )?.apply {
                                val outstr = ByteArrayOutputStream()
                                // PNG is lossless, so the quality value of 80 has no effect on the
                                // output.
                                compress(Bitmap.CompressFormat.PNG, 80, outstr)
                                this@msg.thumbData = outstr.toByteArray()
                            }
                        } catch (e: IOException) {
                        }
                    }
                }

                val req = SendMessageToWX.Req().apply {
                    transaction = ShareHelper.uniqueNameFor("video")
                    message = wxMusicMsg
                    scene = SendMessageToWX.Req.WXSceneSession
                }
                wxApi.sendReq(req)
            }
        }
    }

    class PyqMusicThumbDataCoroutine(private val shareThumbUrl: String) {
        /**
         * This runs on the calling thread with no dispatcher switch, so it should be called from a
         * background context.
         */
        fun run(): ByteArray {
            return ShareHelper.loadBytesFor(shareThumbUrl)
        }
    }
}
