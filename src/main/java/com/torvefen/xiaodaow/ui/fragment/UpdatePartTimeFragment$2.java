package com.torvefen.xiaodaow.ui.fragment;

import android.view.View;

/**
 * Confirm icon in the title bar: runs validation, then saves.
 */
class UpdatePartTimeFragment$2 implements View.OnClickListener {
    final UpdatePartTimeFragment fragment;

    UpdatePartTimeFragment$2(UpdatePartTimeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.submitPartTime();
    }
}
