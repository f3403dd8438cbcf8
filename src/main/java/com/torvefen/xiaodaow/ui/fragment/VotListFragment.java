/*
 * Shows one vote entry either as a zoomable image loaded from its URL or, when the URL is empty,
 * as its description text in the entry's publisher color. The entry arrives in the arguments
 * bundle and is read in onCreate, the layout is inflated in onCreateView, and the two views are
 * looked up in onViewCreated. onActivityCreated then fills the views and attaches listeners, so it
 * depends on both earlier steps having run. Taps and long presses on the image go to an optional
 * host callback set through setonVotImgClickListen.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.helper.image.ImageLoaderHelper;
import com.torvefen.xiaodaow.model.entry.VoteWorks;
import com.torvefen.xiaodaow.utils.ResourceUtils;
import com.torvefen.xiaodaow.utils.XLog;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class VotListFragment extends Fragment {

    private ViewGroup rootView;
    PhotoView mVoteImg;
    TextView mVoteTxt;
    private VoteWorks mVoteWorks;
    private  onVotImgClickListen mOnVotImgClickListen;


    public int getContentView() {
        return R.layout.fragment_vot_list;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView;
        // The layout id here is always positive, so the else branch is reached only by a subclass
        // that returns zero or less.
        if (getContentView() > 0) {
            // Inflating with a null parent drops the XML root's layout params, so the next line
            // gives the view explicit match-parent params.
            this.rootView = (ViewGroup) inflater.inflate(getContentView(),null);
            this.rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
            // The local variable shadows the field but gets the same view, so the returned view
            // and the field are one object.
            rootView = this.rootView;
        } else {
            rootView = super.onCreateView(inflater, container, savedInstanceState);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Looks views up in the field rather than the view parameter; the two are the same view
        // when the inflate branch ran.
        mVoteImg = (PhotoView) rootView.findViewById(R.id.xi_vote_img);
        mVoteTxt = (TextView) rootView.findViewById(R.id.xi_vot_text);
    }

    protected void parserParams(Bundle arg) {
        // The key must match the one the creating code uses, and the stored value must be a
        // VoteWorks or the cast throws.
        mVoteWorks = (VoteWorks) arg.getSerializable("vot_content_item");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null) {
            parserParams(getArguments());
        }
    }

    @Override
       public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so both view fields are already set when the content and
        // listeners are applied.
        onPrepare();
        setListener();
    }

    public void onPrepare(){
        // The two visibility rules are exact opposites, so only one view shows: with url "" the
        // image is GONE and the text VISIBLE, and with any non-empty url it is the other way
        // round.
        mVoteImg.setVisibility(TextUtils.isEmpty(mVoteWorks.url)?View.GONE:View.VISIBLE);
        mVoteTxt.setVisibility(!TextUtils.isEmpty(mVoteWorks.url)?View.GONE:View.VISIBLE);
         if (!TextUtils.isEmpty(mVoteWorks.url)){
             // graphic_vote is the placeholder shown while the URL's image loads.
             ImageLoaderHelper.display(getActivity(),mVoteWorks.url, mVoteImg, R.mipmap.graphic_vote);
         }else {
             mVoteTxt.setText(mVoteWorks.describe);
             mVoteTxt.setTextColor(ResourceUtils.getColor(R.color.xc_details_publisher_name));
         }
    }
    public void setListener() {
        // Listeners are attached even when the image is hidden, where they receive no touches.
        mVoteImg.setOnPhotoTapListener(new PhotoTapListener());
        mVoteImg.setOnLongClickListener(new ViewLongListener());
    }
    public void setonVotImgClickListen(onVotImgClickListen mOnVotImgClickListen){
        this.mOnVotImgClickListen=mOnVotImgClickListen;
    }
    /**
     * Host callback: onClickImg for a tap on the photo, onLongListener with the bitmap currently
     * shown.
     */
    public interface onVotImgClickListen{
        void onClickImg();
        void onLongListener(Bitmap bitmap);
    }
    private class ViewLongListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {
            // Only a GlideBitmapDrawable exposes a bitmap here; a long press while any other
            // drawable is shown, or with no callback set, does nothing.
            if (mOnVotImgClickListen!=null && mVoteImg.getDrawable() instanceof GlideBitmapDrawable){
                Bitmap tempBitmap = ((GlideBitmapDrawable)mVoteImg.getDrawable()).getBitmap();
                mOnVotImgClickListen.onLongListener(tempBitmap);
            }
            // Returning false leaves the long click unconsumed.
            return false;
        }
    }
    private class PhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {

        @Override
        public void onPhotoTap(View view, float x, float y) {
            // Logs each tap at error level, whether or not a callback is set.
            XLog.e("mOnVotImgClickListen:","点击图片");
            if (mOnVotImgClickListen!=null){
                mOnVotImgClickListen.onClickImg();
            }
        }
    }

}
