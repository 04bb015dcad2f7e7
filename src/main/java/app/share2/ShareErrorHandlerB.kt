package app.share2

import android.os.Handler
import android.os.Looper
import android.util.Log
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * The exception may arrive on any thread, so the toast is posted to the main looper.
 */
class ShareErrorHandlerB(key: CoroutineContext.Key<*>) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Log.e("TAG", "分享失败 ${exception.message}")
        Handler(Looper.getMainLooper()).post(
            ShareErrorToastB(
                exception
            )
        )
    }
}
