/*
 * Vote activity details read from JSON; Gson maps most fields by their own names, and operator is
 * named explicitly.
 */
package com.torvefen.xiaodaow.model.domain;

import com.google.gson.annotations.SerializedName;
import com.torvefen.library.utils.TimerUtils;
import com.torvefen.xiaodaow.helper.dao.City;
import com.torvefen.xiaodaow.helper.dao.Province;
import com.torvefen.xiaodaow.model.entry.OrganizeEntry;
import com.torvefen.xiaodaow.model.entry.SchoolEntryNew;

public class VoteActDetailResponse extends BaseVoteActResponse{

    public long id;
    public String title;
    public String summary;
    public City city;
    public Province province;
    public SchoolEntryNew school;
    public OrganizeEntry organize;
    public int visible_group;
    public String thumb;
    public String content;
    public long close;
    public int status;
    public int role;
    public int is_follow;
    public String web_url;

    @SerializedName("operator")
    public Operator operator;

    /**
     * Returns close after passing it through TimerUtils.php2Java. The public field keeps the value
     * exactly as parsed, so read this getter when the converted value is wanted.
     */
    public long getClose() {
        return TimerUtils.php2Java(close);
    }
}
