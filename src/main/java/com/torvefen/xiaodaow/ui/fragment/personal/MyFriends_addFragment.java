/*
 * Runs the classmate search inside a friend-adding screen with its own layout, title and a search
 * input in the title bar. Each text change is stored and passed to onSearchTextChange. The Enter
 * key hides the keyboard and calls startSearch. When prepared, the screen opens the keyboard on
 * the input after 100 ms and hides the search empty view.
 */
package com.torvefen.xiaodaow.ui.fragment.personal;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import butterknife.InjectView;

import com.torvefen.library.utils.InputMethodUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.simple.SimpleTextWatcher;
import com.torvefen.xiaodaow.ui.fragment.search.SearchClassmateFragment;

public class MyFriends_addFragment extends SearchClassmateFragment {

    /**
     * Latest text of the search input, kept up to date by the watcher on every change.
     */
    private String mKeyword;
    @InjectView(R.id.xi_search_title_bar_input)
    EditText mSearchKeyword;

    @Override
    public int getContentView() {
        return R.layout.myfriends_add_fragment;
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        setTitle(R.string.xs_my_friends_add);

    }

    @Override
    protected void setListener() {
        super.setListener();
        // The parent's listeners are attached first by super.setListener; these two only add
        // handling for this screen's input.
        mSearchKeyword.addTextChangedListener(watcher);
        mSearchKeyword.setOnKeyListener(onKeyListener);

    }

    private TextWatcher watcher = new SimpleTextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s == null)
                return;
            mKeyword = s.toString();

            onSearchTextChange(mKeyword);
        }
    };
    // Enter key hides the keyboard and starts the search, once, on the key's press
    private View.OnKeyListener onKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View view, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                InputMethodUtils.hideMethod(getContext(), mSearchKeyword);
                // An Enter press arrives as a down and then an up event. The keyboard is hidden on
                // both, but startSearch runs only on ACTION_DOWN. Returning true on the up event
                // as well keeps Enter from reaching the input.
                if (event.getAction() != KeyEvent.ACTION_DOWN) return true;
                startSearch();
                return true;
            }
            return false;
        }
    };

    @Override
    protected void onGoBack() {
        super.onGoBack();
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        InputMethodUtils.showMethodDelayed(getContext(), mSearchKeyword, 100);
        // The empty view starts hidden, so no empty-result message shows before the user has
        // searched.
        getSearchEmptyView().hide();
    }


}
