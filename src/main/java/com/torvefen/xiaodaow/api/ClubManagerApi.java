/*
 * Wraps the server's organization endpoints behind static methods that each take a
 * RetrofitCallback. These cover member and phonebook search, join requests and replies to them,
 * blocking, admin rights, removal, sign-in, ownership transfer and likes. Each public method does
 * nothing when the callback is null. Otherwise it calls callback.onStart() before the request
 * Observable is created, then passes that Observable from the shared mClubManagerService proxy,
 * together with the callback, to Retrofit2Component.setSubscribe, which delivers the typed reply.
 * Request bodies are built as string maps and converted with Retrofit2Component.getRequestBody.
 */
package com.torvefen.xiaodaow.api;

import com.torvefen.xiaodaow.helper.component.Retrofit2Component;
import com.torvefen.xiaodaow.helper.retrofit.RetrofitCallback;
import com.torvefen.xiaodaow.model.domain.ClubForbidMemberListResponse;
import com.torvefen.xiaodaow.model.domain.ClubMemberResponse;
import com.torvefen.xiaodaow.model.domain.ClubPhonebookResponse;
import com.torvefen.xiaodaow.model.domain.HasAuthorityRespone;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.newmodel.domain.SignListResponse;
import com.torvefen.xiaodaow.newmodel.entry.ClubSign;
import com.torvefen.xiaodaow.newmodel.entry.JoinModel;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public class ClubManagerApi {

    private static final boolean DEBUG = false;

    private static final String LOG_TAG = "ClubManagerApi:";

    static final ClubManagerService mClubManagerService = Retrofit2Component.buildMyService(ClubManagerService.class);


    protected interface ClubManagerService {
        @GET("/v1/organizations/{oid}/follow")
        Observable<ClubMemberResponse>searchClubMembers(@Path("oid") long oid, @Query("offset") long offset, @Query("limit") long limit
                , @Query("keywords") String keywords, @Query("embed") String type);

        /**
         * Same path as the next overload; the two differ only in whether a publicly_phone filter
         * is sent as a query parameter.
         */
        @GET("/v1/organizations/{oid}/members")
        Observable<ClubPhonebookResponse> searchClubPhonebook(@Path("oid") long oid, @Query("offset") long offset
                , @Query("limit") long limit, @Query("keywords") String keywords, @Query("embed") String type);

        @GET("/v1/organizations/{oid}/members")
        Observable<ClubPhonebookResponse> searchClubPhonebook(@Path("oid") long oid, @Query("offset") long offset
                , @Query("limit") long limit, @Query("publicly_phone") int publicly_phone, @Query("keywords") String keywords
                , @Query("embed") String type);

        @POST("/v1/organizations/{oid}/members")
        Observable<JoinModel> applyClubMembers(@Path("oid") long oid, @Body RequestBody address);

        @PUT("/v1/organizations/{oid}/like")
        Observable<ResultResponse> putClubLike(@Path("oid") long oid);

        @PUT("/v1/organizations/{oid}/member_block/{mid}")
        Observable<ResultResponse> forbidClubMember(@Path("oid") long oid,@Path("mid") long mid, @Body RequestBody confirm);

        @GET("/v1/organizations/{oid}/member_block")
        Observable<ClubForbidMemberListResponse>getClubForbidMembers(@Path("oid") long oid, @Query("offset") long offset
                , @Query("limit") long limit);

        @PUT("/v1/organizations/{oid}/members/{mid}")
        Observable<ResultResponse>actionJoinOranize(@Path("oid") long oid, @Path("mid") long mid, @Body RequestBody confirm);

        @PUT("/v1/organizations/{oid}/admin/{mid}")
        Observable<ResultResponse>addOranizeMemberAuth(@Path("oid") long oid, @Path("mid") long mid);

        @DELETE("/v1/organizations/{oid}/admin/{mid}")
        Observable<ResultResponse>delOranizeMemberAuth(@Path("oid") long oid, @Path("mid") long mid);

        @DELETE("/v1/organizations/{oid}/members/{mid}")
        Observable<ResultResponse>delOranizeMember(@Path("oid") long oid, @Path("mid") long mid);

        @PUT("/v1/organizations/{oid}/sign/{mid}")
        Observable<ClubSign>addClubSign(@Path("oid") long oid, @Path("mid") long mid);

        @PUT("/v1/organizations/{oid}/owners/{mid}")
        Observable<ResultResponse>transitionClubTeamleader(@Path("oid") long oid, @Path("mid") long mid, @Body RequestBody code);

        @GET("/v1/organizations/{oid}/sign")
        Observable<SignListResponse> getClubSignList(@Path("oid") long oid, @Query("offset") long offset
                , @Query("limit") long limit);

        @GET("/v1/organizations/{oid}/owners/{mid}")
        Observable<HasAuthorityRespone> checkClubleaderPower(@Path("oid") long oid, @Path("mid") long mid);
    }

    /**
     * Blocks member mid in organization oid with a PUT to member_block whose body has the single
     * field confirm set to "1".
     */
    public static void forbidClubMember(long oid,long mid, final RetrofitCallback<ResultResponse> callback){
        if(null!=callback){
            callback.onStart();
            Map<String,String> object=new HashMap<>();
            object.put("confirm", "1");
            Retrofit2Component.setSubscribe(mClubManagerService.forbidClubMember(oid, mid
                    , Retrofit2Component.getRequestBody(object)), callback);
        }

    }

    /**
     * Pages the blocked members of oid; offset and limit pass straight through as query
     * parameters, so offset 20 with limit 10 asks for the third page of ten.
     */
    public static void getClubForbidMembers(long oid, long offset, long limit, final RetrofitCallback<ClubForbidMemberListResponse> callback){
        if(null!=callback){
            callback.onStart();
            Retrofit2Component.setSubscribe(mClubManagerService.getClubForbidMembers(oid, offset, limit), callback);
        }

    }

    /**
     * Core of the member-update calls: the caller's map is sent as-is as the PUT body to
     * members/{mid}. The overloads below only build that map and delegate here, so onStart runs
     * once, in this method.
     */
    public static void actionJoinOranize(long oid, long mid, Map<String,String> object, final RetrofitCallback<ResultResponse> callback){
        if(null!=callback){
            callback.onStart();
            Retrofit2Component.setSubscribe(mClubManagerService.actionJoinOranize(oid
                    , mid, Retrofit2Component.getRequestBody(object)), callback);
        }

    }


    /**
     * Sends confirm as decimal text, so confirm 1 gives the body {confirm: "1"}; with a null
     * callback the map is never built.
     */
    public static void actionJoinOranize(long oid, long mid, int confirm, final RetrofitCallback<ResultResponse> callback){
        if(null!=callback){
            Map<String,String> object=new HashMap<>();
            object.put("confirm", confirm+"");
             actionJoinOranize(oid,mid,object,callback);
        }
    }

    /**
     * Same as the confirm overload but also sends msg_id in the same body, so msg_id 42 with
     * confirm 0 gives {confirm: "0", msg_id: "42"}.
     */
    public static void actionJoinOranize(long oid, long mid,long msg_id, int confirm, final RetrofitCallback<ResultResponse> callback){
        if(null!=callback){
            Map<String,String> object=new HashMap<>();
            object.put("confirm", confirm+"");
            object.put("msg_id", msg_id+"");
            actionJoinOranize(oid,mid,object,callback);
        }
    }

    /**
     * Reuses the members/{mid} PUT of actionJoinOranize but sends msg_shield in place of confirm.
     */
    public static void actionForbiddenOranize(long oid, long mid, int msg_shield, final RetrofitCallback<ResultResponse> callback){
        if(null!=callback){
            Map<String,String> object=new HashMap<>();
            object.put("msg_shield", msg_shield + "");
            actionJoinOranize(oid, mid, object, callback);
        }

    }

    /**
     * PUT to admin/{mid} with no body; delOranizeMemberAuth below uses DELETE on the same path.
     */
    public static void addOranizeMemberAuth(@Path("oid") long oid, @Path("mid") long mid, final RetrofitCallback<ResultResponse> callback){
        if(callback!=null){
            callback.onStart();
            Retrofit2Component.setSubscribe(mClubManagerService.addOranizeMemberAuth(oid, mid), callback);
        }
    }

    public static void delOranizeMemberAuth(@Path("oid") long oid, @Path("mid") long mid, final RetrofitCallback<ResultResponse> callback){
        if(callback!=null){
            callback.onStart();
            Retrofit2Component.setSubscribe(mClubManagerService.delOranizeMemberAuth(oid, mid), callback);
        }
    }

    /**
     * DELETE on members/{mid}, the same path that actionJoinOranize updates with PUT.
     */
    public static void delOranizeMember(@Path("oid") long oid, @Path("mid") long mid, final RetrofitCallback<ResultResponse> callback){
        if(callback!=null){
            callback.onStart();
            Retrofit2Component.setSubscribe(mClubManagerService.delOranizeMember(oid, mid), callback);
        }
    }

    /**
     * Searches the organization's follow list; keywords go as a query parameter and embed is
     * always "school".
     */
    public static void searchClubMembers(long oid, long offset, long limit, String keywords, final RetrofitCallback<ClubMemberResponse> callback){
        if(callback!=null){
            callback.onStart();
            Retrofit2Component.setSubscribe(mClubManagerService.searchClubMembers(oid, offset, limit, keywords, "school")
                    , callback);
        }
    }

    /**
     * Searches members without a publicly_phone filter; the overload below adds it as an int query
     * parameter, and both always embed "school".
     */
    public static void searchClubPhonebook(long oid, long offset, long limit, String keywords, final RetrofitCallback<ClubPhonebookResponse> callback){
        if(callback!=null){
            callback.onStart();
            Retrofit2Component.setSubscribe(mClubManagerService.searchClubPhonebook(oid, offset, limit, keywords, "school")
                    , callback);
        }
    }

    public static void searchClubPhonebook(long oid, long offset, long limit,int publicly_phone, String keywords, final RetrofitCallback<ClubPhonebookResponse> callback){
        if(callback!=null){
            callback.onStart();
            Retrofit2Component.setSubscribe(mClubManagerService.searchClubPhonebook(oid, offset, limit, publicly_phone,keywords, "school")
                    , callback);
        }
    }

    /**
     * Posts a join request: oid travels in the path, while mid (as decimal text) and msg go in the
     * body.
     */
    public static void applyClubMembers(long oid, long mid, String msg, final RetrofitCallback<JoinModel> callback){
        if(callback!=null){
            callback.onStart();
            Map<String,String> object=new HashMap<>();
            object.put("mid",mid+"");
            object.put("msg",msg + "");
            Retrofit2Component.setSubscribe(mClubManagerService.applyClubMembers(oid, Retrofit2Component.getRequestBody(object)), callback);
        }
    }

    /**
     * PUT to sign/{mid} with no body; the reply is parsed as ClubSign rather than a plain result.
     */
    public static void addClubSign(long oid, long mid, final RetrofitCallback<ClubSign> callback){
        if(callback!=null){
            callback.onStart();
            Retrofit2Component.setSubscribe(mClubManagerService.addClubSign(oid, mid), callback);
        }
    }

    /**
     * Hands leadership of oid to member mid; the code string is the only body field.
     */
    public static void transitionClubTeamleader(long oid, long mid,String code, final RetrofitCallback<ResultResponse> callback){
        if(callback!=null){
            callback.onStart();
            Map<String,String> object=new HashMap<>();
            object.put("code",code);
            Retrofit2Component.setSubscribe(mClubManagerService.transitionClubTeamleader(oid, mid, Retrofit2Component.getRequestBody(object)), callback);
        }
    }

    public static void getClubSignList(long oid, long offset, long limit, final RetrofitCallback<SignListResponse> callback){
        if(callback!=null){
            callback.onStart();
            Retrofit2Component.setSubscribe(mClubManagerService.getClubSignList(oid, offset, limit), callback);
        }
    }

    /**
     * GET on owners/{mid}, the same path that transitionClubTeamleader writes with PUT; the reply
     * is parsed as HasAuthorityRespone.
     */
    public static void checkClubleaderPower(long oid, long mid, final RetrofitCallback<HasAuthorityRespone> callback){
        if(callback!=null){
            callback.onStart();
            Retrofit2Component.setSubscribe(mClubManagerService.checkClubleaderPower(oid, mid), callback);
        }
    }

    /**
     * PUT on like for oid with no body and no member id.
     */
    public static void putClubLike(long oid, final RetrofitCallback<ResultResponse> callback){
        if(callback!=null){
            callback.onStart();
            Retrofit2Component.setSubscribe(mClubManagerService.putClubLike(oid),callback);
        }
    }
}
