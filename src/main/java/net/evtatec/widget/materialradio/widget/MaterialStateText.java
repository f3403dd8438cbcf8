package net.evtatec.widget.materialradio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckedTextView;

/**
 * A text that shows a checked and an unchecked state (its drawables and text colour follow the
 * checked state).
 */
public class MaterialStateText extends CheckedTextView {

    public MaterialStateText(Context context) {
        super(context);
    }

    public MaterialStateText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
