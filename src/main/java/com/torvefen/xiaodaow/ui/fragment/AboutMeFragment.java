/*
 * About screen. onCreate sets the title and the up button. onPrepare writes the app name, followed
 * by the version read from AppStructure, into the name view.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.InjectView;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.app.AppStructure;
import com.torvefen.xiaodaow.base.fragment.BaseFragment;
import com.torvefen.library.utils.StringUtils;

public class AboutMeFragment extends BaseFragment {


    @InjectView(R.id.xi_about_me_name)
    TextView mAppNameView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        setTitle(R.string.xs_about_me);
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        String appVersion = AppStructure.getInstance().getAppVersion();
        // With version "1.2", the format gives " V 1.2", which StringUtils.and joins to the app
        // name.
        mAppNameView.setText(StringUtils.and(getString(R.string.app_name),String.format(" V %s",appVersion)));
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_about_me;
    }
}
