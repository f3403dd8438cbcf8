/*
 * Binds VitalSelfFragment's views and click handlers from its layout through ButterKnife. inject
 * looks up five views by id into the fragment's fields and attaches eight debounced click
 * listeners, each of which calls one handler method on the fragment. reset clears those five
 * fields again. inject must run once the fragment's view exists, because every lookup is required;
 * reset leaves the listeners on their views.
 */
package com.torvefen.xiaodaow.ui.pager;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvefen.xiaodaow.R;

public class VitalSelfFragment$$ViewInjector<T extends VitalSelfFragment> implements ButterKnife.Injector<T> {

    /**
     * source is the root that is searched. findRequiredView fails with an error naming the given
     * field or method if the id is absent. castView fails the same way if the view's type does not
     * match the field. A layout change therefore breaks here at bind time rather than later as a
     * null view.
     */
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // One variable is reused for every lookup; the eight clickable rows are not stored on the
        // target, they only receive listeners.
        View view;
        view = finder.findRequiredView(source, R.id.xi_personal_info_photo, "field 'mActionPhoto'");
        target.mActionPhoto = finder.castView(view, R.id.xi_personal_info_photo, "field 'mActionPhoto'");
        view = finder.findRequiredView(source, R.id.xi_personal_info_nickname, "field 'mNickname'");
        target.mNickname = finder.castView(view, R.id.xi_personal_info_nickname, "field 'mNickname'");
        view = finder.findRequiredView(source, R.id.xi_personal_info_signature, "field 'mSignature'");
        target.mSignature = finder.castView(view, R.id.xi_personal_info_signature, "field 'mSignature'");
        view = finder.findRequiredView(source, R.id.xi_personal_info_head_background, "field 'mHeadBackgroundLayout'");
        target.mHeadBackgroundLayout = finder.castView(view, R.id.xi_personal_info_head_background, "field 'mHeadBackgroundLayout'");
        view = finder.findRequiredView(source, R.id.xi_personal_info_ptr, "field 'mScrollView'");
        target.mScrollView = finder.castView(view, R.id.xi_personal_info_ptr, "field 'mScrollView'");
        view = finder.findRequiredView(source, R.id.xi_personal_info_name_card_layout, "method 'nameCardClick'");
        // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
        // still being handled, so a quick double tap opens one page, not two. target is final so
        // these anonymous listeners can capture it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.nameCardClick();
            }
        });
        view = finder.findRequiredView(source, R.id.xi_personal_info_resume_layout, "method 'resumeClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.resumeClick();
            }
        });
        view = finder.findRequiredView(source, R.id.xi_personal_info_editing_data_layout, "method 'editDataClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.editDataClick();
            }
        });
        view = finder.findRequiredView(source, R.id.xi_personal_info_update_password_layout, "method 'updatePasswordClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.updatePasswordClick();
            }
        });
        view = finder.findRequiredView(source, R.id.xi_personal_info_dynamic_layout, "method 'dynamicClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.dynamicClick();
            }
        });
        view = finder.findRequiredView(source, R.id.xi_personal_info_act_layout, "method 'selfActClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selfActClick();
            }
        });
        view = finder.findRequiredView(source, R.id.xi_personal_info_organize_layout, "method 'selfOrganizeClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selfOrganizeClick();
            }
        });
        view = finder.findRequiredView(source, R.id.xi_personal_info_setting_layout, "method 'settingClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.settingClick();
            }
        });
    }

    /**
     * Clears only the five view fields so the fragment stops holding a torn-down view hierarchy;
     * the listeners set in inject stay attached to their views.
     */
    @Override
    public void reset(T target) {
        target.mActionPhoto = null;
        target.mNickname = null;
        target.mSignature = null;
        target.mHeadBackgroundLayout = null;
        target.mScrollView = null;
    }
}
