/*
 * Shows a single status message for an activity. The "type" argument chooses the text: 0, which is
 * also the default, gives the checking-status text, and any other value gives the refused-status
 * text. onPrepare writes the chosen text into the injected view.
 */
package com.torvefen.xiaodaow.ui.fragment.dynamic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.TextView;

import butterknife.InjectView;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.base.fragment.BaseFragment;

public class ActivityStateFragment extends BaseFragment {

    @InjectView(R.id.xi_loading_empty_text)
    TextView mEmptyText;


    int curType = 0;

    @Override
    protected void parserParams(Bundle arg) {
        // arg must be non-null. A missing "type" key leaves curType at 0.
        curType = arg.getInt("type", 0);
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        setTitle("活动");
    }


    @Override
    protected int getContentView() {
        return R.layout.fragment_activity_state;
    }

    @Override
    protected void onPrepare() {
        // Any curType other than 0, for example 1 or 2, shows the refused text.
        mEmptyText.setText(curType == 0 ? R.string.xs_activity_checking_status :
                R.string.xs_activity_refused_status);
    }
}
