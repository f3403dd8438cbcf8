/*
 * Base callback for requests tied to a fragment that is held weakly. onNext and onError pass
 * through only while the fragment is still reachable and not finished. A failure is converted into
 * a ResultResponse with a status code and a user-facing message, then handed to the subclass's
 * onFailure(ResultResponse). A failure whose cause carries a 2xx Response is instead reported as a
 * success with a null value. The codes 401 and 403 also post finish events on the app EventBus.
 */
package com.torvefen.xiaodaow.helper.retrofit.object;

import com.google.gson.Gson;
import com.torvefen.xiaodaow.base.fragment.AbsFragment;
import com.torvefen.xiaodaow.helper.event.EventBus;
import com.torvefen.xiaodaow.helper.event.FinishEvent;
import com.torvefen.xiaodaow.helper.retrofit.RetrofitCallback;
import com.torvefen.xiaodaow.model.domain.ErrorResponse;
import com.torvefen.xiaodaow.model.domain.ResultResponse;

import java.lang.ref.WeakReference;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

import rx.exceptions.OnErrorThrowable;

public abstract class RetrofitStateCallback<RESPONSE> extends RetrofitCallback<RESPONSE> {

    /**
     * Weak, so a pending request does not keep the fragment alive. Once the reference clears,
     * every result and error is dropped.
     */
    private WeakReference<AbsFragment> tmpFragment;

    public RetrofitStateCallback(AbsFragment curFragment) {
        this.tmpFragment = new WeakReference<AbsFragment>(curFragment);
    }

    @Override
    public void onError(Throwable e) {

        if (this.tmpFragment != null && this.tmpFragment.get() != null && !this.tmpFragment.get().isFragmentFinished()) {
            onFailure(e);
        }
    }

    @Override
    public void onNext(RESPONSE resultResponse) {
        if (this.tmpFragment != null && this.tmpFragment.get() != null && !this.tmpFragment.get().isFragmentFinished()) {
            super.onNext(resultResponse);
        }
    }

    @Override
    public void onFailure(Throwable throwable) {

        //判断成功的code
        Throwable cause = throwable.getCause();
        // An OnNextValue cause carries the value that was being emitted when the failure happened,
        // and here it is cast to a retrofit Response. A code such as 204 passes the check, so
        // onNext(null) is called, which again goes through the fragment check.
        if (cause instanceof OnErrorThrowable.OnNextValue){
            Response res = (Response) ((OnErrorThrowable.OnNextValue) cause).getValue();
            if (res.code() >= 200 && res.code() < 300){
                onNext(null);
                return;
            }
        }

        ResultResponse resultResponse = new ResultResponse();
        try {
            if (throwable instanceof HttpException) {
                HttpException exception = (HttpException) throwable;
                // Only non-2xx codes keep their own status. An HttpException that carries a 2xx
                // code falls into the else branch and becomes status 500.
                if (exception != null && (exception.code() < 200 || exception.code() >= 300)) {

                    resultResponse.status = exception.code();
                    // Each case chooses a Chinese message. 401 means the request failed, 403 means
                    // the account is abnormal, 404 means the resource was not found, 490 means the
                    // account is abnormal and the user cache should be reset, and 400 and the
                    // default both mean a poor network.
                    switch (exception.code()) {
                        case 401:
                            resultResponse.error = "请求失败";
                            EventBus.getDefault().post(FinishEvent.EVENT_MAIN_FINISHS());
                            break;
                        case 403:
                            resultResponse.error = "账号异常";
                            EventBus.getDefault().post(FinishEvent.EVENT_MAIN_BLOCKED());
                            break;
                        case 404:
                            resultResponse.error = "您找的资源不存在";

                            break;
                        case 490:
                            resultResponse.error = "账号异常，重置用户缓存";
                            break;
                        case 421:
                            // For 421 the message comes from the server: the error body is read as
                            // a string and parsed with Gson into ErrorResponse. Any exception
                            // while reading or parsing is caught below and becomes status 500.
                            ResponseBody errorResponse = exception.response().errorBody();
                            Gson gson = new Gson();
                            ErrorResponse errorData = gson.fromJson(errorResponse.string(), ErrorResponse.class);
                            resultResponse.error = errorData.error;
                            break;
                        // The 400 case and the default give the same message and differ only in
                        // punctuation.
                        case 400:
                            resultResponse.error = "网络不给力，请稍后再试试吧~!~!";
                            break;
                        default:
                            resultResponse.error = "网络不给力，请稍后再试试吧~~!";
                            break;
                    }
                } else {
                    resultResponse.status = 500;
                    resultResponse.error = "网络不给力，请稍后再试试吧!";
                }
            } else {
                resultResponse.status = 500;
                resultResponse.error = "网络不给力，请稍后再试试吧!";
            }

        } catch (Exception e) {
            resultResponse.status = 500;
            resultResponse.error = "网络不给力，请稍后再试试吧!";
        }
        // Every path that gets past the 2xx check ends here, with the built response passed to the
        // subclass.
        onFailure(resultResponse);
    }

    protected abstract void onFailure(ResultResponse resultResponse);

}
