/*
 * Every jumpFragment and jumpCustomFragment overload wraps its arguments in a FragmentParameter,
 * builds an intent with ReuseActivityHelper and passes it to one of the two start methods. Those
 * choose between startActivity and startActivityForResult by the parameter's request code. The
 * conversion helpers turn numbers into text with String.valueOf and parse text leniently, falling
 * back to 0. The storage helpers write photos into a folder on external storage, creating it when
 * missing.
 */
package com.torvefen.xiaodaow.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.torvefen.xiaodaow.base.FragmentParameter;
import com.torvefen.xiaodaow.base.ReuseActivityHelper;
import com.torvefen.xiaodaow.base.ReuseCustomActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Opening fragment screens in a ReuseActivity, number and unit conversions, and photo files.
 */
public class CommonUtils {

    /**
     * Folder under the external storage root that holds the photo files.
     */
    static final String PHOTO_DIR = "xiaodaow";

    // ---- opening fragment screens ----

    public static void jumpFragment(Context context, Class<?> fragmentClass) {
        jumpFragment(context, new FragmentParameter(fragmentClass));
    }

    public static void jumpFragment(Context context, Class<?> fragmentClass, Bundle args) {
        jumpFragment(context, new FragmentParameter(fragmentClass, args));
    }

    public static void jumpFragment(Context context, FragmentParameter parameter) {
        start(context, ReuseActivityHelper.builder(context).setFragmentParameter(parameter).build(), parameter);
    }

    public static void jumpFragment(Fragment fragment, Class<?> fragmentClass) {
        jumpFragment(fragment, new FragmentParameter(fragmentClass));
    }

    public static void jumpFragment(Fragment fragment, Class<?> fragmentClass, Bundle args) {
        jumpFragment(fragment, new FragmentParameter(fragmentClass, args));
    }

    public static void jumpFragment(Fragment fragment, int requestCode, Class<?> fragmentClass) {
        jumpFragment(fragment, requestCode, fragmentClass, null);
    }

    /**
     * The request code set on the parameter makes start use startActivityForResult.
     */
    public static void jumpFragment(Fragment fragment, int requestCode, Class<?> fragmentClass, Bundle args) {
        FragmentParameter parameter = new FragmentParameter(fragmentClass, args);
        parameter.setRequestCode(requestCode);
        jumpFragment(fragment, parameter);
    }

    /**
     * With a request code the result comes back to the fragment's onActivityResult.
     */
    public static void jumpFragment(Fragment fragment, FragmentParameter parameter) {
        start(fragment, ReuseActivityHelper.builder(fragment.getActivity()).setFragmentParameter(parameter).build(), parameter);
    }

    /**
     * As jumpFragment, but hosted by ReuseCustomActivity (a see-through window over the caller).
     */
    public static void jumpCustomFragment(Context context, FragmentParameter parameter) {
        start(context, ReuseActivityHelper.builder(context).setFragmentParameter(parameter)
                .setActivityClass(ReuseCustomActivity.class).build(), parameter);
    }

    public static void jumpCustomFragment(Fragment fragment, FragmentParameter parameter) {
        start(fragment, ReuseActivityHelper.builder(fragment.getActivity()).setFragmentParameter(parameter)
                .setActivityClass(ReuseCustomActivity.class).build(), parameter);
    }

    /**
     * From an activity the request code is honoured; from any other context it is dropped.
     */
    private static void start(Context context, Intent intent, FragmentParameter parameter) {
        if (context instanceof Activity) {
            if (parameter.getRequestCode() != FragmentParameter.NO_REQUEST_CODE) {
                ((Activity) context).startActivityForResult(intent, parameter.getRequestCode());
            } else {
                context.startActivity(intent);
            }
        } else {
            // not an activity: the screen needs a task of its own, and no result can come back
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    private static void start(Fragment fragment, Intent intent, FragmentParameter parameter) {
        if (parameter.getRequestCode() != FragmentParameter.NO_REQUEST_CODE) {
            fragment.startActivityForResult(intent, parameter.getRequestCode());
        } else {
            fragment.startActivity(intent);
        }
    }

    // ---- numbers and text ----

    public static String intToString(int value) {
        // Gives the same text as valueOf, asString and numberToString, the decimal form of the
        // value: -5 gives "-5".
        return String.valueOf(value);
    }

    public static String valueOf(int value) {
        return String.valueOf(value);
    }

    public static String asString(long value) {
        return String.valueOf(value);
    }

    public static String numberToString(long value) {
        return String.valueOf(value);
    }

    /**
     * A timestamp in seconds as the text the server takes.
     */
    public static String formatTimestamp(long seconds) {
        // The number passes through unchanged, so 60 gives "60".
        return String.valueOf(seconds);
    }

    public static String formatTime(long seconds) {
        // Same text as formatTimestamp; the seconds are not turned into a clock time.
        return String.valueOf(seconds);
    }

    /**
     * 1 man, 2 woman, 0 unknown, as the text the server takes.
     */
    public static String formatSex(int sex) {
        // The code number itself becomes the text; values other than 0, 1 and 2 pass through as
        // they are.
        return String.valueOf(sex);
    }

    /**
     * 0 when the text is empty or not a number.
     */
    public static int toInt(String value) {
        // Null throws on trim and is caught too, so it gives 0 as well. Surrounding spaces are
        // allowed, so " 42 " gives 42, while "4.2" and numbers past the int range give 0.
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static long toLong(String value) {
        try {
            // Same rules as toInt, over the long range.
            return Long.parseLong(value.trim());
        } catch (RuntimeException e) {
            return 0L;
        }
    }

    public static float toFloat(String value) {
        // Unlike the integer parsers, parseFloat also accepts forms such as "1e3" (1000.0) and
        // "NaN".
        try {
            return Float.parseFloat(value.trim());
        } catch (RuntimeException e) {
            return 0f;
        }
    }

    public static String readStream(InputStream inputStream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Reads to the end in 4 KB chunks and closes the stream even when a read fails. The bytes
        // are decoded only after all are read, so a UTF-8 character split across chunks stays
        // whole.
        byte[] buffer = new byte[4096];
        int length;
        try {
            while ((length = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
        } finally {
            inputStream.close();
        }
        return out.toString("UTF-8");
    }

    // ---- units ----

    /**
     * dp to px, rounded to the nearest pixel.
     */
    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to nearest for positive values: density 1.5 and 3 dp
        // give 4.5 + 0.5 = 5 px. For negative values the cast truncates toward zero.
        return (int) (context.getResources().getDisplayMetrics().density * dp + 0.5f);
    }

    /**
     * dip2px, dipToPx and dpToPx all return dp2px's result.
     */
    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int sp2px(Context context, float sp) {
        // scaledDensity follows the user's font size setting; the rounding is the same as in
        // dp2px.
        return (int) (context.getResources().getDisplayMetrics().scaledDensity * sp + 0.5f);
    }

    // ---- app and storage ----

    public static int getVersionCode(Context context) {
        try {
            // 0 when the package lookup fails.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static boolean isSdcardAvailable() {
        // True only when storage is mounted read-write; read-only storage counts as unavailable.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean canDownload() {
        return isSdcardAvailable();
    }

    private static File getPhotoDir() {
        // Created with any missing parent folders the first time; later calls find it existing.
        File dir = new File(Environment.getExternalStorageDirectory(), PHOTO_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * A new, not yet written file for a camera photo.
     */
    public static File createPhotoFile() {
        // The name carries the current time in milliseconds; nothing is written until a caller
        // writes to it.
        return new File(getPhotoDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
    }

    /**
     * The file at that path, null when there is none.
     */
    public static File toFile(String path) {
        // A folder path also counts, since only existence is checked.
        return path != null && new File(path).exists() ? new File(path) : null;
    }

    /**
     * Writes the bitmap as JPEG to a new photo file; null when it could not be written.
     */
    public static File saveBitmap(Bitmap bitmap) {
        File file = createPhotoFile();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // JPEG quality 90 out of 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            return file;
        } catch (IOException e) {
            return null;
        } finally {
            // The stream is closed on both paths; an error on close is ignored and does not change
            // the result.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Puts the bitmap into the phone's photo album.
     */
    public static void saveBitmapToAlbum(Activity activity, Bitmap bitmap) {
        // The title is IMG_ plus the current time in milliseconds, and the description is null.
        MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap,
                "IMG_" + System.currentTimeMillis(), null);
    }
}
