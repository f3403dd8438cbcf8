/*
 * Calls the server the way the API classes do, after JobSupport.freshApp sets up a new app and its
 * server before each test. Callback tests store either the response or the throwable in an
 * AtomicReference, and await polls until it is set, so a failure also ends the wait and shows up
 * in the assertion. The expected data comes from the server: 杭州 but not 宁波 among hot cities, and
 * school 1001, 北京大学, in city 101.
 */
package com.torvefen.xiaodaow.helper.component;

import com.torvefen.xiaodaow.api.CityApi;
import com.torvefen.xiaodaow.api.SchoolApi;
import com.torvefen.xiaodaow.JobSupport;
import com.torvefen.xiaodaow.helper.dao.City;
import com.torvefen.xiaodaow.helper.retrofit.RetrofitCallback;
import com.torvefen.xiaodaow.model.domain.HotCityListResponse;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.newmodel.entry.SchoolModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import retrofit2.adapter.rxjava.HttpException;
import retrofit2.http.GET;
import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Retrofit 2 calls made the way the API classes make them, against the replacement server named
 * by the server setting (Retrofit2Component.SERVER_PROPERTY): the answer reaches the callback on
 * the main thread, a blocking call returns the body, and an HTTP error reaches onFailure.
 */
@RunWith(RobolectricTestRunner.class)
public class Retrofit2ComponentTest {

    interface MissingService {
        /**
         * A route the server does not serve, so the call returns HTTP 404.
         */
        @GET("/v1/no_such_route")
        Observable<ResultResponse> missing();
    }

    /** The run's one server (the API classes build their services once, for the server named first). */
    @Before
    public void setUp() throws Exception {
        JobSupport.freshApp();
    }

    private void await(AtomicReference<?> done) throws InterruptedException {
        // Any non-null value means one of the two callbacks has run.
        JobSupport.waitUntil("the answer", () -> done.get() != null);
    }

    @Test
    public void hotCityListArrivesOnTheCallback() throws Exception {
        final AtomicReference<Object> result = new AtomicReference<>();

        CityApi.getHotCityList(new RetrofitCallback<HotCityListResponse>() {
            @Override
            protected void onSuccess(HotCityListResponse response) {
                result.set(response);
            }

            @Override
            protected void onFailure(Throwable throwable) {
                // Storing the throwable too makes the instanceof check fail with the error's text
                // instead of timing out.
                result.set(throwable);
            }
        });
        await(result);

        assertTrue(String.valueOf(result.get()), result.get() instanceof HotCityListResponse);
        List<String> names = new ArrayList<>();
        for (City city : ((HotCityListResponse) result.get()).getListResponse()) {
            names.add(city.getName());
        }
        assertTrue(names.toString(), names.contains("杭州"));
        // Only hot cities must be listed, not every city on the server.
        assertTrue(names.toString(), !names.contains("宁波"));
    }

    @Test
    public void blockingSchoolSyncReturnsTheServersSchools() {
        // A blocking call that returns the parsed model on this thread; its update list holds the
        // schools.
        SchoolModel model = SchoolApi.getSchools(0);

        boolean pku = false;
        for (SchoolModel.School school : model.update) {
            // The |= keeps the flag true once a match is found in any school.
            pku |= school.id == 1001 && "北京大学".equals(school.name) && school.cid == 101;
        }
        assertTrue(pku);
        assertTrue(model.timestamp > 0);
    }

    @Test
    public void httpErrorReachesOnFailureWithItsCode() throws Exception {
        final AtomicReference<Object> result = new AtomicReference<>();

        // buildMyService builds the interface's service for the configured server, and
        // setSubscribe subscribes to the call with the callback.
        Retrofit2Component.setSubscribe(Retrofit2Component.buildMyService(MissingService.class).missing(),
                new RetrofitCallback<ResultResponse>() {
                    @Override
                    protected void onSuccess(ResultResponse response) {
                        // A success is stored as a string so that the instanceof check fails on
                        // it.
                        result.set("success");
                    }

                    @Override
                    protected void onFailure(Throwable throwable) {
                        result.set(throwable);
                    }
                });
        await(result);

        assertTrue(String.valueOf(result.get()), result.get() instanceof HttpException);
        // The exception carries the HTTP status of the failed call.
        assertEquals(404, ((HttpException) result.get()).code());
    }
}
