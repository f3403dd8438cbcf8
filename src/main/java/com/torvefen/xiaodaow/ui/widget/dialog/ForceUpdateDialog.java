/*
 * Shows the force-update layout as a prompt dialog and reacts only to a tap on its confirm view,
 * which it forwards with index 0 to the prompt listener held by SimpleAlertDialog; taps on any
 * other view are ignored, and nothing happens when no listener is set.
 */
package com.torvefen.xiaodaow.ui.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvefen.xiaodaow.R;

public class ForceUpdateDialog extends SimpleAlertDialog {

    public ForceUpdateDialog(Context context) {
        super(context);
    }

    public ForceUpdateDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.force_update_dialog, container);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.xi_dialog_prompt_confirm){
            if (getOnPromptClickListenerrompt() != null){
                getOnPromptClickListenerrompt().onPromptConfirm(this, 0);
            }
        }
    }
}
