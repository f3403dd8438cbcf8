package io.rong.imkit.mode;

import com.google.gson.Gson;

public class InfomationNoticeHighLightModel {
    private String highLightText;
    private String highLightColor;
    private String content;

    public InfomationNoticeHighLightModel(String highLightText, String highLightColor, String content) {
        this.highLightText = highLightText;
        this.highLightColor = highLightColor;
        this.content = content;
    }

    public String getHighLightText() {
        return highLightText;
    }

    public void setHighLightText(String highLightText) {
        this.highLightText = highLightText;
    }

    public String getHighLightColor() {
        return highLightColor;
    }

    public void setHighLightColor(String highLightColor) {
        this.highLightColor = highLightColor;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
