package com.selmeno.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.selmeno.core.activity.MineInfoActivity;
import com.selmeno.core.base.MyApplication;
import com.selmeno.core.dialog.TaskUserPopDialog;
import com.selmeno.core.net.AppUrl;
import com.selmeno.core.net.request.LocationUploadRequest;
import com.selmeno.core.net.request.UserLoginRequest;
import com.selmeno.core.net.response.UserLoginResponse;
import com.selmeno.core.ui.mine.MineJavaFragment;
import com.zenreren.libcommon.model.JkAddress;
import com.zenreren.libcommon.utils.location.XzLocationManager;
import com.zenreren.libnetwork.callback.JkHttpCallback;
import com.zenreren.libnetwork.processor.impl.JkHttpProcessor;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import app.helper.AppConfig;
import app.helper.RequestSigner;
import app.helper.UserManager;

/**
 * J15 to J18 through the parts that compile while MainActivity waits for the ZF and ShouTu tabs:
 * the Mine tab in a plain host, the popup dialog with MainViewModel's counter, location with the
 * upload callback, and the profile screen.
 */
@Config(shadows = MineTabTest.CityGeocoder.class)
public class MineTabTest extends BackendTestBase {

    /** The host's geocoding service: the address of any point is in {@link #city}. */
    @Implements(Geocoder.class)
    public static class CityGeocoder {
        static String city;

        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            List<Address> out = new ArrayList<>();
            Address a = new Address(Locale.CHINA);
            a.setLocality(city);
            out.add(a);
            return out;
        }
    }

    /** Logs the device in through /login/token, as the start does, and keeps the session. */
    static UserLoginResponse login() {
        UserLoginRequest request = new UserLoginRequest();
        Map<String, String> head = new HashMap<>();
        head.put("sppid", RequestSigner.signRequest(request));
        Map<String, String> body = new HashMap<>();
        body.put("", new Gson().toJson(request));
        AtomicReference<UserLoginResponse> answer = new AtomicReference<>();
        JkHttpProcessor.getInstance().post(AppUrl.getHOST() + "/login/token", head, body, new JkHttpCallback<UserLoginResponse>() {
            @Override
            public void onReqSuc(UserLoginResponse data) {
                answer.set(data);
            }

            @Override
            public void onReqFail(String reason) {
            }
        });
        waitFor(() -> answer.get() != null);
        UserManager.getInstance().saveLoginResponse(answer.get());
        return answer.get();
    }

    private static MineJavaFragment mineTab(FragmentActivity host) {
        MineJavaFragment mine = new MineJavaFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        return mine;
    }

    @Test
    public void minePageShowsInfoAndOpensEntries() {
        login();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MineJavaFragment mine = mineTab(host);
        waitFor(() -> mine.info != null);
        assertEquals("我的ID：" + UserManager.getInstance().getUserCode(), mine.userCode.getText().toString());
        assertEquals("填写邀请码>>", mine.teacherCode.getText().toString());
        assertEquals("绑定>>", mine.userPhone.getText().toString());
        assertEquals(View.VISIBLE, mine.bannerLayout.getVisibility());
        assertEquals(1 + 3, mine.recyclerView.getAdapter().getItemCount()); // header and three activity rows
        assertEquals(backend.url() + "/withdraw/records", AppConfig.getWithdrawRecordUrl());

        mine.settingButton.performClick();
        assertEquals("com.selmeno.core.activity.SettingActivity", shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        mine.withDrawText.performClick();
        assertEquals(backend.url() + "/withdraw/view", shadowOf(host).getNextStartedActivity().getStringExtra("loadUrl"));
        mine.leftActLayout.performClick(); // "invite" opens the ShouTu tab
        assertEquals("main/tabs/shoutu", shadowOf(host).getNextStartedActivity().getStringExtra("tabName"));
    }

    @Test
    public void failedInfoRequestRoutesToLogin() {
        login();
        backend.expireToken(UserManager.getInstance().getUserId());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MineJavaFragment mine = mineTab(host);
        waitFor(() -> mine.info != null);
        assertEquals("com.selmeno.core.activity.LoginActivity", shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertFalse(mine.userCode.getText().toString().startsWith("我的ID："));
    }

    @Test
    public void popupDialogOpensPageAndAdvancesCounter() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MainViewModel model = new ViewModelProvider(host).get(MainViewModel.class);
        List<Integer> shown = new ArrayList<>();
        model.getRefreshCountLive().observe(host, shown::add);
        TaskUserPopDialog dialog = new TaskUserPopDialog();
        Bundle args = new Bundle();
        args.putString("title", "新人福利</br>分享即得<size value=\"20\">奖励</size>");
        args.putString("desc", "好友阅读<b>每次</b>都有收益");
        args.putString("opt", "inWeb");
        args.putString("url", backend.url() + "/reward/view");
        dialog.setArguments(args);
        dialog.setListener(() -> {
            if (model.getRefreshCount() < 2) model.incrementRefreshCount();
        });
        host.getSupportFragmentManager().beginTransaction().add(dialog, "mTaskUserPopDialog").commitNow();
        View v = dialog.getView();
        assertEquals("新人福利", ((TextView) v.findViewById(R.id.task_pop_title_view)).getText().toString());
        assertEquals("分享即得奖励", ((TextView) v.findViewById(R.id.task_pop_title_sub_view)).getText().toString());
        assertEquals("好友阅读每次都有收益", ((TextView) v.findViewById(R.id.task_pop_content_view)).getText().toString());

        v.findViewById(R.id.task_pop_content_confirm_btn).performClick();
        assertEquals(backend.url() + "/reward/view", shadowOf(host).getNextStartedActivity().getStringExtra("loadUrl"));
        dialog.onResume(); // back from the page: the popup closes and the next one is due
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(host.getSupportFragmentManager().findFragmentByTag("mTaskUserPopDialog"));
        assertEquals(List.of(2), shown);
    }

    private static Location fixAt(Context app, boolean providerOn) {
        shadowOf((Application) app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, providerOn);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(30.66);
        fix.setLongitude(104.06);
        shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        return fix;
    }

    @Test
    public void locationUploadRenamesLocalTab() {
        login();
        Context app = RuntimeEnvironment.getApplication();
        fixAt(app, true);
        CityGeocoder.city = "成都市";
        AtomicReference<JkAddress> found = new AtomicReference<>();
        XzLocationManager.startLocation(app, (ok, msg, address) -> found.set(address));
        waitFor(() -> found.get() != null);
        assertEquals("成都市", found.get().city);

        // MainActivity's upload: the address as JSON, encoded twice, answered by LocationUploadCallback
        LocationUploadRequest request = new LocationUploadRequest();
        request.setGps_info(AppConfig.encode(AppConfig.encode(new Gson().toJson(found.get()))));
        Map<String, String> head = new HashMap<>();
        head.put("sppid", RequestSigner.signRequest(request));
        Map<String, String> body = new HashMap<>();
        body.put("", new Gson().toJson(request));
        JkHttpProcessor.getInstance().post(AppUrl.getHOST() + "/userinfo/gpsinfo", head, body, new LocationUploadCallback());
        waitFor(() -> "成都市".equals(MyApplication.mGPSLocationInfo));
    }

    @Test
    public void locationFailsWithProviderOff() {
        Context app = RuntimeEnvironment.getApplication();
        fixAt(app, false);
        AtomicReference<Boolean> result = new AtomicReference<>();
        XzLocationManager.startLocation(app, (ok, msg, address) -> result.set(ok));
        assertEquals(Boolean.FALSE, result.get());
    }

    @Test
    public void profileShowsStoredUser() {
        login();
        UserManager.getInstance().saveMobile("13812345678");
        MineInfoActivity a = Robolectric.buildActivity(MineInfoActivity.class).setup().get();
        assertEquals(UserManager.getInstance().getNickName(), ((TextView) a.findViewById(R.id.tv_userName)).getText().toString());
        assertEquals("138****5678", ((TextView) a.findViewById(R.id.tv_userPhone)).getText().toString());
        assertEquals("未绑定", ((TextView) a.findViewById(R.id.tv_teacherCode)).getText().toString());

        a.findViewById(R.id.tv_copy).performClick();
        ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(UserManager.getInstance().getUserCode(), clip.getPrimaryClip().getItemAt(0).getText().toString());
        a.findViewById(R.id.tv_userBindWx_text).performClick(); // a bound phone goes to its verification
        assertEquals("com.selmeno.core.activity.VerifyPhoneActivity", shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
