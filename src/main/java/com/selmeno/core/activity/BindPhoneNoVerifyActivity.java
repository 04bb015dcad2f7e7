/*
 * Binds a phone number and password to an account without an SMS code, either to sign in (type 0)
 * or for a user who is already logged in (type 1). onCreateAfter reads the type extra and wires up
 * the views. A tap on the bind button validates the form, encrypts the password and opens
 * BindPhoneConfirmDialog. Only onConfirm calls requestBindPhone, which adds the session and device
 * fields, serializes and signs the request, and posts it. On success it stores the returned guide
 * data and user info, then navigates according to type and finishes.
 */
package com.selmeno.core.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selmeno.core.MainActivity;
import com.selmeno.core.R;
import com.selmeno.core.base.BaseActivity;
import com.selmeno.core.base.MyApplication;
import com.selmeno.core.model.event.EventRefreshTxBind;
import com.selmeno.core.net.AppUrl;
import com.selmeno.core.net.NetActionHelper;
import com.selmeno.core.net.request.BindPhoneNoVerifyRequest;
import com.selmeno.core.net.response.UserLoginResponse;
import com.zenreren.libcommon.AppGlobals;
import com.zenreren.libcommon.utils.JkEventBus;
import com.zenreren.libcommon.utils.JkMacUtil;
import com.zenreren.libcommon.utils.JkPhoneUtils;
import com.zenreren.libcommon.utils.JkToastUtils;
import com.zenreren.libnetwork.callback.IJkHttpCallback;
import com.zenreren.libnetwork.processor.impl.JkHttpProcessor;

import app.dialog.BindPhoneConfirmDialog;
import app.helper.AesCrypto;
import app.helper.NetworkUtils;
import app.helper.RequestSigner;
import app.helper.UserManager;
import lib.common.util.device.DeviceInfo;
import lib.common.util.device.SysInfo;

import java.util.WeakHashMap;

public class BindPhoneNoVerifyActivity extends BaseActivity implements View.OnClickListener {

    public LinearLayout backLayout;
    public TextView titleView;
    public EditText phoneEditText;
    public EditText repeatPhoneEditText;
    public EditText pwdEditText;
    public TextView bindButton;

    /**
     * Read once from the "type" extra. It sets the button label in initViews and, after a
     * successful bind, whether MainActivity opens (0) or EventRefreshTxBind is posted (1). Any
     * other value only finishes the activity.
     */
    public int type = 0;//0表示未登录时绑定，1表示已登录绑定

    /**
     * Starts false, matching a masked field. Each tap on hidePwdView flips it together with the
     * icon and the transformation method.
     */
    public boolean pwdVisible = false;
    public ImageView hidePwdView;

    @Override
    public int onLayoutView() {
        return R.layout.activity_bind_phone_no_verify;
    }

    @Override
    public void onCreateAfter(Bundle savedInstanceState) {
        initStatusBar(android.R.color.transparent);
        // Extras can be absent, so type stays 0 when the activity starts without a bundle.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getInt("type", 0);
        }
        initViews();
    }

    public final void initViews() {
        backLayout = findViewById(R.id.ll_backLayout);
        titleView = findViewById(R.id.tv_tool_bar_title);
        titleView.setText("绑定手机");
        phoneEditText = findViewById(R.id.et_no_verify_phone);
        repeatPhoneEditText = findViewById(R.id.et_no_verify_again_phone);
        pwdEditText = findViewById(R.id.et_no_verify_pwd);
        bindButton = findViewById(R.id.tv_no_verify_bind);
        hidePwdView = findViewById(R.id.iv_no_verify_hidePwd);
        bindButton.setOnClickListener(this);
        hidePwdView.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        if (type == 0) {
            bindButton.setText("登陆");
        } else {
            bindButton.setText("绑定");
        }

        // Drops an insertion only when it is exactly one space, so typing a space does nothing.
        // Returning null keeps any other input, so a pasted " a b" still gets in whole.
        pwdEditText.setFilters(new InputFilter[]{new InputFilter() {
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (" ".equals(source.toString())) {
                    return "";
                }
                return null;
            }
        }});
    }

    public final void openMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK combined with CLEAR_TASK empties the current task before MainActivity starts,
        // so Back cannot return to this screen or the ones before it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_backLayout:
                finish();
                break;
            case R.id.tv_no_verify_bind:
                // Checks run in order: phone empty, phone length, repeat match, password empty.
                // The first failure shows a toast and returns without sending anything.
                if (TextUtils.isEmpty(phoneEditText.getText().toString().trim())) {
                    JkToastUtils.showCenterToast("请输入手机号");
                    return;
                }
                // Only the length is checked. For example, " 13800000000 " trims to 11 characters
                // and passes.
                if (phoneEditText.getText().toString().trim().length() != 11) {
                    JkToastUtils.showCenterToast("请输入正确手机号");
                    return;
                }
                // Compares the untrimmed text of both fields, so "13800000000 " and "13800000000"
                // count as different even though both pass the trimmed checks above.
                if (!TextUtils.equals(phoneEditText.getText().toString(), repeatPhoneEditText.getText().toString())) {
                    JkToastUtils.showCenterToast("两次输入的手机号不一致");
                    return;
                }
                if (TextUtils.isEmpty(pwdEditText.getText().toString().trim())) {
                    JkToastUtils.showCenterToast("请输入密码");
                    return;
                }
                String bindPwd = pwdEditText.getText().toString().trim();
                try {
                    // The password is encrypted before the dialog opens. If encryption throws, the
                    // catch below logs it and neither the dialog nor the request follows.
                    String encryBindPwd = AesCrypto.encryptWithDefaultKey(bindPwd);
                    String bindPhone = phoneEditText.getText().toString().trim();
                    new BindPhoneConfirmDialog(this, bindPhone, new BindPhoneConfirmDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // Runs only on confirm. The phone is re-read and trimmed here, the
                            // repeat field is passed as typed, and the password is the value
                            // encrypted at click time.
                            requestBindPhone(phoneEditText.getText().toString().trim(), repeatPhoneEditText.getText().toString(), encryBindPwd);
                        }

                        @Override
                        public void onCancel() {
                        }
                    }).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }


                break;
            case R.id.iv_no_verify_hidePwd:
                if (pwdVisible) {
                    pwdVisible = false;
                    hidePwdView.setImageResource(R.drawable.pwd_show);
                    pwdEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    // Changing the transformation method moves the cursor, so both branches put
                    // the selection back at the end of the text.
                    pwdEditText.setSelection(pwdEditText.getText().length());
                } else {
                    hidePwdView.setImageResource(R.drawable.pwd_hide);
                    pwdEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    pwdVisible = true;
                    pwdEditText.setSelection(pwdEditText.getText().length());
                }
                break;
            default:
                break;
        }

    }

    //绑定手机号校验
    public final void requestBindPhone(String bindPhone, String repeatPhone, String bindPwd) {
        // Combines the stored session (token, user id) with the form values and device fields.
        // codetype is always "1".
        BindPhoneNoVerifyRequest bindPhoneNoVerifyRequest = new BindPhoneNoVerifyRequest();
        bindPhoneNoVerifyRequest.setToken(UserManager.getInstance().getToken());
        bindPhoneNoVerifyRequest.setUserid(UserManager.getInstance().getUserId());
        String imeiPhone;
        // From API 23, READ_PHONE_STATE is a runtime permission, so the IMEI is read only when
        // granted and is otherwise sent as an empty string. Older releases grant the permission at
        // install, so the IMEI is read directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                imeiPhone = DeviceInfo.getImei();
            } else {
                imeiPhone = "";
            }
        } else {
            imeiPhone = DeviceInfo.getImei();
        }
        bindPhoneNoVerifyRequest.setMobile(bindPhone);
        bindPhoneNoVerifyRequest.setRepeatMobile(repeatPhone);
        bindPhoneNoVerifyRequest.setCodetype("1");
        bindPhoneNoVerifyRequest.setPwd(bindPwd);
        bindPhoneNoVerifyRequest.setSysver(SysInfo.getOsVersion());
        bindPhoneNoVerifyRequest.setImei(imeiPhone);
        bindPhoneNoVerifyRequest.setMac(JkMacUtil.get().getMac());
        bindPhoneNoVerifyRequest.setAndroidid(JkPhoneUtils.readAndroidId());
        bindPhoneNoVerifyRequest.setNetworktype(NetworkUtils.getNetworkType(AppGlobals.Companion.getApplication()));
        bindPhoneNoVerifyRequest.setOperator(JkPhoneUtils.getSimOperatorName());
        bindPhoneNoVerifyRequest.setMobilemode(JkPhoneUtils.getMobileModel());
        bindPhoneNoVerifyRequest.setMobilebrand(JkPhoneUtils.getMobileBrand());
        bindPhoneNoVerifyRequest.setSim(JkPhoneUtils.getSimOperator());

        // The same fully filled request object is serialized for the body and passed to
        // RequestSigner. The signer's result is sent as the "sppid" header, so any field set after
        // these two calls would be in neither.
        String dataStr = new Gson().toJson(bindPhoneNoVerifyRequest);
        String sppid = RequestSigner.signRequest(bindPhoneNoVerifyRequest);
        WeakHashMap<String, String> headers = new WeakHashMap<>();
        headers.put("sppid", sppid);
        WeakHashMap<String, String> params = new WeakHashMap<>();
        // The whole JSON string is the single params entry.
        params.put("", dataStr);
        JkHttpProcessor.getInstance().post(AppUrl.getHOST() + "/mobile/bindNotVerifyCode", headers, params, new IJkHttpCallback() {
            @Override
            public void onReqSuccess(String s) {
                UserLoginResponse result = new Gson().fromJson(s, UserLoginResponse.class);
                if (result != null) {
                    // Only ret_code "1" counts as success. Other codes go to NetActionHelper with
                    // this activity, and a null parse result shows a toast.
                    if ("1".equals(result.getRet_code())) {
                        if (result.getShareGuideItem() != null) {
                            // Guide settings are copied into MyApplication statics only when
                            // isShowGuide is 1. Concatenating "" turns a null picture field into
                            // the text "null".
                            if (1 == result.getShareGuideItem().getIsShowGuide()) {
                                MyApplication.showArticleListGuide = result.getShareGuideItem().getIsShowGuide();
                                MyApplication.showArticleListGuideMaskTopPic = result.getShareGuideItem().getMaskTopPic() + "";
                                MyApplication.showArticleListGuideMaskBottomPic = result.getShareGuideItem().getMaskBottomPic() + "";
                                MyApplication.showArticleListGuideUserCenterPop = result.getShareGuideItem().getUserCenterPop() + "";
                            }
                        }
                        //通用下载
                        if (result.getGuideDownloadAppProp() != null) {
                            MyApplication.mShareDownloadDialogBean = result.getGuideDownloadAppProp();
                        }
                        // Saves the trimmed phone passed in, then the user info from the response.
                        // finish then runs for every type value.
                        UserManager.getInstance().saveMobile(bindPhone);
                        UserManager.getInstance().saveUserInfo(result);
                        if (type == 0) {//登录跳转至首页
                            openMainActivity();
                        } else if (type == 1) {
                            JkEventBus.get().postEvent(new EventRefreshTxBind());
                        }
                        finish();
                    } else {
                        NetActionHelper.getInstance().action(BindPhoneNoVerifyActivity.this, result);
                    }
                } else {
                    JkToastUtils.showCenterToast("绑定失败:获取用户数据为空");
                }
            }

            @Override
            public void onReqFailed(String s) {

            }
        });
    }
}
