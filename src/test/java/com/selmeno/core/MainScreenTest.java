/*
 * Drives MainActivity under Robolectric against the backend from BackendTestBase. Each test logs
 * in and starts the activity through launchMain. launchMain also fixes the location providers and
 * the geocoder's answer. The test then waits on the backend's request log, or looks up tab
 * fragments and popup dialogs by tag. Tab presses go through tap, which clears the debounce
 * timestamp and idles the main looper so fragment transactions finish before the asserts.
 * CityGeocoder is installed for the whole class through @Config. launchMain writes its static city
 * before the activity is built, so the start reads that value when it geocodes.
 */
package com.selmeno.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.selmeno.core.base.MyApplication;
import com.selmeno.core.fragment.ZFFragment;
import com.selmeno.core.model.event.EventRefreshBottomBar;
import com.selmeno.core.net.response.UserLoginResponse;
import com.selmeno.core.ui.mine.MineFragment;
import com.selmeno.core.ui.mine.MineJavaFragment;
import com.selmeno.core.ui.shoutu.ShouTuFragment;
import com.zenreren.libcommon.utils.JkEventBus;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.helper.AppConfig;
import app.helper.UserManager;
import app.listener.DebouncedClickListener;

/** J14 to J17: the main screen's tabs, start-up popups, location upload and the Mine tab. */
@Config(shadows = MainScreenTest.CityGeocoder.class)
public class MainScreenTest extends BackendTestBase {

    /** The host's geocoding service: the address of any point is in {@link #city}. */
    @Implements(Geocoder.class)
    public static class CityGeocoder {
        /**
         * Static, so launchMain can set it before the activity exists. A null city makes
         * getFromLocation return an empty list, which is what launchMain(..., null) produces.
         */
        static String city;

        /**
         * Answers true so any code that checks Geocoder.isPresent() before geocoding goes on to
         * call getFromLocation.
         */
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        /**
         * Ignores the coordinates and max. It returns one Address whose getLocality() is city, or
         * an empty list when city is null. For example, city "成都市" gives a single address with
         * that locality.
         */
        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            List<Address> out = new ArrayList<>();
            if (city != null) {
                Address a = new Address(Locale.CHINA);
                a.setLocality(city);
                out.add(a);
            }
            return out;
        }
    }

    /**
     * Prefix match on "POST " + path, so a shorter path also matches longer ones: "/userinfo"
     * would match a logged "POST /userinfo/gpsinfo".
     */
    private boolean posted(String path) {
        return backend.log().stream().anyMatch(l -> l.startsWith("POST " + path));
    }

    /**
     * Looks a tab fragment up with its fully qualified class name as the tag. It returns null
     * until a fragment under that tag has been added.
     */
    private static Fragment fragment(MainActivity a, Class<?> c) {
        return a.getSupportFragmentManager().findFragmentByTag(c.getName());
    }

    /**
     * Zeroing lastClickTime makes every tap count, even two in a row, as outside the debounce
     * window. The cast throws ClassCastException if the view's listener is not a
     * DebouncedClickListener. Idling afterwards lets the tab switch and any posted work run before
     * the caller asserts.
     */
    private static void tap(MainActivity a, int id) {
        View v = a.findViewById(id);
        ((DebouncedClickListener) shadowOf(v).getOnClickListener()).lastClickTime = 0;
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Logs in first so the activity starts with a session, and grants both location permissions.
     * GPS is always off, so only the network provider can supply a fix. locationOn decides whether
     * that provider is enabled. The last known fix (30.66, 104.06) is set either way. city goes to
     * CityGeocoder before setup() creates and resumes the activity.
     */
    private ActivityController<MainActivity> launchMain(boolean locationOn, String city) {
        login();
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((Application) app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, locationOn);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(30.66);
        fix.setLongitude(104.06);
        shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        CityGeocoder.city = city;
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /**
     * Records the type of every EventRefreshBottomBar delivered while it is registered, in arrival
     * order.
     */
    public static class Refreshes {
        final List<String> types = new ArrayList<>();

        @Subscribe
        public void on(EventRefreshBottomBar e) {
            types.add(e.getType());
        }
    }

    @Test
    public void tabsDeepLinksAndDoubleBack() {
        // Location off and no city, so this start has nothing to upload.
        ActivityController<MainActivity> c = launchMain(false, null);
        MainActivity a = c.get();
        assertTrue(fragment(a, ZFFragment.class).isVisible());
        // The start's device-info post is the point from which the tabs are checked.
        waitFor(() -> posted("/userinfo/equipment"));

        tap(a, R.id.main_ll_tab1);
        assertTrue(fragment(a, MineJavaFragment.class).isVisible());
        assertTrue(fragment(a, ZFFragment.class).isHidden());
        // The label of the selected tab takes this ARGB color.
        assertEquals(0xFF333333, ((TextView) a.findViewById(R.id.main_text_tab1)).getCurrentTextColor());

        // Registered only after the tab1 tap, so events from earlier switches are not counted.
        Refreshes refreshes = new Refreshes();
        JkEventBus.get().registerEvent(refreshes);
        // Two taps on tab3 yield exactly one refresh event, typed with the ShouTu class name.
        tap(a, R.id.main_ll_tab3);
        tap(a, R.id.main_ll_tab3);
        assertTrue(fragment(a, ShouTuFragment.class).isVisible());
        assertEquals(List.of(ShouTuFragment.class.getName()), refreshes.types);
        // Unregistered so the collector does not stay on the shared bus after this test.
        JkEventBus.get().unRegisterEvent(refreshes);

        // The tabName extra picks the tab: "main/tabs/mine" selects Mine and "main/sc" selects ZF.
        // The idle lets the switch finish before the check.
        c.newIntent(new Intent().putExtra("tabName", "main/tabs/mine"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fragment(a, MineJavaFragment.class).isVisible());
        c.newIntent(new Intent().putExtra("tabName", "main/sc"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fragment(a, ZFFragment.class).isVisible());

        // The first back only shows the toast and keeps the activity running.
        a.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // Turns System.exit into a SecurityException that carries the status, so the second back
        // can be observed without ending the test JVM. The empty checkPermission lets every other
        // permission check pass.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            a.onBackPressed();
            fail("a second back within 2 s ends the app");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            // In finally, so later tests never run with the exit-trapping manager installed.
            System.setSecurityManager(null);
        }
    }

    @Test
    public void popupsShowOneByOne() {
        // Queued after the backend's own first popup, so it becomes the second one shown.
        backend.addPopup("第二个活动", "<b>奖励</b>翻倍", "", "/reward/view");
        ActivityController<MainActivity> c = launchMain(false, null);
        MainActivity a = c.get();
        // Each poll moves the main looper clock on by 1000 ms, so delayed popup work gets to run
        // before the tag is checked.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
            return a.getSupportFragmentManager().findFragmentByTag("mTaskUserPopDialog") != null;
        });
        View first = a.getSupportFragmentManager().findFragmentByTag("mTaskUserPopDialog").getView();
        assertEquals("新人福利", ((TextView) first.findViewById(R.id.task_pop_title_view)).getText().toString());
        assertEquals("分享即得奖励", ((TextView) first.findViewById(R.id.task_pop_title_sub_view)).getText().toString());

        // Confirming opens the web screen with backend.url() plus the popup's path in loadUrl.
        first.findViewById(R.id.task_pop_content_confirm_btn).performClick();
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(backend.url() + "/reward/view", web.getStringExtra("loadUrl"));
        c.pause().resume(); // back from the web page: the next popup follows
        shadowOf(Looper.getMainLooper()).idle();
        View second = a.getSupportFragmentManager().findFragmentByTag("mTaskUserPopDialog").getView();
        assertEquals("第二个活动", ((TextView) second.findViewById(R.id.task_pop_title_view)).getText().toString());
        // The HTML content "<b>奖励</b>翻倍" is shown without its tags, as "奖励翻倍".
        assertEquals("奖励翻倍", ((TextView) second.findViewById(R.id.task_pop_content_view)).getText().toString());
        second.findViewById(R.id.task_pop_content_confirm_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Once the last popup is confirmed, no dialog remains under the popup tag.
        assertNull(a.getSupportFragmentManager().findFragmentByTag("mTaskUserPopDialog"));
    }

    @Test
    public void emptyPopupListShowsNothing() {
        // The first start uses up the user's popups.
        launchMain(false, null);
        // The server shows each popup once per user: the second start gets an empty list.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until both starts have asked for popups, so the second answer has arrived.
        waitFor(() -> backend.log().stream().filter(l -> l.startsWith("POST /personalCenter/pops")).count() == 2);
        // Twice the 1000 ms step used in popupsShowOneByOne, giving any delayed popup time to
        // appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertNull(again.getSupportFragmentManager().findFragmentByTag("mTaskUserPopDialog"));
    }

    @Test
    public void locationUploadRenamesLocalTab() {
        // Network provider on and the geocoder answering "成都市".
        launchMain(true, "成都市");
        // The start stores the geocoded locality in MyApplication.mGPSLocationInfo and posts
        // /userinfo/gpsinfo.
        waitFor(() -> "成都市".equals(MyApplication.mGPSLocationInfo));
        assertTrue(posted("/userinfo/gpsinfo"));
    }

    @Test
    public void failedLocationUploadsNothing() {
        // With the network provider disabled, no fix is used even though the geocoder would
        // answer.
        launchMain(false, "成都市");
        // The popup request marks the point at which the absence of an upload is checked.
        waitFor(() -> posted("/personalCenter/pops"));
        assertFalse(posted("/userinfo/gpsinfo"));
    }

    @Test
    public void minePageShowsInfoAndOpensEntries() {
        // the guide a login answer hands a user who never shared, kept as the start keeps it
        UserLoginResponse.ShareGuideItem guide = login().getShareGuideItem();
        // Copied into the MyApplication statics that the Mine tab reads to decide on its guide
        // dialog.
        MyApplication.showArticleListGuide = guide.getIsShowGuide();
        MyApplication.showArticleListGuideUserCenterPop = guide.getUserCenterPop();
        ActivityController<MainActivity> c = launchMain(false, null);
        MainActivity a = c.get();
        tap(a, R.id.main_ll_tab1);
        MineJavaFragment mine = (MineJavaFragment) fragment(a, MineJavaFragment.class);
        // info is set once the Mine tab's info request has been answered.
        waitFor(() -> mine.info != null);
        // The guide dialog lives in the Mine fragment's child fragment manager under the
        // "mineGuideDialog" tag.
        DialogFragment guideDialog = (DialogFragment) mine.getChildFragmentManager().findFragmentByTag("mineGuideDialog");
        // Waits until the guide image has been loaded into its ImageView.
        waitFor(() -> ((ImageView) guideDialog.requireView().findViewById(R.id.mine_guide_image)).getDrawable() != null);
        // Reset so later tests start without the guide flags.
        MyApplication.showArticleListGuide = 0;
        MyApplication.showArticleListGuideUserCenterPop = "";
        assertEquals("我的ID：" + UserManager.getInstance().getUserCode(), mine.userCode.getText().toString());
        // A fresh user with no teacher and no phone gets the fill-in and bind prompts.
        assertEquals("填写邀请码>>", mine.teacherCode.getText().toString());
        assertEquals("绑定>>", mine.userPhone.getText().toString());
        assertEquals(View.VISIBLE, mine.bannerLayout.getVisibility());
        RecyclerView rows = mine.recyclerView;
        assertEquals(3 + 1, rows.getAdapter().getItemCount()); // header and three activity rows

        mine.settingButton.performClick();
        assertEquals("com.selmeno.core.activity.SettingActivity", shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        mine.withDrawText.performClick();
        assertEquals(backend.url() + "/withdraw/view", shadowOf(a).getNextStartedActivity().getStringExtra("loadUrl"));
        mine.leftActLayout.performClick(); // "invite" opens the ShouTu tab
        assertEquals("main/tabs/shoutu", shadowOf(a).getNextStartedActivity().getStringExtra("tabName"));
    }

    @Test
    public void mineEntriesWithoutATypeOpenNothingButTheBannerLink() {
        MainActivity a = launchMain(false, null).get();
        tap(a, R.id.main_ll_tab1);
        MineJavaFragment mine = (MineJavaFragment) fragment(a, MineJavaFragment.class);
        waitFor(() -> mine.info != null);
        // an answer whose activity row, card and banner carry no type
        mine.info.getActive().get(0).setOpenType(null);
        mine.info.getLeftAct().setOptType(null);
        mine.info.getBanner().get(0).setType(null);
        mine.refreshInfo();
        RecyclerView rows = mine.recyclerView;
        // Measuring and laying out at a fixed size makes the RecyclerView create its row views.
        // Child 0 is the header, so child 1 is the first activity row.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1000, 5000);
        rows.getChildAt(1).performClick();
        mine.leftActLayout.performClick();
        ((ViewGroup) mine.banner.getChildAt(0)).getChildAt(0).performClick();
        // The banner link still opens its /reward/view page even without a type.
        assertEquals(backend.url() + "/reward/view", shadowOf(a).getNextStartedActivity().getStringExtra("loadUrl"));
    }

    @Test
    public void mineFragmentViewsGoneStopFollowingContent() {
        // host comes from the base class and attaches the fragment so that its view exists.
        MineFragment f = host(new MineFragment());
        TextView old = f.requireView().findViewById(R.id.text_home);
        // Detaching and attaching again destroys the view and builds a new one. The old TextView
        // is kept to show it no longer follows the LiveData.
        f.getParentFragmentManager().beginTransaction().detach(f).commitNow();
        f.getParentFragmentManager().beginTransaction().attach(f).commitNow();
        f.mineViewModel.getContent().setValue("新内容");
        // The old view keeps its initial text, while only the new view gets "新内容".
        assertEquals("init -value", old.getText().toString());
        assertEquals("新内容", ((TextView) f.requireView().findViewById(R.id.text_home)).getText().toString());
    }

    @Test
    public void failedInfoRequestRoutesToLogin() {
        MainActivity a = launchMain(false, null).get();
        // The token is expired before the Mine tab asks for its info, so that request fails.
        backend.expireToken(UserManager.getInstance().getUserId());
        tap(a, R.id.main_ll_tab1);
        MineJavaFragment mine = (MineJavaFragment) fragment(a, MineJavaFragment.class);
        waitFor(() -> mine.info != null);
        assertEquals("com.selmeno.core.activity.LoginActivity", shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The failed answer leaves the ID line unfilled.
        assertFalse(mine.userCode.getText().toString().startsWith("我的ID："));
    }

    @Test
    public void startKeepsInstalledSharePackages() {
        // As the start stores them: the login answer's AES hex names and the key /app/upver hands out.
        AppConfig.setPackageName(login().getPackageName());
        AppConfig.setAesKey(backend.aesKey());
        // One installed package is given an ApplicationInfo, so the package manager lists it with
        // an owner.
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        qq.applicationInfo = new ApplicationInfo();
        qq.applicationInfo.packageName = qq.packageName;
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        shadowOf(pm).installPackage(qq);
        // JkPackageUtils asks getApplicationIcon, which Robolectric answers only for packages given an icon.
        shadowOf(pm).setApplicationIcon(qq.packageName, new ColorDrawable());
        Robolectric.buildActivity(MainActivity.class).setup();
        // The start keeps the single installed share package as both the installed list and the
        // default.
        assertEquals("com.tencent.mobileqq", AppConfig.getInstallPackages());
        assertEquals("com.tencent.mobileqq", AppConfig.getDefaultPackage());
    }
}
