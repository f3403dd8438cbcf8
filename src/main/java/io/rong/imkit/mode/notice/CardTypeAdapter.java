package io.rong.imkit.mode.notice;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reading upper-cases the string first, so "a" and "A" both give A. A null, an unknown name or an
 * unreadable token becomes UNKNOWN instead of failing the whole parse.
 */
public class CardTypeAdapter extends TypeAdapter<CardType> {

    @Override
    public void write(JsonWriter out, CardType value) throws IOException {
        try {
            if (value == null) {
                out.nullValue();
            } else {
                out.value(value.name());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public CardType read(JsonReader in) throws IOException {
        CardType cardType;
        try {
            if (in.peek() == JsonToken.NULL){
                in.nextNull();
                cardType = CardType.UNKNOWN;
            }else {
                cardType = CardType.valueOf(in.nextString().toUpperCase());
            }
        }catch (Exception e){
            cardType = CardType.UNKNOWN;
        }
        return cardType;
    }
}
