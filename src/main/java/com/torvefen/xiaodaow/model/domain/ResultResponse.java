package com.torvefen.xiaodaow.model.domain;

/**
 * Adds an int status to BaseResponse; it stays 0 if the reply omits it.
 */
public class ResultResponse extends BaseResponse {


    /**
     * status : 0
     */

    public int status;
}
