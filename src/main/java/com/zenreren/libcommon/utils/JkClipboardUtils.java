/*
 * Copies text to the system clipboard and reads the clipboard's text through a singleton. The
 * ClipboardManager comes from the Application that AppGlobals finds, so callers pass no Context.
 */
package com.zenreren.libcommon.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.zenreren.libcommon.AppGlobals;

public class JkClipboardUtils {

    private static final JkClipboardUtils INSTANCE = new JkClipboardUtils();

    public static JkClipboardUtils get() {
        return INSTANCE;
    }

    private static ClipboardManager clipboard() {
        return (ClipboardManager) AppGlobals.Companion.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public void copyStrToClipboard(String text) {
        // The clip is stored as plain text with the label "text".
        clipboard().setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /** Copies the text and tells the user so with the message. */
    public void copyStrToClipboard(String text, String message) {
        copyStrToClipboard(text);
        JkToastUtils.showCenterToast(message);
    }

    /** The clipboard's text, or "" when it holds none. */
    public String getClipboardContent() {
        ClipData clip = clipboard().getPrimaryClip();
        // Returns "" when there is no clip, the clip is empty, or its first item has no text, for
        // example a URI-only item.
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            return "";
        }
        // Only the first item is read; any later items are ignored.
        return clip.getItemAt(0).getText().toString();
    }
}
