/*
 * Shows a modal text prompt with a confirm button and an optional cancel button, whose labels
 * arrive as intent extras set by the static show methods. Cancel only closes the prompt. Confirm
 * closes it and posts a main-finish event on the app's event bus. The back key is consumed, so the
 * buttons are the only way out.
 */
package com.torvefen.xiaodaow.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.torvefen.library.utils.StringUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.adapter.view.ViewHolder;
import com.torvefen.xiaodaow.helper.event.EventBus;
import com.torvefen.xiaodaow.helper.event.FinishEvent;

public class DialogActivity extends Activity {

    /**
     * Extra keys shared by both show methods and onCreate; changing one side alone drops that
     * value.
     */
    private static final String TEXT  = "text";
    private static final String OK    = "ok";
    private static final String CANCEL= "cancel";

    private String defaultMsg;
    private String ok;
    private String cancel;

    private IViewHolder viewHolder;

    public static void show(Context context ,String text ,String ok ,String cancel){
        Intent i = new Intent(context ,DialogActivity.class);
        i.putExtra(TEXT, text);
        i.putExtra(OK, ok);
        i.putExtra(CANCEL, cancel);
        context.startActivity(i);
    }

    /**
     * No cancel extra is set, so onCreate reads null and hides the cancel button.
     */
    public static void show(Context context ,String text, String ok){
        Intent i = new Intent(context ,DialogActivity.class);
        i.putExtra(TEXT, text);
        i.putExtra(OK, ok);
        context.startActivity(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Without an intent the three fields stay null, and the null text and labels are passed to
        // setText as they are.
        if (intent != null) {
            defaultMsg = intent.getStringExtra(TEXT);
            ok = intent.getStringExtra(OK);
            cancel = intent.getStringExtra(CANCEL);
        }

        setContentView(R.layout.dialog_prompt_confirm);
        // Built over the decor view after setContentView, so the prompt's views already exist when
        // they are looked up.
        viewHolder = ViewHolder.create(this, getWindow().getDecorView());
        viewHolder.setText(R.id.xi_dialog_prompt_content, defaultMsg);
        // Null or empty cancel text hides both the cancel button and its divider line. For
        // example, show(ctx, "Quit?", "OK") leaves a single confirm button.
        if (StringUtils.isEmpty(cancel)) {
            viewHolder.setVisibility(R.id.xi_dialog_prompt_cancel, View.GONE);
            viewHolder.setVisibility(R.id.xi_dialog_prompt_line, View.GONE);
        } else {
            viewHolder.setVisibility(R.id.xi_dialog_prompt_cancel, View.VISIBLE);
            viewHolder.setVisibility(R.id.xi_dialog_prompt_line, View.VISIBLE);
            viewHolder.setText(R.id.xi_dialog_prompt_cancel, cancel);
        }
        viewHolder.setText(R.id.xi_dialog_prompt_confirm, ok);
        // Attached even when the button is hidden; a GONE view cannot be tapped, so it only fires
        // when the button is shown.
        viewHolder.setOnClickListener(R.id.xi_dialog_prompt_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogActivity.this.finish();
            }
        });

        viewHolder.setOnClickListener(R.id.xi_dialog_prompt_confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The prompt finishes before the event is posted; how the event is handled is left
                // to its subscribers.
                DialogActivity.this.finish();
                EventBus.getDefault().post(FinishEvent.EVENT_MAIN_FINISH());
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so it never reaches the default handling that
        // would close the activity. Other keys go through as normal.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
