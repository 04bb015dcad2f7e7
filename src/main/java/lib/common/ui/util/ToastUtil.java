package lib.common.ui.util;

import com.zenreren.libcommon.utils.JkToastUtils;

public class ToastUtil {

    public static void show(String text) {
        JkToastUtils.showCenterToast(text);
    }
}
