/*
 * Data holder pairing an action name with its share details.
 */
package com.torvefen.xiaodaow.ui.widget.web;

public class JsShareRequest {
    public String action;
    public ShareInfo data;
}
