/*
 * Presents the login choices: WeChat authorization, phone login and a customer-service entry.
 * initViews wires all three views to one onClick switch. The WeChat path only sends an
 * authorization request, and this activity does not handle its result.
 */
package com.selmeno.core.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.selmeno.core.R;
import com.selmeno.core.base.BaseActivity;
import com.zenreren.libcommon.utils.JkPackageUtils;
import com.zenreren.libcommon.utils.JkToastUtils;

import app.helper.AppConfig;
import app.helper.Navigator;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    //微信登陆布局
    public LinearLayout loginWxLayout;
    //手机登陆布局
    public LinearLayout loginPhoneLayout;
    //客服布局
    public TextView serviceView;

    public final void initViews() {
        loginWxLayout = findViewById(R.id.ll_loginWX);
        loginPhoneLayout = findViewById(R.id.ll_loginPhone);

        TextView loginTopAppNameView = findViewById(R.id.login_top_app_name_view);
        loginTopAppNameView.setText(AppConfig.getAppName(this));

        serviceView = findViewById(R.id.login_kf_view);

        loginWxLayout.setOnClickListener(this);
        loginPhoneLayout.setOnClickListener(this);
        serviceView.setOnClickListener(this);

    }

    @Override
    public int onLayoutView() {
        return R.layout.activity_login;
    }

    @Override
    public void onCreateAfter(Bundle savedInstanceState) {
        initStatusBar(android.R.color.transparent);
        initViews();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_loginWX:
                Log.e("TAG", "获取当前包名: " + getPackageName() + ", clazzName = " + LoginActivity.class.getName());
                // The WeChat package must be installed before the API is created; otherwise the
                // user only gets a toast.
                if (JkPackageUtils.checkApkExists("com.tencent.mm")) {
                    //登录
                    IWXAPI iwxapi = WXAPIFactory.createWXAPI(this, getString(R.string.string_login_wx_id));
                    // Registers with the same app id that was used to create the API instance.
                    iwxapi.registerApp(getString(R.string.string_login_wx_id));
                    SendAuth.Req req = new SendAuth.Req();
                    // The snsapi_userinfo scope requests profile authorization, and the fixed
                    // state value is echoed back with the authorization response.
                    req.scope = "snsapi_userinfo";
                    req.state = "carjob_wx_login";
                    iwxapi.sendReq(req);
                    JkToastUtils.showToast("正在启动微信...");
                } else {
                    JkToastUtils.showToast("请先安装微信客户端");
                }
                break;
            case R.id.ll_loginPhone:
                //手机号登录
                Navigator.getInstance().openPhoneLogin(this);
                break;
            case R.id.login_kf_view:
                // Opens the feedback page with the position value login.
                Navigator.getInstance().openFeedBackPublishAtPosition(this,"login");
                break;
        }
    }
}
