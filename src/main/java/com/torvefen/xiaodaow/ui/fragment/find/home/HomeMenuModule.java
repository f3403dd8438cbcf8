/*
 * Shows a two-button menu module that holds no data. onCreate inflates the tab layout, wires the
 * activity button to the campus screen and wires the club button to a tab change event. getItem
 * returns null, and applyContentData ignores its argument.
 */
package com.torvefen.xiaodaow.ui.fragment.find.home;

import android.content.Context;
import android.view.View;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.model.entry.OnTabChangeEvent;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;
import com.torvefen.xiaodaow.ui.fragment.find.inner.ModuleContext;

import de.greenrobot.event.EventBus;

public class HomeMenuModule extends ModuleContext {

    public HomeMenuModule(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        setContentView(R.layout.layout_banner_bottom_tab);

        findViewById(R.id.xi_campus_activity_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toCampusActivity();
            }
        });

        findViewById(R.id.xi_campus_club_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toCampusClub();
            }
        });
    }

    @Override
    public int getModuleIndex() {
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public void applyContentData(Object response) {

    }

    void toCampusActivity() {
        UIHelper.showCampusFragment(getContext());
    }

    void toCampusClub() {
        // Posts an OnTabChangeEvent carrying -1 on greenrobot's default EventBus, not on the app's
        // own EventBus class that CompetitiveClubModule uses.
        EventBus.getDefault().post(new OnTabChangeEvent(-1));
    }
}
