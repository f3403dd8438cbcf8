package com.torvefen.xiaodaow.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.torvefen.xiaodaow.R;

/**
 * The "loading more" footer of a list (layout custom_default_listview_foot_my): a spinner and a
 * text, shown while the next page loads.
 */
public class CommListFooter extends LinearLayout {

    public CommListFooter(Context context) {
        super(context);
    }

    public CommListFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommListFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void show(boolean show) {
        View bar = findViewById(R.id.xi_footer_bar);
        if (bar != null) {
            bar.setVisibility(show ? VISIBLE : GONE);
        }
        View text = findViewById(R.id.xi_footer_text);
        if (text != null) {
            text.setVisibility(show ? VISIBLE : GONE);
        }
        setVisibility(show ? VISIBLE : GONE);
    }
}
