/*
 * Downloads a response body to a file and delivers that File as the result. The target is the file
 * passed to the constructor or, when none is given, a temporary file with the apk suffix. Reading
 * body.byteStream() drives the ProgressResponseBody that OkHttpInterceptor installs, so copying
 * the stream is what produces progress events.
 */
package com.torvefen.xiaodaow.helper.okhttp;

import com.torvefen.xiaodaow.app.AppStructure;
import com.torvefen.xiaodaow.utils.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.apache.commons.io.IOUtils;

public class FileOkHttpRequest extends BaseOkHttpRequest<File> {

    public static final String APK_SUFFIX = "apk";
    public static final String XDW_FILE = "xdw_";

    private  File  mSaveFile;


    public FileOkHttpRequest(Request.Builder builder) {
        this(builder,null);
    }
    public FileOkHttpRequest(Request.Builder builder, File file) {
        super(builder);
        this.mSaveFile = file;
    }

    @Override
    public ExecutorResponse<File> parserNetwork(Response response) throws IOException {
        // The chosen temporary file is stored in mSaveFile, so parsing again would write to the
        // same file.
        if(mSaveFile == null){
            // The temporary name is derived from the current time in milliseconds.
            mSaveFile = StorageUtils.getTempFile(AppStructure.getInstance().getContext(), Long.valueOf(System.currentTimeMillis()), APK_SUFFIX);
        }


        ResponseBody body = response.body();

        InputStream  mInputStream   = body.byteStream();
        OutputStream mOutputStream = new FileOutputStream(mSaveFile);

        try {
            IOUtils.copy(mInputStream, mOutputStream);
        } finally {
            IOUtils.closeQuietly(mInputStream);
            IOUtils.closeQuietly(mOutputStream);
        }

        return ExecutorResponse.success(response, mSaveFile);
    }
}
