/*
 * Process-wide holder created once by init, keeping the Context handed in and the display size in
 * pixels read at construction. init must run before getInstance, which throws until then. Later
 * init calls keep the first instance and its context, but still re-run ResourceUtils.init and
 * ScaleController.getInstance with the new context.
 */
package com.teldenex.framework.app;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.teldenex.framework.core.utils.ScaleController;
import com.teldenex.framework.utils.ResourceUtils;

public class Framework {
    /**
     * Starts empty and changes only through setName.
     */
    private String name = "";
    private static Framework instance;
    private Context context;

    private int height = 0;
    private int width = 0;

    private Framework(Context context) {
        this.context = context;
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        width = metrics.widthPixels;
        height = metrics.heightPixels;
        setup();
    }

    private void setup() {
    }

    public static Framework getInstance() {
        if (instance == null) {
            throw new IllegalArgumentException("The Framework is uninitialized");
        } else {
            return instance;
        }
    }

    public Context getContext() {
        return context;
    }

    public static void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Initialization of the Context cannot be NULL");
        }
        // Only the first non-null context builds the instance; later contexts do not replace the
        // stored one.
        if (instance == null) {
            instance = new Framework(context);
        }
        // Runs on every init call, not just the first, so these helpers see the newest context.
        ResourceUtils.init(context);
        ScaleController.getInstance(context);
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
