/*
 * A dialog that pins a caller-supplied content view to the bottom of the screen. fillContent and
 * inflateContent set the content and its height. The window's y offset is then recomputed from
 * FakerGlobal.screenHeight minus that height, and the content is laid out at
 * FakerGlobal.screenWidth. setViewText, setViewClickListener and enableCancelButton look views up
 * inside that content, so content must be filled first.
 */
package com.torvefen.xiaodaow.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.utils.FakerGlobal;

public class DownMenuDialog extends Dialog {

	/**
	 * Height of the current content in pixels; it stays 0 until fillContent runs, so the
	 * constructor's window setup places y at the full screen height.
	 */
	private int contentHeight;

	private Context context;
	
	public DownMenuDialog(Context context) {
		this(context, R.style.FullHeightDialog);
		this.context = context;
		setupWindow();
	}

	public DownMenuDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		setupWindow();
	}
	
	protected void setupWindow() {
		Window w = getWindow();
		w.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
				| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		w.setWindowAnimations(R.style.Animation_Dialog);

		// Place the dialog so that its content ends at the bottom of the screen
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.x = 0;
		// For example, screenHeight 1920 and content height 600 give y = 1320, so the content ends
		// exactly at the screen bottom.
		lp.y = FakerGlobal.screenHeight - contentHeight;
		w.setAttributes(lp);

	}

	@Override
	public void show() {
		super.show();
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
	}
	

	public void fillContent(View v, int height) {
		this.contentHeight = height;
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(FakerGlobal.screenWidth, contentHeight);
		// This must follow the height assignment above, or the window would still be placed using
		// the previous height.
		setupWindow();
		setContentView(v, lp);
	}

	public void inflateContent(int resId, int height) {
		View v = LayoutInflater.from(context).inflate(resId, null);
		fillContent(v, height);
	}

	public static class Location {
		public int x;
		public int y;

		public Location(int x, int y) {
			super();
			this.x = x;
			this.y = y;
		}
	}

	public void setViewText(int viewId, String text) {
		// The content must contain a TextView with this id; any other view type fails the cast.
		TextView view = (TextView) findViewById(viewId);
		view.setText(text);
	}

	public void setViewClickListener(int viewId, View.OnClickListener listener) {
		View view = findViewById(viewId);
		view.setOnClickListener(listener);
	}

	public void enableCancelButton(boolean enable) {
		// Passing false attaches nothing and leaves an earlier listener in place.
		if (enable) {
			findViewById(R.id.xi_dialog_cancel).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dismiss();
						}
					});
		}
	}
}
