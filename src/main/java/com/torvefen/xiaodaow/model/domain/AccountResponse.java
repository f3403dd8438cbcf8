package com.torvefen.xiaodaow.model.domain;

/**
 * Account info from the old /api member call; status -2 marks an account whose profile is not
 * complete yet.
 */
public class AccountResponse extends BaseResponse {

    public int status;
}
