/*
 * Deprecated subclass with no behavior of its own. Each constructor forwards to
 * CalculateSizeImageView and keeps its ratio-based measuring, except the one-argument constructor,
 * which reads no attributes.
 */
package com.torvefen.xiaodaow.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.torvefen.xiaodaow.ui.view.calculate.CalculateSizeImageView;

@Deprecated
public class SelectableRoundedImageView extends CalculateSizeImageView {

	public SelectableRoundedImageView(Context context) {
		super(context);
	}

	public SelectableRoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SelectableRoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
