/*
 * Shows a manager the activities of one club as a paged list. Each row can be swiped to edit or
 * delete it, and tapping a row opens it. A title bar button opens the publish page. The club entry
 * arrives under "club.id" in the arguments or the saved state, and its clubId drives every ClubApi
 * load. The adapter is built over mListResponse's activity list. The swipe menu, the reused
 * confirm dialog and deleteActivity pass the chosen row through mDelPosition, and on success the
 * row is removed and the list redrawn.
 */
package com.torvefen.xiaodaow.ui.fragment.club;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.InjectView;

import com.torvefen.library.event.IAbsListView;
import com.torvefen.cms.utils.ViewUtils;
import com.torvefen.library.widget.swipemenulistview.SwipeMenu;
import com.torvefen.library.widget.swipemenulistview.SwipeMenuCreator;
import com.torvefen.library.widget.swipemenulistview.SwipeMenuItem;
import com.torvefen.library.widget.swipemenulistview.SwipeMenuListView;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.ActivityAdapter;
import com.torvefen.xiaodaow.api.ClubApi;
import com.torvefen.xiaodaow.base.fragment.ABaseListFragment;
import com.torvefen.xiaodaow.helper.retrofit.object.RetrofitStateCallback;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.model.entry.ClubEntry;
import com.torvefen.xiaodaow.model.entry.DetailsEntry;
import com.torvefen.xiaodaow.newmodel.domain.ActivityListResponse;
import com.torvefen.xiaodaow.newmodel.entry.ActivityModel;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;
import com.torvefen.xiaodaow.ui.fragment.dynamic.ActivityStateFragment;
import com.torvefen.xiaodaow.ui.view.GuideView;
import com.torvefen.xiaodaow.ui.view.list.LoadMoreSwipeListView;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.ui.widget.MenuItem;
import com.torvefen.xiaodaow.ui.widget.TitleBar;
import com.torvefen.xiaodaow.ui.widget.dialog.PromptDialog;
import com.torvefen.xiaodaow.utils.CommonUtils;
import com.torvefen.xiaodaow.utils.XLog;

import java.util.ArrayList;

public class ClubActivityManagerFragment  extends ABaseListFragment<ActivityListResponse> implements AdapterView.OnItemClickListener {

    @InjectView(R.id.xi_comm_page_list)
    LoadMoreSwipeListView mSwipeMenuListView;
    /**
     * The Parcelable club entry is saved across state changes and forwarded under "club.id" to the
     * publish and edit pages. Its clubId fills club_id.
     */
    ClubEntry mClubDto;
    private ActivityAdapter mActivityAdapter;
    /**
     * A value of 0 means no club has been read yet.
     */
    private long club_id;

    @Override
    protected IAbsListView getListView() {
        return mSwipeMenuListView;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_club_activity_manager;
    }

    @Override
    public void parserParams(Bundle arg) {
        super.parserParams(arg);
        // With a bundle, the "club.id" entry must be present, because its clubId is read at once.
        // With no bundle and no id yet, the screen shows a "club does not exist" toast and closes.
        if (arg != null){

             mClubDto = (ClubEntry)arg.getParcelable("club.id");
            club_id = mClubDto.clubId;
        }else if(club_id == 0){
            MaterialToast.makeText(getContext(),"社团不存在!").show();
            finish();
        }
    }

    @Override
    protected void onSaveState(Bundle outState) {
        // onRestoreState reads this same key back through parserParams.
        outState.putParcelable("club.id",mClubDto);
    }

    @Override
    protected void  onRestoreState(Bundle savedInstanceState) {
        parserParams(savedInstanceState);
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);

        setTitle(R.string.xs_club_activity_manager);

        // The adapter is given the very list object held in mListResponse.mActivityList, so it
        // sees what is added to or removed from that list.
        mListResponse = new ActivityListResponse();
        mListResponse.mActivityList = new ArrayList<ActivityModel>();
        mActivityAdapter = new ActivityAdapter(getContext(), mListResponse.mActivityList);

        mActivityAdapter.setIsManager(true);
    }

    @Override
    public void onCreateTitleBarMenu(TitleBar titlebarView, ViewGroup contentView) {
        super.onCreateTitleBarMenu(titlebarView, contentView);
        titlebarView.add(R.string.xs_club_publish_activity, android.R.id.button1);
    }

    @Override
    public void onMenuClicked(TitleBar titlebarView, MenuItem menuItem) {
        super.onMenuClicked(titlebarView, menuItem);
        // The id matches the one given to the button in onCreateTitleBarMenu. The publish page is
        // opened at a fixed URL with the club entry alongside.
        if (menuItem.getId() == android.R.id.button1) {
            Bundle args = new Bundle();
            args.putParcelable("club.id", mClubDto);

            args.putString("url", "http://www.clubapp.example/mobile/organization/publish");
            CommonUtils.jumpFragment(getContext(), PublishActivityWebFragment.class, args);

        }
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();

        // Sets the loading and "no activities" texts and the image used when the list is empty.
        getEmptyLayout().setStatusStringId(R.string.xs_loading_text, R.string.xs_no_club_activity_title);
        getEmptyLayout().setEmptyImg(R.mipmap.guest_no_fans);
        GuideView.showGuide(this,R.layout.guide_club_manager_layout);

    }

    @Override
    protected void setListener() {
        // The fragment itself handles load-more, as an ABaseListFragment.
        mSwipeMenuListView.setOnLoadMoreListener(this);

        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "edit" item
                SwipeMenuItem editItem = new SwipeMenuItem(
                        getContext());
                // Edit is added first, so it arrives as index 0 in onMenuItemClick, and delete
                // arrives as index 1. Both use the same grey background and a 75dp width.
                editItem.setBackground(new ColorDrawable(Color.parseColor("#f0f0f0")));
                // set item width
                editItem.setWidth(ViewUtils.dp2px(75.0F, getResources()));
                // set a icon
                editItem.setIcon(R.mipmap.activity_management_edit);
                // add to menu
                menu.addMenuItem(editItem);

                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getContext());
                deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f0f0f0")));

                // set item width
                deleteItem.setWidth(ViewUtils.dp2px(75.0F, getResources()));
                // set a icon
                deleteItem.setIcon(R.mipmap.activity_management_delete);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };

        mSwipeMenuListView.setSwipeDirection(1);
        mSwipeMenuListView.setMenuCreator(creator);

        mSwipeMenuListView.setAdapter(mActivityAdapter);
        mSwipeMenuListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Index 0 opens that activity's own edit_url in the publish page, and any other
                // index starts the delete flow.
                switch (index) {
                    case 0:
                        ActivityModel activityModel = mListResponse.getListResponse().get(position);
                        Bundle args = new Bundle();
                        args.putParcelable("club.id", mClubDto);
                        args.putString("url", activityModel.edit_url);
                        CommonUtils.jumpFragment(getContext(), PublishActivityWebFragment.class, args);
                        break;
                    default:
                        // The row is kept in a field because the one reused dialog reads
                        // mDelPosition only when the user confirms.
                        mDelPosition = position;
                        showDeleteDialog();
                        break;
                }
                return false;
            }
        });
        mSwipeMenuListView.setOnItemClickListener(this);
    }

    /**
     * Row index chosen for deletion, written by the swipe menu and read by the confirm dialog.
     */
    int mDelPosition;

    private PromptDialog mDelDialog;
    private void showDeleteDialog(){
        // The dialog, its listener and its two actions are built on first use only; later calls
        // just show the same dialog.
        if (mDelDialog == null){
            mDelDialog = new PromptDialog(getContext());
            mDelDialog.setOnPromptClickListener(new PromptDialog.OnPromptClickListener() {
                @Override
                public void onPromptConfirm(PromptDialog dialog, int pos) {
                    // pos 1 matches the second label given to addAction, "delete"; any other
                    // choice does nothing here.
                    if (pos == 1){
                        mDelDialog.dismiss();

                        // The adapter can return null for the position, and in that case no
                        // request is sent.
                        ActivityModel mCurActivityModel = mActivityAdapter.getItem(mDelPosition);

                        if(mCurActivityModel == null){
                            return;
                        }

                        deleteActivity(mCurActivityModel.id,mDelPosition);

                    }
                }
            });
            mDelDialog.setContent(getString(R.string.xs_activity_delete_confrim));
            mDelDialog.addAction(getString(R.string.xs_cancel), getString(R.string.xs_delete));
        }
        mDelDialog.show();
    }

    @Override
    public void requestData() {
        // Refreshing always restarts from the first page through the base class, which then calls
        // onLoadData.
        onFirstLoad();
    }

    @Override
    protected void onLoadData(long mPageNo, long mPageSize) {
        XLog.e("onLoadData","test");
        // The page number and size come from the base class, and the response goes to its shared
        // callback, which fills mListResponse.
        ClubApi.getManageClubActivityList(club_id,mPageNo, mPageSize,
                getCallback());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ActivityModel activityModel = mActivityAdapter.getItem(position);
        if(activityModel == null ){
            return;
        }

        // Status 0 or -1 opens a status page, passing the status as "type", so status -1 gives
        // type -1. Any other status opens the activity's detail view.
        if(activityModel.status == 0 || activityModel.status == -1){
            Bundle tmpArg = new Bundle();
            tmpArg.putInt("type", activityModel.status);
            CommonUtils.jumpFragment(getContext(), ActivityStateFragment.class, tmpArg);
        }else{
            // The numeric fields are turned into strings by concatenating them with "".
            UIHelper.showActivity(getContext(), new DetailsEntry("" + activityModel.native_h5, activityModel.url, "" + activityModel.id, "" + activityModel.type));
        }

    }

    private void deleteActivity(String activity_id, final int position){

        // The activity id is sent as a String taken from the model.
        ClubApi.deleteActivity(activity_id,new RetrofitStateCallback<ResultResponse>(this) {
            @Override
            public void onSuccess(ResultResponse msg) {
                if(msg != null && msg.msg != null){
                    // The server's message is shown when there is one; otherwise a fixed "deleted"
                    // text is shown.
                    MaterialToast.makeText(getContext(),msg.msg).show();
                }else{
                    MaterialToast.makeText(getContext(),"删除成功!").show();
                }

                // Removes the row at the position captured at confirm time, then redraws the
                // adapter over the same list.
                mListResponse.getListResponse().remove(position);
                notifyDataSetChanged();
                // With its last activity gone, the page shows its empty prompt, as a first load with none does.
                if (mListResponse.getListResponse().isEmpty()) {
                    showEmptyLayout();
                }
            }

            @Override
            protected void onFailure(ResultResponse error) {
                if(error!= null){
                    // On failure the server's error text is shown, or a fixed "delete failed" text
                    // when no error object came back.
                    MaterialToast.makeText(getContext(),error.error).show();
                }else{
                    MaterialToast.makeText(getContext(),"删除失败!").show();
                }
            }
        });

    }
}
