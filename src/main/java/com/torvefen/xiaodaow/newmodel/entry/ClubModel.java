/*
 * Gson target for a club or campus, with member previews, a score block, badges, habits, location
 * and owner objects, and many counters and flags. Fields with @SerializedName read the key named
 * there. Unannotated fields such as isSchool, isFirst, has_new and style are matched by their Java
 * names, and toString also writes them. The member, subscriber, badge and habit lists start empty,
 * so a missing key leaves an empty list rather than null. School, City, Owner, Member and
 * Member_obj implement Serializable alongside the class itself.
 */
package com.torvefen.xiaodaow.newmodel.entry;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.model.entry.Badge;
import com.torvefen.xiaodaow.model.entry.Entry;
import com.torvefen.xiaodaow.model.entry.TopicEntry;
import com.torvefen.xiaodaow.ui.fragment.club.adapter.ClubAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 职团Model
 */
public class ClubModel extends ResultResponse implements Entry, Serializable{

    /**
     * id : 6
     * name : street4
     * type_name : 趣味职团
     * about :
     * unread : 0
     * status_count : 3
     * school_obj : {"id":11447,"name":"信息工程大学--这里也是广场开发环境","pid":512,"cid":53}
     * city_obj : {"id":1274,"name":"莆田","upid":105}
     * owner_obj : {"id":11,"logo":"2323222323"}
     * member_list: [{"member_obj":{"logo":"111"}},{"member_obj":{"logo":"222"}}]
     * role: 2
     *  0-非 1成员 2 管理员
     *  sub_type: 2,管理员，校园经理
     *  status_count : 1
     *  addtime", 45546
     * 对外公开手机号
     * 0-不公开 1-公开
     *   member_count : 1
     *  member_score_info":
     * {
    "level":6,
    "score":650,
    "min":600,
    "max":700

    "habit": {
    "id": 321,
    "title": "健身1"
    }
     * }
     */

    /**
     * id
     */
    @SerializedName("id")
    public long id;
    /**
     * 名称
     */
    @SerializedName("name")
    public String name;
    /**
     * 类型标题
     */
    @SerializedName("type_name")
    public String type_name;
    /**
     * 关于
     */
    @SerializedName("about")
    public String about;
    /**
     * 标识　等于 1244便是广场
     */
    @SerializedName("flag")
    public int flag;
    /**
     * 0-微信圈限制显示　1-不限制
     */
    @SerializedName("type")
    public int type;
    /**
     * 等于0是职团，1是校园
     */
    @SerializedName("category_id")
    public int category_id;
    @SerializedName("category_name")
    public String category_name;
    /**
     * sub_type为2时是校园经理 3-主持人，校园管理
     */
    @SerializedName("sub_type")
    public int sub_type;
    /**
     * logo
     */
    @SerializedName("logo")
    public String logo;
    /**
     * 动态数量
     */
    @SerializedName("status_count")
    public int status_count;
    /**
     * 个人在组织身份
     */
    @SerializedName("role")
    public int role;
    /**
     * 成员数量
     */
    @SerializedName("member_count")
    public long member_count;
    /**
     * 成员列表
     * 微信圈或者校园
     */
    @SerializedName("member_list")
    public List<Member> member_list = new ArrayList<>();
    /**
     * 等级
     */
    @SerializedName("level")
    public int level;

    /**
     * 成员上限
     */
    @SerializedName("member_limit")
    public long member_limit;

    /**
     * 完成度
     */
    @SerializedName("member_score_info")
    public ClubSign.ScoreInfo score_info = new ClubSign.ScoreInfo();


    /**
     * 被让人的个数
     */
    @SerializedName("subscribe_total")
    public long follow_count;

    /**
     * 点赞个数
     */
    @SerializedName("like_count")
    public int like_count;

    /**
     *  获取成员列表
     */
    @SerializedName("subscribe_list")
    public List<Member> subscribe_list = new ArrayList<>();

    /**
     * 勋章列表
     */
    @SerializedName("badge_list")
    public List<Badge> badge_list = new ArrayList<>();

    /**
     * 自己是否已经让第一
     * 1已让，0还没让
     */
    @SerializedName("is_subscribe")
    public int is_subscribe;

    /**
     * 习惯
     */
    @SerializedName("habit")
    public List<Habit> habit = new ArrayList<>();
    /**
     * school and city hold bare ids, while school_obj and city_obj below hold the decoded objects;
     * each pair is read from its own JSON key.
     */
    @SerializedName("school")
    public long school;

    @SerializedName("city")
    public long city;
    @SerializedName("group_role")
    public int group_role;

    /**
     * Has no annotation, so Gson reads it from a JSON key spelled isSchool, and toString writes it
     * under that name.
     */
    public boolean isSchool;
    /**
     * These three objects are preset, so an absent school_obj, city_obj or owner_obj key leaves an
     * empty instance with zero ids and null names rather than null.
     */
    @SerializedName("school_obj")
    public School school_obj = new School();
    @SerializedName("city_obj")
    public City city_obj = new City();
    @SerializedName("owner_obj")
    public Owner owner_obj = new Owner();
    @SerializedName("bgimg")
    public String bgimg;

    /**
     * 微信圈接收状态
     * 0-拒绝接受
     * 2-允许接受
     */
    @SerializedName("recruiting")
    public int recruiting;
    @SerializedName("group_sms")
    public int group_sms;


    /**
     * 是否工作人员
     */
    @SerializedName("authentication")
    public int authentication;

    /**
     * member_sign and member_sign_count use the same JSON keys as the fields in ClubSign, so a
     * club payload and a sign-in result name these values alike.
     */
    @SerializedName("member_sign")
    public int member_sign;

    @SerializedName("member_sign_count")
    public int member_sign_count;
    @SerializedName("sign_count")
    public int sign_count;

    @SerializedName("publish_url")
    public String publish_url;


    @SerializedName("ranking")
    public int ranking;

    @SerializedName("activity_count")
    public int activity_count;

    @SerializedName("level_url")
    public String level_url;
    /**
     * The annotation binds to share_url below despite the blank line; moving another declaration
     * between them would move the mapping.
     */
    @SerializedName("share_url")

    public String share_url;
    @SerializedName("my_like_count")
    public int my_like_count;
    /**
     * 消息屏蔽
     */
    @SerializedName("msg_shield")
    public int msg_shield;

    /**
     * Unlike the other lists this one has no initial value, so it is null whenever the topic key
     * is missing.
     */
    @SerializedName("topic")
    public List<TopicEntry> topicList;

    @SerializedName("member_level_url")
    public String member_level_url;

    @SerializedName("email")
    public String email;
    @SerializedName("phone")
    public String phone;
    @SerializedName("addtime")
    public long addtime;
    @SerializedName("username")
    public String username;
    @SerializedName("campus_id")
    public long campus_id;
    @SerializedName("review")
    public int review;
    @SerializedName("owner")
    public long owner;
    /**
     * isFirst and has_new carry no annotation and are read from JSON keys with exactly these
     * names.
     */
    public boolean isFirst;
    public int has_new;
    @SerializedName("badge_url")
    public String badge_url;

    /**
     * 未读评论
     */
    @SerializedName("unread")
    public int unread;

    @SerializedName("publicly_phone")
    public int publicly_phone;
    @SerializedName("province")
    public int province;
    /**
     * 0未接受 1已接受
     */
    @SerializedName("is_follow")
    public int is_follow;

    /**
     * School, City and Owner match the nested school_obj, city_obj and owner_obj samples in the
     * class comment, such as {"id":1274,"name":"莆田","upid":105} for City.
     */
    public static class School implements Serializable {

        /**
         * id : 11505
         * name :
         * pid :
         * cid :
         */

        @SerializedName("id")
        public long id;
        @SerializedName("name")
        public String name;
        @SerializedName("pid")
        public long pid;
        @SerializedName("cid")
        public long cid;

    }

    public static class City implements Serializable {

        /**
         * id : 1274
         * name : 莆田
         * upid : 105
         */

        @SerializedName("id")
        public long id;
        @SerializedName("name")
        public String name;
        @SerializedName("upid")
        public long upid;
    }

    public static class Owner implements Serializable {

        /**
         * id : 11
         * logo : 2323222323
         */

        @SerializedName("id")
        public long id;
        @SerializedName("logo")
        public String logo;
    }

    /**
     * Holds only the logo, which is the single field each sample member_obj carries.
     */
    public static class Member_obj implements Serializable {

        /**
         * logo : 111
         */

        @SerializedName("logo")
        public String logo;

    }

    /**
     * The Member-to-Member_obj nesting matches member_list JSON shaped like
     * [{"member_obj":{"logo":"111"}}], so each entry's logo is read as member.member_obj.logo.
     */
    public static class Member implements Serializable {

        /**
         * Preset, so an entry without member_obj still has a Member_obj whose logo is null.
         */
        @SerializedName("member_obj")
        public Member_obj member_obj = new Member_obj();

    }

    /**
     * A subscriber as shown in the subscriber strip.
     */
    public static class Subcriber {

        public String logo;
    }

    /**
     * 职团样式
     */
    public ClubAdapter.ClubType style;

    /**
     * Builds a new Gson on each call and serialises every non-transient field, including the
     * nested lists and objects and the style value, so the output grows with the club data.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

}
