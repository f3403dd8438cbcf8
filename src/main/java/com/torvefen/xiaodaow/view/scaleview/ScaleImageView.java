package com.torvefen.xiaodaow.view.scaleview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.teldenex.framework.core.utils.ScaleController;

/**
 * An ImageView whose size from the layout is scaled to the screen, like the app's other scaled
 * views (ScaleController).
 */
public class ScaleImageView extends ImageView {

    public ScaleImageView(Context context) {
        super(context);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ScaleController.peekInstance().scaleView(this);
    }
}
