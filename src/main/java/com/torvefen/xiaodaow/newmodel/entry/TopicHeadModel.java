package com.torvefen.xiaodaow.newmodel.entry;

import com.torvefen.xiaodaow.ui.fragment.club.ClubUserType;

import java.io.Serializable;

public class TopicHeadModel implements Serializable{
//    mTid topic id
//    mCount 总数
//    mClubName 名字
//    mOid topic属于哪个社团
//    role  权限
    public long mTid;
    public int mCount;
    public String mClubName="";
    public long mOid;
    /**
     * role defaults to the visitor type until set; mClubName defaults to empty, not null.
     */
    public int role = ClubUserType.VISITOR.type;
}
