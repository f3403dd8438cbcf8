/*
 * Unpacks a Bundle into the values a HabitCategoryListener exposes: category id, habit list, habit
 * type and a create flag. All of them are read once in the constructor and returned unchanged by
 * the getters.
 */
package com.torvefen.xiaodaow.ui.fragment.habit.impl;

import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torvefen.xiaodaow.newmodel.entry.Habit;
import com.torvefen.xiaodaow.ui.fragment.habit.HabitType;
import com.torvefen.xiaodaow.ui.fragment.habit.inter.HabitCategoryListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class HabitCategoryImpl implements HabitCategoryListener {


    public static final String ARGS_REPONSE = "args.reponse";


    private HabitType mHabitType;
    private boolean isCreate;

    //分类id
    private long oid;

    private List<Habit> mList;

    public HabitCategoryImpl(Bundle params) {
        // The anonymous TypeToken subclass keeps the ArrayList<Habit> element type, which a plain
        // class literal would lose to erasure, so Gson builds Habit objects.
        Type listType = new TypeToken<ArrayList<Habit>>() {
        }.getType();
        // Missing keys fall back to Bundle defaults: 0 for the long and int values, false for
        // status.
        oid = params.getLong("position");
        // A missing ARGS_REPONSE string hands null to Gson, which then returns null, so getHabit
        // can return null.
        mList = new Gson().fromJson(params.getString(ARGS_REPONSE), listType);
        mHabitType = HabitType.valueOf(params.getInt("habit.type"));
        isCreate = params.getBoolean("status");
    }

    @Override
    public long getOid() {
        return oid;
    }

    @Override
    public List<Habit> getHabit() {
        return mList;
    }

    @Override
    public boolean isCreate() {
        return isCreate;
    }

    @Override
    public HabitType getHabitType() {
        return mHabitType;
    }
}
