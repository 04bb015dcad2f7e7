/*
 * Keeps the signed-in user's profile and the session flags as separate preference entries under
 * fixed keys, reached through one shared instance. saveLoginResponse writes every field of a login
 * answer at once and clear removes all ten keys; the other setters each change a single entry.
 * Readers give "" for a string that was never written or was cleared, and the two server flags
 * read as false until an answer sets them to 1.
 */
package app.helper;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.selmeno.core.net.response.UserLoginResponse;
import com.zenreren.libcommon.AppGlobals;
import com.zenreren.libcommon.utils.JkSharedPreUtils;

/**
 * The signed-in user, kept with JkSharedPreUtils. Reached as getInstance() and get().
 */
public class UserManager {

    private static final String USER_ID = "user_id";
    private static final String TOKEN = "user_token";
    private static final String PHONE = "user_phone";
    private static final String NICK_NAME = "user_nick_name";
    private static final String HEAD_IMG = "user_head_img";
    private static final String USER_CODE = "user_code";
    private static final String TEACHER_CODE = "user_teacher_code";
    private static final String SHOW_COPY = "user_show_copy";
    private static final String LOGGED_IN = "user_logged_in";
    private static final String LOGIN_REQUIRED = "user_login_required";

    /**
     * Created when the class loads; getInstance and get both return this same object.
     */
    private static final UserManager INSTANCE = new UserManager();

    protected UserManager() {
    }

    public static UserManager getInstance() {
        return INSTANCE;
    }

    public static UserManager get() {
        return INSTANCE;
    }

    private static String read(String key) {
        return JkSharedPreUtils.getPreferenceString(key, "");
    }

    /**
     * Null is stored as "", so a field the server left out reads the same as a cleared one.
     */
    private static void write(String key, String value) {
        JkSharedPreUtils.setPreferenceString(key, value == null ? "" : value);
    }

    /** Keeps the user and session of a login answer. */
    public void saveLoginResponse(UserLoginResponse response) {
        write(USER_ID, response.getUserid());
        write(TOKEN, response.getToken());
        write(PHONE, response.getMobile());
        write(NICK_NAME, response.getNickname());
        write(HEAD_IMG, response.getHeadimg());
        write(USER_CODE, response.getUsercode());
        write(TEACHER_CODE, response.getTeachercode());
        // Any value other than 1 is stored as "", so both 0 and 2 read back from getShowCopy as ""
        // and only 1 reads as "1".
        write(SHOW_COPY, response.getShowCopy() == 1 ? "1" : "");
        // Stored as raw integers; isLoggedIn and isLoginRequired count only exactly 1 as true, so
        // a server value of 2 reads as false.
        JkSharedPreUtils.setPreferenceInteger(LOGGED_IN, response.getIsLogin());
        JkSharedPreUtils.setPreferenceInteger(LOGIN_REQUIRED, response.getMustLogin());
    }

    public void saveUser(UserLoginResponse response) {
        saveLoginResponse(response);
    }

    public void saveUserInfo(UserLoginResponse response) {
        saveLoginResponse(response);
    }

    public void saveMobile(String phone) {
        write(PHONE, phone);
    }

    public void setUserPhone(String phone) {
        saveMobile(phone);
    }

    public void setTeacherCode(String teacherCode) {
        write(TEACHER_CODE, teacherCode);
    }

    /** Forgets the user and the session. */
    public void clear() {
        // Removes the keys rather than writing "", so each one falls back to its reader's default:
        // "" for the strings and 0 for the two integer flags.
        for (String key : new String[]{USER_ID, TOKEN, PHONE, NICK_NAME, HEAD_IMG, USER_CODE, TEACHER_CODE, SHOW_COPY, LOGGED_IN, LOGIN_REQUIRED}) {
            JkSharedPreUtils.remove(key);
        }
    }

    public void logout() {
        clear();
    }

    public String getUserId() {
        return read(USER_ID);
    }

    public String getToken() {
        return read(TOKEN);
    }

    public String getUserToken() {
        return getToken();
    }

    public String getUserPhone() {
        return read(PHONE);
    }

    public String getPhone() {
        return getUserPhone();
    }

    public String getNickName() {
        return read(NICK_NAME);
    }

    public String getHeadImg() {
        return read(HEAD_IMG);
    }

    public String getUserCode() {
        return read(USER_CODE);
    }

    public String getTeacherCode() {
        return read(TEACHER_CODE);
    }

    public String getShowCopy() {
        return read(SHOW_COPY);
    }

    /** Whether the user signed in with WeChat or a phone, as the server says. */
    public boolean isLoggedIn() {
        return JkSharedPreUtils.getPreferenceInteger(LOGGED_IN, 0) == 1;
    }

    /** Whether the server asks this user to sign in before using the app. */
    public boolean isLoginRequired() {
        return JkSharedPreUtils.getPreferenceInteger(LOGIN_REQUIRED, 0) == 1;
    }

    /**
     * A phone saved by saveMobile or by a login answer counts as bound; a cleared or null phone
     * reads as "" and counts as unbound.
     */
    public boolean isPhoneBound() {
        return !TextUtils.isEmpty(getPhone());
    }

    public String getAppVersion() {
        Context context = AppGlobals.Companion.getApplication();
        try {
            // The app's own package is always installed, so the catch only guards the checked
            // exception; versionName itself can be null when the manifest sets none.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
