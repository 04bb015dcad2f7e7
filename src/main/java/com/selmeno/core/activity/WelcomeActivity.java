/*
 * Runs the splash screen's startup chain: a signed version request to the server comes first, and
 * its success callback asks for runtime permissions. Once they are granted, checkVersion may show
 * an update dialog, and login starts when that dialog is dismissed. The login response then
 * decides the exit: open a web page, show a notice with a countdown, or store the session and go
 * to the login or main screen. The version response is kept in a field between the network
 * callback and the permission callback. The pendingPermissionCheck flag carries a denied request
 * across a trip to the system settings screen.
 */
package com.selmeno.core.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.selmeno.core.R;
import com.selmeno.core.base.BaseActivity;
import com.selmeno.core.base.MyApplication;
import com.selmeno.core.net.AppUrl;
import com.selmeno.core.net.NetActionHelper;
import com.selmeno.core.net.request.CheckVersionRequest;
import com.selmeno.core.net.request.UserLoginRequest;
import com.selmeno.core.net.response.CheckVersionResponse;
import com.selmeno.core.net.response.UserLoginResponse;
import com.zenreren.libcommon.AppGlobals;
import com.zenreren.libcommon.permission.JkCheckPermissionUtil;
import com.zenreren.libcommon.permission.callback.IJkPermissionCallback;
import com.zenreren.libcommon.utils.JkLogUtils;
import com.zenreren.libcommon.utils.JkMacUtil;
import com.zenreren.libcommon.utils.JkPhoneUtils;
import com.zenreren.libcommon.utils.JkToastUtils;
import com.zenreren.libnetwork.callback.IJkHttpCallback;
import com.zenreren.libnetwork.processor.impl.JkHttpProcessor;

import lib.common.util.device.SysInfo;
import lib.common.util.device.DeviceInfo;
import app.dialog.VersionUpdateDialog;
import app.dialog.NetworkLessDialog;
import app.helper.RequestSigner;
import app.helper.DurationFormatter;
import app.helper.Navigator;
import app.helper.NetworkUtils;
import app.helper.AppConfig;
import app.helper.UserManager;

import java.util.WeakHashMap;

public class WelcomeActivity extends BaseActivity {
    /**
     * All five runtime permissions are requested together in one call to JkCheckPermissionUtil,
     * and only its granted callback lets the chain go on to checkVersion.
     */
    public final String[] permissions = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };
    /**
     * Written by the success callback of requestVersionCheck before requestPermissions runs, so
     * checkVersion can read isupdate once permissions are granted.
     */
    public CheckVersionResponse versionResponse;
    /**
     * Set in onReqDenied just before the app settings screen is opened, so the next onResume (on
     * return from settings) asks again.
     */
    public boolean pendingPermissionCheck = false;
    public ScrollView noticeScroll;
    public TextView contentView, titleView, secondTitleView;
    /**
     * Seconds taken from the login response's countdown value; it stays unset unless jump is 2.
     */
    public long countDownSeconds;
    public TextView countDownView;
    /**
     * Kept as a field only so onDestroy can cancel it.
     */
    public CountDownTimer countDownTimer;

    @Override
    public int onLayoutView() {
        return R.layout.activity_welcome;
    }

    @Override
    public void onCreateAfter(Bundle savedInstanceState) {
        initStatusBar(android.R.color.transparent);

        try {
            // A welcome screen that is not the task root and was started by the launcher's MAIN
            // intent closes at once, so a launcher tap does not stack a second splash over a
            // running task.
            if (!isTaskRoot()) {
                Intent mainIntent = getIntent();
                String action = mainIntent.getAction();
                // A null action would throw here; the catch below swallows it and startup goes on
                // as normal.
                if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN)) {
                    finish();
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        TextView textView = findViewById(R.id.welcome_bottom_app_name_view);
        textView.setText(AppConfig.getAppName(this));

        // Starts the chain before the views below are looked up; those lookups finish within this
        // method, ahead of any network callback that uses them.
        requestVersionCheck();

        noticeScroll = findViewById(R.id.sc_notice);
        countDownView = findViewById(R.id.tv_timeDown);
        // 点击后重新打开欢迎页
        countDownView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reopens the welcome screen with FLAG_ACTIVITY_CLEAR_TOP, which runs the whole
                // startup chain again. While the countdown is running, onTick keeps this view
                // disabled, so the click only works after onFinish.
                Intent intent = new Intent(WelcomeActivity.this, WelcomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);
        secondTitleView = findViewById(R.id.tv_titleSecond);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the request, so each return from settings brings one new
        // request. Another denial sets it again.
        if (pendingPermissionCheck) {
            pendingPermissionCheck = false;
            requestPermissions();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops further onTick/onFinish calls from reaching the views after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public final void checkVersion() {
        // With no network, the exit dialog is shown instead of any update prompt or login.
        if (NetworkUtils.isNetConnected()) {
            // A null response ends the chain here; no login starts and no dialog is shown.
            if (versionResponse != null) {
                // An isupdate of 1 means login waits until the update dialog is dismissed. Any
                // other value logs in at once.
                if (versionResponse.getIsupdate() == 1) {
                    // 弹框提示更新
                    Dialog dialog = new VersionUpdateDialog(this, versionResponse);
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            startLogin();
                        }
                    });
                    // If the activity is already finishing, the dialog is never shown, so its
                    // dismiss listener, and therefore login, never runs.
                    if (!isFinishing()) dialog.show();
                } else {
                    JkLogUtils.d("TAG", "不需要更新");
                    startLogin();
                }
            }
        } else {
            showExitDialog("");
        }
    }

    public final void requestPermissions() {
        // Below Android M, permissions are granted at install time, so the check goes straight on
        // to the version step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            JkCheckPermissionUtil.requestPermissions(this, permissions, new IJkPermissionCallback() {
                @Override
                public void onReqGranted() {
                    checkVersion();
                }

                @Override
                public void onReqDenied() {
                    pendingPermissionCheck = true;
                    Toast.makeText(WelcomeActivity.this, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
                    // Opens this app's own details page in system settings, built from a
                    // "package:" URI plus the package name, so the user can grant the permissions
                    // by hand.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startActivity(intent);
                }
            });
        } else {
            checkVersion();
        }
    }

    public final void requestVersionCheck() {
        CheckVersionRequest request = new CheckVersionRequest();
        // The version request is sent with position 0.
        request.setPosition(0L);
        Gson gson = new Gson();
        String json = gson.toJson(request);
        // The signature from RequestSigner travels in the "sppid" header, and the same request
        // object is serialized as JSON in the body.
        String header = RequestSigner.signRequest(request);
        WeakHashMap<String, String> headers = new WeakHashMap<>();
        headers.put("sppid", header);
        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put("", json);
        JkHttpProcessor.getInstance().post(AppUrl.getHOST() + "/app/upver", headers, params, new IJkHttpCallback() {
            @Override
            public void onReqSuccess(String response) {
                // 返回内容含有密钥，不写入日志
                JkLogUtils.i("TAG", "版本更新");
                versionResponse = new Gson().fromJson(response, CheckVersionResponse.class);
                String ret = versionResponse.getRet_code();
                // Only a ret_code of "1" counts as success; any other code is handed to
                // NetActionHelper and the permission step is never reached.
                if ("1".equals(ret)) {

                    // An empty or missing key leaves the stored AES key unchanged. The three URLs
                    // below are overwritten every time, even with null.
                    if (!TextUtils.isEmpty(versionResponse.getAes())) {
                        AppConfig.setAesKey(versionResponse.getAes());
                    }
                    AppConfig.setPrivacyUrl(versionResponse.getPrivacyurl());
                    AppConfig.setAgreementUrl(versionResponse.getAgreementurl());
                    AppConfig.setAboutUsUrl(versionResponse.getAboutUsUrl());

                    // 申请权限检测
                    requestPermissions();
                } else {
                    // 异常
                    NetActionHelper.getInstance().action(WelcomeActivity.this, versionResponse);
                }
            }

            @Override
            public void onReqFailed(String error) {
                JkLogUtils.i("TAG", "检查更新返回error: " + error);
                // A transport failure shows the network dialog, whose close button ends the
                // process.
                showExitDialog("");
            }
        });
    }

    public final void login(String position) {
        String id = "";
        // The IMEI is read only when READ_PHONE_STATE is granted. Otherwise an empty id is sent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int phoneStatePermission = checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
            if (phoneStatePermission == PackageManager.PERMISSION_GRANTED) {
                id = DeviceInfo.getImei();
            }
        } else {
            id = DeviceInfo.getImei();
        }

        // Bundles the OS version, IMEI, MAC, Android ID, network type and SIM details into one
        // login request, which is signed the same way as the version request.
        UserLoginRequest request = new UserLoginRequest();
        request.setSysver(SysInfo.getOsVersion());
        request.setImei(id);
        request.setMac(JkMacUtil.get().getMac());
        request.setAndroidid(JkPhoneUtils.readAndroidId());
        request.setNetworktype(NetworkUtils.getNetworkType(AppGlobals.Companion.getApplication()));
        request.setOperator(JkPhoneUtils.getSimOperatorName());
        request.setMobilemode(JkPhoneUtils.getMobileModel());
        request.setMobilebrand(JkPhoneUtils.getMobileBrand());
        request.setSim(JkPhoneUtils.getSimOperator());
        Gson gson = new Gson();
        String json = gson.toJson(request);
        String header = RequestSigner.signRequest(request);
        WeakHashMap<String, String> headers = new WeakHashMap<>();
        headers.put("sppid", header);
        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put("", json);
        JkHttpProcessor.getInstance().post(AppUrl.getHOST() + "/login/token", headers, params, new IJkHttpCallback() {
            @Override
            public void onReqSuccess(String response) {
                JkLogUtils.i("TAG", "用户登录:" + response);
                UserLoginResponse loginResponse = new Gson().fromJson(response, UserLoginResponse.class);
                if (loginResponse != null) {
                    if ("1".equals(loginResponse.getRet_code())) {
                        //分享引导配置项
                        if (loginResponse.getShareGuideItem() != null && 1 == loginResponse.getShareGuideItem().getIsShowGuide()) {
                            MyApplication.showArticleListGuide = loginResponse.getShareGuideItem().getIsShowGuide();
                            MyApplication.showArticleListGuideMaskTopPic = "" + loginResponse.getShareGuideItem().getMaskTopPic();
                            MyApplication.showArticleListGuideMaskBottomPic = "" + loginResponse.getShareGuideItem().getMaskBottomPic();
                            MyApplication.showArticleListGuideUserCenterPop = "" + loginResponse.getShareGuideItem().getUserCenterPop();
                        }

                        if (loginResponse.getGuideDownloadAppProp() != null) {
                            MyApplication.mShareDownloadDialogBean = loginResponse.getGuideDownloadAppProp();
                        }

                        if (loginResponse.getUserupTypeinfo() != null) {
                            MyApplication.mCityTypeId = loginResponse.getUserupTypeinfo().getTypeid();
                            MyApplication.mCityTypeName = loginResponse.getUserupTypeinfo().getTypename();
                        }

                        MyApplication.feedback_desc = loginResponse.getFeedback_desc();
                        MyApplication.userBindPhonePageType = loginResponse.getBindMobileType();

                        // jump selects the outcome: 1 opens the given URL in a web screen, 2 shows
                        // the notice with a countdown, and any other value saves the session and
                        // enters the app. The first two neither save the session nor finish this
                        // activity.
                        if (1 == loginResponse.getJump()) {//跳转指定url进行打开
                            Navigator.getInstance().openExceptionWeb(WelcomeActivity.this, "" + loginResponse.getJumpurl());
                        } else if (2 == loginResponse.getJump()) {//显示公告并倒计时
                            noticeScroll.setVisibility(View.VISIBLE);
                            // The notice title, content and second title are rendered as HTML into
                            // the scroll view that this branch makes visible.
                            titleView.setText(Html.fromHtml(loginResponse.getNoticeTitle()));
                            contentView.setText(Html.fromHtml(loginResponse.getNoticeContent()));
                            secondTitleView.setText(Html.fromHtml(loginResponse.getNoticeSecondTitle()));
                            countDownSeconds = loginResponse.getCountDown();  // 从后端获取（单位：秒）
                            // A countdown of zero or less shows the notice without the countdown
                            // view, so the restart button never appears.
                            if (countDownSeconds > 0) {
                                countDownView.setVisibility(View.VISIBLE);
                                // 开启倒计时
                                countDownTimer = new CountDownTimer(countDownSeconds * 1000, 1000) { // 单位：毫秒
                                    @Override
                                    public void onFinish() {
                                        if (countDownView != null) {
                                            // Re-enables the view that onTick disabled, so the
                                            // click listener from onCreateAfter can restart the
                                            // welcome screen.
                                            countDownView.setClickable(true);
                                            countDownView.setEnabled(true);
                                            // 倒计时结束，可点击重启
                                            countDownView.setText("App已开放，点击重启");
                                            countDownView.setTextColor(Color.parseColor("#FFFFFF"));
                                            countDownView.setBackgroundResource(R.drawable.bg_welcome_timedown_over);
                                        }
                                    }

                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        if (countDownView != null) {
                                            countDownView.setClickable(false);
                                            countDownView.setEnabled(false);
                                            // 实时更新倒计时文本
                                            long seconds = millisUntilFinished / 1000;
                                            countDownView.setText(DurationFormatter.formatDuration(seconds) + "即可进入App");

                                            countDownView.setTextColor(Color.parseColor("#999999"));
                                            countDownView.setBackgroundResource(R.drawable.bg_welcome_timedown_on);
                                        }
                                    }
                                }.start();
                            }
                        } else {
                            // The session and the package and share settings are saved before
                            // checkAndEnter, because checkAndEnter reads login state from
                            // UserManager.
                            UserManager.getInstance().saveLoginResponse(loginResponse);
                            AppConfig.setPackageName(loginResponse.getPackageName());
                            AppConfig.setShareSolution(loginResponse.getShareSolution());
                            // 跳转到登录页或主页
                            checkAndEnter();
                        }
                    } else {
                        // A non-"1" ret_code is handed to NetActionHelper, and this activity stays
                        // open.
                        NetActionHelper.getInstance().action(WelcomeActivity.this, loginResponse);
                    }
                } else {
                    // A body that Gson parses to null falls back to the login screen without
                    // finishing this activity.
                    JkToastUtils.showCenterToast("登录失败:获取用户数据为空");
                    Navigator.getInstance().openLogin(WelcomeActivity.this);
                }
            }

            @Override
            public void onReqFailed(String error) {
                showExitDialog("");
            }
        });
    }

    public final void checkAndEnter() {
        // Only when login is required and no user is logged in does the login screen open, with
        // this activity left on the stack. In every other case the main screen opens and this
        // activity finishes.
        if (UserManager.getInstance().isLoginRequired() && !UserManager.getInstance().isLoggedIn()) { // 跳转到登录页
            Navigator.getInstance().openLogin(this);
        } else { // 跳转主页
            Navigator.getInstance().openMain(this);
            finish();
        }
    }

    @SuppressLint("MissingPermission")
    public final void startLogin() {
        // Where the user lands is decided by the login response.
        login("");
    }

    public final void showExitDialog(String message) {
        if (!isFinishing()) {
            new NetworkLessDialog(this, message, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the close button is handled: it finishes the activity and then ends the
                    // whole process with System.exit(0).
                    switch (view.getId()) {
                        case R.id.close_app_but:
                            finish();
                            System.exit(0);
                            break;
                    }
                }
            }).show();
        }
    }
}
