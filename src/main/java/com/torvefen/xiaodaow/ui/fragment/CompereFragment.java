/*
 * Shows a list of comperes passed in by launch: the list travels in the fragment arguments,
 * parserParams reads it back, and onPrepare copies it into the list that the adapter was built on
 * in onCreate. Nothing is loaded from the network, so refresh only ends the refresh state and
 * load-more is removed. Tapping a row opens that compere's home page.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.InjectView;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.CompereAdapter;
import com.torvefen.xiaodaow.base.FragmentParameter;
import com.torvefen.xiaodaow.base.fragment.BaseListFragment;
import com.torvefen.xiaodaow.model.domain.CompereResponse;
import com.torvefen.xiaodaow.model.entry.Compere;
import com.torvefen.xiaodaow.ui.view.list.LoadMoreListView;
import com.torvefen.xiaodaow.utils.CommonUtils;

import java.util.ArrayList;

import retrofit2.adapter.rxjava.HttpException;

public class CompereFragment extends BaseListFragment<CompereResponse> {
    @InjectView(R.id.xi_compere_listview)
    LoadMoreListView mCompereList;

    private CompereAdapter mCompereAdapter;
    private ArrayList<Compere> response;

    /**
     * Packs the list into the argument Bundle under the key that parserParams reads, and starts
     * the fragment with request code 1051.
     */
    public static void launch(Context mcontext, ArrayList<Compere> compere_list) {
        Bundle arg = new Bundle();
        arg.putParcelableArrayList("interact_header_conetnt", compere_list);
        FragmentParameter parameter = new FragmentParameter(CompereFragment.class, arg);
        parameter.setRequestCode(1051);
        CommonUtils.jumpFragment(mcontext, parameter);
    }

    @Override
    protected void parserParams(Bundle arg) {
        response = arg.getParcelableArrayList("interact_header_conetnt");

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        setTitle(R.string.xs_compere_title);
        // The adapter is built on this same ArrayList, so items added to mListResponse.mCompere
        // later are the ones it shows.
        mListResponse = new CompereResponse();
        mListResponse.mCompere = new ArrayList<Compere>();
        mCompereAdapter = new CompereAdapter(getContext(), mListResponse.mCompere, R.layout.listview_compere);
    }

    @Override
    protected void onLoadData(long offset, long limit) {

        onRefreshCompleted();
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        mSupperScrollView = mCompereList;
        // Launching without a list leaves the list empty.
        if (response != null)
            mListResponse.mCompere.addAll(response);
        mCompereList.setAdapter(mCompereAdapter);
    }

    @Override
    protected void setListener() {
        setSwipeRefreshListener();
        mCompereList.setOnLoadMoreListener(this);
        mCompereList.setOnItemClickListener(this);
        // All items arrive at once, so the load-more footer is removed.
        mCompereList.removeLoadMore();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Compere compere = mCompereAdapter.getItem(position);
        if (compere != null) {
            UIHelper.showUserHomeFragment(getContext(), compere.id);
        }
    }

    @Override
    public void onNetworkError(HttpException error) {
        super.onNetworkError(error);
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_compere;
    }

    @Override
    protected void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        mCompereAdapter.notifyDataSetChanged();
        mCompereList.setVisibility(View.VISIBLE);
    }
}
