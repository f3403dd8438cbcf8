// Stand-in for PreviewPhoto of the local module com.assur.multiphotopicker (no artifact of it
// exists): a full-screen dark preview of images, paged sideways from the tapped one. A tap or Back
// closes it; a long press hands the shown image's bitmap to the onLongListener.
package com.assur.multiphotopicker.preview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class PreviewPhoto {

    public interface onLongListener {
        void onLongListener(Bitmap bitmap);
    }

    private final Context mContext;
    private final List<PreviewEntry> mData = new ArrayList<PreviewEntry>();
    private onLongListener mLongListener;
    private Dialog mDialog;

    public PreviewPhoto(Context context) {
        mContext = context;
    }

    public void setLongListener(onLongListener listener) {
        mLongListener = listener;
    }

    /** Replaces the images the preview pages through. */
    public void setNewData(List<PreviewEntry> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
    }

    public void startPreview(ImageView view, int position, List<PreviewEntry> data) {
        setNewData(data);
        startPreview(view, position);
    }

    /** Opens the preview at the given image. */
    public void startPreview(ImageView view, int position) {
        if (mData.isEmpty()) {
            return;
        }
        ViewPager pager = new ViewPager(mContext);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PreviewAdapter());
        pager.setCurrentItem(Math.max(0, Math.min(position, mData.size() - 1)));
        dismiss();
        mDialog = new Dialog(mContext, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        mDialog.setContentView(pager);
        mDialog.show();
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    /** Back closes an open preview (and is consumed); anything else is left to the caller. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && isShowing()) {
            dismiss();
            return true;
        }
        return false;
    }

    private void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    private static Bitmap bitmapOf(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    private class PreviewAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final ImageView image = new ImageView(mContext);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            image.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    Bitmap bitmap = bitmapOf(image.getDrawable());
                    if (mLongListener != null && bitmap != null) {
                        mLongListener.onLongListener(bitmap);
                    }
                    return true;
                }
            });
            Glide.with(mContext).load(mData.get(position).url).into(image);
            container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
