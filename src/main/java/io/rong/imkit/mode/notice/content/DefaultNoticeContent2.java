/*
 * A notice content that holds one text, shown as the title of the default notice row and carried
 * through a Parcel. The constructor chooses the row layout, convertView fills it in, and
 * writeToParcel and CREATOR write and read the same single field.
 */
package io.rong.imkit.mode.notice.content;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;

import io.rong.common.ParcelUtils;

/**
 * The content_data of a DEFAULT notice message: a text shown in the default notice row.
 */
public class DefaultNoticeContent2 extends AbsNoticeContent {

    @SerializedName("content")
    public String content;

    public static final Creator<DefaultNoticeContent2> CREATOR = new Creator<DefaultNoticeContent2>() {
        @Override
        public DefaultNoticeContent2 createFromParcel(Parcel source) {
            DefaultNoticeContent2 noticeContent = new DefaultNoticeContent2();
            // Reads the one string that writeToParcel wrote; the two must stay in the same order.
            noticeContent.content = ParcelUtils.readFromParcel(source, String.class);
            return noticeContent;
        }

        @Override
        public DefaultNoticeContent2[] newArray(int size) {
            return new DefaultNoticeContent2[size];
        }
    };

    public DefaultNoticeContent2() {
        // CREATOR also builds through this constructor, so copies rebuilt from a Parcel get the
        // same layout.
        layoutId = R.layout.listview_notice_default;
    }

    @Override
    public void convertView(IViewHolder holder) {
        holder.setText(R.id.xi_notice_title, content);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, content);
    }
}
