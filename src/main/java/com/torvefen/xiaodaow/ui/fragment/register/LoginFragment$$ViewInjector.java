/*
 * Binds the login layout to a LoginFragment. inject looks up each required view by id. It stores
 * the two edit fields and the two social-login icons into the target's fields and attaches click
 * listeners that call the fragment's handler methods. reset clears only those four fields. Each
 * lookup passes a description naming the field or method, so ButterKnife's error for a missing id
 * names the member that needed it.
 */
package com.torvefen.xiaodaow.ui.fragment.register;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvefen.xiaodaow.R;

public class LoginFragment$$ViewInjector<T extends com.torvefen.xiaodaow.ui.fragment.register.LoginFragment> implements ButterKnife.Injector<T> {

    /**
     * The single local view is reassigned before each lookup. Each setOnClickListener therefore
     * attaches to the view found just above it, and each anonymous listener reaches the fragment
     * through the final target parameter.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.xi_login_username, "field 'mUsernameEdit'");
        target.mUsernameEdit = finder.castView(view, R.id.xi_login_username, "field 'mUsernameEdit'");
        view = finder.findRequiredView(source, R.id.xi_login_password, "field 'mPasswordEdit'");
        target.mPasswordEdit = finder.castView(view, R.id.xi_login_password, "field 'mPasswordEdit'");
        // The WeChat and QQ icons are both a field and a click target, so one lookup serves both
        // and its description names the field and the method.
        view = finder.findRequiredView(source, R.id.xi_login_other_weChat, "field 'mOtherWeChar' and method 'weChat'");
        target.mOtherWeChar = finder.castView(view, R.id.xi_login_other_weChat, "field 'mOtherWeChar'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override public void doClick(View p0) {
                target.weChat();
              }
            });
        view = finder.findRequiredView(source, R.id.xi_login_other_qq, "field 'mOtherQQ' and method 'qq'");
        target.mOtherQQ = finder.castView(view, R.id.xi_login_other_qq, "field 'mOtherQQ'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override public void doClick(View p0) {
                target.qq();
              }
            });
        // These five views are bound only to click methods and keep no field in the fragment, so
        // reset has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.xi_login_action, "method 'login'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override public void doClick(View p0) {
                target.login();
              }
            });
        view = finder.findRequiredView(source, R.id.xi_login_username_clean, "method 'cleanUserName'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override public void doClick(View p0) {
                target.cleanUserName();
              }
            });
        view = finder.findRequiredView(source, R.id.xi_login_password_clean, "method 'cleanPassWord'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override public void doClick(View p0) {
                target.cleanPassWord();
              }
            });
        view = finder.findRequiredView(source, R.id.xi_login_forget_password, "method 'forgetPassword'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override public void doClick(View p0) {
                target.forgetPassword();
              }
            });
        view = finder.findRequiredView(source, R.id.xi_login_register, "method 'register'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override public void doClick(View p0) {
                target.register();
              }
            });
    }

    /**
     * The click listeners stay attached to their views after reset; only the fragment's references
     * to the four views are dropped.
     */
    @Override public void reset(T target) {
        target.mUsernameEdit = null;
        target.mPasswordEdit = null;
        target.mOtherWeChar = null;
        target.mOtherQQ = null;
    }
}
