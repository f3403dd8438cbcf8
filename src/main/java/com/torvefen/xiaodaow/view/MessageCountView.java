/*
 * Draws an unread-count badge: a filled circle with the count centred in bold text. init converts
 * the dp radius and text size to pixels, builds both paints and starts hidden; setMsgCount chooses
 * visibility and text, then asks for a redraw with postInvalidate, which can be called from any
 * thread. The measured width is the diameter unless the spec is UNSPECIFIED, and the height is the
 * diameter unless it is EXACTLY.
 */
package com.torvefen.xiaodaow.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.teldenex.framework.core.utils.ScaleController;
import com.torvefen.xiaodaow.utils.CommonUtils;

@SuppressLint("DrawAllocation")
public class MessageCountView extends View {

	/**
	 * Both colours are read only in init, so assigning them later does not recolour the paints.
	 */
	public int		bgColor		= Color.RED;
	public int		textColor	= Color.WHITE;

	public String	countText	= "00";
	public int		count		= 0;

	private float	radius		= 10;
	private float	textSize	= 10;
	private Paint	bgPaint;
	private Paint	textPaint;

	public MessageCountView(Context context) {
		super(context);
		init();
	}

	public MessageCountView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MessageCountView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// After inflation the view is handed to ScaleController's shared instance for scaling.
		ScaleController.peekInstance().scaleView(this);
	}

	private void init() {
		radius = CommonUtils.dipToPx(getContext(), radius);
		textSize = CommonUtils.dipToPx(getContext(), textSize);

		bgPaint = new Paint();
		bgPaint.setColor(bgColor);
		bgPaint.setAntiAlias(true);

		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setColor(textColor);
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(textSize);
		textPaint.setTypeface(Typeface.DEFAULT_BOLD);

		// Starts hidden, so the badge appears only once a positive count is set.
		setVisibility(View.INVISIBLE);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int mode_width = MeasureSpec.getMode(widthMeasureSpec);
		int mode_height = MeasureSpec.getMode(heightMeasureSpec);
		int size_width = MeasureSpec.getSize(widthMeasureSpec);
		int size_height = MeasureSpec.getSize(heightMeasureSpec);

		int w = size_width, h = size_height;
		// For example a 10 dp radius at density 2 is 20 px, so the badge measures 40 px in each
		// axis that takes the diameter.
		if (mode_width != MeasureSpec.UNSPECIFIED) {
			w = (int) (radius * 2);
		}
		if (mode_height != MeasureSpec.EXACTLY) {
			h = (int) (radius * 2);
		}

		setMeasuredDimension(w, h);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius, bgPaint);

		Paint.FontMetrics m = textPaint.getFontMetrics();
		float width = textPaint.measureText(countText);
		// Ascent is negative, so half of this sum, made positive, moves the baseline down to sit
		// the glyphs roughly centred on the circle.
		float f = m.ascent + m.descent + m.leading;

		canvas.drawText(countText, getWidth() / 2 - width / 2, getHeight() / 2 + Math.abs(f / 2), textPaint);
	}

	public void setMsgCount(int cnt) {
		count = cnt;
		// Zero or negative hides the badge but still stores the text, 1 to 99 show the number, and
		// 100 or more show "+99", e.g. 150 gives "+99".
		if (count <= 0) {
			setVisibility(View.INVISIBLE);
			countText = count + "";
		} else if (cnt > 0 && count < 100) {
			setVisibility(View.VISIBLE);
			countText = cnt + "";
		} else {
			setVisibility(View.VISIBLE);
			countText = "+99";
		}
		postInvalidate();
	}

	public void increment() {
		// Going through setMsgCount keeps visibility and the cap in step, e.g. going from 99 to
		// 100 changes the text to "+99".
		count ++;
		setMsgCount(count);
	}

}
