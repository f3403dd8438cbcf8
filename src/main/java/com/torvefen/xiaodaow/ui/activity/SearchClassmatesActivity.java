/*
 * Hosts a SearchClassmateFragment inside the reusable container of the search layout. initView
 * checks that container first, so when the fragment manager has already restored the fragment, for
 * example after a rotation, no second copy is stacked on top.
 */
package com.torvefen.xiaodaow.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.Button;
import android.widget.EditText;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.base.BaseFragmentActivity;
import com.torvefen.xiaodaow.ui.fragment.search.SearchClassmateFragment;

public class SearchClassmatesActivity extends BaseFragmentActivity {

    private EditText mSearchKeyword;
    private Button mSearchButton;
    private String mKeyword;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_layout);
        initView();
    }

    private void initView(){
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.findFragmentById(R.id.xi_reuse_replace_container) != null) {
            return;
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        SearchClassmateFragment searchClassmateFragment = new SearchClassmateFragment();
        fragmentTransaction.add(R.id.xi_reuse_replace_container, searchClassmateFragment);
        // commit only schedules the transaction, so the fragment is attached after onCreate
        // returns rather than at once.
        fragmentTransaction.commit();
    }


}
