package com.selmeno.core

import com.selmeno.core.base.MyApplication
import com.selmeno.core.model.event.EventChangeBenDiArtType
import com.selmeno.core.net.response.LocationUploadResponse
import com.zenreren.libcommon.utils.JkEventBus
import com.zenreren.libnetwork.callback.JkHttpCallback

/**
 * Only ret_code "1" with change_bendi equal to 1 updates the stored location name and posts the
 * change event. Everything else, including failures, is ignored.
 */
class LocationUploadCallback : JkHttpCallback<LocationUploadResponse?>() {
    override fun onReqSuc(bean: LocationUploadResponse?) {
        if (null == bean) return
        if ("1" == bean.ret_code) {
            val changeType = bean.change_bendi
            if (null != changeType && 1 == changeType) {
                MyApplication.mGPSLocationInfo = bean.bendi_name
                JkEventBus.get().postEvent(EventChangeBenDiArtType(bean.bendi_name))
            }
        }
    }

    override fun onReqFail(errStr: String?) {

    }
}
