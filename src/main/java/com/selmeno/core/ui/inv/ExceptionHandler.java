/*
 * Coroutine exception handler that logs each uncaught coroutine exception's message and then posts
 * EventCreateQrCodeResult(false) on JkEventBus. Subscribers such as the invite-code fragment then
 * treat QR-code creation as failed. The context key comes from the caller.
 */
package com.selmeno.core.ui.inv;

import android.util.Log;

import com.selmeno.core.model.event.EventCreateQrCodeResult;
import com.zenreren.libcommon.utils.JkEventBus;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class ExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    @Override // kotlinx.coroutines.CoroutineExceptionHandler
    public void handleException(CoroutineContext coroutineContext, Throwable exception) {
        Intrinsics.checkParameterIsNotNull(coroutineContext, "context");
        Intrinsics.checkParameterIsNotNull(exception, "exception");
        Log.i("TAG", "Throws an exception with message: " + exception.getMessage());
        JkEventBus.get().postEvent(new EventCreateQrCodeResult(false));
    }

    public ExceptionHandler(CoroutineContext.Key<?> key) {
        super(key);
    }
}
