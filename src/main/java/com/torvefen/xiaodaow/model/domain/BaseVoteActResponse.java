package com.torvefen.xiaodaow.model.domain;

import java.io.Serializable;

/**
 * Vote summary made of a close flag and two participant counts.
 */
public class BaseVoteActResponse extends  BaseResponse implements Serializable{
    public int is_close; //是否关闭， 1=>关闭
    public long count_vote; //总参与人数'
    public long user_vote; //用户参与人数

    /**
     * Needs a non-null response. It copies only is_close, count_vote and user_vote, leaving code,
     * msg and error at their defaults.
     */
    public static BaseVoteActResponse build(VoteActDetailResponse response){
        BaseVoteActResponse tmp = new BaseVoteActResponse();
        tmp.is_close = response.is_close;
        tmp.count_vote = response.count_vote;
        tmp.user_vote = response.user_vote;
        return tmp;
    }

}
