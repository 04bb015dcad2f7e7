/*
 * Shows a pager of invite QR-code cards loaded from the server, with a thumbnail tab strip, arrow
 * buttons and a share button, and shares a bitmap of the visible card. onCreateView inflates the
 * layout and calls initViews, which binds the views, registers on JkEventBus and starts
 * requestShareCodes. That request's success callback appends the returned models to codeModels and
 * calls setupTabs, which builds the tabs and the InvCodePagerAdapter over the same list. The share
 * button stays disabled until setupTabs enables it, and every EventCreateQrCodeResult(false) from
 * the request callbacks, the adapter or ExceptionHandler disables it again through
 * createQrCodeResult. onShareClicked captures the current page as a bitmap, reports the share
 * through uploadShareImage, then hands the bitmap to ShareHelper or to a share dialog.
 */
package com.selmeno.core.ui.inv;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.selmeno.core.R;
import com.selmeno.core.base.BaseFragment;
import com.selmeno.core.model.InvCodeModel;
import com.selmeno.core.model.event.EventCreateQrCodeResult;
import com.selmeno.core.net.AppUrl;
import com.selmeno.core.net.NetActionHelper;
import com.selmeno.core.net.request.ShareInfoRequest;
import com.selmeno.core.net.request.ShareInvCodeUploadRequest;
import com.selmeno.core.net.response.ShareSTCodeResponse;
import com.selmeno.core.share.ui.ShareDialogWithCallback;
import com.zenreren.libcommon.image.JkImageLoader;
import com.zenreren.libcommon.utils.JkEventBus;
import com.zenreren.libcommon.utils.JkImageUtils;
import com.zenreren.libcommon.utils.JkLogUtils;
import com.zenreren.libcommon.utils.JkPixUtils;
import com.zenreren.libcommon.utils.JkQRCodeUtil;
import com.zenreren.libcommon.utils.JkToastUtils;
import com.zenreren.libnetwork.callback.JkHttpCallback;
import com.zenreren.libnetwork.convert.impl.JsonConvertImpl;
import com.zenreren.libnetwork.processor.impl.JkHttpProcessor;

import app.helper.AesCrypto;
import app.helper.AppConfig;
import app.helper.RequestSigner;
import app.log.LogKt;
import app.share.ShareHelper;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.greenrobot.eventbus.Subscribe;

import kotlinx.coroutines.CoroutineExceptionHandler;

import org.greenrobot.eventbus.ThreadMode;

public final class InvImageCodeQQFragment extends BaseFragment implements View.OnClickListener {


    public ProgressBar loadingBar;
    /**
     * Gets one custom tab per model, in list order, so tab i matches pager page i.
     */
    public TabLayout tabLayout;
    public TextView tipsView;
    /**
     * Its current item is the index used for every lookup into codeModels by the arrows, the share
     * flow and uploadShareImage.
     */
    public ViewPager viewPager;
    public ImageView leftArrow;
    public ImageView rightArrow;
    /**
     * Disabled in initViews, enabled in setupTabs, and otherwise driven only by
     * createQrCodeResult.
     */
    public MaterialButton shareButton;
    /**
     * Assigned only in setupTabs, so it stays null until a request returns at least one image;
     * onShareClicked throws the uninitialized-property exception if it runs before then.
     */
    public InvCodePagerAdapter pagerAdapter;
    /**
     * The pager adapter receives this same list object rather than a copy, so the tabs, pager
     * pages, arrows and share logic all index one list, and position i means the same model
     * everywhere.
     */
    public List<InvCodeModel> codeModels;

    /**
     * Runs on the main thread for each EventCreateQrCodeResult posted while this fragment is
     * registered, that is from initViews until onDestroy, and copies the event's success flag into
     * the share button's enabled state. A null event is ignored. An event that arrives after
     * registerEvent but before shareButton is bound in initViews hits the uninitialized-property
     * throw.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void createQrCodeResult(EventCreateQrCodeResult eventQrCodeResult) {
        Button button;
        if (eventQrCodeResult != null) {
            button = shareButton;
            if (button == null) {
                // throwUninitializedPropertyAccessException always throws, so the throw null after
                // it is never reached; the same pairing recurs throughout this file.
                Intrinsics.throwUninitializedPropertyAccessException("mShareButton");
                throw null;
            }
            button.setEnabled(eventQrCodeResult.isCreateCodeSuccess());
        }
    }

    /**
     * Must receive the inflated root. It registers on the bus first, resets codeModels, binds
     * seven views by id, routes both arrows and the share button to onClick, sets the tip text,
     * disables sharing, shows the progress bar and starts the request. A view id missing from the
     * layout fails the not-null check right after its findViewById, before any network call is
     * made.
     */
    public final void initViews(View inflate) {
        JkEventBus.get().registerEvent(this);
        // Starting from an empty list matters because the success callback appends with addAll
        // rather than replacing.
        this.codeModels = new ArrayList<>();
        if (inflate == null) {
            // A null root throws a NullPointerException here instead of failing on the first
            // findViewById.
            Intrinsics.throwNpe();
            throw null;
        }
        View topTipsView = inflate.findViewById(R.id.inv_code_top_tips);
        Intrinsics.checkExpressionValueIsNotNull(topTipsView, "inflate!!.findViewById(R.id.inv_code_top_tips)");
        this.tipsView = (TextView) topTipsView;
        View pagerView = inflate.findViewById(R.id.inv_code_view_pager);
        Intrinsics.checkExpressionValueIsNotNull(pagerView, "inflate!!.findViewById(R.id.inv_code_view_pager)");
        this.viewPager = (ViewPager) pagerView;
        View leftArrowView = inflate.findViewById(R.id.inv_code_arrow_left);
        Intrinsics.checkExpressionValueIsNotNull(leftArrowView, "inflate!!.findViewById(R.id.inv_code_arrow_left)");
        this.leftArrow = (ImageView) leftArrowView;
        View rightArrowView = inflate.findViewById(R.id.inv_code_arrow_right);
        Intrinsics.checkExpressionValueIsNotNull(rightArrowView, "inflate!!.findViewById(R.id.inv_code_arrow_right)");
        this.rightArrow = (ImageView) rightArrowView;
        View progressView = inflate.findViewById(R.id.inv_code_progress_bar);
        Intrinsics.checkExpressionValueIsNotNull(progressView, "inflate!!.findViewById(R.id.inv_code_progress_bar)");
        this.loadingBar = (ProgressBar) progressView;
        View tabView = inflate.findViewById(R.id.inv_code_tab_layout);
        Intrinsics.checkExpressionValueIsNotNull(tabView, "inflate!!.findViewById(R.id.inv_code_tab_layout)");
        this.tabLayout = (TabLayout) tabView;
        View shareView = inflate.findViewById(R.id.inv_code_share_btn);
        Intrinsics.checkExpressionValueIsNotNull(shareView, "inflate!!.findViewById(R.id.inv_code_share_btn)");
        this.shareButton = (MaterialButton) shareView;
        // The nested checks below only reread fields assigned a few lines up, so along this path
        // each one takes the non-null branch.
        ImageView leftArrowImage = this.leftArrow;
        if (leftArrowImage != null) {
            // The arrows and the share button share this listener; onClick tells them apart by
            // view id.
            leftArrowImage.setOnClickListener(this);
            ImageView rightArrowImage = this.rightArrow;
            if (rightArrowImage != null) {
                rightArrowImage.setOnClickListener(this);
                Button button = this.shareButton;
                if (button != null) {
                    button.setOnClickListener(this);
                    TextView textView = this.tipsView;
                    if (textView != null) {
                        textView.setText("微信QQ可识别二维码,但微信朋友圈易被屏蔽");
                        Button disabledButton = this.shareButton;
                        if (disabledButton != null) {
                            // Nothing can be shared before setupTabs runs, because there is no
                            // adapter and no page view yet.
                            disabledButton.setEnabled(false);
                            ProgressBar progressBar = this.loadingBar;
                            if (progressBar != null) {
                                // It is hidden again with View.GONE in both request callbacks.
                                progressBar.setVisibility(View.VISIBLE);
                                // The request is asynchronous: initViews returns at once, and the
                                // tabs and pages are built later from the success callback.
                                requestShareCodes();
                                return;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("mLoadingBar");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("mShareButton");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("mTipsView");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("mShareButton");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("mRightArrowImage");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mLeftArrowImage");
        throw null;
    }

    /**
     * Posts a signed JSON request to HOST plus /share/stcode with the share target set to "qq".
     * The request object is filled before signing, and JsonConvertImpl then turns it into the JSON
     * string. The signature goes into the first map under "sppid", the JSON into the second, and
     * both maps go to JkHttpProcessor.post along with a callback that builds the UI or reports
     * failure.
     */
    public final void requestShareCodes() {
        JkHttpProcessor instance = JkHttpProcessor.getInstance();
        StringBuilder sb = new StringBuilder();
        sb.append(AppUrl.getHOST());
        sb.append("/share/stcode");
        String url = sb.toString();
        ShareInfoRequest shareInfoRequest = new ShareInfoRequest();
        String sharePackage = AppConfig.getSharePackageName();
        // Only an exactly empty package name takes the else branch and is sent as empty; any other
        // value, null included, reaches encryptToHex with AppConfig's AES key.
        if (!Intrinsics.areEqual("", sharePackage)) {
            String aesKey = AppConfig.getAesKey();
            shareInfoRequest.setSharePackage(AesCrypto.encryptToHex(sharePackage, aesKey));
        } else {
            shareInfoRequest.setSharePackage("");
        }
        shareInfoRequest.setShareTarget("qq");
        String sign = RequestSigner.signRequest(shareInfoRequest);
        // The keys here and in the JSON map are string literals, which stay strongly reachable, so
        // the WeakHashMap entries are not cleared before post reads them.
        WeakHashMap signMap = new WeakHashMap();
        signMap.put("sppid", sign);
        String toJson = new JsonConvertImpl().toJson(shareInfoRequest);
        WeakHashMap jsonMap = new WeakHashMap();
        jsonMap.put("", toJson);
        JkLogUtils.i("TAG", "jsonData = " + toJson);
        // Both callbacks hide the progress bar before anything else, so the bar is gone whatever
        // the outcome.
        instance.post(url, signMap, jsonMap, new JkHttpCallback<ShareSTCodeResponse>() {
            @Override
            public void onReqSuc(ShareSTCodeResponse response) {
                JkLogUtils.i("TAG", "收徒二维码成功:" + response);
                // loadingBar is bound in initViews before this request starts, so this throw only
                // fires if that order changes.
                ProgressBar progressBar = loadingBar;
                if (progressBar == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mLoadingBar");
                    throw null;
                }
                progressBar.setVisibility(View.GONE);
                if (response != null) {
                    if (Intrinsics.areEqual("1", response.getRet_code())) {
                        if (response.getImages() != null) {
                            List<InvCodeModel> images = response.getImages();
                            Intrinsics.checkExpressionValueIsNotNull(images, "data.images");
                            if (images.size() > 0) {
                                // Recreates the list if it is null so that addAll always has a
                                // target.
                                if (codeModels == null) {
                                    codeModels = new ArrayList<>();
                                }
                                List<InvCodeModel> list = codeModels;
                                if (list != null) {
                                    List<InvCodeModel> newImages = response.getImages();
                                    Intrinsics.checkExpressionValueIsNotNull(newImages, "data.images");
                                    list.addAll(newImages);
                                }
                                // setupTabs walks the whole list, so it builds tabs for every
                                // model and not just for the images added here.
                                setupTabs();
                                return;
                            }
                        }
                        JkToastUtils.showCenterToast("获取二维码失败:");
                        JkEventBus.get().postEvent(new EventCreateQrCodeResult(false));
                    } else {
                        NetActionHelper.getInstance().action(InvImageCodeQQFragment.this.getActivity(), response);
                    }
                } else {
                    JkToastUtils.showCenterToast("获取二维码失败:null");
                    JkEventBus.get().postEvent(new EventCreateQrCodeResult(false));
                }
            }

            @Override
            public void onReqFail(String error) {
                JkLogUtils.i("TAG", "收徒二维码生成失败:" + error);
                ProgressBar progressBar = loadingBar;
                if (progressBar == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mLoadingBar");
                    throw null;
                }
                progressBar.setVisibility(View.GONE);
                JkEventBus.get().postEvent(new EventCreateQrCodeResult(false));
            }
        });
    }

    /**
     * Shares the page currently in view. It needs the content layout the adapter recorded for the
     * current item and a bitmap of the adapter's current view; if either is missing, or the index
     * is past the list, a toast is shown. The current model's shareTarget then picks the path: the
     * QQ target shares directly, the Qzone target shares to the timeline, and any other value
     * opens ShareDialogWithCallback. Each path calls uploadShareImage with its target and the
     * model's ctxData before handing the bitmap to ShareHelper.
     */
    public final void onShareClicked() {
        InvCodePagerAdapter adapter = this.pagerAdapter;
        if (adapter != null) {
            ViewPager pager = this.viewPager;
            if (pager != null) {
                // getContentLayout returns null for a page whose fill in instantiateItem threw
                // before the layout was stored, for example when the model's codeColor cannot be
                // parsed, so such a page cannot be shared.
                if (adapter.getContentLayout(pager.getCurrentItem()) != null) {
                    // Ref.ObjectRef holders carry the bitmap and the decrypted values into the
                    // dialog callbacks below, which read them only when a dialog button is tapped.
                    ObjectRef bitmapRef = new ObjectRef();
                    InvCodePagerAdapter currentAdapter = this.pagerAdapter;
                    if (currentAdapter != null) {
                        // The bitmap comes from getCurrentView, the object last passed to
                        // setPrimaryItem, while the check above used the content layout stored at
                        // getCurrentItem.
                        bitmapRef.element = JkImageUtils.getViewBitmap(currentAdapter.getCurrentView());
                        if (bitmapRef.element != null) {
                            ViewPager currentPager = this.viewPager;
                            if (currentPager != null) {
                                int currentItem = currentPager.getCurrentItem();
                                List<InvCodeModel> list = this.codeModels;
                                // Index guard: with three models and currentItem 3 the flow falls
                                // through to the toast instead of reaching get.
                                if (!(list == null || list == null || list.size() <= currentItem)) {
                                    List<InvCodeModel> idList = this.codeModels;
                                    if (idList != null) {
                                        // If the getter returns null, String.valueOf yields the
                                        // text "null", which TextUtils.isEmpty counts as
                                        // non-empty.
                                        String wxId = String.valueOf(idList.get(currentItem).getShareWxId());
                                        List<InvCodeModel> pkgList = this.codeModels;
                                        if (pkgList != null) {
                                            String wxPkgName = String.valueOf(pkgList.get(currentItem).getShareWxPkgName());
                                            // Both values default to empty strings and keep them
                                            // when their check below fails; only the dialog's
                                            // WeChat-friend and moments callbacks read them.
                                            ObjectRef pkgNameRef = new ObjectRef();
                                            pkgNameRef.element = "";
                                            ObjectRef wxIdRef = new ObjectRef();
                                            wxIdRef.element = "";
                                            if (!TextUtils.isEmpty(wxId)) {
                                                // Decryption uses the same AppConfig key that
                                                // requestShareCodes passes to encryptToHex.
                                                String decodedPkgName = AesCrypto.decryptHex(wxPkgName, AppConfig.getAesKey());
                                                Intrinsics.checkExpressionValueIsNotNull(decodedPkgName, "AES.decodeData(\n        …                        )");
                                                pkgNameRef.element = decodedPkgName;
                                            }
                                            if (!TextUtils.isEmpty(wxPkgName)) {
                                                String decodedWxId = AesCrypto.decryptHex(wxId, AppConfig.getAesKey());
                                                Intrinsics.checkExpressionValueIsNotNull(decodedWxId, "AES.decodeData(\n        …                        )");
                                                wxIdRef.element = decodedWxId;
                                            }
                                            List<InvCodeModel> targetList = this.codeModels;
                                            if (targetList == null) {
                                                Intrinsics.throwNpe();
                                                throw null;
                                            }
                                            // Compared with ShareHelper's QQ and Qzone target
                                            // strings; a value that matches neither opens the
                                            // dialog.
                                            String shareTarget = targetList.get(currentItem).getShareTarget();
                                            ShareHelper shareHelper = ShareHelper.instance;
                                            if (Intrinsics.areEqual(shareTarget, shareHelper.getQqTarget())) {
                                                String qqTarget = shareHelper.getQqTarget();
                                                List<InvCodeModel> qqList = this.codeModels;
                                                if (qqList != null) {
                                                    ViewPager qqPager = this.viewPager;
                                                    if (qqPager != null) {
                                                        // The report is sent before the share, and it is
                                                        // sent even when getActivity returns null and the
                                                        // share below is skipped.
                                                        uploadShareImage(qqTarget, qqList.get(qqPager.getCurrentItem()).getCtxData());
                                                        FragmentActivity activity = getActivity();
                                                        if (activity != null) {
                                                            // For the QQ target the bitmap goes to
                                                            // shareBitmapToWx; without an activity nothing is
                                                            // shared, though the report above has already been
                                                            // sent.
                                                            shareHelper.shareBitmapToWx(activity, (Bitmap) bitmapRef.element);
                                                        }
                                                    } else {
                                                        Intrinsics.throwUninitializedPropertyAccessException("mViewPager");
                                                        throw null;
                                                    }
                                                } else {
                                                    Intrinsics.throwNpe();
                                                    throw null;
                                                }
                                            } else if (Intrinsics.areEqual(shareTarget, shareHelper.getQzoneTarget())) {
                                                String qzoneTarget = shareHelper.getQzoneTarget();
                                                List<InvCodeModel> qzoneList = this.codeModels;
                                                if (qzoneList != null) {
                                                    ViewPager qzonePager = this.viewPager;
                                                    if (qzonePager != null) {
                                                        uploadShareImage(qzoneTarget, qzoneList.get(qzonePager.getCurrentItem()).getCtxData());
                                                        FragmentActivity timelineActivity = getActivity();
                                                        if (timelineActivity != null) {
                                                            // For the Qzone target the bitmap goes to
                                                            // shareBitmapToTimeline, also only when an activity
                                                            // is available.
                                                            shareHelper.shareBitmapToTimeline(timelineActivity, (Bitmap) bitmapRef.element);
                                                        }
                                                    } else {
                                                        Intrinsics.throwUninitializedPropertyAccessException("mViewPager");
                                                        throw null;
                                                    }
                                                } else {
                                                    Intrinsics.throwNpe();
                                                    throw null;
                                                }
                                            } else {
                                                try {
                                                    FragmentActivity dialogActivity = getActivity();
                                                    if (dialogActivity != null) {
                                                        Intrinsics.checkExpressionValueIsNotNull(dialogActivity, "it");
                                                        // The dialog is created only for an attached
                                                        // activity that is not finishing; otherwise nothing
                                                        // happens, and because reporting lives in the
                                                        // callbacks, no report is sent either.
                                                        if (!dialogActivity.isFinishing()) {
                                                            // Each callback reads codeModels and the pager's
                                                            // current item again when tapped, while the bitmap
                                                            // and decrypted values were fixed when the share
                                                            // button was clicked.
                                                            ShareDialogWithCallback shareDialogWithCallback = new ShareDialogWithCallback(dialogActivity, true, new ShareDialogWithCallback.ShareCallback() {
                                                                @Override
                                                                public void onWechatShare() {
                                                                    ShareHelper helper = ShareHelper.instance;
                                                                    String target = helper.getTimegroupTarget();
                                                                    List<InvCodeModel> models = codeModels;
                                                                    if (models == null) {
                                                                        Intrinsics.throwNpe();
                                                                        throw null;
                                                                    }
                                                                    ViewPager modelPager = viewPager;
                                                                    if (modelPager == null) {
                                                                        Intrinsics.throwUninitializedPropertyAccessException("mViewPager");
                                                                        throw null;
                                                                    }
                                                                    uploadShareImage(target, models.get(modelPager.getCurrentItem()).getCtxData());
                                                                    FragmentActivity hostActivity = InvImageCodeQQFragment.this.getActivity();
                                                                    if (hostActivity != null) {
                                                                        helper.shareWxFriendBitmap(hostActivity, (String) wxIdRef.element, (String) pkgNameRef.element, (Bitmap) bitmapRef.element);
                                                                    }
                                                                }

                                                                @Override
                                                                public void onQqShare() {
                                                                    ShareHelper helper = ShareHelper.instance;
                                                                    String target = helper.getQqTarget();
                                                                    List<InvCodeModel> models = codeModels;
                                                                    if (models == null) {
                                                                        Intrinsics.throwNpe();
                                                                        throw null;
                                                                    }
                                                                    ViewPager modelPager = viewPager;
                                                                    if (modelPager == null) {
                                                                        Intrinsics.throwUninitializedPropertyAccessException("mViewPager");
                                                                        throw null;
                                                                    }
                                                                    uploadShareImage(target, models.get(modelPager.getCurrentItem()).getCtxData());
                                                                    FragmentActivity hostActivity = InvImageCodeQQFragment.this.getActivity();
                                                                    if (hostActivity != null) {
                                                                        helper.shareBitmapToWx(hostActivity, (Bitmap) bitmapRef.element);
                                                                    }
                                                                }

                                                                @Override
                                                                public void onMomentsShare() {
                                                                    ShareHelper helper = ShareHelper.instance;
                                                                    String target = helper.getTimelineTarget();
                                                                    List<InvCodeModel> models = codeModels;
                                                                    if (models == null) {
                                                                        Intrinsics.throwNpe();
                                                                        throw null;
                                                                    }
                                                                    ViewPager modelPager = viewPager;
                                                                    if (modelPager == null) {
                                                                        Intrinsics.throwUninitializedPropertyAccessException("mViewPager");
                                                                        throw null;
                                                                    }
                                                                    uploadShareImage(target, models.get(modelPager.getCurrentItem()).getCtxData());
                                                                    FragmentActivity hostActivity = InvImageCodeQQFragment.this.getActivity();
                                                                    if (hostActivity != null) {
                                                                        helper.shareWxTimelineBitmap(hostActivity, (String) wxIdRef.element, (String) pkgNameRef.element, (Bitmap) bitmapRef.element);
                                                                    }
                                                                }
                                                            });
                                                            shareDialogWithCallback.show();
                                                        }
                                                    }
                                                } catch (Exception e) {
                                                    // A failure to show the dialog is ignored.
                                                }
                                            }
                                        } else {
                                            Intrinsics.throwNpe();
                                            throw null;
                                        }
                                    } else {
                                        Intrinsics.throwNpe();
                                        throw null;
                                    }
                                } else {
                                    // The trailing digit of each toast tells the failed check
                                    // apart: 1 is an index out of range, 2 is a null bitmap, 3 is
                                    // a missing content layout.
                                    JkToastUtils.showCenterToast("分享失败:获取图片失败1");
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("mViewPager");
                                throw null;
                            }
                        } else {
                            JkToastUtils.showCenterToast("分享失败:生成图片失败2");
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                        throw null;
                    }
                } else {
                    JkToastUtils.showCenterToast("分享失败:获取图片失败3");
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mViewPager");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            throw null;
        }
    }

    /**
     * Builds one custom tab per model with its thumbnail loaded from bgImgUrl, creates the pager
     * adapter over the same list, links pager and tabs in both directions, and selects tab 0. A
     * null or empty list does nothing, so sharing stays disabled. Existing tabs are not cleared,
     * so every call appends a full set of tabs.
     */
    public final void setupTabs() {
        List<InvCodeModel> list = this.codeModels;
        if (list != null) {
            if (list != null && list.size() > 0) {
                Button button = this.shareButton;
                if (button != null) {
                    // This is the only place that turns sharing on apart from a true event.
                    button.setEnabled(true);
                    List<InvCodeModel> tabModels = this.codeModels;
                    if (tabModels == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    for (InvCodeModel invCodeModel : tabModels) {
                        LayoutInflater layoutInflater = getLayoutInflater();
                        TabLayout parentTabs = this.tabLayout;
                        if (parentTabs != null) {
                            // The TabLayout is passed as parent only for layout params, with
                            // attach false; setCustomView then places the view in the tab.
                            View inflate = layoutInflater.inflate(R.layout.layout_inv_code_thumb_view, parentTabs, false);
                            ImageView imageView = inflate.findViewById(R.id.inv_code_thumb_image);
                            JkImageLoader.getInstance().loadImageNet(imageView, invCodeModel.getBgImgUrl());
                            TabLayout targetTabs = this.tabLayout;
                            if (targetTabs != null) {
                                TabLayout newTabSource = this.tabLayout;
                                if (newTabSource != null) {
                                    // Tabs are added in list order, which keeps tab index, page
                                    // index and model index equal for the listeners registered
                                    // below.
                                    targetTabs.addTab(newTabSource.newTab().setCustomView(inflate));
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("mTabLayout");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("mTabLayout");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("mTabLayout");
                            throw null;
                        }
                    }
                    List<InvCodeModel> adapterModels = this.codeModels;
                    if (adapterModels != null) {
                        // The adapter keeps a reference to codeModels, so getCount always reflects
                        // the list's current size.
                        this.pagerAdapter = new InvCodePagerAdapter(adapterModels);
                        ViewPager pager = this.viewPager;
                        if (pager != null) {
                            InvCodePagerAdapter invCodePagerAdapter = this.pagerAdapter;
                            if (invCodePagerAdapter != null) {
                                pager.setAdapter(invCodePagerAdapter);
                                ViewPager listenedPager = this.viewPager;
                                if (listenedPager != null) {
                                    TabLayout followingTabs = this.tabLayout;
                                    if (followingTabs != null) {
                                        // Pager swipes update the selected tab; the override only
                                        // delegates to super.
                                        listenedPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(followingTabs) {
                                            @Override
                                            public void onPageSelected(int position) {
                                                super.onPageSelected(position);
                                            }
                                        });
                                        TabLayout selectingTabs = this.tabLayout;
                                        if (selectingTabs != null) {
                                            ViewPager selectedPager = this.viewPager;
                                            if (selectedPager != null) {
                                                // Moves the pager on a tab tap and shows or hides
                                                // that tab's inv_code_selected overlay. onTabSelected uses the tab
                                                // without a null check, while onTabUnselected checks
                                                // it.
                                                selectingTabs.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(selectedPager) {
                                                    @Override
                                                    public void onTabSelected(TabLayout.Tab tab) {
                                                        super.onTabSelected(tab);
                                                        View customView = tab.getCustomView();
                                                        if (customView != null) {
                                                            LinearLayout selectedLayout = customView.findViewById(R.id.inv_code_selected);
                                                            if (selectedLayout != null) {
                                                                selectedLayout.setVisibility(View.VISIBLE);
                                                            }
                                                        }
                                                    }

                                                    @Override
                                                    public void onTabUnselected(TabLayout.Tab tab) {
                                                        super.onTabUnselected(tab);
                                                        if (tab != null) {
                                                            View customView = tab.getCustomView();
                                                            if (customView != null) {
                                                                LinearLayout selectedLayout = customView.findViewById(R.id.inv_code_selected);
                                                                if (selectedLayout != null) {
                                                                    selectedLayout.setVisibility(View.GONE);
                                                                }
                                                            }
                                                        }
                                                    }
                                                });
                                                TabLayout firstTabs = this.tabLayout;
                                                if (firstTabs != null) {
                                                    // getTabAt(0) is null only if no tab exists; the
                                                    // method returns in both cases.
                                                    TabLayout.Tab tabAt = firstTabs.getTabAt(0);
                                                    if (tabAt != null) {
                                                        tabAt.select();
                                                        return;
                                                    }
                                                    return;
                                                }
                                                Intrinsics.throwUninitializedPropertyAccessException("mTabLayout");
                                                throw null;
                                            }
                                            Intrinsics.throwUninitializedPropertyAccessException("mViewPager");
                                            throw null;
                                        }
                                        Intrinsics.throwUninitializedPropertyAccessException("mTabLayout");
                                        throw null;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("mTabLayout");
                                    throw null;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("mViewPager");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("mViewPager");
                        throw null;
                    }
                    Intrinsics.throwNpe();
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("mShareButton");
                throw null;
            }
        }
    }

    /**
     * Reports a share to HOST plus /share/image. The model at the pager's current position
     * supplies shareUrl and bgImgName, and the caller supplies the target and ctxData. The request
     * is signed and sent just as in requestShareCodes. An index past the list returns without
     * sending anything.
     */
    public final void uploadShareImage(String shareTarget, String ctxData) {
        ViewPager pager = this.viewPager;
        if (pager != null) {
            int currentItem = pager.getCurrentItem();
            List<InvCodeModel> list = this.codeModels;
            // With two models and currentItem 2 the size check fails and no request is made.
            if (list == null || list == null || list.size() <= currentItem) {
                return;
            }
            List<InvCodeModel> models = this.codeModels;
            if (models != null) {
                InvCodeModel invCodeModel = models.get(currentItem);
                String shareUrl = invCodeModel.getShareUrl();
                String bgImgName = invCodeModel.getBgImgName();
                JkHttpProcessor instance = JkHttpProcessor.getInstance();
                StringBuilder sb = new StringBuilder();
                sb.append(AppUrl.getHOST());
                sb.append("/share/image");
                String url = sb.toString();
                ShareInvCodeUploadRequest shareInvCodeUploadRequest = new ShareInvCodeUploadRequest();
                shareInvCodeUploadRequest.setBgImgName(bgImgName);
                shareInvCodeUploadRequest.setShareUrl(shareUrl);
                shareInvCodeUploadRequest.setShareTarget(shareTarget);
                shareInvCodeUploadRequest.setCtxData(ctxData);
                // Signing comes after all four setters, so the signer receives the fully populated
                // request.
                String sign = RequestSigner.signRequest(shareInvCodeUploadRequest);
                WeakHashMap signMap = new WeakHashMap();
                signMap.put("sppid", sign);
                String toJson = new JsonConvertImpl().toJson(shareInvCodeUploadRequest);
                WeakHashMap jsonMap = new WeakHashMap();
                jsonMap.put("", toJson);
                JkLogUtils.i("TAG", "jsonData = " + toJson);
                // Both outcomes are only logged; neither touches the UI nor posts an event, so a
                // failed report does not affect sharing.
                instance.post(url, signMap, jsonMap, new JkHttpCallback<String>() {
                    @Override
                    public void onReqSuc(String result) {
                        LogKt.logInfo(InvImageCodeQQFragment.this, "TAG", "上报成功:" + result);
                    }

                    @Override
                    public void onReqFail(String error) {
                        LogKt.logInfo(InvImageCodeQQFragment.this, "TAG", "上报失败:" + error);
                    }
                });
                return;
            }
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mViewPager");
        throw null;
    }

    /**
     * Dispatches on the clicked view's id. The arrows move one page with smooth scrolling and stay
     * within bounds, and both do nothing while codeModels is null or empty. The share button calls
     * onShareClicked. A null view or any other id does nothing.
     */
    @Override
    public void onClick(View view) {
        Integer clickedId = view != null ? Integer.valueOf(view.getId()) : null;
        if (clickedId == null || clickedId.intValue() != R.id.inv_code_arrow_left) {
            if (clickedId == null || clickedId.intValue() != R.id.inv_code_arrow_right) {
                if (clickedId != null && clickedId.intValue() == R.id.inv_code_share_btn) {
                    onShareClicked();
                }
            } else {
                List<InvCodeModel> list = this.codeModels;
                if (!(list == null || list == null || list.size() <= 0)) {
                    ViewPager pager = this.viewPager;
                    if (pager != null) {
                        // Right arrow bound: with three models on page 2, nextItem is 3, which is
                        // not below 3, so the click is ignored.
                        int nextItem = pager.getCurrentItem() + 1;
                        List<InvCodeModel> models = this.codeModels;
                        if (models != null) {
                            if (nextItem < models.size()) {
                                ViewPager nextPager = this.viewPager;
                                if (nextPager != null) {
                                    nextPager.setCurrentItem(nextItem, true);
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("mViewPager");
                                    throw null;
                                }
                            }
                        } else {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mViewPager");
                        throw null;
                    }
                }
            }
        } else {
            List<InvCodeModel> leftModels = this.codeModels;
            if (!(leftModels == null || leftModels == null || leftModels.size() <= 0)) {
                ViewPager pager = this.viewPager;
                if (pager != null) {
                    // Left arrow bound: on page 0, previousItem is -1 and the click is ignored.
                    int previousItem = pager.getCurrentItem() - 1;
                    if (previousItem >= 0) {
                        ViewPager previousPager = this.viewPager;
                        if (previousPager != null) {
                            previousPager.setCurrentItem(previousItem, true);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("mViewPager");
                            throw null;
                        }
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mViewPager");
                    throw null;
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_inv_image_code_q_q, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        JkEventBus.get().unRegisterEvent(this);
    }

    /**
     * PagerAdapter that inflates each position's page once and keeps it in mContentMap, returning
     * the cached view on later requests. mContentLayoutMap records the pages whose fill reached
     * the layout step, which onShareClicked requires, and mCurrentView tracks the primary page
     * that share captures.
     */
    public static final class InvCodePagerAdapter extends PagerAdapter {
        public List<InvCodeModel> codeModels;
        /**
         * An entry is written only after a page's text, background and QR step ran without an
         * uncaught exception, so a missing entry makes onShareClicked refuse that page.
         */
        public Map<Integer, View> mContentLayoutMap;
        public Map<Integer, View> mContentMap;
        /**
         * Null until ViewPager first calls setPrimaryItem; afterwards it holds the page in view.
         */
        public View mCurrentView;

        /**
         * Keeps the caller's list reference, so changes to the fragment's codeModels are seen
         * here.
         */
        public InvCodePagerAdapter(List<InvCodeModel> list) {
            this.codeModels = list;
            this.mContentMap = new LinkedHashMap<>();
            this.mContentLayoutMap = new LinkedHashMap<>();
            // The handler is created but not kept.
            new ExceptionHandler(CoroutineExceptionHandler.Key);
        }

        public final View getCurrentView() {
            return this.mCurrentView;
        }

        /**
         * Returns null for a position that was never instantiated or whose fill threw before its
         * layout was stored.
         */
        public final View getContentLayout(int i) {
            Map<Integer, View> map = this.mContentLayoutMap;
            if (map != null) {
                return map.get(Integer.valueOf(i));
            }
            Intrinsics.throwUninitializedPropertyAccessException("mContentLayoutMap");
            throw null;
        }

        @Override
        public int getItemPosition(Object obj) {
            Intrinsics.checkParameterIsNotNull(obj, "object");
            return super.getItemPosition(obj);
        }

        @Override
        public int getCount() {
            List<InvCodeModel> list = this.codeModels;
            if (list == null) {
                return 0;
            }
            if (list != null) {
                return list.size();
            }
            Intrinsics.throwNpe();
            throw null;
        }

        @Override
        public Object instantiateItem(ViewGroup viewGroup, int i) {
            Intrinsics.checkParameterIsNotNull(viewGroup, "container");
            Context context = viewGroup.getContext();
            Map<Integer, View> map = this.mContentMap;
            if (map == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mContentMap");
                throw null;
            }
            View view = map.get(Integer.valueOf(i));
            if (view == null) {
                JkLogUtils.i("TAG", "contentView = null-->new:" + i);
                view = View.inflate(context, R.layout.view_inv_code_layout, null);
                Map<Integer, View> contentMap = this.mContentMap;
                if (contentMap != null) {
                    Integer position = Integer.valueOf(i);
                    Intrinsics.checkExpressionValueIsNotNull(view, "contentView");
                    contentMap.put(position, view);
                    viewGroup.addView(view);
                    try {
                        List<InvCodeModel> list = this.codeModels;
                        // A position beyond the list posts false and toasts, and it records no
                        // layout, so that page cannot be shared.
                        if (list != null && list.size() > i) {
                            ConstraintLayout constraintLayout = view.findViewById(R.id.inv_code_view_content);
                            ImageView imageView = view.findViewById(R.id.inv_code_view_image_bg);
                            ImageView qrImageView = view.findViewById(R.id.inv_code_view_qr);
                            TextView textView = view.findViewById(R.id.inv_code_view_inv_code);
                            List<InvCodeModel> colorModels = this.codeModels;
                            if (colorModels != null) {
                                // Color.parseColor accepts a value such as "#FF0000"; an
                                // unparseable string throws IllegalArgumentException, which the
                                // outer catch handles before the layout is recorded.
                                textView.setTextColor(Color.parseColor(colorModels.get(i).getCodeColor()));
                                Intrinsics.checkExpressionValueIsNotNull(textView, "invCodeText");
                                List<InvCodeModel> textModels = this.codeModels;
                                if (textModels != null) {
                                    textView.setText(textModels.get(i).getCodeString());
                                    JkLogUtils.i("TAG", " bgImg = " + imageView);
                                    StringBuilder urlLog = new StringBuilder();
                                    urlLog.append(" loadUrl = ");
                                    List<InvCodeModel> urlModels = this.codeModels;
                                    if (urlModels != null) {
                                        urlLog.append(urlModels.get(i).getBgImgUrl());
                                        JkLogUtils.i("TAG", urlLog.toString());
                                        JkImageLoader instance = JkImageLoader.getInstance();
                                        List<InvCodeModel> loadModels = this.codeModels;
                                        if (loadModels != null) {
                                            instance.loadImageNet(imageView, String.valueOf(loadModels.get(i).getBgImgUrl()));
                                            try {
                                                List<InvCodeModel> qrModels = this.codeModels;
                                                if (qrModels != null) {
                                                    // The QR code encodes the model's shareUrl in a
                                                    // square of JkPixUtils.dp2px(90) on each side.
                                                    Bitmap createQRCodeBitmap = JkQRCodeUtil.createQRCodeBitmap(qrModels.get(i).getShareUrl(), JkPixUtils.dp2px(90), JkPixUtils.dp2px(90));
                                                    if (createQRCodeBitmap != null) {
                                                        JkImageLoader.getInstance().loadImageBitmap(qrImageView, createQRCodeBitmap);
                                                    } else {
                                                        // A null bitmap and an exception from the QR step
                                                        // are handled the same way: sharing is disabled and
                                                        // a toast is shown.
                                                        JkEventBus.get().postEvent(new EventCreateQrCodeResult(false));
                                                        JkToastUtils.showCenterToast("生成二维码失败:请联系客服...");
                                                    }
                                                } else {
                                                    Intrinsics.throwNpe();
                                                    throw null;
                                                }
                                            } catch (Exception e) {
                                                JkEventBus.get().postEvent(new EventCreateQrCodeResult(false));
                                                JkToastUtils.showCenterToast("生成二维码失败:请联系客服...");
                                            }
                                            // Reached after both QR outcomes, so a page whose QR
                                            // failed still gets a layout entry; the false event
                                            // has already disabled sharing.
                                            Map<Integer, View> layoutMap = this.mContentLayoutMap;
                                            if (layoutMap != null) {
                                                Integer layoutPosition = Integer.valueOf(i);
                                                Intrinsics.checkExpressionValueIsNotNull(constraintLayout, "llLayout");
                                                layoutMap.put(layoutPosition, constraintLayout);
                                            } else {
                                                Intrinsics.throwUninitializedPropertyAccessException("mContentLayoutMap");
                                                throw null;
                                            }
                                        } else {
                                            Intrinsics.throwNpe();
                                            throw null;
                                        }
                                    } else {
                                        Intrinsics.throwNpe();
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwNpe();
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwNpe();
                                throw null;
                            }
                        } else {
                            JkEventBus.get().postEvent(new EventCreateQrCodeResult(false));
                            JkToastUtils.showCenterToast("获取二维码失败..");
                        }
                    } catch (Exception e) {
                        // Failures before the QR step are only printed. The view is still returned
                        // and stays cached, and the cached path never refills it.
                        e.printStackTrace();
                    }
                    return view;
                }
                Intrinsics.throwUninitializedPropertyAccessException("mContentMap");
                throw null;
            }
            // A cached view is returned as it is; it is still in the container because destroyItem
            // does not detach it.
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            Intrinsics.checkParameterIsNotNull(obj, "paramAnonymousObject");
            return Intrinsics.areEqual(view, obj);
        }

        @Override
        public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
            Intrinsics.checkParameterIsNotNull(viewGroup, "container");
            Intrinsics.checkParameterIsNotNull(obj, "object");
            // Pages stay cached in mContentMap and are never removed.
        }

        @Override
        public void setPrimaryItem(ViewGroup viewGroup, int i, Object obj) {
            Intrinsics.checkParameterIsNotNull(viewGroup, "container");
            Intrinsics.checkParameterIsNotNull(obj, "object");
            super.setPrimaryItem(viewGroup, i, obj);
            StringBuilder sb = new StringBuilder();
            sb.append("setPrimaryItem = ");
            sb.append(i);
            JkLogUtils.i("TAG", sb.toString());
            this.mCurrentView = (View) obj;
        }
    }
}
