package com.torvefen.xiaodaow.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.teldenex.framework.core.utils.ScaleController;
import com.torvefen.xiaodaow.R;

/**
 * ImageView drawn inside a rounded-rect mask, with an optional border and an optional red dot in
 * the top-right corner.
 */
@SuppressLint("Recycle")
public class PhotoView extends ImageView {

	private final RectF bounds = new RectF();
	/**
	 * Read in dp and multiplied by density once in initPaints, so 360 becomes 720 px at density 2.
	 */
	private float radius = 360;
	private float borderWidth = 0;
	private int borderColor = 0;
	private final Paint maskPaint = new Paint();
	private final Paint clipPaint = new Paint();
	private final Paint borderPaint = new Paint();
	private boolean showUnread = false;
	private Paint unreadPaint = new Paint();

	public PhotoView(Context context) {
		super(context);

		initPaints();
	}

	public PhotoView(Context ctx, AttributeSet attrs) {
		super(ctx, attrs);

		TypedArray typedArray = ctx.obtainStyledAttributes(attrs, R.styleable.PhotoView);

		// TypedArray indices are positions in R.styleable.PhotoView, so reordering the declared
		// attributes changes which value each line reads.
		radius = typedArray.getFloat(0, radius);
		borderWidth = typedArray.getDimension(2, borderWidth);
		borderColor = typedArray.getColor(1, borderColor);

		initPaints();
	}

	private void initPaints() {

		// Runs only from the constructors; setRectRadius stores its argument without this scaling,
		// so it takes pixels.
		radius = radius * getResources().getDisplayMetrics().density;

		maskPaint.setAntiAlias(true);
		// SRC_IN keeps the second layer's pixels only where the first layer, the rounded rect, was
		// drawn.
		maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

		clipPaint.setAntiAlias(true);

		borderPaint.setAntiAlias(true);
		borderPaint.setColor(borderColor);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(borderWidth);
		unreadPaint.setColor(Color.RED);
		unreadPaint.setAntiAlias(true);

	}

	/**
	 * Radius in pixels.
	 */
	public void setRectRadius(float radius) {
		this.radius = radius;
		borderPaint.setStrokeWidth(borderWidth);
		invalidate();
	}


	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		// Kept in step with the view size after every layout, because draw uses it for both layers
		// and the mask.
		final int w = getWidth();
		final int h = getHeight();
		bounds.set(0, 0, w, h);
	}

	@Override
	public void draw(Canvas canvas) {
		// First layer: the rounded rect that acts as the mask shape.
		canvas.saveLayer(bounds, clipPaint, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
		canvas.drawRoundRect(bounds, radius, radius, clipPaint);

		// Everything drawn into this layer is composited through maskPaint, so it is cut to the
		// rounded rect.
		canvas.saveLayer(bounds, maskPaint, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
		// Fills the shape first, so transparent parts of the image show this colour inside the
		// mask.
		canvas.drawColor(getContext().getResources().getColor(R.color.default_pager_bg));
		super.draw(canvas);

		// The stroke straddles the mask edge, so its outer half falls outside the rounded rect and
		// is cut away.
		canvas.drawRoundRect(bounds, radius, radius, borderPaint);
		canvas.restore();

		// Fixed pixel offsets and radius: 8 px, centred 10 px in from the top and right edges, not
		// scaled by density.
		if (showUnread) {
			canvas.drawCircle(getWidth() - 10, 10, 8, unreadPaint);
		}
	}

	public void setShowUnread(boolean isShow) {
		showUnread = isShow;
		invalidate();
	}

	public void setBorderWidth(float width) {
		borderWidth = width;
	}

	public void setBorderColor(int color) {
		borderColor = color;
	}

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ScaleController.peekInstance().scaleView(this);
    }
}
