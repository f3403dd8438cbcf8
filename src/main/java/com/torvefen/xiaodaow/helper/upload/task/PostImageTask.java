/*
 * Uploads a list of local image paths concurrently and turns the results into a list of image
 * URLs. workInBackground hands the first parameter list to run. run submits one PostImageCallable
 * per path to a thread pool sized to the list, releases all of them at once through startSignal,
 * and waits on doneSignal before reading each Future in path order. Any returned item whose code
 * is not 200 aborts the run with an AsyncException. getResultStr then keeps the url of each item,
 * and the run fails if any item lacks one. The futures and mImgUrl fields are cleared at the start
 * of each run and hold only that run's state.
 */
package com.torvefen.xiaodaow.helper.upload.task;

import com.torvefen.library.utils.ArrayUtils;
import com.torvefen.xiaodaow.helper.observer.PostAsyncTask;
import com.torvefen.xiaodaow.helper.observer.TaskException;
import com.torvefen.xiaodaow.helper.qiniu.QiniuToken;
import com.torvefen.xiaodaow.helper.upload.ImageUploadFactory;
import com.torvefen.xiaodaow.helper.upload.callable.PostImageCallable;
import com.torvefen.xiaodaow.helper.upload.model.ImageItem;
import com.torvefen.xiaodaow.helper.upload.observer.AsyncException;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 *  参数List<String> 是上传文件原图路径
 */
public class PostImageTask extends PostAsyncTask<List<String>,Void,List<String>> {

    /**
     * Futures of the current run, kept in the same order as the input paths.
     */
    private List<Future<ImageItem>> futures = new ArrayList<>();
    /**
     * Replaced by the list collected from futures once every upload has counted down.
     */
    private List<ImageItem> mImgUrl = new ArrayList<>();
    /**
     * Read once in the constructor and given to every callable, so all uploads by this instance
     * use the token that was present at construction.
     */
    private QiniuToken qiniuToken;

    public PostImageTask(){
        qiniuToken = ImageUploadFactory.getInstance().getQiniuToken();
    }

    @Override
    public List<String> workInBackground(List<String>... params) throws TaskException,ExecutionException,InterruptedException,UnknownHostException{
        // Only params[0] is used. If run returns null for empty input, getResultStr also returns
        // null.
        return getResultStr(run(params[0]));
    }

    /**
     * Returns one item per path, in path order. A null or empty path is reported through onFailure
     * and answered with null rather than an exception.
     */
    public List<ImageItem> run(List<String> path) throws TaskException, ExecutionException, InterruptedException, UnknownHostException {
        if (ArrayUtils.isEmpty(path)) {
            onFailure(AsyncException.getUrlException());
            return null;
        }
        int numOfGroups = path.size();
        final CountDownLatch startSignal = new CountDownLatch(1);//保证在同一时间同时运行
        final CountDownLatch doneSignal = new CountDownLatch(numOfGroups);
        // One thread per path, so no upload waits for a free thread. For example, 3 paths give 3
        // threads and a doneSignal count of 3.
        ExecutorService executorService = Executors.newFixedThreadPool(numOfGroups);
        // Cleared so futures or results left over from an earlier run on this instance are not
        // collected again.
        futures.clear();
        mImgUrl.clear();
        submit(futures, path,executorService,startSignal,doneSignal); //提交上传图片任务
        startSignal.countDown(); //计数为0时，下面的任务才能进行
        try {
            doneSignal.await();// 等待所有图片请求完毕，count的值为0时才可以继续往下走
        } finally {
            // Shutdown runs in finally so the pool is released even if await is interrupted. Tasks
            // that were already submitted are still allowed to finish.
            executorService.shutdown();
        }
        // A task that threw surfaces here as an ExecutionException from future.get.
        mImgUrl = getResult(futures);
        if (ArrayUtils.isEmpty(mImgUrl)) {
            throw AsyncException.getErrorException();
        }

        // Null items are skipped here but are rejected later by getResultStr. The first non-200
        // item in path order decides which exception is thrown.
        for (ImageItem imageItem : mImgUrl) {
            if (imageItem != null){
                if (imageItem.code != 200){
                    switch (imageItem.code){
                        // Code 500 maps to the host exception, and every other non-200 code maps
                        // to the generic error exception.
                        case 500:
                            throw AsyncException.getHostException();
                        default:
                            throw AsyncException.getErrorException();

                    }
                }
            }

        }
        return mImgUrl;
    }

    /**
     * Adds each future in index order, which keeps the results aligned with path.
     */
    private void submit(List<Future<ImageItem>> futures, List<String> path,ExecutorService executorService, CountDownLatch startSignal, CountDownLatch doneSignal) {
        for (int i=0;i<path.size();i++ ){
            Future<ImageItem> itemFuture = executorService.submit(new PostImageCallable(startSignal, doneSignal, path.get(i),qiniuToken));
            futures.add(itemFuture);
        }
    }

    /**
     * Blocks on each future in turn and keeps null results, so the returned size always equals
     * futures.size().
     */
    private List<ImageItem> getResult(List<Future<ImageItem>> futures)throws InterruptedException,ExecutionException{
        List<ImageItem> result = new ArrayList<>();
        for (Future<ImageItem> future : futures) {
            ImageItem nullable = future.get();
            result.add(nullable);
        }
        return result;
    }


    /**
     * All or nothing. With 3 items, if the second has code 200 but a null url, the method throws
     * and no partial list is returned.
     */
    private List<String> getResultStr(List<ImageItem> mImgUrl) throws TaskException{
        if (ArrayUtils.isEmpty(mImgUrl)){
            return null;
        }
        List<String> strings = new ArrayList<>();
        for (ImageItem imageItem : mImgUrl) {
            if (imageItem != null && imageItem.url != null && imageItem.code == 200){
                strings.add(imageItem.url);
            }else{
                throw AsyncException.getErrorException();
            }
        }
        return strings;
    }
}
