/*
 * Lets a logged-in user write a post from text, photos and an optional city, and uploads it as one
 * request. initData reads the city and creates the picture dialog. Picks come back through
 * onPictureSelected into selectedPhotos and a row of thumbnails, and the add button hides once
 * three photos are held. submitDynamic builds the parameters and starts an UploadFileTask, whose
 * callbacks lead to onResponse or onRequestError; both hide the loading indicator. On success the
 * fragment sets a refresh result code for its caller and closes.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.ListenerWrapper;
import com.android.volley.toolbox.RequestParameter;
import com.android.volley.toolbox.UploadFileTask;
import com.android.volley.toolbox.VolleyErrorWrapper;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.app.XDApplication;
import com.torvefen.xiaodaow.core.base.BaseFragment;
import com.torvefen.xiaodaow.dao.domain.ResultData;
import com.torvefen.xiaodaow.utils.CommonUtils;
import com.torvefen.xiaodaow.utils.FakerGlobal;
import com.torvefen.xiaodaow.utils.TKImageLoad;
import com.torvefen.xiaodaow.view.DanielToast;
import com.torvefen.xiaodaow.view.SelectPictureDialog;
import com.zcw.togglebutton.ToggleButton;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SendDynamicFragment extends BaseFragment<ResultData> implements SelectPictureDialog.PictureSelectHandler, ToggleButton.OnToggleChanged {

    public static final int REQUEST_CODE_PUBLISH = 1004;
    public static final int REQUEST_CODE_REFRESH = 1005;

    @InjectView(R.id.xi_send_dynamic_item_content) EditText mContent;
    @InjectView(R.id.xi_send_dynamic_item_photo_group) LinearLayout mPhotoGroup;
    @InjectView(R.id.xi_send_dynamic_item_add_photo) ImageButton mActionAddPhoto;
    @InjectView(R.id.xi_send_dynamic_toggle) ToggleButton mToggleButton;
    @InjectView(R.id.xi_send_dynamic_location) TextView mLocation;

    List<File> selectedPhotos = new ArrayList<>();
    private SelectPictureDialog pictureDialog;
    private LayoutInflater layoutInflater;

    /**
     * Only onToggle writes this flag; submitDynamic reads the toggle itself to decide whether to
     * send the address.
     */
    private boolean locationEnabled;
    private String city;
    /**
     * Square thumbnails whose side is a fifth of the screen width; a 1080-pixel-wide screen gives
     * 216 by 216. This is computed when the field is initialized, so FakerGlobal.screenWidth must
     * already be set when the fragment is constructed.
     */
    private LinearLayout.LayoutParams photoLayoutParams = new LinearLayout.LayoutParams((int)(FakerGlobal.screenWidth*0.2f),(int)(FakerGlobal.screenWidth*0.2f));

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutInflater = LayoutInflater.from(getActivity());
        // The 5dp gap between thumbnails is converted to pixels here, because the conversion needs
        // the activity.
        photoLayoutParams.rightMargin = CommonUtils.dip2px(getActivity(),5.0f);
    }

    @Override
    protected Class<ResultData> getResponseClass() {
        return ResultData.class;
    }

    @Override
    protected void initViews() {
        super.initViews();

        getTitleBar().setActionLeftResource(R.drawable.back_icon);
        getTitleBar().setActionLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        getTitleBar().setTitle(getString(R.string.act_show_send_trends_text));
        getTitleBar().getActionRight().setOptions(View.GONE);
        getTitleBar().setRightText("发布");
        getTitleBar().setActionRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitDynamic();
            }
        });
    }


    /**
     * Empty text is rejected with a hint toast before the login check. When checkLogin returns
     * false, nothing is shown and no request starts.
     */
    final void submitDynamic(){
        String content = mContent.getText().toString();
        if(TextUtils.isEmpty(content)){
            DanielToast.makeText(getActivity(),getString(R.string.release_show_item_hint_text)).show();
            return;
        }
        if(XDApplication.getInstance().checkLogin(getActivity())){

            showLoading();

            // parameter is an inherited field and is replaced on every submit, so photos from an
            // earlier attempt are not carried over.
            parameter = new RequestParameter();
            parameter.put("mid", XDApplication.getInstance().account.mid);
            if(mToggleButton.isToggleOn()){
                parameter.put("address",city);
            }
            parameter.put("content",content);

            // each photo is sent under its file name without dots and referenced as pic1..picN
            for (int i = 0; i < selectedPhotos.size(); i++) {
                // Example: IMG_01.jpg becomes the key IMG_01jpg and, as the first photo, is also
                // referenced as pic1=IMG_01jpg. Two files with the same name produce the same key.
                String key = selectedPhotos.get(i).getName().replace(".","");
                parameter.put(key,selectedPhotos.get(i));
                parameter.put("pic"+(i+1),key);
            }

            // Both callbacks go through the fragment's usual onResponse and onRequestError, which
            // is where the loading shown above is hidden.
            new UploadFileTask<ResultData>(getResponseClass(),getUrl(),parameter,new ListenerWrapper<ResultData>(){

                @Override
                public void onResult(ResultData resultData) {
                    onResponse(resultData);
                }

                @Override
                public void onFailed(VolleyErrorWrapper error) {
                    onRequestError(error);
                }
            }).start();
        }
    }


    /**
     * pictureDialog is created in initData, so this relies on initData having run before the
     * button can be clicked.
     */
    @OnClick(R.id.xi_send_dynamic_item_add_photo)
    void addPhoto(){
        pictureDialog.show();
    }

    @Override
    protected void initData() {
        super.initData();
        // The toggle starts on, so the city is shown, and it is sent unless the user turns the
        // toggle off.
        mToggleButton.setToggleOn();
        pictureDialog = new SelectPictureDialog(this,getActivity());
        pictureDialog.setSelectHandler(this);
        // The city is read once. Later changes to the location are not shown or sent from this
        // screen.
        city = XDApplication.getInstance().getCurrentLocation().getCity();
        mLocation.setText(city);

        setLoadingVisible(false);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        mToggleButton.setOnToggleChanged(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_send_dynamic;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded, so results of activities that the dialog started
        // with this fragment as host reach it.
        pictureDialog.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onToggle(boolean toggleOn) {
        this.locationEnabled = toggleOn;
        if(locationEnabled){
            mLocation.setText(city);
        }else{
            mLocation.setText(null);
        }
    }


    @Override
    protected String getUrl() {
        // Appends the endpoint path to the base URL that BaseFragment supplies.
        return super.getUrl()+"dao.php/App/Trends/add_trends";
    }

    @Override
    protected void onRequestError(VolleyErrorWrapper error) {
        super.onRequestError(error);
        hideLoading();
        DanielToast.makeText(getActivity(),error.message).show();
    }

    @Override
    public void onResponse(ResultData response) {
        super.onResponse(response);
        if(response != null){
            if(response.status == 1){
                DanielToast.makeText(getActivity(),"发布成功").show();

                if(getFragmentParameter() != null)
                    getFragmentParameter().setResultCode(REQUEST_CODE_REFRESH);

                goBack();
            }else{
                DanielToast.makeText(getActivity(),response.msg).show();
            }
        }else{
            DanielToast.makeText(getActivity(),"发布失败").show();
        }
        hideLoading();
    }

    private void addPhotoView(final File photoFile){
        if(photoFile != null){
            final View photoView = layoutInflater.inflate(R.layout.custom_add_photo_item, null);
            TKImageLoad.getLoader().displayFileImage((ImageView) photoView.findViewById(R.id.xi_add_image_pic), photoFile.getAbsolutePath());

            photoView.findViewById(R.id.xi_add_image_del_action).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If the view is already detached, the removal is skipped. The file still
                    // leaves the list, and the add button is recomputed with the same three-photo
                    // limit as onPictureSelected.
                    if(photoView.getParent() != null)
                    mPhotoGroup.removeView(photoView);
                    selectedPhotos.remove(photoFile);

                    if(selectedPhotos.size() >= 3){
                        mActionAddPhoto.setVisibility(View.GONE);
                    }else{
                        mActionAddPhoto.setVisibility(View.VISIBLE);
                    }
                }
            });

            // Index 0 puts the newest thumbnail before those added earlier.
            mPhotoGroup.addView(photoView, 0, photoLayoutParams);
        }
    }

    @Override
    public void onPictureSelected(SelectPictureDialog holder, File selectedFile) {
        // Null picks are ignored. The list grows before the view is added so the count check sees
        // the new photo; for example, the third pick makes the size 3 and hides the add button.
        if(selectedFile != null){
            selectedPhotos.add(selectedFile);

            if(selectedPhotos.size() >= 3){
                mActionAddPhoto.setVisibility(View.GONE);
            }else{
                mActionAddPhoto.setVisibility(View.VISIBLE);
            }

            addPhotoView(selectedFile);
        }
    }

    @Override
    public void onPictureError(SelectPictureDialog holder, String message) {

    }
}
