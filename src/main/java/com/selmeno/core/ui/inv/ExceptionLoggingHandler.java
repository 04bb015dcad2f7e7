/*
 * Handles uncaught coroutine exceptions by logging the throwable's message. It then posts a failed
 * EventCreateQrCodeResult on the event bus, so subscribers treat QR code creation as failed.
 */
package com.selmeno.core.ui.inv;

import android.util.Log;

import com.selmeno.core.model.event.EventCreateQrCodeResult;
import com.zenreren.libcommon.utils.JkEventBus;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

import org.jetbrains.annotations.NotNull;

public final class ExceptionLoggingHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {

    /**
     * The key becomes this element's context key; passing CoroutineExceptionHandler.Key lets a
     * coroutine context find it as its exception handler.
     */
    public ExceptionLoggingHandler(CoroutineContext.Key key) {
        super(key);
    }

    @Override
    public void handleException(@NotNull CoroutineContext context, @NotNull Throwable exception) {
        Log.i("TAG", "Throws an exception with message: " + exception.getMessage());
        //通知,动画结束
        JkEventBus.get().postEvent(new EventCreateQrCodeResult(false));
    }
}
