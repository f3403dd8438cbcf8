package coms.xiaodao.qiniu.inter;

import coms.xiaodao.qiniu.model.ImageItem;
import coms.xiaodao.qiniu.observer.TaskException;

/**
 * compressor takes an image path or URI string and returns encoded bytes, throwing TaskException
 * on failure.
 */
public interface ImageUploader {

    byte[] compressor(String imgPathList) throws TaskException;

    ImageItem upload(String imgPathList);

}
