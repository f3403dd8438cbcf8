/*
 * Declares no members of its own; an instance is just a BaseResponse.
 */
package com.torvefen.xiaodaow.newmodel.domain;

import com.torvefen.xiaodaow.model.domain.BaseResponse;

public class HabitGroupResponse extends BaseResponse {
}
