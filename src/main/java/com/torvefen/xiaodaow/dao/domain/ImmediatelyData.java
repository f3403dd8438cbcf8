/*
 * Extends ResultData with username and password strings that Gson reads from keys of the same
 * names.
 */
package com.torvefen.xiaodaow.dao.domain;

public class ImmediatelyData extends ResultData {

    public String username;
    public String password;
}
