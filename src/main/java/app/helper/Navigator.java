/*
 * Starts this app's screens and other apps for callers holding an Activity, a Fragment or a bare
 * Context, and keeps no state between calls. screen() turns a name relative to the package prefix
 * into an explicit Intent; each public method starts it as-is or with extras, some for a result.
 * Implicit VIEW intents and other packages' launch intents go through view() and launch(), which
 * show a toast instead of throwing when nothing can take them.
 */
package app.helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.selmeno.core.net.AppUrl;
import com.zenreren.libcommon.utils.JkToastUtils;

/**
 * Opens the app's screens, other apps and the browser. Screens are named by class name, so that
 * each can come and go without this class knowing its type.
 */
public class Navigator {

    /**
     * Joined to every relative name, so "activity.LoginActivity" becomes
     * com.selmeno.core.activity.LoginActivity. A name with no matching registered activity is not
     * checked here, so startActivity throws ActivityNotFoundException.
     */
    private static final String PKG = "com.selmeno.core.";
    private static final Navigator INSTANCE = new Navigator();

    public static Navigator getInstance() {
        return INSTANCE;
    }

    /**
     * setClassName(Context, String) takes the package from the context, so the full class name is
     * looked up inside this app's own package.
     */
    private static Intent screen(Context context, String className) {
        return new Intent().setClassName(context, PKG + className);
    }

    private static void open(Activity activity, String className) {
        activity.startActivity(screen(activity, className));
    }

    /**
     * Android refuses to start an activity from a context that is not an Activity unless
     * FLAG_ACTIVITY_NEW_TASK is set.
     */
    private static void openFromContext(Context context, String className) {
        context.startActivity(screen(context, className).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public void openMain(Activity activity) {
        open(activity, "MainActivity");
    }

    /** Shows a tab of the main screen by name; a page that is not a tab of it closes. */
    public void openMainWithTab(Activity activity, String tabName, boolean isFragment) {
        // CLEAR_TOP together with SINGLE_TOP reuses a running MainActivity, finishing the screens
        // above it and delivering tabName through onNewIntent instead of creating a second
        // instance.
        activity.startActivity(screen(activity, "MainActivity").putExtra("tabName", tabName)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        // A caller that is hosted as a fragment stays alive; a standalone calling activity is
        // finished after the start.
        if (!isFragment) {
            activity.finish();
        }
    }

    public void openLogin(Activity activity) {
        open(activity, "activity.LoginActivity");
    }

    public void openPhoneLogin(Activity activity) {
        open(activity, "activity.PhoneLoginActivity");
    }

    public void openForgetPwd(Activity activity) {
        open(activity, "activity.ForgetPwdActivity");
    }

    public void openBindPhone(Activity activity, int type) {
        activity.startActivity(screen(activity, "activity.BindPhoneActivity").putExtra("type", type));
    }

    public void openBindPhoneNoVerify(Activity activity, int type) {
        activity.startActivity(screen(activity, "activity.BindPhoneNoVerifyActivity").putExtra("type", type));
    }

    public void openBindTeacher(Activity activity, int newTeacher) {
        activity.startActivity(screen(activity, "activity.BindTeacherActivity").putExtra("newTeacher", newTeacher));
    }

    public void openVerifyPhone(Activity activity) {
        open(activity, "activity.VerifyPhoneActivity");
    }

    public void openChangePwd(Activity activity) {
        open(activity, "activity.ChangePwdActivity");
    }

    public void openMineInfo(Activity activity) {
        open(activity, "activity.MineInfoActivity");
    }

    public void openSetting(Activity activity) {
        open(activity, "activity.SettingActivity");
    }

    public void openQRCodeInvite(Activity activity) {
        open(activity, "activity.QRCodeInviteActivity");
    }

    public void openZhuXiao(Activity activity) {
        open(activity, "ui.zhuxiao.ZhuXiaoActivity");
    }

    /**
     * The result comes back to this activity's onActivityResult under requestCode; a negative
     * requestCode makes it a plain start with no result.
     */
    public void openZhuXiaoSmsVerForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(screen(activity, "ui.zhuxiao.ZhuXiaoSmsVer"), requestCode);
    }

    public void openBlackUser(Activity activity) {
        open(activity, "ui.black.BlackUserActivity");
    }

    public void openBlackUserFromContext(Context context) {
        openFromContext(context, "ui.black.BlackUserActivity");
    }

    public void openFeedBack(Activity activity) {
        open(activity, "ui.feedback.FeedBackActivity");
    }

    public void openFeedBackDetail(Activity activity, String pid) {
        activity.startActivity(screen(activity, "ui.feedback.FeedBackDetailActivity").putExtra("pid", pid));
    }

    /** The publish screen for a new thread ("-1") or a reply to the thread pid. */
    public void openFeedBackPublish(Activity activity, String pid) {
        activity.startActivity(screen(activity, "ui.feedback.FeedBackPublishActivity").putExtra("pid", pid));
    }

    /** The publish screen for a new thread, telling it where the user came from. */
    public void openFeedBackPublishAtPosition(Activity activity, String position) {
        // Sends "-1" as pid, the same value openFeedBackPublish takes for a new thread, plus a
        // position extra that only this variant sends.
        activity.startActivity(screen(activity, "ui.feedback.FeedBackPublishActivity").putExtra("pid", "-1").putExtra("position", position));
    }

    /**
     * Started from the fragment, so the result goes to the fragment's onActivityResult;
     * requireContext throws if the fragment is not attached.
     */
    public void openChannelManagerForResult(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(screen(fragment.requireContext(), "ui.zhuanfa.channel.ChannelManagerActivity"), requestCode);
    }

    public void openUploadSgArticle(Activity activity) {
        open(activity, "ui.web.UploadSGArticleActivity");
    }

    public void openExceptionWeb(Activity activity, String url) {
        activity.startActivity(screen(activity, "ui.web.ExceptionWebActivity").putExtra("url", url));
    }

    /** An article's detail page. */
    public void openWebDetail(Activity activity, String artId, int artTypeId, int artClassify, String requestId, String ctxData) {
        activity.startActivity(screen(activity, "ui.web.WebDetailActivity").putExtra("artId", artId)
                .putExtra("artTypeId", artTypeId).putExtra("artClassify", artClassify)
                .putExtra("requestId", requestId).putExtra("ctxData", ctxData));
    }

    /** A web page the JS bridge asks for, shown in the app's web screen. */
    public void openWebPage(Activity activity, String url, int toTop, int hasButton, String title, String buttonName) {
        openDoWebView(activity, url);
    }

    /**
     * The web screen is started before this activity finishes, so Back from it skips the caller.
     */
    public void openWebPageAndFinish(Activity activity, String url, int toTop, int hasButton, String title, String buttonName) {
        openWebPage(activity, url, toTop, hasButton, title, buttonName);
        activity.finish();
    }

    public void openDoWebView(Activity activity, String url) {
        activity.startActivity(screen(activity, "activity.DoWebViewActivity").putExtra("loadUrl", url));
    }

    public void openWebView(Activity activity, String url) {
        openDoWebView(activity, url);
    }

    public void openBrowser(Activity activity, String url) {
        // The flags are 0 because an Activity can start another activity within its own task.
        view(activity, Uri.parse(url), 0);
    }

    /** Opens a link off the backend's host in the browser, out of the app's pages and their script bridge; true when it did. */
    public boolean openOtherSiteInBrowser(Activity activity, String url) {
        if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(AppUrl.getHOST()).getHost())) {
            return false;
        }
        openBrowser(activity, url);
        return true;
    }

    /** Hands a share to the share package's app through its address. */
    public void openShareBrowser(Activity activity, String uri) {
        // ACTION_VIEW on the share address lets the receiving app's intent filter claim it; when
        // no app can, view() shows a toast.
        view(activity, Uri.parse(uri), 0);
    }

    public void openApp(Activity activity, String packageName) {
        launch(activity, packageName, 0);
    }

    public void openAppFromContext(Context context, String packageName) {
        launch(context, packageName, Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /**
     * Only ActivityNotFoundException is caught; any other exception from startActivity reaches the
     * caller.
     */
    private static void view(Context context, Uri uri, int flags) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri).addFlags(flags));
        } catch (ActivityNotFoundException e) {
            JkToastUtils.showCenterToast("没有可以打开的应用");
        }
    }

    private static void launch(Context context, String packageName, int flags) {
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launchable activity.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            JkToastUtils.showCenterToast("应用未安装");
            return;
        }
        // The flags are 0 from openApp and NEW_TASK from openAppFromContext, matching the kind of
        // context each one is given.
        context.startActivity(intent.addFlags(flags));
    }
}
