/*
 * Holds a topic's texts, background images, ids, power flag and share details. share starts as an
 * empty Share, so reading share.title gives null instead of throwing.
 */
package com.torvefen.xiaodaow.newmodel.entry;

import com.torvefen.xiaodaow.model.domain.Response;

public class TopicModel implements Response {

    public String url;

    public String title;
    public String content;
    public Share share = new Share();

    public String bg_url;
    public String bgimg;

    public int id;
    public int habit_id;
    public long campus_id;

    public int power;//1发起话题 0不能

    public class Share {
        public String share_url;
        public String share_img;
        public String title;
        public String content;
    }
}
