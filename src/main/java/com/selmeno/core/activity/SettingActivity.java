/*
 * Drives the settings screen: initViews binds the clickable rows to this activity's onClick
 * dispatcher and fills in the image cache size, the version label and the copy-title toggle.
 * onClick sends each tapped row to navigation, a cache-clear confirmation, a version check or
 * logout. The version check and logout both build a request object, serialize it with Gson, sign
 * it into an "sppid" header and post it through JkHttpProcessor. A ret_code of "1" counts as
 * success, and any other code is handed to NetActionHelper. A confirmed logout clears UserManager
 * and restarts the app in a fresh task.
 */
package com.selmeno.core.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selmeno.core.MainActivity;
import com.selmeno.core.R;
import com.selmeno.core.base.BaseActivity;
import com.selmeno.core.base.MyApplication;
import com.selmeno.core.net.AppUrl;
import com.selmeno.core.net.NetActionHelper;
import com.selmeno.core.net.request.CheckVersionRequest;
import com.selmeno.core.net.request.UserLogoutRequest;
import com.selmeno.core.net.response.CheckVersionResponse;
import com.selmeno.core.net.response.UserLogoutResponse;
import com.zenreren.libcommon.image.GlideCacheUtil;
import com.zenreren.libcommon.utils.JkStringUtils;
import com.zenreren.libcommon.utils.JkToastUtils;
import com.zenreren.libnetwork.callback.IJkHttpCallback;
import com.zenreren.libnetwork.processor.impl.JkHttpProcessor;

import app.dialog.NoticeDialog;
import app.dialog.VersionUpdateDialog;
import app.helper.AppConfig;
import app.helper.Navigator;
import app.helper.RequestSigner;
import app.helper.UserManager;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * @description 设置页面
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * View references that initViews fills in; they stay null until onCreateAfter has run, so no
     * code may touch them before then.
     */
    public LinearLayout backLayout;
    public TextView titleView;
    public RelativeLayout clearStoreLayout;
    public RelativeLayout checkVersionLayout;
    public RelativeLayout userInfoLayout;
    public RelativeLayout aboutLayout;
    public RelativeLayout changePwdLayout;
    public RelativeLayout agreementLayout;
    public RelativeLayout feedBackLayout;
    public RelativeLayout cancelAccountLayout;
    public TextView storeSizeView;
    public TextView versionNameView;
    public TextView logoutView;
    public Switch copyTitleSwitch;
    /**
     * Kept in a field so the dialog's own button callbacks can dismiss it; each tap on the
     * clear-cache row replaces it with a new dialog.
     */
    public NoticeDialog clearStoreDialog;

    @Override
    public int onLayoutView() {
        return R.layout.activity_setting;
    }

    @Override
    public void onCreateAfter(Bundle savedInstanceState) {
        initStatusBar(android.R.color.transparent);
        initViews();
    }

    public final void initViews() {
        backLayout = findViewById(R.id.ll_backLayout);
        backLayout.setOnClickListener(this);
        titleView = findViewById(R.id.tv_tool_bar_title);
        titleView.setText("设置");

        clearStoreLayout = findViewById(R.id.rl_clearStore);
        checkVersionLayout = findViewById(R.id.rl_checkVersion);
        userInfoLayout = findViewById(R.id.rl_userInfo);
        aboutLayout = findViewById(R.id.rl_about);
        changePwdLayout = findViewById(R.id.rl_changePwd);
        agreementLayout  = findViewById(R.id.ll_xieyi);
        feedBackLayout = findViewById(R.id.rl_feed_back);
        storeSizeView = findViewById(R.id.tv_storeSize);
        versionNameView = findViewById(R.id.tv_versionName);
        logoutView = findViewById(R.id.tv_logout);
        cancelAccountLayout = findViewById(R.id.rl_zhuxiao);
        RelativeLayout rlCopyTitleLayout = findViewById(R.id.rl_copy_title);
        copyTitleSwitch = findViewById(R.id.switch_copy_title_view);

        // Measured once when the screen opens; afterwards the label only changes when a clear sets
        // it to 0B.
        String cacheSize = GlideCacheUtil.getInstance().getCacheSize(this);
        storeSizeView.setText(cacheSize);
        // The label is the app channel followed by a fixed suffix written here, not a value read
        // at runtime.
        versionNameView.setText(JkStringUtils.getAppChannel() + " -v0.0.3");
        clearStoreLayout.setOnClickListener(this);
        checkVersionLayout.setOnClickListener(this);
        changePwdLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        logoutView.setOnClickListener(this);
        userInfoLayout.setOnClickListener(this);
        agreementLayout.setOnClickListener(this);
        feedBackLayout.setOnClickListener(this);
        cancelAccountLayout.setOnClickListener(this);

        // The saved value is applied before the listener is attached, so this initial setChecked
        // does not write the setting back.
        copyTitleSwitch.setChecked(AppConfig.getCopyTitleSwitch() == 1);
        // Each toggle updates both the in-memory flag on MyApplication and the persisted AppConfig
        // value, using 1 for on and 0 for off, so the two stay in step.
        copyTitleSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                MyApplication.shareCopyTitleFuncEnable = 1;
                AppConfig.setCopyTitleSwitch(1);
            } else {
                MyApplication.shareCopyTitleFuncEnable = 0;
                AppConfig.setCopyTitleSwitch(0);
            }
        });
    }

    /**
     * 版本检测
     */
    public final void checkVersion() {

        // Position 1 is the only field this method sets on the request.
        CheckVersionRequest checkVersionRequest = new CheckVersionRequest();
        checkVersionRequest.setPosition(1L);
        // One request object feeds both the JSON body and the signature, so both describe the same
        // field values.
        String reqJson = new Gson().toJson(checkVersionRequest);
        String reqSign = RequestSigner.signRequest(checkVersionRequest);
        Map<String, String> mapHeader = new WeakHashMap<>();
        mapHeader.put("sppid", reqSign);
        Map<String, Object> mapParams = new WeakHashMap<>();
        // The whole JSON string is sent as a single parameter, while its signature goes in the
        // sppid header.
        mapParams.put("", reqJson);

        JkHttpProcessor.getInstance().post(AppUrl.getHOST() + "/app/upver", mapHeader, mapParams, new IJkHttpCallback() {

            @Override
            public void onReqSuccess(String s) {
                // ret_code "1" means the server handled the request; then an isupdate of 1 opens
                // the update dialog, and any other value shows the already-latest toast.
                CheckVersionResponse checkVersionResponse = new Gson().fromJson(s, CheckVersionResponse.class);
                if ("1".equals(checkVersionResponse.getRet_code())) {
                    int isUpdate = checkVersionResponse.getIsupdate();//是否有更新 1-有
                    if (isUpdate == 1) {
                        Dialog versionUpdateDialog = new VersionUpdateDialog(SettingActivity.this, checkVersionResponse);
                        // The response arrives asynchronously and the activity may be closing by
                        // then, so the dialog is not shown in that case.
                        if (!isFinishing()) {
                            versionUpdateDialog.show();
                        }
                    } else {
                        JkToastUtils.showCenterToast("当前已是最新版本");
                    }
                } else {
                    //其它错误码
                    NetActionHelper.getInstance().action(SettingActivity.this, checkVersionResponse);
                }
            }

            @Override
            public void onReqFailed(String s) {
                // A transport failure only shows a toast with the library's message; no retry is
                // made.
                JkToastUtils.showCenterToast("检查更新失败:" + s);
            }
        });
    }

    /**
     * Single click handler for every row registered in initViews, dispatched by view id; an id
     * with no case does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_backLayout:
                finish();
                break;
            case R.id.rl_userInfo:
                Navigator.getInstance().openMineInfo(this);
                break;
            case R.id.rl_changePwd:
                Navigator.getInstance().openChangePwd(this);
                break;
            case R.id.rl_clearStore:
                // The left button (confirm) clears the image cache through GlideCacheUtil and
                // resets the size label; the right button (cancel) only closes the dialog.
                clearStoreDialog = new NoticeDialog(this, "确认清除缓存", "确认", "取消", new NoticeDialog.NoticeCallback() {
                    @Override
                    public void onLeftClick() {
                        clearStoreDialog.dismiss();
                        GlideCacheUtil.getInstance().clearImageAllCache(SettingActivity.this);
                        // The label is set to 0B directly, without measuring the cache again.
                        storeSizeView.setText("0B");
                        JkToastUtils.showCenterToast("清理缓存成功!");
                    }

                    @Override
                    public void onRightClick() {
                        clearStoreDialog.dismiss();
                    }
                });
                clearStoreDialog.show();
                break;
            case R.id.rl_checkVersion:
                checkVersion();
                break;
            case R.id.ll_xieyi:
                // The agreement and about pages open in a web view only when AppConfig has a
                // non-empty URL for them; otherwise the tap does nothing.
                String userAgreementUrl = AppConfig.getUserAgreementUrl();
                if (!TextUtils.isEmpty(userAgreementUrl)) {
                    Navigator.getInstance().openDoWebView(this, userAgreementUrl);
                }
                break;
            case R.id.rl_about:
                String aboutUrl = AppConfig.getAboutUrl();
                if (!TextUtils.isEmpty(aboutUrl)) {
                    Navigator.getInstance().openDoWebView(this, aboutUrl);
                }

                break;
            case R.id.rl_zhuxiao:
                Navigator.getInstance().openZhuXiao(this);

                break;
            case R.id.rl_feed_back:
                Navigator.getInstance().openFeedBack(this);
                break;
            case R.id.tv_logout:
                logout();
                break;
        }
    }

    /**
     * 退出登录
     */
    public final void logout() {
        // Follows the same build, sign and post sequence as checkVersion, against the logout
        // endpoint, with no fields set on the request here.
        UserLogoutRequest userLogoutRequest = new UserLogoutRequest();
        String reqJson = new Gson().toJson(userLogoutRequest);
        String reqSign = RequestSigner.signRequest(userLogoutRequest);
        Map<String, String> mapHeader = new WeakHashMap<>();
        mapHeader.put("sppid", reqSign);
        Map<String, Object> mapParams = new WeakHashMap<>();
        mapParams.put("", reqJson);
        JkHttpProcessor.getInstance().post(AppUrl.getHOST() + "/login/out", mapHeader, mapParams, new IJkHttpCallback() {
            @Override
            public void onReqSuccess(String s) {
                UserLogoutResponse userLogoutResponse = new Gson().fromJson(s, UserLogoutResponse.class);
                if ("1".equals(userLogoutResponse.getRet_code())) {
                    // The local session is cleared only after the server confirms, so on a failure
                    // or an error code the user stays logged in.
                    clearSessionAndNavigate();
                } else {
                    NetActionHelper.getInstance().action(SettingActivity.this, userLogoutResponse);
                }
            }

            @Override
            public void onReqFailed(String s) {
                // A network failure leaves the session untouched and only reports the error
                // message.
                JkToastUtils.showCenterToast("退出登录失败:" + s);
            }
        });
    }

    /**
     * UserManager is cleared before navigateHome runs, because navigateHome reads the login and
     * phone-bound state to pick its target.
     */
    public final void clearSessionAndNavigate() {
        UserManager.get().clear();
        navigateHome();
    }

    public final void navigateHome() {
        // A logged-in user without a bound phone goes to LoginActivity; every other case goes to
        // MainActivity.
        if (UserManager.get().isLoggedIn() && !UserManager.get().isPhoneBound()) {
            Intent intent = new Intent(this, LoginActivity.class);
            // NEW_TASK combined with CLEAR_TASK drops the existing back stack, so pressing back
            // cannot return to settings.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            return;
        }
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
