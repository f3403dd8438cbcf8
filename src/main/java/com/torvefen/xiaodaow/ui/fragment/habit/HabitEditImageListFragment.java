/*
 * Photo beautify screen: each path gets a HabitEditImageFragment page in a ViewPager, and below
 * sits a strip of filter thumbnails, one per GPUImageFilterData title. Tapping a thumbnail
 * highlights it and asks the visible page to apply that filter index. Swiping updates the "n/N"
 * counter, reloads the thumbnails with that page's photo and restores the page's own highlighted
 * filter. The confirm button runs ImageSaveTask, which saves every page's filtered bitmap in
 * parallel and returns the paths in page order, substituting the input path for unfiltered pages,
 * under "url" with RESULT_OK.
 */
package com.torvefen.xiaodaow.ui.fragment.habit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.qiniu.common.QiniuException;
import com.torvefen.library.utils.ArrayUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.base.FragmentParameter;
import com.torvefen.xiaodaow.base.fragment.ABaseFragment;
import com.torvefen.xiaodaow.helper.image.ImageLoaderHelper;
import com.torvefen.xiaodaow.helper.image.ImageSaveHelper;
import com.torvefen.xiaodaow.helper.observer.PostAsyncTask;
import com.torvefen.xiaodaow.helper.observer.TaskException;
import com.torvefen.xiaodaow.helper.upload.observer.PostAsyncCallable;
import com.torvefen.xiaodaow.ui.fragment.habit.adapter.HabitEditPagerAdapter;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.ui.widget.MenuItem;
import com.torvefen.xiaodaow.ui.widget.TitleBar;
import com.torvefen.xiaodaow.utils.CommonUtils;
import com.torvefen.xiaodaow.utils.ResourceUtils;

import java.io.File;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class HabitEditImageListFragment extends ABaseFragment {
    /**
     * Attached in launch, so the caller receives this screen's "url" result list under this
     * request code.
     */
    public static final int REQUEST_CODE = 0x04d3;
    @InjectView(R.id.xi_habit_edit_list)
    LinearLayout mLinearLayout;
    @InjectView(R.id.xi_img_view_pager)
    ViewPager mViewPager;
    @InjectView(R.id.xi_habit_num)
    TextView tvNum;
    @InjectView(R.id.xi_habit_count)
    TextView tvCount;
    private HabitEditPagerAdapter mHabitEditPagerAdapter;
    private ArrayList<HabitEditImageFragment> listFragments;
    /**
     * One slot per filter title, filled with each thumbnail's image view in onPrepare; its length
     * also bounds setBitmapListIndex.
     */
    private ImageView[] mImageView= new ImageView[GPUImageFilterData.getInstance().title.length];
    /**
     * Input photo paths; index i matches page i, and the list is also what ImageSaveTask receives.
     */
    private ArrayList<String> mImgPath;

    public static void launch(Fragment fragment, ArrayList<String> imgPath) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("url", imgPath);
        FragmentParameter fragmentParameter = new FragmentParameter(HabitEditImageListFragment.class, bundle);
        fragmentParameter.setRequestCode(REQUEST_CODE);
        CommonUtils.jumpFragment(fragment, fragmentParameter);
    }

    @Override
    protected void parserParams(Bundle arg) {
        super.parserParams(arg);
        if (arg != null) {
            // layoutInit iterates this list, so it must be non-null by then.
            mImgPath = arg.getStringArrayList("url");
        }
    }

    @Override
    protected void onSaveState(Bundle outState) {
        if (outState != null) {
            outState.putStringArrayList("url", mImgPath);
        }
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        // Restores from the same "url" key written by onSaveState.
        parserParams(savedInstanceState);
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_habit_image_edit;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        setHomeAsUpEnabled(true);
        setHasOptionsMenu(true);
        setTitle("美化照片");


        // Each page is given its own path under "url", the key HabitEditImageFragment.parserParams
        // reads.
        listFragments = new ArrayList<>();
        for (int i = 0; i < mImgPath.size(); i++) {
            String img = mImgPath.get(i);
            Bundle bundle = new Bundle();
            bundle.putString("url", img);
            HabitEditImageFragment fragment = (HabitEditImageFragment) Fragment.instantiate(getContext(), HabitEditImageFragment.class.getName(), bundle);
            listFragments.add(fragment);
        }
        // The adapter is only built here; it is attached to mViewPager in onPrepare.
        mHabitEditPagerAdapter = new HabitEditPagerAdapter(getFragmentManager(), listFragments);

    }
    @Override
    protected void onPrepare() {
        super.onPrepare();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        View mViewList ;
        // Builds one thumbnail per filter; the tag i later serves as the filter index in
        // changeFilter.
        for(int i=0;i< GPUImageFilterData.getInstance().title.length;i++){
            mViewList = LayoutInflater.from(getContext()).inflate(R.layout.tatter_image_edit,null);
            TextView textView = (TextView) mViewList.findViewById(R.id.xi_habit_edit_img_title);
            textView.setText(GPUImageFilterData.getInstance().title[i]);
            textView.setBackgroundColor(ResourceUtils.getColor(GPUImageFilterData.getInstance().color[i]));
            ImageView bj = (ImageView)mViewList.findViewById(R.id.xi_habit_edit_img_bj);
            bj.setBackgroundColor(Color.parseColor(GPUImageFilterData.getInstance().colorbj[i]));
            mImageView[i] = (ImageView)mViewList.findViewById(R.id.xi_habit_edit_img);
            // Thumbnails start with the first photo, matching the page shown first.
            ImageLoaderHelper.displayDetail(getContext(),mImgPath.get(0),mImageView[i],R.mipmap.interact_color);
            // Filter 0 starts highlighted, matching each page's initial current of 0.
            if(i == 0){
                mViewList.findViewById(R.id.xi_habit_edit_img_select).setVisibility(View.VISIBLE);
            }
            mViewList.setTag(i);
            mViewList.setOnClickListener(changeFilter());
            mLinearLayout.addView(mViewList, layoutParams);
        }
        mViewPager.setAdapter(mHabitEditPagerAdapter);
        // Keeps up to six pages on each side of the current one attached, so nearby pages keep
        // their views while the user swipes.
        mViewPager.setOffscreenPageLimit(6);
        mViewPager.setCurrentItem(0);
        tvNum.setText("1");
        // With 3 paths the counter reads "1" and "/3".
        tvCount.setText("/"+mImgPath.size());
    }
    @Override
    protected void setListener(){
        super.setListener();
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){

            @Override
            public void onPageSelected(int position) {
                // Position is 0-based, so page 0 is shown as "1".
                tvNum.setText( (position+1)+"");
                // Reloads every thumbnail with the photo of the newly selected page.
                setImageList(mViewPager.getCurrentItem());
                // Moves the highlight to the filter that page last requested, since each page
                // keeps its own index.
                setBitmapListIndex(listFragments.get(position).getCurrent());
            }
        });
    }
    @Override
    public void onCreateTitleBarMenu(TitleBar titleBar, ViewGroup container) {
        super.onCreateTitleBarMenu(titleBar, container);
        // The button id button1 is the one onMenuClicked checks to start saving.
        titleBar.add("确定", getColor(R.color.rc_green$FF40D894), android.R.id.button1);
    }

    @Override
    public void onMenuClicked(TitleBar titleBar, MenuItem menuItem) {
        super.onMenuClicked(titleBar, menuItem);
        if (menuItem.getId() == android.R.id.button1) {
            new ImageSaveTask() {
                @Override
                protected void onStart() {
                    showLockLoading();
                }

                @Override
                protected void onFailure(TaskException exception) {
                    hideLockLoading();
                }

                @Override
                protected void onSuccess(ArrayList<String> result) throws Exception {
                    hideLockLoading();
                    // A null result (any exception in workInBackground) or an empty list shows an
                    // error toast and keeps the screen open.
                    if (ArrayUtils.isEmpty(result)) {
                        MaterialToast.makeText(getContext(), "美化异常").show();
                    } else {
                        Intent data = new Intent();
                        data.putStringArrayListExtra("url", result);
                        // The result list follows page order, and the screen closes after setting
                        // it.
                        setResult(Activity.RESULT_OK, data);

                        onGoBack();
                    }
                }
            }.execute(mImgPath);
        }
    }
    private View.OnClickListener changeFilter() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag set in onPrepare equals the thumbnail's filter index.
                int index = (int)v.getTag();
                int current = mViewPager.getCurrentItem();
                setBitmapListIndex(index);
                // Only the page currently visible is re-filtered; other pages keep their own
                // choice.
                listFragments.get(current).loadGUPImageMain(index);
            }
        };
    }
    /**
     * Relies on mLinearLayout's children being exactly the thumbnails in filter order, so child i
     * matches filter i.
     */
    private void setBitmapListIndex(int index){
        for(int i=0;i< mImageView.length;i++){
            View mViewList = mLinearLayout.getChildAt(i);
            if(index == i){
                mViewList.findViewById(R.id.xi_habit_edit_img_select).setVisibility(View.VISIBLE);
            }else{
                mViewList.findViewById(R.id.xi_habit_edit_img_select).setVisibility(View.GONE);
            }
        }
    }
    /**
     * Posts to the UI thread and stops early once the fragment is finished, since each load needs
     * a live context.
     */
    public void setImageList(final int index){
        getReuseActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for(int i=0;i< mImageView.length;i++) {
                    if(isFragmentFinished())
                        break;
                    ImageLoaderHelper.displayOrigin(getContext(), mImgPath.get(index), mImageView[i], R.mipmap.interact_color);
                }
            }
        });

    }

    /**
     * Background save: one callable per page on a fixed pool, all released together by startSignal
     * and awaited through doneSignal, then collected in submission order.
     */
    private class ImageSaveTask extends PostAsyncTask<ArrayList<String>, Void, ArrayList<String>> {
        public ArrayList<Future<String>> futures = new ArrayList<>();
        public ArrayList<String> mImgUrl = new ArrayList<>();
        public ArrayList<String> mPath;
        public ArrayList<String> workInBackground(ArrayList<String>... params) {
            ArrayList<String> list = null;
            try {
                mPath = params[0];
                // Thread count and latch size both equal the number of photos. With zero photos,
                // newFixedThreadPool(0) throws; the catch then returns null, which onSuccess
                // reports with the toast.
                int numOfGroups = mImgPath.size();
                final CountDownLatch startSignal = new CountDownLatch(1);
                final CountDownLatch doneSignal = new CountDownLatch(numOfGroups);
                final ExecutorService service = Executors.newFixedThreadPool(numOfGroups);
                futures.clear();
                mImgUrl.clear();
                submit(futures, mPath, service, startSignal, doneSignal);
                // Released only after every callable has been submitted.
                startSignal.countDown();
                // Blocks until doneSignal has been counted down numOfGroups times.
                doneSignal.await();
                service.shutdown();
                mImgUrl = getResult(futures);
                list = mImgUrl;
            }catch (Exception e){

            }
            return list;
        }
        /**
         * Future i pairs with path i. An empty or null saved path falls back to the input path, so
         * three photos with page 1 unfiltered give [saved0, path1, saved2].
         */
        private ArrayList<String> getResult(final ArrayList<Future<String>> futures) throws InterruptedException, ExecutionException {
            ArrayList<String> result = new ArrayList<>();
            for (int i = 0; i < futures.size(); i++) {
                Future<String> future = futures.get(i);
                String imgUrl;
                if (!TextUtils.isEmpty(future.get())){
                    imgUrl = future.get();
                    result.add(imgUrl);
                }else {
                    result.add(mPath.get(i));
                }
            }
            return result;
        }

        /**
         * Pairs each path index with the page fragment at that index and submits that page's
         * current bitmap.
         */
        private void submit(final List<Future<String>> futures, final List<String> path, final ExecutorService service, final CountDownLatch startSignal, final CountDownLatch doneSignal) {
            for (int i = 0; i < path.size(); i++) {
                final HabitEditImageFragment fragment = listFragments.get(i);
                futures.add(service.submit(new ImageSaveCallable(fragment.getImgBitmap(), startSignal, doneSignal)));
            }
        }
    }
    /**
     * Saves one page's bitmap and returns the saved file's absolute path.
     */
    public class ImageSaveCallable extends PostAsyncCallable<String> {
        private Bitmap mBitmap;
        public ImageSaveCallable(Bitmap bitmap,CountDownLatch startSignal, CountDownLatch doneSignal) {
            super(startSignal,doneSignal);
            mBitmap = bitmap;
        }

        @Override
        public String run() throws TaskException, QiniuException, UnknownHostException {
            String imgUrl = null;
            // A null bitmap means the page shows its original, so null is returned and getResult
            // uses the input path.
            if (mBitmap == null)
                return imgUrl;
            // Writes the filtered bitmap through ImageSaveHelper, and the new file's absolute path
            // becomes this callable's result.
            File file = ImageSaveHelper.galleryAddFile(mBitmap);
            imgUrl =  file.getAbsolutePath();

            return imgUrl;
        }
    }
}
