package com.teldenex.framework.core.inter;

/**
 * Shows and hides a loading indicator while work runs.
 */
public interface LoadingHandler {
    /** Shows the loading indicator with its default text. */
    void showLoading();

    /** Shows the loading indicator with the given text. */
    void showLoading(CharSequence text);

    void hideLoading();
}
