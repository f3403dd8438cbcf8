/*
 * A notice envelope parsed from JSON. It carries a notice type, a card type, a timestamp and a raw
 * content_data string. The typed content is not read by Gson. getNoticeMessage builds it
 * afterwards from the raw string according to the notice type. The object can be passed through a
 * Parcel, with the typed content included. convertView binds the time and then lets the content
 * bind its own views.
 */
package io.rong.imkit.mode.notice;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.utils.RelativeDateFormat;
import com.torvefen.library.utils.TimerUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;

import io.rong.common.ParcelUtils;
import io.rong.imkit.mode.notice.content.AbsNoticeContent;
import io.rong.imkit.mode.notice.content.DefaultNoticeContent2;
import io.rong.imkit.utils.GsonTools;

public class NoticeMessage<T extends AbsNoticeContent> implements Parcelable {

    @Expose
    @SerializedName("type")
    private NoticeType noticeType;
    /**
     * Transient, so Gson neither reads nor writes it; it is filled only by setContent or by the
     * Parcel constructor.
     */
    private transient T content;
    private long addtime;

    @Expose
    @SerializedName("card_type")
    private CardType cardType;

    @Expose
    @SerializedName("content_data")
    private String contentJson;

    public static final Creator<NoticeMessage> CREATOR = new Creator<NoticeMessage>() {
        @Override
        public NoticeMessage createFromParcel(Parcel source) {
            return new NoticeMessage(source);
        }

        @Override
        public NoticeMessage[] newArray(int size) {
            return new NoticeMessage[size];
        }
    };

    public NoticeMessage() {
    }

    /**
     * Reads the fields back in the order writeToParcel writes them.
     */
    @SuppressWarnings("unchecked")
    public NoticeMessage(Parcel in) {
        noticeType = NoticeType.valueOf(ParcelUtils.readFromParcel(in, String.class));
        content = (T) ParcelUtils.readFromParcel(in, AbsNoticeContent.class);
        cardType = CardType.valueOf(ParcelUtils.readFromParcel(in, String.class));
        addtime = in.readLong();
        contentJson = ParcelUtils.readFromParcel(in, String.class);
    }

    public T getContent() {
        return content;
    }

    public NoticeType getNoticeType() {
        return noticeType;
    }

    public CardType getCardType(){
        return cardType;
    }

    public long getAddtime() {
        return addtime;
    }

    public void setContent(T content) {
        this.content = content;
    }

    public void setAddtime(long addtime) {
        this.addtime = addtime;
    }

    public String getContentJson() {
        return contentJson;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Enums are written by name so that the Parcel constructor can rebuild them with valueOf.
        ParcelUtils.writeToParcel(dest, getNoticeType().name());
        ParcelUtils.writeToParcel(dest, getContent());
        ParcelUtils.writeToParcel(dest, getCardType().name());
        dest.writeLong(addtime);
        ParcelUtils.writeToParcel(dest, contentJson);
    }

    public void convertView(IViewHolder holder) {
        if (holder != null) {
            // The time is bound even when content is null; each content type fills in its own
            // views.
            holder.setText(R.id.xi_notice_time, RelativeDateFormat.format(TimerUtils.java2Php(addtime)));
            if (content != null) {
                content.convertView(holder);
            }
        }
    }

    public static NoticeMessage getNoticeMessage(String json){
        NoticeMessage noticeMessage = null;
        try {
            GsonBuilder builder = new GsonBuilder();
            // The custom adapters let numeric or unexpected codes map to enum constants instead of
            // failing the whole parse.
            builder.registerTypeAdapter(NoticeType.class, new NoticeTypeAdapter());
            builder.registerTypeAdapter(CardType.class, new CardTypeAdapter());
            Gson gson = builder.create();
            noticeMessage = gson.fromJson(json, NoticeMessage.class);
            if (noticeMessage != null){
                // The typed content is derived from content_data according to the notice type,
                // because Gson skipped the content field.
                noticeMessage.setContent(getNoticeContent(noticeMessage.contentJson, noticeMessage.getNoticeType()));
            }
        } catch (Exception e) {
            noticeMessage = null;
        }
        return noticeMessage;
    }

    public static AbsNoticeContent getNoticeContent(String json,NoticeType noticeType){
        AbsNoticeContent noticeContent = null;
        if (json != null){
            // Both current NoticeType constants map to DefaultNoticeContent2; a null json skips
            // the switch and yields null content.
            switch (noticeType){
                case DEFAULT:
                case UNKNOWN:
                    noticeContent = GsonTools.getPerson(json, DefaultNoticeContent2.class);
                    break;
            }
        }
        return noticeContent;
    }
}
