/*
 * Turns share instructions from the server into concrete share calls. requestShareInfo posts a
 * signed request, and ShareInfoCallback passes the reply to shareWithVersionCheck or
 * dispatchShare. dispatchShare decrypts the app id and package name, then picks a method by share
 * type and target. Each share method uses WxShareApi when both ids are non-empty and falls back to
 * ShareUtils (or a toast) when they are not. The article-image types inflate a layout, fill it and
 * post a delayed task that captures it as a bitmap.
 */
package app.share;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.selmeno.core.R;
import com.selmeno.core.base.MyApplication;
import com.selmeno.core.dialog.SharePyqGuideDialog;
import com.selmeno.core.net.AppUrl;
import com.selmeno.core.net.request.ShareInfoRequest;
import com.selmeno.core.net.response.ShareInfoResponse;
import com.zenreren.libcommon.image.JkImageLoader;
import com.zenreren.libcommon.utils.JkClipboardUtils;
import com.zenreren.libcommon.utils.JkLogUtils;
import com.zenreren.libcommon.utils.JkPackageUtils;
import com.zenreren.libcommon.utils.JkQRCodeUtil;
import com.zenreren.libcommon.utils.JkToastUtils;
import com.zenreren.libcommon.widget.MixtureTextView;
import com.zenreren.libnetwork.convert.impl.JsonConvertImpl;
import com.zenreren.libnetwork.processor.impl.JkHttpProcessor;

import app.helper.AesCrypto;
import app.helper.AppConfig;
import app.helper.Navigator;
import app.helper.RequestSigner;
import app.share2.ShareUtils;
import app.share2.WxShareApi;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 分享辅助工具
 */
public final class ShareHelper {

    /**
     * Target values are compared with the response's share target. dispatchShare tests only
     * timegroupTarget, and ShareInfoCallback tests articleTarget.
     */
    public static final String stTarget = "st";
    public static final String articleTarget = "article";
    public static final String articleImgTarget = "article_img";


    public static final String timegroupTarget = "timegroup";
    public static final String timelineTarget = "timeline";
    public static final String qqTarget = "qq";
    public static final String qzoneTarget = "qqzone";

    /**
     * Shared instance used by the tasks and the callback; the class keeps no instance fields.
     */
    public static final ShareHelper instance = new ShareHelper();

    public String getTimelineTarget() {
        return timelineTarget;
    }

    public String getQqTarget() {
        return qqTarget;
    }

    public String getQzoneTarget() {
        return qzoneTarget;
    }

    public String getTimegroupTarget() {
        return timegroupTarget;
    }

    public String getArticleTarget() {
        return articleTarget;
    }

    public String getArticleImgTarget() {
        return articleImgTarget;
    }

    public String getStTarget() {
        return stTarget;
    }

    /**
     * An empty encrypted field becomes "" rather than being decrypted. areIdsPresent then fails,
     * so every branch takes its ShareUtils fallback or toast.
     */
    public void dispatchShare(
            final FragmentActivity activity,
            ShareInfoResponse data) {
        String share_pkg_name = TextUtils.isEmpty(data.getShareWxPackageName()) ? "" : AesCrypto.decryptHex(data.getShareWxPackageName(), AppConfig.getAesKey());
        String share_wx_app_id = TextUtils.isEmpty(data.getShareWxAppId()) ? "" : AesCrypto.decryptHex(data.getShareWxAppId(), AppConfig.getAesKey());

        // For types 0, 1, 2, 3 and 7, a timegroup target takes the first branch. Otherwise
        // popShareDialog == 1 shows the guide dialog and shares nothing, and any other value takes
        // the second branch. Types 4 and 6 ignore popShareDialog, and any type not listed, such as
        // 5, only shows a toast.
        switch (data.getShareType()) {
            case 0://link, copies the text first when enabled
                if (timegroupTarget.equals(data.getShareTarget())) {
                    // Copying happens only when the global flag is 1 and copy_content is
                    // non-empty; String.valueOf turns a null copy_msg into the text "null".
                    if (1 == MyApplication.shareCopyTitleFuncEnable && !TextUtils.isEmpty(data.getCopy_content()))
                        JkClipboardUtils.get().copyStrToClipboard(String.valueOf(data.getCopy_content()), String.valueOf(data.getCopy_msg()));
                    shareWxFriendLink(activity, share_wx_app_id, share_pkg_name, data.getShareTitle(), data.getShareContent(), data.getShareImageUrl(), data.getShareUrl());
                } else if (1 == data.getPopShareDialog()) {
                    showSharePyqGuide(activity, data.getPopShareDialogImage());
                } else {
                    if (1 == MyApplication.shareCopyTitleFuncEnable && !TextUtils.isEmpty(data.getCopy_content()))
                        JkClipboardUtils.get().copyStrToClipboard(String.valueOf(data.getCopy_content()), String.valueOf(data.getCopy_msg()));
                    shareWxTimelineLink(activity, share_wx_app_id, share_pkg_name, data.getShareTitle(), data.getShareContent(), data.getShareImageUrl(), data.getShareUrl());
                }
                break;
            case 1://image url
                if (timegroupTarget.equals(data.getShareTarget())) {
                    shareWxFriendImageUrl(activity, share_wx_app_id, share_pkg_name, data.getShareImageUrl());
                } else if (1 == data.getPopShareDialog()) {
                    showSharePyqGuide(activity, data.getPopShareDialogImage());
                } else {
                    shareWxTimelineImageUrl(activity, share_wx_app_id, share_pkg_name, data.getShareImageUrl());
                }
                break;
            case 2://text

                if (timegroupTarget.equals(data.getShareTarget())) {
                    shareQqText(activity, share_wx_app_id, share_pkg_name, data.getShareContent());
                } else if (1 == data.getPopShareDialog()) {
                    showSharePyqGuide(activity, data.getPopShareDialogImage());
                } else {
                    shareQzoneText(activity, share_wx_app_id, share_pkg_name, data.getShareContent());
                }
                break;
            case 3://link
                if (timegroupTarget.equals(data.getShareTarget())) {
                    shareWxGroupLink(activity, share_wx_app_id, share_pkg_name, data.getShareTitle(), data.getShareContent(), data.getShareImageUrl(), data.getShareUrl());
                } else if (1 == data.getPopShareDialog()) {
                    showSharePyqGuide(activity, data.getPopShareDialogImage());
                } else {
                    shareWxFavoriteLink(activity, share_wx_app_id, share_pkg_name, data.getShareTitle(), data.getShareContent(), data.getShareImageUrl(), data.getShareUrl());
                }
                break;
            case 4://miniProgram
                String miniProgramId = data.getMiniProgramId();
                String miniProgramPath = data.getMiniProgramPath();
                // The mini program path needs no Activity, and when an id is missing it only shows
                // a toast.
                shareMiniProgram(share_wx_app_id, share_pkg_name, miniProgramId, miniProgramPath, data.getShareTitle(), data.getShareContent(), data.getShareImageUrl(), data.getShareUrl());
                break;
            case 6://异步生成分享图
                if (timegroupTarget.equals(data.getShareTarget())) {
                    // Type 6 is the only type that builds an image on the device; a timegroup
                    // target uses the direct task (friend bitmap) and any other target uses the
                    // timeline task.
                    shareArticleImageDirect(activity, share_wx_app_id, share_pkg_name, data.getShareTitle(), data.getShareContent(), data.getShareImageUrl(), data.getShareUrl());
                } else {
                    shareArticleImage(activity, share_wx_app_id, share_pkg_name, data.getShareTitle(), data.getShareContent(), data.getShareImageUrl(), data.getShareUrl());
                }
                break;
            case 7://link
                if (timegroupTarget.equals(data.getShareTarget())) {
                    shareQqLink(activity, share_wx_app_id, share_pkg_name, data.getShareTitle(), data.getShareContent(), data.getShareImageUrl(), data.getShareUrl());
                } else if (1 == data.getPopShareDialog()) {
                    showSharePyqGuide(activity, data.getPopShareDialogImage());
                } else {
                    shareQzoneLink(activity, share_wx_app_id, share_pkg_name, data.getShareTitle(), data.getShareContent(), data.getShareImageUrl(), data.getShareUrl());
                }
                break;
            default:
                JkToastUtils.showCenterToast("暂不支持的分享类型...");
                break;
        }
    }

    /**
     * These two bitmap helpers ignore any app id and call WxShareApi straight away.
     */
    public void shareBitmapToWx(Activity activity, Bitmap bitmap) {
        WxShareApi.INSTANCE.shareImageToQq(activity, bitmap);
    }

    public void shareBitmapToTimeline(Activity activity, Bitmap bitmap) {
        WxShareApi.INSTANCE.shareImageToQzone(activity, bitmap);
    }

    /**
     * Both values must be non-null and non-empty, e.g. ("abc", "") gives false and ("abc", "p")
     * gives true.
     */
    public boolean areIdsPresent(String share_wx_app_id, String share_pkg_name) {
        return !TextUtils.isEmpty(share_wx_app_id) && !TextUtils.isEmpty(share_pkg_name);
    }

    /**
     * 包名版本号检测
     *
     * @param activity ctx
     * @param data     分享数据
     */
    public void shareWithVersionCheck(
            FragmentActivity activity,
            @NonNull ShareInfoResponse data) {
        // Any Throwable from this block, including the checked exception getPackageInfo can throw
        // and any failure inside dispatchShare or navigation, is rethrown unchanged through
        // sneakyThrow.
        try {
            // The route to the browser is taken only when the named package is installed and its
            // versionCode is at least 203; every other case falls back to dispatchShare.
            if (JkPackageUtils.checkApkExists(data.getSharePkgname())) {
                PackageInfo checkPkgInfo = activity.getPackageManager().getPackageInfo(data.getSharePkgname(), 0);
                JkLogUtils.d("TAG", "packageInfo.longVersionCode = " + (checkPkgInfo.versionCode));
                if (null != checkPkgInfo && checkPkgInfo.versionCode >= 203) {
                    // A failure while showing the dialog is only printed, so the navigation below
                    // still runs.
                    try {
                        //检测到支持分享数据返回的包名,显示弹层加载
                        final ProgressDialog dialog = new ProgressDialog(activity);
                        dialog.setTitle("分享提示");
                        dialog.setMessage("正在准备分享数据...");
                        dialog.show();
                        // The dialog is never dismissed by the share flow itself;
                        // DismissDialogTask closes it on the main thread after 1000 ms.
                        new Handler(Looper.getMainLooper()).postDelayed(new DismissDialogTask(dialog), 1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String id = data.getShareTarget();
                    // The numeric type is added as plain text, e.g. 6 becomes "6", so it is not
                    // passed through Uri.encode.
                    String type = data.getShareType() + "";
                    String title = data.getShareTitle();
                    String content = data.getShareContent();
                    String imgUrl = data.getShareImageUrl();
                    String shareUrl = data.getShareUrl();
                    String artId = data.getShareCtxdata();
                    // Query values are URL-encoded, and a null field appears as the text "null".
                    String uri = "wlouter://entry" + "?shareTarget=" + Uri.encode(id) + "&shareType=" + type + "&shareTitle=" + Uri.encode(title) + "&shareContent=" + Uri.encode(content) + "&shareImageUrl=" + Uri.encode(imgUrl) + "&shareUrl=" + Uri.encode(shareUrl) + "&shareCtxdata=" + Uri.encode(artId);
                    Navigator.getInstance().openShareBrowser(activity, uri);
                } else {//版本过低，直接分享
                    dispatchShare(activity, data);
                }
            } else {//如果分享指定的包不存在
                dispatchShare(activity, data);
            }
        } catch (Throwable t) {
            // rethrows the checked exception of getPackageInfo unchanged
            throw sneakyThrow(t);
        }
    }

    /**
     * 请求分享信息
     *
     * @param activity ctx
     * @param shareType
     * @param shareTarget
     * @param sharePackage
     */
    public static void requestShareInfo(
            FragmentActivity activity,
            @NonNull String shareType,
            @NonNull String shareTarget,
            String sharePackage,
            String target_img_url,
            @NonNull String shareArtId) {
        // Builds, signs and posts the share request; the reply is handled asynchronously by
        // ShareInfoCallback.
        ShareInfoRequest requestData = new ShareInfoRequest();
        // A null package falls back to the configured default, which is encrypted unless it is "".
        // A non-null package is always encrypted, even when empty.
        if (null == sharePackage) {
            String defPkgName = AppConfig.getDefaultPackage();
            if ("".equals(defPkgName)) {
                requestData.setSharePackage("");
            } else {
                requestData.setSharePackage(AesCrypto.encryptToHex(defPkgName, AppConfig.getAesKey()));
            }
        } else {
            requestData.setSharePackage(AesCrypto.encryptToHex(sharePackage, AppConfig.getAesKey()));
        }
        requestData.setShareType(shareType);
        requestData.setShareTarget(shareTarget);
        // The image URL argument travels in the request's extra field.
        requestData.setShareExtra(target_img_url);

        requestData.setShareArtId(shareArtId);
        // hasInstall is set only when the download dialog bean names a package: 1 if that package
        // is installed, else 0.
        if (null != MyApplication.mShareDownloadDialogBean && !TextUtils.isEmpty(MyApplication.mShareDownloadDialogBean.getApp_package_name())) {
            requestData.setHasInstall(JkPackageUtils.checkApkExists(MyApplication.mShareDownloadDialogBean.getApp_package_name()) ? 1 : 0);
        }
        // Signing runs after every field is set, and the result goes out as the sppid header.
        String sign = RequestSigner.signRequest(requestData);
        Map<String, String> respHeads = new WeakHashMap<>();
        respHeads.put("sppid", sign);
        // The whole request is serialized to JSON and sent as one parameter under an empty key,
        // not as separate form fields.
        String jsonData = new JsonConvertImpl<ShareInfoRequest>().toJson(requestData);
        Map<String, String> respParams = new WeakHashMap<>();
        respParams.put("", jsonData);
        JkLogUtils.i("TAG", "jsonData = " + jsonData);
        // The callback keeps shareType so that a successful article share can clear the
        // article-list guide flag.
        JkHttpProcessor.getInstance().post(AppUrl.getHOST() + "/share/info", respHeads, respParams, new ShareInfoCallback(shareType, activity));
    }

    /**
     * Adds the guide as a tagged fragment with the image URL as an argument.
     * commitAllowingStateLoss lets it commit after the activity state is saved, and any exception
     * is dropped without a message.
     */
    public void showSharePyqGuide(FragmentActivity activity, String target_img_url) {
        try {
            Fragment dialog = new SharePyqGuideDialog();
            Bundle bundle = new Bundle();
            bundle.putString("imageUrl", target_img_url);
            dialog.setArguments(bundle);
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            transaction.add(dialog, "sharePyqGuideDialog");
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
        }
    }


    /**
     * Each link method follows the same pattern. With ids it calls one WxShareApi page variant,
     * here shareWebPageWithImageToWx. Without ids it shares plain text and drops the title and
     * image, e.g. content "Hi" and url "u" give "Hi>>>\nu".
     */
    public void shareWxFriendLink(Activity activity, String appId, String packageName, String title, String content, String link, String webUrl) {
        if (areIdsPresent(appId, packageName)) {
            WxShareApi.INSTANCE.shareWebPageWithImageToWx(appId, packageName, title, content, link, webUrl);
        } else {
            ShareUtils.INSTANCE.shareText(activity, content + ">>>\n" + webUrl);
        }
    }

    /**
     * Used by type 0 for non-timegroup targets; with ids it calls
     * shareWebPageWithImageToWxTimeline.
     */
    public void shareWxTimelineLink(Activity activity, String appId, String packageName, String title, String content, String link, String webUrl) {
        if (areIdsPresent(appId, packageName)) {
            WxShareApi.INSTANCE.shareWebPageWithImageToWxTimeline(appId, packageName, title, content, link, webUrl);
        } else {
            ShareUtils.INSTANCE.shareText(activity, content + ">>>\n" + webUrl);
        }
    }

    /**
     * Used by type 7 for the timegroup target; with ids it calls shareWebPageToWx.
     */
    public void shareQqLink(Activity activity, String appId, String packageName, String title, String content, String link, String webUrl) {
        if (areIdsPresent(appId, packageName)) {
            WxShareApi.INSTANCE.shareWebPageToWx(appId, packageName, title, content, link, webUrl);
        } else {
            ShareUtils.INSTANCE.shareText(activity, content + ">>>\n" + webUrl);
        }
    }

    /**
     * Used by type 3 for the timegroup target; with ids it calls shareWebPageWithThumbToWx.
     */
    public void shareWxGroupLink(Activity activity, String appId, String packageName, String title, String content, String link, String webUrl) {
        if (areIdsPresent(appId, packageName)) {
            WxShareApi.INSTANCE.shareWebPageWithThumbToWx(appId, packageName, title, content, link, webUrl);
        } else {
            ShareUtils.INSTANCE.shareText(activity, content + ">>>\n" + webUrl);
        }
    }

    /**
     * Used by type 7 for other targets; with ids it calls shareWebPageToWxTimeline.
     */
    public void shareQzoneLink(Activity activity, String appId, String packageName, String title, String content, String link, String webUrl) {
        if (areIdsPresent(appId, packageName)) {
            WxShareApi.INSTANCE.shareWebPageToWxTimeline(appId, packageName, title, content, link, webUrl);
        } else {
            ShareUtils.INSTANCE.shareText(activity, content + ">>>\n" + webUrl);
        }
    }

    /**
     * Used by type 3 for other targets; with ids it calls shareWebPageWithThumbToWxTimeline.
     */
    public void shareWxFavoriteLink(Activity activity, String appId, String packageName, String title, String content, String link, String webUrl) {
        if (areIdsPresent(appId, packageName)) {
            WxShareApi.INSTANCE.shareWebPageWithThumbToWxTimeline(appId, packageName, title, content, link, webUrl);
        } else {
            ShareUtils.INSTANCE.shareText(activity, content + ">>>\n" + webUrl);
        }
    }

    /**
     * Used by type 2 for the timegroup target: shareTextToWx with ids, otherwise the bare content
     * through ShareUtils.
     */
    public void shareQqText(Activity activity, String appId, String packageName, String content) {
        if (areIdsPresent(appId, packageName)) {
            WxShareApi.INSTANCE.shareTextToWx(appId, packageName, content);
        } else {
            ShareUtils.INSTANCE.shareText(activity, content);
        }
    }

    /**
     * Used by type 2 for other targets: shareTextToWxTimeline with ids, otherwise the same text
     * fallback.
     */
    public void shareQzoneText(Activity activity, String appId, String packageName, String content) {
        if (areIdsPresent(appId, packageName)) {
            WxShareApi.INSTANCE.shareTextToWxTimeline(appId, packageName, content);
        } else {
            ShareUtils.INSTANCE.shareText(activity, content);
        }
    }

    /**
     * The mini program id from the response goes in as userName, and thumbUrl is the share image
     * URL.
     */
    public void shareMiniProgram(String appId, String packageName, String userName, String path, String title, String content, String thumbUrl, String webUrl) {
        if (areIdsPresent(appId, packageName)) {
            WxShareApi.INSTANCE.shareMiniProgramToWx(appId, packageName, userName, path, title, content, thumbUrl, webUrl);
        } else {
            JkToastUtils.showCenterToast("分享配置MiniProgram错误! shareId = null");
        }
    }


    /**
     * With ids, the image URL goes to WxShareApi; without them, ShareUtils.shareImageFromUrl
     * shares it directly.
     */
    public void shareWxFriendImageUrl(Activity activity, String appId, String packageName, String imgUrl) {
        if (areIdsPresent(appId, packageName)) {
            WxShareApi.INSTANCE.shareImageUrlToWx(appId, packageName, imgUrl);
        } else {
            ShareUtils.INSTANCE.shareImageFromUrl(activity, imgUrl);
        }
    }

    /**
     * The timeline counterpart: without ids, ShareUtils.sharePyqFromUrl is used instead.
     */
    public void shareWxTimelineImageUrl(Activity activity, String appId, String packageName, String imgUrl) {
        if (areIdsPresent(appId, packageName)) {
            WxShareApi.INSTANCE.shareImageUrlToWxTimeline(appId, packageName, imgUrl);
        } else {
            ShareUtils.INSTANCE.sharePyqFromUrl(activity, imgUrl);
        }
    }

    /**
     * Called by ArticleImageDirectTask, which has already checked the ids, so its fallback here
     * only runs if this method is called directly.
     */
    public void shareWxFriendBitmap(Activity activity, String appId, String packageName, Bitmap bitmap) {
        if (areIdsPresent(appId, packageName)) {
            WxShareApi.INSTANCE.shareBitmapToWx(appId, packageName, bitmap);
        } else {
            ShareUtils.INSTANCE.shareBitmap(activity, bitmap);
        }
    }

    public void shareWxTimelineBitmap(Activity activity, String appId, String packageName, Bitmap bitmap) {
        if (areIdsPresent(appId, packageName)) {
            WxShareApi.INSTANCE.shareBitmapToWxTimeline(appId, packageName, bitmap);
        } else {
            ShareUtils.INSTANCE.sharePyqBitmap(activity, bitmap);
        }
    }

    /**
     * Fills the article layout with the title, content, a remote image and a 180x180 QR code of
     * webLink. It then leaves the capture and share to ArticleImageTask, which runs 1000 ms later
     * on the main thread. Whatever the image loader has drawn by then ends up in the bitmap.
     */
    public void shareArticleImage(final Activity activity, final String appId, final String packageName, @NonNull String title, String content, String show_img_url, final String webLink) {
        try {
            final View mView = LayoutInflater.from(activity).inflate(R.layout.layout_article_share_img_view, null);
            if (null != mView) {
                TextView share_article_image_title_view = mView.findViewById(R.id.share_article_image_title_view);
                MixtureTextView share_article_image_content_view = mView.findViewById(R.id.share_article_image_content_view);
                ImageView share_article_image_right_view = mView.findViewById(R.id.share_article_image_right_view);
                ImageView share_article_image_bottom_view = mView.findViewById(R.id.share_article_image_bottom_view);
                share_article_image_title_view.setText(String.valueOf(title));
                share_article_image_content_view.setText(content + content);
                share_article_image_content_view.setTextColor(Color.parseColor("#FF0000"));
                JkImageLoader.getInstance().loadImageNet(share_article_image_right_view, show_img_url);
                // String.valueOf makes a null webLink encode as the text "null". If QR creation
                // returns null, no task is posted, so no event or share follows.
                Bitmap qrImg = JkQRCodeUtil.createQRCodeBitmap(String.valueOf(webLink), 180, 180);
                if (null != qrImg) {
                    JkImageLoader.getInstance().loadImageBitmap(share_article_image_bottom_view, qrImg);
                    //延迟生成分享图并分享
                    new Handler(Looper.getMainLooper()).postDelayed(new ArticleImageTask(mView, appId, packageName, activity), 1000L);
                }
            }
        } catch (Exception e) {
            // Exceptions while inflating or filling the view are only printed, so the caller gets
            // no sign that nothing was shared.
            e.printStackTrace();
        }
    }

    /**
     * Same build as shareArticleImage but with no try/catch, so exceptions reach the caller. It
     * posts ArticleImageDirectTask, which shares down the friend path.
     */
    public void shareArticleImageDirect(final Activity activity, final String appId, final String packageName, @NonNull String title, String content, String show_img_url, final String webLink) {
        View mView = LayoutInflater.from(activity).inflate(R.layout.layout_article_share_img_view, null);
        if (null != mView) {
            TextView share_article_image_title_view = mView.findViewById(R.id.share_article_image_title_view);
            MixtureTextView share_article_image_content_view = mView.findViewById(R.id.share_article_image_content_view);
            ImageView share_article_image_right_view = mView.findViewById(R.id.share_article_image_right_view);
            ImageView share_article_image_bottom_view = mView.findViewById(R.id.share_article_image_bottom_view);
            share_article_image_title_view.setText(String.valueOf(title));
            share_article_image_content_view.setText(content + content);
            share_article_image_content_view.setTextColor(Color.parseColor("#FF0000"));
            JkImageLoader.getInstance().loadImageNet(share_article_image_right_view, show_img_url);
            Bitmap qrImg = JkQRCodeUtil.createQRCodeBitmap(String.valueOf(webLink), 180, 180);
            if (null != qrImg) {
                JkImageLoader.getInstance().loadImageBitmap(share_article_image_bottom_view, qrImg);
                //延迟生成分享图并分享
                new Handler(Looper.getMainLooper()).postDelayed(new ArticleImageDirectTask(mView, appId, packageName, activity), 1000L);
            }
        }
    }

    /**
     * Erasure makes the cast to T a no-op, so the original throwable is thrown as is without being
     * declared. The RuntimeException return type only lets callers write throw sneakyThrow(t).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }


}
