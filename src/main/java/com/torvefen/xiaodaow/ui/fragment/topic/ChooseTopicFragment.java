/*
 * Lets the user pick a topic and returns it as a result. launch opens it for a request code with
 * an id and a type, and onLoadData fetches recommended topics for them into a tag cloud. Typing
 * non-blank text hides the tags, searches matching topics and offers the typed text as a new
 * topic; clearing the text brings the tags back. A tag, a search row or the new-topic row all end
 * in setResult, which returns the TopicEntry as JSON with RESULT_OK, hides the keyboard and
 * closes. Searches run one at a time, and the latest text typed meanwhile is queued.
 */
package com.torvefen.xiaodaow.ui.fragment.topic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.torvefen.library.utils.InputMethodUtils;
import com.torvefen.library.utils.StringUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.QuickAdapter;
import com.torvefen.xiaodaow.adapter.TopicTagAdapter;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.api.TopicApi;
import com.torvefen.xiaodaow.base.fragment.BaseFragment;
import com.torvefen.xiaodaow.helper.retrofit.object.RetrofitStateCallback;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.model.domain.TopicSquareReponse;
import com.torvefen.xiaodaow.model.entry.TopicEntry;
import com.torvefen.xiaodaow.utils.CommonUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class ChooseTopicFragment extends BaseFragment {

    @InjectView(R.id.xi_topic_search_edit_view)
    EditText searchView;
    @InjectView(R.id.xi_action_btn)
    TextView searchActionBtn;
    @InjectView(R.id.xi_search_result_container)
    ViewGroup searchResultView;
    @InjectView(R.id.xi_search_topic_result_list)
    ListView searchResultListView;
    @InjectView(R.id.xi_topic_tag_list)
    TagFlowLayout tagListView;
    private TopicTagAdapter topicTagAdapter;
    private TopicListAdapter mTopicListAdapter;

    private List<TopicEntry> mTopicEntryList;

    /**
     * launch opens this fragment with this request code; the caller gets the chosen topic as a
     * JSON string under ARGS_RESULT.
     */
    public static final int REQUEST_CODE = 4001;

    public static final String ARGS_MODE = "choose_mode";

    public static final String ARGS_RESULT = "result_topic_entry";

    /**
     * Values meant for type; in this class type is only forwarded to getTopicSquareList.
     */
    public static final int CHOOSE_TOPIC_MODE_IN_CLUB = 1;

    public static final int CHOOSE_TOPIC_MODE_IN_GLOBAL = 2;

    public static final int CHOOSE_TOPIC_MODE_ADD = 3;

    public static final int CHOOSE_TOPIC_MODE_SEARCH = 4;

    private long id;

    private int type;
    /**
     * True while no search is in flight; the search callback clears it in onStart and sets it
     * again on success or failure.
     */
    private boolean requestFlag = true;
    /**
     * Latest text typed while a search was running; each new text overwrites the previous one, so
     * only the newest is sent.
     */
    private String pendingTopic;

    /**
     * The keys "id" and "type" must match parserParams, where missing values default to 0.
     */
    public static void launch(Fragment fragment, long id, int type) {
        Bundle args = new Bundle();
        args.putLong("id", id);
        args.putInt("type", type);
        CommonUtils.jumpFragment(fragment, REQUEST_CODE, ChooseTopicFragment.class, args);
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_add_topic;
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        setHomeAsUpEnabled(false);
        setHasOptionsMenu(false);
        // The host's action bar is hidden, so the action button is the way out of this screen.
        getReuseActivity().setActionBarVisiable(View.GONE);
    }

    @Override
    protected void parserParams(Bundle bundle) {
        if (bundle != null) {
            this.id = bundle.getLong("id", 0L);
            this.type = bundle.getInt("type", 0);
        }
    }

    //填入热门话题
    private void setRecommendTopicView(List<TopicEntry> topicList) {
        // An empty or null list hides the tag area and leaves topicTagAdapter unset, which the
        // text watcher checks before showing tags again.
        if (topicList == null || topicList.isEmpty()) {
            mViewHolder.setVisibility(R.id.xi_tag_container, View.GONE);
            return;
        }
        topicTagAdapter = new TopicTagAdapter(getContext(), topicList);
        tagListView.setAdapter(topicTagAdapter);
        tagListView.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Picking a tag returns that entry at once; returning true marks the click
                // handled.
                TopicEntry entry = topicTagAdapter.getItem(position);
                setResult(entry);
                return true;
            }
        });
        mViewHolder.setVisibility(R.id.xi_tag_container, View.VISIBLE);
    }

    private void setSearchResultView(List<TopicEntry> topicList) {
        // An empty result hides the list but leaves the previous entries in mTopicEntryList.
        if (topicList == null || topicList.isEmpty()) {
            mViewHolder.setVisibility(R.id.xi_search_topic_result_list, View.GONE);
            return;
        }
        // The adapter holds mTopicEntryList itself, so the list is refilled in place rather than
        // replaced.
        mTopicEntryList.clear();
        mTopicEntryList.addAll(topicList);

        // Adapter and click listener are created on the first non-empty result; later results only
        // refresh them.
        if (mTopicListAdapter == null) {
            mTopicListAdapter = new TopicListAdapter(getContext(), mTopicEntryList, R.layout.layout_simle_topic_list_item);
            searchResultListView.setAdapter(mTopicListAdapter);
            searchResultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position indexes mTopicEntryList directly, which matches the rows
                    // because it is the adapter's own list.
                    TopicEntry entry = mTopicEntryList.get(position);
                    setResult(entry);
                }
            });
        }
        mTopicListAdapter.notifyDataSetChanged();
        mViewHolder.setVisibility(R.id.xi_search_topic_result_list, View.VISIBLE);
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only text counts as empty: "  " brings the tags back, while " a" is
                // searched as " a", untrimmed.
                if (s != null && s.toString().trim().length() > 0) {
                    // 移除热门话题, 加载输入匹配话题列表.
                    requestSearch(s.toString());
                    mViewHolder.setVisibility(R.id.xi_tag_container, View.GONE);
                    mViewHolder.setVisibility(R.id.xi_search_result_container, View.VISIBLE);
                    mViewHolder.setVisibility(R.id.xi_topic_new_container, View.VISIBLE);
                    // The new-topic row shows the typed text in topic format, and newTopic later
                    // reads this displayed text, not the raw input.
                    mViewHolder.setText(R.id.xi_topic_for_select, StringUtils.TopicFormat(s.toString()));
                    mViewHolder.setVisibility(R.id.xi_topic_search_edit_cancel, View.VISIBLE);
                } else {
                    // Tags come back only if a non-empty recommendation list was loaded.
                    if (topicTagAdapter != null && topicTagAdapter.getCount() > 0) {
                        mViewHolder.setVisibility(R.id.xi_tag_container, View.VISIBLE);
                    }
                    mViewHolder.setVisibility(R.id.xi_search_result_container, View.GONE);
                    mViewHolder.setVisibility(R.id.xi_topic_search_edit_cancel, View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mViewHolder.setText(R.id.xi_topic_recommend_title, getString(R.string.xs_topic_hot));
        // The tag area stays hidden until the recommendation request fills it.
        mViewHolder.setVisibility(R.id.xi_tag_container, View.GONE);
    }

    @Override
    public void onLoadData() {
        // The id and type from the launch arguments select which recommended topics are fetched.
        TopicApi.getTopicSquareList(id, type, getRecommendTopicTagListCallback());
    }

    private RetrofitStateCallback<TopicSquareReponse> getRecommendTopicTagListCallback() {
        return new RetrofitStateCallback<TopicSquareReponse>(this) {
            @Override
            public void onSuccess(TopicSquareReponse topicSquareReponse) {
                if (topicSquareReponse != null) {
                    setRecommendTopicView(topicSquareReponse.getListResponse());
                }
            }

            @Override
            protected void onFailure(ResultResponse error) {
                mViewHolder.setVisibility(R.id.xi_tag_container, View.GONE);
            }
        };
    }

    private RetrofitStateCallback<TopicSquareReponse> getClubTopicTagListCallback() {
        return new RetrofitStateCallback<TopicSquareReponse>(this) {
            @Override
            public void onSuccess(TopicSquareReponse topicSquareReponse) {
                if (topicSquareReponse != null) {
                    setRecommendTopicView(topicSquareReponse.getListResponse());
                }
            }

            @Override
            protected void onFailure(ResultResponse error) {
                // The view is touched only while the fragment is still open.
                if (!isFragmentFinished()) {
                    mViewHolder.setVisibility(R.id.xi_tag_container, View.GONE);
                }
            }
        };
    }

    public void requestSearch(String topic) {
        // The list is created before the blank check, so it exists whenever a search reply
        // arrives.
        if (mTopicEntryList == null) {
            mTopicEntryList = new ArrayList<>();
        }
        // While a search is in flight requestFlag is false, so the latest text typed during that
        // time is kept and searched once the current request finishes.
        if (topic == null || TextUtils.isEmpty(topic.trim())) {
            return;
        }
        // Example: typing "a", "ab", "abc" quickly sends "a"; "ab" and then "abc" overwrite
        // pendingTopic, and when "a" returns only "abc" is searched.
        if (!requestFlag) {
            pendingTopic = topic;
            return;
        }
        pendingTopic = null;
        TopicApi.searchTopicList(topic,
                getSearchCallback());
    }

    private RetrofitStateCallback<TopicSquareReponse> getSearchCallback() {
        return new RetrofitStateCallback<TopicSquareReponse>(this) {
            @Override
            @OnClick
            public void onStart() {
                // Set when the request starts, which queues further searches until it ends.
                requestFlag = false;
            }

            @Override
            public void onSuccess(TopicSquareReponse response) {
                if (response != null) {
                    setSearchResultView(response.getListResponse());
                }
                // The flag is reset before runPendingSearch so that the queued text can be sent
                // rather than queued again.
                requestFlag = true;
                runPendingSearch();
            }

            @Override
            protected void onFailure(ResultResponse error) {
                // A failed search also releases the flag, so one error does not block all later
                // searches.
                requestFlag = true;
                runPendingSearch();
            }
        };
    }

    private void runPendingSearch() {
        String next = pendingTopic;
        // pendingTopic is cleared before the resend, so the queue holds at most one text.
        pendingTopic = null;
        if (next != null) {
            requestSearch(next);
        }
    }

    @OnClick(R.id.xi_topic_search_edit_cancel)
    void onClearInput() {
        // Clearing the text runs the watcher's empty branch, which hides the results and restores
        // the tags.
        searchView.setText("");
    }

    @OnClick(R.id.xi_action_btn)
    void onCancel() {
        onBack();
    }

    void onBack() {
        // The keyboard is hidden before closing so it does not stay open over the previous screen.
        InputMethodUtils.hideMethod(getContext(), getContainerView());
        finish();
    }

    @OnClick(R.id.xi_topic_new_container)
    void newTopic() {
        // The entry carries only a title, taken from the formatted text in the new-topic row.
        String topic = mViewHolder.getText(R.id.xi_topic_for_select).toString();
        TopicEntry entry = new TopicEntry();
        entry.setTitle(topic);
        setResult(entry);
    }

    /**
     * Renders only each entry's title in a search row.
     */
    public class TopicListAdapter extends QuickAdapter<TopicEntry> {

        public TopicListAdapter(Context context, List<TopicEntry> data, int itemLayoutId, Object... objects) {
            super(context, data, itemLayoutId, objects);
        }

        @Override
        public void convert(IViewHolder helper, TopicEntry item, int position) {
            helper.setText(R.id.xi_topic_list_title, item.getTitle());
        }
    }

    public void setResult(TopicEntry topic) {
        // A null topic does nothing and the screen stays open.
        if (topic != null) {
            Intent data = new Intent();
            // The entry is sent as a Gson JSON string, so the caller has to parse it back into a
            // TopicEntry.
            data.putExtra(ARGS_RESULT, new Gson().toJson(topic));
            super.setResult(Activity.RESULT_OK, data);
            onBack();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
