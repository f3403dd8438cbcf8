/*
 * Login payload that adds region codes, visibility, school and album image strings to the base
 * account fields.
 */
package com.torvefen.xiaodaow.model.domain;

import com.torvefen.xiaodaow.model.entry.SchoolEntryNew;

import java.util.List;

public class AccountLoginResponse extends AccountBaseResponse{
    public String remark;
    public int city;
    public int province;
    public int visible;
    public SchoolEntryNew school;
    public List<String> album;
}
