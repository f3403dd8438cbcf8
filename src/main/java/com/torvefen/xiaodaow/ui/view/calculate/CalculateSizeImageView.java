/*
 * Makes an ImageView keep a width-to-height ratio taken from XML attributes. One side comes from
 * the measure spec and the other is computed from the two weights, then both are handed to
 * ImageView as exact sizes. If datum is missing or not 1 or 2, or either weight is zero, measuring
 * falls back to plain ImageView.
 */
package com.torvefen.xiaodaow.ui.view.calculate;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.torvefen.xiaodaow.R;

/**
 * 根据传入的一个base值,计算另外一个的大小
 * <item name="ViewSizeCalculate_width_weight">16</item>
 * <item name="ViewSizeCalculate_height_weight">9</item>
 */
public class CalculateSizeImageView extends ImageView  {

    /**
     * Stays null after the one-argument constructor, or when datum is other than 1 or 2. A null
     * value turns the ratio off.
     */
    private DatumType mDatumType;

    private float mWidthWeight = 0F; // 建议<item name="ViewSizeCalculate_width_weight">16</item>

    private float mHeightWeight = 0F; // 建议<item name="ViewSizeCalculate_height_weight">9</item>


    public float mRadius = 0F;


    public CalculateSizeImageView(Context context) {
        super(context);
    }

    public CalculateSizeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributeSet(context, attrs, 0);
    }

    public CalculateSizeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributeSet(context, attrs, defStyleAttr);
    }

    private void applyAttributeSet(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ViewSizeCalculate, defStyleAttr, 0);
        // 索引: 0 宽度权重, 1 高度权重, 2 圆角, 3 基准
        int datum = typedArray.getInt(R.styleable.ViewSizeCalculate_datum, 0);
        if (datum == 1) mDatumType = DatumType.FROM_WIDTH;
        else if (datum == 2) mDatumType = DatumType.FROM_HEIGHT;
        mWidthWeight = typedArray.getFloat(R.styleable.ViewSizeCalculate_widthWeight, mWidthWeight);
        mHeightWeight = typedArray.getFloat(R.styleable.ViewSizeCalculate_heightWeight, mHeightWeight);
        mRadius = typedArray.getFloat(R.styleable.ViewSizeCalculate_radius, mRadius);
        typedArray.recycle();
    }

    private static final String LOG_TAG = "CalculateSizeImageView:";
    private static final boolean DEBUG = false;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mDatumType != null && mWidthWeight != 0F && mHeightWeight != 0F) {
            // getDefaultSize returns the spec size for EXACTLY and AT_MOST, and 0 for UNSPECIFIED.
            // So with wrap_content, the ratio is based on the parent's limit.
            setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                    getDefaultSize(0, heightMeasureSpec));
            int layoutWidth = getMeasuredWidth();
            int layoutHeight = getMeasuredHeight();

            if (mDatumType == DatumType.FROM_WIDTH) {
                // For example, width 320 with weights 16 and 9 gives 320 / 16 * 9 = 180. The int
                // cast drops any fraction.
                layoutHeight = (int) (layoutWidth / mWidthWeight * mHeightWeight);

            } else {
                layoutWidth = (int) (layoutHeight / mHeightWeight * mWidthWeight);

            }
            // Both sides are forced to EXACTLY so that ImageView keeps the computed pair.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(layoutWidth, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(layoutHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
