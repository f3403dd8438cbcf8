/*
 * Builds the header for choosing SMS invitation recipients: a search box over a horizontal strip
 * of the selected phonebook entries, fed by the list, text watcher and selection callback that the
 * owner passes in. It loads no data, and bindingData ignores what it is given. setListener only
 * wires the views, so the strip is sized by setRecyclerViewNewParams and scrolled by
 * notifyDataSetChanged only when the owner calls them.
 */
package com.torvefen.xiaodaow.ui.fragment.club.header;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.base.fragment.AbsFragment;
import com.torvefen.xiaodaow.base.head.AbsBaseHeader;
import com.torvefen.xiaodaow.model.domain.ClubPhonebookResponse;
import com.torvefen.xiaodaow.model.domain.Response;
import com.torvefen.xiaodaow.ui.fragment.club.adapter.ClubPhonebookSelectAdapter;
import com.torvefen.xiaodaow.ui.fragment.club.sms.SpacesItemDecoration;
import com.torvefen.xiaodaow.utils.ResourceUtils;

import java.util.List;

public class ClubSMSInvitationHeader extends AbsBaseHeader  {


    @Override
    public int inflateViewId() {
        return R.layout.header_club_sms_invitation;
    }

    public EditText mSearchText;
    public RecyclerView mSelectView;
    private TextWatcher mTextWatcher;
    private ClubPhonebookSelectAdapter mSelectAdapter;

    /**
     * The adapter is built from fragment.getContext() before instantiate, so setListener can
     * attach it.
     */
    public ClubSMSInvitationHeader(@NonNull AbsFragment fragment, @NonNull List<ClubPhonebookResponse.ClubPhonebook> list, @NonNull TextWatcher textWatcher, @NonNull ClubPhonebookSelectAdapter.OnSelectCallback callback){
        mTextWatcher = textWatcher;
        mSelectAdapter = new ClubPhonebookSelectAdapter(fragment.getContext(), list, callback);
        instantiate(fragment);
    }

    @Override
    public void onPrepare() {
        super.onPrepare();


    }
    @Override
    protected void setListener() {
        super.setListener();
        mSearchText = (EditText) findViewById(R.id.xi_club_sms_search);
        mSelectView = (RecyclerView) findViewById(R.id.xi_club_select_horizontal);
        // The watcher is attached unconditionally.
        mSearchText.addTextChangedListener(mTextWatcher);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // The item decoration adds a spacing of 0.
        SpacesItemDecoration decoration=new SpacesItemDecoration(0);
        mSelectView.addItemDecoration(decoration);
        mSelectView.setLayoutManager(linearLayoutManager);
        mSelectView.setAdapter(mSelectAdapter);
    }

    @Override
    public void bindingData(Response data) {
    }


    /**
     * With fewer than 6 items the width becomes twice one dimension plus one item dimension per
     * entry, e.g. 2 items gives 2a + 2b, and an empty list gives 2a and shows the placeholder
     * icon. With 6 or more items the width is left unchanged.
     */
    public void setRecyclerViewNewParams(){
        if (mSelectAdapter.getItemCount() < 6){
            ViewGroup.LayoutParams params = mSelectView.getLayoutParams();
            if(mSelectAdapter.getItemCount() > 0){
                params.width =  ResourceUtils.getDimension(R.dimen.xd_condition_progressbar_stoke_width)*2 + mSelectAdapter.getItemCount()* ResourceUtils.getDimension(R.dimen.xd_status_image);
            }else {
                params.width = ResourceUtils.getDimension(R.dimen.xd_condition_progressbar_stoke_width)*2;
            }
            mSelectView.setLayoutParams(params);
        }
        setVisibility(R.id.xi_club_select_icon,  mSelectAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    public String getSearchText(){
        return mSearchText.getText().toString();
    }

    public void notifyDataSetChanged(){
        mSelectAdapter.notifyDataSetChanged();
        // Scrolls to the newest entry at the end, or to position 0 when the list is empty.
        int lastPosition = mSelectAdapter.getItemCount() > 0 ? mSelectAdapter.getItemCount() - 1 : 0;
        mSelectView.smoothScrollToPosition(lastPosition);
    }

    public int getCount(){
        return mSelectAdapter.getItemCount();
    }

}
