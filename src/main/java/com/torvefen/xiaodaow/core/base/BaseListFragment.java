/*
 * List fragment base that adds a loading dialog and full-size loading, error and empty views to
 * BaseListFrameworkFragment. onCreate creates the dialog, and onCreateView injects fields into the
 * view from super with ViewUtils and then ButterKnife. onViewCreated calls initViews, initData and
 * initListeners in that order, and onActivityCreated calls onActivityReady. Every hook is empty
 * here, as are reload, onEmptyViewBind and onResponse, so subclasses supply the behaviour.
 */
package com.torvefen.xiaodaow.core.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.toolbox.ResponseWrapper;
import com.teldenex.commons.view.ViewUtils;
import com.teldenex.framework.app.Framework;
import com.teldenex.framework.base.BaseListFrameworkFragment;
import com.teldenex.framework.core.inter.LoadingHandler;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.view.LoadingDialog;

public abstract class BaseListFragment<T extends ResponseWrapper> extends BaseListFrameworkFragment<T> implements LoadingHandler {

    /**
     * Stays null until onCreate; every method that touches it checks for null first.
     */
    protected LoadingDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingDialog = LoadingDialog.create(getActivity());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onActivityReady();
    }


    /**
     * 注解与布局绑定
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Injection targets the view returned by super, so bound fields exist before initViews
        // runs in onViewCreated.
        ViewUtils.inject(this, view);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fixed order lets initData rely on views from initViews, and initListeners on both.
        initViews();
        initData();
        initListeners();
    }

    @Override
    protected View createLoadingView(LayoutInflater inflater,
                     ViewGroup container) {
        // Because no parent is passed to inflate, the XML root params are lost; addView gives the
        // view match-parent size in the container.
        View loadingView = inflater.inflate(R.layout.loading_layout, null);
        container.addView(loadingView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        return loadingView;
    }

    @Override
    protected View createBottomView(LayoutInflater inflater,
                     ViewGroup container) {
        View bottomView = inflater.inflate(R.layout.loading_error_layout,
                null);
        container.addView(bottomView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        // Clicking the error layout's reload button calls reload, which is empty here.
        View view = bottomView.findViewById(R.id.xi_loading_layout_reload);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reload();
            }
        });
        return bottomView;
    }

    @Override
    protected View createTopView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.loading_empty_layout, null);
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        // Passes the empty layout's text and icon views to onEmptyViewBind so subclasses can fill
        // them.
        onEmptyViewBind((TextView) view.findViewById(R.id.xi_empty_layout_text),
                (ImageView) view.findViewById(R.id.xi_empty_layout_icon));

        return view;
    }

    protected void onEmptyViewBind(TextView textView, ImageView imageView) {
    }

    protected void reload() {
    }

    @Override
    public void onResponse(T wrapper) {
    }

    protected void initViews() {
    }

    protected void initData() {
    }

    /**
     * Gives null before the view exists or after it is gone; the unchecked cast means a mismatched
     * type throws ClassCastException at the caller's assignment.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return getView() != null ? (T) getView().findViewById(id) : null;
    }

    protected void initListeners() {
    }

    protected void onActivityReady() {
    }

    /**
     * Returns the Framework singleton's name, so fragments that do not override this all share
     * that one value.
     */
    @Override
    protected String getUrl() {
        return Framework.getInstance().getName();
    }

    @Override
    public void showLoading() {
        // Same as showLoading(CharSequence) with the loading string.
        showLoading(getString(R.string.loading));
    }

    /**
     * Changes only the dialog's message, and is ignored while the dialog is still null.
     */
    @Override
    public void showLoading(CharSequence text) {
        if (loadingDialog != null) {
            loadingDialog.setMessage(text);
        }
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
