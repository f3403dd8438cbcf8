/*
 * Binds the guest profile screen's buttons to the fragment: after the base injector has bound its
 * own views, the send-message and follow buttons get debounced click listeners that call
 * send_message and guest_follow on the target. findRequiredView throws when either view is absent
 * from the layout, and reset adds nothing beyond the base reset.
 */
package com.torvefen.xiaodaow.ui.fragment.personal;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.fragment.status.BaseStatusListFragment2$$ViewInjector;

public class GuestInfoFragment$$ViewInjector<T extends GuestInfoFragment>
	extends BaseStatusListFragment2$$ViewInjector<T> {
	@Override
	public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		super.inject(finder, target, source);

		View view;
		view = finder.findRequiredView(source, R.id.xi_guest_btn_send_message, "method 'send_message'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.send_message();
			}
		});

		view = finder.findRequiredView(source, R.id.xi_guest_btn_follow, "method 'guest_follow'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.guest_follow();
			}
		});
	}

	@Override
	public void reset(T target) {
		super.reset(target);
	}

}
