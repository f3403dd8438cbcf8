/*
 * Shows a heat value as an icon and a number, inflating its own layout and binding both views by
 * injection in the constructor. setHotValue stores the value and restyles at once through
 * updateView, which picks the icon, text colour and label from three ranges of the value.
 */
package com.torvefen.xiaodaow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.torvefen.xiaodaow.R;

public class HotDegreeView extends FrameLayout {

    @InjectView(R.id.xi_hot_degree_icon)
    ImageView mIconView;
    @InjectView(R.id.xi_hot_degree_text)
    TextView  mTextView;

    int       hotValue = 0;

    public HotDegreeView(Context context) {
        this(context, null);
    }

    public HotDegreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater.from(this.getContext()).inflate(R.layout.custom_hot_degree_layout, this);
        // Injection must follow inflation, since the injected ids exist only in the inflated
        // layout.
        ButterKnife.inject(this, this);
    }

    public void setHotValue(int hotValue) {
        this.hotValue = hotValue;
        updateView();
    }

    private void updateView() {
        String msg = "";
        int icon = R.drawable.hot_degree_red;
        int color = 0;
        // Any value up to 600, including zero and negatives, gets the gray icon and colour and the
        // plain number, e.g. 600 shows "600" in gray.
        if (hotValue <= 600) {
            color = this.getResources().getColor(R.color.home_act_label_gray);
            icon = R.drawable.hot_degree_gray;
            msg = String.valueOf(hotValue);
        } else {
            // Only values above 1000 get the capped label, so 1001 shows "999+"; 601 to 1000 keep
            // the default red icon and show the number, e.g. 1000 shows "1000" in red.
            if (hotValue > 1000) {
                color = this.getResources().getColor(R.color.button_red);
                msg = "999+";
            } else {
                color = this.getResources().getColor(R.color.button_red);
                msg = String.valueOf(hotValue);
            }
        }
        mIconView.setImageResource(icon);
        mTextView.setTextColor(color);
        mTextView.setText(msg);
    }

}
