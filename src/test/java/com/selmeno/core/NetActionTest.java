/*
 * Checks how NetActionHelper routes failed server answers, and how the start behaves when a user
 * is banned, the session is gone, a signature is refused, or the backend is out of reach.
 * postAndRoute posts through the base class's post helper, decodes the answer into
 * BaseResponseData and passes it to NetActionHelper.action with a bare Activity. Each test then
 * checks only the outcome: a started activity, a toast or a dialog. launch starts the app as
 * AppStartTest does, and nextStarted hands out the next started intent.
 */
package com.selmeno.core;

import static com.selmeno.core.AppStartTest.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.Gson;
import com.selmeno.core.activity.LoginActivity;
import com.selmeno.core.net.NetActionHelper;
import com.selmeno.core.net.request.BaseRequestData;
import com.selmeno.core.net.response.BaseResponseData;
import com.selmeno.core.ui.black.BlackUserActivity;
import com.zenreren.libcommon.utils.JkSharedPreUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.dialog.NetworkLessDialog;
import app.helper.UserManager;

/** J13 server error routing, and the error paths of the start. */
public class NetActionTest extends BackendTestBase {

    /** Posts a request as the app does (JSON body under the empty key, sppid header) and routes the answer. */
    private void postAndRoute(String path, String sppid) {
        // A plain Activity is enough as the context NetActionHelper uses to start screens and show
        // toasts.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NetActionHelper.getInstance().action(activity, new Gson().fromJson(post(path, new BaseRequestData(), sppid), BaseResponseData.class));
    }

    @Test
    public void bannedDeviceGoesToBlackUserPageWhoseButtonOpensFeedback() {
        // The first start registers the user. nextStarted takes its started screen so that the
        // next intent belongs to the banned start.
        launch();
        nextStarted();
        backend.banUser(UserManager.getInstance().getUserId());

        launch();
        // Built from the intent the start produced, so any extras it set reach the ban page.
        BlackUserActivity black = Robolectric.buildActivity(BlackUserActivity.class, nextStarted()).setup().get();
        black.mBtn.performClick();
        assertEquals("com.selmeno.core.ui.feedback.FeedBackActivity", nextStarted().getComponent().getClassName());
    }

    @Test
    public void lostSessionGoesToLogin() {
        // With the session cleared, the request goes out without a login and the answer routes to
        // LoginActivity.
        UserManager.getInstance().clear();
        postAndRoute("/personalCenter/info", null);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void refusedSignatureShowsTheServerMessage() {
        // The backend rejects this sppid: it logs "SIGN ERROR /app/upver" and its message "sign
        // error" appears as a toast.
        postAndRoute("/app/upver", "0123456789abcdef0123456789abcdef");
        assertTrue(backend.log().toString().contains("SIGN ERROR /app/upver"));
        assertEquals("sign error", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noNetworkOrNoAnswerShowsTheExitDialog() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // The current network is saved first so it can be restored. With no active network the
        // start shows NetworkLessDialog without calling /login/token.
        shadowOf(cm).setActiveNetworkInfo(null);
        launch();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof NetworkLessDialog);
        assertFalse(backend.log().toString().contains("/login/token"));

        shadowOf(cm).setActiveNetworkInfo(network);
        // Clears the dialog record so the second check cannot pass on the first dialog.
        ShadowDialog.reset();
        // Points the stored interface domain at port 1 on loopback, so the start's requests get no
        // answer and the same dialog appears.
        JkSharedPreUtils.setPreferenceString("sp_app_interface_domain", "http://127.0.0.1:1");
        launch();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof NetworkLessDialog);
    }
}
