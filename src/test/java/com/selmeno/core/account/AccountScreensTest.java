/*
 * Walks the account screens against the backend from AccountTestBase: WeChat login, phone binding,
 * password change, teacher binding, WeChat rebinding, account deletion and logout. Each test signs
 * in, or clears the session through UserManager. It then builds a screen, fills fields with type,
 * presses with click, and checks the toast, the next started activity and the backend's records.
 * WeChat is replaced by installWeChat, requestToWeChat and answerFromWeChat. requestToWeChat
 * yields the SendAuth.Req the app sent, and answerFromWeChat feeds back a result code and an
 * openid. j34 registers the test instance itself on the default EventBus so onGzhBound can catch
 * the binding event.
 */
package com.selmeno.core.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.selmeno.core.R;
import com.selmeno.core.activity.BindPhoneActivity;
import com.selmeno.core.activity.BindTeacherActivity;
import com.selmeno.core.activity.ChangePwdActivity;
import com.selmeno.core.activity.LoginActivity;
import com.selmeno.core.activity.SettingActivity;
import com.selmeno.core.activity.VerifyPhoneActivity;
import com.selmeno.core.ui.zhuxiao.ZhuXiaoActivity;
import com.selmeno.core.ui.zhuxiao.ZhuXiaoSmsVer;

import com.selmeno.core.model.event.EventBindGetWxCodeSuc;
import com.selmeno.core.fragment.DoWebViewFragment;
import com.selmeno.core.net.AndroidJsUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.helper.AppConfig;
import app.helper.UserManager;

public class AccountScreensTest extends AccountTestBase {

    @Test
    public void j3_weChatLoginFromLoginScreen() throws Exception {
        // No session, so the WeChat answer is taken as a login.
        UserManager.get().clear();
        installWeChat();
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.ll_loginWX);
        assertEquals("正在启动微信...", toast());
        SendAuth.Req request = requestToWeChat();
        assertEquals("snsapi_userinfo", request.scope);
        answerFromWeChat(request, 0, "wx-openid-0001");
        // The login is done once a token is stored. The backend must map that token to the same
        // user id.
        waitFor(() -> !UserManager.get().getToken().isEmpty());
        assertEquals(UserManager.get().getUserId(), backend.userIdByToken(UserManager.get().getToken()));
        // The backend names the user after the openid's trailing digits, 0001 here.
        assertEquals("微信用户0001", UserManager.get().getNickName());
        assertEquals("com.selmeno.core.MainActivity", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void j6_bindPhoneWithSmsCode() throws Exception {
        String me = signIn();
        Activity a = Robolectric.buildActivity(BindPhoneActivity.class, new Intent().putExtra("type", 2)).setup().get();
        type(a, R.id.et_phone, "13900139000");
        click(a, R.id.tv_sendCode);
        waitFor(() -> backend.lastSmsCode("13900139000") != null);
        // Types a code that cannot match: "111111" if the real code is "000000", otherwise
        // "000000". This makes the first bind fail.
        type(a, R.id.et_code, "000000".equals(backend.lastSmsCode("13900139000")) ? "111111" : "000000");
        type(a, R.id.et_pwd, "newpw1");
        click(a, R.id.tv_bind);
        waitForToast("验证码错误或已过期");
        type(a, R.id.et_code, backend.lastSmsCode("13900139000"));
        click(a, R.id.tv_bind);
        // A successful bind finishes the screen. After that, the backend ties the phone to this
        // user and UserManager stores it.
        waitFor(a::isFinishing);
        assertEquals(me, backend.userIdByPhone("13900139000"));
        assertEquals("13900139000", UserManager.get().getPhone());
    }

    @Test
    public void j8_changePassword_wrongOldPasswordRefused() throws Exception {
        signIn();
        Activity a = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
        type(a, R.id.et_oldPwd, "wrong1");
        type(a, R.id.et_newPwd, "xyz789");
        type(a, R.id.et_newPwdConfirm, "xyz788");
        // The mismatched confirmation is refused at once with a toast, before any request is sent.
        click(a, R.id.tv_confirm);
        assertEquals("两次输入结果不一致", toast());
        type(a, R.id.et_newPwdConfirm, "xyz789");
        click(a, R.id.tv_confirm);
        waitForToast("原密码错误");
        // The sign-in account's password, so only this attempt gets past the server check.
        type(a, R.id.et_oldPwd, "abc123");
        click(a, R.id.tv_confirm);
        waitForToast("密码修改成功");
        assertTrue(a.isFinishing());
    }

    @Test
    public void j9_bindTeacherAfterConfirm() throws Exception {
        String teacher = backend.addUser("13700137000", "abc123", "师傅");
        String me = signIn();
        Activity a = Robolectric.buildActivity(BindTeacherActivity.class).setup().get();
        type(a, R.id.et_teacherCode, backend.userCode(teacher));
        click(a, R.id.tv_confirm);
        // The bind only proceeds after the left button of the confirm dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_leftBtn).performClick();
        waitForToast("绑定成功");
        assertEquals(backend.userCode(teacher), backend.teacherOf(me));
        assertTrue(a.isFinishing());
    }

    @Test
    public void j10_rebindWeChatAfterSmsCheck() throws Exception {
        signIn();
        installWeChat();
        Activity a = Robolectric.buildActivity(VerifyPhoneActivity.class).setup().get();
        // A number other than the bound one is refused before any code is sent.
        type(a, R.id.et_verify_phone, "13800138001");
        click(a, R.id.tv_verify_sendCode);
        assertEquals("输入的手机号不是绑定的手机号，请重新输入", toast());
        type(a, R.id.et_verify_phone, PHONE);
        click(a, R.id.tv_verify_sendCode);
        waitFor(() -> backend.lastSmsCode(PHONE) != null);
        type(a, R.id.et_verify_code, backend.lastSmsCode(PHONE));
        click(a, R.id.tv_verify_bind);
        // After the SMS check the screen starts WeChat auth, whose answer completes the rebind.
        waitForToast("正在启动微信...");
        answerFromWeChat(requestToWeChat(), 0, "wx-openid-0002");
        waitForToast("换绑成功");
        assertTrue(a.isFinishing());
    }

    @Test
    public void j11_deleteAccountWithSmsCode() throws Exception {
        String me = signIn();
        Activity z = Robolectric.buildActivity(ZhuXiaoActivity.class).setup().get();
        // Without the agreement checkbox ticked, the button only shows the toast.
        click(z, R.id.btn_zhuxiao);
        assertEquals("请先同意注销协议", toast());
        ((CheckBox) z.findViewById(R.id.cb_zhuxiao)).setChecked(true);
        click(z, R.id.btn_zhuxiao);
        // The SMS screen is started for a result, and that intent is reused to build it.
        Intent smsScreen = shadowOf(z).getNextStartedActivityForResult().intent;
        Activity a = Robolectric.buildActivity(ZhuXiaoSmsVer.class, smsScreen).setup().get();
        // The SMS screen requests a code for the bound phone as it opens.
        waitFor(() -> backend.lastSmsCode(PHONE) != null);
        type(a, R.id.zhuxiao_sms_input, backend.lastSmsCode(PHONE));
        click(a, R.id.zhuxiao_sms_btn);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_leftBtn).performClick();
        waitFor(a::isFinishing);
        assertFalse(backend.hasUser(me));
        // Hands the SMS screen's result back to the deletion screen. That screen clears the token
        // and, after the delay idled below, starts LoginActivity.
        shadowOf(z).receiveResult(smsScreen, Activity.RESULT_OK, shadowOf(a).getResultIntent());
        assertEquals("注销成功,即将退出app", toast());
        assertEquals("", UserManager.get().getToken());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(LoginActivity.class.getName(), clearingTask(shadowOf(z).getNextStartedActivity()).getComponent().getClassName());
    }

    @Test
    public void phoneChecks_emptyOrTenDigitPhoneRefused() {
        Activity bind = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        // An empty phone field is refused with its own toast.
        click(bind, R.id.tv_sendCode);
        assertEquals("请输入手机号", toast());
        Activity verify = Robolectric.buildActivity(VerifyPhoneActivity.class).setup().get();
        // Ten digits cannot match the bound phone, so it gets the not-bound message and the send
        // button stays clickable.
        type(verify, R.id.et_verify_phone, "1380013800");
        click(verify, R.id.tv_verify_sendCode);
        assertEquals("输入的手机号不是绑定的手机号，请重新输入", toast());
        assertTrue(verify.findViewById(R.id.tv_verify_sendCode).isClickable());
    }

    @Test
    public void weChatErrorAnswer_failsTheModeThatAsked() throws Exception {
        UserManager.get().clear();
        // With no session and no mode prepared, an error answer gives the plain failure toast with
        // its code, -2 here.
        answerFromWeChat(new SendAuth.Req(), -2, null);
        assertEquals("微信授权失败(-2)", toast());
        signIn();
        Activity a = Robolectric.buildActivity(VerifyPhoneActivity.class).setup().get();
        // Marks the verify screen as the requester, so the -4 answer is reported as a rebind
        // failure and the screen stays open.
        AppConfig.prepareWxLogin(a);
        answerFromWeChat(new SendAuth.Req(), -4, null);
        waitForToast("换绑失败:微信授权失败(-4)");
        assertFalse(a.isFinishing());
    }

    /**
     * Null until onGzhBound receives an event. JUnit makes a new instance for each test, so every
     * test starts with null.
     */
    private EventBindGetWxCodeSuc gzhBound;

    @Subscribe
    public void onGzhBound(EventBindGetWxCodeSuc event) {
        gzhBound = event;
    }

    @Test
    public void j34_webPageRebindAnswerBindsGzh() throws Exception {
        signIn();
        installWeChat();
        DoWebViewFragment page = host(new DoWebViewFragment());
        EventBus.getDefault().register(this);
        ((AndroidJsUtils) shadowOf((WebView) page.webView.getChildAt(0)).getJavascriptInterface("android")).toDoBindWXAuth("");
        answerFromWeChat(requestToWeChat(), 0, "gzh-openid-0003");
        waitFor(() -> gzhBound != null);
        // Unregistered before the assert, so the subscription ends whether or not the assertion
        // passes.
        EventBus.getDefault().unregister(this);
        assertEquals("微信用户0003", gzhBound.getBindUserNick());
    }

    @Test
    public void j12_logOutRevokesTokenAndClearsSession() throws Exception {
        signIn();
        String token = UserManager.get().getToken();
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Logout clears the stored token. The backend also drops the old token, so userIdByToken
        // returns null.
        click(settings, R.id.tv_logout);
        waitFor(() -> UserManager.get().getToken().isEmpty());
        assertEquals(null, backend.userIdByToken(token));
        assertEquals("com.selmeno.core.MainActivity", clearingTask(shadowOf(settings).getNextStartedActivity()).getComponent().getClassName());
    }
}
