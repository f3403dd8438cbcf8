package com.torvefen.xiaodaow.model.entry;

/**
 * One row of the sign-up form: key names the field sent, label is shown, text is the value, state
 * is the row's index.
 */
public class Enroll implements Entry {

    public String key;
    public String label;
    public String text;
    public int state;

    public Enroll(String key, String label, String text, int state) {
        this.key = key;
        this.label = label;
        this.text = text;
        this.state = state;
    }

    public void setText(String text) {
        this.text = text;
    }
}
