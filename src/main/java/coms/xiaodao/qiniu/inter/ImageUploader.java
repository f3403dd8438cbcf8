/*
 * Contract for compressing an image location into bytes and uploading it; compression failures are
 * raised as TaskException.
 */
package coms.xiaodao.qiniu.inter;

import com.torvefen.xiaodaow.helper.upload.model.ImageItem;
import com.torvefen.xiaodaow.helper.observer.TaskException;

public interface ImageUploader {

    byte[] compressor(String imgPathList) throws TaskException;

    ImageItem upload(String imgPathList);

}
