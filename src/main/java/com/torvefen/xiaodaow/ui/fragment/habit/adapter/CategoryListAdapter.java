/*
 * Binds each HabitSelect into a list row with its logo, its title and its follow count, and an add
 * button that sends the habit's title to the server through HabitApi.putHabitText. The owning
 * HabitCategoryListFragment supplies the context and the lock-loading overlay. It also supplies
 * the listener that holds the oid, the habit type and the current habit collection. On success the
 * item is marked selected, the list redraws, and the item joins the listener's habit collection,
 * so its button turns disabled.
 */
package com.torvefen.xiaodaow.ui.fragment.habit.adapter;

import android.view.View;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.QuickAdapter;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.api.HabitApi;
import com.torvefen.xiaodaow.helper.retrofit.object.RetrofitStateCallback;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.newmodel.entry.HabitSelect;
import com.torvefen.xiaodaow.ui.fragment.habit.HabitCategoryListFragment;
import com.torvefen.xiaodaow.ui.fragment.habit.HabitType;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;

import java.util.List;

public class CategoryListAdapter extends QuickAdapter<HabitSelect> {

    private HabitCategoryListFragment fragment;


    public CategoryListAdapter(HabitCategoryListFragment fragment, List<HabitSelect> dataSet, int layoutId, Object... args) {
        super(fragment.getContext(), dataSet, layoutId, args);
        this.fragment = fragment;
    }

    /**
     * A selected item shows a disabled button with the already-added text; an unselected one shows
     * an enabled button with the add text.
     */
    public void setSelect(IViewHolder helper, boolean isSelect){
        helper.setEnabled(R.id.xi_habit_btn, !isSelect);
        helper.setText(R.id.xi_habit_btn, isSelect ? "已添加" : "添加");
    }

    @Override
    public void convert(final IViewHolder helper, final HabitSelect item, int position) {
        helper.displayLogo(getContext(), R.id.xi_club_topic_edit_item_icon, item.getLogo())
                .setText(R.id.xi_club_topic_edit_item_title, item.getTitle())
                .setText(R.id.xi_club_topic_edit_item_label, item.getFollow_count() + "人参加");
        setSelect(helper, item.isSelect());
        // The button is shown only for the CAMPUS or CLUB habit types and is set to GONE for every
        // other type.
        helper.setVisibility(R.id.xi_habit_btn, (fragment.getHabitCategoryListener().getHabitType()
                == HabitType.CAMPUS || fragment.getHabitCategoryListener().getHabitType() == HabitType.CLUB ) ? View.VISIBLE : View.GONE);
        helper.setOnClickListener(R.id.xi_habit_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request carries the listener's oid and habit type together with this item's
                // title.
                HabitApi.putHabitText(fragment.getHabitCategoryListener().getOid(), fragment.getHabitCategoryListener().getHabitType(), item.getTitle(), new RetrofitStateCallback<ResultResponse>(fragment) {

                    @Override
                    public void onStart() {
                        if(fragment != null){
                            fragment.showLockLoading();
                        }
                    }

                    @Override
                    public void onSuccess(final ResultResponse msg) {
                        if (fragment != null) {
                            fragment.hideLockLoading();
                            // Setting the flag before notifyDataSetChanged makes the redraw run
                            // convert with isSelect true, which disables this row's button.
                            item.setIsSelect(true);
                            CategoryListAdapter.this.notifyDataSetChanged();
                            fragment.getHabitCategoryListener().getHabit().add(item);
                            MaterialToast.makeText(fragment.getContext(), "添加成功").show();
                        }

                    }

                    @Override
                    protected void onFailure(ResultResponse error) {
                        if (fragment != null) {
                            fragment.hideLockLoading();
                            // The overlay is hidden and the server's error text is shown as a
                            // toast, and the item stays unselected.
                            MaterialToast.makeText(fragment.getContext(), error.error).show();
                        }
                    }
                });
            }
        });
    }
}
