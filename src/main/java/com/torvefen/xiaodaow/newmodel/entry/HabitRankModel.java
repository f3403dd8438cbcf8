/*
 * One ranking row: ids, a day count, a rank, and a member in SignModel's member shape.
 */
package com.torvefen.xiaodaow.newmodel.entry;

import com.torvefen.xiaodaow.model.domain.BaseResponse;

public class HabitRankModel extends BaseResponse {

    public int id;
    public int habit_id;
    public long days;
    public int ranking;
    public SignModel.Member member;


}
