package com.torvefen.xiaodaow.model.entry;

import com.lzy.imagepicker.bean.ImageItem;

/**
 * An image of the older comment screen; as an ImageItem it shows its thumbnail in AddCommentAdapter.
 */
public class UpLoadItem extends ImageItem {
    public UpLoadItem(String thumbUrl, String url) {
        this.thumbUrl = thumbUrl;
        this.url = url;
        this.path = thumbUrl;
    }
    public String thumbUrl;
    public String  url;

}
