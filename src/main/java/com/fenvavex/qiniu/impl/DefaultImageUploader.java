/*
 * Uploads a batch of image paths one at a time through an AlbumAPI and collects the successful
 * results. A null response, or any code other than 200 or 0, marks the path as failed. Code 0
 * abandons the whole batch with null. Failed paths get exactly one second pass, made through a
 * recursive call that redoCount guards.
 */
package com.fenvavex.qiniu.impl;

import com.fenvavex.qiniu.inter.AlbumAPI;
import com.fenvavex.qiniu.inter.ImageUploader;
import com.torvefen.xiaodaow.helper.upload.model.ImageItem;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Default image uploader,do these:
 * 1.compress image ;
 * 2.upload image server
 *
 */
public class DefaultImageUploader  implements ImageUploader {

    /**
     * albumAPI
     */
    private AlbumAPI mAlbumAPI;
    /**
     * # of retries for uploading an image after a failure
     */
    private int redoCount = 0;

    public DefaultImageUploader(AlbumAPI albumAPI) {
        mAlbumAPI = albumAPI;
    }

    /**
     * upload image server
     */
    public List<ImageItem> upload(List<String> imgPathList){
        List<ImageItem> result = new ArrayList<ImageItem>(imgPathList.size());
        List<String> failedList = new LinkedList<String>();
        for(String imgPath : imgPathList){
            ImageItem response = mAlbumAPI.uploadImage(imgPath);
            if(response == null){
                failedList.add(imgPath);
                continue;
            }
            switch(response.code){
                case 200:
                    result.add(response);
                    break;
                case 0:
                    return null;
                default:
                    failedList.add(imgPath);
            }
        }
        // Inside the retry redoCount is 1, so no further pass runs. For [a,b] where b fails, only
        // [b] is retried once, and if it fails again it is left out of the result.
        if(redoCount == 0 && failedList.size() > 0){
            redoCount ++;
            List<ImageItem> retried = upload(failedList);
            if(retried == null){
                redoCount = 0;
                return null;
            }
            result.addAll(retried);
        }
        // The reset lets the next batch on this instance retry again.
        redoCount = 0;

        return result;
    }
}
