package xiaodaow.torvefen.com.previewphoto.preview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A full-screen gallery over all the pictures of a page: the page gives it every picture
 * (setAllData, added in order, clean to start over) and opens it at one of them; back closes it.
 */
public class PreviewPhoto {

    private final Context mContext;
    private final List<PreviewEntry> mData = new ArrayList<>();
    private Dialog mDialog;

    public PreviewPhoto(Context context) {
        mContext = context;
    }

    /**
     * Adds the pictures after the ones already held.
     */
    public void setAllData(List<PreviewEntry> data) {
        if (data != null) {
            mData.addAll(data);
        }
    }

    public void clean() {
        mData.clear();
    }

    /**
     * Opens the gallery at the picture with this index.
     */
    public void startPreview(int position) {
        if (mData.isEmpty()) {
            return;
        }
        ViewPager pager = new ViewPager(mContext);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PagerAdapter() {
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
                ImageView imageView = new ImageView(mContext);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                PreviewEntry entry = mData.get(position);
                if (entry.isLocal()) {
                    Glide.with(mContext).load(Uri.fromFile(new File(entry.getUrl()))).into(imageView);
                } else {
                    Glide.with(mContext).load(entry.getUrl()).into(imageView);
                }
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(Math.max(0, Math.min(position, mData.size() - 1)));
        dismiss();
        mDialog = new Dialog(mContext, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        mDialog.setContentView(pager);
        mDialog.show();
    }

    /**
     * Back closes an open gallery and is consumed; other keys are left to the page.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mDialog != null && mDialog.isShowing()) {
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
}
