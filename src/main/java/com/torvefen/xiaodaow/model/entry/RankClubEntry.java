/*
 * A club ranking row of counters, level and rank change; it is Serializable, so instances can be
 * written with Java serialization.
 */
package com.torvefen.xiaodaow.model.entry;

import java.io.Serializable;

public class RankClubEntry implements Entry, Serializable {

    public long id;
    public int category_id;
    public int type;
    public String name;
    public String logo;
    public String about;
    public int ranking;
    public int follow_count;
    public int like_count;
    public int my_like_count;
    public int status_count;
    public int sign_count;
    public int level;
    public int ranking_up;

}
