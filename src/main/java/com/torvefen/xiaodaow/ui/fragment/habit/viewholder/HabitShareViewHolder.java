/*
 * Binds a club status into a share card with title, kept days, optional text, author, date and an
 * image block. The image block is a nested HabitShareImgViewHolder chosen by album size and
 * inflated on its own. Its view is placed inside the xi_habit_share_image container and bound with
 * the album list. The nested holder and the size it was built for are cached across binds.
 */
package com.torvefen.xiaodaow.ui.fragment.habit.viewholder;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.torvefen.library.utils.TimerUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.viewholders.ViewHolder;
import com.torvefen.xiaodaow.newmodel.entry.ClubStatus;

public class HabitShareViewHolder extends ViewHolder<ClubStatus> {

    /**
     * Nested holder for the image block, reused while the album size stays the same.
     */
    private HabitShareImgViewHolder mHabitShareImgViewHolder;
    /**
     * Album size the cached holder was built for, compared on each bind to decide whether to
     * rebuild.
     */
    private int mAlbumSize;
    @Override
    protected int getItemLayout() {
        return R.layout.tatter_habit_share;
    }

    @Override
    public void bindItemData(ClubStatus data) {

        if (data != null) {


            mViewFinder.setText(R.id.xi_habit_share_title, data.habit.getTitle());
            // habit_days is inserted with %d and colored through Html.fromHtml.
            mViewFinder.setText(R.id.xi_habit_share_days, Html.fromHtml(String.format("已坚持<font color=\"#36d68e\">%d天</font>", data.habit_days)));


            // The image holder is picked from the album size, and picked again when a later bind
            // brings a different album size.
            if (mHabitShareImgViewHolder == null || mAlbumSize != data.album.size()) {
                mAlbumSize = data.album.size();
                switch (data.album.size()) {
                    case 1:
                        mHabitShareImgViewHolder = new HabitShareImg1ViewHolder();
                        break;
                    case 2:
                        mHabitShareImgViewHolder = new HabitShareImg2ViewHolder();
                        break;
                    case 3:
                        mHabitShareImgViewHolder = new HabitShareImg3ViewHolder();
                        break;
                    case 4:
                        mHabitShareImgViewHolder = new HabitShareImg4ViewHolder();
                        break;
                    case 5:
                        mHabitShareImgViewHolder = new HabitShareImg5ViewHolder();
                        break;
                    case 6:
                        mHabitShareImgViewHolder = new HabitShareImg6ViewHolder();
                        break;
                    // Sizes 0 and above 6 fall back to the one-image layout. For example, an album
                    // of 8 uses habit_share_1.
                    default:
                        mHabitShareImgViewHolder = new HabitShareImg1ViewHolder();
                        break;
                }

                // The view is inflated with no parent and not attached, so it can be added to the
                // container below.
                if(mHabitShareImgViewHolder.getConvertView()==null){
                    mHabitShareImgViewHolder.inflate(getContext(),null,false);
                }
            }



            LinearLayout  imgs= mViewFinder.getView(R.id.xi_habit_share_image);
            // Clearing the container first detaches the view added on an earlier bind. When the
            // same nested holder is reused, its view would otherwise still have a parent when
            // addView runs, and Android rejects that.
            imgs.removeAllViews();
            imgs.addView(mHabitShareImgViewHolder.getConvertView());

            mHabitShareImgViewHolder.bindItemData(data.album);



            // Empty or null content hides the text view instead of showing a blank line.
            if (!TextUtils.isEmpty(data.content)) {
                mViewFinder.setText(R.id.xi_habit_share_content, data.content);
                mViewFinder.setVisibility(R.id.xi_habit_share_content, View.VISIBLE);
            } else {
                mViewFinder.setVisibility(R.id.xi_habit_share_content, View.GONE);
            }
            // With no member, the logo and name from an earlier bind remain on a recycled view.
            if (data.member != null) {
                mViewFinder.displayLogo(getContext(), R.id.xi_habit_share_user_logo, data.member.logo);
                mViewFinder.setText(R.id.xi_habit_share_user_name, data.member.nickname);
            }
            if (data.addtime > 0) {
                // addtime goes through TimerUtils.php2Java before being formatted as yyyy.MM.dd. A
                // time of 0 or less skips this and leaves the previous text.
                mViewFinder.setText(R.id.xi_habit_share_record_date, TimerUtils.timestampFormat(TimerUtils.php2Java(data.addtime), "yyyy.MM.dd"));
            }
        }
    }
}
