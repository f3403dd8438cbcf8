/*
 * Keeps one shared set of nine image filters with matching titles and colors, created lazily by
 * getInstance. The constructor loads a plain GPUImageFilter followed by eight filters built from
 * raw resources through the application context. getGPUImageFilter returns a filter by its
 * position.
 */
package com.torvefen.xiaodaow.ui.fragment.habit;

import android.content.res.Resources;

import com.torvefen.library.widget.gpaimage.GPUImageFilter;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.app.AppStructure;
import com.torvefen.xiaodaow.utils.GPUImageFilterTools;

import java.util.ArrayList;
import java.util.List;

public class GPUImageFilterData {

    private List<GPUImageFilter> mImageFilters;
    /**
     * Being volatile lets the double-checked locking in getInstance publish a fully built object
     * to other threads.
     */
    private static volatile GPUImageFilterData mGPUImageFilterData = null;

    /**
     * title, color and colorbj each hold nine entries that line up by index with mImageFilters.
     * Index 0 pairs the first title with the plain filter that has no resource.
     */
    protected final String[] title = new String[] { "原图", "唯美", "日系", "自然", "甜美", "典雅", "粉嫩", "蓝调", "柔光" };

    protected final int[] color = new int[] { R.color.xc_$FFBFBFBF, R.color.xc_$FF52CCBF,
            R.color.xc_$FF88A6D7, R.color.xc_$FFFF9C71, R.color.xc_$FFFF4B75,
            R.color.xc_$FFCAA7E8, R.color.xc_$FFFF97C6, R.color.xc_$FFFE1773,
            R.color.xc_$FFF9B77D };

    /**
     * These are ARGB strings with alpha 0x19, that is 25/255, about 10% opacity.
     */
    protected final String[] colorbj = new String[] {"#19BFBFBF","#1952CCBF","#1988A6D7","#19FF9C71","#19FF4B75","#19CAA7E8","#19FF97C6","#19FE1773","#19F9B77D"};

    public GPUImageFilterData() {
        if (mImageFilters == null) {
            mImageFilters = new ArrayList<GPUImageFilter>();
            mImageFilters.add(new GPUImageFilter());
            mImageFilters.add(GPUImageFilterTools.createResourceFilter(getResources(), R.raw.a));
            mImageFilters.add(GPUImageFilterTools.createResourceFilter(getResources(), R.raw.b));
            mImageFilters.add(GPUImageFilterTools.createResourceFilter(getResources(), R.raw.c));
            mImageFilters.add(GPUImageFilterTools.createResourceFilter(getResources(), R.raw.d));
            mImageFilters.add(GPUImageFilterTools.createResourceFilter(getResources(), R.raw.e));
            mImageFilters.add(GPUImageFilterTools.createResourceFilter(getResources(), R.raw.f));
            mImageFilters.add(GPUImageFilterTools.createResourceFilter(getResources(), R.raw.g));
            mImageFilters.add(GPUImageFilterTools.createResourceFilter(getResources(), R.raw.h));
        }
    }

    public static GPUImageFilterData getInstance() {
        if (mGPUImageFilterData == null) {
            // The second null check inside the lock stops two threads that both saw null from
            // building two instances.
            synchronized (GPUImageFilterData.class) {
                if (mGPUImageFilterData == null) {
                    mGPUImageFilterData = new GPUImageFilterData();
                }
            }
        }
        return mGPUImageFilterData;
    }


    public GPUImageFilter getGPUImageFilter(int position) {
        // Positions 0 to 8 are valid, and anything else throws IndexOutOfBoundsException from
        // List.get.
        return mImageFilters.get(position);
    }


    private Resources getResources() {
        // AppStructure must hold a context by the time the first instance is built.
        return AppStructure.getInstance().getContext().getResources();
    }
}
