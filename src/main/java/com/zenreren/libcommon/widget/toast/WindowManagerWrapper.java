/*
 * Forwards each WindowManager call unchanged to the wrapped instance, except addView. addView
 * catches BadTokenException and prints its stack trace, so the call returns normally instead of
 * throwing when the window token is not valid.
 */
package com.zenreren.libcommon.widget.toast;

import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;

public class WindowManagerWrapper implements WindowManager {

	/**
	 * Set once in the constructor and used by every forwarded call.
	 */
	private WindowManager mImpl;

	public WindowManagerWrapper(@NonNull WindowManager wm) {
		mImpl = wm;
	}

	@Override
	public Display getDefaultDisplay() {
		return mImpl.getDefaultDisplay();
	}

	@Override
	public void removeViewImmediate(View view) {
		mImpl.removeViewImmediate(view);
	}

	@Override
	public void addView(View view, ViewGroup.LayoutParams params) {
		// When BadTokenException is caught the view has not been added, and the caller is not
		// told. Any other exception still propagates.
		try {
			mImpl.addView(view, params);
		} catch (BadTokenException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void updateViewLayout(View view, ViewGroup.LayoutParams params) {
		mImpl.updateViewLayout(view, params);
	}

	@Override
	public void removeView(View view) {
		mImpl.removeView(view);
	}

	@Override
	public void requestAppKeyboardShortcuts(KeyboardShortcutsReceiver receiver, int deviceId) {
		mImpl.requestAppKeyboardShortcuts(receiver, deviceId);
	}

	// Abstract in the platform's own WindowManager, so the wrapper passes it on too.
	public android.graphics.Region getCurrentImeTouchRegion() {
		return mImpl.getCurrentImeTouchRegion();
	}
}
