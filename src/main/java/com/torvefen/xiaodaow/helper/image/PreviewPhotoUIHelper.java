/*
 * Wraps a PreviewPhoto viewer to preview a list of photos and adds a one-item save dialog. A long
 * press in the preview stores the pressed Bitmap in tempBitmap and opens the dialog. Choosing the
 * item adds that stored bitmap to the gallery through PictureUtils and shows a toast for success
 * or for failure. The owner must forward key presses through onKeyDown so the preview can react to
 * them.
 */
package com.torvefen.xiaodaow.helper.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.assur.multiphotopicker.preview.PreviewEntry;
import com.assur.multiphotopicker.preview.PreviewPhoto;
import com.assur.multiphotopicker.util.PictureUtils;
import com.torvefen.library.utils.ArrayUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.ui.widget.dialog.ListItemDialog;

import java.util.List;

public class PreviewPhotoUIHelper {
    private PreviewPhoto mPreviewPhoto;
    private ListItemDialog mPhotosDialog;
    private Context mContext;
    /**
     * Bitmap from the latest long press; it is replaced on each long press and read when the save
     * item is chosen.
     */
    private Bitmap tempBitmap;

    /**
     * Does nothing for a null view or a list that ArrayUtils.isEmpty reports as empty; otherwise
     * the preview's data is replaced before it starts at the given position.
     */
    public void startPreview(ImageView view, int postion, List<PreviewEntry> list) {
        if (view == null || ArrayUtils.isEmpty(list)) return;
        mPreviewPhoto.setNewData(list);
        mPreviewPhoto.startPreview(view, postion);
    }

    public PreviewPhotoUIHelper(Context context) {
        this.mContext = context;
        mPreviewPhoto = new PreviewPhoto(mContext);
        initializeDialog();
        setListener();
    }

    private void initializeDialog() {
        mPhotosDialog = new ListItemDialog(mContext);
        mPhotosDialog.addAction(new String[]{mContext.getString(R.string.xs_save)});
        mPhotosDialog.setOnDialogItemClickListener(getPhotosItemClickListener());
    }

    private void setListener() {
        mPreviewPhoto.setLongListener(getPreviewLongListener());

    }

    public ListItemDialog.OnDialogItemClickListener getPhotosItemClickListener() {
        return new ListItemDialog.OnDialogItemClickListener() {
            @Override
            public void onDialogItemClicked(ListItemDialog masterDialog, String str, int position) {
                masterDialog.dismiss();
                if (position == 0) {

                    PictureUtils.galleryAddPic(mContext, tempBitmap, new PictureUtils.PictureListener() {
                        @Override
                        public void onComplete() {
                            MaterialToast.makeText(mContext, R.string.xs_photo_ok).show();
                        }

                        @Override
                        public void onError() {
                            MaterialToast.makeText(mContext, R.string.xs_edit_save_error).show();
                        }
                    });


                }
            }
        };
    }

    private PreviewPhoto.onLongListener getPreviewLongListener() {
        return new PreviewPhoto.onLongListener() {
            @Override
            public void onLongListener(Bitmap bitmap) {
                mPhotosDialog.show();
                tempBitmap = bitmap;
            }
        };
    }

    /**
     * Returns the preview's own answer so the caller can tell whether the key was consumed.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return mPreviewPhoto.onKeyDown(keyCode, event);
    }
}
