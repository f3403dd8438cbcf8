package io.rong.imkit.mode.notice;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * write emits getValue(), e.g. DEFAULT as 0. read matches getValue() first, then enum names after upper-casing. A null,
 * an unmatched string or an unreadable token becomes UNKNOWN rather than failing the parse.
 */
public class NoticeTypeAdapter extends TypeAdapter<NoticeType> {

    @Override
    public void write(JsonWriter out, NoticeType value) throws IOException {
        try {
            if (value == null) {
                out.nullValue();
            } else {
                out.value(value.getValue());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public NoticeType read(JsonReader in) throws IOException {
        NoticeType noticeType;
        try {
            if (in.peek() == JsonToken.NULL){
                in.nextNull();
                noticeType = NoticeType.UNKNOWN;
            }else {
                String text = in.nextString();
                noticeType = null;
                for (NoticeType type : NoticeType.values()) {
                    if (String.valueOf(type.getValue()).equals(text)) {
                        noticeType = type;
                        break;
                    }
                }
                if (noticeType == null) {
                    noticeType = NoticeType.valueOf(text.toUpperCase());
                }
            }
        }catch (Exception e){
            noticeType = NoticeType.UNKNOWN;
        }
        return noticeType;
    }
}
