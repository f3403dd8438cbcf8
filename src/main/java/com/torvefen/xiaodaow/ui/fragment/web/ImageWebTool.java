package com.torvefen.xiaodaow.ui.fragment.web;

import android.text.TextUtils;

import com.torvefen.xiaodaow.newmodel.entry.PreviewImageInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the image URLs of an HTML body, in page order, so an image tapped in the web view can be
 * found again by its src and shown in the image preview.
 */
public class ImageWebTool {

    public static List<PreviewImageInfo> getWebImageList(String html) {
        List<PreviewImageInfo> list = new ArrayList<>();
        if (TextUtils.isEmpty(html)) {
            return list;
        }
        // Group 1 takes everything after "src=" up to '>'; quotes and later attributes are cut below.
        Pattern pattern = Pattern.compile("<img\\s+(?:[^>]*)src\\s*=\\s*([^>]+)", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);
        Matcher matcher = pattern.matcher(html);
        while (matcher.find()) {
            String imgUrl = matcher.group(1);
            String temp;
            if (imgUrl.startsWith("'")) {
                temp = imgUrl.substring(1, imgUrl.indexOf("'", 1));
            } else if (imgUrl.startsWith("\"")) {
                temp = imgUrl.substring(1, imgUrl.indexOf("\"", 1));
            } else {
                temp = imgUrl.split("\\s")[0];
            }
            if (!TextUtils.isEmpty(temp)) {
                PreviewImageInfo info = new PreviewImageInfo();
                info.setBigImageUrl(temp);
                list.add(info);
            }
        }
        return list;
    }
}
