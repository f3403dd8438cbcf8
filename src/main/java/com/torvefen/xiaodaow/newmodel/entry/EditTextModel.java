package com.torvefen.xiaodaow.newmodel.entry;

import java.io.Serializable;

/**
 * What the text editing page edits: title, text and hint, the most characters and lines, and a
 * state the caller gets back with the result to know which value was edited.
 */
public class EditTextModel implements Serializable {

    private String title;
    private String text;
    private String hint;
    private int maxCount;
    private int lineCount;
    private int state;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public int getLineCount() {
        return lineCount;
    }

    public void setLineCount(int lineCount) {
        this.lineCount = lineCount;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
