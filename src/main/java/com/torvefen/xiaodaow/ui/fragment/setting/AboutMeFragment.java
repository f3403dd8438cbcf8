/*
 * Shows the about screen, whose one label holds the app name and current version. onPrepare fills
 * it from the app name string and AppStructure's version, so mAppNameView must already be bound by
 * then.
 */
package com.torvefen.xiaodaow.ui.fragment.setting;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.InjectView;

import com.torvefen.library.utils.StringUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.app.AppStructure;
import com.torvefen.xiaodaow.base.fragment.BaseFragment;

public class AboutMeFragment extends BaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);

        setTitle(R.string.xs_about_me);
    }

    @InjectView(R.id.xi_about_me_name)
    TextView mAppNameView;

    @Override
    protected void onPrepare() {
        super.onPrepare();
        // Example: a version of 1.2 makes the second part " V 1.2", joined after the app name.
        String version = AppStructure.getInstance().getAppVersion();
        mAppNameView.setText(StringUtils.and(
                getString(R.string.app_name),
                String.format(" V %s", version)
        ));
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_about_me;
    }

}
