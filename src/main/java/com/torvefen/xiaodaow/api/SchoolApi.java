/*
 * Serves school data from two places: listing and keyword search read the local SchoolCache and
 * are wrapped in the project's Observable, while the remote /v1/schools endpoint returns a
 * SchoolModel that carries insert, update and delete lists plus a timestamp. updataSchool applies
 * such a model to the cache, and each list goes through getSchool to become cache School entities.
 * The Retrofit service is built once and used by both getSchools overloads.
 */
package com.torvefen.xiaodaow.api;

import com.torvefen.library.utils.ArrayUtils;
import com.torvefen.library.utils.Preconditions;
import com.torvefen.xiaodaow.helper.cache.SchoolCache;
import com.torvefen.xiaodaow.helper.component.Retrofit2Component;
import com.torvefen.xiaodaow.helper.dao.School;
import com.torvefen.xiaodaow.helper.observer.Observable;
import com.torvefen.xiaodaow.helper.observer.impl.SimpleOnSubscribe;
import com.torvefen.xiaodaow.helper.retrofit.RetrofitCallback;
import com.torvefen.xiaodaow.model.domain.SchoolResponse;
import com.torvefen.xiaodaow.newmodel.entry.SchoolModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public final class SchoolApi {


    /**
     * Created when the class initializes and shared by every remote call here.
     */
    static final CityService mCityService = Retrofit2Component.buildMyService(CityService.class);

    public static Observable<SchoolResponse> getSchoolListOfLimit(final long cityId, final long offset, final long limit){

       return Observable.create(new SimpleOnSubscribe<SchoolResponse>() {
           @Override
           protected SchoolResponse execute() throws Exception {
               // Paging goes straight to the cache, where offset and limit pick the slice of
               // schools for cityId.
               SchoolResponse schoolResponse = SchoolCache.getInstance().loadAllWithCityIdLimit(cityId, offset, limit);
               // The cache result is checked by Preconditions.checkResponse inside execute, before
               // it is returned as the emitted value.
               Preconditions.checkResponse(schoolResponse);
               return schoolResponse;
           }
       });
    }

    /**
     * Both methods hit the same endpoint with the same timestamp query. One returns an RxJava
     * observable for the callback overload, and the other returns a Call for the blocking
     * overload.
     */
    protected interface CityService {
        @GET("/v1/schools")
        rx.Observable<SchoolModel> getSchoolsOb(@Query("timestamp") long timeStamp);

        @GET("/v1/schools")
        Call<SchoolModel> getSchools(@Query("timestamp") long timeStamp);

    }

    /**
     * 搜索学校
     */
    public static Observable<SchoolResponse> searchForKeyword(final String keyword){

       return Observable.create(new SimpleOnSubscribe<SchoolResponse>() {
           @Override
           protected SchoolResponse execute() throws Exception {
               SchoolResponse response = SchoolCache.getInstance().searchForKeyword(keyword);
               Preconditions.checkResponse(response);
               return response;
           }
       });

    }

    /**
     * When callback is null, no request is made; otherwise onStart fires before the subscription
     * is set up.
     */
    public static void getSchools(long timeStamp,RetrofitCallback<SchoolModel> callback) {
        if (callback != null) {
            callback.onStart();
            Retrofit2Component.setSubscribe(mCityService.getSchoolsOb(timeStamp), callback);
        }
    }

    /**
     * Blocks the calling thread. An IOException is swallowed and null is returned, and Retrofit's
     * body() is also null for an unsuccessful response, so callers must handle null.
     */
    public static SchoolModel getSchools(long timeStamp) {
        SchoolModel schoolModel = null;
        try {
           schoolModel =  mCityService.getSchools(timeStamp).execute().body();
        } catch (IOException e) {

        }
        return schoolModel;
    }

    public static Observable<Long> updataSchool(final SchoolModel schoolModel) {
       return Observable.create(new SimpleOnSubscribe<Long>() {
           @Override
           protected Long execute() throws Exception {
               // The cache gets inserts first, then updates, then deletes, and only after all
               // three does the model's timestamp become the result.
               insertSchool(schoolModel.insert);
               updateSchool(schoolModel.update);
               deleteSchool(schoolModel.delete);
               return schoolModel.timestamp;
           }
       });
    }

    /**
     * Maps wire schools to cache entities, with cid becoming the city id and pid the province id;
     * first is never taken from the wire data. A null or empty list gives a new empty list, never
     * null, so two schools in give exactly two entities out.
     */
    public static ArrayList<School> getSchool(List<SchoolModel.School> schools) {
        ArrayList<School> schoolList = new ArrayList<>();
        if (!ArrayUtils.isEmpty(schools)){
            for (SchoolModel.School school : schools){
                School temp = new School();
                temp.setId(school.id);
                temp.setCity_id(school.cid);
                temp.setProvince_id(school.pid);
                temp.setName(school.name);
                temp.setFirst("");
                schoolList.add(temp);
            }
        }

        return schoolList;
    }

    /**
     * If schools is null, the cache is still called, but with an empty list.
     */
    public static void insertSchool(List<SchoolModel.School> schools) {
        ArrayList<School> schoolList = getSchool(schools);
        SchoolCache.getInstance().insertSchoolList(schoolList);
    }

    public static void updateSchool(List<SchoolModel.School> schools) {
        ArrayList<School> schoolList = getSchool(schools);
        SchoolCache.getInstance().updateSchoolList(schoolList);
    }

    public static void deleteSchool(List<SchoolModel.School> schools) {
        ArrayList<School> schoolList = getSchool(schools);
        SchoolCache.getInstance().deleteSchoolList(schoolList);
    }

}
