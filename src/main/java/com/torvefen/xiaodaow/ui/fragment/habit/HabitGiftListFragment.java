/*
 * Shows a paged list of gift entries for one id, fetched through HabitApi.getGiftList, with a
 * header holder that is filled from the first page's response. layoutInit builds an empty
 * GiftResponse and hands its list to the adapter. onPrepare then attaches the header and the
 * adapter, setListener wires clicks and load-more, and requestData starts the first load. The id
 * travels under the bundle key "id" through launch, parserParams, onSaveState and onRestoreState.
 * Tapping a row opens the home page of that gift's member.
 */
package com.torvefen.xiaodaow.ui.fragment.habit;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import butterknife.InjectView;

import com.torvefen.library.event.IAbsListView;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.viewholders.CommonAdapter;
import com.torvefen.xiaodaow.api.HabitApi;
import com.torvefen.xiaodaow.base.fragment.ABaseListFragment;
import com.torvefen.xiaodaow.newmodel.domain.GiftResponse;
import com.torvefen.xiaodaow.newmodel.entry.GiftModel;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;
import com.torvefen.xiaodaow.ui.fragment.habit.viewholder.HabitGiftHeadViewHolder;
import com.torvefen.xiaodaow.ui.fragment.habit.viewholder.HabitGiftItemViewHolder;
import com.torvefen.xiaodaow.ui.widget.ListViewEx;
import com.torvefen.xiaodaow.utils.CommonUtils;
import com.torvefen.xiaodaow.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class HabitGiftListFragment extends ABaseListFragment<GiftResponse> {

    @InjectView(R.id.xi_comm_page_list)
    ListViewEx mListView;

    /**
     * Stays 0 when no bundle arrives, because parserParams only assigns it for a non-null bundle.
     */
    protected long mId;
    /**
     * Created in layoutInit, so onPrepare and onSuccess find it non-null when that runs first.
     */
    protected HabitGiftHeadViewHolder mHabitGiftViewHolder;
    protected GiftAdapter mGiftAdapter;

    @Override
    protected IAbsListView getListView() {
        return mListView;
    }

    @Override
    protected int getContentView() {
        return R.layout.comms_listview_fragment;
    }

    public static void launch(Context context,long id){
        Bundle bundle = new Bundle();
        // Written under "id", the same key that parserParams and onSaveState use.
        bundle.putLong("id",id);
        CommonUtils.jumpFragment(context, HabitGiftListFragment.class,bundle);
    }


    @Override
    protected void parserParams(Bundle arg) {
        if (arg != null){
            mId = arg.getLong("id");
        }
    }

    @Override
    protected void onSaveState(Bundle outState) {
        outState.putLong("id",mId);
    }

    @Override
    protected void onRestoreState( Bundle savedInstanceState ) {
        // Reuses parserParams, so a saved state is read exactly like the launch bundle.
        parserParams(savedInstanceState);
    }


    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        if(getReuseActivity()!=null){
            getReuseActivity().getTitleBar().setHomeAsUpIndicator(R.mipmap.back_icon_ffe2b1);
            getReuseActivity().getTitleBar().setBackgroundColor(ResourceUtils.getColor(R.color.xc_$FFD84E43));
            getReuseActivity().getTitleBar().setShadowColor(ResourceUtils.getColor(R.color.xc_$FFD84E43));
            getReuseActivity().getTitleBar().setTitleTextColor(ResourceUtils.getColor(R.color.xc_red$FFFFE2B1));
        }
        setTitle("早起红包");
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);

        mHabitGiftViewHolder = new HabitGiftHeadViewHolder();

        // The adapter is given the very list stored in mListResponse.mList, so both refer to one
        // list object; assigning a new list to mListResponse.mList would leave the adapter on the
        // old one.
        mListResponse = new GiftResponse();
        mListResponse.mList = new ArrayList<>();
        mGiftAdapter = new GiftAdapter(getContext(),mListResponse.mList);

    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        if (mHabitGiftViewHolder!=null){
            // The header is inflated without a parent and not attached (false), so the list can
            // take it as a header row.
            mListView.addHeaderView(mHabitGiftViewHolder.inflate(getContext(),null,false));
        }
        mListView.setAdapter(mGiftAdapter);
    }

    @Override
    protected void setListener() {
        super.setListener();
        mListView.setOnItemClickListener(this);
        mListView.setOnLoadMoreListener(this);
    }

    @Override
    public void requestData() {
        super.requestData();
        onFirstLoad();
    }

    @Override
    protected void onLoadData(long offset, long limit) {
        // Passes the offset and limit it receives together with mId; getCallback() routes the
        // reply to onSuccess.
        HabitApi.getGiftList(mId,offset,limit,getCallback());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id, Object object) {
        // Assumes the row object is a GiftModel with a non-null member; a null object or member
        // throws a NullPointerException here.
        GiftModel giftModel = (GiftModel) object;
        UIHelper.showUserHomeFragment(getContext(),giftModel.member.id);
    }

    @Override
    public void onSuccess(GiftResponse response) throws Exception {
        // The base class handles the response first, then the header is updated from the same
        // response.
        super.onSuccess(response);
        // The header is bound only while getCurrentPage() is 0, so later pages leave the header as
        // the first page set it.
        if (getCurrentPage() == 0 && mHabitGiftViewHolder!=null){
            mHabitGiftViewHolder.bindItemData(response);
        }
    }

    @Override
    public void showEmptyLayout() {

    }

    public class GiftAdapter extends CommonAdapter<GiftModel,HabitGiftItemViewHolder>{

        public GiftAdapter(Context context, List<GiftModel> mDataSet) {
            super(context, mDataSet);
        }

        @Override
        protected HabitGiftItemViewHolder createViewHolder(int position) {
            return new HabitGiftItemViewHolder();
        }

        @Override
        protected void convert(HabitGiftItemViewHolder viewHolder, GiftModel item, int position, View rootView) {
            viewHolder.bindItemData(item);
            // setRank gets the row's adapter position, counting from 0 for the first gift.
            viewHolder.setRank(position);
        }
    }
}
