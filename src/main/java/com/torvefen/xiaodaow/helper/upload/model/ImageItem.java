/*
 * Result of one upload: the inherited BaseResponse fields carry the status code, and url holds the
 * image address.
 */
package com.torvefen.xiaodaow.helper.upload.model;

import com.torvefen.xiaodaow.model.domain.BaseResponse;

public class ImageItem extends BaseResponse {
    public String url;
}
