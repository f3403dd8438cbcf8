/*
 * Base fragment that owns shared UI helpers: a loading dialog created in onCreate, a view holder
 * and optional status panels looked up in onViewCreated, title-bar shortcuts and screen
 * navigation. Arguments are parsed once in onCreate through parserParams, before any view exists.
 * The status container holds a first-load spinner and a no-network panel; showing either one also
 * shows the container. Every view reference is null-checked because a layout may omit it. All
 * jumpFragment overloads end in one method that builds an Intent and starts it, for a result when
 * a request code is set.
 */
package com.torvefen.xiaodaow.base.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;

import com.torvefen.library.utils.InputMethodUtils;
import com.torvefen.library.widget.MaterialLoadingDialog;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.adapter.view.ViewHolder;
import com.torvefen.xiaodaow.app.AppStructure;
import com.torvefen.xiaodaow.base.FragmentParameter;
import com.torvefen.xiaodaow.base.ReuseActivityHelper;
import com.torvefen.xiaodaow.base.inter.FragmentJumpHandler;
import com.torvefen.xiaodaow.ui.widget.MenuItem;
import com.torvefen.xiaodaow.ui.widget.ProgressLoading;
import com.torvefen.xiaodaow.ui.widget.TitleBar;

import net.evtatec.widget.swiperefresh.SwipeRefreshLayout;

/**
 * 全部继承 AbsFragment
 * <p/>
 * 提供标题栏、加载对话框、状态布局和页面跳转的基础操作
 */

public abstract class IBaseFragment extends AbsFragment implements FragmentJumpHandler, IloadingListener {


    /**
     * Found by id in onViewCreated; stays null when the layout has no refresh view.
     */
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Created from the root view in onViewCreated, so it is null before then.
     */
    protected IViewHolder mViewHolder;
    /**
     * Created once per fragment in onCreate and reused by every showLoading, hideLoading and
     * showMessage call.
     */
    MaterialLoadingDialog mMaterialLoadingDialog;
    ViewGroup mStatusLayout;
    ViewGroup mFirstLoadingLayout;
    ViewGroup mNoNetWorkLayout;
    /**
     * Spacer view whose height generateStatusSpace sets; null when the layout lacks it.
     */
    View mSpaceView;

    public IBaseFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //加载参数
        if (getArguments() != null) {
            // Runs before the dialog and views are created, so neither exists yet inside
            // parserParams.
            parserParams(getArguments());
        }

        mMaterialLoadingDialog = MaterialLoadingDialog.newInstance(getContext());
    }

    /**
     * 在onCreate中解析传入的参数
     */
    protected void parserParams(Bundle arg) {

    }

    @Override
    public void onMenuClicked(TitleBar titleBar, MenuItem menuItem) {
        super.onMenuClicked(titleBar, menuItem);
        // Only the home item is handled here; the parent call above sees every item first.
        if (menuItem.getId() == R.id.xi_title_bar_home) {
            onGoBack();
        }
    }

    /**
     * Hides the soft keyboard, reports RESULT_CANCEL unless a result was already set, then
     * finishes.
     */
    protected void onGoBack() {
        InputMethodUtils.hideMethod(getContext(), getContainerView());
        if (!hasResult()) {
            setResult(RESULT_CANCEL);
        }
        finish();
    }

    protected void setHomeAsUpEnabled(boolean enabled, @DrawableRes int icon) {
        if (getTitleBar() != null) {
            getTitleBar().setDisplayHomeAsUpEnabled(enabled, icon);
        }
    }

    /**
     * 点击view时返回
     */
    protected void setHomeAsUpView(View view){
        // The view must be non-null; setHomeAsUpView(container, id) passes the lookup result
        // straight in.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onGoBack();
            }
        });
    }

    protected void setHomeAsUpView(View container, @IdRes int id) {
        setHomeAsUpView(container.findViewById(id));
    }

    public View findViewById(View container, @IdRes int id) {
        return container.findViewById(id);
    }

    protected void setHomeAsUpEnabled(boolean enabled) {
        if (getTitleBar() != null) {
            getTitleBar().setDisplayHomeAsUpEnabled(enabled);
        }
    }

    protected void setHomeAsUpEnabled(boolean enabled, @StringRes int str, @ColorRes int color) {
        if (getTitleBar() != null) {
            getTitleBar().setDisplayHomeAsUpEnabled(enabled, str, color);
        }
    }

    public void setTitleBarBackground(int color) {
        if (getTitleBar() != null) {
            getTitleBar().setBackgroundColor(color);
            getTitleBar().setShadowColor(color);
        }
    }

    public void setShadowColor(int color) {
        if (getTitleBar() != null) {
            getTitleBar().setShadowColor(color);
        }
    }

    public int getColor(@ColorRes int colorRes) {
        // Resolves the resource to a packed ARGB int.
        return getResources().getColor(colorRes);
    }

    public CharSequence getText(@StringRes int strRes, Object... objects) {
        // The string resource is used as a String.format pattern, so its placeholders must match
        // the arguments.
        String string = getString(strRes);
        return String.format(string, objects);
    }

    public String getColorStr(@ColorRes int colorRes) {
        // Formats the ARGB value as eight hex digits and drops the first two (alpha): for example,
        // 0xFF3366CC gives "ff3366cc" and then "#3366cc".
        String c = String.format("%08x", getColor(colorRes));
        return String.format("%s%s", "#", c.substring(2));
    }

    public CharSequence getStringForHtml(String str) {
        return Html.fromHtml(str);
    }

    public CharSequence getStringForHtml(@StringRes int strRes, Object... objects) {
        return Html.fromHtml(getString(strRes, objects));
    }

    public CharSequence getStringOr(boolean expression, @StringRes int strRes1, @StringRes int strRes2) {
        // Picks the resource id first, then resolves only that one string.
        int str = (expression) ? strRes1 : strRes2;
        return getString(str);
    }

    public String getStringOr(boolean expression, String str1, @StringRes int strRes2) {
        // strRes2 is resolved even when str1 is returned.
        String str2 = getString(strRes2);
        return (!expression) ? str2 : str1;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created before the lookups below; each lookup may return null when the layout lacks that
        // id.
        mViewHolder = ViewHolder.create(getContext(), view); // ViewHolder 暴露给继承自此类的子类

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.xi_swipe_pull_to_refresh);
        mStatusLayout = (ViewGroup) findViewById(R.id.xi_loading_default_group);
        mFirstLoadingLayout = (ViewGroup) findViewById(R.id.xi_loading_default_layout);
        mNoNetWorkLayout = (ViewGroup) findViewById(R.id.xi_loading_default_network);
        mSpaceView=findViewById(R.id.xi_loading_default_space);
    }

    protected int generateStatusSpaceRatio(float w,float h){
        // Height scaled to the screen width: for example, width 1080 with w 16 and h 9 gives
        // 1080/16*9 = 607.5, truncated to 607. A w of 0 makes the float division infinite, and the
        // cast then yields Integer.MAX_VALUE.
        int height= (int) ((float)AppStructure.getInstance().getScreenWidth()/w * h);
        generateStatusSpace(height);
        return height;
    }

    protected void generateStatusSpace(int height){
        if(mSpaceView!=null){
            // Changes the existing layout params in place and requests a layout pass so the new
            // height takes effect.
            mSpaceView.getLayoutParams().height=height;
            mSpaceView.requestLayout();
        }
    }

    protected void hideStatusLayout() {
        // isShown is true only when the view and all its ancestors are visible, so a panel under a
        // hidden parent is left VISIBLE here.
        if (mStatusLayout != null && mStatusLayout.isShown()) {
            mStatusLayout.setVisibility(View.GONE);
        }
    }

    protected void showStatusLayout() {
        if (mStatusLayout != null && !mStatusLayout.isShown()) {
            mStatusLayout.setVisibility(View.VISIBLE);
        }
    }

    protected void showNetworkPrompt() {
        showStatusLayout();
        if (mNoNetWorkLayout != null && !mNoNetWorkLayout.isShown()) {
            mNoNetWorkLayout.setVisibility(View.VISIBLE);
        }
        // Hides the first-load spinner so only the no-network panel shows in the container.
        hideFirstLoading();
    }

    protected void hideNetworkPrompt() {
        if (mNoNetWorkLayout != null && mNoNetWorkLayout.isShown()) {
            mNoNetWorkLayout.setVisibility(View.GONE);
        }
    }

    protected void showFirstLoading() {
        showStatusLayout();
        if (mFirstLoadingLayout != null && !mFirstLoadingLayout.isShown()) {
            mFirstLoadingLayout.setVisibility(View.VISIBLE);
            // The view with this id must be a ProgressLoading or the cast throws; the animation
            // starts only when the panel becomes visible, and hideFirstLoading stops it the same
            // way.
            ProgressLoading progressLoading= (ProgressLoading) mFirstLoadingLayout;
            progressLoading.start();
        }
    }

    protected void hideFirstLoading() {
        if (mFirstLoadingLayout != null && mFirstLoadingLayout.isShown()) {
            mFirstLoadingLayout.setVisibility(View.GONE);
            ProgressLoading progressLoading= (ProgressLoading) mFirstLoadingLayout;
            progressLoading.stop();
        }
    }


    @Override
    public void showLoading() {
        // Skipped once detached; the dialog is shown only if it is not already showing.
        if (isDetached()) {
            return;
        }
        if (!mMaterialLoadingDialog.isShowing()) {
            mMaterialLoadingDialog.show();
        }
    }
    public void showLoading(DialogInterface.OnKeyListener showLoadingCallback) {
        if (isDetached()) {
            return;
        }
        if (!mMaterialLoadingDialog.isShowing()) {
            // A null listener leaves any earlier key listener on the dialog in place.
            if(showLoadingCallback!=null){
                mMaterialLoadingDialog.setOnKeyListener(showLoadingCallback);
            }
            mMaterialLoadingDialog.show();

        }
    }

    @Override
    public void hideLoading() {
        if (isDetached()) {
            return;
        }
        if (mMaterialLoadingDialog.isShowing()) {
            mMaterialLoadingDialog.dismiss();
        }
    }

    protected void hideLoadingDelay() {
        // Hands the dialog a dismissDelay of 0.
        mMaterialLoadingDialog.dismissDelay(0);
    }

    /**
     * Registers the dismiss callback and passes callbackType to dismissDelay; show is not called
     * here.
     */
    protected void showLoading(int callbackType, MaterialLoadingDialog.OnDismissCallback onDismissCallback) {
        mMaterialLoadingDialog.setOnDismissCallback(onDismissCallback);
        mMaterialLoadingDialog.dismissDelay(callbackType);
    }

    protected void showMessage(final String message) {
        // Replaces any dismiss callback set earlier; the text appears from the callback's
        // onPreAction, not immediately.
        mMaterialLoadingDialog.setOnDismissCallback(new MaterialLoadingDialog.OnDismissCallback() {
            @Override
            public void onPreAction() {
                mMaterialLoadingDialog.showText(message);
            }

            @Override
            public void onPostAction() {

            }
        });
        mMaterialLoadingDialog.dismissDelay(1);
    }

    protected void showMessage(String message, int callbackType, MaterialLoadingDialog.OnDismissCallback onDismissCallback) {
        // Unlike the one-argument form, the text is set right away, before the caller's callback
        // is registered.
        mMaterialLoadingDialog.showText(message);
        mMaterialLoadingDialog.setOnDismissCallback(onDismissCallback);
        mMaterialLoadingDialog.dismissDelay(callbackType);
    }

    @Override
    public void jumpFragment(FragmentParameter parameter) {
        Intent intent = ReuseActivityHelper.builder(getContext()).setFragmentParameter(parameter).build();
        // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (getActivity() == null) {
            // from application context
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // Only a request code other than NO_REQUEST_CODE routes the result back through
        // onActivityResult.
        if (parameter.getRequestCode() != FragmentParameter.NO_REQUEST_CODE) {
            startActivityForResult(intent, parameter.getRequestCode());
        } else {
            startActivity(intent);
        }
    }

    @Override
    public void jumpFragment(Class<? extends AbsFragment> fragmentClass) {
        jumpFragment(fragmentClass, null);
    }

    @Override
    public void jumpFragment(int requestCode, Class<? extends AbsFragment> fragmentClass) {
        jumpFragment(requestCode, fragmentClass, null);
    }

    @Override
    public void jumpFragment(Class<? extends AbsFragment> fragmentClass, Bundle args) {
        jumpFragment(new FragmentParameter(fragmentClass, args));
    }

    @Override
    public void jumpFragment(int requestCode, Class<? extends AbsFragment> fragmentClass, Bundle args) {
        // The request code is set on the parameter before dispatch, so any code other than
        // NO_REQUEST_CODE makes the shared method use startActivityForResult.
        FragmentParameter parameter = new FragmentParameter(fragmentClass, args);
        parameter.setRequestCode(requestCode);
        jumpFragment(parameter);
    }
}
