package com.teldenex.framework.core.surface.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.teldenex.framework.R;
import com.teldenex.framework.core.surface.FragmentParameter;
import com.teldenex.framework.core.surface.fragment.AbsFragment;
import com.teldenex.framework.core.widget.TitleBar;

/**
 * One activity that shows any fragment under a title bar (or the fragment's own, from hasOverlay):
 * the fragment and its arguments come from the Intent made by ReusingActivityHelper. When the
 * screen closes, the result code and data the fragment set on its FragmentParameter go back to the
 * caller.
 */
public class ReusingActivity extends FragmentActivity {

    private static final String STATE_RESULT_CODE = "reusing.fragment.result_code";
    private static final String STATE_RESULT_DATA = "reusing.fragment.result_data";

    private FragmentParameter<Fragment> mFragmentParameter;
    private TitleBar mTitleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragmentParameter = ReusingActivityHelper.parse(getIntent());
        // the result the fragment set before the phone turned
        if (mFragmentParameter != null && savedInstanceState != null) {
            mFragmentParameter.setResultCode(savedInstanceState.getInt(STATE_RESULT_CODE));
            mFragmentParameter.setResultData((Intent) savedInstanceState.getParcelable(STATE_RESULT_DATA));
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mTitleBar = new TitleBar(this);
        mTitleBar.setActionLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        root.addView(mTitleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout overlay = new FrameLayout(this);
        overlay.setVisibility(View.GONE);
        root.addView(overlay, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout container = new FrameLayout(this);
        // a fixed id: a fragment the system restores (after the phone turns) finds its container again
        container.setId(R.id.reusing_container);
        root.addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        if (mFragmentParameter == null) {
            finish();
            return;
        }
        // the fragment the system restored (after the phone turned), else a new one
        Fragment fragment = savedInstanceState != null ? getSupportFragmentManager().findFragmentById(container.getId())
                : Fragment.instantiate(this, mFragmentParameter.getFragmentClass().getName(), mFragmentParameter.getArguments());
        // a fragment may bring its own title bar, put in place of this one
        if (fragment instanceof AbsFragment && ((AbsFragment) fragment).hasOverlay(getLayoutInflater(), overlay)) {
            overlay.setVisibility(View.VISIBLE);
            mTitleBar.setVisibility(View.GONE);
        }
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commit();
        }
    }

    public FragmentParameter<Fragment> getFragmentParameter() {
        return mFragmentParameter;
    }

    public TitleBar getTitleBar() {
        return mTitleBar;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mFragmentParameter != null) {
            outState.putInt(STATE_RESULT_CODE, mFragmentParameter.getResultCode());
            outState.putParcelable(STATE_RESULT_DATA, mFragmentParameter.getResultData());
        }
    }

    @Override
    public void finish() {
        if (mFragmentParameter != null && mFragmentParameter.getRequestCode() != FragmentParameter.NO_REQUEST_CODE) {
            setResult(mFragmentParameter.getResultCode(), mFragmentParameter.getResultData());
        }
        super.finish();
    }
}
