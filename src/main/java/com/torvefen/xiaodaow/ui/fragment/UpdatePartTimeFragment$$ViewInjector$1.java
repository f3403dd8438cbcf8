package com.torvefen.xiaodaow.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends a tap on the remove row to removePartTime. Being debounced, rapid repeat taps fire once.
 */
class UpdatePartTimeFragment$$ViewInjector$1 extends DebouncingOnClickListener {
    final UpdatePartTimeFragment$$ViewInjector injector;
    final UpdatePartTimeFragment target;

    UpdatePartTimeFragment$$ViewInjector$1(UpdatePartTimeFragment$$ViewInjector injector, UpdatePartTimeFragment target) {
        this.injector = injector;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        this.target.removePartTime();
    }
}
