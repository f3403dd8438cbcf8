/*
 * Describes one editable row: two int ids, its text, and hide and click flags.
 */
package com.torvefen.xiaodaow.model.entry;

public class EditData {

    public int title;
    public int name;
    public String text;
    public boolean isHide;
    public boolean isClick;

    public EditData(int title, int name, String text, boolean isHide, boolean isClick) {
        this.title = title;
        this.name = name;
        // Null becomes "" here and in setText, so text is only null if the public field is
        // assigned directly.
        this.text = text == null ? "" : text;
        this.isHide = isHide;
        this.isClick = isClick;
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
    }
}
