/*
 * Carries the full state of one habit page as parsed from JSON, on top of the result fields
 * inherited from ResultResponse. The top-level fields describe the habit and the member's standing
 * in it. The nested ActivityInfo and SignInfo classes group the promoted activity and today's
 * check-in. Among the private fields, only is_follow and is_sign have setters; the public fields
 * can be written directly by any caller.
 */
package com.torvefen.xiaodaow.newmodel.entry;

import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.model.domain.ResultResponse;

/**
 * A habit's page: the habit, the member's state in it (following, checked in today, recorded),
 * today's check-in, the weekly target, red envelopes, its topic and a notice or activity.
 */
public class HabitDetail extends ResultResponse {

    @SerializedName("id")
    private long id;

    @SerializedName("title")
    private String title;

    @SerializedName("logo")
    private String logo;

    @SerializedName("bgimg")
    private String bgimg;

    @SerializedName("follow_count")
    private int follow_count;

    /**
     * The following flag can be changed through setIs_follow, but follow_count is not adjusted
     * when it changes.
     */
    @SerializedName("is_follow")
    private int is_follow;

    /**
     * The checked-in-today flag can be changed through setIs_sign, which leaves sign_days and
     * sign_info as parsed.
     */
    @SerializedName("is_sign")
    private int is_sign;

    @SerializedName("is_record")
    private int is_record;

    @SerializedName("sign_days")
    private int sign_days;

    @SerializedName("notice")
    private String notice;

    @SerializedName("campus_id")
    private long campus_id;

    @SerializedName("has_red_envelope")
    private int has_red_envelope;

    @SerializedName("receive_red_envelope")
    private int receive_red_envelope;

    @SerializedName("red_envelope_days")
    private int red_envelope_days;

    /**
     * Uses the same TargetModel type as ClubHabit's target.
     */
    @SerializedName("target")
    private TargetModel target;

    @SerializedName("activity_info")
    private ActivityInfo activity_info;

    /**
     * sign_info also has a getter, but topic, max_consecutive_days and the share and summary
     * fields are reached only as public fields.
     */
    @SerializedName("sign_info")
    public SignInfo sign_info;

    @SerializedName("topic")
    public HabitTopicModel topic;

    @SerializedName("max_consecutive_days")
    public int max_consecutive_days;

    @SerializedName("share_title")
    public String share_title;

    @SerializedName("share_url")
    public String share_url;

    @SerializedName("summary")
    public String summary;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getLogo() {
        return logo;
    }

    public String getBgimg() {
        return bgimg;
    }

    public int getFollow_count() {
        return follow_count;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public int getIs_sign() {
        return is_sign;
    }

    public void setIs_sign(int is_sign) {
        this.is_sign = is_sign;
    }

    public int getIs_record() {
        return is_record;
    }

    public int getSign_days() {
        return sign_days;
    }

    public String getNotice() {
        return notice;
    }

    public long getCampus_id() {
        return campus_id;
    }

    public int getHas_red_envelope() {
        return has_red_envelope;
    }

    public int getReceive_red_envelope() {
        return receive_red_envelope;
    }

    public int getRed_envelope_days() {
        return red_envelope_days;
    }

    public TargetModel getTarget() {
        return target;
    }

    public ActivityInfo getActivity_info() {
        return activity_info;
    }

    public SignInfo getSign_info() {
        return sign_info;
    }

    /**
     * The activity the habit promotes.
     */
    public static class ActivityInfo {

        @SerializedName("title")
        private String title;

        @SerializedName("thumb")
        private String thumb;

        @SerializedName("summary")
        private String summary;

        @SerializedName("url")
        private String url;

        public String getTitle() {
            return title;
        }

        public String getThumb() {
            return thumb;
        }

        public String getSummary() {
            return summary;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * Today's check-in: its time (server seconds), the member's rank among today's check-ins and
     * the line shown over the check-in button with the page it opens.
     */
    public static class SignInfo {

        /**
         * Kept in seconds. Multiply by 1000 before passing it to millisecond-based Java date APIs;
         * for example, 1500000000 becomes 1500000000000.
         */
        @SerializedName("sign_time")
        private long sign_time;

        /**
         * ranking_percent and count arrive as text, so any numeric use needs parsing and must cope
         * with null or non-numeric values.
         */
        @SerializedName("ranking_percent")
        private String ranking_percent;

        @SerializedName("count")
        private String count;

        @SerializedName("title")
        private String title;

        @SerializedName("url")
        private String url;

        public long getSign_time() {
            return sign_time;
        }

        public String getRanking_percent() {
            return ranking_percent;
        }

        public String getCount() {
            return count;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }
}
