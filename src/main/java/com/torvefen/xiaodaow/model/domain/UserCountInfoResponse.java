/*
 * Holds a user's counters and related links parsed from a JSON response by Gson, whose
 * SerializedName keys fix the JSON names. The nested CountEntity groups the three social counts.
 * Gold, money and the resume, exchange and introduction links sit on the outer object, and money
 * is also offered as display text through getMoneyString.
 */
package com.torvefen.xiaodaow.model.domain;

import com.google.gson.annotations.SerializedName;

public class UserCountInfoResponse extends BaseResponse{

    /**
     * Nested object with the social counts; Gson leaves it null when the response has no count
     * key, so callers must check it before reading its getters.
     */
    @SerializedName("count")
    private CountEntity count;

    @SerializedName("resume_url")
    private String resumeUrl;

    public String getResumeUrl() {
        return resumeUrl;
    }

    public void setResumeUrl(String resumeUrl) {
        this.resumeUrl = resumeUrl;
    }

    /**
     * Its fields carry no SerializedName, so Gson matches them by their own names, such as
     * friends_count; a missing key leaves that count at 0.
     */
    public static class CountEntity {
        /**
         * 好友数
         */
        private int friends_count;
        /**
         * 关注的用户数
         */
        private int follow_count;
        /**
         * 关注我的用户数
         */
        private int followers_count;

        /**
         * 好友数
         */
        public int getFriends_count() {
            return friends_count;
        }

        public void setFriends_count(int friends_count) {
            this.friends_count = friends_count;
        }

        /**
         * 关注的用户数
         */
        public int getFollow_count() {
            return follow_count;
        }

        public void setFollow_count(int follow_count) {
            this.follow_count = follow_count;
        }

        /**
         * 关注我的用户数
         */
        public int getFollowers_count() {
            return followers_count;
        }

        public void setFollowers_count(int followers_count) {
            this.followers_count = followers_count;
        }
    }

    /**
     * 梓巫币数量
     */
    @SerializedName("gold")
    private int gold;

    /**
     * Read through getMoney or getMoneyString; no setter is declared for it here.
     */
    @SerializedName("money")
    private double money;

    public CountEntity getCount() {
        return count;
    }

    public void setCount(CountEntity count) {
        this.count = count;
    }

    public int getGold() {
        return gold;
    }

    public double getMoney() {
        return money;
    }

    /**
     * Returns "0" for a zero balance instead of the "0.0" that String.valueOf would give. Any
     * other value goes through String.valueOf, so 12.5 becomes "12.5" and 3.0 stays "3.0".
     */
    public String getMoneyString() {
        return money == 0 ? "0" : String.valueOf(money);
    }

    public void setGold(int gold) {
        this.gold = gold;
    }


    /**
     * These link fields keep the underscore JSON names in their getters and setters, unlike
     * resumeUrl.
     */
    @SerializedName("exchange_url")
    private String exchange_url;

    @SerializedName("introduction_url")
    private String introduction_url;

    public String getExchange_url() {
        return exchange_url;
    }

    public void setExchange_url(String exchange_url) {
        this.exchange_url = exchange_url;
    }

    public String getIntroduction_url() {
        return introduction_url;
    }

    public void setIntroduction_url(String introduction_url) {
        this.introduction_url = introduction_url;
    }

}
