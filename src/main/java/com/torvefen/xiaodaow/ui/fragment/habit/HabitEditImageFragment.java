/*
 * Shows one photo from a file path and re-renders it with a chosen filter index away from the UI
 * thread. parserParams reads the "url" argument into mImgfile, and onPrepare shows the original
 * picture and requests index 0. loadGUPImageMain stores the requested index in current and starts
 * a thread that compresses the file once into mImgData. For index 0 it shows the original; for any
 * other index it filters a decoded bitmap through gpuImageMain. Each result posted back to the UI
 * thread is applied only if its index still equals current, and getImgBitmap and getCurrent expose
 * the outcome to the list screen.
 */
package com.torvefen.xiaodaow.ui.fragment.habit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.InjectView;

import com.lzy.imagepicker.Utils;
import com.torvefen.library.widget.gpaimage.GPUImage;
import com.torvefen.library.widget.gpaimage.GPUImageFilter;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.base.fragment.ABaseFragment;
import com.torvefen.xiaodaow.helper.image.ImageLoaderHelper;
import com.torvefen.xiaodaow.helper.image.ImageUrlUtils;
import com.torvefen.xiaodaow.helper.upload.impl.ImageCompressImpl;
import com.torvefen.xiaodaow.helper.upload.inter.ImageCompressor;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class HabitEditImageFragment extends ABaseFragment {
    @InjectView(R.id.xi_habit_image)
    ImageView mImageView;
    private File mImgfile;
    /**
     * Filter index last requested for this page; 0 stands for the unfiltered original, which is
     * also the initial state.
     */
    private int current=0;
    /**
     * Filtered bitmap now on screen, or null while the original is shown; the list screen saves
     * only non-null values.
     */
    private Bitmap mImgBitmap;
    private GPUImage gpuImageMain,gpuImageList;
    /**
     * Compressed bytes of mImgfile, filled on the first load and reused by every later filter
     * request.
     */
    private byte[] mImgData = null;
    @Override
    protected int getContentView() {
        return R.layout.listview_habit_edit_image;
    }
    @Override
    protected void parserParams(Bundle arg) {
        super.parserParams(arg);
        if (arg != null) {
            String mImgPath = arg.getString("url");
            // The "url" value is resolved to a local file path, and all loading and EXIF rotation
            // use that path.
            mImgfile = new File(ImageUrlUtils.getFilePath(mImgPath));
        }
    }
    @Override
    protected void onSaveState(Bundle outState) {
        if (outState != null) {
            // Stores the resolved path under the same "url" key, so onRestoreState can rebuild
            // mImgfile by passing the saved bundle to parserParams.
            outState.putString("url", mImgfile.getPath());
        }
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        parserParams(savedInstanceState);
    }
    @Override
    protected void onPrepare() {
        super.onPrepare();
        ImageLoaderHelper.displayOrigin(getContext(), mImgfile.getPath(), mImageView, R.mipmap.interact_color);
        loadGUPImageMain(0);
    }
    public void loadGUPImageMain(final int index) {
        // Set on the calling thread before the worker starts, so any posted result from an older
        // request sees a mismatching index and is dropped.
        this.current = index;
        new Thread(){
            @Override
            public void run() {
                // Locking on the fragment runs the loaders one at a time, so mImgData is
                // compressed once and gpuImageMain is never used by two threads together.
                synchronized (HabitEditImageFragment.this) {
                try {
                    if(mImgData == null) {
                        ImageCompressor imageCompressor = new ImageCompressImpl();
                        mImgData = imageCompressor.compressor(mImgfile.getPath());
                    }
                    if(index == 0){
                        if(!isFragmentFinished()) {
                            getReuseActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Guard against late results: tapping filter 3 and then filter
                                    // 5 sets current to 5, so when the filter-3 runnable arrives,
                                    // 3 != 5 and it does nothing.
                                    if(!isFragmentFinished() && index == current) {
                                        // Clearing the bitmap marks this page as unfiltered, so
                                        // saving falls back to the input path.
                                        mImgBitmap = null;
                                        ImageLoaderHelper.displayOrigin(getContext(), mImgfile.getPath(), mImageView, R.mipmap.interact_color);
                                    }
                                }
                            });
                        }
                    }else {
                        if(!isFragmentFinished()) {
                            // The decode and filter run on this worker thread; only the finished
                            // bitmap is handed to the UI thread.
                            final Bitmap bitmap = getGPUImageMain(getContext(), mImgData, GPUImageFilterData.getInstance().getGPUImageFilter(index));
                            getReuseActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(!isFragmentFinished() && index == current) {
                                        mImgBitmap = bitmap;
                                        mImageView.setImageBitmap(mImgBitmap);
                                    }
                                }
                            });
                        }
                    }
                }catch (Exception e){
                    // On any failure, the original picture is shown again if this request is still
                    // the latest one.
                    if(!isFragmentFinished()) {
                        getReuseActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(index == current) {
                                    ImageLoaderHelper.displayOrigin(getContext(), mImgfile.getPath(), mImageView, R.mipmap.interact_color);
                                }
                            }
                        });
                    }
                }
                }
            }
        }.start();

    }
    /**
     * Decodes the bytes at inSampleSize 2 in RGB_565, so a 4000x3000 image becomes 2000x1500 at 2
     * bytes per pixel. It then rotates by the file's EXIF degree and runs the result through the
     * shared gpuImageMain with the given filter.
     */
    public Bitmap getGPUImageMain(Context context , byte[] data , GPUImageFilter filter){
        Bitmap bita = null;
        try {
            InputStream input = new ByteArrayInputStream(data);
            BitmapFactory.Options opt = new  BitmapFactory.Options();              
            opt.inSampleSize = 2;
            opt.inPreferredConfig = Bitmap.Config.RGB_565;
            bita = BitmapFactory.decodeStream(input, null, opt);
            // The degree is read from the file on disk rather than from the compressed bytes, so
            // the source file's orientation is applied.
            int digree  = Utils.readPictureDegree(mImgfile.getPath());
            if(digree != 0){
                bita = Utils.rotateBitmap(bita, digree);
            }
            input.close();
        }catch (IOException e){
        }
        // Created lazily and kept, so repeated filter changes reuse one GPUImage instance.
        if(gpuImageMain == null )
            gpuImageMain = new GPUImage(context);
        gpuImageMain.setImage(bita);
        gpuImageMain.setFilter(filter);
        return gpuImageMain.getBitmapWithFilterApplied();
    }
    /**
     * Same steps as getGPUImageMain, but it decodes at full size with the default config and uses
     * its own gpuImageList instance.
     */
    public Bitmap getGPUImageList(Context context , byte[] data , GPUImageFilter filter){
        Bitmap bita = null;
        try {
            InputStream input = new ByteArrayInputStream(data);
            bita = BitmapFactory.decodeStream(input);
            int digree  = Utils.readPictureDegree(mImgfile.getPath());
            if(digree != 0){
                bita = Utils.rotateBitmap(bita , digree);
            }
            input.close();
        }catch (IOException e){
        }
        if(gpuImageList == null )
            gpuImageList = new GPUImage(context);
        gpuImageList.setImage(bita);
        gpuImageList.setFilter(filter);
        return gpuImageList.getBitmapWithFilterApplied();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    /**
     * Returns null until a non-zero filter has been applied, and again after switching back to
     * index 0.
     */
    public Bitmap getImgBitmap() {
        return mImgBitmap;
    }
    public int getCurrent() {
        return current;
    }

    /**
     * Recycles only a non-null bitmap that is not already recycled, so repeated calls are
     * harmless.
     */
    private void onRecycleBitmap(Bitmap bit){
        if(bit != null && !bit.isRecycled() ){
            bit.recycle();
        }
    }
}
