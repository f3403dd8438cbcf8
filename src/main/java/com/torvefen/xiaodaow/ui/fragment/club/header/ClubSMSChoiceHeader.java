/*
 * Builds the header for choosing SMS recipients: a search box, a horizontal strip of the selected
 * phonebook entries, and the club's SMS quota fetched by club id. The owning fragment supplies the
 * selection list, the search watcher, the selection callback and the error callback.
 * notifyDataSetChanged and setRecyclerViewNewParams read the adapter's item count each time they
 * run, so the strip redraws, scrolls and resizes only when they are called. setSMSCount shows the
 * selected count next to the remaining quota, which is sms_limit minus usage.
 */
package com.torvefen.xiaodaow.ui.fragment.club.header;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.torvefen.library.utils.StringUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.ClubSMSApi;
import com.torvefen.xiaodaow.base.fragment.AbsFragment;
import com.torvefen.xiaodaow.base.head.AbsBaseHeader;
import com.torvefen.xiaodaow.helper.retrofit.list.KindRetrofitCallBack;
import com.torvefen.xiaodaow.model.domain.ClubPhonebookResponse;
import com.torvefen.xiaodaow.model.domain.ClubSMSCountResponse;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;
import com.torvefen.xiaodaow.ui.fragment.club.adapter.ClubPhonebookSelectAdapter;
import com.torvefen.xiaodaow.ui.fragment.club.sms.SpacesItemDecoration;
import com.torvefen.xiaodaow.utils.ResourceUtils;

import java.util.List;

import retrofit2.adapter.rxjava.HttpException;

public class ClubSMSChoiceHeader extends AbsBaseHeader<ClubSMSCountResponse> implements View.OnClickListener {
    private EditText mEditText;
    /**
     * The club id for the quota request.
     */
    private long club_id;
    private KindRetrofitCallBack mHeadCallBack;
    private TextWatcher textWatcher;
    /**
     * The last quota response; setSMSCount and openSMSMore do nothing until it has arrived.
     */
    private ClubSMSCountResponse mResponse;
    public RecyclerView mSelectView;
    private ClubPhonebookSelectAdapter mSelectAdapter;


    @Override
    public int inflateViewId() {
        return R.layout.header_club_sms_choice;
    }

    public ClubSMSChoiceHeader(@NonNull AbsFragment fragment, @NonNull long id, @NonNull TextWatcher watcher, @NonNull List<ClubPhonebookResponse.ClubPhonebook> list, @NonNull ClubPhonebookSelectAdapter.OnSelectCallback callback, @NonNull KindRetrofitCallBack headCallBack){
        this.club_id = id;
        this.mHeadCallBack = headCallBack;
        this.textWatcher = watcher;
        // The adapter is built from fragment.getContext() before instantiate, so it already exists
        // when setListener attaches it.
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
        findViewById(R.id.xi_club_sms_more).setOnClickListener(this);
        mEditText = (EditText) findViewById(R.id.xi_club_sms_search);
        mSelectView = (RecyclerView) findViewById(R.id.xi_club_select_horizontal);
        // The watcher is attached only when it is non-null.
        if( textWatcher != null ){
            mEditText.addTextChangedListener(textWatcher);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // The item decoration adds a spacing of 0.
        SpacesItemDecoration decoration=new SpacesItemDecoration(0);
        mSelectView.addItemDecoration(decoration);
        mSelectView.setLayoutManager(linearLayoutManager);
        mSelectView.setAdapter(mSelectAdapter);
        // Sizes the strip for the initial list and scrolls it to the last entry.
        setRecyclerViewNewParams();
        notifyDataSetChanged();
    }

    @Override
    public void onLoadData() {
        super.onLoadData();
        ClubSMSApi.getClubSMSCount(club_id, getCallback());
    }

    @Override
    public void bindingData(ClubSMSCountResponse data) {
        if( data != null ){
            mResponse = data;
            // Each bind resets the selected count shown to 0 against the new quota.
            setSMSCount(0);
            // A next_level of 0 hides the level line.
            setVisibility(R.id.xi_club_sms_lv, data.next_level == 0 ? View.GONE : View.VISIBLE);
            setText(R.id.xi_club_sms_lv, ResourceUtils.getStringForHtml(R.string.xs_club_sms_lv_$s_text_$s_$s, data.level, data.next_level, data.next_sms_limit));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.xi_club_sms_more:
                openSMSMore();
                break;
        }
    }

    /**
     * Renders both numbers in the same color resource, e.g. num 3 with sms_limit 500 and usage 120
     * shows 3 selected and 380 remaining.
     */
    public void setSMSCount(int num){
        if( mResponse != null ) {
            setText(R.id.xi_club_sms_count, ResourceUtils.getStringForHtml(R.string.xs_club_sms_select_$s_count_$s, StringUtils.fontColor(ResourceUtils.getColorStr(R.color.xc_$FF31C37C), num), StringUtils.fontColor(ResourceUtils.getColorStr(R.color.xc_$FF31C37C), mResponse.sms_limit - mResponse.usage)));
        }
    }

    public void openSMSMore(){
        if( mResponse != null ){
            // Opens readme_url from the quota response, and does nothing before the first bind.
            UIHelper.showWebLink(getContext(), mResponse.readme_url, true);
        }
    }

    public String getSearchText(){
        return mEditText.getText().toString();
    }

    /**
     * With fewer than 6 items the strip is sized to fit them: twice one dimension plus one item
     * dimension per entry, e.g. 3 items gives 2a + 3b, and 0 items gives 2a. With 6 or more items
     * the width stays as it was. The placeholder icon shows only when the list is empty.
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

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        this.mHeadCallBack.onError(e);
    }

    @Override
    public void onNetworkError(HttpException error) {
        super.onNetworkError(error);
        this.mHeadCallBack.onNetworkError(error);
    }

    public void notifyDataSetChanged(){
        mSelectAdapter.notifyDataSetChanged();
        // Scrolls to the last entry, or to position 0 when the list is empty.
        int lastPosition = mSelectAdapter.getItemCount() > 0 ? mSelectAdapter.getItemCount() - 1 : 0;
        mSelectView.smoothScrollToPosition(lastPosition);
    }

    public int getCount(){
        return mSelectAdapter.getItemCount();
    }
}
