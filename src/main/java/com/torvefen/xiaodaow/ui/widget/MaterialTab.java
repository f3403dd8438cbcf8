package com.torvefen.xiaodaow.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvefen.xiaodaow.R;

/**
 * Vertical tab built from an inflated layout holding an icon, a label and an unread dot.
 */
public class MaterialTab extends LinearLayout {

    private TextView mTextView;
    private ImageView mIconView;
    private ImageView mIncreased;
    private View mRelativeLayout;

    public MaterialTab(Context context) {
        this(context, null);
    }

    public MaterialTab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setOrientation(LinearLayout.VERTICAL);

        // Inflated without a parent, so the root's XML layout params are not applied before it is
        // added as the only child.
        mRelativeLayout = LayoutInflater.from(context).inflate(R.layout.tatter_main_menu, null);
        mIncreased = (ImageView) mRelativeLayout.findViewById(R.id.xi_main_tab_dian);
        mIconView = (ImageView) mRelativeLayout.findViewById(R.id.xi_main_tab_img);
        mTextView = (TextView) mRelativeLayout.findViewById(R.id.xi_main_tab_text);
        super.addView(mRelativeLayout);
        if (attrs != null) {
            // Indices point into R.styleable.MaterialTab. The text size defaults to 12 and the
            // icon to 0 when absent.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaterialTab);
            setText(a.getText(R.styleable.MaterialTab_mtText));
            setTextSize(a.getDimensionPixelSize(R.styleable.MaterialTab_mtTextSize, 12));
            setTextColor(a.getColorStateList(R.styleable.MaterialTab_mtTextColor));
            setIcon(a.getResourceId(R.styleable.MaterialTab_mtIcon, 0));
            setMore(a.getBoolean(R.styleable.MaterialTab_mtMore, false));
            a.recycle();
        }
    }

    /**
     * The selected state is what MaterialTabHost.getCurrentTab reads back.
     */
    public void actived(boolean active) {
        setSelected(active);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public MaterialTab setText(CharSequence text) {
        mTextView.setText(text);
        return this;
    }

    public MaterialTab setTextColor(ColorStateList textColor) {
        mTextView.setTextColor(textColor);
        return this;
    }

    public MaterialTab setTextColor(int textColor) {
        mTextView.setTextColor(textColor);
        return this;
    }

    public MaterialTab setTextSize(float size) {
        mTextView.setTextSize(size);
        return this;
    }

    public MaterialTab setIcon(@DrawableRes int resId) {
        mIconView.setImageResource(resId);
        return this;
    }

    /**
     * The visibility is touched only when it differs, to avoid needless layout passes.
     */
    public MaterialTab setMore(boolean isMoreNoReadMsg) {
        if (isMoreNoReadMsg) {
            if (mIncreased.getVisibility() != View.VISIBLE){
                mIncreased.setVisibility(View.VISIBLE);
            }
        } else {
            if (mIncreased.getVisibility() != View.GONE){
                mIncreased.setVisibility(View.GONE);
            }
        }
        return this;
    }
}
