/*
 * Logs a user in with phone number and password, and hosts a hidden switch for the server
 * environment. On login the password is encrypted, packed with device details into a signed JSON
 * request and posted; a successful reply fills MyApplication globals and UserManager, then opens
 * MainActivity in a fresh task. Five fast taps on one view reveal an input whose fixed code
 * reveals release, debug and grayscale radio buttons, and the chosen index is saved to a shared
 * preference. The tap counter, visibility of the hidden layouts and the radio listeners are all
 * shared state built up through onClick in that order.
 */
package com.selmeno.core.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selmeno.core.MainActivity;
import com.selmeno.core.R;
import com.selmeno.core.base.BaseActivity;
import com.selmeno.core.base.MyApplication;
import com.selmeno.core.net.AppUrl;
import com.selmeno.core.net.NetActionHelper;
import com.selmeno.core.net.request.PhoneLoginRequest;
import com.selmeno.core.net.response.UserLoginResponse;
import com.zenreren.libcommon.AppGlobals;
import com.zenreren.libcommon.utils.JkLogUtils;
import com.zenreren.libcommon.utils.JkMacUtil;
import com.zenreren.libcommon.utils.JkPhoneUtils;
import com.zenreren.libcommon.utils.JkSharedPreUtils;
import com.zenreren.libcommon.utils.JkToastUtils;
import com.zenreren.libnetwork.callback.IJkHttpCallback;
import com.zenreren.libnetwork.processor.impl.JkHttpProcessor;

import lib.common.util.device.SysInfo;
import lib.common.util.device.DeviceInfo;
import app.helper.AesCrypto;
import app.helper.RequestSigner;
import app.helper.Navigator;
import app.helper.NetworkUtils;
import app.helper.AppConfig;
import app.helper.UserManager;

import java.util.WeakHashMap;

/**
 * Description:手机号登录页面
 */
public class PhoneLoginActivity extends BaseActivity implements View.OnClickListener {
    public LinearLayout backLayout;
    public TextView toolbarTitle;
    public EditText phoneInput;
    public EditText pwdInput;
    public TextView loginButton;
    public TextView forgetPwdText;
    public ImageView hidePwdIcon;

    public String title = "手机号登录";
    /**
     * Tracks whether the password is currently shown in plain text; the eye icon toggles it in
     * onClick.
     */
    public boolean pwdVisible = false;

    @Override
    public int onLayoutView() {
        return R.layout.activity_phone_login;
    }

    @Override
    public void onCreateAfter(Bundle savedInstanceState) {
        initStatusBar(android.R.color.transparent);
        initView();
    }

    public final void initView() {
        backLayout = findViewById(R.id.ll_backLayout);
        backLayout.setOnClickListener(this);
        toolbarTitle = findViewById(R.id.tv_tool_bar_title);
        toolbarTitle.setText("手机号登录");
        phoneInput = findViewById(R.id.et_phone);
        pwdInput = findViewById(R.id.et_pwd);
        loginButton = findViewById(R.id.tv_login);
        forgetPwdText = findViewById(R.id.tv_forgetPwd);
        hidePwdIcon = findViewById(R.id.iv_hidePwd);
        checkDomainView = findViewById(R.id.check_domain_view);
        checkDomainLayout = findViewById(R.id.ll_check_domain);
        inviteCodeInput = findViewById(R.id.et_enterAnhao);
        inviteCodeConfirm = findViewById(R.id.tv_anhaoConfirm);
        environmentGroup = findViewById(R.id.environment_rg);
        releaseRadio = findViewById(R.id.environment_release_rb);
        debugRadio = findViewById(R.id.environment_debug_rb);
        grayscaleRadio =findViewById(R.id.environment_grays_cale_rb);
        checkDomainView.setOnClickListener(this);
        inviteCodeConfirm.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        forgetPwdText.setOnClickListener(this);
        hidePwdIcon.setOnClickListener(this);

        // Discards an input chunk that is exactly one space, so typed spaces never reach the
        // password; any other chunk is accepted unchanged by returning null.
        pwdInput.setFilters(new InputFilter[]{new InputFilter() {
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (" ".equals(source.toString())) {
                    return "";
                }
                return null;
            }
        }});
    }

    /**
     * Holds the uptime of the last five taps on checkDomainView, oldest first; null until the
     * first tap and reset to null after a hit.
     */
    public long[] tapTimes = null;
    public LinearLayout checkDomainView;
    public LinearLayout checkDomainLayout;
    public EditText inviteCodeInput;
    public TextView inviteCodeConfirm;
    public RadioGroup environmentGroup;
    public RadioButton releaseRadio;
    public RadioButton debugRadio;
    public RadioButton grayscaleRadio;

    /**
     * 快速点击5次跳出校验域名输入框
     */
    public final void countTapsToShowDomain() {
        if (tapTimes == null) {
            tapTimes = new long[5];
        }
        // Shifts every entry one slot left, dropping the oldest, so the newest tap can go in the
        // last slot.
        System.arraycopy(tapTimes, 1, tapTimes, 0, tapTimes.length - 1);
        // 记录本次点击的开机时长
        tapTimes[tapTimes.length - 1] = SystemClock.uptimeMillis();
        // 一秒内有连续5次点击才显示
        if (SystemClock.uptimeMillis() - tapTimes[0] <= 1000) {
            // Clearing the array makes the next sequence start from scratch instead of triggering
            // again on the sixth tap.
            tapTimes = null;
            checkDomainLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.check_domain_view:
                countTapsToShowDomain();
                break;
            case R.id.ll_backLayout:
                finish();
                break;
            case R.id.tv_anhaoConfirm: {
                // The entered text is passed untrimmed, so leading or trailing spaces make it fail
                // the code comparison.
                verifyInviteCode(inviteCodeInput.getText().toString());
            }
            break;
            case R.id.tv_forgetPwd:
                Navigator.getInstance().openForgetPwd(this);
                break;
            case R.id.tv_login: {
                // Both fields are checked after trimming; the phone is only checked for being
                // non-empty, not for format.
                if (TextUtils.isEmpty(phoneInput.getText().toString().trim())) {
                    JkToastUtils.showCenterToast("请输入手机号");
                } else if (TextUtils.isEmpty(pwdInput.getText().toString().trim())) {
                    JkToastUtils.showCenterToast("请输入密码");
                } else {
                    String encodedPwd = "";
                    String originalPwd = pwdInput.getText().toString().trim();
                    try {
                        // The trimmed password is encrypted before sending; if encryption throws,
                        // the trace is printed and no login request is made.
                        encodedPwd = AesCrypto.encryptWithDefaultKey(originalPwd);
                        JkLogUtils.e(title, "onClick: encodedPwd============");
                        login(phoneInput.getText().toString().trim(), encodedPwd);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            break;
            case R.id.iv_hidePwd: {
                // Switching back to hidden or to shown resets the transformation, which moves the
                // cursor, so the selection is put back at the end each time.
                if (pwdVisible) {
                    pwdVisible = false;
                    hidePwdIcon.setImageResource(R.drawable.pwd_show);
                    pwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    pwdInput.setSelection(pwdInput.getText().length());
                } else {
                    hidePwdIcon.setImageResource(R.drawable.pwd_hide);
                    pwdInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    pwdVisible = true;
                    pwdInput.setSelection(pwdInput.getText().length());
                }
            }
            break;
            // These three cases are reachable only after verifyInviteCode attaches the listeners
            // to the radio buttons.
            case R.id.environment_release_rb:
                switchEnvironment(0);
                break;
            case R.id.environment_debug_rb:
                switchEnvironment(1);
                break;
            case R.id.environment_grays_cale_rb:
                switchEnvironment(2);
                break;
            default:
                break;
        }
    }

    /**
     * 切换环境地址
     */
    public final void switchEnvironment(int which){
        // Indices 0, 1 and 2 stand for release, debug and grayscale as wired in onClick; the toast
        // says the change applies only after the app fully exits.
        JkSharedPreUtils.setPreferenceInteger("sp_app_static_final_domain", which);
        JkToastUtils.showCenterToast("环境修改成功，完全退出app生效！");
        environmentGroup.setVisibility(View.GONE);
    }

    /**
     * Both branches hide the keyboard the same way; if no view has focus, getCurrentFocus returns
     * null and the resulting exception is caught and logged.
     */
    public void hideSoftKeyboard(Activity activity) {
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()){
                Log.i("DialogFragment","HideSoftKeyBoard: true -----");
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            } else {
                Log.i("Fragment","HideSoftKeyBoard: false ----- ");
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            Log.i("DialogFragment","HideSoftKeyBoard: ex = " + e.getMessage());
        }

    }

    /**
     * 秘密测评
     */
    public final void verifyInviteCode(String s) {
        hideSoftKeyboard(this);
        // An empty entry and a wrong entry get different toasts; only an exact match with the
        // fixed code opens the environment choice.
        if (TextUtils.isEmpty(s)) {
            JkToastUtils.showCenterToast("不知道暗号，不能获取宝藏!");
        } else if ("1602".equals(s)) {
            checkDomainLayout.setVisibility(View.GONE);
            environmentGroup.setVisibility(View.VISIBLE);
            // Listeners are attached here rather than in initView, which keeps the environment
            // cases in onClick unreachable before the code is entered.
            releaseRadio.setOnClickListener(this);
            debugRadio.setOnClickListener(this);
            grayscaleRadio.setOnClickListener(this);
            // Reads the index saved by switchEnvironment, defaulting to 0; a stored value outside
            // 0 to 2 leaves all three buttons in their layout state.
            int checkId = JkSharedPreUtils.getPreferenceInteger("sp_app_static_final_domain",0);
            if (checkId == 0){
                releaseRadio.setChecked(true);
                debugRadio.setChecked(false);
                grayscaleRadio.setChecked(false);
            }else if (1 == checkId){
                releaseRadio.setChecked(false);
                debugRadio.setChecked(true);
                grayscaleRadio.setChecked(false);
            }else if (2 == checkId){
                releaseRadio.setChecked(false);
                debugRadio.setChecked(false);
                grayscaleRadio.setChecked(true);
            }
        } else {
            JkToastUtils.showCenterToast("不知道暗号别瞎输入！");
        }
    }


    /**
     * 登录接口
     */
    public final void login(String phoneStr, String pwdStr) {
        String imei = "";
        // From Android M on, the IMEI is read only when READ_PHONE_STATE is granted, otherwise it
        // stays empty; older versions grant it at install and read it directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 检查是否有读取手机状态的权限
            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                imei = DeviceInfo.getImei();
            }
        } else {
            imei = DeviceInfo.getImei();
        }
        PhoneLoginRequest request = new PhoneLoginRequest();
        request.setMobile(phoneStr);
        request.setPwd(pwdStr);
        request.setSysver(SysInfo.getOsVersion());
        request.setImei(imei);
        request.setMac(JkMacUtil.get().getMac());
        request.setAndroidid(JkPhoneUtils.readAndroidId());
        request.setNetworktype(NetworkUtils.getNetworkType(AppGlobals.Companion.getApplication()));
        request.setOperator(JkPhoneUtils.getSimOperatorName());
        request.setMobilemode(JkPhoneUtils.getMobileModel());
        request.setMobilebrand(JkPhoneUtils.getMobileBrand());
        request.setSim(JkPhoneUtils.getSimOperator());
        String json = new Gson().toJson(request);
        // The signature is computed from the request object and sent in the "sppid" header beside
        // the JSON body.
        String sign = RequestSigner.signRequest(request);

        WeakHashMap<String, String> headers = new WeakHashMap<>();
        headers.put("sppid", sign);

        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put("", json);
        JkHttpProcessor.getInstance().post(AppUrl.getHOST() + "/login/mobile", headers, params, new IJkHttpCallback() {
            @Override
            public void onReqSuccess(String s) {
                JkLogUtils.e(title, "onSuccess: ==========================" + s);
                UserLoginResponse response = new Gson().fromJson(s, UserLoginResponse.class);
                if (response != null) {
                    // Only ret_code "1" counts as success; any other code saves the response and
                    // hands it to NetActionHelper for handling.
                    if ("1".equals(response.getRet_code())) {
                        // Guide values are copied into globals only when the guide item exists and
                        // its flag is 1, so earlier values stay otherwise.
                        if (response.getShareGuideItem() != null && 1 == response.getShareGuideItem().getIsShowGuide()){
                            MyApplication.showArticleListGuide = response.getShareGuideItem().getIsShowGuide();
                            MyApplication.showArticleListGuideMaskTopPic = response.getShareGuideItem().getMaskTopPic()+"";
                            MyApplication.showArticleListGuideMaskBottomPic = response.getShareGuideItem().getMaskBottomPic()+"";
                            MyApplication.showArticleListGuideUserCenterPop = response.getShareGuideItem().getUserCenterPop()+"";
                        }

                        if (response.getUserupTypeinfo() != null){
                            MyApplication.mCityTypeId = response.getUserupTypeinfo().getTypeid();
                            MyApplication.mCityTypeName = response.getUserupTypeinfo().getTypename();
                        }
                        MyApplication.feedback_desc = response.getFeedback_desc();
                        // This value later decides which bind-phone page MineInfoActivity opens.
                        MyApplication.userBindPhonePageType = response.getBindMobileType();
                        UserManager.getInstance().saveUserInfo(response);
                        AppConfig.setPackageName(response.getPackageName());
                        AppConfig.setShareSolution(response.getShareSolution());
                        // goToMain clears the task, and finish also ends this screen, so back from
                        // the main screen cannot return to login.
                        goToMain();
                        finish();
                    } else {//登录失败执行的逻辑
                        UserManager.getInstance().saveUserInfo(response);
                        NetActionHelper.getInstance().action(PhoneLoginActivity.this, response);
                    }
                } else {
                    // A null parse result, e.g. from an empty reply body, is reported with a
                    // toast; no user data is saved.
                    JkToastUtils.showCenterToast("手机号登录失败:获取用户数据为空");
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                // Network failures are only logged; the user sees no message and can simply tap
                // login again.
                JkLogUtils.e(title, "onError: ==========================" + errorMsg);
            }
        });
    }

    public final void goToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        // 清除任务栈
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
