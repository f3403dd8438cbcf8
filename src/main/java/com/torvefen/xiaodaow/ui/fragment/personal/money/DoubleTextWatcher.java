package com.torvefen.xiaodaow.ui.fragment.personal.money;

import android.text.Editable;

import com.torvefen.xiaodaow.simple.SimpleTextWatcher;

/**
 * Keeps a money field to an amount with at most two decimals (a leading point becomes "0."), then
 * hands the text on to afterChanged.
 */
public abstract class DoubleTextWatcher extends SimpleTextWatcher {

    private static final int DECIMALS = 2;

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        if (text.startsWith(".")) {
            // Inserting triggers this watcher again with the mended text.
            s.insert(0, "0");
            return;
        }
        int point = text.indexOf('.');
        if (point >= 0 && text.length() - point - 1 > DECIMALS) {
            s.delete(point + DECIMALS + 1, text.length());
            return;
        }
        afterChanged(text);
    }

    public abstract void afterChanged(String s);
}
