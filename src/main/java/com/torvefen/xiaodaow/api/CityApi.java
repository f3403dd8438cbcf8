/*
 * Serves city data from two places: the full list and keyword search read CityCache, while hot
 * cities are fetched from the network and saved into Cache for later reads. Each read is wrapped
 * in the project's own Observable through SimpleOnSubscribe, whose execute does the lookup and
 * passes the result to Preconditions.checkResponse before returning it. updateHotCityList fetches
 * only while isNeedUpdate is set, so getListHotCity returns the fetched list only after an update
 * has succeeded and been saved.
 */
package com.torvefen.xiaodaow.api;

import com.torvefen.library.utils.Preconditions;
import com.torvefen.xiaodaow.helper.cache.Cache;
import com.torvefen.xiaodaow.helper.cache.CityCache;
import com.torvefen.xiaodaow.helper.cache.exception.CacheException;
import com.torvefen.xiaodaow.helper.component.Retrofit2Component;
import com.torvefen.xiaodaow.helper.observer.Observable;
import com.torvefen.xiaodaow.helper.observer.impl.SimpleOnSubscribe;
import com.torvefen.xiaodaow.helper.retrofit.RetrofitCallback;
import com.torvefen.xiaodaow.model.domain.CityResponse;
import com.torvefen.xiaodaow.model.domain.HotCityListResponse;

import retrofit2.http.GET;

public final class CityApi {
    protected interface CityService {
        @GET("/v1/cities")
        rx.Observable<HotCityListResponse> getHotCityList();
    }

    /**
     * Retrofit service shared by every network call in this class; only the hot city list comes
     * from the network.
     */
    static final CityService mCityService = Retrofit2Component.buildMyService(CityService.class);

    /**
     * Starts true and is cleared only in onSuccess, so a failed fetch leaves it set and the next
     * update tries again; after one success, later calls in the same process do nothing.
     */
    protected static boolean isNeedUpdate = true;

    /**
     * Each call builds a new Observable around CityCache.getAll, with checkResponse applied before
     * the result is returned.
     */
    public static Observable<CityResponse> getListCity() {
        return Observable.create(new SimpleOnSubscribe<CityResponse>() {
            @Override
            protected CityResponse execute() throws Exception {
                CityResponse response = CityCache.getInstance().getAll();
                Preconditions.checkResponse(response);
                return response;
            }
        });
    }

    public static void getHotCityList(RetrofitCallback<HotCityListResponse> callback) {
        if (callback != null) {
            callback.onStart();
            Retrofit2Component.setSubscribe(mCityService.getHotCityList(), callback);
        }
    }

    /**
     * Overload for callers that only want the cache filled and need no result.
     */
    public static void updateHotCityList() {
        updateHotCityList(null);
    }

    /**
     * Without braces the if covers only the getHotCityList call; when isNeedUpdate is false
     * nothing is fetched and hotCityListCallback is never invoked.
     */
    public static void updateHotCityList(final HotCityListCallback hotCityListCallback) {
        if (isNeedUpdate)
            getHotCityList(new RetrofitCallback<HotCityListResponse>() {

                @Override
                protected void onSuccess(HotCityListResponse hotCityListResponse) {
                    // A null response skips saving but still reaches the callback, and
                    // isNeedUpdate is still cleared below.
                    if (hotCityListResponse != null) {
                        try {
                            Cache.getInstance().saveHotCityListCache(hotCityListResponse);
                        } catch (CacheException e) {
                            e.printStackTrace();
                        }
                    }
                    if (hotCityListCallback != null)
                        hotCityListCallback.getHotCityList(hotCityListResponse);
                    isNeedUpdate = false;
                }

                @Override
                protected void onFailure(Throwable error) {
                    // failures are ignored; the next call retries
                }
            });
    }

    /**
     * Reads only the cached hot city list and makes no network request; it returns data only after
     * updateHotCityList has saved a response.
     */
    public static Observable<HotCityListResponse> getListHotCity() {
        return Observable.create(new SimpleOnSubscribe<HotCityListResponse>() {
            @Override
            protected HotCityListResponse execute() throws Exception {
                HotCityListResponse response = Cache.getInstance().getHotCityListCache();
                Preconditions.checkResponse(response);
                return response;
            }
        });
    }


    /**
     * keyword goes to CityCache.searchForKeyword as given, and the result goes through the same
     * checkResponse step as the full list.
     */
    public static Observable<CityResponse> searchForKeyword(final String keyword) {
        return Observable.create(new SimpleOnSubscribe<CityResponse>() {
            @Override
            protected CityResponse execute() throws Exception {
                CityResponse response = CityCache.getInstance().searchForKeyword(keyword);
                Preconditions.checkResponse(response);
                return response;
            }
        });
    }

    /**
     * Lets updateHotCityList hand the fetched list, possibly null, to its caller.
     */
    public interface HotCityListCallback {
        void getHotCityList(HotCityListResponse responses);
    }
}
