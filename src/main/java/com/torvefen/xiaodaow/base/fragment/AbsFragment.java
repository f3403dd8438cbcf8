/*
 * Base class for support-library fragments hosted in a ReuseActivity or BaseFragmentActivity. It
 * inflates the layout given by getContentView and restores subclass state from a bundle nested
 * under SAVE_STATE. It binds views with ButterKnife once the view exists and calls requestData
 * when the activity is created. Title, result and lock-loading calls go to the host activity when
 * it has the right type and are skipped otherwise. The back key goes through finish, which hides
 * the keyboard and hands off to the activity's onBackPressed; activity results are passed on to
 * child fragments.
 */
package com.torvefen.xiaodaow.base.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvefen.library.utils.ArrayUtils;
import com.torvefen.library.utils.InputMethodUtils;
import com.torvefen.xiaodaow.app.AppStructure;
import com.torvefen.xiaodaow.base.BaseFragmentActivity;
import com.torvefen.xiaodaow.base.FragmentParameter;
import com.torvefen.xiaodaow.base.ReuseActivity;
import com.torvefen.xiaodaow.base.inter.FragmentKeyEvent;
import com.torvefen.xiaodaow.base.inter.IcsTitlebar;
import com.torvefen.xiaodaow.helper.component.StatisticsComponent;
import com.torvefen.xiaodaow.helper.gesture.OnDoubleTouch;
import com.torvefen.xiaodaow.ui.widget.MenuItem;
import com.torvefen.xiaodaow.ui.widget.TitleBar;
import com.torvefen.xiaodaow.utils.XLog;

import java.util.List;

public abstract class AbsFragment extends Fragment implements FragmentKeyEvent, IcsTitlebar, TitleBar.TileBerMenuInflate, TitleBar.OnTitleBarMenuClickListener {

    /**
     * Key under which the subclass bundle from onSaveState is nested inside the framework's
     * outState; onCreateView reads it back with the same key.
     */
    static final String SAVE_STATE = "fragment_save_state";
    public final static int RESULT_CANCEL = 403;

    /**
     * Layout resource inflated in onCreateView; zero or less skips inflation and falls back to the
     * superclass view, and rootView stays null.
     */
    protected abstract int getContentView();

    @Override
    public void onMenuClicked(TitleBar titleBar, MenuItem menuItem) {

    }

    @Override
    public void onCreateTitleBarMenu(TitleBar titleBar, ViewGroup menuItemContainer) {

    }

    /**
     * Back is consumed (returns true) after finish() routes it to the host; every other key
     * returns false so the caller handles it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean intercept = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            intercept = true;
        }
        return intercept;
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public boolean attachTitleBar(LayoutInflater inflater, ViewGroup rootView) {
        return false;
    }

    @Override
    public Context getContext() {
        // Falls back to the application-wide context from AppStructure after detach, so finish and
        // the keyboard helper still get a context.
        return getActivity() == null ? AppStructure.getInstance().getContext() : getActivity();
    }

    public Fragment getFragment() {
        return this;
    }

    public boolean isFragmentFinished() {
        return getActivity() == null || getActivity().isFinishing() || isDetached();
    }

    //fragment状态恢复
    protected void onSaveState(Bundle outState) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // A fresh bundle keeps subclass keys apart from the framework's own keys in outState.
        Bundle bundle = new Bundle();
        onSaveState(bundle);
        outState.putBundle(SAVE_STATE, bundle);
    }

    protected void onRestoreState(Bundle savedState) {

    }

    public void finish() {
        // The keyboard is hidden first, while the view is still attached; without an activity only
        // this step runs.
        InputMethodUtils.hideMethod(getContext(), getContainerView());
        if (getActivity() != null)
            getActivity().onBackPressed();
    }

    /**
     * Set in onCreateView; null when getContentView() is zero or less.
     */
    private ViewGroup rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            XLog.e("absFragment_onCreateView", "onCreateView_savedInstanceState not null");
            // Restoring before inflation means fields set in onRestoreState are ready inside
            // layoutInit.
            onRestoreState(savedInstanceState.getBundle(SAVE_STATE));
        }

        if (getContentView() > 0) {
            // Inflated with a null parent, so the XML root's layout params are dropped;
            // match_parent params are set explicitly on the next line.
            rootView = (ViewGroup) inflater.inflate(getContentView(), null);
            rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // A clickable root takes touches that miss every child, and its click handler below
            // hides the keyboard.
            rootView.setClickable(true);
            rootView.setFocusable(false);
            // tapping outside of inputs hides the soft keyboard
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InputMethodUtils.hideMethod(getContext(), getContainerView());
                }
            });
            // rootView is already set, so getRootView works here, but getView() is still null
            // until this method returns, so getContainerView and findViewById cannot be used yet.
            layoutInit(inflater, savedInstanceState);
            return rootView;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection runs after layoutInit, so injected fields are not yet set while layoutInit
        // runs.
        ButterKnife.inject(this, view);
        // The menu hook gets null for both arguments when the host is not a ReuseActivity.
        onCreateTitleBarMenu(getTitleBar(), getTitleBar() == null ? null : getTitleBar().getMenuItemContainer());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the injected views so they are not held after the view is destroyed.
        ButterKnife.reset(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs once per activity creation, after onCreateView and onViewCreated have built the
        // views.
        requestData();
    }

    public void requestData() {

    }

    /**
     * Null unless the host is a ReuseActivity; setResult then does nothing and hasResult returns
     * false.
     */
    public FragmentParameter getFragmentParameter() {
        return getReuseActivity() != null ? getReuseActivity().getFragmentParameter() : null;
    }

    public ViewGroup getContainerView() {
        return getView() != null && (getView() instanceof ViewGroup) ? (ViewGroup) getView() : null;
    }

    public TitleBar getTitleBar() {
        return getReuseActivity() != null ? getReuseActivity().getTitleBar() : null;
    }

    public ReuseActivity getReuseActivity() {
        return getActivity() != null && getActivity() instanceof ReuseActivity ? (ReuseActivity) getActivity() : null;
    }

    public BaseFragmentActivity getBaseActivity() {
        return getActivity() != null && getActivity() instanceof BaseFragmentActivity ? (BaseFragmentActivity) getActivity() : null;
    }

    public void setTitle(int res) {
        if (getReuseActivity() != null)
            getReuseActivity().setTitle(res);
    }

    public void setTitleTouch(OnDoubleTouch OnClick) {
        if (getReuseActivity() != null)
            getReuseActivity().setTitleTouch(OnClick);
    }

    public void setTitle(CharSequence text) {
        if (getReuseActivity() != null)
            getReuseActivity().setTitle(text);
    }

    public void setTitleColor(int color) {
        // Here color is a color resource id resolved through getResources, while
        // setTitleBackground passes its value through unchanged.
        if (getReuseActivity() != null)
            getReuseActivity().setTitleTextColor(getResources().getColor(color));
    }

    public void setTitle(CharSequence text, int iconRes) {
        if (getReuseActivity() != null)
            getReuseActivity().setTitle(text, iconRes);
    }

    public void setTitleBackground(int color) {
        if (getReuseActivity() != null)
            getReuseActivity().setTitleBackground(color);
    }

    /**
     * Result code and intent are stored on the host's FragmentParameter, where hasResult reads the
     * code back.
     */
    public void setResult(int resultCode, Intent resultParams) {
        if (getFragmentParameter() != null) {
            getFragmentParameter().setResultCode(resultCode);
            getFragmentParameter().setResultParams(resultParams);
        }
    }

    public ViewGroup getRootView() {
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The page name is the runtime subclass's simple name, so each concrete fragment is
        // tracked separately; onPause ends the same name.
        StatisticsComponent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();

        StatisticsComponent.onPageEnd(getClass().getSimpleName());
    }

    public void showLockLoading() {
        // The isLocked check stops show() being called again on a dialog that is already showing.
        if (getBaseActivity() != null && !isLocked())
            getBaseActivity().getLockLoading().show();
    }

    public void showLockLoading(String message) {
        if (getBaseActivity() != null && !isLocked())
            getBaseActivity().getLockLoading(message).show();
    }

    public void hideLockLoading() {
        if (getBaseActivity() != null && isLocked())
            getBaseActivity().getLockLoading().dismiss();
    }

    /**
     * False when the host is not a BaseFragmentActivity, so hideLockLoading does nothing there.
     */
    public boolean isLocked() {
        return getBaseActivity() != null ? getBaseActivity().getLockLoading().isShowing() : false;
    }

    public void setResult(int resultCode) {
        setResult(resultCode, null);
    }

    public boolean hasResult() {
        // True only once a code other than NO_RESULT_CODE has been stored.
        return getFragmentParameter() != null && getFragmentParameter().getResultCode() != FragmentParameter.NO_RESULT_CODE;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each non-null child fragment receives the result; this fragment does nothing else with
        // it here.
        handleResult(this, requestCode, resultCode, data);
    }

    /**
     * 监听子Fragment startActivityForResult的返回结果
     */
    private void handleResult(Fragment frag, int requestCode, int resultCode, Intent data) {
        List<Fragment> frags = frag.getChildFragmentManager().getFragments();
        // ArrayUtils.isEmpty guards an empty or absent list, and null slots are skipped. Only
        // direct children are notified, because the loop does not recurse.
        if (!ArrayUtils.isEmpty(frags)) {
            for (Fragment f : frags) {
                if (f != null) {
                    f.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    /**
     * Searches this fragment's view. The cast is unchecked, so a wrong target type fails where the
     * result is assigned.
     */
    public <T extends View> T findViewById(@IdRes int viewId) {
        return (T) getContainerView().findViewById(viewId);
    }

    public void setText(@IdRes int viewId, CharSequence text) {
        setText(getContainerView(), viewId, text);
    }

    public void setText(@IdRes int viewId, @StringRes int textRes) {
        setText(getContainerView(), viewId, textRes);
    }

    /**
     * Null text is shown as an empty string, and a missing view id is ignored.
     */
    public static void setText(View ConvertView, @IdRes int viewId, CharSequence text) {
        TextView textView = getView(ConvertView, viewId);
        if (textView != null)
            textView.setText(text == null ? "" : text);
    }

    public static void setText(View ConvertView, @IdRes int viewId, @StringRes int textRes) {
        TextView textView = getView(ConvertView, viewId);
        if (textView != null)
            textView.setText(textRes);
    }

    /**
     * Returns null when no view has that id; the cast to T is unchecked.
     */
    public static <T extends View> T getView(View ConvertView, int viewId) {
        View view = ConvertView.findViewById(viewId);
        return (T) (view == null ? null : view);
    }
}
