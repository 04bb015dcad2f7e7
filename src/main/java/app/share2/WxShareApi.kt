/*
 * Turns share requests into WeChat sends, each call building a fresh IWXAPI registered under the
 * given app id. Web page, mini program and image shares launch a GlobalScope coroutine, so the job
 * runs on Dispatchers.Default rather than the caller's thread and under no screen's lifecycle;
 * ShareErrorHandler takes what it throws. Text goes out at once on the caller's thread, and the
 * two QQ methods hand the bitmap to ShareUtils. Every call returns before WeChat answers.
 */
package app.share2

import android.app.Activity
import android.graphics.Bitmap
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.zenreren.libcommon.AppGlobals
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Sends shares to WeChat through an IWXAPI made for the app id the share answer carries, each
 * sender running under ShareErrorHandler.
 */
object WxShareApi {

    /**
     * The API object is registered with the app id before it is returned, on every call; the false
     * argument turns off WeChat's signature check.
     */
    private fun api(appId: String): IWXAPI =
        WXAPIFactory.createWXAPI(AppGlobals.application, appId, false).apply { registerApp(appId) }

    fun shareWebPageToWx(appId: String, packageName: String, title: String, content: String, imageUrl: String, webUrl: String) {
        // ShareErrorHandler is built with CoroutineExceptionHandler's own Key, so the coroutine
        // context treats it as the handler for this root coroutine: a throw in the job is logged
        // and toasted instead of crashing the app.
        GlobalScope.launch(ShareErrorHandler(CoroutineExceptionHandler)) { WxVideoShareJob(imageUrl, webUrl, title, content, api(appId)).execute() }
    }

    fun shareWebPageToWxTimeline(appId: String, packageName: String, title: String, content: String, imageUrl: String, webUrl: String) {
        GlobalScope.launch(ShareErrorHandler(CoroutineExceptionHandler)) { PyqVideoShareJob(imageUrl, webUrl, title, content, api(appId)).execute() }
    }

    fun shareWebPageWithImageToWx(appId: String, packageName: String, title: String, content: String, imageUrl: String, webUrl: String) {
        GlobalScope.launch(ShareErrorHandler(CoroutineExceptionHandler)) { ShareWebToWxCoroutine(imageUrl, webUrl, title, content, api(appId)).send() }
    }

    fun shareWebPageWithImageToWxTimeline(appId: String, packageName: String, title: String, content: String, imageUrl: String, webUrl: String) {
        GlobalScope.launch(ShareErrorHandler(CoroutineExceptionHandler)) { ShareWebToWxPyqCoroutine(imageUrl, webUrl, title, content, api(appId)).send() }
    }

    fun shareWebPageWithThumbToWx(appId: String, packageName: String, title: String, content: String, imageUrl: String, webUrl: String) {
        GlobalScope.launch(ShareErrorHandler(CoroutineExceptionHandler)) { ShareHelper.MusicShareTask(imageUrl, webUrl, title, content, api(appId)).run() }
    }

    fun shareWebPageWithThumbToWxTimeline(appId: String, packageName: String, title: String, content: String, imageUrl: String, webUrl: String) {
        GlobalScope.launch(ShareErrorHandler(CoroutineExceptionHandler)) { ShareMusicPyqCoroutine(imageUrl, webUrl, title, content, api(appId)).send() }
    }

    fun shareTextToWx(appId: String, packageName: String, content: String) {
        // WXSceneSession sends the message to a chat, while WXSceneTimeline in the next method
        // posts it to Moments.
        sendText(appId, content, SendMessageToWX.Req.WXSceneSession)
    }

    fun shareTextToWxTimeline(appId: String, packageName: String, content: String) {
        sendText(appId, content, SendMessageToWX.Req.WXSceneTimeline)
    }

    /**
     * Runs with no coroutine and no error handler, so an exception from sendReq reaches the
     * caller.
     */
    private fun sendText(appId: String, content: String, wxScene: Int) {
        api(appId).sendReq(SendMessageToWX.Req().apply {
            // uniqueName appends the current milliseconds, so at 12345 ms "text" becomes
            // "text12345", giving each request its own transaction id.
            transaction = "text".uniqueName()
            // The same text goes both into the text object and into the message description.
            message = WXMediaMessage(WXTextObject(content)).apply { description = content }
            scene = wxScene
        })
    }

    fun shareMiniProgramToWx(appId: String, packageName: String, userName: String, path: String, title: String, content: String, thumbUrl: String, webUrl: String) {
        GlobalScope.launch(ShareErrorHandler(CoroutineExceptionHandler)) {
            ShareHelper.MiniProgramShareTask(thumbUrl, webUrl, userName, path, title, content, api(appId)).run()
        }
    }

    fun shareImageUrlToWx(appId: String, packageName: String, imageUrl: String) {
        // shareWBImageToWx is called with an image address here and with a Bitmap in
        // shareBitmapToWx.
        GlobalScope.launch(ShareErrorHandler(CoroutineExceptionHandler)) { ShareWbWBUtils.instance.shareWBImageToWx(imageUrl, api(appId)) }
    }

    fun shareImageUrlToWxTimeline(appId: String, packageName: String, imageUrl: String) {
        GlobalScope.launch(ShareErrorHandler(CoroutineExceptionHandler)) { ShareWbWBUtils.instance.shareWBImageToWxPyq(imageUrl, api(appId)) }
    }

    fun shareBitmapToWx(appId: String, packageName: String, bitmap: Bitmap) {
        GlobalScope.launch(ShareErrorHandler(CoroutineExceptionHandler)) { ShareWbWBUtils.instance.shareWBImageToWx(bitmap, api(appId)) }
    }

    fun shareBitmapToWxTimeline(appId: String, packageName: String, bitmap: Bitmap) {
        GlobalScope.launch(ShareErrorHandler(CoroutineExceptionHandler)) { ShareHelper.WxPyqImageShareTask(bitmap, api(appId)).run() }
    }

    /** The bitmap through the system share sheet (no app id at hand). */
    fun shareImageToQq(activity: Activity, bitmap: Bitmap) {
        ShareUtils.shareBitmap(activity, bitmap)
    }

    fun shareImageToQzone(activity: Activity, bitmap: Bitmap) {
        // Like shareImageToQq, it runs on the caller's thread with no coroutine and no error
        // handler.
        ShareUtils.sharePyqBitmap(activity, bitmap)
    }
}
