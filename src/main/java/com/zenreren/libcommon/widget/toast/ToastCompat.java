package com.zenreren.libcommon.widget.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * A Toast built on SafeToastContext, so that a window token that is gone is printed instead of
 * crashing the app.
 */
public class ToastCompat extends Toast {

	public ToastCompat(Context context) {
		super(context);
	}

	public static ToastCompat makeText(Context context, CharSequence text, int duration) {
		Toast plain = Toast.makeText(context, text, duration);
		ToastCompat toast = new ToastCompat(new SafeToastContext(context, plain));
		toast.setView(plain.getView());
		toast.setText(text);
		toast.setDuration(duration);
		return toast;
	}
}
