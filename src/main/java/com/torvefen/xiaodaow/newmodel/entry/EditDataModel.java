/*
 * Describes one editable row: an optional group, a title, a content value, a separate text value,
 * and a listener to call when the row is clicked. Four constructors cover the combinations of with
 * or without a group and with or without explicit text. Every field can be replaced later through
 * setters, and getOnClickListener hands back whatever listener was last stored.
 */
package com.torvefen.xiaodaow.newmodel.entry;

public class EditDataModel {

    public interface OnClickListener {
        void OnClick(EditDataModel model);
    }

    /**
     * Holds whatever the constructor or setter received, null included, so callers of
     * getOnClickListener must check for null before calling OnClick.
     */
    private OnClickListener mOnClickListener = null;
    private String group;
    private String title;
    private String content;
    private String text;

    public EditDataModel(String title, String content, OnClickListener onClickListener, String text) {
        this.title = title;
        this.content = content;
        this.text = text;
        mOnClickListener = onClickListener;
    }

    /**
     * Without a text argument, text starts equal to content, so content "abc" gives text "abc";
     * group stays null here.
     */
    public EditDataModel(String title, String content, OnClickListener onClickListener) {
        this.title = title;
        this.content = content;
        this.text = content;
        mOnClickListener = onClickListener;
    }

    /**
     * Same copying rule as the three-argument form, with the group also set.
     */
    public EditDataModel(String group, String title, String content, OnClickListener onClickListener) {
        this.group = group;
        this.title = title;
        this.content = content;
        this.text = content;
        mOnClickListener = onClickListener;
    }

    public EditDataModel(String group, String title, String content, OnClickListener onClickListener, String text) {
        this.group = group;
        this.title = title;
        this.content = content;
        this.text = text;
        mOnClickListener = onClickListener;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getTitle() {
        return title;
    }

    public OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
