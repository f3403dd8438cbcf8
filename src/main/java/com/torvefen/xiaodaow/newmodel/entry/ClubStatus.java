/*
 * Gson target for one status post, with its author, topic, organization, habit, target, like list
 * and topic list. Most nested objects and lists start preset, so a missing key leaves an empty
 * value rather than null. The field status has no annotation and is read from the key of the same
 * name. getCacheStatus builds a status on the device from the signed-in user's profile in
 * AccountManager, with no server data involved.
 */
package com.torvefen.xiaodaow.newmodel.entry;

import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.helper.dao.School;
import com.torvefen.xiaodaow.model.domain.Response;
import com.torvefen.xiaodaow.model.domain.UserInfoResponse;
import com.torvefen.xiaodaow.model.entry.Entry;
import com.torvefen.xiaodaow.model.entry.TopicEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * 职团动态
 */
public class ClubStatus extends MultiItemEntity implements Entry, Response {

    /**
     * TEXT, IMG and HABIT take the values 0, 1 and 2; 0x1 << 1 evaluates to 2.
     */
    public static final int TEXT = 0;
    public static final int IMG = 0x1;
    public static final int HABIT = 0x1 << 1;


    /**
     * id : 298
     * oid : 10          // 群组id
     * mid : 9
     * type : 0
     * title :
     * summary : 关于活动，改成甩屎记小程序
     * content : 关于活动，改成甩屎记小程序应用于党建，活动打卡是否一直在线
     * addtime : 1464934367
     * status_count : 1
     * comment_count : 4       // 评论数量
     * like : 0       // 0-未赞 1-已赞
     * like_count : 42     // 点赞数量
     * topic_id : 7
     * topic : {"id":7,"name":"新话题","addtime":1464769770}
     * <p>
     * 新加字段
     * status : 1  //0,手动屏蔽 1=正常 2=推荐
     * object_id : 452         // 对象id
     * habit : {"id":1,"title":"习惯测试1"}
     * habit_days : 111        // 习惯天数
     */

    /**
     * id
     */
    @SerializedName("id")
    public long id;

    /**
     * 群组id
     */
    @SerializedName("oid")
    public long oid;
    @SerializedName("mid")
    public long mid;
    @SerializedName("type")
    public int type;
    @SerializedName("title")
    public String title;
    @SerializedName("summary")
    public String summary;
    @SerializedName("addtime")
    public long addtime;
    @SerializedName("content")
    public String content;
    @SerializedName("url")
    public String url;
    /**
     * Preset to an empty list, so a post without album yields zero images rather than null.
     */
    @SerializedName("album")
    public List<String> album = new ArrayList<>();

    @SerializedName("status_count")
    public int status_count;

    @SerializedName("comment_count")
    public long comment_count;
    /**
     * 当前人点赞数量
     */
    @SerializedName("like")
    public long like;

    @SerializedName("like_count")
    public long like_count;

    @SerializedName("member")
    public Member member = new Member();

    @SerializedName("topic_id")
    public long topic_id;      //0就是没有topic

    @SerializedName("topic")
    public TopicEntry topic = new TopicEntry();
    @SerializedName("organization")
    public Organization organization = new Organization();

    /**
     * The JSON key member_level is read into a field named level, as in ClubReplyModel.
     */
    @SerializedName("member_level")
    public int level;
    @SerializedName("role")
    public int role;
    /**
     * Both this annotation and the one for share_thumb bind to the field after the blank line.
     */
    @SerializedName("share_url")

    public String share_url;
    @SerializedName("share_thumb")

    public String share_thumb;

    /**
     * 状态 0,手动屏蔽 1=正常 2=推荐
     */
    public int status;
    /**
     * 对象id
     */
    @SerializedName("object_id")
    public long object_id;

    /**
     * 习惯
     */
    @SerializedName("habit")
    public Habit habit = new Habit();

    /**
     *   - 0-不置顶  > 1-置顶
     */
    @SerializedName("top_sort")
    public int top_sort;

    /**
     * 习惯天数
     */
    @SerializedName("habit_days")
    public int habit_days;

    /**
     * Like entries are the slim Members type, holding only an id and a logo.
     */
    @SerializedName("like_list")
    public List<Members> mLikeList = new ArrayList<>();
    @SerializedName("topic_list")
    public List<TopicModel> topic_list = new ArrayList<>();

    @SerializedName("target")
    public Target target = new Target();

    @SerializedName("article_url")
    public String article_url;
    @SerializedName("is_hot")
    public int is_hot;

    @SerializedName("campus_top_sort")
    public int campus_top_sort;

    public static class Organization {

        public String name;

    }

    /**
     * Also used by ClubReplyModel for authors and addressees; its school is the helper.dao School
     * type, not ClubModel.School.
     */
    public static class Member {

        @SerializedName("id")
        public long id;
        @SerializedName("logo")
        public String logo;
        @SerializedName("nickname")
        public String nickname;

        // 身份  0-在读学生 1-在浏览器美容院 2-水水水水水水水水水水水水水水水水水我是职场老鸟 3-是个手机店老板 4-我是大忙人
        @SerializedName("identity")
        public int identity;

        @SerializedName("job")
        public String job;

        // 公司
        @SerializedName("company")
        public String company;

        // 专业
        @SerializedName("major")
        public String major;

        @SerializedName("role")
        public int role;

        @SerializedName("school")
        public School school;



    }

    /**
     * Its only constructor takes an id and a logo, for building like entries in code.
     */
    public static class Members {

        @SerializedName("id")
        public long id;
        @SerializedName("logo")
        public String logo;

        public Members(long id, String logo) {
            this.id = id;
            this.logo = logo;
        }

    }

    /**
     * target is preset, so when the key is missing, title is null and both ids are 0.
     */
    public static class Target {

        /**
         * title : 坚持健身
         * id : 11
         * habit_id : 4
         */

        @SerializedName("title")
        public String title;
        @SerializedName("id")
        public int id;
        @SerializedName("habit_id")
        public long habit_id;

    }



    /**
     * The oid argument goes into the habit's id and content into the habit's title, so the
     * status's own oid and content fields stay 0 and null. Fields not set here keep their initial
     * values: preset nested objects and lists, and zero counts. The id is -1 rather than the
     * default 0.
     */
    public static ClubStatus getCacheStatus(int oid, String content, int habit_days){
        ClubStatus status = new ClubStatus();
        status.id = -1;
        // Set in seconds since the epoch, matching the server's addtime.
        status.addtime = System.currentTimeMillis() / 1000;

        // Each member field below is copied from this one profile object.
        UserInfoResponse user = AccountManager.getInstance().getUserInfo();
        status.member = new Member();
        status.member.id = user.getId();
        status.member.logo = user.getLogo();
        status.member.nickname = user.getNickname();
        status.member.identity = user.getIdentity();
        status.member.school = user.getSchoolObject();
        status.member.company = user.getCompany();
        status.member.job = user.getJob();
        status.member.major = user.getMajor();
        // role is set to -1 rather than copied from the profile.
        status.member.role = -1;
        status.habit_days = habit_days;
        // status.habit is the Habit created by the field initializer, so setId and setTitle need
        // no null check here.
        status.habit.setId(oid);
        status.habit.setTitle(content);


        return status;
    }

}
