/*
 * Deprecated subclass that adds nothing. Its three constructors pass straight to
 * SelectableRoundedImageView, so it sizes itself like CalculateSizeImageView.
 */
package com.torvefen.xiaodaow.ui.view;

import android.content.Context;
import android.util.AttributeSet;

@Deprecated
public class InternalImageView extends SelectableRoundedImageView {

	public InternalImageView(Context context) {
		super(context);
	}

	public InternalImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public InternalImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
