/*
 * Coroutine exception handler for sharing failures: it logs each uncaught exception and shows it
 * to the user as a centered toast.
 */
package app.share2

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.zenreren.libcommon.utils.JkToastUtils
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * 异常处理
 */
class ShareErrorHandler(key: CoroutineContext.Key<*>) : AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Log.e("TAG", "分享失败 ${exception.message}")
        // handleException can run on a background thread, so the toast is posted to the main
        // looper.
        Handler(Looper.getMainLooper()).post {
            JkToastUtils.showCenterToast("分享失败! ${exception.message}")
        }
    }
}
