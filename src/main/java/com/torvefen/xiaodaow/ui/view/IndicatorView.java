/*
 * Draws a row of small rectangular indicator bars. Every bar is drawn in the inactive color, then
 * the selected bar is drawn again on top in the active color. The bar sizes are converted by
 * ViewUtils.dp2px at construction. Changing the count requests a new layout, because the measured
 * width depends on it. Changing the selection or the colors only redraws.
 */
package com.torvefen.xiaodaow.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.torvefen.cms.utils.ViewUtils;

public class IndicatorView extends View {
	private int position;

	private int COLOR_WHITE = Color.WHITE;
	private int COLOR_GRAY = 0x44ffffff;

	private float indicatorWidth = 15;
	private float indicatorHeight = 4;
	private float padding = 4;

	private Paint defaultPaint = null;

	public IndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
	}

	public IndicatorView(Context context) {
		super(context);
		initialize();
	}

	private int totalCount = 0;

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		int viewWidth;
		int viewHeight;

		if (widthMode == MeasureSpec.EXACTLY)
			viewWidth = widthSize;
		else
			viewWidth = (int) ((indicatorWidth + padding * 2) * totalCount);

		if (heightMode == MeasureSpec.EXACTLY)
			viewHeight = heightSize;
		else
			viewHeight = (int) (padding * 2 + indicatorHeight * 2);

		this.setMeasuredDimension(viewWidth, viewHeight);
	}

	private void initialize() {
		// 将长度根据不同的分辨率,统一成相同长度
		indicatorWidth = ViewUtils.dp2px(indicatorWidth, getResources());
		indicatorHeight = ViewUtils.dp2px(indicatorHeight, getResources());
		padding = ViewUtils.dp2px(padding, getResources());
		defaultPaint = new Paint();
		// 画未选中指示点的画笔
		defaultPaint.setColor(COLOR_GRAY);
		defaultPaint.setAntiAlias(true);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		defaultPaint.setColor(COLOR_GRAY);
		for (int i = 0; i < totalCount; i++) {
			// Bars step by their width plus one padding, so at density 1 they start at x = 4, 23,
			// 42 and so on.
			float left = (padding + (indicatorWidth + padding) * i);
			float top = getHeight() / 2 - indicatorHeight / 2;
			float right = left + indicatorWidth;
			float buttom = top + indicatorHeight;
			// 画未选中的指示点
			canvas.drawRect(left, top, right, buttom, defaultPaint);
		}

		defaultPaint.setColor(COLOR_WHITE);
		// The position is not checked against totalCount, so the highlight is drawn wherever this
		// formula places it.
		float left = (padding + (indicatorWidth + padding) * position);
		float top = getHeight() / 2 - indicatorHeight / 2;
		float right = left + indicatorWidth;
		float buttom = top + indicatorHeight;
		// 画白色高亮的选中的指示点
		canvas.drawRect(left, top, right, buttom, defaultPaint);

	}

	/**
	 * 设置指示点的总量
	 */
	public void setTotalCount(int count) {
		this.totalCount = count;
		requestLayout();
	}

	public int getTotalCount() {
		return this.totalCount;
	}

	public void setSelector(int position) {
		this.position = position;
		invalidate();
	}

	public int getPosition() {
		return position;
	}

	/**
	 * The padding changes the measured size, so a new layout is requested.
	 */
	public void setPadding(float padding) {
		this.padding = padding;
		requestLayout();
		invalidate();
	}

	public float getPadding() {
		return this.padding;
	}

	public void setActiveColor(int color) {
		this.COLOR_WHITE = color;
		invalidate();
	}

	@Override
	public void setBackgroundColor(int color) {
		this.COLOR_GRAY = color;
		invalidate();
	}
}
