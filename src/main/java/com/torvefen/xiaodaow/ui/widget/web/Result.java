/*
 * Data holder for a status code and a message.
 */
package com.torvefen.xiaodaow.ui.widget.web;

public class Result {

    public String msg;
    public int status;
}
