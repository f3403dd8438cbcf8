/*
 * Inflates a resume header that holds a logo image and a name text and hands it to a ListView as a
 * header. onCreate must run before setName, getContentView or bindHelper, because it creates every
 * view they use. onDestroy clears those references.
 */
package com.torvefen.xiaodaow.helper.header;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torvefen.library.utils.Preconditions;
import com.torvefen.library.widget.InternalImageView;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.internal.LifePeriod;

public class ResumeListHelper implements LifePeriod {

    View mContentView;
    InternalImageView mHeadImage;
    TextView mNameView;

    @Override
    public void onCreate(Context context) {
        mContentView = LayoutInflater.from(context).inflate(R.layout.header_helper_resume, null);
        mHeadImage = (InternalImageView) mContentView.findViewById(R.id.xi_resume_logo);
        mNameView = (TextView) mContentView.findViewById(R.id.xi_resume_name);
    }

    @Override
    public void onStart() {

    }

    public ResumeListHelper setHeadUrl(String url){
        return this;
    }

    public ResumeListHelper setName(CharSequence name){
        // Needs onCreate first, because mNameView is null before it and after onDestroy.
        mNameView.setText(name);
        return this;
    }

    /**
     * 直接绑定 helper 与 listView
     */
    public void bindHelper(ListView listView) {
        Preconditions.checkNotNull(listView);
        // Added as a non-selectable header with no data object.
        listView.addHeaderView(getContentView(), null, false);
    }

    /**
     * 这个 Header 将要添加是 ListView
     */
    public View getContentView(){
        return mContentView;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
        // After this, getContentView returns null, and onCreate must run again before the helper
        // is reused.
        mContentView = null;
        mHeadImage = null;
        mNameView = null;
        System.gc();
    }

}
