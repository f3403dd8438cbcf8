/*
 * Shows a list of image strings in a grid inside a frame, and opens a detail screen when a cell is
 * tapped. setPicture refills the list and shows or hides the view. The adapter binds each string
 * to an image view in its cell. onItemClick packs every image, the tapped index and that cell's
 * window position and size into the intent that starts PictureDetailsActivity.
 */
package com.torvefen.xiaodaow.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.CommonAdapter;
import com.torvefen.xiaodaow.adapter.ViewHolder;
import com.torvefen.xiaodaow.dao.domain.PhotoDetails;
import com.torvefen.xiaodaow.ui.activity.PictureDetailsActivity;

import java.util.ArrayList;
import java.util.List;

public class PictureLayout extends FrameLayout implements AdapterView.OnItemClickListener {

    protected List<String> pictures;
    protected PictureAdapter adapter;
    protected GridView gridView;

    public PictureLayout(Context context) {
        this(context, null);
    }

    public PictureLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The grid is inflated with a null root, so any layout_ attributes on its root are
        // ignored, and addView gives it FrameLayout's default params.
        gridView = (GridView) LayoutInflater.from(getContext()).inflate(R.layout.custom_picture_layout, null);
        super.addView(gridView);
        // The list must exist before setupAdapter runs, because that method hands this same
        // instance to the adapter.
        pictures = new ArrayList<String>();
        setupAdapter();
    }

    public void setPicture(List<String> pics) {
        // The list is cleared and refilled in place rather than reassigned, so the field stays the
        // instance given to the adapter; a null argument leaves it empty.
        pictures.clear();
        if (pics != null) {
            pictures.addAll(pics);
        }
        updateVisibility();
    }

    private void updateVisibility() {
        // An empty list hides the whole view without notifying the adapter.
        if (pictures.size() > 0) {
            setVisibility(VISIBLE);
            adapter.notifyDataSetChanged();
        } else {
            setVisibility(GONE);
        }
    }

    private void setupAdapter() {
        adapter = new PictureAdapter(getContext(), pictures, R.layout.listview_picture_layout_item);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String[] res = new String[pictures.size()];
        pictures.toArray(res);

        // offsets receives the tapped cell's x and y in window coordinates, which are passed with
        // its measured size so the detail screen knows where the thumbnail sat.
        int offsets[] = new int[2];
        view.getLocationInWindow(offsets);

        PhotoDetails photoInfo = new PhotoDetails(res, position, offsets[0], offsets[1], view.getMeasuredWidth(), view.getMeasuredHeight());

        Intent intent = new Intent(getContext(), PictureDetailsActivity.class);
        // This flag is needed because getContext() may not be an Activity, and starting an
        // activity from any other context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("photo_details", photoInfo);
        getContext().startActivity(intent);
    }

    class PictureAdapter extends CommonAdapter<String> {

        public PictureAdapter(Context context, List<String> datas, int layoutId, Object... extras) {
            super(context, datas, layoutId, extras);
        }

        @Override
        public void bindView(ViewHolder holder, String str) {
            holder.display(R.id.xi_picture_item_image_view, str);
        }
    }
}
