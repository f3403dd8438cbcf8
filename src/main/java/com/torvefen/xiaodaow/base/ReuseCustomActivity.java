/*
 * Subclass of ReuseActivity that adds no behavior; onCreate only delegates to the parent.
 */
package com.torvefen.xiaodaow.base;

import android.os.Bundle;

public class ReuseCustomActivity extends ReuseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
