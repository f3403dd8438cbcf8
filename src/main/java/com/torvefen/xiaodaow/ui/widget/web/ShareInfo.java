/*
 * Data holder for a title, content, thumbnail, target URL and id.
 */
package com.torvefen.xiaodaow.ui.widget.web;

public class ShareInfo {

    public String title;
    public String content;
    public String thumb;
    public String targetUrl;
    public String id;
}
