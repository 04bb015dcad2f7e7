package com.selmeno.core.ui.web

/** The text of the dialog shown after a share when no share package is installed. */
class SharePkgTipInitializer : () -> String {
    override fun invoke(): String = "未检测到分享所需的应用，请先安装后再分享"
}
