/*
 * Wraps a Context so that getApplicationContext hands back a further wrapper, whose
 * getSystemService returns a WindowManagerWrapper for the window service and passes every other
 * service name to the base context. Any window manager reached through this context's application
 * context therefore goes through WindowManagerWrapper.
 */
package com.zenreren.libcommon.widget.toast;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;

/**
 * @note 主要实现: 传递一个被包装的Context, 被包装的Context主要是对WM 进行重写
 */

public class SafeToastContext extends ContextWrapper {

	private Toast mToast;
	private BadTokenListener mBadTokenListener;

	public SafeToastContext(Context base, Toast toast) {
		super(base);
		mToast = toast;
	}

	@Override
	public Context getApplicationContext() {
		// A new wrapper is built on every call, so two calls return two different objects around
		// the same application context.
		return new ApplicationContextWrapper(super.getApplicationContext());
	}

	public void setBadTokenListener(@NonNull BadTokenListener listener) {
		mBadTokenListener = listener;
	}

	// 使用装饰类, 包装 ApplicationContext
	public class ApplicationContextWrapper extends ContextWrapper {

		public ApplicationContextWrapper(Context base) {
			super(base);
		}

		@Override
		public Object getSystemService(String name) {
			// Only WINDOW_SERVICE is intercepted. Every other name goes to the normal
			// ContextWrapper lookup.
			if (Context.WINDOW_SERVICE.equals(name)) {
				// 注意区分 window 对象, windowManager 对象
				WindowManager wm = (WindowManager) getBaseContext().getSystemService(name);
				// A fresh WindowManagerWrapper is made per lookup, around the manager that the
				// base context returns.
				return new WindowManagerWrapper(wm);
			} else {
				return super.getSystemService(name);
			}
		}

	}

}
