/*
 * Sets an order for its subclasses. In onCreate, any arguments go to parserParams before views
 * exist, and the loading dialog is made. In onViewCreated, the view holder is made over the view
 * before setListener runs, so subclasses can look up views there. Each jumpFragment overload ends
 * in the FragmentParameter form, which hands the launch to CommonUtils.
 */
package com.torvefen.xiaodaow.base.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.torvefen.library.utils.InputMethodUtils;
import com.torvefen.library.widget.MaterialLoadingDialog;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.adapter.view.ViewHolder;
import com.torvefen.xiaodaow.base.FragmentParameter;
import com.torvefen.xiaodaow.base.inter.FragmentJumpHandler;
import com.torvefen.xiaodaow.ui.widget.MenuItem;
import com.torvefen.xiaodaow.ui.widget.TitleBar;
import com.torvefen.xiaodaow.utils.CommonUtils;

/**
 * Base of the log-in, register and web screens: arguments are parsed in onCreate, listeners are
 * set once the views are injected, a loading dialog with a message, and page jumps.
 */
public abstract class IRegisterBaseFragment extends AbsFragment implements FragmentJumpHandler {

    protected IViewHolder mViewHolder;
    private MaterialLoadingDialog mMaterialLoadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment made without arguments skips parserParams entirely.
        if (getArguments() != null) {
            parserParams(getArguments());
        }
        // The dialog exists only from onCreate on, so showLoading and hideLoading called earlier
        // would find it null.
        mMaterialLoadingDialog = MaterialLoadingDialog.newInstance(getContext());
    }

    protected void parserParams(Bundle arg) {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Made before setListener so that listeners can find views through mViewHolder.
        mViewHolder = ViewHolder.create(getContext(), view);
        setListener();
    }

    protected void setListener() {
    }

    @Override
    public void onMenuClicked(TitleBar titleBar, MenuItem menuItem) {
        super.onMenuClicked(titleBar, menuItem);
        // Only the title bar's home item leads back; other items get only the superclass handling.
        if (menuItem.getId() == R.id.xi_title_bar_home) {
            onGoBack();
        }
    }

    /**
     * Leaves the screen; the caller gets 403 when the screen set no result.
     */
    protected void onGoBack() {
        // The keyboard is hidden before the screen closes.
        InputMethodUtils.hideMethod(getContext(), getContainerView());
        // A result set earlier by the screen is kept; only a screen that set none reports
        // RESULT_CANCEL.
        if (!hasResult()) {
            setResult(RESULT_CANCEL);
        }
        finish();
    }

    protected void setHomeAsUpEnabled(boolean enabled) {
        if (getTitleBar() != null) {
            getTitleBar().setDisplayHomeAsUpEnabled(enabled);
        }
    }

    /**
     * A click on the view leaves the screen.
     */
    protected void setHomeAsUpView(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onGoBack();
            }
        });
    }

    protected void showLoading() {
        // Skipped when the fragment is detached or the dialog is already up, so repeated calls
        // never stack dialogs.
        if (!isDetached() && !mMaterialLoadingDialog.isShowing()) {
            mMaterialLoadingDialog.show();
        }
    }

    protected void showLoading(String message) {
        mMaterialLoadingDialog.setText(message);
        // not showLoading(): LoginFragment overrides it to call this method
        if (!isDetached() && !mMaterialLoadingDialog.isShowing()) mMaterialLoadingDialog.show();
    }

    protected void hideLoading() {
        // Dismisses only a dialog that is showing, on a fragment still attached.
        if (!isDetached() && mMaterialLoadingDialog.isShowing()) {
            mMaterialLoadingDialog.dismiss();
        }
    }

    @Override
    public void jumpFragment(FragmentParameter parameter) {
        CommonUtils.jumpFragment(this, parameter);
    }

    @Override
    public void jumpFragment(Class<? extends AbsFragment> fragmentClass) {
        jumpFragment(new FragmentParameter(fragmentClass));
    }

    @Override
    public void jumpFragment(int requestCode, Class<? extends AbsFragment> fragmentClass) {
        // No arguments: the parameter is built with a null Bundle.
        jumpFragment(requestCode, fragmentClass, null);
    }

    @Override
    public void jumpFragment(Class<? extends AbsFragment> fragmentClass, Bundle args) {
        jumpFragment(new FragmentParameter(fragmentClass, args));
    }

    @Override
    public void jumpFragment(int requestCode, Class<? extends AbsFragment> fragmentClass, Bundle args) {
        // For example, jumpFragment(7, cls, args) opens cls with args and request code 7 through
        // the single FragmentParameter path.
        FragmentParameter parameter = new FragmentParameter(fragmentClass, args);
        parameter.setRequestCode(requestCode);
        jumpFragment(parameter);
    }
}
