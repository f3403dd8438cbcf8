// Stand-in for the app's modified SliderLayout of the daimajia slider library: the served 1.1.5
// AAR's SliderLayout lacks setImageList, notifyDataSetChanged, startAutoCycleDelay and keeps
// mAutoCycle, recoverCycle and pauseAutoCycle private. This replaces that one class (same name,
// so it must win over the AAR's copy) and is built on the AAR's other classes: InfiniteViewPager,
// SliderAdapter, PagerIndicator, the transformers and its slider_layout layout. Cycling runs on a
// main-thread Handler: mAutoCycle is true from startAutoCycle until stopAutoCycle; pauseAutoCycle
// holds the cycle (a touch does too) and recoverCycle resumes it.
package com.daimajia.slider.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.daimajia.slider.library.Animations.BaseAnimationInterface;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.Transformers.AccordionTransformer;
import com.daimajia.slider.library.Transformers.BackgroundToForegroundTransformer;
import com.daimajia.slider.library.Transformers.BaseTransformer;
import com.daimajia.slider.library.Transformers.CubeInTransformer;
import com.daimajia.slider.library.Transformers.DefaultTransformer;
import com.daimajia.slider.library.Transformers.DepthPageTransformer;
import com.daimajia.slider.library.Transformers.FadeTransformer;
import com.daimajia.slider.library.Transformers.FlipHorizontalTransformer;
import com.daimajia.slider.library.Transformers.FlipPageViewTransformer;
import com.daimajia.slider.library.Transformers.ForegroundToBackgroundTransformer;
import com.daimajia.slider.library.Transformers.RotateDownTransformer;
import com.daimajia.slider.library.Transformers.RotateUpTransformer;
import com.daimajia.slider.library.Transformers.StackTransformer;
import com.daimajia.slider.library.Transformers.TabletTransformer;
import com.daimajia.slider.library.Transformers.ZoomInTransformer;
import com.daimajia.slider.library.Transformers.ZoomOutSlideTransformer;
import com.daimajia.slider.library.Transformers.ZoomOutTransformer;
import com.daimajia.slider.library.Tricks.InfinitePagerAdapter;
import com.daimajia.slider.library.Tricks.InfiniteViewPager;

import java.util.ArrayList;

public class SliderLayout extends RelativeLayout {

    public enum Transformer {
        Default, Accordion, Background2Foreground, CubeIn, DepthPage, Fade, FlipHorizontal, FlipPage,
        Foreground2Background, RotateDown, RotateUp, Stack, Tablet, ZoomIn, ZoomOutSlide, ZoomOut
    }

    public enum PresetIndicators {
        Center_Bottom(R.id.default_center_bottom_indicator),
        Right_Bottom(R.id.default_bottom_right_indicator),
        Left_Bottom(R.id.default_bottom_left_indicator),
        Center_Top(R.id.default_center_top_indicator),
        Right_Top(R.id.default_center_top_right_indicator),
        Left_Top(R.id.default_center_top_left_indicator);

        private final int id;

        PresetIndicators(int id) {
            this.id = id;
        }

        public int getResourceId() {
            return id;
        }
    }

    private static final long RESUME_AFTER_TOUCH_MS = 6000;

    /** True from startAutoCycle until stopAutoCycle, also while the cycle is paused. */
    public boolean mAutoCycle;

    private final InfiniteViewPager mViewPager;
    private final SliderAdapter mSliderAdapter;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private PagerIndicator mIndicator;
    private BaseAnimationInterface mCustomAnimation;
    private BaseTransformer mTransformer;
    private long mSliderDuration = 4000;
    private boolean mCycling;
    private boolean mPaused;

    private final Runnable mCycleStep = new Runnable() {
        @Override
        public void run() {
            if (mCycling) {
                moveNextPosition(true);
                mHandler.postDelayed(this, mSliderDuration);
            }
        }
    };

    private final Runnable mResume = new Runnable() {
        @Override
        public void run() {
            recoverCycle();
        }
    };

    public SliderLayout(Context context) {
        this(context, null);
    }

    public SliderLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SliderLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.slider_layout, this, true);
        mSliderAdapter = new SliderAdapter(context);
        mViewPager = (InfiniteViewPager) findViewById(R.id.daimajia_slider_viewpager);
        mViewPager.setAdapter(new InfinitePagerAdapter(mSliderAdapter));
        setPresetIndicator(PresetIndicators.Center_Bottom);
        setPresetTransformer(Transformer.Default);
    }

    public <T extends BaseSliderView> void addSlider(T slider) {
        mSliderAdapter.addSlider(slider);
    }

    /** Adds these sliders after the current ones; notifyDataSetChanged then shows them. */
    public void setImageList(ArrayList<BaseSliderView> sliders) {
        if (sliders == null) return;
        for (BaseSliderView slider : sliders) {
            mSliderAdapter.addSlider(slider);
        }
    }

    public void notifyDataSetChanged() {
        mSliderAdapter.notifyDataSetChanged();
        mViewPager.getAdapter().notifyDataSetChanged();
        if (mIndicator != null) {
            mIndicator.redraw();
        }
    }

    public void removeAllSliders() {
        if (mSliderAdapter.getCount() > 0) {
            mSliderAdapter.removeAllSliders();
            mViewPager.getAdapter().notifyDataSetChanged();
            if (mIndicator != null) {
                mIndicator.redraw();
            }
        }
    }

    public void setDuration(long duration) {
        if (duration >= 500) {
            mSliderDuration = duration;
            if (mCycling) {
                mHandler.removeCallbacks(mCycleStep);
                mHandler.postDelayed(mCycleStep, mSliderDuration);
            }
        }
    }

    public void startAutoCycle() {
        startAutoCycleDelay(mSliderDuration);
    }

    /** Starts cycling, the first move after the given delay. */
    public void startAutoCycleDelay(long delay) {
        mHandler.removeCallbacks(mCycleStep);
        mHandler.removeCallbacks(mResume);
        mAutoCycle = true;
        mCycling = true;
        mPaused = false;
        mHandler.postDelayed(mCycleStep, delay);
    }

    public void stopAutoCycle() {
        mHandler.removeCallbacks(mCycleStep);
        mHandler.removeCallbacks(mResume);
        mAutoCycle = false;
        mCycling = false;
        mPaused = false;
    }

    /** Holds a running cycle; recoverCycle resumes it. */
    public void pauseAutoCycle() {
        if (mCycling) {
            mHandler.removeCallbacks(mCycleStep);
            mCycling = false;
            mPaused = true;
        }
    }

    /** Resumes a cycle held by pauseAutoCycle (or a touch). */
    public void recoverCycle() {
        if (mAutoCycle && mPaused) {
            mHandler.removeCallbacks(mResume);
            mPaused = false;
            mCycling = true;
            mHandler.postDelayed(mCycleStep, mSliderDuration);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pauseAutoCycle();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPaused) {
                    mHandler.removeCallbacks(mResume);
                    mHandler.postDelayed(mResume, RESUME_AFTER_TOUCH_MS);
                }
                break;
            default:
                break;
        }
        return false;
    }

    public void setCustomAnimation(BaseAnimationInterface animation) {
        mCustomAnimation = animation;
        if (mTransformer != null) {
            mTransformer.setCustomAnimationInterface(mCustomAnimation);
        }
    }

    public void setPresetTransformer(String name) {
        for (Transformer t : Transformer.values()) {
            if (t.name().equalsIgnoreCase(name)) {
                setPresetTransformer(t);
                return;
            }
        }
    }

    public void setPresetTransformer(Transformer transformer) {
        BaseTransformer t;
        switch (transformer) {
            case Accordion: t = new AccordionTransformer(); break;
            case Background2Foreground: t = new BackgroundToForegroundTransformer(); break;
            case CubeIn: t = new CubeInTransformer(); break;
            case DepthPage: t = new DepthPageTransformer(); break;
            case Fade: t = new FadeTransformer(); break;
            case FlipHorizontal: t = new FlipHorizontalTransformer(); break;
            case FlipPage: t = new FlipPageViewTransformer(); break;
            case Foreground2Background: t = new ForegroundToBackgroundTransformer(); break;
            case RotateDown: t = new RotateDownTransformer(); break;
            case RotateUp: t = new RotateUpTransformer(); break;
            case Stack: t = new StackTransformer(); break;
            case Tablet: t = new TabletTransformer(); break;
            case ZoomIn: t = new ZoomInTransformer(); break;
            case ZoomOutSlide: t = new ZoomOutSlideTransformer(); break;
            case ZoomOut: t = new ZoomOutTransformer(); break;
            default: t = new DefaultTransformer(); break;
        }
        mTransformer = t;
        mTransformer.setCustomAnimationInterface(mCustomAnimation);
        mViewPager.setPageTransformer(true, mTransformer);
    }

    public void setPresetIndicator(PresetIndicators presetIndicator) {
        if (mIndicator != null) {
            mIndicator.destroySelf();
        }
        mIndicator = (PagerIndicator) findViewById(presetIndicator.getResourceId());
        mIndicator.setViewPager(mViewPager);
        mIndicator.redraw();
    }

    public PagerIndicator getPagerIndicator() {
        return mIndicator;
    }

    public int getCurrentPosition() {
        int count = mSliderAdapter.getCount();
        return count == 0 ? -1 : mViewPager.getCurrentItem() % count;
    }

    public void setCurrentPosition(int position) {
        setCurrentPosition(position, true);
    }

    public void setCurrentPosition(int position, boolean smooth) {
        int count = mSliderAdapter.getCount();
        if (position < 0 || position >= count) {
            return;
        }
        int target = position - getCurrentPosition() + mViewPager.getCurrentItem();
        mViewPager.setCurrentItem(target, smooth);
    }

    public void moveNextPosition(boolean smooth) {
        if (mSliderAdapter.getCount() > 0) {
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, smooth);
        }
    }
}
