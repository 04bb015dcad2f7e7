/*
 * Robolectric tests of the launch screen against the backend that BackendTestBase starts fresh for
 * each test. Each test first configures the backend (jump mode, notice, offered version), then
 * launches WelcomeActivity with its permissions granted, and follows the activities, toasts and
 * dialogs that result. They cover a new device reaching the login screen, a notice that counts
 * down before offering a restart, the error page for jump 1, and the update dialog's download,
 * browser and failure paths. Backend answers arrive on other threads, so checks go through waitFor
 * and nextStarted, which keep the main looper running until the expected event shows up.
 */
package com.selmeno.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.selmeno.core.activity.LoginActivity;
import com.selmeno.core.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.zip.ZipFile;

import app.dialog.VersionUpdateDialog;
import app.helper.StoragePaths;
import app.helper.UserManager;

/** J1 app start and J2 update download. */
public class AppStartTest extends BackendTestBase {

    static WelcomeActivity launch() {
        // The activity's own permission list is granted before the build so that WelcomeActivity
        // finds them already held; setup() drives it through create, start and resume.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(new WelcomeActivity().permissions);
        return Robolectric.buildActivity(WelcomeActivity.class).setup().get();
    }

    @Test
    public void newDeviceLogsInThroughLoginScreen() {
        WelcomeActivity welcome = launch();
        assertEquals(welcome.getString(R.string.app_name), ((TextView) welcome.findViewById(R.id.welcome_bottom_app_name_view)).getText().toString());

        // nextStarted waits until the welcome screen has started its next activity, which for a
        // new device must be the login screen.
        Intent next = nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // the session the stand-in opened for this device is kept
        assertNotNull(backend.userIdByToken(UserManager.getInstance().getToken()));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        // This test never calls installWeChat, so the WeChat button is expected to show a toast
        // rather than start WeChat.
        login.findViewById(R.id.ll_loginWX).performClick();
        assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.ll_loginPhone).performClick();
        assertEquals("com.selmeno.core.activity.PhoneLoginActivity", nextStarted().getComponent().getClassName());
        // The service link tells the started screen where it came from through the position extra.
        login.serviceView.performClick();
        assertEquals("login", nextStarted().getStringExtra("position"));
    }

    @Test
    public void noticeCountsDownThenRestarts() {
        backend.setJump(2);
        backend.setNotice("停服公告", "维护中", "稍后再来", 3);
        WelcomeActivity welcome = launch();
        // The notice appears only after the backend's answer is handled, so the test waits instead
        // of asserting at once.
        waitFor(() -> welcome.noticeScroll.getVisibility() == View.VISIBLE);
        assertEquals("停服公告", welcome.titleView.getText().toString());
        // The countdown button stays disabled while it is counting.
        assertFalse(welcome.countDownView.isEnabled());

        // Four seconds of main-looper time passes the 3 given to setNotice, so the count has ended
        // and the button now offers a restart.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("App已开放，点击重启", welcome.countDownView.getText().toString());
        welcome.countDownView.performClick();
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), restart.getComponent().getClassName());
        // The restart must carry FLAG_ACTIVITY_CLEAR_TOP, so that the activities above the new
        // welcome screen are cleared.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void jumpOneOpensTheErrorPage() {
        backend.setJump(1);
        launch();
        Intent next = nextStarted();
        assertEquals("com.selmeno.core.ui.web.ExceptionWebActivity", next.getComponent().getClassName());
        // The error page receives its address as the url extra, built from the backend's own URL.
        assertEquals(backend.url() + "/app/closed", next.getStringExtra("url"));
    }

    @Test
    public void updateDownloadsTheApkAndHandsItToTheInstaller() throws Exception {
        // The backend now offers version 4 under the name 0.0.4, so launching should bring up the
        // update dialog.
        backend.setAppVersion(4, "0.0.4", false);
        launch();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof VersionUpdateDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_update_now).performClick();

        // With storage granted, the click downloads the APK, then starts an ACTION_VIEW for the
        // package-archive type through the app's file provider authority.
        Intent install = nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.selmeno.core.ykkd_file_provider", install.getData().getAuthority());
        File apk = new File(StoragePaths.storageDir + "yunmi-update-mobile.apk");
        // The saved APK is read as a zip; its META-INF/version.txt must name versionCode=4, which
        // shows the file is the one the backend served.
        try (ZipFile zip = new ZipFile(apk)) {
            String version = new String(zip.getInputStream(zip.getEntry("META-INF/version.txt")).readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(version, version.contains("versionCode=4"));
        }

        // without the storage permission the address goes to the browser
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        dialog.findViewById(R.id.btn_update_now).performClick();
        Intent browser = nextStarted();
        // The browser address joins the backend URL with the version name 0.0.4 given to
        // setAppVersion.
        assertEquals(backend.url() + "/download/selmeno-0.0.4.apk", browser.getDataString());

        // login waits for the dialog
        dialog.findViewById(R.id.iv_close).performClick();
        // Closing the update dialog lets the start go on to the login screen.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        // a download that fails once started closes its progress dialog
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        backend.stop(); // the network drops
        // With storage granted again, the click takes the download path, which now fails because
        // the backend has stopped.
        dialog.findViewById(R.id.btn_update_now).performClick();
        // String.valueOf keeps a null latest toast from throwing while the loop waits. The
        // expected prefix is the same one XUtilsHttpProcessor.download puts before its error text.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("下载失败"));
        assertFalse(((VersionUpdateDialog) dialog).progressDialog.isShowing());
    }
}
