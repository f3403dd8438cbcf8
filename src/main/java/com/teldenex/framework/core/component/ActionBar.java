/*
 * Declares the title bar that a screen implementation must provide for an Activity: visibility,
 * display mode, title, icon and background, a custom view, and lists of Action and SubMenu
 * entries. Action and SubMenu are fluent builders, each wrapping one view it creates on
 * construction and forwarding every setting to that view; getView hands the view out. Mode.parse
 * turns a stored name into a mode and falls back to a default.
 */
package com.teldenex.framework.core.component;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.teldenex.framework.core.view.ActionView;
import com.teldenex.framework.core.view.SubMenuView;
import com.teldenex.framework.core.widget.PressSelector;

import java.util.List;

public abstract class ActionBar {
    /**
     * Kept for subclasses, which receive it only through the constructor.
     */
    protected Activity activity;

    /**
     * Protected, so only subclasses can be built, each bound to one activity.
     */
    protected ActionBar(Activity activity){
        this.activity = activity;
    }
    /** 显示ActionBar */
    public abstract void show();
    /** 隐藏ActionBar */
    public abstract void hide();
    /** 获取当前显示模式 */
    public abstract Mode getMode();
    /** 设置显示模式 */
    public abstract void setMode(Mode mode);
    /** 设置标题 */
    public abstract void setTitle(CharSequence title);
    /** 设置标题 */
    public abstract void setTitleResource(int resId);
    /** 设置标题颜色 */
    public abstract void setTitleColor(int textColor);
    /** 获取标题 */
    public abstract CharSequence getTitle();
    /** 设置Logo图标 */
    public abstract void setLogo(Drawable logo);
    /** 设置ActionBar图标 */
    public abstract void setIcon(Drawable icon);
    /** 设置ActionBar图标 */
    public abstract void setIconResource(int resId);
    /** 获取ActionBar图标 */
    public abstract Drawable getIcon();
    /** 设置ActionBar背景 */
    public abstract void setBackground(Drawable bg);
    /** 设置ActionBar背景色 */
    public abstract void setBackgroundColor(int color);
    /** 设置ActionBar的Elevation */
    public abstract void setElevation(float elevation);
    /** 设置自定义显示View */
    public abstract void setCustomView(View view);
    /** 设置自定义显示View和LayoutParams */
    public abstract void setCustomView(View view, ViewGroup.LayoutParams layoutParams);
    /** 移除自定义View */
    public abstract void removeCustomView(View view);
    /** 获取Action对象 */
    public abstract Action getAction();
    /** 添加一个Action */
    public abstract void addAction(Action action);
    /** 移除一个Action */
    public abstract void removeAction(Action action);
    /** 设置SubMenu */
    public abstract void setSubMenus(List<SubMenu> subMenus);
    /** 添加一个SubMenu */
    public abstract void addSubMenu(SubMenu subMenu);
    /** 在某个位置添加一个SubMenu */
    public abstract void addSubMenu(SubMenu subMenu, int position);
    /** 移除一个SubMenu */
    public abstract void removeSubMenu(SubMenu subMenu);
    /** 获取第position的SubMenu */
    public abstract SubMenu getSubMenu(int position);
    /** 获取SubMenu */
    public abstract SubMenu getSubMenu();

    public static enum Mode{
        MODE_DEFAULT, MODE_SUB_MENU, MODE_CUSTOM;
        /**
         * valueOf is exact and case-sensitive; an unknown name throws IllegalArgumentException and
         * null throws NullPointerException, and both fall back to MODE_DEFAULT. Example:
         * "MODE_CUSTOM" gives MODE_CUSTOM, while "custom" gives MODE_DEFAULT.
         */
        public static Mode parse(String value){
            Mode mode;
            try {
                mode = valueOf(value);
            } catch (Exception e){
                mode = MODE_DEFAULT;
            }
            return mode;
        }
    }

    /**
     * Separate listener types keep action and sub-menu listeners from being passed to the wrong
     * builder, though both are plain click or long-click listeners.
     */
    public static interface ActionClickListener extends View.OnClickListener{}
    public static interface ActionLongClickListener extends View.OnLongClickListener{}

    public static class Action {
        private ActionView view;
        /**
         * Private, so every Action comes from create, which builds its ActionView from the given
         * context at once.
         */
        private Action(Context context){
            view = new ActionView(context);
        }
        public static Action create(Context context){
            return new Action(context);
        }
        /**
         * Each setter returns this, so settings can be chained after create.
         */
        public Action setTextSize(float size){
            view.setTextSize(size);
            return this;
        }
        /**
         * The id is stored on the wrapped view, so getId and lookups by id on the view see the
         * same value.
         */
        public Action setId(int id){
            view.setId(id);
            return this;
        }
        public int getId(){
            return view.getId();
        }
        public Action setTextColor(int color){
            view.setTextColor(color);
            return this;
        }
        public Action setText(CharSequence text){
            view.setText(text);
            return this;
        }
        public Action setTextResource(int resId){
            view.setText(resId);
            return this;
        }
        public Action setIconResource(int resId){
            view.setIcon(resId);
            return this;
        }
        public Action setIcon(Drawable icon){
            view.setIcon(icon);
            return this;
        }
        public PressSelector getPressSelector(){
            return view.getPressSelector();
        }
        public Action setPressSelector(PressSelector pressSelector){
            view.setPressSelector(pressSelector);
            return this;
        }
        public Action setSize(int width, int height){
            view.setSize(width, height);
            return this;
        }
        /**
         * Listeners go to the view's action-specific setters rather than to
         * View.setOnClickListener.
         */
        public Action setClickListener(ActionClickListener listener){
            view.setActionClickListener(listener);
            return this;
        }
        public Action setLongClickListener(ActionLongClickListener listener){
            view.setActionLongClickListener(listener);
            return this;
        }
        public ActionView getView(){
            return view;
        }
        public Action setPadding(int left, int top, int right, int bottom){
            view.setPadding(left, top, right, bottom);
            return this;
        }
        /**
         * show makes the view VISIBLE and hide makes it GONE, so a hidden action also gives up its
         * space in the bar.
         */
        public Action show(){
            view.setVisibility(View.VISIBLE);
            return this;
        }
        public Action hide(){
            view.setVisibility(View.GONE);
            return this;
        }
    }

    public static interface SubMenuClickListener extends View.OnClickListener{}
    public static interface SubMenuLongClickListener extends View.OnLongClickListener{}

    public static class SubMenu {
        private SubMenuView view;
        /**
         * Like Action, a SubMenu is only made through create and owns one SubMenuView built here.
         */
        private SubMenu(Context context){
            view = new SubMenuView(context);
        }

        public static SubMenu create(Context context){
            return new SubMenu(context);
        }

        /**
         * Forwarded to the view; nothing in this class orders sub-menus by it.
         */
        public SubMenu setSort(int sort){
            view.setSort(sort);
            return this;
        }
        public SubMenu setTextSize(float size){
            view.setTextSize(size);
            return this;
        }
        public SubMenu setTextColor(int color){
            view.setTextColor(color);
            return this;
        }
        public SubMenu setText(CharSequence text){
            view.setText(text);
            return this;
        }
        public SubMenu setTextResource(int resId){
            view.setText(resId);
            return this;
        }
        public SubMenu setIconResource(int resId){
            view.setIcon(resId);
            return this;
        }
        public SubMenu setIcon(Drawable icon){
            view.setIcon(icon);
            return this;
        }
        public PressSelector getPressSelector(){
            return view.getPressSelector();
        }
        public SubMenu setPressSelector(PressSelector pressSelector){
            view.setPressSelector(pressSelector);
            return this;
        }
        public SubMenu setSize(int width, int height){
            view.setSize(width, height);
            return this;
        }
        /**
         * Accepts only SubMenuClickListener, so an ActionClickListener cannot be attached here by
         * mistake.
         */
        public SubMenu setClickListener(SubMenuClickListener listener){
            view.setSubMenuClickListener(listener);
            return this;
        }
        public SubMenu setLongClickListener(SubMenuLongClickListener listener){
            view.setSubMenuLongClickListener(listener);
            return this;
        }
        public SubMenu setPadding(int left, int top, int right, int bottom){
            view.setPadding(left, top, right, bottom);
            return this;
        }
        /**
         * The float is passed straight to the view; this class applies no unit conversion.
         */
        public SubMenu setSpacing(float spacing){
            view.setSpacing(spacing);
            return this;
        }
        /**
         * Returns the wrapped view; every setter above changes this same instance.
         */
        public SubMenuView getView(){
            return view;
        }
    }
}
