/*
 * Draws the text, then a dashed green horizontal line through the view's vertical middle, broken
 * by a centered gap 78 dp wide where the text sits.
 */
package com.torvefen.xiaodaow.ui.widget.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.widget.TextView;

import com.torvefen.library.utils.DensityUtils;

public class DashedLineTextView extends TextView {
    public DashedLineTextView(Context context) {
        super(context);
        init();
    }

    public DashedLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    float fontWidth = 10;

    Paint paint;

    void init() {
        fontWidth = DensityUtils.dp2px(getContext(), 78);
        paint = new Paint();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: a 300 px wide view with a 78 dp gap of 156 px at 2x density draws dashes from 0
        // to 72 px and from 228 to 300 px.
        float fontWidth = DensityUtils.dp2px(getContext(), 78);

        float width = getWidth();
        float height = getHeight();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#FF31C37C"));
        Path path = new Path();
        path.moveTo(0, height / 2);
        path.lineTo((width - fontWidth) / 2, height / 2);
        path.moveTo((width + fontWidth) / 2, height / 2);
        path.lineTo(getWidth(), height / 2);
        // Dashes and gaps are 5 px each, with the pattern shifted by a phase of 1 px.
        PathEffect effects = new DashPathEffect(new float[]{5, 5, 5, 5}, 1);
        paint.setPathEffect(effects);
        canvas.drawPath(path, paint);
    }
}
