/*
 * Shows a status's text, copyable on long press, above a grid of up to nine album images, where
 * tapping an image opens a preview of the album. initWidgets wires the text view and a CopyView
 * that reads its text back through getCopyText. setupImageGridView hides all nine image slots,
 * then fills and shows one slot per album entry. Each shown slot gets a listener from
 * getImgClickListener, which maps the tapped view's id back to its slot index and rebuilds the
 * shared preview list from mStatus.album before launching the preview.
 */
package com.torvefen.xiaodaow.ui.fragment.status.holder;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvefen.library.utils.ArrayUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.helper.image.ImageLoaderHelper;
import com.torvefen.xiaodaow.model.entry.DragsPhoto;
import com.torvefen.xiaodaow.ui.activity.ImagePreviewActivity;
import com.torvefen.xiaodaow.ui.fragment.dynamic.input.CopyView;
import com.torvefen.xiaodaow.ui.fragment.status.StatusImageSize;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;

import java.util.ArrayList;

/**
 * 描述:状态详情习惯holder
 */
public class StatusDetailHabitViewHolder extends StatusDetailViewHolder implements CopyView.InputCopyListener {

    private TextView textView;
    private CopyView mCopyView;

    @Override
    protected int getItemLayout() {
        return R.layout.listview_topic_habit_detain;
    }

    @Override
    public void initWidgets() {
        textView = mViewFinder.getView(R.id.xi_comment_content);
        // Allows long status text to show up to 100 lines rather than the layout's own line limit.
        textView.setMaxLines(100);
        mCopyView = new CopyView(getContext());
        mViewFinder.setOnLongClickListener(R.id.xi_comment_layout, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The long press is caught on the whole comment layout, not just the text; passing
                // this holder lets CopyView pull the text from getCopyText, and returning true
                // consumes the event so no click follows.
                mCopyView.copyView(v, StatusDetailHabitViewHolder.this);
                return true;
            }
        });
    }

    @Override
    public String getCopyText() {
        // Starts as an empty string, so any exception while reading mStatus.content, such as
        // mStatus being null, yields "" instead of propagating.
        String text = "";
        try {
            text = mStatus.content;
        }catch (Exception e){}
        return text;
    }

    //===========================设置状态图片的宽高====================================
    private int[] mImgID = new int[]{
            R.id.xi_club_status_img1,
            R.id.xi_club_status_img2,
            R.id.xi_club_status_img3,
            R.id.xi_club_status_img4,
            R.id.xi_club_status_img5,
            R.id.xi_club_status_img6,
            R.id.xi_club_status_img7,
            R.id.xi_club_status_img8,
            R.id.xi_club_status_img9,
    };

    @Override
    public void setupImageGridView() {
        // Every slot is hidden first, so a slot shown by an earlier bind with a larger album does
        // not stay visible.
        for (int i = 0; i < mImgID.length; i++) {
            ImageView tmpView = mViewFinder.getView(mImgID[i]);
            tmpView.setVisibility(View.GONE);
        }
        if (!ArrayUtils.isEmpty(mStatus.album)) {
            mViewFinder.setVisibility(R.id.xi_club_status_img_layout, View.VISIBLE);
            // Caps at nine to match mImgID: an album of 12 fills slots 0 to 8, and an album of 4
            // fills slots 0 to 3 while 4 to 8 stay hidden.
            for (int i = 0; i < (mStatus.album.size() > 9 ? 9 : mStatus.album.size()); i++) {
                // Sizes the slot from its image URL before it is made visible and loaded.
                StatusImageSize.setImageDetailSize(mViewFinder.getView(mImgID[i]), mStatus.album.get(i));
                ImageView tmpView = mViewFinder.getView(mImgID[i]);
                tmpView.setVisibility(View.VISIBLE);
                tmpView.setOnClickListener(getImgClickListener());
                ImageLoaderHelper.display(getContext(), mStatus.album.get(i), tmpView, R.mipmap.interact_color);
            }
        } else {
            mViewFinder.setVisibility(R.id.xi_club_status_img_layout, View.GONE);
        }
    }

    public View.OnClickListener getImgClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int imgResId = 0;
                // Finds which slot was tapped by comparing view ids. If nothing matches, the index
                // stays 0 and the preview opens at the first image.
                for (int i = 0; i < mImgID.length; i++) {
                    if (v.getId() == mImgID[i]) {
                        imgResId = i;
                    }
                }

                if (mPreviewData == null) {
                    mPreviewData = new ArrayList<>();
                }
                // The list is reused across taps and cleared, so each tap rebuilds it from the
                // album as it is now.
                mPreviewData.clear();

                for (int j = 0; j < mStatus.album.size(); j++) {
                    // The same URL is passed for both arguments of each preview photo.
                    DragsPhoto preview = new DragsPhoto(mStatus.album.get(j), mStatus.album.get(j));
                    mPreviewData.add(preview);
                }

                // The preview launch needs an Activity. With any other context, only a toast is
                // shown.
                if(getContext() instanceof Activity){
                    ImagePreviewActivity.lanuchStatusList((Activity) getContext(), imgResId, mPreviewData, (ViewGroup) v.getParent(),true);
                }else{
                    MaterialToast.makeText(getContext(),"请传入activity context").show();
                }
            }
        };
    }
}
