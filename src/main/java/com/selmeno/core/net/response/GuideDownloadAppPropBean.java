/*
 * Configuration for a download-guide prompt: hint text, a today-hint option and its visibility, a
 * list of DialogButtonBean buttons, and an app package name and version code. Unlike the other
 * types here, it does not extend BaseResponseData and carries no status fields. Its String and
 * Integer getters normalize null to "" or 0. getButtons can still return null, and app_versioncode
 * is a plain int that defaults to 0.
 */
package com.selmeno.core.net.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GuideDownloadAppPropBean implements Serializable {

    /**
     * 提示语
     */
    @SerializedName("prop_hint")
    private String prop_hint;

    /**
     * 今日不再提示
     */
    @SerializedName("today_hint")
    private String today_hint;

    /**
     * 是否显示
     */
    @SerializedName("is_today_hint_show")
    private Integer is_today_hint_show;


    /**
     * 按钮
     */
    @SerializedName("buttons")
    private List<DialogButtonBean> buttons;

    /**
     * 应用包名
     */
    @SerializedName("app_package_name")
    private String app_package_name;

    /**
     * The = 0 initializer covers only a missing key, because Gson builds the bean through its
     * default constructor. An explicit JSON null still stores null, which getIs_constraint maps
     * back to 0.
     */
    @SerializedName("is_constraint")
    private Integer is_constraint = 0;

    /**
     * Plain int, so a missing version code reads as 0 and cannot be told apart from a sent 0.
     */
    @SerializedName("app_versioncode")
    private int app_versioncode;

    public String getApp_package_name() {
        return app_package_name == null ? "" : app_package_name;
    }

    public int getApp_versioncode() {
        return app_versioncode;
    }

    public List<DialogButtonBean> getButtons() {
        return buttons;
    }

    public Integer getIs_constraint() {
        return is_constraint == null ? 0 : is_constraint;
    }

    public Integer getIs_today_hint_show() {
        return is_today_hint_show == null ? 0 : is_today_hint_show;
    }

    public String getProp_hint() {
        return prop_hint == null ? "" : prop_hint;
    }

    public String getToday_hint() {
        return today_hint == null ? "" : today_hint;
    }

    public void setApp_package_name(String app_package_name) {
        this.app_package_name = app_package_name;
    }

    public void setApp_versioncode(int app_versioncode) {
        this.app_versioncode = app_versioncode;
    }

    public void setButtons(List<DialogButtonBean> buttons) {
        this.buttons = buttons;
    }

    public void setIs_constraint(Integer is_constraint) {
        this.is_constraint = is_constraint;
    }

    public void setIs_today_hint_show(Integer is_today_hint_show) {
        this.is_today_hint_show = is_today_hint_show;
    }

    public void setProp_hint(String prop_hint) {
        this.prop_hint = prop_hint;
    }

    public void setToday_hint(String today_hint) {
        this.today_hint = today_hint;
    }

    /**
     * One button of the prompt. Each getter maps null to "" or 0, so a button that sets only
     * btn_text still yields btn_url "" and btn_type 0.
     */
    public static class DialogButtonBean implements Serializable {
        /**
         * 按钮文字
         */
        @SerializedName("btn_text")
        private String btn_text;

        /**
         * 按钮对应跳转的 URL 地址
         */
        @SerializedName("btn_url")
        private String btn_url;

        /**
         * 按钮样式
         */
        @SerializedName("btn_type")
        private Integer btn_type;

        /**
         * 是否默认选中
         */
        @SerializedName("default_check")
        private Integer default_check;

        public String getBtn_text() {
            return btn_text == null ? "" : btn_text;
        }

        public Integer getBtn_type() {
            return btn_type == null ? 0 : btn_type;
        }

        public String getBtn_url() {
            return btn_url == null ? "" : btn_url;
        }

        public Integer getDefault_check() {
            return default_check == null ? 0 : default_check;
        }

        public void setBtn_text(String btn_text) {
            this.btn_text = btn_text;
        }

        public void setBtn_type(Integer btn_type) {
            this.btn_type = btn_type;
        }

        public void setBtn_url(String btn_url) {
            this.btn_url = btn_url;
        }

        public void setDefault_check(Integer default_check) {
            this.default_check = default_check;
        }

        @Override
        public String toString() {
            // Prints the raw fields rather than the getters, so absent values show as null here,
            // for example btn_url='null', even though the getters would report "" or 0.
            return "DialogButtonBean{" +
                    "btn_text='" + btn_text + '\'' +
                    ", btn_url='" + btn_url + '\'' +
                    ", btn_type=" + btn_type +
                    ", default_check=" + default_check +
                    '}';
        }
    }
}
