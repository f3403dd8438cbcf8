/*
 * Carries a club's SMS usage figures and contacts, each field read from the JSON key named in its
 * annotation.
 */
package com.torvefen.xiaodaow.model.domain;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClubSMSCountResponse extends BaseResponse {
    @SerializedName("level")
    public int level;
    @SerializedName("usage")
    public int usage;
    @SerializedName("sms_limit")
    public int sms_limit;
    @SerializedName("next_level")
    public int next_level;
    @SerializedName("next_sms_limit")
    public int next_sms_limit;
    @SerializedName("readme_url")
    public String readme_url;
    /**
     * Reuses the phonebook entry type, so these contacts carry isSelect and isLately too.
     */
    @SerializedName("contacts")
    public List<ClubPhonebookResponse.ClubPhonebook> contacts;
}
