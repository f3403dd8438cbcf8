/*
 * Hosts the search screen: a title bar with a keyword input above a pager of search pages, with
 * the input forwarded to whichever page is current. On each text change and each page switch, it
 * finds the current child by its pager fragment tag and passes the text on if that child
 * implements OnSearchTextListener. The adapter is built in layoutInit and the title bar views in
 * attachTitleBar. onActivityCreated joins them, so both must exist by then. The Enter key also
 * starts an explicit search on pages 1 and 2.
 */
package com.torvefen.xiaodaow.ui.fragment.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.InjectView;

import com.torvefen.library.utils.InputMethodUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.SearchPagerAdapter;
import com.torvefen.xiaodaow.base.fragment.IRegisterBaseFragment;
import com.torvefen.xiaodaow.simple.SimpleTextWatcher;
import com.torvefen.xiaodaow.ui.view.PagerSlidingTabStrip;
import com.torvefen.xiaodaow.ui.widget.MenuItem;

public class SearchFragment extends IRegisterBaseFragment implements View.OnClickListener {

    @InjectView(R.id.xi_search_view_pager) ViewPager mSearchViewPager;
    @InjectView(R.id.xi_search_tab_strip) PagerSlidingTabStrip mTabStrip;

    private SearchPagerAdapter mPagerAdapter;
    private EditText mSearchKeyword;
    private Button mCancelButton;

    private String mKeyword;
    /**
     * Index of the selected page. It decides the hint and which child receives the text.
     */
    private int mCurrentItem = 0;

    @Override public int getContentView() {
        return R.layout.fragment_search;
    }


    @Override protected void parserParams(Bundle arg) {
        // position defaults to 0 when absent, which selects the first page.
        mKeyword = arg.getString("keyword");
        mCurrentItem = arg.getInt("position", 0);
    }

    @Override protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);

        // One page for each title in the string array.
        mPagerAdapter = new SearchPagerAdapter(getChildFragmentManager(), getResources().getStringArray(R.array.xa_search_titles));
    }

    @Override public boolean attachTitleBar(LayoutInflater inflater, ViewGroup container) {
        inflater.inflate(R.layout.toolbar_search, container);
        // The clear button shares onClick with the cancel button, and onClick tells them apart by
        // id.
        container.findViewById(R.id.xi_search_clear).setOnClickListener(this);

        MenuItem home = (MenuItem) container.findViewById(R.id.xi_search_home);
        home.setIcon(R.mipmap.back_icon);
        setHomeAsUpView(home);

        mSearchKeyword = (EditText) container.findViewById(R.id.xi_search_title_bar_input);
        mSearchKeyword.setOnKeyListener(onKeyListener);

        mCancelButton = (Button) container.findViewById(R.id.xi_search_title_bar_action);
        mCancelButton.setOnClickListener(this);
        return true;
    }

    private View.OnKeyListener onKeyListener =  new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Enter is always consumed. Only pages 1 and 2 start a search here, once, on the key's
            // press. Other pages react only to text changes.
            if(keyCode == KeyEvent.KEYCODE_ENTER){//回车键
                InputMethodUtils.hideMethod(getContext(),mSearchKeyword);
                if (event.getAction() != KeyEvent.ACTION_DOWN) return true;
                String name = SearchPagerAdapter.makeFragmentName(R.id.xi_search_view_pager, mCurrentItem);
                switch (mCurrentItem) {
                    case 1:
                        SearchOrganizerFragment curFrag = (SearchOrganizerFragment) getChildFragmentManager().findFragmentByTag(name);
                        curFrag.startSearch();
                        break;

                    case 2:
                        SearchClassmateFragment curFrag2 = (SearchClassmateFragment) getChildFragmentManager().findFragmentByTag(name);
                        curFrag2.startSearch();
                        break;
                }
                return true;
            }
            return false;
        }
    };

    @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mSearchViewPager.setAdapter(mPagerAdapter);
        // Keeps up to three pages on each side of the current one alive, so pages keep their state
        // when the user switches away.
        mSearchViewPager.setOffscreenPageLimit(3);
        mTabStrip.setViewPager(mSearchViewPager);
        // Applies the page index from the arguments only after the adapter is set.
        mSearchViewPager.setCurrentItem(mCurrentItem);

        // Sets the hint for the starting page, because the listener registered below reacts only
        // to later page changes.
        setSearchHint();

        mTabStrip.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override public void onPageSelected(int position) {
                // Re-reads the input so the newly shown page receives the current text. Pages drop
                // repeated text themselves; the classmate page, for example, returns early on an
                // equal keyword.
                mKeyword = mSearchKeyword.getText().toString();
                mCurrentItem = position;

                setSearchHint();

                onSearchTextChange(mKeyword);
            }
        });

        mSearchKeyword.addTextChangedListener(new SimpleTextWatcher() {
            @Override public void onTextChanged(CharSequence text, int start, int before, int count) {
                // Every edit reaches the current page, including clearing through the clear
                // button.
                SearchFragment.this.onSearchTextChange(text.toString());
            }
        });
    }

    public void setSearchHint(){
        // Pages 0 to 2 each have their own hint, and any other index gets the last one.
        String hint = null;
        switch (mCurrentItem) {
            case 0:
                hint = "输入你想要添加到习惯";
                break;
            case 1:
                hint = "名称/ID";
                break;
            case 2:
                hint = "ID/昵称";
                break;
            default:
                hint = "活动标题";
        }
        mSearchKeyword.setHint(hint);
    }

    @Override public void onClick(View v) {
        if (v.getId() == R.id.xi_search_title_bar_action) {
            onGoBack();
        } else if(v.getId() == R.id.xi_search_clear){
            mSearchKeyword.setText("");
        }
    }

    /**
     * The parameter shadows the field, so the field is not updated here. A page that is not yet
     * created gives no match and receives nothing. Any exception is caught and printed, so the
     * text edit continues.
     */
    private void onSearchTextChange(String mKeyword) {
        try {
            String name = SearchPagerAdapter.makeFragmentName(R.id.xi_search_view_pager, mCurrentItem);
            Fragment curFrag = getChildFragmentManager().findFragmentByTag(name);
            if (curFrag instanceof OnSearchTextListener) {
                ((OnSearchTextListener) curFrag).onSearchTextChange(mKeyword);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Pages implement this to receive each keyword change from the host.
     */
    public interface OnSearchTextListener {
        void onSearchTextChange(String keyword);
    }

}
