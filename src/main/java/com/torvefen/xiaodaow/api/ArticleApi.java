/*
 * Wraps the article REST endpoints in static methods, covering fetching an article, paging its
 * replies, adding or deleting a reply, and adding or removing a like. Each public method first
 * checks its callback: when it is null nothing is sent at all, otherwise onStart runs and the
 * matching Observable from the shared Retrofit service is handed, with the callback, to
 * Retrofit2Component.setSubscribe.
 */
package com.torvefen.xiaodaow.api;

import com.torvefen.library.utils.StringUtils;
import com.torvefen.xiaodaow.helper.component.Retrofit2Component;
import com.torvefen.xiaodaow.helper.retrofit.RetrofitCallback;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.newmodel.domain.ClubReplyResponse;
import com.torvefen.xiaodaow.newmodel.entry.ArticleModel;
import com.torvefen.xiaodaow.newmodel.entry.SofaModel;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public class ArticleApi {

    /**
     * Retrofit interface for the article endpoints; the id path segment always carries the article
     * id, even where the parameter is named token.
     */
    protected interface ArticleService{
        @GET("/v1/article/{id}")
        Observable<ArticleModel> getArticleInfo(@Path("id") long token);

        /**
         * offset and limit go out unchanged as query parameters; no checking or defaulting happens
         * on this side.
         */
        @GET("/v1/article/{id}/replies")
        Observable<ClubReplyResponse> getArticleReplies(@Path("id") long token,@Query("offset") long offset,@Query("limit") long limit);

        @POST("/v1/article/{id}/replies/{rid}")
        Observable<SofaModel> addArticleReply(@Path("id") long token,@Path("rid") long rid,@Body RequestBody reply);

        @DELETE("/v1/article/{id}/replies/{rid}")
        Observable<ResultResponse> deleteArticleReply(@Path("id") long token,@Path("rid") long rid);

        @POST("/v1/article/{id}/like")
        Observable<ResultResponse> addArticleLike(@Path("id") long id);

        @DELETE("/v1/article/{id}/like")
        Observable<ResultResponse> deleteArticleLike(@Path("id") long id);
    }

    /**
     * Built once when the class loads and shared by every static method here.
     */
    static final ArticleService mArticleApi = Retrofit2Component.buildMyService(ArticleService.class);

    public static void getArticleInfo(long id, RetrofitCallback<ArticleModel> callback) {
        if (callback != null) {
            callback.onStart();
            Retrofit2Component.setSubscribe(mArticleApi.getArticleInfo(id), callback);
        }
    }

    public static void getArticleReplies(long id,long offset,long limit,
                                         RetrofitCallback<ClubReplyResponse> callback){
        if (callback != null) {
            callback.onStart();
        Retrofit2Component.setSubscribe(mArticleApi.getArticleReplies(id,offset,limit), callback);
    }
}

    /**
     * rid goes into the URL path and again, turned into a string, into the body under reply_id;
     * content is put in the body as given, null included.
     */
    public static void addArticleReply(long id,long rid,String content,
                                       RetrofitCallback<SofaModel> callback){
        if (callback != null) {
            callback.onStart();
            Map<String, String> object = new HashMap<>();
            object.put("content", content);
            object.put("reply_id", StringUtils.valueOf(rid));
            Retrofit2Component.setSubscribe(mArticleApi.addArticleReply(id, rid, Retrofit2Component.getRequestBody(object)),
                    callback);
        }
    }

    public static void deleteArticleReply(long id,long rid,RetrofitCallback<ResultResponse> callback){
        if (callback != null) {
            callback.onStart();
            Retrofit2Component.setSubscribe(mArticleApi.deleteArticleReply(id,rid),callback);
        }
    }
    /**
     * Liking and unliking use the same URL and differ only in POST versus DELETE.
     */
    public static void addArticleLike(@Path("id") long id, RetrofitCallback<ResultResponse> callback) {
        if (callback != null) {
            callback.onStart();
            Retrofit2Component.setSubscribe(mArticleApi.addArticleLike(id), callback);
        }
    }

    public static void deleteArticleLike(@Path("id") long id, RetrofitCallback<ResultResponse> callback) {
        if (callback != null) {
            callback.onStart();
            Retrofit2Component.setSubscribe(mArticleApi.deleteArticleLike(id), callback);
        }
    }

}
