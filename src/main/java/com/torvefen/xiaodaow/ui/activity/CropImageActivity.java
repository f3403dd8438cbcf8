/*
 * Shows an image inside a cropping layout, under a title bar sized to the full screen width and
 * one thirteenth of the screen height. onCreate computes that height before initTitleBar uses it,
 * then loads a fixed remote image into the crop layout's image view.
 */
package com.torvefen.xiaodaow.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.utils.FakerGlobal;
import com.torvefen.xiaodaow.utils.TKImageLoad;
import com.torvefen.xiaodaow.view.CropPictureLayout;

public class CropImageActivity extends Activity{

    protected ImageButton leftButton;
    protected ImageButton rightButton;
    protected TextView titleText;
    protected RelativeLayout titleGroup;

    private CropPictureLayout pictureLayout;

    private TKImageLoad imageLoader;

    protected int titleBarHeight = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBarHeight = (int) (FakerGlobal.screenHeight / 13f);
        setContentView(R.layout.activity_crop_image);
        imageLoader = TKImageLoad.getLoader();
        initTitleBar();
        pictureLayout = (CropPictureLayout) findViewById(R.id.xi_crop_image_layout);
        // The image comes from a constant address, not from the intent.
        imageLoader.displayUriImage(pictureLayout.getImageView(), "http://cdn.duitang.com/uploads/item/201203/05/20120305095756_rJQH5.jpeg");
    }

    private void initTitleBar() {
        leftButton = (ImageButton)findViewById(R.id.xi_titlebar_left_action);
        rightButton = (ImageButton)findViewById(R.id.xi_titlebar_right_action);
        titleText = (TextView)findViewById(R.id.xi_titlebar_middle_text);
        titleGroup = (RelativeLayout) findViewById(R.id.xi_titlebar_group);
        // If the layout has no title group, its size is left alone.
        if(titleGroup != null){
            titleGroup.setLayoutParams(new RelativeLayout.LayoutParams(FakerGlobal.screenWidth, titleBarHeight));
        }
    }
}
