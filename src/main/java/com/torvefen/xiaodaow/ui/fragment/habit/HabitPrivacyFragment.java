/*
 * Lets the user choose between two visibility options for one habit and sends the choice through
 * HabitApi. launch stores the habit id and current privacy value under the keys id and data, which
 * parserParams reads back and onSaveState writes again across recreation. onPrepare checks the box
 * matching the stored value, and the title bar's finish button maps the checked box to a request
 * type, then on success posts a FollowEvent and closes.
 */
package com.torvefen.xiaodaow.ui.fragment.habit;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import butterknife.InjectView;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.HabitApi;
import com.torvefen.xiaodaow.base.fragment.ABaseFragment;
import com.torvefen.xiaodaow.helper.event.EventBus;
import com.torvefen.xiaodaow.helper.retrofit.object.RetrofitStateCallback;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.ui.fragment.habit.event.FollowEvent;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.ui.widget.MenuItem;
import com.torvefen.xiaodaow.ui.widget.TitleBar;
import com.torvefen.xiaodaow.utils.CommonUtils;

public class HabitPrivacyFragment extends ABaseFragment {

    @InjectView(R.id.xi_habit_pricacy_all)
    CheckBox mCheckBoxAll;
    @InjectView(R.id.xi_habit_pricacy_self)
    CheckBox mCheckBoxSelf;

    /**
     * The same two keys are read by parserParams and written by onSaveState, so all three must
     * stay in step.
     */
    public static void launch(Context context, long id, int privacy) {
        Bundle  bundle = new Bundle();
        bundle.putLong("id", id);
        bundle.putInt("data", privacy);
        CommonUtils.jumpFragment(context, HabitPrivacyFragment.class, bundle);
    }

    private long id;
    private int privacy;

    @Override
    protected int getContentView() {
        return R.layout.fragment_habit_pricacy;
    }

    @Override
    protected void parserParams(Bundle arg) {
        // With no bundle both fields keep their defaults, id 0 and privacy 0.
        if (arg != null) {
            id = arg.getLong("id");
            privacy = arg.getInt("data");
        }
    }

    @Override
    protected void onSaveState(Bundle outState) {
        outState.putLong("id", id);
        outState.putInt("data", privacy);
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        parserParams(savedInstanceState);
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        setTitle("隐私设置");
    }

    @Override
    public void onPrepare() {
        // 1: visible only to self
        if (privacy == 1) {
            mCheckBoxSelf.setChecked(true);
            mCheckBoxAll.setChecked(false);
        } else {
            mCheckBoxSelf.setChecked(false);
            mCheckBoxAll.setChecked(true);
        }

        // Each row listener checks its own box and clears the other, keeping the pair mutually
        // exclusive.
        findViewById(R.id.xi_habit_pricacy_all_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCheckBoxSelf.setChecked(false);
                mCheckBoxAll.setChecked(true);
            }
        });

        findViewById(R.id.xi_habit_pricacy_self_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCheckBoxSelf.setChecked(true);
                mCheckBoxAll.setChecked(false);
            }
        });
    }

    @Override
    public void onCreateTitleBarMenu(TitleBar titleBar, ViewGroup container) {
        super.onCreateTitleBarMenu(titleBar, container);
        // The finish button uses android.R.id.button1 as its id, which onMenuClicked matches.
        titleBar.add("完成", android.R.id.button1);
    }

    @Override
    public void onMenuClicked(TitleBar titleBar, MenuItem menuItem) {
        super.onMenuClicked(titleBar, menuItem);
        if (menuItem.getId() == android.R.id.button1) {
            int type;
            // The all box checked sends type 4; otherwise type 5 is sent.
            if (mCheckBoxAll.isChecked()) {
                type = 4;
            } else {
                type = 5;
            }

            // The request carries the habit id received at launch.
            HabitApi.putMembersHabitList(type, id,
                    new RetrofitStateCallback<ResultResponse>(this) {
                        @Override
                        protected void onSuccess(ResultResponse resultResponse) throws Exception {
                            MaterialToast.makeText(HabitPrivacyFragment.this.getContext(), "设置成功")
                                    .show();
                            // On success a FollowEvent with value 1 is posted and the fragment
                            // then closes itself.
                            EventBus.getDefault().post(new FollowEvent(1));
                            HabitPrivacyFragment.this.finish();
                        }

                        @Override
                        protected void onFailure(ResultResponse error) {
                            // On failure the fragment stays open and shows the response's error
                            // text.
                            MaterialToast.makeText(HabitPrivacyFragment.this.getContext(), error.error)
                                    .show();
                        }
                    });
        }
    }

}
