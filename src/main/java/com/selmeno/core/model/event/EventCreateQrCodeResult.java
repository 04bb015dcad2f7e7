/*
 * Serializable event holding one success flag, set when the event is built.
 */
package com.selmeno.core.model.event;

import java.io.Serializable;

/**
 * Description: 生成图片的结果
 */
public class EventCreateQrCodeResult implements Serializable {
    /**
     * The false initializer is always overwritten, because the only constructor assigns the
     * argument.
     */
    private boolean createCodeSuccess = false;

    public EventCreateQrCodeResult(boolean createCodeSuccess){
        this.createCodeSuccess = createCodeSuccess;
    }

    public boolean isCreateCodeSuccess() {
        return createCodeSuccess;
    }

    public void setCreateCodeSuccess(boolean createCodeSuccess) {
        this.createCodeSuccess = createCodeSuccess;
    }
}
