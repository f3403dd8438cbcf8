/*
 * Builds a shareable badge card for a habit streak on top of HabitShareDialog: the share buttons
 * and the listener come from the parent, while this class swaps in its own layout. onViewCreated
 * fills the card with the current user's logo and nickname and wires a save button to the shared
 * listener's onClickSave. setHabit and setDays then fill in the title, icon, background and day
 * text, and both need onViewCreated to have run first.
 */
package com.torvefen.xiaodaow.ui.fragment.habit.dialog;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.helper.image.ImageLoaderHelper;
import com.torvefen.xiaodaow.ui.fragment.habit.HabitBadgeListFragment;

public class HabitBadgeDialog extends HabitShareDialog {

    TextView mTextView1;
    TextView mTextView2;
    CardView mShareView;
    ImageView mImageIcon;
    RelativeLayout mImageBj;

    public CardView getShareView() {
        return mShareView;
    }

    public HabitBadgeDialog(Context context) {
        super(context);
    }

    public HabitBadgeDialog(Context context, int theme) {
        super(context, theme);
    }


    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.dialog_habit_badge, parent);
    }

    @Override
    protected void onViewCreated(View view) {
        // The parent looks up its share button ids and calls setOnClickListener on them, so
        // dialog_habit_badge must contain those ids too.
        super.onViewCreated(view);

        mTextView1 = (TextView) findViewById(R.id.xi_habit_title);
        mTextView2 = (TextView) findViewById(R.id.xi_habit_days);
        mShareView = (CardView) findViewById(R.id.xi_habit_share);
        mImageIcon = (ImageView) findViewById(R.id.xi_habit_icon);
        mImageBj = (RelativeLayout) findViewById(R.id.xi_habit_bj);
        ImageView imageView = (ImageView) findViewById(R.id.xi_habit_logo);
        // The user info is read directly here and again below, so it must be non-null when the
        // view is built.
        ImageLoaderHelper.displayLogo(getContext(), AccountManager.getInstance().getUserInfo().getLogo(), imageView);
        TextView name = (TextView) findViewById(R.id.xi_habit_name);
        name.setText(AccountManager.getInstance().getUserInfo().nickname);

        findViewById(R.id.save_local).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnClickListener != null){
                    mOnClickListener.onClickSave();
                }
            }
        });

    }

    public void setHabit(String string) {
        mTextView1.setText(string);
    }

    /**
     * Both tables are indexed by the same position, 0 to 11. The background table repeats each
     * color for three consecutive entries.
     */
    public static int[] mImgs = {R.mipmap.habit_dialog_3, R.mipmap.habit_dialog_5, R.mipmap.habit_dialog_7,
            R.mipmap.habit_dialog_10, R.mipmap.habit_dialog_14, R.mipmap.habit_dialog_21,
            R.mipmap.habit_dialog_30, R.mipmap.habit_dialog_50, R.mipmap.habit_dialog_100,
            R.mipmap.habit_dialog_200, R.mipmap.habit_dialog_500, R.mipmap.habit_dialog_1000};

    public static int[] mImgbj = {R.mipmap.habit_blue, R.mipmap.habit_blue, R.mipmap.habit_blue,
            R.mipmap.habit_green, R.mipmap.habit_green, R.mipmap.habit_green,
            R.mipmap.habit_violet, R.mipmap.habit_violet, R.mipmap.habit_violet,
            R.mipmap.habit_yellow, R.mipmap.habit_yellow, R.mipmap.habit_yellow};
    /**
     * time is an index, not a day count: setDays(4) picks habit_dialog_14, habit_green and
     * HabitBadgeListFragment.mTitle[4]. Any value outside an array's range throws
     * ArrayIndexOutOfBoundsException.
     */
    public void setDays(int time) {
        mImageIcon.setImageResource(mImgs[time]);
        mImageBj.setBackgroundResource(mImgbj[time]);
        mTextView2.setText(HabitBadgeListFragment.mTitle[time]);
    }

}
