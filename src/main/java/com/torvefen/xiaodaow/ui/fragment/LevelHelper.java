/*
 * Shows a level badge in the view xi_personal_info_level, using either an IViewFinder or an
 * IViewHolder to reach it. Both overloads follow the same steps: attach a click listener that
 * opens a level info page in the in-app browser, then choose the image by exact match on "1" to
 * "5". Any other value hides the badge.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.adapter.viewholders.find.IViewFinder;

public class LevelHelper {


    /**
     * Example: "3" sets level_3 and makes the badge visible; "0", "6", " 3" or null set it to
     * GONE. The listener is attached in every case, even when the badge ends up hidden.
     */
    public static void setLevel(IViewFinder mViewFinder, final Context context, String levelStr) {
        ImageView xi_personal_info_level = mViewFinder.getView(R.id.xi_personal_info_level);
        // context is captured as final so the anonymous listener can use it when the badge is
        // tapped.
        mViewFinder.setOnClickListener(R.id.xi_personal_info_level, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIHelper.openInnerBrowser(context, "http://www.levelinfo.example/index/level");

            }
        });
        // Comparing on the literal makes a null levelStr fall through to the else branch without a
        // NullPointerException.
        if ("1".equals(levelStr)) {
            xi_personal_info_level.setImageResource(R.mipmap.level_1);
            mViewFinder.setVisibility(R.id.xi_personal_info_level, View.VISIBLE);
        } else if ("2".equals(levelStr)) {
            xi_personal_info_level.setImageResource(R.mipmap.level_2);
            mViewFinder.setVisibility(R.id.xi_personal_info_level, View.VISIBLE);
        } else if ("3".equals(levelStr)) {
            xi_personal_info_level.setImageResource(R.mipmap.level_3);
            mViewFinder.setVisibility(R.id.xi_personal_info_level, View.VISIBLE);
        } else if ("4".equals(levelStr)) {
            xi_personal_info_level.setImageResource(R.mipmap.level_4);
            mViewFinder.setVisibility(R.id.xi_personal_info_level, View.VISIBLE);
        } else if ("5".equals(levelStr)) {
            xi_personal_info_level.setImageResource(R.mipmap.level_5);
            mViewFinder.setVisibility(R.id.xi_personal_info_level, View.VISIBLE);
        } else {
            // Hidden with GONE, so the badge takes no space; any earlier image resource stays on
            // the view but is not shown.
            mViewFinder.setVisibility(R.id.xi_personal_info_level, View.GONE);
        }
    }


    /**
     * Same logic as the IViewFinder overload, for adapter view holders; a change to the level
     * values or images must be made in both.
     */
    public static void setLevel(IViewHolder mViewHolder, final Context context, String levelStr) {
        ImageView xi_personal_info_level = mViewHolder.getView(R.id.xi_personal_info_level);
        mViewHolder.setOnClickListener(R.id.xi_personal_info_level, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIHelper.openInnerBrowser(context, "http://www.levelinfo.example/index/level");

            }
        });
        // Exact string match: "01" or "3.0" count as unknown levels and hide the badge.
        if ("1".equals(levelStr)) {
            xi_personal_info_level.setImageResource(R.mipmap.level_1);
            mViewHolder.setVisibility(R.id.xi_personal_info_level, View.VISIBLE);
        } else if ("2".equals(levelStr)) {
            xi_personal_info_level.setImageResource(R.mipmap.level_2);
            mViewHolder.setVisibility(R.id.xi_personal_info_level, View.VISIBLE);
        } else if ("3".equals(levelStr)) {
            xi_personal_info_level.setImageResource(R.mipmap.level_3);
            mViewHolder.setVisibility(R.id.xi_personal_info_level, View.VISIBLE);
        } else if ("4".equals(levelStr)) {
            xi_personal_info_level.setImageResource(R.mipmap.level_4);
            mViewHolder.setVisibility(R.id.xi_personal_info_level, View.VISIBLE);
        } else if ("5".equals(levelStr)) {
            xi_personal_info_level.setImageResource(R.mipmap.level_5);
            mViewHolder.setVisibility(R.id.xi_personal_info_level, View.VISIBLE);
        } else {
            mViewHolder.setVisibility(R.id.xi_personal_info_level, View.GONE);
        }
    }
}
