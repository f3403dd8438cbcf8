/*
 * Sizes an ImageView to a fixed width-to-height ratio read from the ViewSizeCalculate styled
 * attributes. The constructors that take an AttributeSet load the datum side, the two weights and
 * a radius. When a datum is chosen and both weights are nonzero, onMeasure takes the size the spec
 * gives for the datum side, derives the other side from the ratio, and passes both as EXACTLY to
 * ImageView's measuring. Otherwise measuring is plain ImageView behaviour.
 */
package com.torvefen.library.widget.calculate;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.torvefen.library.R;

/**
 * Description : 依据比例计算长宽关系的ImageView
 */
public class CalculateSizeImageView extends ImageView {
    private static final String LOG_TAG = "CalculateSizeImageView:";

    private static final boolean DEBUG = false;

    private DatumType mDatumType;    // 依据
    private float mWidthWeight = 0;  // 宽度相对值
    private float mHeightWeight = 0; // 高度相对值

    /**
     * Read from attributes but not used by anything in this class.
     */
    public float mRadius = 0;

    public CalculateSizeImageView(Context context) {
        super(context);
    }

    public CalculateSizeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        applyAttributeSet(context, attrs, 0);
    }

    public CalculateSizeImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyAttributeSet(context, attrs, defStyle);
    }

    private void applyAttributeSet(Context context, AttributeSet attrs, int defStyle) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ViewSizeCalculate, defStyle, 0);
        int datum = typedArray.getInt(R.styleable.ViewSizeCalculate_datum, 0);
        // Only 1 and 2 select a datum. The default 0, or any other value, leaves mDatumType null
        // and turns the ratio sizing off.
        if (datum == 1) {
            mDatumType = DatumType.FROM_WIDTH;
        } else if (datum == 2) {
            mDatumType = DatumType.FROM_HEIGHT;
        }

        mWidthWeight = typedArray.getFloat(R.styleable.ViewSizeCalculate_widthWeight, mWidthWeight);
        mHeightWeight = typedArray.getFloat(R.styleable.ViewSizeCalculate_heightWeight, mHeightWeight);
        mRadius = typedArray.getFloat(R.styleable.ViewSizeCalculate_radius, mRadius);

        // The TypedArray must be recycled once its values have been copied into fields.
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!(mDatumType == null || mWidthWeight == 0 || mHeightWeight == 0)) {
            setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
            int parentWidth = getMeasuredWidth();
            int parentHeight = getMeasuredHeight();
            if (mDatumType == DatumType.FROM_WIDTH) {
                // Width 300 with weights 4 and 3 gives (300 / 4) * 3 = 225 as the height; the cast
                // truncates any fraction.
                parentHeight = (int) ((parentWidth / mWidthWeight) * mHeightWeight);
            } else {
                parentWidth = (int) ((parentHeight / mHeightWeight) * mWidthWeight);
            }

            widthMeasureSpec = MeasureSpec.makeMeasureSpec(parentWidth, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(parentHeight, MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    // ------------------------------------------------------ Methods. ------------------------------------------------------

    /**
     * 设置宽度相对值
     *
     * @param widthWeight 宽度相对值
     */
    public void setWidthWeight(float widthWeight) {
        // Takes effect on the next measure pass; no relayout is requested here.
        this.mWidthWeight = widthWeight;
    }

    /**
     * 设置高度相对值
     *
     * @param heightWeight 高度相对值
     */
    public void setHeightWeight(float heightWeight) {
        // Like the width weight, a value of 0 switches the ratio sizing off in onMeasure.
        this.mHeightWeight = heightWeight;
    }

}
