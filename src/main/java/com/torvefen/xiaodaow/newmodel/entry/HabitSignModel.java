/*
 * Extends ResultResponse with day, time and target data plus a badge display flag.
 */
package com.torvefen.xiaodaow.newmodel.entry;

import com.torvefen.xiaodaow.model.domain.ResultResponse;

public class HabitSignModel extends ResultResponse {

    public int max_consecutive_days;//最大天数用来显示徽章 badge_show为1是时候
    public long addtime;
    public TargetModel target;
    public int badge_show;//是否显示 徽章

}
