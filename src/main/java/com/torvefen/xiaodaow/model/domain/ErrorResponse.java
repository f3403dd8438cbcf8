/*
 * Response carrying only an error string; unlike the others it does not extend BaseResponse.
 */
package com.torvefen.xiaodaow.model.domain;

public class ErrorResponse implements Response {

    public String error;

}
