package com.selmeno.core.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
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
    public final String[] permissions = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };
    public CheckVersionResponse versionResponse;
    public boolean pendingPermissionCheck = false;
    public ScrollView noticeScroll;
    public TextView contentView, titleView, secondTitleView;
    public long countDownSeconds;
    public TextView countDownView;
    public CountDownTimer countDownTimer;

    @Override
    public int onLayoutView() {
        return R.layout.activity_welcome;
    }

    @Override
    public void onCreateAfter(Bundle savedInstanceState) {
        initStatusBar(android.R.color.transparent);

        try {
            // A second launcher tap while the app's task already exists starts a new instance that
            // is not the task root; finishing it brings the existing task forward instead of
            // stacking another splash. A null action throws here, the exception is swallowed, and
            // startup carries on.
            if (!isTaskRoot()) {
                Intent mainIntent = getIntent();
                String action = mainIntent.getAction();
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

        requestVersionCheck();

        noticeScroll = findViewById(R.id.sc_notice);
        countDownView = findViewById(R.id.tv_timeDown);
        // 点击后重新打开欢迎页
        countDownView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CLEAR_TOP without SINGLE_TOP finishes this instance and creates a new one, so
                // the whole version check and login flow runs again.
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
        // After a denial the user is sent to system settings, so coming back here asks again. The
        // flag is cleared first, so a new denial sets it again for the next return.
        if (pendingPermissionCheck) {
            pendingPermissionCheck = false;
            requestPermissions();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public final void checkVersion() {
        if (NetworkUtils.isNetConnected()) {
            // Nothing happens here without a stored version response, and the splash stays on
            // screen.
            if (versionResponse != null) {
                // When an update is offered, login waits until the dialog is dismissed. If the
                // activity is finishing, the dialog is not shown, so dismiss never fires and login
                // never starts.
                if (versionResponse.getIsupdate() == 1) {
                    // 弹框提示更新
                    Dialog dialog = new VersionUpdateDialog(this, versionResponse);
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            goToMain();
                        }
                    });
                    if (!isFinishing()) dialog.show();
                } else {
                    JkLogUtils.d("TAG", "不需要更新");
                    goToMain();
                }
            }
        } else {
            showExitDialog("");
        }
    }

    public final void requestPermissions() {
        // Below API 23 permissions are granted at install time, so the version check follows
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            JkCheckPermissionUtil.requestPermissions(this, permissions, new IJkPermissionCallback() {
                @Override
                public void onReqGranted() {
                    checkVersion();
                }

                @Override
                public void onReqDenied() {
                    // This is set before opening settings so onResume can ask again when the user
                    // comes back.
                    pendingPermissionCheck = true;
                    Toast.makeText(WelcomeActivity.this, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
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
        request.setPosition(0L);
        Gson gson = new Gson();
        String json = gson.toJson(request);
        // The signature is computed from the request object and sent as the "sppid" header.
        String header = RequestSigner.signRequest(request);
        WeakHashMap<String, String> headers = new WeakHashMap<>();
        headers.put("sppid", header);
        WeakHashMap<String, String> params = new WeakHashMap<>();
        // The whole JSON body goes under a single empty key.
        params.put("", json);
        JkHttpProcessor.getInstance().post(AppUrl.getHOST() + "/app/upver", headers, params, new IJkHttpCallback() {
            @Override
            public void onReqSuccess(String response) {
                // 返回内容含有密钥，不写入日志
                JkLogUtils.i("TAG", "版本更新");
                versionResponse = new Gson().fromJson(response, CheckVersionResponse.class);
                String ret = versionResponse.getRet_code();
                if ("1".equals(ret)) {

                    // An empty key leaves the stored one unchanged. The URLs below are written
                    // even when the response leaves them null.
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
                showExitDialog("");
            }
        });
    }

    public final void login(String position) {
        String id = "";
        // The IMEI is read only when READ_PHONE_STATE is granted (0 means granted). Otherwise an
        // empty id is sent.
        if (Build.VERSION.SDK_INT >= 23) {
            int hasBindPhonePermission = checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
            if (hasBindPhonePermission == 0) {
                id = DeviceInfo.getImei();
            }
        } else {
            id = DeviceInfo.getImei();
        }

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
                UserLoginResponse response1 = new Gson().fromJson(response, UserLoginResponse.class);
                if (response1 != null) {
                    if ("1".equals(response1.getRet_code())) {
                        //分享引导配置项
                        if (response1.getShareGuideItem() != null && 1 == response1.getShareGuideItem().getIsShowGuide()) {
                            MyApplication.showArticleListGuide = response1.getShareGuideItem().getIsShowGuide();
                            MyApplication.showArticleListGuideMaskTopPic = "" + response1.getShareGuideItem().getMaskTopPic();
                            MyApplication.showArticleListGuideMaskBottomPic = "" + response1.getShareGuideItem().getMaskBottomPic();
                            MyApplication.showArticleListGuideUserCenterPop = "" + response1.getShareGuideItem().getUserCenterPop();
                        }

                        if (response1.getGuideDownloadAppProp() != null) {
                            MyApplication.mShareDownloadDialogBean = response1.getGuideDownloadAppProp();
                        }

                        if (response1.getUserupTypeinfo() != null) {
                            MyApplication.mCityTypeId = response1.getUserupTypeinfo().getTypeid();
                            MyApplication.mCityTypeName = response1.getUserupTypeinfo().getTypename();
                        }

                        MyApplication.feedback_desc = response1.getFeedback_desc();
                        MyApplication.userBindPhonePageType = response1.getBindMobileType();

                        // Jump 1 opens the URL without saving the login or finishing this page.
                        if (1 == response1.getJump()) {//跳转指定url进行打开
                            Navigator.getInstance().openExceptionWeb(WelcomeActivity.this, "" + response1.getJumpurl());
                        } else if (2 == response1.getJump()) {//显示公告并倒计时
                            // Jump 2 neither saves the login nor enters the app. The user stays on
                            // the notice until the restart button is tapped.
                            noticeScroll.setVisibility(View.VISIBLE);
                            titleView.setText(Html.fromHtml(response1.getNoticeTitle()));
                            contentView.setText(Html.fromHtml(response1.getNoticeContent()));
                            secondTitleView.setText(Html.fromHtml(response1.getNoticeSecondTitle()));
                            countDownSeconds = response1.getCountDown();  // 从后端获取（单位：秒）
                            // With a countdown of zero or less the notice is shown without the
                            // restart button.
                            if (countDownSeconds > 0) {
                                countDownView.setVisibility(View.VISIBLE);
                                // 开启倒计时
                                countDownTimer = new CountDownTimer(countDownSeconds * 1000, 1000) { // 单位：毫秒
                                    @Override
                                    public void onFinish() {
                                        if (countDownView != null) {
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
                                            // The button stays disabled while counting, so the
                                            // page cannot be restarted early. onFinish enables it.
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
                            // Only the normal path stores the login response and package settings
                            // before entering.
                            UserManager.getInstance().saveLoginResponse(response1);
                            AppConfig.setPackageName(response1.getPackageName());
                            AppConfig.setShareSolution(response1.getShareSolution());
                            // 跳转到登录页或主页
                            checkAndEnter();
                        }
                    } else {
                        NetActionHelper.getInstance().action(WelcomeActivity.this, response1);
                    }
                } else {
                    // If the response cannot be parsed into an object, the user is sent to the
                    // login page.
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
        // The login page opens on top of this one, while opening the main page also finishes this
        // one.
        if (UserManager.getInstance().isLoginRequired() && !UserManager.getInstance().isLoggedIn()) { // 跳转到登录页
            Navigator.getInstance().openLogin(this);
        } else { // 跳转主页
            Navigator.getInstance().openMain(this);
            finish();
        }
    }

    @SuppressLint("MissingPermission")
    public final void goToMain() {
        // Despite its name, this only starts login. Where the user lands is decided by the login
        // response.
        login("");
    }

    public final void showExitDialog(String message) {
        if (!isFinishing()) {
            // The dialog is skipped when the activity is already finishing. Every caller here
            // passes an empty message.
            new NetworkLessDialog(this, message, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (view.getId()) {
                        case R.id.close_app_but:
                            // Closing finishes the page and then ends the whole process.
                            finish();
                            System.exit(0);
                            break;
                    }
                }
            }).show();
        }
    }
}
