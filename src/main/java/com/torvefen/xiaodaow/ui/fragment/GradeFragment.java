/*
 * Loads the grade list from OverallApi, shows it, and returns the tapped Grade to the caller as a
 * result. onCreate builds the adapter before any views exist, onPrepare attaches it to the
 * injected list, and onLoadData subscribes a ResponseHandler that replaces the adapter's contents.
 * A response whose grade list is null raises NULLResponseException instead of clearing the shown
 * items, and failures show a toast.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.InjectView;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.GradeListAdapter;
import com.torvefen.xiaodaow.api.OverallApi;
import com.torvefen.xiaodaow.base.fragment.BaseFragment;
import com.torvefen.xiaodaow.exception.NULLResponseException;
import com.torvefen.xiaodaow.helper.dao.Grade;
import com.torvefen.xiaodaow.helper.observer.ResponseHandler;
import com.torvefen.xiaodaow.helper.observer.Subscriber;
import com.torvefen.xiaodaow.model.domain.GradeListResponse;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;

public class GradeFragment extends BaseFragment<GradeListResponse> implements AdapterView.OnItemClickListener {

    @InjectView(R.id.xi_grade_list)
    ListView mGradeList;
    GradeListAdapter mGradeListAdapter;

    public final static int REQUEST_CODE = 105;

    /**
     * Callers checking the result code must compare against this value, 200, not
     * Activity.RESULT_OK, which is -1.
     */
    public static final int RESULT_OK = 200;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        setTitle(R.string.xs_select_grade);
        // Creating the adapter here means it already exists when onPrepare attaches it and when a
        // response arrives.
        mGradeListAdapter = new GradeListAdapter(getContext(), R.layout.simple_text1);
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        mGradeList.setAdapter(mGradeListAdapter);
    }

    @Override
    public void onLoadData() {
        OverallApi.getGradeList().subscribe(getGradeListSubscriber());
    }

    public Subscriber<? super GradeListResponse> getGradeListSubscriber(){
        return new ResponseHandler<GradeListResponse>(){

            @Override
            public void onSuccess(GradeListResponse gradeListResponse) throws Exception {
                if (gradeListResponse.mGradeList == null) {
                    throw new NULLResponseException("gradeListResponse.mGradeList == null");
                }
                // Clearing before addAll makes a reload replace the shown grades rather than
                // append to them.
                mGradeListAdapter.clear();
                mGradeListAdapter.addAll(gradeListResponse.getListResponse());
            }

            @Override
            public void onFailure(Throwable e) {
                MaterialToast.makeText(getContext(), R.string.xs_get_grade_failed).show();
            }
        };
    }

    /**
     * Responses delivered through BaseFragment get the same null check and replacement as the
     * subscriber's onSuccess.
     */
    @Override
    public void onSuccess(GradeListResponse gradeListResponse) {
        if (gradeListResponse.mGradeList == null) {
            throw new NULLResponseException("GradeList == null");
        }
        mGradeListAdapter.clear();
        mGradeListAdapter.addAll(gradeListResponse.getListResponse());
    }

    @Override
    public void onError(Throwable throwable) {
        // The base error handling runs first, then the grade-specific toast.
        super.onError(throwable);
        MaterialToast.makeText(getContext(), R.string.xs_get_grade_failed).show();
    }

    @Override
    protected void setListener() {
        mGradeList.setOnItemClickListener(this);
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_grade;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Grade grade = mGradeListAdapter.getItem(position);
        // Only a non-null grade ends the screen, and it travels under the "grade" extra, which
        // requires Grade to be Parcelable or Serializable.
        if(grade != null){
            Intent intent = new Intent();
            intent.putExtra("grade", grade);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
