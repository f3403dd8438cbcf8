/*
 * Lists the signed-in user's part-time records page by page, with a footer button for adding one.
 * Tapping a row opens PartTimeFragment in update mode with that entry and its id; the footer
 * button opens it in add mode. When that form returns RESULT_OK, the list reloads and isChange is
 * set, so that on leaving, the company of the adapter's last item goes back to the caller under
 * "content".
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.InjectView;

import com.torvefen.library.view.selector.SelectorTextView;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.PartTimeListAdapter;
import com.torvefen.xiaodaow.api.UserApiV1;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.base.fragment.BaseListFragment;
import com.torvefen.xiaodaow.helper.header.FootButtonListHelper;
import com.torvefen.xiaodaow.model.domain.PartTimeListResponse;
import com.torvefen.xiaodaow.model.entry.PartTimeEntry;
import com.torvefen.xiaodaow.ui.view.list.LoadMoreListView;

import java.util.ArrayList;

public class PartTimeListFragment extends BaseListFragment<PartTimeListResponse>
        implements FootButtonListHelper.OnButtonClickListener {

    public static final int REQUEST_CODE = 2215;

    public static final int RESULT_OK = 200;

    private static final boolean DEBUG = false;

    private static final String LOG_TAG = "PartTimeListFragment:";

    @InjectView(R.id.xi_only_list)
    LoadMoreListView mListView;

    PartTimeListAdapter mResponseListAdapter;

    FootButtonListHelper mFootButtonListHelper;

    /**
     * Set once any add, update or delete comes back with RESULT_OK; it decides whether onGoBack
     * sets a result.
     */
    boolean isChange = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        setTitle(R.string.xs_part_time_internship);
        // The response and its empty list are created before the adapter, which is built over that
        // list.
        mListResponse = new PartTimeListResponse();
        mListResponse.partTimes = new ArrayList<>();
        mResponseListAdapter = new PartTimeListAdapter(getContext(),
                mListResponse.partTimes, R.layout.listview_item_simple2);
        mFootButtonListHelper = new FootButtonListHelper();
        mFootButtonListHelper.onCreate(getContext());
        mFootButtonListHelper.setText(getString(R.string.xs_add_part_time_internship));
    }

    @Override
    protected void onLoadData(long offset, long limit) {
        // Offset and limit come from the base list's paging and are passed through unchanged with
        // the current user's id.
        UserApiV1.getMemberPractices(
                AccountManager.getInstance().getUserInfo().getId(),
                offset, limit, getCallback()
        );
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        // Hands the list to the base class as its scroll view.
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
        // A null entry from the adapter is ignored, so the tap opens nothing.
        PartTimeEntry entry = mResponseListAdapter.getItem(position);
        if (entry != null) {
            Bundle bundle = new Bundle();
            // Passes type, id and the entry itself, the three keys PartTimeFragment reads in
            // parserParams.
            bundle.putInt("type", PartTimeFragment.TYPE_UPDATE);
            bundle.putString("id", entry.id);
            bundle.putParcelable("data", entry);
            jumpFragment(PartTimeFragment.REQUEST_CODE, PartTimeFragment.class, bundle);
        }
    }


    @Override
    public int getContentView() {
        return R.layout.fragment_only_list;
    }

    @Override
    protected void notifyDataSetChanged() {
        mResponseListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the helper and drops the reference after the base class has torn down.
        mFootButtonListHelper.onDestroy();
        mFootButtonListHelper = null;
    }

    @Override
    public void onButtonClicked(SelectorTextView v) {
        Bundle bundle = new Bundle();
        // Only the type is passed, so the form gets no id and creates a new record.
        bundle.putInt("type", PartTimeFragment.TYPE_ADD);
        jumpFragment(PartTimeFragment.REQUEST_CODE, PartTimeFragment.class, bundle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and RESULT_OK must match; a form closed without saving leaves the
        // list and isChange as they are.
        if (requestCode == PartTimeFragment.REQUEST_CODE
                && resultCode == PartTimeFragment.RESULT_OK) {
            isChange = true;
            reload();
        }
    }

    @Override
    protected void onGoBack() {
        // With no change no result is set. After a change, an empty list sends an empty "content".
        if (isChange) {
            PartTimeEntry lastEntry = mResponseListAdapter.getLastItem();
            Intent data = new Intent();
            if (lastEntry != null) {
                data.putExtra("content", lastEntry.company);
            } else {
                data.putExtra("content", "");
            }
            setResult(RESULT_OK, data);
        }
        super.onGoBack();
    }
}
