package com.zenreren.libcommon.widget.toast;

import android.widget.Toast;

/**
 * Told when a toast's window could not be added because its token was no longer valid.
 */
public interface BadTokenListener {
	void onBadTokenCaught(Toast toast);
}
