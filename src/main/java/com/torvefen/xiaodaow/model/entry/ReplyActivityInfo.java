package com.torvefen.xiaodaow.model.entry;

import com.google.gson.annotations.SerializedName;

/**
 * ACTION_STATUS_NORMAL = 1;     //正常
 * ACTION_STATUS_OLD = 2;        //老的（被处理）
 * ACTION_STATUS_DELETE = 3;     //一必定已经删除
 * ACTION_STATUS_OVERTIME = 4;   //过期
 * ACTION_STATUS_INVITED = 5;    //已经边邀请
 */
@Deprecated
public class ReplyActivityInfo implements Entry {
    public String id;//id
    public String comment_id;//评论id
    public String reply_content;//回复内容
    /**
     * Kept as a string, so compare against "1" to "5".
     */
    public String status;//回复状态积1、正常；2、老的（被处理）；3、一必定已经删除；4、过期；5、已经边邀请
    /**
     * The type codes listed below also arrive as strings, like status.
     */
    public String type;//回复类型：ACTION_TYPE_ADMIN_PASS = 1;            管理员审核通过
    //ACTION_TYPE_ADMIN_NOT_PASS = 2;        // 管理员审核，不通过
    //ACTION_TYPE_ADMIN_APPLY = 3;           // 申请通知
    //ACTION_TYPE_ADMIN_DELETE = 4;          // 管理员删除活动
    //ACTION_TYPE_ADMIN_MODIFY = 5;          // 管理员修改活动
    //ACTION_TYPE_COMMENT_REPLY = 6;           // 评论回复通知
    //ACTION_TYPE_COMMENT_LIKE = 7;           // 评论喜欢通知
    //ACTION_TYPE_ENTER = 8;                 // 用户报名
    public String object_id;//对应的操作对话ID
    public String to_mid;//被回复者的id或被赞者的
    public String mid;
    /**
     * A long here, while SimpleComment keeps its addtime as a string.
     */
    public long addtime;//添加时间
    public String content;//原评论数据
    public SimpleComment comment_info;//被回复的评论
    public SimpleMember to_member;//被回复者信息
    @SerializedName("action")
    public String action;//操作标识:accept--同意invite邀请
    @SerializedName("activity")
    public SimpleActivity activity;

    public class SimpleMember {
        public long id;
        public String logo;
        public String username;
        public String nickname;
        public String sex;
        public String phone;
        public String name;
        public long identity;//0未认证;1职业未修改;2教师;3学生

        public String province;
        public String city;
        public String province_name;
        public String city_name;
        public String company;
        public String job;
        public String school;
        public String resume_url;
        public String school_name;
    }

    public class SimpleActivity {

        /**
         * Holds the activity id. begin and end below are strings, not numbers.
         */
        public String id;//activity_id
        public String organize_id;
        public String title;
        public String thumb;//活动图片
        public String url;
        public String begin;
        public String end;
        public String close;//结束说明
        public int is_close;//1是结束，2 是不存在
    }

    /**
     * Package-private, unlike its sibling classes, so it is only reachable from this package.
     */
    class SimpleComment {
        public String id;//评论ID
        public String type;//对应类型：1、话题；2、资讯；3、活动
        public String object_id;//对应主体ID
        public String mid;
        public String content;
        /**
         * Stored as text, so compare "0" and "1" rather than numbers.
         */
        public String status;//状态：0-正常，1-删除
        public String addtime;
        public String like_num;//喜欢数量
        public String comment_num;//回复数量
        public String operator_id;//操作员ID
    }

}
