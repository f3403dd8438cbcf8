package com.torvefen.xiaodaow.ui.fragment;

import android.view.View;

/**
 * Back arrow in the title bar: leaves the screen without saving.
 */
class UpdatePartTimeFragment$1 implements View.OnClickListener {
    final UpdatePartTimeFragment fragment;

    UpdatePartTimeFragment$1(UpdatePartTimeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.goBack();
    }
}
