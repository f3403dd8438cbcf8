/*
 * Base for pager fragments. Title changes go to the hosting MainActivity and are dropped when the
 * fragment sits under any other host or none. No toolbar is supplied.
 */
package com.torvefen.xiaodaow.ui.pager;

import android.support.annotation.StringRes;
import android.support.v7.widget.Toolbar;

import com.torvefen.xiaodaow.base.fragment.BaseFragment;
import com.torvefen.xiaodaow.model.domain.BaseResponse;
import com.torvefen.xiaodaow.ui.MainActivity;
import com.torvefen.xiaodaow.ui.inter.FragmentToolbar;
import com.torvefen.xiaodaow.ui.inter.MainFragmentTitleOption;

public abstract class BaseMainPager<RESPONSE extends BaseResponse> extends BaseFragment<RESPONSE> implements MainFragmentTitleOption, FragmentToolbar {

    @Override
    public MainActivity getMainActivity() {
        // Null when getActivity() is not a MainActivity, which includes when it is null, so
        // callers in this class check before using it.
        return (getActivity() instanceof MainActivity) ? (MainActivity) getActivity() : null;
    }

    @Override
    public Toolbar getToolbar() {
        // No toolbar by default; a subclass that owns one overrides this.
        return null;
    }

    @Override
    public void setTitle(@StringRes int resId) {
        if (getMainActivity() != null) {
            getMainActivity().setTitle(resId);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        if (getMainActivity() != null) {
            getMainActivity().setTitle(title);
        }
    }

    @Override
    public boolean isMainActivity() {
        return getMainActivity() != null;
    }
}
