/*
 * Wraps Universal Image Loader as one app-wide loader: initialize builds it once from a Context
 * with disk and memory caches, and getLoader hands it out. The display helpers put a scheme or the
 * server address from Retrofit2Component before a URI and pass it to ImageLoader with one of three
 * option sets. loadBlurredCached shows an image beside a blurred copy, looking for the copy first
 * in the memory cache, then in a file from IOUtils. Otherwise it loads the image and blurs it on a
 * new thread, which caches and saves the result and posts it to the view on the main thread.
 */
package com.torvefen.xiaodaow.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.teldenex.framework.app.Framework;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.helper.component.Retrofit2Component;

import java.io.File;
import java.io.IOException;

public class TKImageLoad extends ImageLoader {

  private Context context;
  public static String fileScheme = "file://";
  public static String contentScheme = "content://";
  public static String assetsScheme = "assets://";
  public static String drawableScheme = "drawable://";

  /**
   * Main-thread Handler given to each FuzzyTask so that the blurred bitmap is set on the view from
   * the UI thread.
   */
  Handler mainHandler;
  
  /**
   * volatile lets the double-checked initialize publish a fully built loader to other threads.
   */
  private volatile static TKImageLoad instance;
  
  /**
   * Passed to the configuration as the default; new Handler() binds to the Looper of the thread
   * creating the loader, so that thread must have one or construction throws.
   */
  DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
          .showImageOnLoading(R.drawable.xutils_bitmap_loading)
          .showImageForEmptyUri(R.drawable.xutils_bitmap_loading)
          .showImageOnFail(R.drawable.rc_image_download_failure)
          .cacheInMemory(true)
          .cacheOnDisk(true)
          .considerExifParams(true)
          .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
          .bitmapConfig(Bitmap.Config.ARGB_8888)
          .handler(new Handler())
          .build();
  
  
  /**
   * Logo placeholders for every state plus a 150 ms fade-in; used by displayFuzzyImage.
   */
  public DisplayImageOptions logoOptions = new DisplayImageOptions.Builder()
          .showImageOnLoading(R.drawable.logo_bitmap_loading)
          .showImageForEmptyUri(R.drawable.logo_bitmap_loading)
          .showImageOnFail(R.drawable.logo_bitmap_loading)
          .cacheInMemory(true)
          .cacheOnDisk(true)
          .considerExifParams(true)
          .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
          .bitmapConfig(Bitmap.Config.ARGB_8888)
          .displayer(new FadeInBitmapDisplayer(150))
          .handler(new Handler())
          .build();
  
  /**
   * No placeholders or caching flags, and RGB_565 uses half the bytes per pixel of ARGB_8888;
   * callbacks go to the main looper. Used to show a saved blurred file.
   */
  public DisplayImageOptions  plainOptions = new DisplayImageOptions.Builder()
          .considerExifParams(true)
          .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
          .bitmapConfig(Bitmap.Config.RGB_565)
          .handler(new Handler(Looper.getMainLooper()))
          .build();
  
  /**
   * Throws until initialize has run.
   */
  public static TKImageLoad getLoader(){
    if(instance == null){
      throw new IllegalStateException("The ImageLoad not initialize!");
    }
    return instance; 
  }
  
  /**
   * Only the first call builds the loader; later calls ignore their Context.
   */
  public static void initialize(Context context){
    if(instance==null){
      synchronized (TKImageLoad.class) { 
          if (instance == null) {
            instance = new TKImageLoad(context);
          }
      }      
    }
  }
  
  protected TKImageLoad() {
  }

  /**
   * Field initializers, the option sets among them, run before this body, so defaultOptions
   * already exists when it goes into the configuration; LIFO makes the newest requests load first.
   */
  protected TKImageLoad(Context context) {
    if(context == null){
      throw new IllegalArgumentException("The ImageLoad init Context be not null!");  
    }
    this.context = context;
    mainHandler = new Handler(Looper.getMainLooper());
    File cacheDir = StorageUtils.getCacheDirectory(this.context);

    ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this.context)
    .threadPriority(3)
    .denyCacheImageMultipleSizesInMemory()
    .diskCache(createDiskCache(cacheDir))
    .diskCacheSize(50 * 1024 * 1024)// 50 Mb
    .diskCacheFileCount(100)
    .diskCacheFileNameGenerator(new Md5FileNameGenerator())
    .memoryCache(new LruMemoryCache(4 * 1024 * 1024))
    .memoryCacheSize(2 * 1024 * 1024)
    .memoryCacheSizePercentage(13) 
    .tasksProcessingOrder(QueueProcessingType.LIFO)
    .defaultDisplayImageOptions(defaultOptions)
    .build();
    // Applies the configuration to this instance itself, not to ImageLoader.getInstance().
    super.init(config);
  }

  /**
   * If opening the LRU cache throws IOException, an unbounded cache in the cache directory itself
   * is used instead.
   */
  private static DiskCache createDiskCache(File cacheDir) {
    try {
      // A folder of its own: on a broken journal the LRU cache empties its whole folder.
      return new LruDiskCache(new File(cacheDir, "uil-images"), null, new Md5FileNameGenerator(), 50 * 1024 * 1024, 100);
    } catch (IOException e) {
      return new UnlimitedDiskCache(cacheDir);
    }
  }
  
  /**
   * Server address and uri are joined with no separator added, so uri must supply any slash the
   * server string lacks.
   */
  public <T extends ImageView> void displayServerImage(T imageView, String uri) {
    super.displayImage(Retrofit2Component.getServer() + uri, imageView);
  }
  
  public <T extends ImageView> void displayServerImage(T imageView, String uri, DisplayImageOptions options) {
    super.displayImage(Retrofit2Component.getServer() + uri, imageView, options);
  }

  public <T extends ImageView> void displayFileImage(T imageView, String uri) {
    super.displayImage(fileScheme + uri, imageView);
  }
  
  public <T extends ImageView> void displayFileImage(T imageView, String uri, DisplayImageOptions options) {
    super.displayImage(fileScheme + uri, imageView, options);
  }

  public <T extends ImageView> void displayContentImage(T imageView, String uri) {
    super.displayImage(contentScheme + uri, imageView);
  }
  
  public <T extends ImageView> void displayResourceImage(T imageView, int resId) {
    super.displayImage(drawableScheme + resId, imageView);
  }
  
  public <T extends ImageView> void displayAssetImage(T imageView, String assetName) {
    super.displayImage(assetsScheme + assetName, imageView);
  }
  
  public <T extends ImageView> void displayUriImage(T imageView, String uri) {
    super.displayImage(uri, imageView);
  }
  
  public <T extends ImageView> void displayUriImage(T imageView, String uri, DisplayImageOptions options) {
    super.displayImage(uri, imageView, options);
  }

  
  
  /**
   * Both listener overloads pass uri unchanged, without the server address.
   */
  public <T extends ImageView> void displayServerImage(T imageView, String uri, ImageLoadingListener listener) {
   super.displayImage(uri, imageView, listener);
  }

  public <T extends ImageView> void displayServerImage(T imageView, String uri, DisplayImageOptions options, ImageLoadingListener listener) {
    super.displayImage(uri, imageView, options, listener);
  }
  

  /**
   * Builds fresh options on each call: caching and downsampling, but no loading, empty or failure
   * images.
   */
  public <T extends ImageView> void displayImageNoPlaceholder(T imageView, String uri) {
    super.displayImage(uri, imageView, new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
            .considerExifParams(true).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).build());
  }

  public <T extends ImageView> void displayImageAndNotify(T imageView, String uri, ImageLoadingListener listener) {
    super.displayImage(uri, imageView, listener);
  }

  public <T extends ImageView> void displayFuzzyImage(T imageView, String uri) {
    super.displayImage(uri, imageView, logoOptions);
  }

  public <T extends ImageView> void displayFuzzyImage(T imageView, String uri, ImageLoadingListener listener) {
    super.displayImage(uri, imageView, logoOptions, listener);
  }
  
  
  @Override
  public Bitmap loadImageSync(String uri) {
    return super.loadImageSync(uri);
  }
  
  /**
   * Loads the image into the disk cache and returns the path of its cached file, null when it is
   * not there.
   */
  public String getCachedImage(String uri) {
    // The returned bitmap is dropped; the call matters only because defaultOptions has
    // cacheOnDisk(true), which puts a file in the disk cache for the lookup below.
    loadImageSync(uri);
    File file = getDiskCache().get(uri);
    return file != null ? file.getAbsolutePath() : null;
  }

  public <T extends ImageView> void loadBlurred(T reality, T fuzzy, String uri) {
    // The joined string is both the URI of the sharp image and the base of the blur key, e.g. name
    // "app" and uri "/x.png" give "app/x.png".
    String combine = String.format("%s%s", Framework.getInstance().getName(), uri);
    loadBlurredCached(reality, fuzzy, combine);
  }
  
  public <T extends ImageView> void loadBlurredCached(final T reality, final T fuzzy, final String key) {
    // A memory hit sets the blurred copy at once while the sharp image loads normally.
    Bitmap bitmap = getMemoryCache().get(fuzzyKey(key));
    if(bitmap != null) {
      displayUriImage(reality, key);
      fuzzy.setImageDrawable(new BitmapDrawable(bitmap));
    }else {
      // Next, a blurred file saved by an earlier FuzzyTask under the same key is loaded with
      // plainOptions.
      File file = IOUtils.getExistingFile(fuzzyKey(key));
      if(file != null) {
        displayUriImage(reality, key);
        displayFileImage(fuzzy, file.getAbsolutePath(), plainOptions);
      }else {
        // With neither, the sharp image loads through the listener overload with key unchanged,
        // and the blur starts only once it completes.
        displayServerImage(reality, key, new SimpleImageLoadingListener(){
          @Override
          public void onLoadingComplete(String imageUri, View view, Bitmap loadedBitmap) {
            super.onLoadingComplete(imageUri, view, loadedBitmap);
            // The blur runs on a separate thread, off the thread that delivers this callback.
            new Thread(new FuzzyTask(mainHandler, fuzzy, fuzzyKey(key), loadedBitmap)).start();
          }
        });
      }
    }
  }
  
  // Cache key for the blurred copy, cut to keep it short
  protected String fuzzyKey(String url) {
    // E.g. a 188-char URL gives a 201-char key, so it is replaced by the prefix plus the MD5 name.
    String fuzzyKey = String.format("%s%s", fuzzyPrefix, url);
    // The prefix is 13 chars. A key longer than 200 chars uses the MD5 name of the URL instead,
    // while one of exactly 200 is kept.
    if(fuzzyKey.length() > 200) {
      fuzzyKey = fuzzyPrefix + new Md5FileNameGenerator().generate(url);
    }
    return fuzzyKey;
  }
  
  protected static final String fuzzyPrefix = "fuzzy_suffix:";
  /**
   * Inner class so it can reach the loader's memory cache; it blurs, then stores the result in
   * memory and on disk under key.
   */
  protected class FuzzyTask implements Runnable {
    
    final Handler handler;
    final ImageView target;
    final Bitmap sourceBitmap;
    final String key;
    Bitmap blurredBitmap;
    
    public FuzzyTask(Handler handler, ImageView target, String key, Bitmap bitmap) {
      this.handler = handler;
      this.target = target;
      this.key = key;
      this.sourceBitmap = bitmap;
    }
    

    @Override
    public void run() {
      // A null source does nothing, leaving the fuzzy view as it was.
      if(sourceBitmap != null) {
        blurredBitmap = BitmapUtils.blur(sourceBitmap);
        // Posted after blurredBitmap is assigned, so uiUpdater sees it; caching and saving go on
        // in this worker thread meanwhile.
        handler.post(uiUpdater);
        getMemoryCache().put(key, blurredBitmap);
        IOUtils.saveBitmap(key, blurredBitmap);
      }
    }

    /**
     * Runs on the handler's main thread, the only place target is touched.
     */
    Runnable uiUpdater = new Runnable(){
      @Override
      public void run() {
        if(blurredBitmap != null) {
          target.setImageDrawable(new BitmapDrawable(blurredBitmap));
        }
      }
    };
  }
}
