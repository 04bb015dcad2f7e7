package lib.common.ui.util;

import com.zenreren.libcommon.utils.JkToastUtils;

/**
 * JkToastUtils under the name the share list adapter uses.
 */
public final class ToastUtil {
    private ToastUtil() {
    }

    public static void show(String text) {
        JkToastUtils.showCenterToast(text);
    }
}
