/*
 * General-purpose client calls used across the app. It uses four styles. Callback methods call
 * onStart and pass an rx Observable to Retrofit2Component.setSubscribe. Blocking methods run a
 * Retrofit Call on the calling thread and return its body. Other methods wrap local or blocking
 * work in the project's own Observable built from SimpleOnSubscribe, whose execute body supplies
 * the value. A file download goes through OkHttp. The service interface therefore mixes Call and
 * rx.Observable return types, and rx.Observable is written out in full because Observable here
 * names the project's helper type.
 */
package com.torvefen.xiaodaow.api;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.content.Context;
import android.support.annotation.NonNull;

import com.torvefen.library.utils.DensityUtils;
import com.torvefen.library.utils.StringUtils;
import com.torvefen.library.utils.TimerUtils;
import com.torvefen.sharesdk.model.SocialShareScene;
import com.torvefen.xiaodaow.app.AppStructure;
import com.torvefen.xiaodaow.factory.ImageLoadFactory;
import com.torvefen.xiaodaow.helper.component.Retrofit2Component;
import com.torvefen.xiaodaow.helper.observer.Observable;
import com.torvefen.xiaodaow.helper.observer.impl.SimpleOnSubscribe;
import com.torvefen.xiaodaow.helper.okhttp.DownLoadRequest;
import com.torvefen.xiaodaow.helper.okhttp.FileOkHttpRequest;
import com.torvefen.xiaodaow.helper.okhttp.OkHttpProgressCallback;
import com.torvefen.xiaodaow.helper.retrofit.RetrofitCallback;
import com.torvefen.xiaodaow.model.domain.AppVersionResponse;
import com.torvefen.xiaodaow.model.domain.CopyResponse;
import com.torvefen.xiaodaow.model.domain.RCUserInfoResponse;
import com.torvefen.xiaodaow.model.domain.RCUserInfoWrapper;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.app.AppStatusManager;
import com.torvefen.xiaodaow.helper.dao.Account;
import com.torvefen.xiaodaow.model.domain.GradeListResponse;
import com.torvefen.xiaodaow.model.domain.UploadPhotosResponse;
import com.torvefen.xiaodaow.model.domain.UploadPictureResponse;
import com.torvefen.xiaodaow.model.domain.VerificationResponse;
import com.torvefen.xiaodaow.ui.widget.web.ShareInfo;
import com.torvefen.xiaodaow.utils.AppUtils;
import com.torvefen.xiaodaow.utils.IoExUtils;
import com.torvefen.xiaodaow.utils.NetworkUtils;
import com.torvefen.xiaodaow.utils.XLog;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Multipart;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

import retrofit.mime.TypedFile;

public final class OverallApi {

    private static final String LOG_TAG = "OverallApi:";

    private static final boolean DEBUG = true;

    static final OverallService mOverallService = Retrofit2Component.buildService(OverallService.class);

    /**
     * Sent as the "type" query value by checkVersionUpdate, together with the app's version code.
     */
    public static final String CHECK_APP_VERSION_UPDATE_TYPE = "android";


    public static void getUserInfoCallback(String username, RetrofitCallback<RCUserInfoWrapper> callback) {
        if (callback != null) {
            callback.onStart();

            Retrofit2Component.setSubscribe(mOverallService.getUserInfoCallback(username), callback);

        }
    }


    public static void getUserListInfo(String all_username, RetrofitCallback<RCUserInfoResponse> callback) {
        if (callback != null) {
            callback.onStart();

            Retrofit2Component.setSubscribe(mOverallService.getUserListInfo(all_username), callback);

        }
    }

    /**
     * Makes sure the bundled extension database is present on the device. The returned Observable
     * does nothing until execute runs.
     */
    public static Observable<CopyResponse> copyExDatabase(final Context context){
        return Observable.create(new SimpleOnSubscribe<CopyResponse>() {
            @Override
            protected CopyResponse execute() throws Exception {
                // copy 文件
                String dbName = StringUtils.and("xiaodao360Ext",".db");

                File databaseFile = context.getDatabasePath(dbName);

                // This log runs before the existence check, so a missing file still gets a
                // formatted date here, built from lastModified() of 0.
                XLog.e("文件最后的修改时间为:",TimerUtils.timestampFormat(databaseFile.lastModified(), "yyyy-MM-dd"));

                // Starts as true, but both branches below assign the status again.
                CopyResponse result = new CopyResponse(true);

                // A missing file already fails the timestamp test, because File.lastModified()
                // returns 0 for it. For example, a missing file gives 0, which is less than the
                // threshold, so the asset copy runs. An existing file older than that fixed
                // millisecond mark is also copied again.
                if(databaseFile.lastModified() >= 1459353600000L && databaseFile.exists()){
                    XLog.e(LOG_TAG, "db file exist length:%s isFile:%s", databaseFile.length(), databaseFile.isFile());
                    result.status = true;
                }else{
                    XLog.e("1111111111111copy Database", "Database");
                    // The status becomes whatever the asset copy reports, so a failed copy
                    // produces a response whose status is false.
                    result.status =IoExUtils.copyAssetsDatabase(context, dbName);
                }

                return result;
            }
        });
    }


    /**
     * Runs synchronously on the calling thread. An IOException gives null, and an HTTP error
     * response also gives null because Retrofit's body() is null for unsuccessful responses.
     */
    public static ResultResponse statisticsRequest(Map<String, Object> map){
        try {
            return mOverallService.statisticsRequest(map).execute().body();
        } catch (IOException ignored) {
        }
        return null;
    }


    /**
     * Takes the same fields as the async overload below, but blocks and returns null on an
     * IOException or an unsuccessful response.
     */
    public static ResultResponse sendErrorLog(long mid, long version, String device, String os, String log,int platform) {
        try {
            return mOverallService.sendErrorLog(mid, version, device, os, log, platform).execute().body();
        } catch (IOException ignored) {
        }
        return null;
    }


    /**
     * Unlike the other callback methods, this one tests the service rather than the callback and
     * does not call onStart. The callback goes straight to setSubscribe.
     */
    public static void sendErrorLog(long mid, long version, String device, String os, String log, int platform , RetrofitCallback<ResultResponse> callback) {
        if (mOverallService != null) {

            Retrofit2Component.setSubscribe(mOverallService.sendErrorLogOb(mid, version, device, os, log, platform), callback);
        }
    }




    public static void checkVersionUpdate(RetrofitCallback<AppVersionResponse> callback) {
        if (callback != null) {
            callback.onStart();

            Retrofit2Component.setSubscribe(mOverallService.checkVersionUpdate(CHECK_APP_VERSION_UPDATE_TYPE, AppStructure.getInstance().getAppVersionCode()), callback);

        }
    }

    public static void feedback(long user_id, String title, String content, String relation, RetrofitCallback<ResultResponse> callback) {
        if (callback != null) {
            callback.onStart();

            // Screen size, device maker, network type and OS are gathered here so they travel with
            // every feedback message.
            String tmpScreen = DensityUtils.getScreenSize(AppStructure.getInstance().getContext());

            // All eight values are strings; the numeric user id is turned into text by
            // concatenation. Retrofit2Component.getRequestBody turns the map into the single @Body
            // of the POST.
            Map<String, String> payerReg = new HashMap<>();
            payerReg.put("agent", AppUtils.getDevManufacture());
            payerReg.put("content", content);
            payerReg.put("mid", "" + user_id);
            payerReg.put("network", NetworkUtils.GetNetworkType());
            payerReg.put("os", AppUtils.getOSInfo());
            payerReg.put("relation", relation);
            payerReg.put("screen", tmpScreen);
            payerReg.put("title", title);

            Retrofit2Component.setSubscribe(mOverallService.feedback(Retrofit2Component.getRequestBody(payerReg)), callback);

        }
    }


    /**
     * Loads the image at that address as a drawable; an image that cannot be loaded is an error.
     */
    public static Observable<Drawable> display(final String imageUrl) {
        return Observable.create(new SimpleOnSubscribe<Drawable>() {
            @Override
            protected Drawable execute() throws Exception {
                Bitmap bitmap = ImageLoadFactory.getInstance().getImageLoadHandler().loadImageSync(imageUrl);
                // Returns null when the loader gives no bitmap. Otherwise it wraps the bitmap with
                // the app context's resources.
                return bitmap == null ? null : new BitmapDrawable(AppStructure.getInstance().getContext().getResources(), bitmap);
            }
        });
    }

    public static Observable<SocialShareScene> toShareContent(Context context, final ShareInfo info) {
        return Observable.create(new SimpleOnSubscribe<SocialShareScene>() {
            @Override
            protected SocialShareScene execute() throws Exception {
                // The Context argument is not used. A null id becomes 0, and a non-numeric id
                // makes Integer.valueOf throw NumberFormatException out of execute.
                SocialShareScene shareContent=new SocialShareScene(info.id!=null?Integer.valueOf(info.id):0,info.title,info.content,info.thumb,info.targetUrl);

                return shareContent;
            }
        });

    }



    /**
     * Bypasses Retrofit: it builds a raw OkHttp GET for the URL, ties it to the target file and
     * the callback, then runs it with DownLoadRequest.
     */
    public static void download(@NonNull String url,@NonNull File saveFile, OkHttpProgressCallback<File> callback) {

        Request.Builder requestBuilder=new Request.Builder();
        requestBuilder.url(url);
        FileOkHttpRequest request=new FileOkHttpRequest(requestBuilder,saveFile);
        // The callback must be set before execute so the request has somewhere to report.
        request.setOkHttpCallback(callback);
        new DownLoadRequest(request).execute();

    }


    public static void getVerification(String phone, String type, RetrofitCallback<VerificationResponse> callback) {
        if (callback != null) {
            callback.onStart();
            // Phone and type are sent as a request body built from the map, not as query
            // parameters.
            Map<String, String> body = new HashMap<>();
            body.put("phone", phone);
            body.put("type", type);
            Retrofit2Component.setSubscribe(mOverallService.getVerification(Retrofit2Component.getRequestBody(body)), callback);
        }
    }

    /**
     * The logged-in member's profile as kept on this device.
     */
    public static Observable<Account> getUserInfoDatabase() {
        return Observable.create(new SimpleOnSubscribe<Account>() {
            @Override
            protected Account execute() throws Exception {
                // Read from AppStatusManager's in-memory state; no network request is made.
                return AppStatusManager.getInstance().getLoginAccount();
            }
        });
    }

    /**
     * Blocks while the list loads, like every SimpleOnSubscribe.
     */
    public static Observable<GradeListResponse> getGradeList() {
        return Observable.create(new SimpleOnSubscribe<GradeListResponse>() {
            @Override
            protected GradeListResponse execute() throws Exception {
                // execute() is synchronous, and any IOException propagates out of execute. On a
                // non-2xx response body() returns null.
                return mOverallService.getGradeList().execute().body();
            }
        });
    }

    /**
     * A null photos map throws when it is iterated. An empty map sends a multipart request with no
     * parts.
     */
    public static void uploadPhotos(Map<String, TypedFile> photos, RetrofitCallback<UploadPhotosResponse> callback) {
        if (callback != null) {
            callback.onStart();
            Map<String, RequestBody> parts = new HashMap<>();
            for (Map.Entry<String, TypedFile> photo : photos.entrySet()) {
                // The key smuggles a filename into Retrofit's Content-Disposition header. For a
                // key "p1" and a file "a.jpg", the part name becomes p1"; filename="a.jpg, which
                // Retrofit wraps into name="p1"; filename="a.jpg". Each part's content type comes
                // from the TypedFile's mimeType.
                parts.put(photo.getKey() + "\"; filename=\"" + photo.getValue().fileName(),
                        RequestBody.create(MediaType.parse(photo.getValue().mimeType()), photo.getValue().file()));
            }
            Retrofit2Component.setSubscribe(mOverallService.uploadPhotos(parts), callback);
        }
    }

    public static void uploadHeadPortrait(File picture, RetrofitCallback<UploadPictureResponse> callback) {
        if (callback != null) {
            callback.onStart();
            // The picture goes in the multipart field "file" with its own name. It is always
            // labelled image/jpeg, whatever format the file actually has.
            Retrofit2Component.setSubscribe(mOverallService.uploadHeadPortrait(MultipartBody.Part.createFormData("file",
                    picture.getName(), RequestBody.create(MediaType.parse("image/jpeg"), picture))), callback);
        }
    }


    public interface OverallService {

        @FormUrlEncoded
        @POST("/api/statistics/add")
        Call<ResultResponse> statisticsRequest(@FieldMap Map<String, Object> params);

        @FormUrlEncoded
        @POST("/api/member/error_log")
        Call<ResultResponse> sendErrorLog(@Field("mid") long mid, @Field("version") long version, @Field("device") String device, @Field("os") String os, @Field("log") String log, @Field("platform") int platform);

        /**
         * Same endpoint and fields as sendErrorLog, but it returns an Observable so the async
         * overload can subscribe.
         */
        @FormUrlEncoded
        @POST("/api/member/error_log")
        rx.Observable<ResultResponse> sendErrorLogOb(@Field("mid") long mid, @Field("version") long version, @Field("device") String device, @Field("os") String os, @Field("log") String log, @Field("platform") int platform);


        @GET("/api/comm/version")
        rx.Observable<AppVersionResponse> checkVersionUpdate(@Query("type") String type, @Query("version") int version);


        @GET("/api/comm/userinfo")
        rx.Observable<RCUserInfoWrapper> getUserInfoCallback(@Query("username") String username);

        @GET("/api/comm/get_user_list")
        rx.Observable<RCUserInfoResponse> getUserListInfo(@Query("username") String all_username);


        @POST("/api/comm/suggestion")
        rx.Observable<ResultResponse> feedback(@Body RequestBody body);


        @POST("/auth/vcodes")
        rx.Observable<VerificationResponse> getVerification(@Body RequestBody body);

        /**
         * Returns a Call rather than an Observable, because getGradeList runs it inside
         * SimpleOnSubscribe.
         */
        @GET("/api/comm/grade_list")
        Call<GradeListResponse> getGradeList();

        @Multipart
        @POST("/api/comm/upload_photos")
        rx.Observable<UploadPhotosResponse> uploadPhotos(@PartMap Map<String, RequestBody> photos);

        @Multipart
        @POST("/api/comm/upload_picture")
        rx.Observable<UploadPictureResponse> uploadHeadPortrait(@Part MultipartBody.Part picture);
    }

}
