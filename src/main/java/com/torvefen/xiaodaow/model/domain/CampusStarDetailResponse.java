/*
 * Detail of a campus star: a headline, image URLs, a description and like and comment counts, plus
 * a summary of the organizing group.
 */
package com.torvefen.xiaodaow.model.domain;

import com.torvefen.xiaodaow.model.entry.Badge;

import java.util.List;

public class CampusStarDetailResponse extends BaseResponse {

    public long  id;                    //明星
    public String describe;           //一句话宣言
    public String url;//明星大图
    public String content;//描述
    public String level_url;
    public String organize_url;

    public String content_url;

    public Organize organize;
    public int my_like_count;//点赞的次数
    public int comment_count;//评论次数

    /**
     * A static nested class, so Gson can build it without an enclosing instance. It carries the
     * group's identity, counts, level and badge list.
     */
    public static class Organize {

        public long   id;
        public String logo;
        public String name;

        public int member_count;
        public int level;
        public int status_count;
        public List<Badge> badge;
        public int like_count;

    }

}
