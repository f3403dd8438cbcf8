/*
 * Gson model of a photo upload reply, with a "data" array of per-file records holding the hashes,
 * stored name and path, size, original name, url, key and extension.
 */
package com.torvefen.xiaodaow.model.domain;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UploadPhotosResponse extends ResultResponse {

    @SerializedName("data")
    public List<PhotosInfo> mPhotosInfo;
    public static class PhotosInfo{
        @SerializedName("md5")
        public String md5;
        @SerializedName("sha1")
        public String sha1;
        @SerializedName("type")
        public String type;
        @SerializedName("savename")
        public String savename;
        @SerializedName("savepath")
        public String savepath;
        @SerializedName("size")
        public long size;
        @SerializedName("name")
        public String name;
        @SerializedName("url")
        public String url ;
        @SerializedName("key")
        public String key;
        @SerializedName("ext")
        public String ext;




    }

    /**
     * It is not annotated, so Gson fills it only from a key named like the field.
     */
    public List<String> mList;

}
