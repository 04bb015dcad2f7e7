/*
 * Exposes app actions to JavaScript running in a WebView page: each method marked
 * @JavascriptInterface can be called from the page and either reports a device or app fact as text
 * or hands work off to Navigator, ShareHelper, dialogs or the event bus. Most navigation methods
 * first check that the hosting activity exists and is not finishing, so a call that arrives while
 * the screen is closing does nothing. Some dialog and WeChat work is posted to a Handler instead
 * of running on the calling thread. The share path uses a bean held in MyApplication to decide
 * between sharing at once and first offering a package download.
 */
package com.selmeno.core.net;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import androidx.fragment.app.FragmentActivity;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.selmeno.core.R;
import com.selmeno.core.activity.LoginActivity;
import com.selmeno.core.base.MyApplication;
import com.selmeno.core.model.event.EventRebindWxData;
import com.selmeno.core.model.event.EventRefreshWeb;
import com.selmeno.core.net.response.CheckVersionResponse;
import com.selmeno.core.share.ui.ShareDialog;
import com.zenreren.libcommon.utils.JkEventBus;
import com.zenreren.libcommon.utils.JkLogUtils;
import com.zenreren.libcommon.utils.JkPackageUtils;
import com.zenreren.libcommon.utils.JkToastUtils;

import app.share.ShareHelper;
import app.helper.AesCrypto;
import app.helper.AppConfig;
import app.helper.Navigator;
import app.dialog.ShareDownloadDialog;
import app.dialog.VersionUpdateDialog;

import java.io.Serializable;

public class AndroidJsUtils implements Serializable {
    /**
     * Used as the log tag only in toLogin; the JkLogUtils calls pass the literal "TAG" instead.
     */
    private final String TAG = "AndroidJsUtils";

    /**
     * Used where no activity is needed: starting the login screen, building the share download
     * dialog and creating the WeChat API.
     */
    private Context mContext;
        /**
         * Every navigation target is launched from this activity, and most methods check
         * isFinishing on it before using it.
         */
        private final FragmentActivity mActivity;
        /**
         * Set only by the constructor and forwarded unchanged to Navigator.openMainWithTab in
         * checkBottomBar.
         */
        private boolean isFragment = false;

    public AndroidJsUtils(Context context, FragmentActivity act, boolean _isFragment) {
        this.mContext = context;
        this.mActivity = act;
        isFragment = _isFragment;
    }

    /**
     * 提供给h5获取app的版本名
     *
     * @return string
     */
    @JavascriptInterface
    public String getAppVerName() {
        // The version name and code are fixed literals rather than values read from package info,
        // so they change only when these lines are edited.
        return "0.0.3";
    }

    /**
     * 提供给h5获取app的版本号
     *
     * @return string
     */
    @JavascriptInterface
    public String getAppVerCode() {
        // Returns "3"; JavaScript gets these values as strings, so the page compares text rather
        // than numbers.
        return String.valueOf(3);
    }

    /**
     * 提供给h5获取手机系统api版本号
     *
     * @return string
     */
    @JavascriptInterface
    public String getMobileTargetApi() {
        // The running device's API level as text, for example "33" on a device at API level 33.
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    /**
     * 提供给h5唤起浏览器
     *
     * @param url h5链接
     */
    @JavascriptInterface
    public void openSystemBrowser(String url) {
        // Both a live activity and a non-empty url are required; a null or "" url is ignored
        // without any feedback to the page.
        if (null != mActivity && !mActivity.isFinishing()) {
            if (url != null && !"".equals(url)) {
                Navigator.getInstance().openBrowser(mActivity, url);
            }
        }
    }


    /**
     * 提供给h5切换到首页对应的tab
     *
     * @param tagKey 跳转tag
     */
    @JavascriptInterface
    public void checkBottomBar(String tagKey) {
        // A null or empty tab key is dropped before the activity state is checked.
        if (tagKey != null && !"".equals(tagKey)) {
            if (null != mActivity && !mActivity.isFinishing()) {
                Navigator.getInstance().openMainWithTab(mActivity, tagKey,isFragment);
            }
        }
    }

    /**
     * 提供给h5获取手机板子
     *
     * @return 主板名称
     */
    @JavascriptInterface
    public String getMobileBoard() {
        return Build.BOARD;
    }

    /**
     * 提供给h5检测是否安装其他APP
     *
     * @param packName 包名
     * @return 已安装返回"1"，否则返回"0"
     */
    @JavascriptInterface
    public String checkAppinstall(String packName) {
        // A null or empty package name short-circuits to "0" before JkPackageUtils is consulted;
        // results are "1" or "0" strings because the page reads them as text.
        if (packName != null && !"".equals(packName) && JkPackageUtils.checkApkExists(packName)) {
            return "1";
        } else {
            return "0";
        }
    }

    /**
     * 提供给h5加入QQ群
     *
     * @param key 群key
     * @return 是否成功唤起手Q
     */
    @JavascriptInterface
    public boolean joinQQ(String key) {
        Intent intent = new Intent();
        // The group key is appended unescaped to the end of the fixed URI.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D"
                + key));
        // startActivity throws when no installed app handles this URI; the catch turns that case
        // into a toast and a false return, which the page can test.
        try {
            mActivity.startActivity(intent);
            return true;
        } catch (Exception e) {
            JkToastUtils.showCenterToast("未安装手Q或安装的版本不支持");
            return false;
        }
    }

    /**
     * 显示分享的dialog框
     *
     * @param shareId
     * @param shareType
     * @param title
     */
    @JavascriptInterface
    public void shareWithDialog(final String shareId, final String shareType, final String title) {
        // The no-argument Handler binds to the calling thread's Looper and throws if that thread
        // has none; the catch only prints the trace, so no dialog appears in that case.
        try {
            // The arguments are reordered here: shareType becomes the type and shareId becomes
            // item_id in showShareDialog.
            new Handler().post(() -> showShareDialog(shareId, title, shareType));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showShareDialog(String item_id, String title, String type) {
        // Checked again when the posted task runs, because the activity may have begun finishing
        // between the post and its execution.
        if (null != mActivity && !mActivity.isFinishing()) {
            new ShareDialog(mActivity, type, item_id, title).show();
        }
    }


    /**
     * 分享
     *
     * @param shareType
     * @param shareTarget
     * @param shareExtra
     * @param artId
     */
    @JavascriptInterface
    public void share(final String shareType, final String shareTarget, final String shareExtra, final String artId) {
        // With no bean, the share is requested directly. With a bean, is_constraint 0 and sharing
        // not allowed also share directly; is_constraint 1, or sharing allowed, leads to the
        // package check below.
        if (MyApplication.mShareDownloadDialogBean != null) {
            if (MyApplication.mShareDownloadDialogBean.getIs_constraint() != 1
                    && !AppConfig.isShareAllowed()
            ) {
                //不强制分包
                ShareHelper.instance.requestShareInfo(mActivity, shareType, shareTarget, null, shareExtra, artId);
            } else {
                //需要校验分包
                if (JkPackageUtils.checkWlAppValid(MyApplication.mShareDownloadDialogBean.getApp_package_name(), MyApplication.mShareDownloadDialogBean.getApp_versioncode())) {
                    //分包有效
                    ShareHelper.instance.requestShareInfo(mActivity, shareType, shareTarget, null, shareExtra, artId);
                } else {
                    // Shown only when the package named by the bean fails checkWlAppValid for its
                    // required version code; the dialog is built on mContext, not mActivity.
                    new ShareDownloadDialog(mContext, new ShareDownloadDialog.ShareDownloadListener() {
                        @Override
                        public void onBtn2Click(int type, String url) {
                            // Type 1 shares at once. Otherwise "" means the download was declined
                            // and the share goes ahead, while any other url opens the browser to
                            // download and no share is requested.
                            if (1 == type) {
                                ShareHelper.instance.requestShareInfo(mActivity, shareType, shareTarget, null, shareExtra, artId);
                            } else {
                                //跳转到浏览器下载
                                if ("".equals(url)) {
                                    //不下载了
                                    ShareHelper.instance.requestShareInfo(mActivity, shareType, shareTarget, null, shareExtra, artId);
                                } else {
                                    Navigator.getInstance().openBrowser(mActivity, url);
                                }

                            }
                        }

                        // Handled exactly like onBtn2Click, so both buttons follow the same type
                        // and url rules.
                        @Override
                        public void onBtn1Click(int type, String url) {
                            if (1 == type) {
                                ShareHelper.instance.requestShareInfo(mActivity, shareType, shareTarget, null, shareExtra, artId);
                            } else {
                                //跳转到浏览器下载
                                if ("".equals(url)) {
                                    //不下载了
                                    ShareHelper.instance.requestShareInfo(mActivity, shareType, shareTarget, null, shareExtra, artId);
                                } else {
                                    Navigator.getInstance().openBrowser(mActivity, url);
                                }

                            }
                        }

                        @Override
                        public void error() {
                            // A dialog error falls back to requesting the share directly.
                            ShareHelper.instance.requestShareInfo(mActivity, shareType, shareTarget, null, shareExtra, artId);
                        }
                    }).show();
                }
            }
        } else {
            //没分包
            ShareHelper.instance.requestShareInfo(mActivity, shareType, shareTarget, null, shareExtra, artId);
        }
    }


    /**
     * 根据包名打开app
     *
     * @param packName 包名
     */
    @JavascriptInterface
    public void openAppByPkgName(String packName) {
        if (null != mActivity && !mActivity.isFinishing()) {
            // The package name is passed on without a null or empty check.
            Navigator.getInstance().openApp(mActivity, packName);
        }
    }


    /**
     * 提供给h5反馈界面
     */
    @JavascriptInterface
    public void toFeedbackActivity() {
        if (null != mActivity && !mActivity.isFinishing()) {
            Navigator.getInstance().openFeedBack(mActivity);
        }
    }

    /**
     * 提供给h5微信绑定验证
     *
     * @param wxId
     */
    @JavascriptInterface
    public void toDoBindWXAuth(final String wxId) {
        // A null or empty wxId is passed on unchanged; any other value is treated as hex
        // ciphertext and decrypted with the configured AES key before use.
        final String plainWxId = TextUtils.isEmpty(wxId) ? wxId : AesCrypto.decryptHex(wxId, AppConfig.getAesKey());
        // The main Looper is named explicitly, so the WeChat calls and toasts run on the UI thread
        // whichever thread called this method.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (JkPackageUtils.checkApkExists("com.tencent.mm")) {
                    // The same app id string resource is used to create and to register the API,
                    // and registration happens before sendReq.
                    final IWXAPI api = WXAPIFactory.createWXAPI(mContext, mContext.getString(R.string.string_login_wx_id));
                    api.registerApp(mContext.getString(R.string.string_login_wx_id));
                    // Posted as a sticky event so a subscriber that registers after this post
                    // still receives the decrypted id.
                    JkEventBus.get().postStickyEvent(new EventRebindWxData(plainWxId));
                    //发送授权请求
                    SendAuth.Req req = new SendAuth.Req();
                    // The scope asks WeChat for user profile access, and the fixed state value is
                    // returned with the authorization response so the receiver can match it to
                    // this request.
                    req.scope = "snsapi_userinfo";
                    req.state = "carjob_wx_login";
                    api.sendReq(req);
                    JkToastUtils.showToast("正在启动微信...");
                } else {
                    JkToastUtils.showToast("请先安装微信客户端");
                }
            }
        });

    }

    /**
     * 提供给h5打开网页界面
     *
     * @param url h5链接
     */
    @JavascriptInterface
    public void toDoWebViewActivity(String url) {
        // Requires a live activity and a non-empty url; otherwise the call is dropped silently.
        if (null != mActivity && !mActivity.isFinishing() && url != null && !"".equals(url)) {
            Navigator.getInstance().openWebView(mActivity, url);
        }
    }

    /**
     * 提供给h5绑定手机界面
     */
    @JavascriptInterface
    public void toBindPhoneActivity(String url,String json ) {
        if (null != mActivity && !mActivity.isFinishing()) {
            JkLogUtils.i("TAG","绑定微信");
            // A value of 1 opens the bind screen that verifies a code, and any other value opens
            // the screen that skips verification; both receive 1 as their second argument.
            if(MyApplication.userBindPhonePageType==1){
                Navigator.getInstance().openBindPhone(mActivity,1);
            }else {
                Navigator.getInstance().openBindPhoneNoVerify(mActivity,1);
            }
        }
    }

    /**
     * 提供给h5打开邀请二维码界面
     */
    @JavascriptInterface
    public void toInvCodeImageActivity() {
        if (null != mActivity && !mActivity.isFinishing()) {
            Navigator.getInstance().openQRCodeInvite(mActivity);
        }
    }

    /**
     * 提供给h5打开网页详情界面
     *
     * @param url h5链接
     * @param json 为"1"时打开后关闭当前界面
     */
    @JavascriptInterface
    public void toWebDetailActivity(String url,int toTop,int hasButton,String tittle,String buttonName,String json) {
        JkLogUtils.i("TAG","toWebDetailActivity = "+json);
        if (null != mActivity && !mActivity.isFinishing()) {
            // Only the exact string "1" finishes the current screen after opening the page; any
            // other value, including null, keeps it open. The remaining arguments are passed
            // through unchanged.
            if("1".equals(json)){
                Navigator.getInstance().openWebPageAndFinish(mActivity,url,toTop,hasButton,tittle,buttonName);
            }else {
                Navigator.getInstance().openWebPage(mActivity,url,toTop,hasButton,tittle,buttonName);
            }
        }
    }


    /**
     * 提供给h5跳转登录界面
     */
    @JavascriptInterface
    public void toLogin() {
        Log.e(TAG, "toLogin: ==============" );
        // Unlike the navigation methods, this launches directly from mContext with no check on the
        // activity's state.
        Intent intent = new Intent(mContext, LoginActivity.class);
        mContext.startActivity(intent);
    }


    /**
     * 下载安装apk，与版本更新弹框同一流程
     *
     * @param url h5链接
     */
    @JavascriptInterface
    public void downloadApk(String url) {
        if (null != mActivity && !mActivity.isFinishing()) {
            // A VersionUpdateDialog is built around an empty CheckVersionResponse only to reuse
            // its downloadApk routine, so the page gets the same download and install flow as the
            // update prompt.
            new Handler(Looper.getMainLooper()).post(() -> new VersionUpdateDialog(mActivity, new CheckVersionResponse()).downloadApk(url));
        }
    }

    /**
     * 提供给h5刷新页面
     */
    @JavascriptInterface
    public void refreshPage() {
        if (null != mActivity && !mActivity.isFinishing()) {
            // The event's only payload is the hosting activity's class name.
            JkEventBus.get().postEvent(new EventRefreshWeb(mActivity.getClass().getName()));
        }
    }
}
