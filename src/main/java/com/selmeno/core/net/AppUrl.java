/*
 * Holds the server endpoint paths as constants, each a relative path beginning with a slash, plus
 * the logic that chooses the host they are served from. getHOST calls getDomain, which prefers a
 * domain saved in shared preferences and otherwise falls back to getStaticFinalDomain. The
 * release, test and single-domain constants all hold the same string, so the built-in fallback is
 * the same whichever one is picked.
 */
package com.selmeno.core.net;

import com.zenreren.libcommon.utils.JkSharedPreUtils;

/**
 * 请求接口Url配置文件
 */

public class AppUrl {

    /* 环境类型   1: 测试环境  0: 正式环境 */
    public static final int defaultEnvironment = 0;

    /*  个人中心 */
    public static final String APP_MINE_INFO = "/personalCenter/info";
    /*新用户提现规则*/
    public static final String NEW_USER_RULE = "/personalCenter/newUserRule";

    /*事件统计*/
    public static final String EVENT_LOG = "/event/log";
    /* 个人中心 龙门阵、分享文章、二维码 相关链接 */
    public static final String APP_USER_POPS_URL = "/personalCenter/pops";

    /* 登陆请求 */
    public static final String APP_LOGIN_URL = "/login/token";
    /* 退出登陆请求 */
    public static final String APP_USER_LOGOUT = "/login/out";
    /* 获取手机验证码 */
    public static final String APP_PHONE_CODE = "/mobile/smscode";
    /* 手机登陆 */
    public static final String APP_LOGIN_PHONE = "/login/mobile";
    /* 微信信息保存 */
    public static final String APP_LOGIN_WX = "/login/wx";
    /* 短信修改密码 */
    public static final String APP_RESET_PWD_BY_CODE = "/mobile/resetPwd";
    /* 手机修改密码 */
    public static final String APP_RESET_PWD_BY_OLDPWD = "/mobile/changePwd";
    /* 绑定手机 */
    public static final String APP_BIND_PHONE = "/mobile/bind";
    /*  绑定手机(无需验证)  */
    public static final String APP_BIND_PHONE_NO_VERIFY = "/mobile/bindNotVerifyCode";
    /* 版本检测 */
    public static final String APP_CHECK_VERSION = "/app/upver";
    /**
     * 上报设备信息
     */
    public static final String APP_REPORT_DEVICE_INFO = "/userinfo/equipment";
    /**
     * 文章类型
     */
    public static final String ARTICLE_TYPE_GET = "/type/list";
    /**
     * 文章列表
     */
    public static final String ARTICLE_LIST_GET = "/article/list";
    /**
     * 文章详情
     */
    public static final String ARTICLE_DETAIL_GET = "/article/detail";
    /**
     * 文章收藏取消收藏
     */
    public static final String ART_COLLECTION = "/article/store";

    /**
     * 分享信息
     */
    public static final String SHARE_INFO_GET = "/share/info";

    /**
     * 通过用户id生成图片二维码
     */
    public static final String SHARE_STCODE_URL = "/share/stcode";

    /**
     * 通过用户id和小程序 二维码图片
     */
    public static final String SHARE_STCODE_UPLOAD_URL = "/share/image";
    /**
     * 绑定微信公众号
     */
    public static final String APP_BIND_GZH = "/userinfo/bindGzh";

    /*变更微信身份验证*/
    public static final String APP_CHANGE_WX_VERIFY = "/mobile/changeWx";

    /* 变更微信 */
    public static final String APP_USER_CHANGE_WX = "/userinfo/changeWx";

    /*绑定封号师*/
    public static final String APP_BIND_TEACHER = "/userinfo/bindTeacher";

    /*上传文章*/
    public static final String UPLOAD_ARTICLE = "/article/upload";
    /*修改文章来源*/
    public static final String CHANGE_ART_SOURCE = "/article/changeSource";

    /*获取最新问题*/
    public static final String FEED_BACK_INFO_URL = "/feedback/info";
    /*获取问题列表*/
    public static final String FEED_BACK_LIST_URL = "/feedback/list";
    /*提交反馈问题*/
    public static final String FEED_BACK_ADD_URL = "/feedback/add";
    /*提交反馈图片*/
    public static final String FEED_BACK_ADD_IMAGE_URL = "/feedback/image";
    /*提交反馈回答*/
    public static final String FEED_BACK_REPLY_URL = "/feedback/reply";

    /*gps取css车型*/
    public static final String GPS_INFO = "/userinfo/gpsinfo";

    /*获取文章资讯上传限制*/
    public static final String UPLOAD_ARTICLE_LIMIT = "/article/limit";

    //获取职法
    public static final String ZF_FUNCTION = "/scene/list";

    /*用户取消关注*/
    public static final String USER_UNSUBSCRIBE_URL = "/userinfo/unsubscribe";

    /**
     * 请求接口域名配置
     */
    public static final String STATIC_FINAL_DOMIN_ONLY = "https://api.service.example";

    /**
     * 生产环境
     */
    //接口域名
    public static final String STATIC_FINAL_DOMIN_RELEASE = "https://api.service.example";

    /**
     * 测试环境
     */
    //接口域名
    public static final String STATIC_FINAL_DOMIN_TEST = "https://api.service.example";

    /* 获取请求接口域名 */
    public static String getStaticFinalDomain() {
        // 环境配置仍会读取，但不再区分环境，统一返回同一域名
        JkSharedPreUtils.getPreferenceInteger("sp_app_static_final_domain", 0);
        // STATIC_FINAL_DOMIN_RELEASE and STATIC_FINAL_DOMIN_TEST equal STATIC_FINAL_DOMIN_ONLY, so
        // returning this one gives the same host that any environment branch would have chosen.
        return STATIC_FINAL_DOMIN_ONLY;
    }

    public static String getDomain() {
        // A domain saved under sp_app_interface_domain overrides the built-in one; with nothing
        // saved, the result equals STATIC_FINAL_DOMIN_ONLY. The preference is read on every call,
        // so a newly saved value takes effect on the next call.
        return JkSharedPreUtils.getPreferenceString("sp_app_interface_domain",getStaticFinalDomain());
    }

    public static String getHOST() {
        // Returns exactly getDomain(), so both names always yield the same host.
        return getDomain();
    }

}
