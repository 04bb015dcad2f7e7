/*
 * Holds the Mine page data as a plain bean. Flat string fields carry the profile, counters and
 * page links, and three nested beans carry banner items, the left and right activity cards, and
 * activity rows. Every field is a String, a list or a nested bean, so numbers arrive already
 * formatted and nothing here parses or checks them. Getters return stored references unchanged and
 * never substitute defaults, so absent fields read as null. ActiveBean is also the element type of
 * TaskUserPopResponse's list, so a change to it affects both answers.
 */
package com.selmeno.core.net.response;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of /personalCenter/info: the Mine page's profile, counters, banner, the two activity cards
 * and the activity rows. An empty userPhone, or one containing "绑定", shows the bind link.
 */
public class MineInfoResponse extends BaseResponseData implements Serializable {
    /**
     * Profile fields, copied as received with no trimming or checks. getUserPhone can return null
     * as well as an empty string, so any emptiness test on it must cover both.
     */
    private String userIcon;
    private String userCode;
    private String userPhone;
    private String teacherCode;
    private String changeTeacher;
    /**
     * Each value field from here on is followed by a field of the same name plus Des. The two are
     * set and read independently, so one can be present while the other is null.
     */
    private String todayReward;
    private String todayRewardDes;
    /**
     * balance and withdrawTotal are strings, so any arithmetic needs the caller to parse them.
     * Double.parseDouble, for example, throws NumberFormatException on non-numeric text such as a
     * currency sign.
     */
    private String balance;
    private String balanceDes;
    private String withdrawTotal;
    private String withdrawTotalDes;
    private String studentsAll;
    private String studentsAllDes;
    private String studentsCount;
    private String studentsCountDes;
    private String secondStudentsCount;
    private String secondStudentsCountDes;
    /**
     * Page addresses as raw strings; nothing here checks that they are well-formed or non-empty
     * before a caller opens them.
     */
    private String signPageUrl;
    private String withDrawPageUrl;
    private String withDrawHistoryPageUrl;
    private String studentsUrl;
    private String rewardPageUrl;
    /**
     * Banner entries; null when the answer has none. The getter hands back this same list, so
     * edits by a caller change this object.
     */
    private List<BannerBean> banner;
    /**
     * Both cards share the ActBean shape, and either may be null independently of the other.
     */
    private ActBean leftAct;
    private ActBean rightAct;
    /**
     * Activity rows; nothing in this class sorts, filters or limits them.
     */
    private List<ActiveBean> active;

    public String getUserIcon() {
        return userIcon;
    }

    public String getUserCode() {
        return userCode;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getTeacherCode() {
        return teacherCode;
    }

    public String getChangeTeacher() {
        return changeTeacher;
    }

    public String getTodayReward() {
        return todayReward;
    }

    public String getTodayRewardDes() {
        return todayRewardDes;
    }

    public String getBalance() {
        return balance;
    }

    public String getBalanceDes() {
        return balanceDes;
    }

    public String getWithdrawTotal() {
        return withdrawTotal;
    }

    public String getWithdrawTotalDes() {
        return withdrawTotalDes;
    }

    public String getStudentsAll() {
        return studentsAll;
    }

    public String getStudentsAllDes() {
        return studentsAllDes;
    }

    public String getStudentsCount() {
        return studentsCount;
    }

    public String getStudentsCountDes() {
        return studentsCountDes;
    }

    public String getSecondStudentsCount() {
        return secondStudentsCount;
    }

    public String getSecondStudentsCountDes() {
        return secondStudentsCountDes;
    }

    public String getSignPageUrl() {
        return signPageUrl;
    }

    public String getWithDrawPageUrl() {
        return withDrawPageUrl;
    }

    public String getWithDrawHistoryPageUrl() {
        return withDrawHistoryPageUrl;
    }

    public String getStudentsUrl() {
        return studentsUrl;
    }

    public String getRewardPageUrl() {
        return rewardPageUrl;
    }

    public List<BannerBean> getBanner() {
        return banner;
    }

    public ActBean getLeftAct() {
        return leftAct;
    }

    public ActBean getRightAct() {
        return rightAct;
    }

    /**
     * Returns the held list, possibly null, so callers that iterate it need a null check first.
     */
    public List<ActiveBean> getActive() {
        return active;
    }

    /**
     * Setters store the given value as is, null included, and lists are not copied. Each of the 26
     * fields has exactly one getter and one setter.
     */
    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public void setTeacherCode(String teacherCode) {
        this.teacherCode = teacherCode;
    }

    public void setChangeTeacher(String changeTeacher) {
        this.changeTeacher = changeTeacher;
    }

    public void setTodayReward(String todayReward) {
        this.todayReward = todayReward;
    }

    public void setTodayRewardDes(String todayRewardDes) {
        this.todayRewardDes = todayRewardDes;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setBalanceDes(String balanceDes) {
        this.balanceDes = balanceDes;
    }

    public void setWithdrawTotal(String withdrawTotal) {
        this.withdrawTotal = withdrawTotal;
    }

    public void setWithdrawTotalDes(String withdrawTotalDes) {
        this.withdrawTotalDes = withdrawTotalDes;
    }

    public void setStudentsAll(String studentsAll) {
        this.studentsAll = studentsAll;
    }

    public void setStudentsAllDes(String studentsAllDes) {
        this.studentsAllDes = studentsAllDes;
    }

    public void setStudentsCount(String studentsCount) {
        this.studentsCount = studentsCount;
    }

    public void setStudentsCountDes(String studentsCountDes) {
        this.studentsCountDes = studentsCountDes;
    }

    public void setSecondStudentsCount(String secondStudentsCount) {
        this.secondStudentsCount = secondStudentsCount;
    }

    public void setSecondStudentsCountDes(String secondStudentsCountDes) {
        this.secondStudentsCountDes = secondStudentsCountDes;
    }

    public void setSignPageUrl(String signPageUrl) {
        this.signPageUrl = signPageUrl;
    }

    public void setWithDrawPageUrl(String withDrawPageUrl) {
        this.withDrawPageUrl = withDrawPageUrl;
    }

    public void setWithDrawHistoryPageUrl(String withDrawHistoryPageUrl) {
        this.withDrawHistoryPageUrl = withDrawHistoryPageUrl;
    }

    public void setStudentsUrl(String studentsUrl) {
        this.studentsUrl = studentsUrl;
    }

    public void setRewardPageUrl(String rewardPageUrl) {
        this.rewardPageUrl = rewardPageUrl;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getBanner.
     */
    public void setBanner(List<BannerBean> banner) {
        this.banner = banner;
    }

    public void setLeftAct(ActBean leftAct) {
        this.leftAct = leftAct;
    }

    public void setRightAct(ActBean rightAct) {
        this.rightAct = rightAct;
    }

    public void setActive(List<ActiveBean> active) {
        this.active = active;
    }

    /**
     * A banner item; a click opens openurl in a web page.
     */
    public static class BannerBean implements Serializable {
        /**
         * The nested types implement Serializable because Java serialization of a MineInfoResponse
         * walks into every non-null field. A non-serializable banner, card or row would make it
         * throw NotSerializableException.
         */
        private String image;
        private String type;
        private String openurl;

        public String getImage() {
            return image;
        }

        public String getType() {
            return type;
        }

        public String getOpenurl() {
            return openurl;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setOpenurl(String openurl) {
            this.openurl = openurl;
        }
    }

    /**
     * An activity card; optType "invite" or "share" opens that tab.
     */
    public static class ActBean implements Serializable {
        /**
         * reward and unit are separate strings, so any joining of amount and unit for display
         * happens in the caller.
         */
        private String des;
        private String reward;
        private String type;
        private String unit;
        private String optType;

        public String getDes() {
            return des;
        }

        public String getReward() {
            return reward;
        }

        public String getType() {
            return type;
        }

        public String getUnit() {
            return unit;
        }

        public String getOptType() {
            return optType;
        }

        public void setDes(String des) {
            this.des = des;
        }

        public void setReward(String reward) {
            this.reward = reward;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public void setOptType(String optType) {
            this.optType = optType;
        }
    }

    /**
     * An activity row or start-up popup; openType "inWeb" opens url.
     */
    public static class ActiveBean implements Serializable {
        /**
         * Fields of one activity row or popup; any of the four may be null when the answer omits
         * it, since no defaults are set.
         */
        private String activeName;
        private String activeDes;
        private String openType;
        private String url;

        public String getActiveName() {
            return activeName;
        }

        public String getActiveDes() {
            return activeDes;
        }

        public String getOpenType() {
            return openType;
        }

        public String getUrl() {
            return url;
        }

        public void setActiveName(String activeName) {
            this.activeName = activeName;
        }

        public void setActiveDes(String activeDes) {
            this.activeDes = activeDes;
        }

        public void setOpenType(String openType) {
            this.openType = openType;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
