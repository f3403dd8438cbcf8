/*
 * Describes one activity as parsed from JSON, with raw time fields plus getters that convert them
 * through TimerUtils.php2Java, and a static helper that reads the enroll flag.
 */
package com.torvefen.xiaodaow.model.domain;

import com.google.gson.annotations.SerializedName;
import com.torvefen.library.utils.TimerUtils;
import com.torvefen.xiaodaow.helper.dao.Province;
import com.torvefen.xiaodaow.model.entry.OrganizeEntry;
import com.torvefen.xiaodaow.model.entry.SchoolEntryNew;

public class CommActDetailResponse extends BaseResponse {

    /**
     * Named integer state codes; the set is sparse, with no constant for -2.
     */
    public static final int STATE_REFUSE = -1;
    public static final int STATE_OK = 1;
    public static final int STATE_DEL = -3;
    public static final int STATE_DEFAULT = 0;


    /**
     * Fields without an annotation are matched to JSON keys by their own names under Gson's
     * default naming.
     */
    public long id;
    public String title;
    public String thumb;
    public double latitude;
    public String address;
    public double longitude;
    public int enroll;
    /**
     * begin, end and close hold the values as received; read them through the getters below for
     * the converted form.
     */
    public long begin;
    public long end;
    public long close;
    public int limits;
    public int cycle;
    public String price;
    public String payurl;
    public String reward;
    public String content;
    public String summary;
    @SerializedName("school")
    public SchoolEntryNew school;
    public OrganizeEntry organize;
    public Province province;
    public String web_url;
    public int join_count;
    public int is_sign;
    public int is_follow;
    public int role;
    public int wished;
    public int pay;
    public String content_url;
    public int wisher_count;
    public int paytype;
    public int is_close;
    public int status;
    @SerializedName("operator")
    public Operator operator;
    public int visible_group;
    @SerializedName("relation_info")
    public InteractResponse.Relation relation_info;
    public int is_examine;




    public long getBegin() {
        return TimerUtils.php2Java(begin);
    }
    public long getClose() {
        return TimerUtils.php2Java(close);
    }
    public long getEnd() {
        return TimerUtils.php2Java(end);
    }

    /**
     * Tests enroll == 1, not is_sign, and returns false for a null response instead of throwing.
     */
    public static boolean isSign(CommActDetailResponse detailsResponse) {
        return detailsResponse != null ? detailsResponse.enroll == 1 : false;
    }

}
