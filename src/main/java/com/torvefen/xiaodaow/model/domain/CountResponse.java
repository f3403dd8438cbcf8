/*
 * Base response carrying one integer count, read from the "count" key.
 */
package com.torvefen.xiaodaow.model.domain;

public class CountResponse extends BaseResponse {
    public int count;
}
