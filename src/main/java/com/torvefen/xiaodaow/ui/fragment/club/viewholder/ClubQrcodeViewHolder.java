/*
 * Shows a club's QR code card. bindItemData puts the club logo into two image views and the club
 * name into the title. setQrcode is called separately with an image URL and loads the QR code,
 * with R.mipmap.interact_color passed along.
 */
package com.torvefen.xiaodaow.ui.fragment.club.viewholder;

import android.widget.ImageView;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.viewholders.ViewHolder;
import com.torvefen.xiaodaow.newmodel.entry.ClubModel;

public class ClubQrcodeViewHolder extends ViewHolder<ClubModel> {
    @Override
    protected int getItemLayout() {
        return R.layout.club_item_qrcodr;
    }

    @Override
    public void bindItemData(ClubModel data) {
        mViewFinder.displayLogo(getContext(), R.id.xi_club_qrcode_logo, data.logo);
        mViewFinder.displayLogo(getContext(), R.id.xi_club_home_club_logo, data.logo);
        mViewFinder.setText(R.id.xi_club_title, data.name);
    }

    public void setQrcode(String url){

        mViewFinder.displayOrigin(getContext(), R.id.xi_club_qrcode,
                url, R.mipmap.interact_color);
        ImageView imageView = mViewFinder.getView(R.id.xi_club_qrcode);
    }
}
