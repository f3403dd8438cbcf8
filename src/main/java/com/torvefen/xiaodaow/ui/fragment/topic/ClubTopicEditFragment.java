/*
 * Lets a user reorder, delete and add topic tags for a club or campus, then submit the resulting
 * list. launch packs the club id, a CLUB or CAMPUS type and optional starting entries into
 * arguments, and parserParams wraps each entry in a TopicDragItem kept in mListData, which
 * TopicEditAdapter renders. One title-bar item toggles between edit (tag 0) and complete (tag 1).
 * Edit puts every row into DEL_MOVE through setMenuForSubmit, and complete calls submitData, which
 * sends the titles to TopicApi.verifyClubTopic. On success a TopicDataChangedEvent is posted on
 * EventBus and rows return to NORMAL; on failure submit mode stays for another try.
 */
package com.torvefen.xiaodaow.ui.fragment.topic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.InjectView;

import com.google.gson.Gson;
import com.torvefen.library.utils.StringUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.api.TopicApi;
import com.torvefen.xiaodaow.base.FragmentParameter;
import com.torvefen.xiaodaow.base.fragment.AbsFragment;
import com.torvefen.xiaodaow.base.fragment.BaseFragment;
import com.torvefen.xiaodaow.helper.retrofit.object.RetrofitStateCallback;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.model.domain.TopicSquareReponse;
import com.torvefen.xiaodaow.model.entry.TopicEntry;
import com.torvefen.xiaodaow.ui.fragment.campus.CampusMainFragment;
import com.torvefen.xiaodaow.ui.fragment.topic.inner.TopicDataChangedEvent;
import com.torvefen.xiaodaow.ui.fragment.topic.inner.TopicType;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.ui.widget.MenuItem;
import com.torvefen.xiaodaow.ui.widget.TitleBar;
import com.torvefen.xiaodaow.ui.widget.dragsort.DragItem;
import com.torvefen.xiaodaow.ui.widget.dragsort.DragListAdapter;
import com.torvefen.xiaodaow.ui.widget.dragsort.DragSortListView;
import com.torvefen.xiaodaow.utils.CommonUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ClubTopicEditFragment extends BaseFragment<TopicSquareReponse> {

    /**
     * Argument keys read back in parserParams: the club id, the int code of a TopicType, and an
     * optional ArrayList of TopicEntry.
     */
    public static final String ARGS_ID = "args.id";
    public static final String ARGS_TYPE = "args.type";
    public static final String ARGS_LIST = "args.list";
    public static final int REQUEST_CODE = 3002;

    @InjectView(R.id.xi_club_topic_edit_list_view)
    DragSortListView mListView;

    private View footerView;

    private long clubId;
    private boolean isEditable = false;  //是否可以编辑
    /**
     * True while the title item reads complete. submitData clears it before sending, so repeated
     * taps during a request send nothing, and a failed request sets it again through
     * setMenuForSubmit.
     */
    private boolean submitFlag = false;
    /**
     * CAMPUS or CLUB, chosen from the caller's class in launch; it changes the footer text and is
     * carried in TopicDataChangedEvent.
     */
    private TopicType topicType;

    private TopicEditAdapter<TopicDragItem> mListAdapter;
    /**
     * Rows in display order; submitData and getTopicEntryList walk this list front to back.
     */
    private LinkedList<TopicDragItem> mListData = new LinkedList<>();

    /**
     * A CampusMainFragment caller gets a CAMPUS screen and any other caller a CLUB screen. No
     * starting entries are passed, so mListData starts empty and onCreateTitleBarMenu hides the
     * edit item.
     */
    public static void launch(AbsFragment absFragment, long clubId) {
        Bundle bundle = new Bundle();
        bundle.putLong(ARGS_ID, clubId);
        if (absFragment instanceof CampusMainFragment) {
            bundle.putInt(ARGS_TYPE, TopicType.CAMPUS.type);
        } else {
            bundle.putInt(ARGS_TYPE, TopicType.CLUB.type);
        }
        FragmentParameter parameter = new FragmentParameter(ClubTopicEditFragment.class, bundle);
        parameter.setRequestCode(REQUEST_CODE);
        CommonUtils.jumpFragment(absFragment, parameter);
    }

    /**
     * Same as the two-argument launch but also seeds the list; a null list is left out of the
     * bundle, giving the same empty start.
     */
    public static void launch(AbsFragment absFragment, long clubId, ArrayList<TopicEntry> topicEntryList) {
        Bundle bundle = new Bundle();
        bundle.putLong(ARGS_ID, clubId);
        if (absFragment instanceof CampusMainFragment) {
            bundle.putInt(ARGS_TYPE, TopicType.CAMPUS.type);
        } else {
            bundle.putInt(ARGS_TYPE, TopicType.CLUB.type);
        }
        if (topicEntryList != null) {
            bundle.putParcelableArrayList(ARGS_LIST, topicEntryList);
        }
        FragmentParameter parameter = new FragmentParameter(ClubTopicEditFragment.class, bundle);
        parameter.setRequestCode(REQUEST_CODE);
        CommonUtils.jumpFragment(absFragment, parameter);
    }


    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        setHomeAsUpEnabled(true);
        setHasOptionsMenu(true);
        setTitle("设置话题标签");
        // The adapter is built over mListData here, before onPrepare attaches it to the list view.
        mListAdapter = new TopicEditAdapter<TopicDragItem>(getContext(), mListData, R.layout.layout_topic_edit_list_item);
    }

    @Override
    protected void parserParams(Bundle argument) {
        if (argument != null) {
            // A missing id defaults to 0, and submitData only calls the API when clubId is
            // positive.
            clubId = argument.getLong(ARGS_ID, 0);
            // Falls back to CLUB when no type was passed.
            topicType = TopicType.valueOf(argument.getInt(ARGS_TYPE, TopicType.CLUB.type));
            ArrayList<TopicEntry> list = argument.getParcelableArrayList(ARGS_LIST);
            if (list != null && !list.isEmpty()) {
                for (TopicEntry topicEntry : list) {
                    // Entries are wrapped with the single-argument constructor, so their starting
                    // state is whatever DragItem gives by default.
                    mListData.add(new TopicDragItem(topicEntry));
                }
            }
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_club_topic_edit;
    }

    @Override
    protected void onPrepare() {
        // Footer row that acts as the add-topic button; it is inflated with a null parent.
        footerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_club_edit_footer, null);
        if (topicType == TopicType.CAMPUS) {
            ((TextView)footerView.findViewById(R.id.xi_club_topic_edit_add)).setText("添加校园话题");
        }
        // The footer is added before setAdapter is called below.
        mListView.addFooterView(footerView);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any open delete confirmation is closed before leaving to pick a topic.
                quitDelete();
                addTopic();
            }
        });
        mListView.setAdapter(mListAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only data rows count here. The footer sits at index size plus header count: with
                // 3 topics and no header it is position 3, and 3 < 3 fails, so only the footer's
                // own listener handles it. A row tap cancels a pending delete confirmation.
                if (position < (mListData.size() + mListView.getHeaderViewsCount())) {
                    quitDelete();
                }
            }
        });
    }

    @Override
    public void onCreateTitleBarMenu(TitleBar titleBar, ViewGroup group) {
        super.onCreateTitleBarMenu(titleBar, group);
        // The lookup keeps the item from being added twice when the menu is created again.
        if (titleBar.findMenuItem(android.R.id.text1) == null) {
            final MenuItem editMenu = new MenuItem(getContext());
            editMenu.setText(R.string.xs_edit_resume);
            editMenu.mTextView.setTextColor(getColor(R.color.cc_green$FF36D68E));
            // Tag 0 marks the edit state and 1 the complete state; onMenuClicked branches on it,
            // and setMenuForEdit and setMenuForSubmit switch it.
            editMenu.setTag(0);
            titleBar.add(editMenu, android.R.id.text1);
            // The item starts hidden when there are no tags to edit; setMenuVisibility shows it once
            // the list has entries or a submit is pending.
            if (mListData.isEmpty()) {
                editMenu.hide();
            } else {
                editMenu.show();
            }
        }
    }

    @Override
    public void onMenuClicked(TitleBar titleBar, MenuItem item) {
        super.onMenuClicked(titleBar, item);
        switch (item.getId()) {
            case android.R.id.text1:
                // In the edit state the tap enters submit mode; in the complete state it submits
                // the current list.
                if (item.getTag().equals(0)) {
                    setMenuForSubmit();
                } else {
                    submitData();
                }
                break;
        }
    }


    /**
     * Leaves edit mode: rows go NORMAL, which also turns dragging off in setItemState, and the add
     * text in the footer is shown again.
     */
    private void setUnEditable() {
        isEditable = false;
        setItemState(DragItem.ItemState.NORMAL);
        footerView.findViewById(R.id.xi_club_topic_edit_add).setVisibility(View.VISIBLE);
    }

    /**
     * Enters edit mode: rows go DEL_MOVE with dragging on, and the footer's add text is hidden
     * while editing.
     */
    private void setEditable() {
        isEditable = true;
        setItemState(DragItem.ItemState.DEL_MOVE);
        footerView.findViewById(R.id.xi_club_topic_edit_add).setVisibility(View.GONE);
    }


    /**
     * State changes pass through here, so the title item's visibility follows the list and
     * submitFlag before the rows redraw.
     */
    private void notifyDataSetChanged() {
        setMenuVisibility();
        mListAdapter.notifyDataSetChanged();
    }


    /**
     * In edit mode dragging is turned back on first; ChooseTopicFragment then opens, and its pick
     * comes back through onActivityResult.
     */
    void addTopic() {
        if (isEditable) {
            quitViewDelete();
        }
        ChooseTopicFragment.launch(this, clubId, ChooseTopicFragment.CHOOSE_TOPIC_MODE_IN_CLUB);
    }


    /**
     * Runs only while submitFlag is set, and clears it first. Only titles are sent, in list order:
     * rows A, B, C give the list [A, B, C].
     */
    private void submitData() {
        if (submitFlag) {
            submitFlag = false;
            showLoading();
            if (clubId > 0) {
                List<String> result = new ArrayList<>();
                for (TopicDragItem wrapper : mListData) {
                    result.add(wrapper.getItem().getTitle());
                }
                TopicApi.verifyClubTopic(clubId, result, getSubmitCallback());
            }
        }
    }

    /**
     * On success the entries are posted to EventBus subscribers and the screen returns to the edit
     * state. On failure the server's error text is shown as a toast and submit mode is restored,
     * so complete can be tapped again.
     */
    private RetrofitStateCallback<ResultResponse> getSubmitCallback() {
        return new RetrofitStateCallback<ResultResponse>(this) {

            @Override
            public void onSuccess(ResultResponse response) {
                EventBus.getDefault().post(new TopicDataChangedEvent(clubId, topicType, getTopicEntryList()));
                hideLoadingDelay();
                setMenuForEdit();
            }

            @Override
            protected void onFailure(ResultResponse error) {
                MaterialToast.makeText(getContext(), error.error).show();
                setMenuForSubmit();
                hideLoadingDelay();
            }
        };
    }

    /**
     * Builds a new list of the wrapped TopicEntry objects in row order for the change event.
     */
    private List<TopicEntry> getTopicEntryList() {
        List<TopicEntry> topicEntryList = new ArrayList<>();
        for (TopicDragItem wrapper : mListData) {
            topicEntryList.add((wrapper).getItem());
        }
        return topicEntryList;
    }

    /**
     * Puts the title item back to edit text with tag 0; a missing title bar only skips the label
     * change, and the rows still return to NORMAL.
     */
    private void setMenuForEdit() {
        submitFlag = false;
        isEditable = false;
        if (getTitleBar() != null) {
            MenuItem menuItem = getTitleBar().findMenuItem(android.R.id.text1);
            if (menuItem != null) {
                menuItem.setText(R.string.xs_edit_resume);
                menuItem.setTag(0);
            }
        }
        setUnEditable();
        setMenuVisibility();
    }

    /**
     * Puts the title item into the complete state with tag 1, so its next tap calls submitData.
     */
    private void setMenuForSubmit() {
        submitFlag = true;
        isEditable = true;
        if (getTitleBar() != null) {
            MenuItem menuItem = getTitleBar().findMenuItem(android.R.id.text1);
            if (menuItem != null) {
                menuItem.setText(R.string.xs_complete);
                menuItem.setTag(1);
            }
        }
        setEditable();
        setMenuVisibility();
    }

    /**
     * Shows the item when there are rows or a submit is pending, and hides it otherwise. A missing
     * title bar or item raises NullPointerException, which is caught, so the update is skipped.
     */
    private void setMenuVisibility() {
        try {
            MenuItem menuItem = getTitleBar().findMenuItem(android.R.id.text1);
            if (mListData.isEmpty() && !submitFlag) {
                menuItem.hide();
            } else {
                menuItem.show();
            }
        }catch (NullPointerException e){

        }

    }

    /**
     * Called after a row tap, a removal or a footer tap. In edit mode it resets every row to
     * DEL_MOVE and turns dragging back on, clearing any DEL or DEL_CONFIRM state; outside edit
     * mode it does nothing.
     */
    private void quitDelete() {
        if (isEditable) {
            quitModelDelete();
            quitViewDelete();
        }
    }

    private void quitViewDelete() {
        if (isEditable) {
            mListView.setDragEnabled(true);
        }
    }

    private void quitModelDelete() {
        if (isEditable) {
            setItemState(DragItem.ItemState.DEL_MOVE);
        }
    }

    /**
     * Handles ChooseTopicFragment's result. The picked entry arrives as JSON under
     * result_topic_entry and is parsed with Gson. It is appended in DEL_MOVE state, and the screen
     * switches to submit mode so the new list can be saved.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == ChooseTopicFragment.REQUEST_CODE) {
            if (data != null) {
                String json = data.getStringExtra("result_topic_entry");
                TopicEntry entry = new Gson().fromJson(json, TopicEntry.class);
                mListAdapter.add(new TopicDragItem(entry, DragItem.ItemState.DEL_MOVE));
                setMenuForSubmit();
            }
        }
    }

    /**
     * Dragging is on only for DEL_MOVE, and every row gets the same state.
     */
    private void setItemState(DragItem.ItemState itemState) {
        mListView.setDragEnabled(itemState == DragItem.ItemState.DEL_MOVE);
        for (TopicDragItem wrapper : mListData) {
            ((DragItem) wrapper).setItemState(itemState);
        }
        notifyDataSetChanged();
    }

    /**
     * First step of a delete: dragging stops, every row shows only its delete button (DEL), and
     * the tapped row shows the remove control (DEL_CONFIRM). Tapping that control removes the row;
     * tapping any row cancels.
     */
    private void setItemDelConfirmState(int position) {
        mListView.setDragEnabled(false);
        for (TopicDragItem wrapper : mListData) {
            wrapper.setItemState(DragItem.ItemState.DEL);
        }
        mListData.get(position).setItemState(DragItem.ItemState.DEL_CONFIRM);
        notifyDataSetChanged();
    }


    private class TopicDragItem extends DragItem<TopicEntry> {

        public TopicDragItem(TopicEntry entry, DragItem.ItemState itemState) {
            super(entry, itemState);
        }


        public TopicDragItem(TopicEntry object) {
            super(object);
        }

        @Override
        public boolean equalsItem(TopicEntry item) {
            return (getItem() == null || item == null) ?
                    false : (getItem().getTitle().equalsIgnoreCase(item.getTitle()));
        }
    }

    /**
     * Renders each row from its ItemState: DEL_MOVE shows the delete button and drag handle, DEL
     * only the delete button, DEL_CONFIRM only the remove control, and NORMAL none of them.
     */
    private class TopicEditAdapter<T extends DragItem<TopicEntry>> extends DragListAdapter<T> {

        public TopicEditAdapter(Context context, LinkedList<T> data, int itemLayoutId) {
            super(context, data, itemLayoutId);
        }

        @Override
        public void convert(IViewHolder helper, final T item, final int position) {
            // The title is shown after StringUtils.clearTopicFormat, while submitData sends the
            // raw title.
            helper.setText(R.id.xi_club_topic_edit_item_title, StringUtils.clearTopicFormat(item.getItem().getTitle()));

            switch (item.getItemState()) {
                case DEL_MOVE:
                    setItemDragMode(helper);
                    break;
                case NORMAL:
                    setItemNormalMode(helper);
                    break;

                case DEL_CONFIRM:
                    setItemConfirmDelMode(helper);
                    break;

                case DEL:
                    setItemDelMode(helper);
                    break;
            }

            // Listeners are set again on every convert and capture the position of this bind.
            helper.setOnClickListener(R.id.xi_club_topic_edit_del_btn, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setItemDelConfirmState(position);
                }
            });
            helper.setOnClickListener(R.id.click_remove, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // After the removal, quitDelete brings the remaining rows back to DEL_MOVE.
                    remove(position);
                    quitDelete();
                }
            });

        }


        private void setItemDragMode(IViewHolder helper) {
            // Binding any DEL_MOVE row also turns dragging on for the whole list.
            mListView.setDragEnabled(true);
            helper.setVisibility(R.id.xi_club_topic_edit_del_btn, View.VISIBLE);
            helper.setVisibility(R.id.drag_handle, View.VISIBLE);
            helper.setVisibility(R.id.click_remove, View.GONE);
        }

        private void setItemDelMode(IViewHolder helper) {
            helper.setVisibility(R.id.xi_club_topic_edit_del_btn, View.VISIBLE);
            helper.setVisibility(R.id.drag_handle, View.GONE);
            helper.setVisibility(R.id.click_remove, View.GONE);
        }

        private void setItemConfirmDelMode(IViewHolder helper) {
            helper.setVisibility(R.id.xi_club_topic_edit_del_btn, View.GONE);
            helper.setVisibility(R.id.drag_handle, View.GONE);
            helper.setVisibility(R.id.click_remove, View.VISIBLE);
        }

        private void setItemNormalMode(IViewHolder helper) {
            helper.setVisibility(R.id.xi_club_topic_edit_del_btn, View.GONE);
            helper.setVisibility(R.id.drag_handle, View.GONE);
            helper.setVisibility(R.id.click_remove, View.GONE);
        }


        @Override
        public boolean isEmpty() {
            return false;
        }

    }


}
