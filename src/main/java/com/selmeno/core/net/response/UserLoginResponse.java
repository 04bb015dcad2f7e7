/*
 * Holds the result of a login as a plain bean: account identity and token, login state flags,
 * sharing and feedback settings, a jump or notice instruction, and three nested beans. Fields are
 * written through setters or reflective filling and read back unchanged. No getter substitutes
 * defaults, so absent strings read as null. Only bindMobileType starts from a non-zero default.
 */
package com.selmeno.core.net.response;

import java.io.Serializable;

/**
 * Answer of every login path (/login/token, /login/mobile, /login/wx, /mobile/resetPwd, /mobile/bind,
 * /mobile/bindNotVerifyCode, /mobile/changePwd). isLogin is 1 once the account is a real one (WeChat or
 * phone login), mustLogin 1 when the app may not be used without that; WelcomeActivity opens the login
 * screen when mustLogin is 1 and isLogin is 0. jump 1 opens jumpurl as an error page, jump 2 shows the
 * notice with a countdown of countDown seconds.
 */
public class UserLoginResponse extends BaseResponseData implements Serializable {
    private String userid;
    /**
     * userid, token and usercode are returned unchanged; an absent token reads as null, not as an
     * empty string.
     */
    private String token;
    private String usercode;
    private String nickname;
    private String headimg;
    private String mobile;
    private String teachercode;
    /**
     * isLogin, mustLogin and the other int flags after them (showCopy, shareSolution, jump) read 0
     * when the answer omits them, which is the same as an explicit 0.
     */
    private int isLogin;
    private int mustLogin;
    private int showCopy;
    private String packageName;
    private int shareSolution;
    private String feedback_desc;
    /**
     * Starts at 1, not 0, so a bean whose answer omits this field reports 1. Getting 0 needs an
     * explicit 0 to be set.
     */
    private int bindMobileType = 1;
    /**
     * jump is read independently of the fields after it. A value can arrive with jumpurl or the
     * notice strings null, so each use needs its own null check.
     */
    private int jump;
    private String jumpurl;
    private String noticeTitle;
    private String noticeContent;
    private String noticeSecondTitle;
    /**
     * countDown is a long and reads 0 when absent.
     */
    private long countDown;
    /**
     * Nested beans; each may be null independently. For Java serialization of this object to
     * succeed, every non-null one, guideDownloadAppProp included, must itself be serializable.
     */
    private ShareGuideItem shareGuideItem;
    private GuideDownloadAppPropBean guideDownloadAppProp;
    private UserupTypeinfo userupTypeinfo;

    public String getUserid() {
        return userid;
    }

    public String getToken() {
        return token;
    }

    public String getUsercode() {
        return usercode;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getMobile() {
        return mobile;
    }

    public String getTeachercode() {
        return teachercode;
    }

    public int getIsLogin() {
        return isLogin;
    }

    public int getMustLogin() {
        return mustLogin;
    }

    public int getShowCopy() {
        return showCopy;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getShareSolution() {
        return shareSolution;
    }

    public String getFeedback_desc() {
        return feedback_desc;
    }

    public int getBindMobileType() {
        return bindMobileType;
    }

    public int getJump() {
        return jump;
    }

    public String getJumpurl() {
        return jumpurl;
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public String getNoticeSecondTitle() {
        return noticeSecondTitle;
    }

    public long getCountDown() {
        return countDown;
    }

    public ShareGuideItem getShareGuideItem() {
        return shareGuideItem;
    }

    public GuideDownloadAppPropBean getGuideDownloadAppProp() {
        return guideDownloadAppProp;
    }

    public UserupTypeinfo getUserupTypeinfo() {
        return userupTypeinfo;
    }

    /**
     * Each setter stores its argument unchanged, null included; there is exactly one setter for
     * each of the 23 fields.
     */
    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUsercode(String usercode) {
        this.usercode = usercode;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setTeachercode(String teachercode) {
        this.teachercode = teachercode;
    }

    public void setIsLogin(int isLogin) {
        this.isLogin = isLogin;
    }

    public void setMustLogin(int mustLogin) {
        this.mustLogin = mustLogin;
    }

    public void setShowCopy(int showCopy) {
        this.showCopy = showCopy;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setShareSolution(int shareSolution) {
        this.shareSolution = shareSolution;
    }

    public void setFeedback_desc(String feedback_desc) {
        this.feedback_desc = feedback_desc;
    }

    public void setBindMobileType(int bindMobileType) {
        this.bindMobileType = bindMobileType;
    }

    public void setJump(int jump) {
        this.jump = jump;
    }

    public void setJumpurl(String jumpurl) {
        this.jumpurl = jumpurl;
    }

    public void setNoticeTitle(String noticeTitle) {
        this.noticeTitle = noticeTitle;
    }

    public void setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
    }

    public void setNoticeSecondTitle(String noticeSecondTitle) {
        this.noticeSecondTitle = noticeSecondTitle;
    }

    public void setCountDown(long countDown) {
        this.countDown = countDown;
    }

    public void setShareGuideItem(ShareGuideItem shareGuideItem) {
        this.shareGuideItem = shareGuideItem;
    }

    public void setGuideDownloadAppProp(GuideDownloadAppPropBean guideDownloadAppProp) {
        this.guideDownloadAppProp = guideDownloadAppProp;
    }

    public void setUserupTypeinfo(UserupTypeinfo userupTypeinfo) {
        this.userupTypeinfo = userupTypeinfo;
    }

    /**
     * The article-list share guide overlay.
     */
    public static class ShareGuideItem implements Serializable {
        /**
         * isShowGuide is an int flag, 0 when absent; the two mask pictures and userCenterPop are
         * plain strings returned as stored.
         */
        private int isShowGuide;
        private String maskTopPic;
        private String maskBottomPic;
        private String userCenterPop;

        public int getIsShowGuide() {
            return isShowGuide;
        }

        public String getMaskTopPic() {
            return maskTopPic;
        }

        public String getMaskBottomPic() {
            return maskBottomPic;
        }

        public String getUserCenterPop() {
            return userCenterPop;
        }

        public void setIsShowGuide(int isShowGuide) {
            this.isShowGuide = isShowGuide;
        }

        public void setMaskTopPic(String maskTopPic) {
            this.maskTopPic = maskTopPic;
        }

        public void setMaskBottomPic(String maskBottomPic) {
            this.maskBottomPic = maskBottomPic;
        }

        public void setUserCenterPop(String userCenterPop) {
            this.userCenterPop = userCenterPop;
        }
    }

    /**
     * The type of the user's hot-city list.
     */
    public static class UserupTypeinfo implements Serializable {
        /**
         * typeid and typename are set separately, so either can be missing; typeid reads 0 when
         * absent.
         */
        private int typeid;
        private String typename;

        public int getTypeid() {
            return typeid;
        }

        public String getTypename() {
            return typename;
        }

        public void setTypeid(int typeid) {
            this.typeid = typeid;
        }

        public void setTypename(String typename) {
            this.typename = typename;
        }
    }
}
