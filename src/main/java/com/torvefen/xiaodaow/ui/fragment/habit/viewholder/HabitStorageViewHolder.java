/*
 * Row for a stored habit with restore and delete buttons. Each button calls HabitApi with the
 * row's habit id. On success it shows a toast and posts FollowEvent 1 and FollowEvent 2 on the
 * EventBus. On failure it shows the error message, or a fallback text when there is none.
 */
package com.torvefen.xiaodaow.ui.fragment.habit.viewholder;

import android.view.View;

import com.torvefen.library.utils.StringUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.viewholders.ViewHolder;
import com.torvefen.xiaodaow.api.HabitApi;
import com.torvefen.xiaodaow.helper.event.EventBus;
import com.torvefen.xiaodaow.helper.retrofit.RetrofitCallback;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.newmodel.entry.ClubHabit;
import com.torvefen.xiaodaow.ui.fragment.habit.event.FollowEvent;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;

public class HabitStorageViewHolder extends ViewHolder<ClubHabit> {
    @Override
    protected int getItemLayout() {
        return R.layout.listview_habit_storage;
    }

    @Override
    public void bindItemData(final ClubHabit data) {
        // data.getHabit() is dereferenced directly, so each bound item needs a habit.
        mViewFinder.displayLogo(getContext(), R.id.xi_club_topic_edit_item_icon, data.getHabit().getLogo());
        mViewFinder.setText(R.id.xi_club_topic_edit_item_title, StringUtils.clearTopicFormat(data.getHabit().getTitle()));
        // The follow count is shown followed by a fixed suffix string.
        mViewFinder.setText(R.id.xi_club_topic_edit_item_label, data.getHabit().getFollow_count()+"人参加");

        // Listeners are set again on every bind, so a recycled row acts on the habit it was last
        // bound with.
        mViewFinder.setOnClickListener(R.id.xi_habit_btn_old, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes 2 as the first argument along with the habit id.
                HabitApi.putMembersHabitList(2, data.getHabit_id(), new RetrofitCallback<ResultResponse>() {
                    @Override
                    protected void onSuccess(ResultResponse resultResponse) throws Exception {
                        MaterialToast.makeText(getContext(), "恢复成功").show();

                       // Restore posts event 2 then event 1; delete posts them in the opposite
                       // order.
                       EventBus.getDefault().post(new FollowEvent(2));
                       EventBus.getDefault().post(new FollowEvent(1));
                    }

                    @Override
                    protected void onFailure(Throwable error) {
                        // Falls back to a fixed message when the error or its message is null.
                        MaterialToast.makeText(getContext(), error != null && error.getMessage() != null ? error.getMessage() : "恢复失败").show();
                    }
                });
            }
        });

        mViewFinder.setOnClickListener(R.id.xi_habit_btn_del, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HabitApi.delHabitFollow(data.getHabit_id(), new RetrofitCallback<ResultResponse>() {
                    @Override
                    public void onSuccess(ResultResponse msg) {
                        MaterialToast.makeText(getContext(), "删除成功").show();
                        EventBus.getDefault().post(new FollowEvent(1));
                        EventBus.getDefault().post(new FollowEvent(2));
                    }

                    @Override
                    protected void onFailure(Throwable error) {
                        // Same fallback rule as restore: a null error or null message shows the
                        // fixed delete-failed text.
                        MaterialToast.makeText(getContext(), error != null && error.getMessage() != null ? error.getMessage() : "删除失败").show();
                    }
                });
            }
        });

    }
}
