/*
 * Opens an image share page for one habit record. launch serialises the ClubStatus to JSON in the
 * arguments, and parserParams parses it back, closing the page when the JSON is absent or parses
 * to null. layoutInit creates the share view holder, and onPrepare binds the record to it.
 * getViewHolder and getImageId hand that holder and the record id to the base share page.
 */
package com.torvefen.xiaodaow.ui.fragment.habit;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;

import com.google.gson.Gson;
import com.torvefen.xiaodaow.adapter.viewholders.ViewHolder;
import com.torvefen.xiaodaow.newmodel.entry.ClubStatus;
import com.torvefen.xiaodaow.ui.fragment.PublicImageShareFragment;
import com.torvefen.xiaodaow.ui.fragment.habit.viewholder.HabitShareViewHolder;
import com.torvefen.xiaodaow.utils.CommonUtils;
import com.torvefen.xiaodaow.utils.JsonUtils;
import com.torvefen.xiaodaow.utils.XLog;

public class HabitRecordShareFragment extends PublicImageShareFragment {


    public static void launch(Context context, ClubStatus clubStatus) {
        Bundle b = new Bundle();
        b.putString(ARGS_MODEL, new Gson().toJson(clubStatus));
        CommonUtils.jumpFragment(context, HabitRecordShareFragment.class, b);
    }

    private static final String ARGS_MODEL = "args.model";

    private ClubStatus clubStatus;
    private HabitShareViewHolder mHabitShareViewHolder;

    @Override public ViewHolder getViewHolder() {
        return mHabitShareViewHolder;
    }

    @Override public int getImageId() {
        // The long id is cast to int, so ids beyond the int range wrap; without a record the
        // result is 0.
        return clubStatus!=null?(int)(clubStatus.id):0;
    }

    @Override protected void parserParams(Bundle arg) {
        super.parserParams(arg);

        // Both a missing bundle and an empty string skip parsing, which leaves clubStatus null.
        if (arg!=null&&!TextUtils.isEmpty(arg.getString(ARGS_MODEL))){
            clubStatus = JsonUtils.getEntity(arg.getString(ARGS_MODEL),ClubStatus.class);
        }
        if (clubStatus==null){
            XLog.e("HabitRecordShareFragment","参数有误!");
            finish();
        }
    }

    @Override protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        mHabitShareViewHolder = new HabitShareViewHolder();
    }

    @Override public void onPrepare() {
        super.onPrepare();
        mHabitShareViewHolder.bindItemData(clubStatus);
    }




}
