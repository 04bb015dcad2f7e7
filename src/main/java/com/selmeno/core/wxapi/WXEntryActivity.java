/*
 * Handles WeChat's reply to a SendAuth request. onResp picks one of three flows: rebind, change of
 * the bound account, or login. Each flow posts a signed request with the returned code, and the
 * outcome goes out as an event bus event, a toast or a move to the main screen. The screen closes
 * when the request ends.
 */
package com.selmeno.core.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.selmeno.core.R;
import com.selmeno.core.base.MyApplication;
import com.selmeno.core.model.event.EventBindGetWxCodeFail;
import com.selmeno.core.model.event.EventBindGetWxCodeSuc;
import com.selmeno.core.model.event.EventRebindWxData;
import com.selmeno.core.model.event.EventUserChangeWxFail;
import com.selmeno.core.model.event.EventUserChangeWxSuc;
import com.selmeno.core.net.AppUrl;
import com.selmeno.core.net.NetActionHelper;
import com.selmeno.core.net.request.BaseRequestData;
import com.selmeno.core.net.request.BindGZHRequest;
import com.selmeno.core.net.request.BindWXRequest;
import com.selmeno.core.net.request.UserChangeWXRequest;
import com.selmeno.core.net.response.BaseResponseData;
import com.selmeno.core.net.response.BindGZHResponse;
import com.selmeno.core.net.response.UserLoginResponse;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zenreren.libcommon.utils.JkEventBus;
import com.zenreren.libcommon.utils.JkToastUtils;
import com.zenreren.libnetwork.callback.IJkHttpCallback;

import org.greenrobot.eventbus.EventBus;


import app.helper.AppConfig;
import app.helper.Navigator;
import app.helper.RequestSigner;
import app.helper.UserManager;

/**
 * WeChat's answer to a SendAuth request: a web page's rebind (sticky EventRebindWxData), a change of
 * the bound WeChat (AppConfig.prepareWxLogin), or else a WeChat login.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Uses the application's shared API when there is one, and otherwise makes one with the login
     * app id.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = MyApplication.getWxApi() != null ? MyApplication.getWxApi() : WXAPIFactory.createWXAPI(this, getString(R.string.string_login_wx_id), false);
        // handleIntent is false when the intent is not a WeChat callback, so the screen closes at
        // once.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent, so getIntent returns the latest callback.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only auth replies are handled here; the check also makes the cast to SendAuth.Resp below
        // hold.
        if (resp.getType() != ConstantsAPI.COMMAND_SENDAUTH) {
            finish();
            return;
        }
        // Both markers are taken before the error check, so they are cleared even when
        // authorisation fails. The rebind marker wins when both are set.
        EventRebindWxData rebind = EventBus.getDefault().removeStickyEvent(EventRebindWxData.class);
        boolean change = AppConfig.takeWxChangePending();
        // The code is read only when errCode is ERR_OK; any other result, such as a cancel, leaves
        // it null.
        String code = resp.errCode == BaseResp.ErrCode.ERR_OK ? ((SendAuth.Resp) resp).code : null;
        // A failure goes to whichever flow started the request: rebind and change get a fail
        // event, and login gets a toast.
        if (code == null) {
            String msg = "微信授权失败(" + resp.errCode + ")";
            if (rebind != null) {
                JkEventBus.get().postEvent(new EventBindGetWxCodeFail(msg));
            } else if (change) {
                JkEventBus.get().postEvent(new EventUserChangeWxFail(msg));
            } else {
                JkToastUtils.showCenterToast(msg);
            }
            finish();
        } else if (rebind != null) {
            BindGZHRequest request = new BindGZHRequest();
            request.setWxappid(rebind.getWxId());
            request.setWxcode(code);
            post(AppUrl.APP_BIND_GZH, request, s -> {
                BindGZHResponse response = new Gson().fromJson(s, BindGZHResponse.class);
                // The server reports success as ret_code "1". Any other value, or an answer that
                // does not parse, is a failure.
                if (response != null && "1".equals(response.getRet_code())) {
                    JkEventBus.get().postEvent(new EventBindGetWxCodeSuc(response.getBindHeaderImg(), response.getBindUserNick()));
                } else {
                    // When the answer does not parse, the raw text becomes the message.
                    JkEventBus.get().postEvent(new EventBindGetWxCodeFail(response == null ? s : response.getMsg_desc()));
                }
            });
        } else if (change) {
            post(AppUrl.APP_USER_CHANGE_WX, new UserChangeWXRequest(getString(R.string.string_login_wx_id), code), s -> {
                BaseResponseData answer = new Gson().fromJson(s, BaseResponseData.class);
                if (answer != null && "1".equals(answer.getRet_code())) {
                    // The success text is parsed a second time, straight into the event.
                    JkEventBus.get().postEvent(new Gson().fromJson(s, EventUserChangeWxSuc.class));
                } else {
                    JkEventBus.get().postEvent(new EventUserChangeWxFail(answer == null ? s : answer.getMsg_desc()));
                }
            });
        } else {
            BindWXRequest request = new BindWXRequest();
            request.setWxcode(code);
            post(AppUrl.APP_LOGIN_WX, request, s -> {
                UserLoginResponse response = new Gson().fromJson(s, UserLoginResponse.class);
                if (response != null && "1".equals(response.getRet_code())) {
                    MyApplication.feedback_desc = response.getFeedback_desc();
                    MyApplication.userBindPhonePageType = response.getBindMobileType();
                    UserManager.getInstance().saveUserInfo(response);
                    AppConfig.setPackageName(response.getPackageName());
                    AppConfig.setShareSolution(response.getShareSolution());
                    // Stores the user, package name and share settings before opening the main
                    // screen.
                    Navigator.getInstance().openMain(this);
                } else if (response != null) {
                    // Non-success answers go to NetActionHelper, which gets this activity and the
                    // response.
                    NetActionHelper.getInstance().action(this, response);
                }
            });
        }
    }

    /**
     * The one step to run on an answer's text.
     */
    private interface Answer {
        void on(String s);
    }

    /** Posts the signed request; the answer is handled, then this screen closes. */
    private void post(String path, BaseRequestData request, Answer answer) {
        // Both outcomes end with finish: a success runs the step first, and a network failure
        // shows a toast.
        RequestSigner.post(path, request, new IJkHttpCallback() {
            @Override
            public void onReqSuccess(String s) {
                answer.on(s);
                finish();
            }

            @Override
            public void onReqFailed(String errorMsg) {
                JkToastUtils.showCenterToast("微信授权失败:" + errorMsg);
                finish();
            }
        });
    }
}
