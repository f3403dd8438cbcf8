/*
 * Shows a two-item list dialog offering gallery selection or taking a new picture, and forwards
 * the chosen action to a PictureChooseHelper built from the same fragment and callback. The helper
 * and dialog are both created in the constructor, which calls getActivity() for the dialog and its
 * labels, so the fragment must already be attached to an activity then. The owning fragment must
 * pass its onActivityResult calls through here so the helper receives the outcome.
 */
package com.torvefen.xiaodaow.helper.image;

import android.content.Intent;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.base.fragment.AbsFragment;
import com.torvefen.xiaodaow.ui.widget.dialog.ListItemDialog;

public class PictureChooseUIHelper {
    private ListItemDialog mPictureDialog;

    private AbsFragment mFragment;
    private PictureChooseHelper.OnPictureChooseCallback mPictureChooseCallback;
    private PictureChooseHelper mPictureProcess;

    public PictureChooseUIHelper(AbsFragment fragment, PictureChooseHelper.OnPictureChooseCallback pictureChooseCallback) {
        this.mFragment = fragment;
        this.mPictureChooseCallback = pictureChooseCallback;
        initializeDialog();
    }

    public void showPictureChoose() {
        mPictureDialog.show();
    }

    /**
     * FLAG is the request code and is handed to the helper unchanged.
     */
    public void onActivityResult(int FLAG, int resultCode, Intent data) {
        mPictureProcess.onActivityResult(FLAG, resultCode, data);
    }

    private void initializeDialog() {
        mPictureProcess = new PictureChooseHelper(mFragment, mPictureChooseCallback);
        mPictureDialog = new ListItemDialog(mFragment.getActivity());
        // The order of these labels fixes the positions the click listener checks: gallery at 0,
        // new picture at 1.
        mPictureDialog.addAction(new String[]{mFragment.getActivity().getString(R.string.xs_gallery_select),
                                             mFragment.getActivity().getString(R.string.xs_now_pictures)});

        mPictureDialog.setOnDialogItemClickListener(getPictureItemListener());
    }

    private ListItemDialog.OnDialogItemClickListener getPictureItemListener() {
        return new ListItemDialog.OnDialogItemClickListener() {

            @Override
            public void onDialogItemClicked(ListItemDialog dialog, String item, int position) {
                // 0: pick from gallery, 1: take a new picture
                if (position == 0)
                    mPictureProcess.execute(32);
                else if (position == 1)
                    mPictureProcess.execute(64);
                dialog.dismiss();
            }
        };
    }
}
