package com.selmeno.core.ui.web

import app.helper.AppConfig

/** The installed share packages MainActivity stored; "" when none is installed. */
class HasSharePkgInitializer : () -> String {
    override fun invoke(): String = AppConfig.getInstallPackages()
}
