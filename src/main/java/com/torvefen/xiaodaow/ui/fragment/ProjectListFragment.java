/*
 * Shows the logged-in user's project experiences in a paged list through BaseListFragment and
 * opens ProjectFragment to add an entry (footer button) or edit one (item click). When that screen
 * returns RESULT_OK, the list reloads and the fragment remembers the change. On back, it reports
 * the last item's name to its own caller, but only if something changed.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.InjectView;

import com.torvefen.library.view.selector.SelectorTextView;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.ProjectListAdapter;
import com.torvefen.xiaodaow.api.UserApiV1;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.base.fragment.BaseListFragment;
import com.torvefen.xiaodaow.helper.header.FootButtonListHelper;
import com.torvefen.xiaodaow.model.domain.ProjectListResponse;
import com.torvefen.xiaodaow.model.entry.ProjectEntry;
import com.torvefen.xiaodaow.ui.view.list.LoadMoreListView;

import java.util.ArrayList;

public class ProjectListFragment extends BaseListFragment<ProjectListResponse>
        implements FootButtonListHelper.OnButtonClickListener{

    private static final boolean DEBUG = false;
    private static final String LOG_TAG = "ProjectListFragment:";

    @Override
    public int getContentView() {
        return R.layout.fragment_only_list;
    }

    /**
     * Returned to this fragment's own caller from onGoBack, separate from ProjectFragment's
     * constants.
     */
    public static final int REQUEST_CODE = 2216;
    public static final int RESULT_OK = 200;

    /*instance data*/
    ProjectListAdapter mResponseListAdapter;
    @InjectView(R.id.xi_only_list) LoadMoreListView mListView;
    FootButtonListHelper mFootButtonListHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        setTitle(R.string.xs_project_experience);
        // The response and its empty projects list are created up front, and the adapter is built
        // over that list before any data loads.
        mListResponse = new ProjectListResponse();
        mListResponse.projects = new ArrayList<ProjectEntry>();
        mResponseListAdapter = new ProjectListAdapter(getContext(), mListResponse.projects, R.layout.listview_item_simple2);
        mFootButtonListHelper = new FootButtonListHelper();
        mFootButtonListHelper.onCreate(getContext());
        mFootButtonListHelper.setText(getString(R.string.xs_add_project_experience));
    }

    /**
     * The paging offset and limit from the base class go to the API unchanged, along with the
     * current user id.
     */
    @Override
    protected void onLoadData(long offset, long limit) {
        UserApiV1.getMemberExperiences(AccountManager.getInstance().getUserInfo().getId(), offset, limit, getCallback());
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        mSupperScrollView = mListView;
        mFootButtonListHelper.bindHelper(mListView);
        mListView.setAdapter(mResponseListAdapter);
    }

    @Override
    protected void setListener() {
        mListView.setOnItemClickListener(this);
        mListView.setOnLoadMoreListener(this);
        setSwipeRefreshListener();
        mFootButtonListHelper.setOnButtonClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ProjectEntry item = mResponseListAdapter.getItem(position);
        if (item != null) {
            Bundle args = new Bundle();
            // These keys and values match what ProjectFragment.parserParams reads; passing the id
            // makes it update rather than create.
            args.putInt("type",ProjectFragment.TYPE_UPDATE);
            args.putString("id",item.id);
            args.putParcelable("data",item);
            jumpFragment(ProjectFragment.REQUEST_CODE,ProjectFragment.class,args);
        }
    }

    @Override
    protected void notifyDataSetChanged() {
        mResponseListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The helper is released after the base teardown and then dropped.
        mFootButtonListHelper.onDestroy();
        mFootButtonListHelper = null;
    }

    @Override
    public void onButtonClicked(SelectorTextView v) {
        Bundle args = new Bundle();
        // Only the type is passed, so ProjectFragment has no id and creates a new entry.
        args.putInt("type",ProjectFragment.TYPE_ADD);
        jumpFragment(ProjectFragment.REQUEST_CODE,ProjectFragment.class,args);
    }

    /**
     * Set once any add, edit or delete reports success, and never reset while this fragment lives.
     */
    boolean isChange = false;

    @Override
    public void onActivityResult(int requestCode,int resultCode,Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // Both the request code and the result code must match before the list is reloaded.
        if (requestCode == ProjectFragment.REQUEST_CODE && resultCode == ProjectFragment.RESULT_OK) {
            isChange = true;
            reload();
        }
    }

    @Override
    protected void onGoBack() {
        if (isChange) {
            // The name of the adapter's last item goes back as "content", or an empty string when
            // there is none; without a change, no result is set.
            ProjectEntry item = mResponseListAdapter.getLastItem();
            Intent intent = new Intent();
            if (item != null) {
                intent.putExtra("content" , item.name);
            } else {
                intent.putExtra("content" , "");
            }
            setResult(RESULT_OK , intent);
        }
        super.onGoBack();
    }
}
