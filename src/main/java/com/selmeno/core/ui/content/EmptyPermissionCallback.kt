/*
 * A permission callback that ignores both outcomes, for requests whose result is not acted on.
 */
package com.selmeno.core.ui.content

import com.zenreren.libcommon.permission.callback.IJkPermissionCallback

class EmptyPermissionCallback : IJkPermissionCallback {
    override fun onReqDenied() {
    }

    override fun onReqGranted() {
    }
}
