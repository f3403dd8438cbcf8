package com.fenvavex.qiniu.requests;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Parameters used in http request.
 *
 */
public class RequestParams {

    /**
     * Filename and binary data pair.
     */
    static public class FilePair {
        /**
         * filename
         */
        public String mFileName;
        /**
         * name of param
         */
        public String mParamName="images";//upload param should be `images` by default
        /**
         * binary data
         */
        public byte[] mBinaryData;
        /**
         * file key
         */
        public String key;
        /**
         * Sets mParamName to fileName, which replaces the "images" default. addFilePair later
         * overwrites it again.
         */
        public FilePair(String fileName,String key,byte[] binaryData) {
            mFileName = fileName;
            mParamName=fileName;
            mBinaryData = binaryData;
            this.key=key;
        }
    }

    /**
     * Parameter map.
     */
    Map<String, Object> mBodyParams = new HashMap<String, Object>();
    /**
     * Parameter list.
     */
    List<FilePair> mFileParams = new ArrayList<FilePair>();

    /**
     * Returns the field itself, so a caller's changes alter this request.
     */
    public Map<String, Object> getBodyParams() {
        return mBodyParams;
    }

    public List<FilePair> getFileParams() {
        return mFileParams;
    }

    /**
     * Adds a body parameter.
     *
     * @param paramName
     * @param value
     */
    public void addBodyParam(String paramName, Object value) {
        // A repeated name replaces the earlier value.
        mBodyParams.put(paramName, value);
    }

    /**
     * Adds a FilePair param.
     *
     * @param paramName
     * @param filePair
     */
    public void addFilePair(String paramName, FilePair filePair) {
        // The name given here wins over the one in the pair, and the pair object itself is
        // changed.
        filePair.mParamName = paramName;
        mFileParams.add(filePair);
    }
}
