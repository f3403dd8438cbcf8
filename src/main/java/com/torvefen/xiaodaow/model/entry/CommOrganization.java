package com.torvefen.xiaodaow.model.entry;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/*{
"id": "1",
        "logo": "1",
        "name": "1",
        "about": "1",
        "show_recommand": "1",
        "category_id": "1",
        "type": "1",
        "owner": "1",
        "username": "1",
        "addtime": "1",
        "read": "1",
        "follow": "1",
        "premium": "1",
        "nature": "1",
        "channels": "1",
        "is_delete": "1",
        "is_hide": 0,
        "authentication": 0,
        "school": 15,
        "city": 788,
        "province": 2,
        "is_follow": 3,
        "activity_count": "0",
        "level": 6,
        "badge_list": [
        {
        "id": "2",
        "name": "标兵",
        "logo": "1.jpg"
        },
        {
        "id": "3",
        "name": "明星",
        "logo": "2.jpg"
        },
        {
        "id": "4",
        "name": "精英",
        "logo": "3.jpg"
        }
        ],
        "sub_type_lock": 0,
        "is_subscribe": 1,
        "sub_type": 0,
        "category_name": "唱歌跳舞",
        "type_name": "官方专栏",
        "role": 4
        }*/
public class CommOrganization {

    /**
     * The sample above sends most numbers as quoted strings, and they must still parse as numbers
     * to fill these int and long fields.
     */
    public long id;
    public int type;
    public int sub_type;
    public int sub_type_lock;
    public String category_name;
    public String type_name;
    public String logo;
    public String name;
    public String about;
    public String username;
    public int category_id;
    /**
     * member_level, phone and email are not in the sample, so a response without them leaves 0 or
     * null here.
     */
    @SerializedName("member_level")
    public int member_level;
    public int authentication;
    public int school;
    public int city;
    public int province;
    public int role;
    public int is_follow;
    public int is_subscribe;
    public long addtime;
    public String phone;
    public String email;
    public int activity_count;
    public int owner;
    /**
     * Sample keys with no field here, such as read or follow, are dropped on parsing.
     */
    @SerializedName("badge_list")
    public List<Badge> badge_list;
    @SerializedName("level")
    public int level;

}
