/*
 * Shows a club's QR code, with image sharing from PublishImageShareFragment's parent
 * PublicImageShareFragment. launch serialises the ClubModel to JSON in the bundle; parserParams
 * and onSaveState read and write that key, and the screen finishes when no model can be read.
 * layoutInit names the image after the club id, then a background thread reuses the file if it
 * exists or encodes share_url into a 512 by 512 image, and hands the path to the view holder.
 * onPrepare binds the model and sets the same path.
 */
package com.torvefen.xiaodaow.ui.fragment.club;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;

import com.google.gson.Gson;
import com.torvefen.xiaodaow.adapter.viewholders.ViewHolder;
import com.torvefen.xiaodaow.base.ReuseActivity;
import com.torvefen.xiaodaow.newmodel.entry.ClubModel;
import com.torvefen.xiaodaow.ui.fragment.PublicImageShareFragment;
import com.torvefen.xiaodaow.ui.fragment.club.viewholder.ClubQrcodeViewHolder;
import com.torvefen.xiaodaow.utils.CommonUtils;
import com.torvefen.xiaodaow.utils.JsonUtils;
import com.torvefen.xiaodaow.utils.QRCodeUtil;
import com.torvefen.xiaodaow.utils.StorageUtils;
import com.torvefen.xiaodaow.utils.XLog;

import java.io.File;

public class ClubQrcodeFragment extends PublicImageShareFragment {

    private static final String ARGS_MODEL = "args.model";
    private ClubModel model;
    private ClubQrcodeViewHolder mClubQrcodeViewHolder;
    private String fileName;

    public static void launch(Context context, ClubModel model){
        Bundle bundle = new Bundle();
        bundle.putString(ARGS_MODEL, new Gson().toJson(model));
        CommonUtils.jumpFragment(context, ClubQrcodeFragment.class, bundle);
    }

    @Override
    protected void parserParams(Bundle arg) {
        // An absent or empty string leaves model unchanged, so a restore without saved JSON keeps
        // the model read earlier.
        if (arg != null && !TextUtils.isEmpty(arg.getString(ARGS_MODEL))){
            model = JsonUtils.getEntity(arg.getString(ARGS_MODEL), ClubModel.class);
        }
        if (model == null){
            XLog.e("HabitRecordShareFragment", "参数有误!");
            finish();
        }
    }

    @Override
    protected void onSaveState(Bundle outState) {
        if (model != null && outState != null){
            outState.putString(ARGS_MODEL, new Gson().toJson(model));
        }
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        parserParams(savedInstanceState);
    }

    @Override
    public ViewHolder getViewHolder() {
        return mClubQrcodeViewHolder;
    }

    @Override
    public int getImageId() {
        // The club id is narrowed to int for the image id, and it is 0 without a model.
        return model != null ? (int) model.id : 0;
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        setTitle("轻社团二维码");
        mClubQrcodeViewHolder = new ClubQrcodeViewHolder();
        if (fileName == null){
            // Set once per instance; for example club id 42 gives qrcode_42.jpeg, stored under
            // StorageUtils' capture path.
            fileName = String.format("qrcode_%d.jpeg", getImageId());
        }
        // The file check and QR encoding run off the main thread. Only the view update goes back
        // through runOnUiThread of the screen's activity, and it does nothing once the screen is left.
        final ReuseActivity activity = getReuseActivity();
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!checkCaptureImage()){
                    // When Create2DCode returns false, no view update is posted.
                    boolean isExit = QRCodeUtil.Create2DCode(model.share_url, 512, 512, fileName, null);//本地生成文件
                    if (isExit){
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isFragmentFinished()) return;
                                mClubQrcodeViewHolder.setQrcode(StorageUtils.getCaptureUrl(fileName));
                            }
                        });
                    }
                }else{
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isFragmentFinished()) return;
                            mClubQrcodeViewHolder.setQrcode(StorageUtils.getCaptureUrl(fileName));
                        }
                    });
                }
            }
        }).start();
    }

    private boolean checkCaptureImage(){
        // Only existence is checked, so a file left by an earlier visit for the same club id is
        // reused as is.
        File imgFile = new File(StorageUtils.getCaptureUrl(fileName));
        return imgFile.exists();
    }

    @Override
    public void setListener() {
        super.setListener();
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        mClubQrcodeViewHolder.bindItemData(model);
        // The path is set right away; if the file is still being made, the background thread sets
        // it again once done.
        mClubQrcodeViewHolder.setQrcode(StorageUtils.getCaptureUrl(fileName));
    }
}
