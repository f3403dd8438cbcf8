/*
 * Binds a status row that adds images to the text status row. After the inherited binding, it
 * shows one sized image, a grid of up to six cells, or nothing when the album is empty. Tapping an
 * image copies the whole album into preview entries and opens the preview screen at that index,
 * which needs an Activity context. When a report listener is set at bind time, the row's item
 * layout gets a click handler that passes the status to it.
 */
package com.torvefen.xiaodaow.ui.fragment.status.holder;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.torvefen.library.utils.ArrayUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.model.entry.DragsPhoto;
import com.torvefen.xiaodaow.newmodel.entry.ClubStatus;
import com.torvefen.xiaodaow.ui.activity.ImagePreviewActivity;
import com.torvefen.xiaodaow.ui.fragment.status.StatusImageSize;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;

import java.util.ArrayList;
import java.util.List;

public class StatusImgViewHolder extends StatusTextViewHolder {
    /**
     * This list is reused between taps and rebuilt from mStatus.album on every image click, so it
     * always holds the album as it is at tap time.
     */
    public List<DragsPhoto> mPreviewData;
    /**
     * These are the six grid cell ids in display order, and cell i shows album entry i. An album
     * longer than six shows only its first six images in the grid, though a tap still previews the
     * whole album.
     */
    public int[] mImgs = {R.id.xi_comment_content_img1, R.id.xi_comment_content_img2, R.id.xi_comment_content_img3, R.id.xi_comment_content_img4, R.id.xi_comment_content_img5, R.id.xi_comment_content_img6};

    @Override
    protected int getItemLayout() {
        return R.layout.listview_topic_img;
    }

    @Override
    public void bindItemData(ClubStatus data) {
        super.bindItemData(data);
        // This runs after super so mStatus has already been set from data.
        setupImageGridView();
    }

    public void setupImageGridView() {
        if (ArrayUtils.isEmpty(mStatus.album)) {
            hideImageGridView();
        } else {
            showImageGridView();
        }
    }

    private void showImageGridView() {

        mViewFinder.setVisibility(R.id.xi_comment_content_imglist, View.VISIBLE);
        // A single image uses the separate img0 view, sized from the image by StatusImageSize, and
        // hides all six grid cells and the sp2 view. Two or more images use the grid instead.
        if (mStatus.album.size() == 1) {
            mViewFinder.setVisibility(R.id.xi_comment_content_img0, View.VISIBLE);
            StatusImageSize.setStatusImageSize(mViewFinder.getView(R.id.xi_comment_content_img0), mStatus.album.get(0));
            mViewFinder.displayOrigin(getContext(), R.id.xi_comment_content_img0, mStatus.album.get(0), R.mipmap.interact_color);
            mViewFinder.setOnClickListener(R.id.xi_comment_content_img0, getImgClickListener(0));
            for (int id : mImgs) {
                mViewFinder.setVisibility(id, View.GONE);
            }
            mViewFinder.setVisibility(R.id.xi_comment_content_sp2, View.GONE);
        } else {
            mViewFinder.setVisibility(R.id.xi_comment_content_sp2, View.VISIBLE);
            mViewFinder.setVisibility(R.id.xi_comment_content_img0, View.GONE);
            for (int i = 0; i < mImgs.length; i++) {
                if (i < mStatus.album.size()) {
                    mViewFinder.setVisibility(mImgs[i], View.VISIBLE);
                    mViewFinder.displayOrigin(getContext(), mImgs[i], mStatus.album.get(i), R.mipmap.interact_color);
                    mViewFinder.setOnClickListener(mImgs[i], getImgClickListener(i));
                } else if (mStatus.album.size() <= 3) {
                    mViewFinder.setVisibility(mImgs[i], View.GONE);
                } else {
                    mViewFinder.setVisibility(mImgs[i], View.INVISIBLE);
                }
            }
        }
    }


    private void hideImageGridView() {
        mViewFinder.setVisibility(R.id.xi_comment_content_imglist, View.GONE);
        mViewFinder.setVisibility(R.id.xi_comment_content_img1, View.GONE);
    }

    /**
     * The listener keeps position, the tapped album index, and reads mStatus when tapped rather
     * than when created.
     */
    public View.OnClickListener getImgClickListener(final int position) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPreviewData == null) {
                    mPreviewData = new ArrayList<DragsPhoto>();
                }
                mPreviewData.clear();
                for (int i = 0; i < mStatus.album.size(); i++) {
                    DragsPhoto previewEntry = new DragsPhoto(mStatus.album.get(i), mStatus.album.get(i));
                    mPreviewData.add(previewEntry);
                }
                // The preview launch needs an Activity. Any other context shows a toast asking for
                // an activity context. The tapped view's parent is passed along with the preview
                // list.
                if (getContext() instanceof Activity) {
                    ImagePreviewActivity.lanuchStatusList((Activity) getContext(), position, mPreviewData, (ViewGroup) v.getParent(), true);
                } else {
                    MaterialToast.makeText(getContext(), "请传入activity context").show();
                }
            }
        };
    }

    @Override
    public void setFooterView() {
        // Super runs first, so this registration on xi_comment_item_layout comes after the base
        // class's item-click registration for the same view.
        super.setFooterView();
        if (mOnReportListener != null) {
            mViewFinder.setOnClickListener(R.id.xi_comment_item_layout, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnReportListener.OnClickMenuListener(mStatus);
                }
            });
        }
    }

    /**
     * Receives the bound status when the row is tapped. The listener must be set before binding,
     * because setFooterView checks for it at bind time.
     */
    public interface OnReportListener {
        void OnClickMenuListener(ClubStatus data);
    }

    private OnReportListener mOnReportListener;

    public void setOnReportListener(OnReportListener mOnReportListener) {
        this.mOnReportListener = mOnReportListener;
    }
}
