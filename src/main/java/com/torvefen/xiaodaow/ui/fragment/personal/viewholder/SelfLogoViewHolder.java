/*
 * Shows the signed-in user's avatar and reports taps on the logo area to a registered OnSelectLogo
 * callback. initWidgets binds the logo from AccountManager's user info right away, so the avatar
 * appears without an outside bind call.
 */
package com.torvefen.xiaodaow.ui.fragment.personal.viewholder;

import android.view.View;
import android.widget.ImageView;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.viewholders.ViewHolder;
import com.torvefen.xiaodaow.app.AccountManager;

public class SelfLogoViewHolder extends ViewHolder<String> {

    /**
     * May be null. Taps are ignored until setOnSelectLogo registers a callback.
     */
    private OnSelectLogo mOnSelectLogo;

    @Override
    protected int getItemLayout() {
        return R.layout.tatter_self_logo;
    }

    public void setOnSelectLogo(OnSelectLogo onSelectLogo){
        this.mOnSelectLogo = onSelectLogo;
    }

    @Override
    public void initWidgets() {
        super.initWidgets();
        // The named variable holds the user's logo field, not a background image.
        String bgimg = AccountManager.getInstance().getUserInfo().logo;
        bindItemData(bgimg);
    }

    @Override
    public void bindItemData(String data) {
        mViewFinder.displayLogo(getContext(),R.id.xi_personal_info_photo,data);
        mViewFinder.setOnClickListener(R.id.xi_personal_logo, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSelectLogo!=null){
                    mOnSelectLogo.OnSelectCallback();
                }
            }
        });
    }

    public ImageView getLogoView(){
        // Returns the avatar view that bindItemData loads into, cast to ImageView.
        return (ImageView)mViewFinder.getView(R.id.xi_personal_info_photo);
    }

    public interface OnSelectLogo{
        void OnSelectCallback();
    }
}
