/*
 * Rescales pixel sizes designed for a 1920x1080 layout at density 1.5 to the device screen. The
 * single instance reads the display once in its constructor and stores width, height and density
 * in static fields, always treating the longer side as the width; until then the defaults of
 * 1280x720 at 1.5 apply. Each size is first converted for density by scaleDensity and then
 * multiplied by its axis's screen-to-reference ratio in scaleWidth or scaleHeight. scaleView and
 * its helpers apply this in place to layout sizes, margins, padding and minimum sizes, skipping
 * any axis whose ratio already matches the density ratio.
 */
package com.teldenex.framework.core.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import java.lang.reflect.Field;

public class ScaleController {
	private ScaleController(Context context) {
		initMetrics(context);
	}

	/**
	 * Reference design: the sizes passed in are pixels for this screen at REF_DENSITY.
	 */
	private static final float REF_WIDTH = 1920;
	private static final float REF_HEIGHT = 1080;
	private static final float REF_DENSITY = 1.5f;

	private static ScaleController instance;
	/**
	 * These statics are shared by all calls; initMetrics overwrites them once, so the defaults
	 * apply only while no instance has been created.
	 */
	private static float screenWidth = 1280;
	private static float screenHeight = 720;
	private static float density = 1.5f;

	public static ScaleController getInstance(Context context) {
		if (context == null) {
			throw new IllegalArgumentException();
		}

		// Double-checked creation means the display is read only once, with the first caller's
		// context; contexts from later calls are ignored.
		if (instance == null) {
			synchronized (ScaleController.class) {
				if (instance == null) {
					instance = new ScaleController(context);
				}
			}
		}

		return instance;
	}

	public static ScaleController peekInstance() {
		return instance == null ? null : instance;
	}

	public final float getScreenWidth() {
		return screenWidth;
	}

	public final float getScreenHeight() {
		return screenHeight;
	}

	/**
	 * Negative input gives 0. Otherwise the axis with the smaller ratio is used, so the one value
	 * fits in both directions: at 1280x800, 1280 / 1920 = 0.667 is below 800 / 1080 = 0.741, so
	 * the width ratio is applied.
	 */
	public final int scaleSize(float f) {
		if (f < 0) {
			return 0;
		}

		// When both axes are unscaled, the value passes through with no density conversion either.
		if (isScaleDisabled()) {
			return (int) f;
		}
		// 设置屏幕缩放比

		if ((screenWidth / REF_WIDTH) >= (screenHeight / REF_HEIGHT)) {
			return scaleHeight((int) f);
		} else {
			return scaleWidth((int) f);
		}
	}

	public final void scaleChildren(ViewGroup viewgroup) {
		if (viewgroup == null || isScaleDisabled()) {
			return;
		}
		int childCount = viewgroup.getChildCount();
		// Only direct children are scaled, so nested groups need their own call; scaling the same
		// view twice compounds, because values are changed in place.
		for (int j = 0; j < childCount; j++) {
			View view = viewgroup.getChildAt(j);
			scaleView(view);
		}

	}

	public final void scaleView(View view) {
		if (view == null || isScaleDisabled()) {
			return;
		}

		android.view.ViewGroup.LayoutParams layoutparams = view.getLayoutParams();
		if (layoutparams != null) {
			int height = layoutparams.height;
			int width = layoutparams.width;
			// Only positive sizes are scaled, so MATCH_PARENT, WRAP_CONTENT and 0 keep their
			// meaning.
			if (height > 0 && !isHeightUnscaled()) {
				layoutparams.height = scaleHeight(height);
			}
			if (width > 0 && !isWidthUnscaled()) {
				layoutparams.width = scaleWidth(width);
			}
			if (layoutparams instanceof ViewGroup.MarginLayoutParams) {
				scaleMargins((ViewGroup.MarginLayoutParams) layoutparams);
			}
		}
		scalePadding(view);
		scaleMinSize(view);
	}

	private final void scaleMargins(ViewGroup.MarginLayoutParams marginlayoutparams) {
		if (marginlayoutparams != null && !isScaleDisabled()) {
			if (!isWidthUnscaled()) {
				// Any nonzero margin, negative ones included, is scaled; left and right follow the
				// width ratio and top and bottom follow the height ratio.
				if (marginlayoutparams.leftMargin != 0) {
					marginlayoutparams.leftMargin = scaleWidth(marginlayoutparams.leftMargin);
				}
				if (marginlayoutparams.rightMargin != 0) {
					marginlayoutparams.rightMargin = scaleWidth(marginlayoutparams.rightMargin);
				}
			}
			if (!isHeightUnscaled()) {
				if (marginlayoutparams.topMargin != 0) {
					marginlayoutparams.topMargin = scaleHeight(marginlayoutparams.topMargin);
				}
				if (marginlayoutparams.bottomMargin != 0) {
					marginlayoutparams.bottomMargin = scaleHeight(marginlayoutparams.bottomMargin);
				}
			}
		}
	}

	/**
	 * Reads an int field by name through reflection; any failure prints the trace and returns -1,
	 * which callers treat as nothing to scale.
	 */
	private final int getTextViewIntField(TextView textview, String fieldName) {
		int value = -1;
		try {
			Field field = android.widget.TextView.class.getDeclaredField(fieldName);
			field.setAccessible(true);
			value = ((Integer) field.get(textview)).intValue();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return value;
	}

	private final int getViewIntField(View view, String fieldName) {
		int value = -1;
		try {
			Field field = android.view.View.class.getDeclaredField(fieldName);
			field.setAccessible(true);
			value = ((Integer) field.get(view)).intValue();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return value;
	}

	@SuppressLint("NewApi")
	private final int getMinWidthOf(TextView textview) {
		// The public getter is used from Jelly Bean on, and earlier releases fall back to reading
		// the field through reflection.
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
			return getTextViewIntField(textview, "mMinWidth");
		} else {
			return textview.getMinWidth();
		}
	}

	@SuppressLint("NewApi")
	private final int getMinHeightOf(TextView textview) {
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
			return getTextViewIntField(textview, "mMinimum");
		} else {
			return textview.getMinHeight();
		}
	}

	@SuppressLint("NewApi")
	private final int getMinimumWidthOf(View view) {
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
			return getViewIntField(view, "mMinWidth");
		} else {
			return view.getMinimumWidth();
		}
	}

	@SuppressLint("NewApi")
	private final int getMinimumHeightOf(View view) {
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
			return getViewIntField(view, "mMinHeight");
		} else {
			return view.getMinimumHeight();
		}
	}

	private final void scaleMinSize(View view) {
		if (view == null || isScaleDisabled()) {
			return;
		}
		// A TextView's own min width and height are separate from the View minimum size, so a
		// TextView gets both pairs scaled.
		if (view instanceof TextView) {
			if (!isWidthUnscaled()) {
				int minWidth = getMinWidthOf((TextView) view);
				if (minWidth > 0) {
					((TextView) view).setMinWidth(scaleWidth(minWidth));
				}
			}
			if (!isHeightUnscaled()) {
				int minHeight = getMinHeightOf((TextView) view);
				if (minHeight > 0) {
					((TextView) view).setMinHeight(scaleHeight(minHeight));
				}
			}
		}
		if (!isWidthUnscaled()) {
			int minimumWidth = getMinimumWidthOf(view);
			if (minimumWidth > 0) {
				view.setMinimumWidth(scaleWidth(minimumWidth));
			}
		}
		if (!isHeightUnscaled()) {
			int minimumHeight = getMinimumHeightOf(view);
			if (minimumHeight > 0) {
				view.setMinimumHeight(scaleHeight(minimumHeight));
			}
		}
	}

	public final void scalePadding(View view) {
		if (view == null || isScaleDisabled()) {
			return;
		}
		int left = view.getPaddingLeft();
		int top = view.getPaddingTop();
		int right = view.getPaddingRight();
		int bottom = view.getPaddingBottom();
		if (!isWidthUnscaled()) {
			// Zero padding stays zero; all four values are written back even when some are
			// unchanged.
			if (left > 0) {
				left = scaleWidth(left);
			}
			if (right > 0) {
				right = scaleWidth(right);
			}
		}
		if (!isHeightUnscaled()) {
			if (bottom > 0) {
				bottom = scaleHeight(bottom);
			}
			if (top > 0) {
				top = scaleHeight(top);
			}
		}
		view.setPadding(left, top, right, bottom);
	}

	public final int scaleWidth(int size) {
		// Example at density 2.0 on a 1280x720 screen: size 100 becomes 75 in scaleDensity, then
		// 75 * 1280 / 1920 = 50.
		return Math.round(scaleDensity(size) * screenWidth / REF_WIDTH);
	}

	public final int scaleHeight(int size) {
		// With the same numbers, 75 * 720 / 1080 also gives 50.
		return Math.round(scaleDensity(size) * screenHeight / REF_HEIGHT);
	}

	private final int scaleDensity(float f) {
		// Converts to the reference density, rounding half up for positive values: 100 at density
		// 2.0 gives 100 / 2 * 1.5 + 0.5 = 75.5, truncated to 75.
		return (int) (0.5f + f / ScaleController.density * REF_DENSITY);
	}

	private final boolean isScaleDisabled() {
		return isHeightUnscaled() && isWidthUnscaled();
	}

	private final boolean isHeightUnscaled() {
		// An axis counts as unscaled when its screen ratio exactly equals the density ratio,
		// because the two factors then cancel: a 1080-pixel height at density 1.5 gives 1 == 1.
		// The float comparison is exact.
		return (screenHeight / REF_HEIGHT) == (density/REF_DENSITY);
	}

	private final boolean isWidthUnscaled() {
		return (screenWidth / REF_WIDTH) == (density/REF_DENSITY);
	}

	// Heights between 672 and 720 (e.g. with a system bar) count as 720
	private final int snapHeight(int height) {
		// Both bounds are inclusive, so 672 and 720 return 720, while 671 and 721 pass through
		// unchanged.
		if (height < 672 || height > 720) {
			return height;
		}

		return 720;
	}

	@SuppressWarnings("deprecation")
	private final void initMetrics(Context context) {
		DisplayMetrics displaymetrics = new DisplayMetrics();
		WindowManager windowmanager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowmanager.getDefaultDisplay();
		display.getMetrics(displaymetrics);

		density = displaymetrics.density;
		// Portrait readings are swapped so screenWidth is always the longer side, e.g. 720x1280 is
		// stored as width 1280 and height 720; only the height is snapped.
		if (displaymetrics.widthPixels <= displaymetrics.heightPixels) {
			screenWidth = displaymetrics.heightPixels;
			screenHeight = snapHeight(displaymetrics.widthPixels);
		} else {
			screenWidth = displaymetrics.widthPixels;
			screenHeight = snapHeight(displaymetrics.heightPixels);
		}
	}

	/**
	 * (设置view宽高等尺寸占屏幕的比例)
	 *
	 * @param v            the view to resize
	 * @param widthPortion share of the screen width given to the view
	 * @param widthRatio   width part of the aspect ratio
	 * @param heightRatio  height part of the aspect ratio
	 */
	public void setViewSize(View v,float widthPortion , float widthRatio, float heightRatio) {
		// Height follows the aspect ratio of the computed width: a screen width of 1280, a portion
		// of 0.5 and a 16:9 ratio give width 640 and height 640 / 16 * 9 = 360. Both values are
		// truncated, and the portion applies to the longer screen side.
		if (v != null) {
			int width = (int) (getScreenWidth() * widthPortion);
			int height = (int) (width / widthRatio * heightRatio);
			ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
			// A view without layout params gets plain ViewGroup.LayoutParams of the computed size.
			if(layoutParams == null){
				layoutParams = new ViewGroup.LayoutParams(width,height);
			}else{
				layoutParams.width = width;
				layoutParams.height = height;
			}
			v.setLayoutParams(layoutParams);
		}
	}
}
