/*
 * Plain Response carrying two integer counters, read directly as public fields.
 */
package com.torvefen.xiaodaow.newmodel.entry;

import com.torvefen.xiaodaow.model.domain.Response;

public class SignHeaderModel implements Response {
    public int sign_count;//签到总数量
    public int rank;//签到排名
}
