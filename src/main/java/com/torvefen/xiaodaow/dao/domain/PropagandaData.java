/*
 * Promotional item read from JSON; only source is renamed, from the picture key.
 */
package com.torvefen.xiaodaow.dao.domain;

import com.google.gson.annotations.SerializedName;

public class PropagandaData extends InstanceResponse {
    @SerializedName("picture") public String source;
    public long begin;
    public long end;
    public String url;
    public String id;
}
