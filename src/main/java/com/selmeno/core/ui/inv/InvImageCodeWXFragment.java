/*
 * Shows invitation share images in a swipeable pager and shares the visible one as a bitmap.
 * initViews disables sharing, shows a spinner and calls requestShareInfo, which posts a signed
 * request to /share/stcode. On success the returned images are appended to bgList, and setupTabs
 * builds one thumbnail tab per image plus the pager adapter, linking tabs and pages both ways. The
 * adapter builds each page once, drawing a QR code for the model's share URL, and caches it.
 * Tapping share captures the current page as a bitmap, routes it by the model's share target and
 * reports the share to /share/image. Any failure posts EventCreateQrCodeResult(false), which
 * createQrCodeResult turns into a disabled share button.
 */
package com.selmeno.core.ui.inv;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.greenrobot.eventbus.Subscribe;

import kotlinx.coroutines.CoroutineExceptionHandler;

import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * 分享邀请码-图片
 */
public final class InvImageCodeWXFragment extends BaseFragment implements View.OnClickListener {
    /**
     * 数据集合
     */
    public List<InvCodeModel> bgList;
    /**
     * 顶部提示
     */
    public TextView mTipsView;
    /**
     * viewpager
     */
    public ViewPager mViewPager;
    /**
     * pager的左右按钮
     */
    public ImageView mLeftArrowImage;
    public ImageView mRightArrowImage;

    /**
     * 图片分享按钮
     */
    public MaterialButton mShareButton;

    /**
     * 图片tab
     */
    public TabLayout mTabLayout;

    /**
     * 加载框
     */
    public ProgressBar mLoadingBar;
    /**
     * viewpager的适配器
     */
    public InvCodePagerAdapter mAdapter;

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_inv_image_code_q_q, container, false);
        // Views are bound and the share request starts before the view is returned to the
        // framework.
        initViews(view);
        return view;
    }

    public final void initViews(View inflate) {
        //注册通知
        JkEventBus.get().registerEvent(this);
        this.bgList = new ArrayList<>();
        mTipsView = inflate.findViewById(R.id.inv_code_top_tips);
        mViewPager = inflate.findViewById(R.id.inv_code_view_pager);
        mLeftArrowImage = inflate.findViewById(R.id.inv_code_arrow_left);
        mRightArrowImage = inflate.findViewById(R.id.inv_code_arrow_right);
        mLoadingBar = inflate.findViewById(R.id.inv_code_progress_bar);
        mTabLayout = inflate.findViewById(R.id.inv_code_tab_layout);
        mShareButton = inflate.findViewById(R.id.inv_code_share_btn);
        mLeftArrowImage.setOnClickListener(this);
        mRightArrowImage.setOnClickListener(this);
        mShareButton.setOnClickListener(this);

        mTipsView.setText("朋友圈防屏蔽效果更好,但QQ无法识别");
        // Sharing stays off until setupTabs finds at least one image, and each failure event keeps
        // it off.
        mShareButton.setEnabled(false);
        mLoadingBar.setVisibility(View.VISIBLE);

        //获得二维码信息
        requestShareInfo();
    }

    public final void requestShareInfo() {
        //请求后台开始获得二维码信息
        ShareInfoRequest request = new ShareInfoRequest();
        String sharePackage = AppConfig.getSharePackageName();
        // A non-empty share package name is encrypted to hex with the app AES key; an empty one is
        // sent as an empty string without encryption.
        if (!"".equals(sharePackage)) {
            String encodeData = AesCrypto.encryptToHex(sharePackage, AppConfig.getAesKey());
            request.setSharePackage(encodeData);
        } else {
            request.setSharePackage("");
        }
        request.setShareTarget("weixin");
        // The signature is computed over the request object before serialisation and travels in
        // the sppid header, not in the body.
        String sign = RequestSigner.signRequest(request);
        WeakHashMap<String, String> headMap = new WeakHashMap<>();
        headMap.put("sppid", sign);
        JsonConvertImpl<ShareInfoRequest> impl = new JsonConvertImpl<>();
        String jsonData = impl.toJson(request);
        WeakHashMap<String, String> contentMap = new WeakHashMap<>();
        // The serialised request is the single body entry, stored under an empty key;
        // JkHttpProcessor decides how that entry is sent.
        contentMap.put("", jsonData);
        JkLogUtils.i("TAG", "jsonData = " + jsonData);
        JkHttpProcessor.getInstance().post(AppUrl.getHOST() + "/share/stcode", headMap, contentMap, new JkHttpCallback<ShareSTCodeResponse>() {
            @Override
            public void onReqSuc(ShareSTCodeResponse data) {
                JkLogUtils.i("TAG", "收徒二维码成功:" + data);
                //请求成功
                mLoadingBar.setVisibility(View.GONE);
                if (data != null) {
                    // Only ret_code "1" counts as success. Any other code is handed to
                    // NetActionHelper with the activity, and no failure event is posted on that
                    // path.
                    if ("1".equals(data.getRet_code())) {
                        //成功后渲染布局
                        if (data.getImages() == null || data.getImages().size() <= 0) {
                            JkToastUtils.showCenterToast("获取二维码失败:");
                            //通知,动画结束
                            JkEventBus.get().postEvent(new EventCreateQrCodeResult(false));
                        } else {
                            if (bgList == null) {
                                bgList = new ArrayList<>();
                            }
                            if (bgList != null) {
                                // Images are appended to whatever bgList already holds, and
                                // setupTabs then adds a tab for every entry in the list.
                                bgList.addAll(data.getImages());
                            }
                            //更新tab
                            setupTabs();
                        }
                    } else {
                        NetActionHelper.getInstance().action(getActivity(), data);
                    }
                } else {
                    JkToastUtils.showCenterToast("获取二维码失败:" + data);
                    //通知,动画结束
                    JkEventBus.get().postEvent(new EventCreateQrCodeResult(false));
                }
            }

            @Override
            public void onReqFail(String msg) {
                JkLogUtils.i("TAG", "收徒二维码生成失败:" + msg);
                //请求失败
                mLoadingBar.setVisibility(View.GONE);
                //通知,动画结束
                JkEventBus.get().postEvent(new EventCreateQrCodeResult(false));

            }
        });
    }

    /**
     * 分享图片
     */
    public final void shareImage() {
        // The content-layout map gets an entry only after instantiateItem finishes building a
        // page, so a page whose build failed stops the share here.
        if (mAdapter.getContentLayout(mViewPager.getCurrentItem()) == null) {
            JkToastUtils.showCenterToast("分享失败:获取图片失败3");
            return;
        }
        // The bitmap comes from the adapter's primary view, which is the whole page last passed to
        // setPrimaryItem, not the inner layout checked above.
        final Bitmap bitmap = JkImageUtils.getViewBitmap(mAdapter.getPrimaryView());
        if (bitmap != null) {
            //开始分享
            int index = mViewPager.getCurrentItem();
            // This guards the index before bgList is read, because the pager position and the list
            // could disagree.
            if (bgList == null || bgList.size() <= index) {
                JkToastUtils.showCenterToast("分享失败:获取图片失败1");
                return;
            }
            // String.valueOf turns a null id or package name into the non-empty text "null", so
            // the emptiness checks below pass in that case.
            final String appId = String.valueOf(bgList.get(index).getShareWxId());
            final String appPackageName = String.valueOf(bgList.get(index).getShareWxPkgName());
            final String packageName = !TextUtils.isEmpty(appId)
                    ? AesCrypto.decryptHex(appPackageName, AppConfig.getAesKey()) : "";
            final String wxId = !TextUtils.isEmpty(appPackageName)
                    ? AesCrypto.decryptHex(appId, AppConfig.getAesKey()) : "";
            String tar = bgList.get(index).getShareTarget();
            // The page model's own share target picks the route: the friend target and the
            // timeline target share at once, and any other value opens a dialog where the user
            // chooses.
            if (TextUtils.equals(tar, ShareHelper.instance.getTimegroupTarget())) {
                //微信好友
                reportShareImage(ShareHelper.instance.getTimegroupTarget(),
                        bgList.get(mViewPager.getCurrentItem()).getCtxData());
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    ShareHelper.instance.shareWxFriendBitmap(activity, wxId, packageName, bitmap);
                }
            } else if (TextUtils.equals(tar, ShareHelper.instance.getTimelineTarget())) {
                //微信朋友圈
                reportShareImage(ShareHelper.instance.getTimelineTarget(),
                        bgList.get(mViewPager.getCurrentItem()).getCtxData());
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    ShareHelper.instance.shareWxTimelineBitmap(activity, wxId, packageName, bitmap);
                }
            } else {
                try {
                    //QQ好友/微信好友/微信朋友圈
                    Activity activity = getActivity();
                    if (activity != null && !activity.isFinishing()) {
                        // The bitmap and decrypted values are captured when the dialog is built.
                        // Each callback reads bgList at the pager's current item when it is
                        // tapped.
                        ShareDialogWithCallback shareDialog = new ShareDialogWithCallback(activity, false, new ShareDialogWithCallback.ShareCallback() {
                            @Override
                            public void onWechatShare() {
                                //微信好友
                                reportShareImage(ShareHelper.instance.getTimegroupTarget(),
                                        bgList.get(mViewPager.getCurrentItem()).getCtxData());
                                FragmentActivity activity = getActivity();
                                if (activity != null) {
                                    ShareHelper.instance.shareWxFriendBitmap(
                                            activity, wxId, packageName, bitmap);
                                }
                            }

                            @Override
                            public void onQqShare() {
                                //QQ好友
                                reportShareImage(ShareHelper.instance.getQqTarget(),
                                        bgList.get(mViewPager.getCurrentItem()).getCtxData());
                                FragmentActivity activity = getActivity();
                                if (activity != null) {
                                    ShareHelper.instance.shareBitmapToWx(activity, bitmap);
                                }
                            }

                            @Override
                            public void onMomentsShare() {
                                //微信朋友圈
                                reportShareImage(ShareHelper.instance.getTimelineTarget(),
                                        bgList.get(mViewPager.getCurrentItem()).getCtxData());
                                FragmentActivity activity = getActivity();
                                if (activity != null) {
                                    ShareHelper.instance.shareWxTimelineBitmap(
                                            activity, wxId, packageName, bitmap);
                                }
                            }
                        });
                        shareDialog.show();
                    }
                } catch (Exception e) {
                }
            }
        } else {
            JkToastUtils.showCenterToast("分享失败:生成图片失败2");
        }

    }

    /**
     * 初始化TAB
     */
    public final void setupTabs() {
        // With a null or empty list nothing is built and the share button stays disabled.
        if (bgList != null && bgList.size() > 0) {
            //首次有图片才开启分享能力
            mShareButton.setEnabled(true);
            for (InvCodeModel model : bgList) {
                // One thumbnail tab is added per model in list order, so a tab's index equals its
                // pager position.
                View defaultTabView = getLayoutInflater().inflate(R.layout.layout_inv_code_thumb_view, mTabLayout, false);
                ImageView thumbImage = defaultTabView.findViewById(R.id.inv_code_thumb_image);
                JkImageLoader.getInstance().loadImageNet(thumbImage, model.getBgImgUrl());
                TabLayout.Tab tab = mTabLayout.newTab().setCustomView(defaultTabView);
                mTabLayout.addTab(tab);
            }
            // The adapter holds the same bgList reference rather than a separate list.
            mAdapter = new InvCodePagerAdapter(bgList);
            mViewPager.setAdapter(mAdapter);
            // This listener moves the tab selection when the pager is swiped; its override only
            // delegates to the superclass.
            ViewPager.OnPageChangeListener tabChangeListener = new TabLayout.TabLayoutOnPageChangeListener(mTabLayout) {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                }
            };
            //为tab加入对viewpager的关联
            mViewPager.addOnPageChangeListener(tabChangeListener);
            //为ViewPager添加对当前tab的显示放入
            mTabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager) {
                @Override
                public void onTabSelected(@NotNull TabLayout.Tab tab) {
                    super.onTabSelected(tab);
                    //选中的显示
                    View selectView = tab.getCustomView();
                    if (selectView != null) {
                        LinearLayout linearLayout = selectView.findViewById(R.id.inv_code_selected);
                        if (linearLayout != null) {
                            linearLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    super.onTabUnselected(tab);
                    //隐藏选中的显示
                    if (tab != null) {
                        View selectView = tab.getCustomView();
                        if (selectView != null) {
                            LinearLayout linearLayout = selectView.findViewById(R.id.inv_code_selected);
                            if (linearLayout != null) {
                                linearLayout.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            });
            // The first tab is selected once both listeners are attached.
            TabLayout.Tab defaultTab = mTabLayout.getTabAt(0);
            if (defaultTab != null) {
                defaultTab.select();//选中默认的Tab
            }
        }
    }

    /**
     * Pager adapter that builds one page per model the first time that position is requested and
     * then keeps it. mContentMap holds each whole page by position, mContentLayoutMap holds the
     * inner content layout that shareImage checks, and primaryView is the page most recently made
     * primary.
     */
    public static final class InvCodePagerAdapter extends PagerAdapter {

        public List<InvCodeModel> mCodeModels;
        /**
         * 最外层的view
         */
        public Map<Integer, View> mContentMap;

        @Nullable
        public final View getContentLayout(int position) {
            // Returns null for a position that was never built or whose build threw before the
            // layout was stored.
            return mContentLayoutMap.get(position);
        }

        /**
         * 每一个的真实布局ViewGroup
         */
        public Map<Integer, View> mContentLayoutMap;
        /**
         * 当前用于获得view的bitmap
         */
        public View primaryView;

        public InvCodePagerAdapter(List<InvCodeModel> mCodeModels) {
            this.mCodeModels = mCodeModels;
            this.mContentMap = new LinkedHashMap<>();
            this.mContentLayoutMap = new LinkedHashMap<>();
            new ExceptionLoggingHandler(CoroutineExceptionHandler.Key);
        }

        @Override
        public int getCount() {
            // A null model list counts as zero pages.
            return mCodeModels == null ? 0 : mCodeModels.size();
        }


        @Override
        public int getItemPosition(@NotNull Object object) {
            return super.getItemPosition(object);
        }

        @NotNull
        @Override
        public Object instantiateItem(@NotNull ViewGroup container, int position) {
            Context context = container.getContext();
            // A cached page is returned as it is, without being added to the container again;
            // destroyItem never removes it, so it stays attached.
            View contentView = mContentMap.get(position);
            if (contentView == null) {
                JkLogUtils.i("TAG", "contentView = null-->new:" + position);
                // The page is inflated without a parent and then added to the container, before
                // its fields are filled.
                contentView = View.inflate(context, R.layout.view_inv_code_layout, null);
                mContentMap.put(position, contentView);
                container.addView(contentView);
                try {
                    if (mCodeModels != null && mCodeModels.size() > position) {
                        ConstraintLayout llLayout = contentView.findViewById(R.id.inv_code_view_content);
                        ImageView bgImg = contentView.findViewById(R.id.inv_code_view_image_bg);
                        ImageView qrImg = contentView.findViewById(R.id.inv_code_view_qr);
                        TextView invCodeText = contentView.findViewById(R.id.inv_code_view_inv_code);
                        // Color.parseColor throws on a null or malformed colour string. The outer
                        // catch then only prints the trace, so this position never gets a
                        // content-layout entry and shareImage refuses to share it.
                        invCodeText.setTextColor(Color.parseColor(mCodeModels.get(position).getCodeColor()));//邀请码文字颜色
                        invCodeText.setText(mCodeModels.get(position).getCodeString());//邀请码
                        JkLogUtils.i("TAG", " bgImg = " + bgImg);
                        JkLogUtils.i("TAG", " loadUrl = " + mCodeModels.get(position).getBgImgUrl());
                        JkImageLoader.getInstance().loadImageNet(bgImg, String.valueOf(mCodeModels.get(position).getBgImgUrl()));
                        try {
                            //生成二维码
                            Bitmap qrBitmap = JkQRCodeUtil.createQRCodeBitmap(
                                    mCodeModels.get(position).getShareUrl(), JkPixUtils.dp2px(90), JkPixUtils.dp2px(90));
                            if (qrBitmap != null) {
                                JkImageLoader.getInstance().loadImageBitmap(qrImg, qrBitmap);
                            } else {
                                //通知,动画结束
                                JkEventBus.get().postEvent(new EventCreateQrCodeResult(false));
                                JkToastUtils.showCenterToast("生成二维码失败:请联系客服...");
                            }
                        } catch (Exception instant) {
                            //通知,动画结束
                            JkEventBus.get().postEvent(new EventCreateQrCodeResult(false));
                            JkToastUtils.showCenterToast("生成二维码失败:请联系客服...");
                        }
                        // The content layout is stored only after text, background and QR handling
                        // have run, even if QR creation failed.
                        mContentLayoutMap.put(position, llLayout);
                    } else {
                        //通知,动画结束
                        JkEventBus.get().postEvent(new EventCreateQrCodeResult(false));
                        JkToastUtils.showCenterToast("获取二维码失败..");
                        return contentView;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return contentView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // 页面视图已缓存复用, 这里不移除
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as its key, so a view matches only its
            // own object.
            return view.equals(object);
        }

        @Nullable
        public final View getPrimaryView() {
            return primaryView;
        }

        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            super.setPrimaryItem(container, position, object);
            JkLogUtils.i("TAG", "setPrimaryItem = " + position);
            // The page is recorded on every call, so shareImage captures whichever page the pager
            // last made primary.
            this.primaryView = (View) object;
        }
    }

    /**
     * Reports a share to /share/image using the model at the pager's current item. The share
     * target and ctxData come from the caller.
     */
    public final void reportShareImage(String shareTarget, String ctxData) {
        //上报数据
        int index = mViewPager.getCurrentItem();
        // An out-of-range pager index sends nothing.
        if (bgList != null && bgList.size() > index) {
            //获取对应的数据
            InvCodeModel curModel = bgList.get(index);
            String shareUrl = curModel.getShareUrl();
            String bgImgName = curModel.getBgImgName();
            //上报点击
            ShareInvCodeUploadRequest request = new ShareInvCodeUploadRequest();
            request.setBgImgName(bgImgName);
            request.setShareUrl(shareUrl);
            request.setShareTarget(shareTarget);
            request.setCtxData(ctxData);
            // Signing and body handling follow the same steps as requestShareInfo.
            String sign = RequestSigner.signRequest(request);
            WeakHashMap<String, String> headMap = new WeakHashMap<>();
            headMap.put("sppid", sign);
            JsonConvertImpl<ShareInvCodeUploadRequest> impl = new JsonConvertImpl<>();
            String jsonData = impl.toJson(request);
            WeakHashMap<String, String> contentMap = new WeakHashMap<>();
            contentMap.put("", jsonData);
            JkLogUtils.i("TAG", "jsonData = " + jsonData);
            // The outcome is only logged; neither success nor failure changes the UI.
            JkHttpProcessor.getInstance().post(AppUrl.getHOST() + "/share/image", headMap, contentMap, new JkHttpCallback<String>() {
                @Override
                public void onReqSuc(String data) {
                    LogKt.logInfoFragment(InvImageCodeWXFragment.this, "TAG", "上报成功:" + data);
                }

                @Override
                public void onReqFail(String msg) {
                    LogKt.logInfoFragment(InvImageCodeWXFragment.this, "TAG", "上报失败:" + msg);
                }
            });
        }
    }

    /**
     * 二维码生成结果回调, 控制分享按钮是否可用
     *
     * @param event 回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void createQrCodeResult(EventCreateQrCodeResult event) {
        if (event != null) {
            // The button takes whatever the event says. Every post in these files sends false, so
            // from them it can only become disabled.
            mShareButton.setEnabled(event.isCreateCodeSuccess());
        }
    }

    @Override
    public void onClick(View v) {
        // vId is null only when the view is null, which protects the v.getId() calls below.
        Integer vId = null;
        if (v != null) {
            vId = v.getId();
        }
        if (vId != null && v.getId() == R.id.inv_code_arrow_left) {
            //左侧移动
            if (bgList != null && bgList.size() > 0) {
                int index = mViewPager.getCurrentItem();
                // The arrows move one page with animation and stop at the ends. With 3 pages at
                // index 0, left does nothing and right moves to 1.
                if (index - 1 >= 0) {
                    index--;
                    mViewPager.setCurrentItem(index, true);
                }
            }
        } else if (vId != null && v.getId() == R.id.inv_code_arrow_right) {
            //右侧移动
            if (bgList != null && bgList.size() > 0) {
                int index = mViewPager.getCurrentItem();
                // At index 2 of 3 pages, 3 < 3 fails, so right does nothing.
                if (index + 1 < bgList.size()) {
                    index++;
                    mViewPager.setCurrentItem(index, true);
                }
            }
        } else if (vId != null && v.getId() == R.id.inv_code_share_btn) {
            //分享
            shareImage();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //解除注册
        JkEventBus.get().unRegisterEvent(this);
    }
}
