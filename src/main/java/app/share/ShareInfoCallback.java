/*
 * Handles the reply to the share-info request made by ShareHelper.requestShareInfo. A reply with
 * ret_code "1" is shared: through shareWithVersionCheck when the named package is installed,
 * otherwise through dispatchShare. Any other code goes to NetActionHelper. A failed request only
 * logs and shows a toast with the reason.
 */
package app.share;

import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.selmeno.core.base.MyApplication;
import com.selmeno.core.net.NetActionHelper;
import com.selmeno.core.net.response.ShareInfoResponse;
import com.zenreren.libcommon.utils.JkPackageUtils;
import com.zenreren.libcommon.utils.JkToastUtils;
import com.zenreren.libnetwork.callback.JkHttpCallback;

/**
 * 分享信息请求回调
 */
public final class ShareInfoCallback extends JkHttpCallback<ShareInfoResponse> {

    private final String shareType;
    private final FragmentActivity activity;

    public ShareInfoCallback(String shareType, FragmentActivity activity) {
        this.shareType = shareType;
        this.activity = activity;
    }

    @Override
    public void onReqSuc(ShareInfoResponse o) {
        // A null reply is ignored and the user gets no message.
        if (null != o) {
            if ("1".equals(o.getRet_code())) {
                // An article share clears the global showArticleListGuide flag when it is 1.
                if (ShareHelper.instance.getArticleTarget().equals(shareType))
                    if (1 == MyApplication.showArticleListGuide) {
                        MyApplication.showArticleListGuide = 0;
                    }
                // shareWithVersionCheck checks installation again and reads the version before it
                // decides on the browser route.
                if (!o.getSharePkgname().isEmpty() && JkPackageUtils.checkApkExists(o.getSharePkgname())) {
                    ShareHelper.instance.shareWithVersionCheck(activity, o);
                } else {
                    ShareHelper.instance.dispatchShare(activity, o);
                }
            } else {
                // Non-success replies are handed to NetActionHelper together with the activity.
                NetActionHelper.getInstance().action(activity, o);
            }
        }
    }

    @Override
    public void onReqFail(String reason) {
        Log.i("TAG", "分享数据请求识别:" + reason);
        JkToastUtils.showCenterToast("获取分享数据失败..." + reason);
    }

}
