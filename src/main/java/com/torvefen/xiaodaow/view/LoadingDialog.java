/*
 * Presents a modal loading dialog with one message line, built from its layout when constructed
 * and keeping the soft keyboard hidden. setMessage both replaces the text and shows the dialog,
 * and the key listener consumes only the search key.
 */
package com.torvefen.xiaodaow.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.TextView;

import com.torvefen.xiaodaow.R;

public class LoadingDialog extends Dialog implements DialogInterface.OnKeyListener {

	private TextView	messageView;
	private Context		context;

	public LoadingDialog(Context context) {
		// The delegated constructor already runs init, so init runs a second time here, setting
		// the content view again and finding the message view anew.
		this(context, R.style.FullBackgroundDialog);
		this.context = context;
		init();
	}

	public LoadingDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		init();
	}

	private void init() {
		super.setOnKeyListener(this);
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.dialog_loading_layout);
		messageView = (TextView) this.findViewById(R.id.xi_loading_dialog_text);
	}

	public static LoadingDialog create(Context context) {
		return new LoadingDialog(context);
	}

	/**
	 * Also shows the dialog, so calling it on a visible dialog only swaps the text.
	 */
	public void setMessage(CharSequence message) {
		messageView.setText(message);
		show();
	}

	@Override
	public final void show() {
		super.show();
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Returning true consumes only the search key; every other key, back included, returns
		// false and keeps its default handling.
		return keyCode == KeyEvent.KEYCODE_SEARCH ? true : false;
	}
}
