/*
 * Basic member profile with a long id, int sex and city codes, and string name fields.
 */
package com.torvefen.xiaodaow.model.entry;

public class MemberBase {
    public long id;
    public int sex;
    public String username;
    public String nickname;
    public String logo;
    public int city;
    public String name;
    public String phone;
}
