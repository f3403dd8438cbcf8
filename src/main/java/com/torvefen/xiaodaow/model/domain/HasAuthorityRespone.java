/*
 * Base response carrying one int has_privilege value from the JSON.
 */
package com.torvefen.xiaodaow.model.domain;

public class HasAuthorityRespone extends BaseResponse{

    public int has_privilege;
}
