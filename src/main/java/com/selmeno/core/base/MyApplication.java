/*
 * Application class that sets up the app's libraries once per process and holds static fields that
 * other code reads and writes as shared state, such as the WeChat API object, the device oaid and
 * feature switches. attachBaseContext first stops the finalizer watchdog thread; onCreate then
 * initializes MMKV storage, logging and the HTTP processor, reads the copy-title switch and starts
 * JkCore, and after that sets up the X5 web kernel, WeChat, Umeng analytics, Bugly crash reporting
 * and two device-id lookups whose callbacks store their results.
 */
package com.selmeno.core.base;

import android.content.Context;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mmkv.MMKV;
import com.tencent.smtt.sdk.QbSdk;
import com.selmeno.core.R;
import com.selmeno.core.net.response.GuideDownloadAppPropBean;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.zenreren.jklib.JkCore;
import com.zenreren.jklib.callback.SZLMDataIdCallback;
import com.zenreren.jklib.utils.DevicesUtil;
import com.zenreren.libcommon.AppGlobals;
import com.zenreren.libcommon.utils.JkLogUtils;
import com.zenreren.libcommon.utils.JkSharedPreUtils;
import com.zenreren.libcommon.utils.JkStringUtils;
import com.zenreren.libnetwork.XUtilsHttpProcessor;
import com.zenreren.libnetwork.processor.impl.JkHttpProcessor;

import app.helper.AppConfig;
import app.helper.UserManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class MyApplication extends MultiDexApplication {

    public static String feedback_desc = "";

    public static String mGPSLocationInfo = "";
    public static int mCityTypeId = -1;
    public static String mCityTypeName = "";

    public static int shareCopyTitleFuncEnable = 1;
    /**
     * Null until initWeChat runs in onCreate; getWxApi returns it as is, so callers before that
     * see null.
     */
    private static IWXAPI mWxApi;

    public static int showArticleListGuide = 0;
    public static int userBindPhonePageType = 1;//绑定页面
    public static String showArticleListGuideUserCenterPop = "";
    public static String showArticleListGuideMaskTopPic = "";
    public static String showArticleListGuideMaskBottomPic = "";

    public static String changeTeacher = "0";//是否切换教主

    public static GuideDownloadAppPropBean mShareDownloadDialogBean = null;//缓存弹窗配置
    /**
     * Stays empty unless the MSA id callback in onCreate delivers a non-null id.
     */
    public static String oaid = "";

    /**
     * 通过反射停止 java.lang.Daemons$FinalizerWatchdogDaemon
     */
    public static void stopFinalizerWatchdog() {
        // Looks up the internal watchdog class by name and invokes the stop method declared on its
        // superclass against its INSTANCE field; any Throwable, such as a missing class or field
        // on a given Android version, is caught and printed, so startup continues.
        try {
            Class clazz = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");

            Method method = clazz.getSuperclass().getDeclaredMethod("stop");
            method.setAccessible(true);

            Field field = clazz.getDeclaredField("INSTANCE");
            field.setAccessible(true);

            method.invoke(field.get(null));

        } catch (Throwable e) {
            e.printStackTrace();
        }


    }
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so the watchdog is stopped before any of the library setup there.
        stopFinalizerWatchdog();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // MMKV must be initialized before any MMKV instance is opened, so this stays first.
        MMKV.initialize(this);
        JkSharedPreUtils.importDataFromSpFile(this);
        JkLogUtils.init(false);

        //初始化网络请求框架，主要是初始化网络请求接口
        JkHttpProcessor.getInstance().setHttpProcessor(new XUtilsHttpProcessor(this));


        // Exception and Error are both caught, so a failure reading config or starting JkCore only
        // prints a trace and the rest of setup still runs; if the read throws,
        // shareCopyTitleFuncEnable keeps its default of 1.
        try{
            shareCopyTitleFuncEnable = AppConfig.getCopyTitleSwitch();  //应用开关信息

            JkCore.JkMain.init(this, JkStringUtils.getAppChannel(), UserManager.getInstance().getAppVersion(),getString(R.string.string_sysname));
        } catch (Exception e) {
            e.printStackTrace();
        }catch (Error error){
            error.printStackTrace();
        }

        initX5();
        initWeChat();
        initUmeng();
        initCrashReport();

        // UnsatisfiedLinkError is caught before Error because it is a subclass of Error; a missing
        // native library for the id SDKs is printed and startup goes on.
        try{
            DevicesUtil.initMsaDevicesId(this, new SZLMDataIdCallback() {
                @Override
                public void getIdSuc(String id) {
                    if (id != null) {
                        oaid = id;
                    }
                }

                @Override
                public void getIdFail() {

                }
            });
            DevicesUtil.getSZLMDataId( AppGlobals.Companion.getApplication(), JkStringUtils.getAppChannel(), UserManager.getInstance().getAppVersion(),new SZLMDataIdCallback() {
                @Override
                public void getIdFail() {
                    JkLogUtils.i("TAG", "获取数盟ID失败");
                }

                @Override
                public void getIdSuc(String id) {
                    JkLogUtils.i("TAG", "获取数盟ID:" + id);
                    // Null or empty ids are not stored, so any id saved earlier is kept.
                    if(id != null && !"".equals(id)){
                        AppConfig.setSzlmDataId(id);
                    }
                }
            });
        } catch (UnsatisfiedLinkError unsatisfiedLinkError) {
            unsatisfiedLinkError.printStackTrace();
        }catch (Exception e) {
            e.printStackTrace();
        }catch (Error error){
            error.printStackTrace();
        }
    }

    private void initX5(){
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean arg0) {
                // x5內核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核。
                Log.d("app"," onViewInitFinished is "+arg0);

            }

            @Override
            public void onCoreInitFinished() {

            }
        };
        //x5内核初始化接口
        QbSdk.initX5Environment(getApplicationContext(),  cb);
    }

    private void initWeChat(){

        mWxApi = WXAPIFactory.createWXAPI(this, getString(R.string.string_login_wx_id), false);
        // The same app id from resources is used both to create the API object and to register the
        // app with WeChat.
        mWxApi.registerApp(getString(R.string.string_login_wx_id));
    }

    public static IWXAPI getWxApi() {
        return mWxApi;
    }

    private void initUmeng() {
        UMConfigure.init(this, null,null,UMConfigure.DEVICE_TYPE_PHONE,null);
        UMConfigure.setLogEnabled(false);
        // Manual mode means pages are reported only where code calls the MobclickAgent page
        // methods itself.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);
    }

    private void  initCrashReport() {
        CrashReport.initCrashReport(this, getString(R.string.string_bugly_app_key), false);
        // Concatenating with an empty string turns the user id into the String that Bugly takes.
        CrashReport.setUserId(this, ""+ UserManager.getInstance().getUserId());
    }
}
