/*
 * Adds nothing to BaseResponse, carrying only what that class defines.
 */
package com.torvefen.xiaodaow.newmodel.domain;

import com.torvefen.xiaodaow.model.domain.BaseResponse;

public class GroupInfoResponse extends BaseResponse {
}
