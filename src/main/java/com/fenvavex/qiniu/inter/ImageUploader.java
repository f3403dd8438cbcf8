/*
 * Contract for uploading a list of image paths and returning per-image results.
 */
package com.fenvavex.qiniu.inter;

import com.torvefen.xiaodaow.helper.upload.model.ImageItem;

import java.util.List;

/**
 * Image uploader
 *
 */
public interface ImageUploader {

    public List<ImageItem> upload(List<String> imgPathList);

}
