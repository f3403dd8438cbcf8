/*
 * Shows a user's target for one habit: a header holding the current target's progress, with the
 * habit's completed targets listed below it. One HabitApi.getUserTarget call, wrapped by
 * ListViewHeaderCallback, fills both parts. The detail callback stores the response for later use
 * by the title-bar menu. It binds the header, passes the completed list to the base list class,
 * adds the 终止 button when a target exists, and toggles the empty panel. Deleting through that
 * button posts a HabitMainEvent and leaves. Clicking a row opens TargetDetainListFragment for that
 * completed target.
 */
package com.torvefen.xiaodaow.ui.fragment.habit;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.InjectView;

import com.torvefen.library.event.IAbsListView;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.HabitApi;
import com.torvefen.xiaodaow.base.fragment.ABaseListFragment;
import com.torvefen.xiaodaow.helper.event.EventBus;
import com.torvefen.xiaodaow.helper.retrofit.list.ListViewHeaderCallback;
import com.torvefen.xiaodaow.helper.retrofit.object.RetrofitStateCallback;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.newmodel.domain.HabitTargetResponse;
import com.torvefen.xiaodaow.newmodel.entry.HabitTarget;
import com.torvefen.xiaodaow.newmodel.entry.HabitTargetModel;
import com.torvefen.xiaodaow.ui.fragment.habit.event.HabitMainEvent;
import com.torvefen.xiaodaow.ui.fragment.habit.target.AddTarget;
import com.torvefen.xiaodaow.ui.fragment.habit.target.AddTargetDaysFragment;
import com.torvefen.xiaodaow.ui.fragment.habit.viewholder.MyTargetProgressViewHolder;
import com.torvefen.xiaodaow.ui.widget.ListViewEx;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.ui.widget.MenuItem;
import com.torvefen.xiaodaow.ui.widget.TitleBar;
import com.torvefen.xiaodaow.utils.CommonUtils;

import java.util.ArrayList;

public class MyTargetListFragment extends ABaseListFragment<HabitTargetResponse> {

    @InjectView(R.id.xi_comm_page_list)
    ListViewEx mListView;

    /**
     * The adapter class is reused from MyTargetHonorFragment to render the completed
     * HabitTargetModel rows.
     */
    private MyTargetHonorFragment.HabitTagetAdapter mHabitTagetAdapter;
    private MyTargetProgressViewHolder mMyTargetProgressViewHolder;
    private ListViewHeaderCallback mListViewHeaderCallback;

    /**
     * isSign, habitID and habitName come only from the launch arguments and are passed on to the
     * header and to later screens.
     */
    private boolean isSign;
    private long habitID;
    /**
     * Set by the detail callback; onMenuClicked reads the target id from it.
     */
    private HabitTarget mHabitTarget;
    /**
     * Captured in onCreateTitleBarMenu; while it is null, showActionBarButton adds nothing.
     */
    private TitleBar mTitleBar;

    /**
     * The empty default only survives when arguments are null; a Bundle without the key makes
     * getString return null.
     */
    private String habitName="";

    /**
     * The Bundle keys must match those read in parserParams.
     */
    public static void launch(Context context, long habitId, boolean isSign,String name) {
        Bundle args = new Bundle();
        args.putLong("id", habitId);
        args.putBoolean("isSign", isSign);
        args.putString("habit_name",name);
        CommonUtils.jumpFragment(context, MyTargetListFragment.class, args);
    }
    @Override
    protected void parserParams(Bundle arguments) {
        if (arguments != null) {
            habitID = arguments.getLong("id");
            isSign = arguments.getBoolean("isSign");
            habitName = arguments.getString("habit_name");
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_my_target;
    }

    @Override
    protected IAbsListView getListView() {
        return mListView;
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        setTitle("我的目标");
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);

        // The adapter wraps this same list object, so the list has to exist before the adapter is
        // built.
        mListResponse = new HabitTargetResponse();
        mListResponse.mList = new ArrayList<HabitTargetModel>();
        mListViewHeaderCallback = new ListViewHeaderCallback<MyTargetProgressViewHolder>(this);
        mHabitTagetAdapter = new MyTargetHonorFragment.HabitTagetAdapter(getContext(), mListResponse.mList);
        mMyTargetProgressViewHolder = new MyTargetProgressViewHolder(true, this.habitID, isSign,habitName);
    }

    @Override
    public void onPrepare() {
        mListView.addHeaderView(mMyTargetProgressViewHolder.inflate(getContext(), null, false));
        mListView.setAdapter(mHabitTagetAdapter);
        // The same string id is given for both status strings.
        getEmptyLayout().setStatusStringId(R.string.xs_no_habit_storage,R.string.xs_no_habit_storage);
        getEmptyLayout().setEmptyImg(R.mipmap.guest_no_black);
    }

    @Override
    public void setListener() {
        // Only item clicks are wired; no load-more listener is set, so no later pages are
        // requested.
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void requestData() {
        this.onFirstLoad();
    }

    @Override
    protected void onLoadData(long offset, long limit) {
        // offset and limit are not used here. One call returns the current target and the whole
        // completed list.
        HabitApi.getUserTarget(habitID,mListViewHeaderCallback.getCallback(getDetailCallback()));
    }

    private ListViewHeaderCallback.HeaderCallBack<HabitTarget> getDetailCallback() {
        return new ListViewHeaderCallback.HeaderCallBack<HabitTarget>() {
            @Override
            public void onSuccess(HabitTarget reportResponse) throws Exception {
                mHabitTarget=reportResponse;
                // The header is bound twice, first with the current target and then with the full
                // response.
                mMyTargetProgressViewHolder.bindItemData(reportResponse.getTarget());
                mMyTargetProgressViewHolder.bindItemData(reportResponse);
                // A fresh response holds a copy of the completed list. The qualified super call
                // reaches the outer fragment's base onSuccess from inside the anonymous class.
                HabitTargetResponse response=new HabitTargetResponse();

                response.mList=new ArrayList<HabitTargetModel>();
                response.mList.addAll(reportResponse.getComplete_list());
                MyTargetListFragment.super.onSuccess(response);

                // An id above zero means a current target exists, so the stop button is offered.
                if (reportResponse.getTarget().getId() > 0) {
                    showActionBarButton();
                }

                // For example, an empty completed list with target id 0 shows the empty panel. Two
                // completed items with id 0 hide it and add no stop button.
                if (reportResponse.getComplete_list().size() == 0 && reportResponse.getTarget().getId() == 0) {
                    findViewById(R.id.xi_comm_page_list_empty).setVisibility(View.VISIBLE);
                    findViewById(R.id.xi_comm_page_list_btn).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            //进入设置天数页面进行目标设置
                            AddTarget.getInstance().setHabit_id(habitID);
                            // finish closes this screen after starting the days screen.
                            AddTargetDaysFragment.launch(getContext(), isSign,habitName);
                            finish();
                        }
                    });
                } else {
                    findViewById(R.id.xi_comm_page_list_empty).setVisibility(View.GONE);
                }
            }
        };
    }

    private void showActionBarButton() {
        // The lookup by button1 stops a second button from being added when data loads again.
        if (mTitleBar != null && mTitleBar.findViewById(android.R.id.button1) == null) {
            mTitleBar.add("终止", android.R.id.button1);
        }
    }

    private void hideActionBarButton() {
        if (mTitleBar != null) {
            mTitleBar.remove(android.R.id.button1);
        }
    }

    @Override
    public void onCreateTitleBarMenu(TitleBar titleBar, ViewGroup titleBarHolder) {
        super.onCreateTitleBarMenu(titleBar, titleBarHolder);
        mTitleBar = titleBar;
    }

    @Override
    public void onMenuClicked(TitleBar titleBar, MenuItem menuItem) {
        super.onMenuClicked(titleBar, menuItem);
        if (menuItem.getId() == android.R.id.button1) {
            // mHabitTarget must already be set by a successful load before this click.
            HabitApi.deleteTarget(mHabitTarget.getTarget().getId(), new RetrofitStateCallback<ResultResponse>(this) {
                @Override
                protected void onSuccess(ResultResponse resultResponse) throws Exception {
                    MaterialToast.makeText(getContext(), "终止成功").show();
                    // The event carries the habit id and 0. onGoBack then leaves the screen after
                    // the toast.
                    EventBus.getDefault().post(new HabitMainEvent(habitID,0));
                    onGoBack();
                }

                @Override
                protected void onFailure(ResultResponse resultResponse) {
                    MaterialToast.makeText(getContext(),resultResponse.error).show();
                }
            });
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id, Object item) {
        HabitTargetModel habitTargetModel = (HabitTargetModel) item;
        // The completed target's id is passed as the detail screen's key, along with isSign and
        // habitName.
        TargetDetainListFragment.launch(getContext(), habitTargetModel.id,isSign,habitName);
    }

    /**
     * The empty body stops the base version from running; the detail callback toggles the empty
     * panel instead.
     */
    @Override
    public void showEmptyLayout() {
    }
}
