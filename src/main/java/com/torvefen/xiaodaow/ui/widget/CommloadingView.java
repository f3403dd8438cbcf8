/*
 * Placeholder view with four modes: loading, empty, network error and data error. onFinishInflate
 * binds the image and text children by id and enters loading mode at once. Each show method
 * records curMode, makes the view visible, sets the hint text and icon, then starts or stops the
 * loading animation. isShownStatus lets callers check which mode is on screen. The loading image's
 * drawable must be an AnimationDrawable.
 */
package com.torvefen.xiaodaow.ui.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.utils.ResourceUtils;

public class CommloadingView extends LinearLayout {

    private AnimationDrawable animationDrawable;
    private ImageView mimgLoading;
    private ImageView mimgHite;
    private TextView mtextHite;

    private int normalRid =  R.string.xs_none_related_organize;
    private int emptyRid =  R.string.xs_none_related_organize;

    /**
     * -1 means no custom empty image, so showEmptyStatus falls back to the default empty icon.
     */
    private int emptyImgRid =  -1;

    private View.OnClickListener mClickListener;

    public CommloadingView(Context context) {
        super(context);
    }

    public CommloadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }



    /**
     * Shows normalRid at once if the text view is bound; emptyRid is used later by
     * showEmptyStatus.
     */
    public void setStatusStringId(@StringRes int nRid, @StringRes int eRid) {
        normalRid = nRid;
        emptyRid = eRid;
        if (mtextHite != null) {
            mtextHite.setText(normalRid);
        }
    }

    public void setEmptyImg(@DrawableRes int eRid) {
        emptyImgRid = eRid;
    }

    /**
     * Only stores the listener and does not call super, so this call does not make the view itself
     * clickable.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        mClickListener = l;
    }

    public enum StatusMode {
        loading, network, error, empty
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mimgLoading = (ImageView) findViewById(R.id.xi_loading_img);
        mimgHite = (ImageView) findViewById(R.id.xi_hite_img);
        mtextHite = (TextView) findViewById(R.id.xi_hite_txt);
        showLoadingStatus();
    }

    public void start() {
        // Fails if called before inflation binds mimgLoading, or if the image's drawable is not an
        // AnimationDrawable.
        animationDrawable = (AnimationDrawable) mimgLoading.getDrawable();
        animationDrawable.start();
    }

    public void stop() {
        animationDrawable = (AnimationDrawable) mimgLoading.getDrawable();
        animationDrawable.stop();
    }

    StatusMode curMode =  StatusMode.loading;
    public void showLoadingStatus() {
        curMode = StatusMode.loading;
        show();
        mtextHite.setText(R.string.xs_loading_text);
        mimgHite.setVisibility(View.GONE);
        mimgLoading.setVisibility(View.VISIBLE);
        start();
    }

    public void showEmptyStatus() {
        curMode = StatusMode.empty;
        show();
        mtextHite.setText(emptyRid);
        mimgHite.setVisibility(View.VISIBLE);
        mimgHite.setImageResource(emptyImgRid == -1 ? R.mipmap.sign_up_list_empty_icon : emptyImgRid);
        mimgLoading.setVisibility(View.GONE);
        stop();
    }

    public void showNetworkError() {
        curMode = StatusMode.network;
        show();
        mtextHite.setText(R.string.xs_no_network);
        mimgHite.setVisibility(View.VISIBLE);
        mimgHite.setImageResource(R.mipmap.no_network_icon);
        mimgLoading.setVisibility(View.GONE);
        stop();
    }

    public void showDatakError() {
        curMode = StatusMode.error;
        show();
        mtextHite.setText(R.string.xs_operation_error);
        mimgHite.setVisibility(View.VISIBLE);
        mimgHite.setImageResource(R.mipmap.no_network_icon);
        mimgLoading.setVisibility(View.GONE);
        stop();
    }

    /**
     * Reuses the network-error setup, including curMode network, and then replaces the text and
     * the icon.
     */
    public void showNetwork404(String str) {
        showNetworkError();
        mtextHite.setText(str);
        mimgHite.setImageResource(R.mipmap.guest_no_black);
    }

    public void showNetwork404(@StringRes int res) {
        showNetwork404(ResourceUtils.getString(res));
    }

    public boolean isShownStatus(StatusMode mode) {
        // isShown is true only when this view and all its ancestors are visible and attached, so a
        // hidden parent makes this false even when the mode matches.
        return isShown() && mode == curMode;
    }

    public void hide() {
        // Visibility changes only when needed; hide and show just toggle GONE and VISIBLE and keep
        // the current mode.
        if(getVisibility() != GONE) {
            setVisibility(GONE);
        }
    }

    public void show() {
        if(getVisibility() == GONE) {
            setVisibility(VISIBLE);
        }
    }
}
