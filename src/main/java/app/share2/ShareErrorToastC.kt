package app.share2

import com.zenreren.libcommon.utils.JkToastUtils

/**
 * Runs on the main looper. A null message shows as "null".
 */
class ShareErrorToastC(private val error: Throwable):Runnable {
        override fun run() {
            JkToastUtils.showCenterToast("分享失败! ${error.message}")
        }
    }
