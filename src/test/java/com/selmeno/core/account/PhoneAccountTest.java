/*
 * Drives the phone sign-in, the SMS-code password reset and the no-code phone binding screens
 * under Robolectric against the test backend, then checks both what the screens did and what the
 * backend recorded. Each flow starts from an emptied UserManager, types into fields by view id,
 * taps buttons and waits for the activity to finish. assertMainOpened checks that MainActivity was
 * started with a cleared task and that the saved token maps on the backend to the saved user id.
 * The input-check test reads only the latest toast after each tap, so each step relies on the
 * fields typed before it.
 */
package com.selmeno.core.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.text.method.HideReturnsTransformationMethod;
import android.widget.EditText;

import com.selmeno.core.MainActivity;
import com.selmeno.core.R;
import com.selmeno.core.activity.BindPhoneNoVerifyActivity;
import com.selmeno.core.activity.ForgetPwdActivity;
import com.selmeno.core.activity.MineInfoActivity;
import com.selmeno.core.activity.PhoneLoginActivity;
import com.selmeno.core.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import app.helper.UserManager;

/** J4, J5, J7: phone login, the password reset by SMS code, binding a phone without a code, and their input checks. */
public class PhoneAccountTest extends AccountTestBase {

    /**
     * Pops the next started intent from the activity's shadow, so it is called once per flow;
     * clearingTask fails unless both NEW_TASK and CLEAR_TASK are set. The second check ties the
     * local session to the backend: the token UserManager saved must resolve to the same user id.
     */
    private void assertMainOpened(Activity a) {
        assertEquals(MainActivity.class.getName(), clearingTask(shadowOf(a).getNextStartedActivity()).getComponent().getClassName());
        assertEquals(UserManager.get().getUserId(), backend.userIdByToken(UserManager.get().getToken()));
    }

    @Test
    public void j4_phoneLogin() {
        // Cleared so the screen starts with no session, and the later phone and token checks can
        // only come from this sign-in.
        UserManager.get().clear();
        Activity a = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        // With both fields empty the toast is the phone prompt, so the phone is checked before the
        // password.
        click(a, R.id.tv_login);
        assertEquals("请输入手机号", toast());
        type(a, R.id.et_phone, PHONE);
        type(a, R.id.et_pwd, "abc123");
        // The eye toggle switches the password field to HideReturnsTransformationMethod, that is,
        // plain text, before the login tap.
        click(a, R.id.iv_hidePwd);
        assertTrue(((EditText) a.findViewById(R.id.et_pwd)).getTransformationMethod() instanceof HideReturnsTransformationMethod);
        click(a, R.id.tv_login);
        // The login request goes to the backend asynchronously, so the test polls until the screen
        // finishes itself before checking what it started.
        waitFor(a::isFinishing);
        assertMainOpened(a);
        assertEquals(PHONE, UserManager.get().getPhone());
    }

    @Test
    public void j5_forgotPasswordResetBySmsCode() {
        UserManager.get().clear();
        Activity a = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        type(a, R.id.et_phone, PHONE);
        // The send-code button is no longer clickable right after the tap, checked before any
        // wait.
        click(a, R.id.tv_sendCode);
        assertFalse(a.findViewById(R.id.tv_sendCode).isClickable());
        // The backend keeps the last SMS code it issued per phone; polling for it waits until the
        // app's request has arrived, and that code is then typed in.
        waitFor(() -> backend.lastSmsCode(PHONE) != null);
        type(a, R.id.et_code, backend.lastSmsCode(PHONE));
        type(a, R.id.et_pwd, "newpw9");
        // On this screen the confirm button has id tv_bind; a successful reset also saves a
        // session, so the same MainActivity and token check as after login applies.
        click(a, R.id.tv_bind);
        waitFor(a::isFinishing);
        assertMainOpened(a);
    }

    @Test
    public void j7_bindPhoneWithoutCodeFromTheProfileAfterConfirm() {
        // The backend is set so the start needs no login and binding uses the mode under test; the
        // welcome screen then signs a device user in by itself.
        backend.setLoginRequired(false);
        backend.setBindMobileType(2);
        UserManager.get().clear();
        // WelcomeActivity's own permission list is granted first, so its start-up does not stop at
        // a permission request.
        shadowOf(app).grantPermissions(new WelcomeActivity().permissions);
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        nextStarted();
        // The device user's id as the backend sees it, compared at the end to show the phone was
        // bound to this same account.
        String me = backend.userIdByToken(UserManager.get().getToken());
        Activity info = Robolectric.buildActivity(MineInfoActivity.class).setup().get();
        click(info, R.id.tv_userPhone);
        // The intent the profile's phone row started is fed into BindPhoneNoVerifyActivity, so the
        // screen gets whatever extras the profile passed.
        Activity a = Robolectric.buildActivity(BindPhoneNoVerifyActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
        type(a, R.id.et_no_verify_phone, "13900139000");
        type(a, R.id.et_no_verify_again_phone, "13900139000");
        type(a, R.id.et_no_verify_pwd, "abc456");
        click(a, R.id.tv_no_verify_bind);
        // The bind tap first shows a confirm dialog; its left button closes it without binding,
        // then a second tap and the right button go through.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_leftBtn).performClick();
        assertFalse(dialog.isShowing());
        click(a, R.id.tv_no_verify_bind);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_rightBtn).performClick();
        waitFor(a::isFinishing);
        assertEquals(me, backend.userIdByPhone("13900139000"));
        assertEquals("13900139000", UserManager.get().getPhone());
    }

    @Test
    public void phoneChecks_emptyShortOrDifferentPhoneRefused() {
        // Each tap toasts the first rule that fails: an empty phone, then a 10-digit phone, one
        // short of the 11 digits used elsewhere, then a confirmation differing in its last digit.
        Activity a = Robolectric.buildActivity(BindPhoneNoVerifyActivity.class).setup().get();
        click(a, R.id.tv_no_verify_bind);
        assertEquals("请输入手机号", toast());
        type(a, R.id.et_no_verify_phone, "1390013900");
        click(a, R.id.tv_no_verify_bind);
        assertEquals("请输入正确手机号", toast());
        type(a, R.id.et_no_verify_phone, "13900139000");
        type(a, R.id.et_no_verify_again_phone, "13900139001");
        click(a, R.id.tv_no_verify_bind);
        assertEquals("两次输入的手机号不一致", toast());
        // The reset screen's send-code button applies the same empty-phone check before sending
        // any request.
        Activity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        click(forget, R.id.tv_sendCode);
        assertEquals("请输入手机号", toast());
    }
}
