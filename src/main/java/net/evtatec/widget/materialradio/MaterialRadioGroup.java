/*
 * Bridges RadioGroup's listener to one typed on this class: the setter wraps the caller's listener
 * in a platform listener that forwards each change with this group as the source.
 */
package net.evtatec.widget.materialradio;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * A RadioGroup that tells its own OnCheckedChangeListener (with this group as the source) when the
 * checked button changes.
 */
public class MaterialRadioGroup extends RadioGroup {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(MaterialRadioGroup group, int checkedId);
    }

    public MaterialRadioGroup(Context context) {
        super(context);
    }

    public MaterialRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This overloads rather than overrides the RadioGroup setter, since the parameter type
     * differs. A null listener clears the platform listener instead of being wrapped, since a
     * wrapped null would throw on the next change.
     */
    public void setOnCheckedChangeListener(final OnCheckedChangeListener listener) {
        if (listener == null) {
            super.setOnCheckedChangeListener(null);
            return;
        }
        super.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                listener.onCheckedChanged(MaterialRadioGroup.this, checkedId);
            }
        });
    }
}
