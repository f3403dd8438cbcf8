/*
 * Fills the container field and the publish button field of PublishActivityFragment from views
 * found by id, and makes a click on the button call clickStartCapture; reset clears both fields.
 */
package com.torvefen.xiaodaow.ui.fragment.club;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvefen.xiaodaow.R;

public class PublishActivityFragment$$ViewInjector<T extends com.torvefen.xiaodaow.ui.fragment.club.PublishActivityFragment> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.xi_publish_introduce_container, "field 'mPublishContainer'");
        target.mPublishContainer = finder.castView(view, R.id.xi_publish_introduce_container, "field 'mPublishContainer'");
        view = finder.findRequiredView(source, R.id.xi_publish_act_btn, "field 'mPublishActBtn' and method 'clickStartCapture'");
        target.mPublishActBtn = finder.castView(view, R.id.xi_publish_act_btn, "field 'mPublishActBtn'");
        // The debouncing listener drops a click that comes too soon after a previous one, so a
        // quick double tap starts the capture flow only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickStartCapture();
            }
        });
    }

    @Override
    public void reset(T target) {
        target.mPublishContainer = null;
        target.mPublishActBtn = null;
    }
}
