/*
 * Hosts a three-page search screen whose pages share one keyword box in a custom title bar.
 * Typing, pressing Enter and switching tabs each send the current keyword to the page chosen by
 * mCurrentItem: 0 goes to mSearchActivityFragment, 1 to mSearchOrganizerFragment, and any other
 * value to mSearchClassmatesFragment. onCreate builds the pages and adapter, and onPrepare
 * attaches the adapter to the pager. Only attachTitleBar assigns mSearchKeyword and mSearchButton,
 * so setListener and both text watchers depend on it. The keyboard is requested after preparation
 * and hidden when going back or when the content is touched.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;

import butterknife.InjectView;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.SearchPagerAdapter;
import com.torvefen.xiaodaow.base.fragment.BaseFragment;
import com.torvefen.xiaodaow.model.domain.Response;
import com.torvefen.xiaodaow.simple.SimpleTextWatcher;
import com.torvefen.xiaodaow.ui.pager.SearchActivityFragment;
import com.torvefen.xiaodaow.ui.pager.SearchClassmateFragment;
import com.torvefen.xiaodaow.ui.pager.SearchOrganizerFragment;
import com.torvefen.xiaodaow.ui.view.PagerSlidingTabStrip;
import com.torvefen.xiaodaow.ui.widget.MenuItem;
import com.torvefen.library.utils.InputMethodUtils;

/**
 * 搜索Fragment
 */
public class SearchFragment extends BaseFragment<Response> implements View.OnClickListener{
    @InjectView(R.id.xi_search_view_pager)
    ViewPager mSearchViewPager;
    @InjectView(R.id.xi_search_tab_strip)
    PagerSlidingTabStrip mTabStrip;

    private SearchPagerAdapter mPagerAdapter;
    private SearchActivityFragment mSearchActivityFragment;
    private SearchOrganizerFragment mSearchOrganizerFragment;
    private SearchClassmateFragment mSearchClassmatesFragment;
    private EditText mSearchKeyword;
    private Button mSearchButton;
    private String mKeyword;   // 缓存搜索内容
    private int mType = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The three pages are kept in fields so the key, text and page listeners can call them
        // directly. The adapter receives these same instances along with the titles array.
        mSearchActivityFragment = new SearchActivityFragment();
        mSearchOrganizerFragment = new SearchOrganizerFragment();
        mSearchClassmatesFragment = new SearchClassmateFragment();
        mPagerAdapter = new SearchPagerAdapter(getChildFragmentManager(),getResources().getStringArray(R.array.xa_search_titles),mSearchActivityFragment,mSearchOrganizerFragment,mSearchClassmatesFragment);

    }

    @Override
    protected void parserParams(Bundle arg) {
        // arg is dereferenced without a check, so it must not be null here.
        mKeyword = arg.getString("keyword");
    }

    @Override
    public boolean attachTitleBar(LayoutInflater layoutInflater, ViewGroup parent) {
        layoutInflater.inflate(R.layout.toolbar_search, parent);
        // The clear icon and the action button share the onClick below, which tells them apart by
        // view id.
        findViewById(parent, R.id.xi_search_clear).setOnClickListener(this);
        MenuItem mBackIcon = (MenuItem) findViewById(parent, R.id.xi_search_home);
        mBackIcon.setIcon(R.mipmap.back_icon);
        setHomeAsUpView(mBackIcon);
        mSearchKeyword = (EditText) findViewById(parent, R.id.xi_search_title_bar_input);
        mSearchKeyword.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // This watcher starts a search on every edit. setListener adds a second watcher, so each
        // edit both searches and switches the button text to cancel.
        mSearchKeyword.addTextChangedListener(watcher);
        mSearchKeyword.setOnKeyListener(onKey);
        mSearchButton = (Button) findViewById(parent, R.id.xi_search_title_bar_action);
        mSearchButton.setOnClickListener(this);
        return true;
    }

    @Override
    protected void onGoBack() {
        // Hides the keyboard from the input before the base class navigates back.
        InputMethodUtils.hideMethod(getContext(),mSearchKeyword);
        super.onGoBack();
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        mSearchViewPager.setAdapter(mPagerAdapter);
        // A limit of 3 exceeds the two neighbours any page can have, so every page stays created.
        // Routing calls to a page that is not visible still reach a live fragment.
        mSearchViewPager.setOffscreenPageLimit(3);
        mTabStrip.setViewPager(mSearchViewPager);
        InputMethodUtils.showMethodDelayed(getContext(),mSearchKeyword,500);
    }

    @Override
    public void onBindData() {
        super.onBindData();
    }

    @Override
    protected boolean autoLoadData() {
        return false;
    }
    @Override
    public int getContentView() {
        return R.layout.fragment_search;
    }
    @Override
    public void onClick(View v) {
        // Every edit sets the action button's text to cancel, and a click on it leaves the screen
        // rather than searching.
        if (v.getId() == R.id.xi_search_title_bar_action) {
            onGoBack();
        }else if(v.getId() == R.id.xi_search_clear){
            // Clearing fires both watchers, so the current page receives a search and a text
            // change with an empty keyword.
            mSearchKeyword.setText(null);
        }
    }
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs on each keystroke. Typing "ab" searches "a" and then "ab", and mKeyword ends as
            // "ab".
            if (s != null) {
                mKeyword = s.toString();
                onSearchClicked(mKeyword);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    /**
     * Dispatches the keyword to the page at mCurrentItem. The title bar button is passed as the
     * first argument, matching OnSearchClickListener's cancel parameter.
     */
    private void onSearchClicked(String keyword) {
        if(mCurrentItem == 0){
            mSearchActivityFragment.onSearchClicked(mSearchButton, keyword);
        }else if(mCurrentItem == 1){
            mSearchOrganizerFragment.onSearchClicked(mSearchButton,keyword);
        }else {
            mSearchClassmatesFragment.onSearchClicked(mSearchButton,keyword);
        }
    }
    private View.OnKeyListener onKey = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Acts only on key release, so one Enter press does not search twice. Pages 0 and 1
            // search with the box text, while any other page calls searchPeople, which takes no
            // keyword.
            if(keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP){
                if(mCurrentItem == 0 || mCurrentItem == 1){
                    onSearchClicked(mSearchKeyword.getText().toString());
                }else {
                    mSearchClassmatesFragment.searchPeople();
                }
            }
            // Returning false leaves the key event unconsumed, so the EditText still handles Enter
            // itself.
            return false;
        }
    };

    @Override
    protected void setListener() {
        mTabStrip.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                // Reads the box and updates mCurrentItem before routing, so the newly selected
                // page gets the keyword. An empty box skips the search.
                mKeyword = mSearchKeyword.getText().toString();
                mCurrentItem = position;
                // 切换页面时自动搜索
                if (!TextUtils.isEmpty(mKeyword)) {
                    onSearchClicked(mKeyword);
                }
            }
        });
        mSearchKeyword.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                SearchFragment.this.onTextChanged(text);
            }
        });
        // Any touch on the content hides the keyboard. Returning false lets the touch go on to
        // normal handling.
        getContainerView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodUtils.hideMethod(getContext(), mSearchKeyword);
                return false;
            }
        });

    }

    /**
     * Sets the button to cancel, then forwards the raw text to the current page's own
     * onTextChanged.
     */
    private void onTextChanged(CharSequence text) {
        mSearchButton.setText(R.string.xs_cancel);
        if(mCurrentItem == 0){
            mSearchActivityFragment.onTextChanged(text);
        }else if(mCurrentItem == 1){
            mSearchOrganizerFragment.onTextChanged(text);
        }else {
            mSearchClassmatesFragment.onTextChanged(text);
        }
    }

    /**
     * Starts at 0, the first page. Only onPageSelected changes it.
     */
    private int mCurrentItem;



    /**
     * Matches the onSearchClicked(Button, String) calls that the router makes on each page.
     */
    public static interface  OnSearchClickListener{
        void onSearchClicked(Button cancel,String keyword);
    }


}
