/*
 * Describes an available app version by its title, summary, url, mandatory value and version
 * number.
 */
package com.torvefen.xiaodaow.dao.domain;

public class Version extends InstanceResponse {
    public String summary;
    public String url;
    public int mandatory;
    public String title;
    public int version;
}
