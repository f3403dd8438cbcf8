/*
 * Draws a two-segment selector on a Canvas: a rounded, bordered box split into left and right
 * halves, a filled cursor over the selected half, and one label centred in each half. The
 * selection is held twice, as currentPosition (0 left, 1 right) and as bits in stateFlags.
 * Touches, switchTo and toggle update both, request a redraw and pass the chosen label and index
 * to the listener. onMeasure must run before onDraw, because it creates the three rectangles that
 * drawing reads. onDraw then re-places the cursor from currentPosition and the current width.
 */
package com.torvefen.xiaodaow.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.utils.CommonUtils;

/**
 * 开关选择控件
 */
public class SwitchButtonView extends View {
    /**
     * One paint draws the border, the background and the cursor in turn, so onDraw sets its colour
     * before each fill.
     */
    private Paint paint,           // 画笔
            textPaint;      // 文本画笔

    /**
     * All three are created in onMeasure and stay null until the first measure pass.
     */
    private RectF borderRect,       // 边框矩形
            backgroundRect,         // 背景矩形
            cursorRect;        // 光标矩形

    /**
     * textOne labels the left half and textTwo the right. Either one falls back to a string
     * resource when XML does not supply it.
     */
    private String textOne,        // 文字1
            textTwo;        // 文字2

    /**
     * Bits in stateFlags. initPaints sets leftFlag, and every switch clears one bit and sets the
     * other, so exactly one of the two is set at a time.
     */
    private int leftFlag = 0x00000020,
            rightFlag = 0x00000080;

    /**
     * currentPosition is 0 for the left half and 1 for the right. onDraw, touch handling and
     * isLeftSelected all rely on it.
     */
    private int stateFlags, currentPosition;
    /**
     * ARGB defaults. XML attributes of the same meaning replace them in the constructor.
     */
    private int borderColor = 0xFF4DD487,  // 全局边框颜色
            backgroundColor = 0xFFFFFFFF,   // 非激活背景
            defalutTextColor = 0xFF4DD487, // 默认文本颜色
            cursorTextColor = 0xFFFFFFFF,   // 光标文本颜色
            cursorColor = 0xFF4DD487;   // 光标颜色
    /**
     * These start in dp (text size in sp) and are converted to pixels in the constructor. The XML
     * padding values read afterwards come back already in pixels.
     */
    private float horizontalPadding = 15,  // 左右内边距
            verticalPadding = 10,    // 上下内边距
            textSize = 12,           // 文字大小
            cornersRadius = 5,       // 圆角矩形弧度
            borderWidth = 0.7f;      // 边框宽度
    /**
     * Scratch rectangle reused by measureTextHeight, so measuring text does not allocate a new
     * Rect.
     */
    private Rect textBounds = new Rect();

    /**
     * Left edge of the cursor in pixels. It is 0 for the left half or half the width for the right
     * half.
     */
    private float cursorX;           // 光标左端位置
    private OnSelectorChangeListener onSelectorChangeListener;

    /**
     * 切换按钮监听器
     */
    public interface OnSelectorChangeListener {

        /**
         * position is 0 with the left label and 1 with the right label.
         */
        void onSelectorChanged(View v, String text, int position);
    }

    public SwitchButtonView(Context context) {
        this(context, null);
    }

    /**
     * The dp and sp values are converted before the attributes are read, so the padding defaults
     * passed to getDimension are already in pixels. Only colours, texts and paddings can come from
     * XML.
     */
    public SwitchButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 转化dp为px
        horizontalPadding = CommonUtils.dp2px(getContext(), horizontalPadding);
        verticalPadding = CommonUtils.dp2px(getContext(), verticalPadding);
        borderWidth = CommonUtils.dp2px(getContext(), borderWidth);
        cornersRadius = CommonUtils.dp2px(getContext(), cornersRadius);
        textSize = CommonUtils.sp2px(getContext(), textSize);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwitchButtonView);
            textOne = a.getString(R.styleable.SwitchButtonView_sbTextOne);
            textTwo = a.getString(R.styleable.SwitchButtonView_sbTextTwo);
            defalutTextColor = a.getColor(R.styleable.SwitchButtonView_sbDefaultTextColor, defalutTextColor);
            backgroundColor = a.getColor(R.styleable.SwitchButtonView_sbBackgroundColor, backgroundColor);
            cursorColor = a.getColor(R.styleable.SwitchButtonView_sbCursorColor, cursorColor);
            cursorTextColor = a.getColor(R.styleable.SwitchButtonView_sbCursorTextColor, cursorTextColor);
            borderColor = a.getColor(R.styleable.SwitchButtonView_sbBorderColor, borderColor);
            horizontalPadding = a.getDimension(R.styleable.SwitchButtonView_sbHorizontalPadding, horizontalPadding);
            verticalPadding = a.getDimension(R.styleable.SwitchButtonView_sbVerticalPadding, verticalPadding);
            // Returns the TypedArray to the framework pool, so it must come after the last read.
            a.recycle();
        }

        // textOne is null when the attribute is absent or when no AttributeSet was given.
        if (textOne == null)
            textOne = getContext().getResources().getString(R.string.switch_button_default_text1);
        if (textTwo == null)
            textTwo = getContext().getResources().getString(R.string.switch_button_default_text2);

        initPaints();
    }

    /**
     * Runs last in the constructor because the text paint needs textSize already in pixels and the
     * colours already read from XML.
     */
    private void initPaints() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(borderColor);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(defalutTextColor);
        textPaint.setTextSize(textSize);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);

        // A new view therefore starts with the left half selected.
        stateFlags |= leftFlag;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // When a dimension is not EXACTLY, the view sizes itself to its content and ignores any
        // AT_MOST limit. For example, at density 2 the horizontal padding of 15dp becomes 30px, so
        // the width is 120px plus both label widths. The height is two vertical paddings plus the
        // height of textOne.
        setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? widthSize : (int) (horizontalPadding * 4 + measureTextWidth(textOne, textPaint) + measureTextWidth(textTwo, textPaint)),
                heightMode == MeasureSpec.EXACTLY ? heightSize : (int) (verticalPadding * 2 + measureTextHeight(textOne, textPaint)));

        borderRect = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());
        // The background is inset by borderWidth on every side, so drawing it over borderRect
        // leaves a border-coloured ring.
        backgroundRect = new RectF(borderWidth, borderWidth, getMeasuredWidth() - borderWidth, getMeasuredHeight() - borderWidth);
        // The cursor spans half the measured width. The integer division floors odd widths, so at
        // 201 it covers 100px.
        cursorRect = new RectF(cursorX, 0, cursorX + getMeasuredWidth() / 2, getMeasuredHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 1. 绘制边框
        paint.setColor(borderColor);
        // The border is drawn first as a full rounded box; the background drawn next covers
        // everything except the ring.
        canvas.drawRoundRect(borderRect, cornersRadius, cornersRadius, paint);

        // 2. 绘制背景
        paint.setColor(backgroundColor);
        canvas.drawRoundRect(backgroundRect, cornersRadius, cornersRadius, paint);

        // 3. 绘制游标及其内侧直角
        paint.setColor(cursorColor);
        // Re-syncs the cursor from currentPosition and the current width before drawing.
        updateCursorRect();
        canvas.drawRoundRect(cursorRect, cornersRadius, cornersRadius, paint);
        // Adds a square-cornered strip of width verticalPadding along the cursor's inner edge, so
        // the side facing the other half is straight rather than rounded. With width 200,
        // verticalPadding 20px and the cursor on the left, the strip is Rect(80, 0, 100, height).
        canvas.drawRect(getCursorRect(), paint);

        // 4. 绘制文字1，2
        if ((stateFlags & leftFlag) == 0) {
            textPaint.setColor(defalutTextColor);
            // Each label is centred horizontally on its half: x is a quarter of the width minus
            // half the text width. The baseline sits half the text height below the vertical
            // middle.
            canvas.drawText(textOne, getWidth() / 4 - measureTextWidth(textOne, textPaint) / 2, getHeight() / 2 + measureTextHeight(textOne, textPaint) / 2, textPaint);

            textPaint.setColor(cursorTextColor);
            // textTwo is centred at three quarters of the width. With integer division a width of
            // 201 gives 100 + 50 = 150. Both labels share the baseline computed from textOne.
            canvas.drawText(textTwo, getWidth() / 2 + getWidth() / 2 / 2 - measureTextWidth(textTwo, textPaint) / 2, getHeight() / 2 + measureTextHeight(textOne, textPaint) / 2, textPaint);
        } else if ((stateFlags & rightFlag) == 0) {
            textPaint.setColor(cursorTextColor);
            canvas.drawText(textOne, getWidth() / 4 - measureTextWidth(textOne, textPaint) / 2, getHeight() / 2 + measureTextHeight(textTwo, textPaint) / 2, textPaint);

            textPaint.setColor(defalutTextColor);
            canvas.drawText(textTwo, getWidth() / 2 + getWidth() / 2 / 2 - measureTextWidth(textTwo, textPaint) / 2, getHeight() / 2 + measureTextHeight(textTwo, textPaint) / 2, textPaint);
        }
    }

    /**
     * 更新、修正cursor位置大小
     */
    private void updateCursorRect() {
        // Recomputes the cursor's horizontal span from currentPosition and the current width. This
        // keeps the cursor right even if cursorX was set before layout or the width has changed
        // since measure.
        cursorX = currentPosition == 0 ? 0 : getWidth() / 2;
        cursorRect.left = cursorX;
        cursorRect.right = cursorX + getWidth() / 2;
    }

    /**
     * 获取cursor内侧直角矩形区域
     */
    private Rect getCursorRect() {
        // After updateCursorRect, cursorX is exactly 0 or getWidth() / 2, so onDraw always reaches
        // one of these two branches.
        if (cursorX == 0) {
            return new Rect((int) (getWidth() / 2 - verticalPadding), 0, getWidth() / 2, getHeight());
        } else if (cursorX == getWidth() / 2) {
            return new Rect(getWidth() / 2, 0, (int) (getWidth() / 2 + verticalPadding), getHeight());
        }

        return null;
    }

    /**
     * 测量文本宽度
     */
    private float measureTextWidth(String text, Paint paint) {
        // A null label measures as 0 wide, so onMeasure still works without text.
        return text == null ? 0 : paint.measureText(text);
    }

    /**
     * 测量文本高度
     */
    private float measureTextHeight(String text, Paint paint) {
        if (text == null) {
            return 0;
        } else {
            paint.getTextBounds(text, 0, text.length(), textBounds);
            // Takes the label's bounds height and subtracts 3dp. For example, 30px bounds at
            // density 2 give 30 - 6 = 24px, which is used both for the wrap-content height and for
            // baseline placement.
            return Math.abs(textBounds.height()) - CommonUtils.dp2px(getContext(), 3f);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN changes the selection. Returning true for it lets the view receive the
        // rest of the gesture, which goes to View's default handling.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A touch exactly at the left edge, the centre or the right edge matches neither
                // branch, so it changes nothing but is still consumed.
                if (event.getX() > 0 && event.getX() < getWidth() / 2) {
                    // Touching the half that is already selected fires no callback.
                    if (currentPosition != 0) {
                        stateFlags &= ~rightFlag;
                        stateFlags |= leftFlag;
                        cursorX = 0;
                        currentPosition = 0;
                        postInvalidate();
                        if (onSelectorChangeListener != null) {
                            onSelectorChangeListener.onSelectorChanged(this, textOne, 0);
                        }
                    }
                } else if (event.getX() > getWidth() / 2 && event.getX() < getWidth()) {
                    if (currentPosition != 1) {
                        stateFlags &= ~leftFlag;
                        stateFlags |= rightFlag;
                        cursorX = getWidth() / 2;
                        currentPosition = 1;
                        postInvalidate();
                        if (onSelectorChangeListener != null) {
                            onSelectorChangeListener.onSelectorChanged(this, textTwo, 1);
                        }
                    }
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 切换
     */
    public void toggle() {
        // A clear leftFlag means the right half is selected, so toggle moves to the left.
        // Otherwise it moves to the right.
        if ((stateFlags & leftFlag) == 0) {
            switchTo(true);
        } else if ((stateFlags & rightFlag) == 0) {
            switchTo(false);
        }
    }

    /**
     * 切换至
     *
     * @param isLeft 是否切换至左边
     */
    public void switchTo(boolean isLeft) {
        // Unlike a touch, switchTo notifies the listener even when that side is already selected.
        if (isLeft) {
            stateFlags &= ~rightFlag;
            stateFlags |= leftFlag;
            cursorX = 0;
            currentPosition = 0;
            if (onSelectorChangeListener != null) {
                onSelectorChangeListener.onSelectorChanged(this, textOne, 0);
            }
        } else {
            stateFlags &= ~leftFlag;
            stateFlags |= rightFlag;
            // Before layout getWidth() is 0, so cursorX becomes 0 until onDraw re-syncs it.
            cursorX = getWidth() / 2;
            currentPosition = 1;
            if (onSelectorChangeListener != null) {
                onSelectorChangeListener.onSelectorChanged(this, textTwo, 1);
            }
        }
        // postInvalidate queues a redraw and can be called from a thread other than the UI thread.
        postInvalidate();
    }

    /**
     * 设置选择变化监听器
     */
    public void setOnSelectorChangeListener(OnSelectorChangeListener onSelectorChangeListener) {
        this.onSelectorChangeListener = onSelectorChangeListener;
    }

    /**
     * 是否左边被选中
     */
    public boolean isLeftSelected() {
        // Reads currentPosition, not stateFlags or cursorX.
        return currentPosition == 0;
    }

    public int getBorderColor() {
        return borderColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getDefalutTextColor() {
        return defalutTextColor;
    }

    public int getCursorTextColor() {
        return cursorTextColor;
    }

    public int getCursorColor() {
        return cursorColor;
    }

    /**
     * The value is in pixels after the constructor's sp conversion.
     */
    public float getTextSize() {
        return textSize;
    }

    public float getHorizontalPadding() {
        return horizontalPadding;
    }

    public float getVerticalPadding() {
        return verticalPadding;
    }

    public float getCornersRadius() {
        return cornersRadius;
    }

    public float getBorderWidth() {
        return borderWidth;
    }

    public String getTextOne() {
        return textOne;
    }

    public String getTextTwo() {
        return textTwo;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public OnSelectorChangeListener getOnSelectorChangeListener() {
        return onSelectorChangeListener;
    }

    /**
     * This setter and the others below only store the value. Nothing is redrawn or remeasured
     * until the next layout or draw, and paddings and border width take effect at the next
     * measure.
     */
    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }

    /**
     * Overrides View's method, so the view's own background drawable is left as it is; only the
     * inner fill colour used in onDraw changes.
     */
    @Override
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setDefalutTextColor(int defalutTextColor) {
        this.defalutTextColor = defalutTextColor;
    }

    public void setCursorTextColor(int cursorTextColor) {
        this.cursorTextColor = cursorTextColor;
    }

    public void setCursorColor(int cursorColor) {
        this.cursorColor = cursorColor;
    }

    public void setHorizontalPadding(float horizontalPadding) {
        this.horizontalPadding = horizontalPadding;
    }

    public void setVerticalPadding(float verticalPadding) {
        this.verticalPadding = verticalPadding;
    }

    /**
     * The size goes straight to the text paint in pixels, with no sp conversion.
     */
    public void setTextSize(float textSize) {
        this.textSize = textSize;
        textPaint.setTextSize(textSize);
    }

    public void setCornersRadius(float cornersRadius) {
        this.cornersRadius = cornersRadius;
    }

    public void setBorderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
    }

    public void setTextOne(String textOne) {
        this.textOne = textOne;
    }

    public void setTextTwo(String textTwo) {
        this.textTwo = textTwo;
    }
}
