/*
 * Shows an introduction page for publishing an activity; onCreate sets its title and the up
 * button, and its publish button leads to QR code capture.
 */
package com.torvefen.xiaodaow.ui.fragment.club;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.base.fragment.BaseFragment;
import com.torvefen.xiaodaow.ui.fragment.qrcode.QrcodeCaptureFragment;

public class PublishActivityFragment extends BaseFragment {

    @InjectView(R.id.xi_publish_introduce_container)
    RelativeLayout mPublishContainer;

    @InjectView(R.id.xi_publish_act_btn)
    TextView mPublishActBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHomeAsUpEnabled(true);
        setTitle("发布介绍");
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_publish_activity;
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();

    }

    @OnClick(R.id.xi_publish_act_btn)
    void clickStartCapture() {
        // Opens the QR code capture page first, then calls onGoBack to leave this introduction
        // page.
        jumpFragment(QrcodeCaptureFragment.class);
        onGoBack();
    }


}
