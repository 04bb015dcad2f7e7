package app.helper;

import android.content.Context;

import com.zenreren.libcommon.utils.JkSharedPreUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * The app's settings and the values the server hands out, kept with JkSharedPreUtils. One stored
 * value per setting.
 */
public class AppConfig {

    private static final String AES_KEY = "app_aes_key";
    private static final String AGREEMENT_URL = "app_agreement_url";
    private static final String PRIVACY_URL = "app_privacy_url";
    private static final String ABOUT_URL = "app_about_url";
    private static final String WITHDRAW_RECORD_URL = "app_withdraw_record_url";
    private static final String SHARE_PACKAGE = "app_share_package";
    private static final String SHARE_SOLUTION = "app_share_solution";
    private static final String INSTALL_PACKAGES = "app_install_packages";
    private static final String TODAY_HINT_DATE = "app_today_hint_date";
    private static final String COPY_TITLE = "app_copy_title_switch";
    private static final String ART_SOURCE_INFO = "app_art_source_info";
    private static final String CACHED_TYPES = "app_cached_types";
    private static final String SAVED_TYPES = "app_saved_types";
    private static final String SZLM_ID = "app_szlm_data_id";
    private static final String WX_CHANGE = "app_wx_change";

    private static String get(String key) {
        return JkSharedPreUtils.getPreferenceString(key, "");
    }

    private static void set(String key, String value) {
        JkSharedPreUtils.setPreferenceString(key, value == null ? "" : value);
    }

    /** URL-encodes the text as UTF-8. */
    public static String encode(String text) {
        try {
            return URLEncoder.encode(text == null ? "" : text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getMineTitle(Context context) {
        return "我的";
    }

    public static String getAesKey() {
        return get(AES_KEY);
    }

    public static void setAesKey(String key) {
        set(AES_KEY, key);
    }

    public static void setAgreementUrl(String url) {
        set(AGREEMENT_URL, url);
    }

    public static String getUserAgreementUrl() {
        return get(AGREEMENT_URL);
    }

    public static void setPrivacyUrl(String url) {
        set(PRIVACY_URL, url);
    }

    public static void setAboutUsUrl(String url) {
        set(ABOUT_URL, url);
    }

    public static String getAboutUrl() {
        return get(ABOUT_URL);
    }

    public static void setWithdrawHistoryPageUrl(String url) {
        set(WITHDRAW_RECORD_URL, url);
    }

    public static String getWithdrawRecordUrl() {
        return get(WITHDRAW_RECORD_URL);
    }

    /** The share packages, as AES hex under the AES key, that the login answer hands out. */
    public static void setPackageName(String packageName) {
        set(SHARE_PACKAGE, packageName);
    }

    public static String getSharePackageName() {
        return get(SHARE_PACKAGE);
    }

    /** The installed ones of the share packages, comma separated. */
    public static void saveInstallPackages(String packages) {
        set(INSTALL_PACKAGES, packages);
    }

    public static String getInstallPackages() {
        return get(INSTALL_PACKAGES);
    }

    /** The first installed share package, or "" when none is installed. */
    public static String getDefaultPackage() {
        String packages = getInstallPackages();
        int comma = packages.indexOf(',');
        return comma < 0 ? packages : packages.substring(0, comma);
    }

    /** The share switch of the login answer: 1 makes every share check the share package first. */
    public static void setShareSolution(int shareSolution) {
        JkSharedPreUtils.setPreferenceInteger(SHARE_SOLUTION, shareSolution);
    }

    public static boolean isShareAllowed() {
        return JkSharedPreUtils.getPreferenceInteger(SHARE_SOLUTION, 0) == 1;
    }

    public static void saveTodayHintDate(String date) {
        set(TODAY_HINT_DATE, date);
    }

    public static void setCopyTitleSwitch(int enable) {
        JkSharedPreUtils.setPreferenceInteger(COPY_TITLE, enable);
    }

    public static int getCopyTitleSwitch() {
        return JkSharedPreUtils.getPreferenceInteger(COPY_TITLE, 1);
    }

    /** The chosen article sources, as the JSON list their callers write. */
    public static void setArtSourceInfo(String json) {
        set(ART_SOURCE_INFO, json);
    }

    public static String getArtSourceInfo() {
        return get(ART_SOURCE_INFO);
    }

    public static void setCachedTypesJson(String json) {
        set(CACHED_TYPES, json);
    }

    public static String getCachedTypesJson() {
        return get(CACHED_TYPES);
    }

    public static void setSavedTypesJson(String json) {
        set(SAVED_TYPES, json);
    }

    public static String getSavedTypesJson() {
        return get(SAVED_TYPES);
    }

    public static void setSzlmDataId(String id) {
        set(SZLM_ID, id);
    }

    public static String getSmId() {
        return get(SZLM_ID);
    }

    /** The next WeChat authorization is for changing the bound WeChat, not for logging in. */
    public static void prepareWxLogin(Context context) {
        JkSharedPreUtils.setPreferenceInteger(WX_CHANGE, 1);
    }

    /** Whether prepareWxLogin was called since the last time this was asked; asking clears it. */
    public static boolean takeWxChangePending() {
        boolean pending = JkSharedPreUtils.getPreferenceInteger(WX_CHANGE, 0) == 1;
        JkSharedPreUtils.setPreferenceInteger(WX_CHANGE, 0);
        return pending;
    }
}
