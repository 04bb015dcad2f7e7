/*
 * Sends an image to WeChat through its open SDK, either to a chat or to the timeline, starting
 * from a URL or from a bitmap already in memory. Each share method runs on the main dispatcher and
 * moves bitmap loading and thumbnail compression onto the IO dispatcher. It then builds a
 * WXImageObject, a WXMediaMessage and a SendMessageToWX.Req, and hands the request to the given
 * IWXAPI. The class has a private constructor and one lazily created instance that all callers
 * share. Two nested coroutine exception handlers log a failure and post a centered toast to the
 * main looper.
 */
package app.share2

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.zenreren.libcommon.utils.JkToastUtils
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ShareWbWBUtils private constructor() {
    /**
     * Logs the exception message, then posts the toast through a Handler on the main looper,
     * because handleException can be called on a background thread and toasts must be shown on the
     * main thread.
     */
    private class ShareErrorHandler(key: CoroutineContext.Key<*>) :
        AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Log.e("TAG", "分享失败 ${exception.message}")
            Handler(Looper.getMainLooper()).post(
                ShareErrorToast(exception)
            )
        }
    }

    /**
     * Runnable that the handler posts to the main thread; it shows the failure message as a
     * centered toast.
     */
    private class ShareErrorToast(private val exception: Throwable) : Runnable {
        override fun run() {
            JkToastUtils.showCenterToast("分享失败! ${exception.message}")
        }
    }

    /**
     * Behaves the same as ShareErrorHandler but posts ShareFailureToast.
     */
    private class ShareFailureHandler(key: CoroutineContext.Key<*>) :
        AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Log.e("TAG", "分享失败 ${exception.message}")
            Handler(Looper.getMainLooper()).post(
                ShareFailureToast(exception)
            )
        }
    }

    private class ShareFailureToast(private val exception: Throwable) : Runnable {
        override fun run() {
            JkToastUtils.showCenterToast("分享失败! ${exception.message}")
        }
    }


    companion object {
        val instance: ShareWbWBUtils by lazy { ShareWbWBUtils() }
    }

    suspend fun shareWBImageToWx(shareImageUrl: String, wxApi: IWXAPI) = withContext(
        Dispatchers.Main
    ) {
        // Loading runs on the IO dispatcher, and the result comes back to the main dispatcher
        // before the SDK objects are built.
        val data = withContext(Dispatchers.IO) {
            ShareWbWBUtils.instance.loadBitmapFor(shareImageUrl)
        }
        // A null bitmap ends the share silently: no request is sent and no exception is raised.
        if (data == null) {
            return@withContext
        }
        val themData = withContext(Dispatchers.IO) {
            ShareWbWBUtils.instance.compressBitmap(data, false)
        }
        Log.i("TAG", "协程测试:themData=$themData")
        // 初始化一个WXImageObject对象，填充位图
        val imgObj = WXImageObject(data)
        //初始化WXMediaMessage
        val msg = WXMediaMessage()
        msg.mediaObject = imgObj
        val size = themData.size
        // The thumbnail is attached only when the compressed bytes are 1 to 32767 long; for
        // example, 40000 bytes or 0 bytes leaves thumbData unset, and the message is sent without
        // a thumbnail.
        if (size >= (1) && size <= (32767)) {
            msg.thumbData = themData
        }

        // 构造一个Req，transaction 字段用于唯一标识一个请求
        val req = SendMessageToWX.Req()
        // The tag built by uniqueNameFor from the "img" prefix identifies this request.
        req.transaction = ShareWbWBUtils.instance.uniqueNameFor("img")
        // The bitmap is recycled only after the image object and the thumbnail have both been
        // built from it, so no later step reads its pixels.
        if (!data.isRecycled) {
            data.recycle()
        }
        // 把之前准备好的WXMediaMessage 放入里面
        req.message = msg
        // WXSceneSession 为聊天界面
        // WXSceneTimeline 为朋友圈
        req.scene = SendMessageToWX.Req.WXSceneSession
        // 发送到微信
        wxApi.sendReq(req)
    }

    /**
     * Unlike the URL overload, this recycles the caller's bitmap, so the caller must not draw or
     * reuse it after the call returns.
     */
    suspend fun shareWBImageToWx(bitmap: Bitmap, wxApi: IWXAPI){
        withContext(Dispatchers.Main){
            val themData = withContext(Dispatchers.IO){
                ShareWbWBUtils.instance.compressBitmap(bitmap, false)
            }

            Log.i("TAG", "协程测试:themData=$themData")
            // 初始化一个WXImageObject对象，填充位图
            val imgObj = WXImageObject(bitmap)
            //初始化WXMediaMessage
            val msg = WXMediaMessage()
            msg.mediaObject = imgObj
            val size = themData.size
            if (size >= (1) && size <= (32767)) {
                msg.thumbData = themData
            }

            // 构造一个Req，transaction 字段用于唯一标识一个请求
            val req = SendMessageToWX.Req()
            req.transaction = ShareWbWBUtils.instance.uniqueNameFor("img")
            if (!bitmap.isRecycled) {
                bitmap.recycle()
            }
            // 把之前准备好的WXMediaMessage 放入里面
            req.message = msg
            // WXSceneSession 为聊天界面
            // WXSceneTimeline 为朋友圈
            req.scene = SendMessageToWX.Req.WXSceneSession
            // 发送到微信
            wxApi.sendReq(req)
        }
    }

    /**
     * Follows the same flow as the URL chat share, but sets the scene to WXSceneTimeline so the
     * image goes to the timeline instead of a chat.
     */
    suspend fun shareWBImageToWxPyq(
        shareImageUrl: String,
        wxApi: IWXAPI
    ) = withContext(Dispatchers.Main) {
        val data = withContext(Dispatchers.IO) {
            ShareWbWBUtils.instance.loadBitmapFor(shareImageUrl)
        }

        if (data == null){
            return@withContext
        }
        val themData = withContext(Dispatchers.IO) {
            ShareWbWBUtils.instance.compressBitmap(data, false)
        }
        Log.i("TAG", "协程测试:themData=$themData")
        // 初始化一个WXImageObject对象，填充位图
        val imgObj = WXImageObject(data)
        //初始化WXMediaMessage
        val msg = WXMediaMessage()
        msg.mediaObject = imgObj
        val size = themData.size
        if (size >= (1) && size <= (32767)) {
            msg.thumbData = themData
        }

        // 构造一个Req，transaction 字段用于唯一标识一个请求
        val req = SendMessageToWX.Req()
        req.transaction = ShareWbWBUtils.instance.uniqueNameFor("img")
        if (!data.isRecycled) {
            data.recycle()
        }
        // 把之前准备好的WXMediaMessage 放入里面
        req.message = msg
        // WXSceneSession 为聊天界面
        // WXSceneTimeline 为朋友圈
        req.scene = SendMessageToWX.Req.WXSceneTimeline
        // 发送到微信
        wxApi.sendReq(req)
    }

}
