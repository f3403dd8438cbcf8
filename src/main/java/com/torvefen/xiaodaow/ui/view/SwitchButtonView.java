/*
 * A segmented switch drawn entirely on a canvas. A '|'-separated title string becomes equal-width
 * segments inside a rounded border, with a filled cursor behind the selected one. Sizes start as
 * dp defaults converted to pixels, XML attributes may override them, and onMeasure builds the
 * rectangles from them. A touch down maps its x position to a segment index, tells the listener
 * the new and old index, then stores the selection and posts a redraw. onDraw recomputes the
 * cursor's place from currentPosition on each pass.
 */
package com.torvefen.xiaodaow.ui.view;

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

import com.torvefen.cms.utils.ViewUtils;
import com.torvefen.xiaodaow.R;

/**
 * <p/>
 * 自定义切换头部条,可以传进自己的颜色或者使用方的基本宽高
 * <p/>
 * 标题以|分割,例如 "消息|联系人|动态"
 */
public class SwitchButtonView extends View {


    //--------------------------------------------------------------------
    //-----------------------下列值为默认值-----------------------------
    //--------------------------------------------------------------------
    /*********头部条的选择状态***设置头部条的边界*********/
    private int FLAG_SELECT_FIRST = 0x00000020;
    private int FLAG_SELECT_LAST = 0x00000080;
    /***********头部条默认****设置头部条的边界***********/

    private int BORDER_COLOR = 0xFF4DD487;//边界默认枚色值
    private int BACKGROUND_COLOR = 0xFFFFFFFF;//背景颜色
    private int DEFALUT_TEXT_COLOR = 0xFF4DD487;//默认字体的颜色
    private int CURSOR_TEXT_COLOR = 0xFFFFFFFF;//游标上字体的颜色
    private int CURSOR_COLOR = 0xFF4DD487;//默认頭部條游标的颜色

    private Paint defaultPaint;
    private Paint textPaint;

    /**
     * Scratch rectangle reused by getTextHeight, which fills it through Paint.getTextBounds.
     */
    private Rect bounds = new Rect();//用于测量文字的宽高

    /**
     * These three start in dp and are converted by ViewUtils.dp2px in the constructor, before any
     * XML value can replace them.
     */
    private float horizontalPadding = 15; //头部条每个子条目横向间距
    private float verticalPadding = 10;//头部条纵向的间距
    private float textSize = 12;//头部条的默认字体大小

    /**
     * Inset by borderWidth on every side. Painted over rect, it leaves a border ring borderWidth
     * thick.
     */
    private RectF backgroundRect;//头部条的背景方框
    private RectF rect;//头部条的默认方框
    /**
     * One segment wide. Its left and right edges are recomputed on each onDraw.
     */
    private RectF cursorRect;//头部条的游标方框
    private float cornersRadius = 3;//圆角半径
    private float borderWidth = 1;

    private String[] mTexts;

    private OnSelectorChangeListener l;
    /**
     * 保存则游标距离父类的偏移量
     */
    private float cursorX;
    /**
     * Zero-based index of the selected segment, starting at 0.
     */
    private int currentPosition;
    /**
     * Index that was selected before the last setSelectItem call.
     */
    private int oldPosition;
    /**
     * Escaped because '|' is regex alternation in String.split. "a|b|c" yields three titles.
     */
    private static final String SPLIT_TEXT = "\\|";
    private int options;


    /**
     * 改变头部条的监听
     * old 旧item
     * current 当前选中的item
     */
    public interface OnSelectorChangeListener {
        /**
         * Fired on touch down before the selection is stored, and even when the same segment is
         * tapped again.
         */
        public void onChanged(View v, int current, int old);
    }


    /**
     * A null argument keeps the current titles. An empty string yields one empty segment. The new
     * array takes effect on the next measure and draw pass.
     */
    public void setTexts(String text) {
        if (text != null)
            mTexts = text.split(SPLIT_TEXT);
    }

    public SwitchButtonView(Context context) {
        this(context, null);
    }

    public SwitchButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);

        //---------------先做dpi转换------------------
        horizontalPadding = ViewUtils.dp2px(horizontalPadding, getResources());
        verticalPadding = ViewUtils.dp2px(verticalPadding, getResources());
        borderWidth = ViewUtils.dp2px(borderWidth, getResources());
        cornersRadius = ViewUtils.dp2px(cornersRadius, getResources());
        textSize = ViewUtils.dp2px(textSize, getResources());

        //--------------取出自定义资源(按属性索引读取)----------------
        if (attrs != null) {
            // Attributes are read by position, so the styleable order must be: 0 titles, 4
            // background, 5 text, 6 cursor text, 7 cursor, 8 border, 9 and 10 horizontal and
            // vertical padding.
            final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SwitchButtonView);
            String texts = typedArray.getString(0);
            if (texts != null)
                mTexts = texts.split(SPLIT_TEXT);

            DEFALUT_TEXT_COLOR = typedArray.getColor(5, DEFALUT_TEXT_COLOR);
            BACKGROUND_COLOR = typedArray.getColor(4, BACKGROUND_COLOR);
            CURSOR_COLOR = typedArray.getColor(7, CURSOR_COLOR);
            CURSOR_TEXT_COLOR = typedArray.getColor(6, CURSOR_TEXT_COLOR);
            BORDER_COLOR = typedArray.getColor(8, BORDER_COLOR);
            horizontalPadding = typedArray.getDimension(9, horizontalPadding);
            verticalPadding = typedArray.getDimension(10, verticalPadding);
            typedArray.recycle();
        }
        // Runs after the attributes are read so the paints pick up colors from XML.
        initialize();
    }


    private void initialize() {


        defaultPaint = new Paint();
        defaultPaint.setAntiAlias(true);
        defaultPaint.setColor(BORDER_COLOR);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(DEFALUT_TEXT_COLOR);
        textPaint.setTextSize(textSize);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);

        // Ensures at least one entry, since measuring, drawing and touch handling divide by
        // mTexts.length and read mTexts[0].
        if (mTexts == null) mTexts = new String[]{""};

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        int width;
        int height;

        //------------------宽-------------------------------
        if (widthSpecMode == MeasureSpec.EXACTLY) {
            width = widthSpecSize;
        } else {
            // Wrap width gives each segment padding on both sides plus its text width. For
            // example, 3 titles with 30px padding and text widths 40, 50 and 60 give 180 + 150 =
            // 330.
            width = (int) (horizontalPadding * mTexts.length * 2);
            for (int i = 0; i < mTexts.length; i++) {
                width += getTextWidth(mTexts[i], textPaint);
            }
        }
        //------------------高-------------------------------
        if (heightSpecMode == MeasureSpec.EXACTLY) {
            height = heightSpecSize;
        } else {
            // Height comes from the first title only, plus vertical padding above and below.
            height = (int) (verticalPadding * 2 + getTextHeight(mTexts[0], textPaint));
        }
        setMeasuredDimension(width, height);
        // Rebuilt on each measure so the border, background and cursor match the new size.
        rect = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());
        backgroundRect = new RectF(
                borderWidth,
                borderWidth,
                getMeasuredWidth() - borderWidth,
                getMeasuredHeight() - borderWidth);


        // Integer division: a measured width of 301 with 3 titles gives a cursor 100 wide.
        cursorRect = new RectF(cursorX, 0, cursorX + getMeasuredWidth() / mTexts.length, getMeasuredHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        /**
         * 外边框
         */
        defaultPaint.setColor(BORDER_COLOR);

        /**
         * 首先设置绘制外边框样子
         */
        canvas.drawRoundRect(rect, cornersRadius, cornersRadius, defaultPaint);
        /**
         * 绘制背景
         */
        defaultPaint.setColor(BACKGROUND_COLOR);
        canvas.drawRoundRect(backgroundRect, cornersRadius, cornersRadius, defaultPaint);

        /**
         * 绘制游标
         */
        defaultPaint.setColor(CURSOR_COLOR);
        // Derived from currentPosition on each draw, so the value postInvalidate stored is
        // replaced here.
        cursorX = getItemWidth() * currentPosition;
        cursorRect.left = cursorX;
        cursorRect.right = cursorX + getWidth() / mTexts.length;

        // The first segment rounds its left corners with two circles and a strip, then fills the
        // rest of the segment. With a single title, only this branch runs.
        if (currentPosition == 0) {
            //左侧绘制圆角效果
            canvas.drawCircle(cornersRadius, cornersRadius, cornersRadius, defaultPaint);
            canvas.drawRect(0, cornersRadius, cornersRadius, getItemHeight() - cornersRadius, defaultPaint);
            canvas.drawCircle(cornersRadius, getItemHeight() - cornersRadius, cornersRadius, defaultPaint);

            canvas.drawRect(cornersRadius, 0, getItemWidth(), getItemHeight(), defaultPaint);
        } else if (currentPosition == mTexts.length - 1) {
            //右侧绘制圆角效果
            canvas.drawRect(getWidth() - getItemWidth(), 0, getWidth() - cornersRadius, getItemHeight(), defaultPaint);
            canvas.drawCircle(getWidth() - cornersRadius, cornersRadius, cornersRadius, defaultPaint);
            canvas.drawRect(getWidth() - cornersRadius, cornersRadius, getWidth(), getItemHeight() - cornersRadius, defaultPaint);
            canvas.drawCircle(getWidth() - cornersRadius, getItemHeight() - cornersRadius, cornersRadius, defaultPaint);
        } else {
            // Middle segments are a plain rectangle with square corners.
            canvas.drawRect(cursorRect, defaultPaint);
        }

        for (int i = 0; i < mTexts.length; i++) {

            /**
             * 做到这里的时候要注意,选中类型文字与平常普通文字的颜色不同
             */
            if (i == currentPosition) {
                textPaint.setColor(CURSOR_TEXT_COLOR);
            } else {
                textPaint.setColor(DEFALUT_TEXT_COLOR);
            }
            // X centres the text in its segment: item width 100, text width 40 and i = 1 give 30 +
            // 100 = 130. Y centres the baseline: height 60, ascent -20 and descent 5 give (60 + 20
            // - 5) / 2 = 37 in int arithmetic.
            canvas.drawText(mTexts[i],
                    (getItemWidth() - getTextWidth(mTexts[i], textPaint)) / 2 + getItemWidth() * i,
                    (getItemHeight() - textPaint.getFontMetricsInt().ascent - textPaint.getFontMetricsInt().descent) / 2,
                    textPaint);

            // 绘制头部分割边界
            if (mTexts.length > 2 && i < mTexts.length - 1) {
                canvas.drawRect(getItemWidth() * (i + 1) - borderWidth / 2, 0,
                        getItemWidth() * (i + 1) + borderWidth / 2, getItemHeight(), defaultPaint);
            }
        }

    }

    /**
     * Integer division, so a few pixels at the right edge may belong to no segment.
     */
    private int getItemWidth() {
        return getWidth() / mTexts.length;
    }

    private int getItemHeight() {
        return getHeight();
    }


    private float getTextWidth(String str, Paint paint) {
        // A null string measures as 0 wide.
        return null == str ? 0 : paint.measureText(str);
    }

    private float getTextHeight(String str, Paint paint) {
        if (null == str) return 0;
        paint.getTextBounds(str, 0, str.length(), bounds);
        // Returns the text's bounding-box height less 3dp.
        return Math.abs(bounds.height()) - ViewUtils.dp2px(3.0F, getResources());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean isIt;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Maps x to an index: width 300 with 3 titles gives 100 per item, so x = 250
                // selects 2. The min clamps touches in the leftover right-edge pixels to the last
                // index.
                int selectItem = Math.min((int) (event.getX() / (getWidth() / mTexts.length)), mTexts.length - 1);
                if (l != null)
                    l.onChanged(SwitchButtonView.this, selectItem, currentPosition);
                setSelectItem(selectItem);
                // Consumes every down event. Other actions go to View.onTouchEvent.
                isIt = true;
                break;
            default:
                isIt = super.onTouchEvent(event);
                break;
        }
        return isIt;
    }


    /**
     * Sets the selection without calling the listener. Only a touch does that.
     */
    public void setSelectItem(int select) {
        oldPosition = currentPosition;
        currentPosition = select;
        postInvalidate();
    }

    @Override
    public void postInvalidate() {
        if (currentPosition == 0) {
            cursorX = 0;
        } else {
            // 游标左边界为选中条目的起始位置
            cursorX = getItemWidth() * currentPosition;
        }
        super.postInvalidate();
    }

    public void setOnSelectorChangeListener(OnSelectorChangeListener l) {
        this.l = l;
    }

    public int getBorderColor() {
        return BORDER_COLOR;
    }

    public int getBackgroundColor() {
        return BACKGROUND_COLOR;
    }

    public int getDefalutTextColor() {
        return DEFALUT_TEXT_COLOR;
    }

    public int getCursorTextColor() {
        return CURSOR_TEXT_COLOR;
    }

    public int getCursorColor() {
        return CURSOR_COLOR;
    }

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

    public int getCurrentPosition() {
        return currentPosition;
    }

    public OnSelectorChangeListener getOnSelectorChangeListener() {
        return l;
    }

    /**
     * Color setters only store the value. onDraw reads the fields on each pass, so a change shows
     * at the next redraw.
     */
    public void setBorderColor(int BORDER_COLOR) {
        this.BORDER_COLOR = BORDER_COLOR;
    }

    @Override
    public void setBackgroundColor(int BACKGROUND_COLOR) {
        this.BACKGROUND_COLOR = BACKGROUND_COLOR;
    }

    public void setDefalutTextColor(int DEFALUT_TEXT_COLOR) {
        this.DEFALUT_TEXT_COLOR = DEFALUT_TEXT_COLOR;
    }

    public void setCursorTextColor(int CURSOR_TEXT_COLOR) {
        this.CURSOR_TEXT_COLOR = CURSOR_TEXT_COLOR;
    }

    public void setCursorColor(int CURSOR_COLOR) {
        this.CURSOR_COLOR = CURSOR_COLOR;
    }

    /**
     * Padding is read only by onMeasure when the size is not exact, so a change matters at the
     * next layout pass.
     */
    public void setHorizontalPadding(float horizontalPadding) {
        this.horizontalPadding = horizontalPadding;
    }

    public void setVerticalPadding(float verticalPadding) {
        this.verticalPadding = verticalPadding;
    }

    /**
     * The value is used as pixels with no dp conversion. It is pushed into textPaint at once
     * because the paint keeps its own size.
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
}
