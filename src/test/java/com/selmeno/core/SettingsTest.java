/*
 * Drives MineInfoActivity and SettingActivity with a logged-in user from BackendTestBase. The
 * profile test checks the stored user's fields, the copy button and the route to phone
 * verification. The settings tests place a 2048-byte file in Glide's disk cache folder before the
 * screen starts, so the size label and clearing can be checked. They then use the backend's
 * version answer for both the update dialog and the up-to-date toast.
 */
package com.selmeno.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Switch;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selmeno.core.activity.MineInfoActivity;
import com.selmeno.core.activity.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import app.dialog.VersionUpdateDialog;
import app.helper.AppConfig;
import app.helper.UserManager;

/** J18 the profile screen and J19 the settings screen. */
public class SettingsTest extends BackendTestBase {

    /**
     * Reads the text of a TextView found by id; a view of another type throws ClassCastException.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void profileShowsStoredUser() {
        login();
        UserManager.getInstance().saveMobile("13812345678");
        MineInfoActivity a = Robolectric.buildActivity(MineInfoActivity.class).setup().get();
        assertEquals(UserManager.getInstance().getNickName(), text(a, R.id.tv_userName));
        // The middle four digits are masked: "13812345678" shows as "138****5678".
        assertEquals("138****5678", text(a, R.id.tv_userPhone));
        // A user with no teacher shows the unbound text.
        assertEquals("未绑定", text(a, R.id.tv_teacherCode));

        // Copy puts the user code on the system clipboard as its first item.
        a.findViewById(R.id.tv_copy).performClick();
        ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(UserManager.getInstance().getUserCode(), clip.getPrimaryClip().getItemAt(0).getText().toString());
        // With a phone bound, the WeChat-binding entry opens VerifyPhoneActivity first.
        a.findViewById(R.id.tv_userBindWx_text).performClick(); // a bound phone goes to its verification
        assertEquals("com.selmeno.core.activity.VerifyPhoneActivity", shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsCacheVersionAndSwitch() throws Exception {
        login();
        Glide.tearDown(); // an earlier test's Glide keeps that test's cache folder
        Context app = org.robolectric.RuntimeEnvironment.getApplication();
        // Glide's default disk cache folder under the app cache, which the settings screen
        // measures.
        File cache = new File(app.getCacheDir(), "image_manager_disk_cache");
        cache.mkdirs();
        // 2048 bytes, so the label shows 2048 / 1024 = "2.00KB".
        Files.write(new File(cache, "img.0").toPath(), new byte[2048]);
        AppConfig.setAgreementUrl(backend.url() + "/agreement/user");
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("2.00KB", text(a, R.id.tv_storeSize));

        a.findViewById(R.id.rl_clearStore).performClick();
        // The left button confirms clearing. The label reads "0B" at once, while the file removal
        // is waited for.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_leftBtn).performClick();
        assertEquals("0B", text(a, R.id.tv_storeSize));
        waitFor(() -> !new File(cache, "img.0").exists());

        // The backend answers with version 9, for which the check shows VersionUpdateDialog.
        backend.setAppVersion(9, "0.0.9", false);
        a.findViewById(R.id.rl_checkVersion).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof VersionUpdateDialog);

        Switch copyTitle = a.findViewById(R.id.switch_copy_title_view);
        // The copy-title switch starts on, and one click stores 0.
        assertTrue(copyTitle.isChecked());
        copyTitle.performClick();
        assertEquals(0, AppConfig.getCopyTitleSwitch());

        // The agreement entry opens the web screen with the URL stored by setAgreementUrl.
        a.findViewById(R.id.ll_xieyi).performClick();
        assertEquals(backend.url() + "/agreement/user", shadowOf(a).getNextStartedActivity().getStringExtra("loadUrl"));
    }

    @Test
    public void versionCheckWithoutUpdateSaysLatest() {
        login();
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        a.findViewById(R.id.rl_checkVersion).performClick();
        // With the backend's default version answer, the check only shows the up-to-date toast.
        waitFor(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        Dialog latest = ShadowDialog.getLatestDialog();
        // Passes if no dialog was shown, or if the last dialog is not an update dialog.
        assertTrue(latest == null || !(latest instanceof VersionUpdateDialog));
    }
}
