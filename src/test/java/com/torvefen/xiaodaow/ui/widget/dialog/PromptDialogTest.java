/*
 * Builds a PromptDialog on a bare Robolectric activity and records each which value its listener
 * gets. It then clicks the two buttons by id, checking the default button words first and whether
 * the dialog is still showing after each click.
 */
package com.torvefen.xiaodaow.ui.widget.dialog;

import android.app.Activity;
import android.widget.TextView;

import com.torvefen.xiaodaow.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The confirm prompt used before deleting: cancel closes it and answers 0, confirm answers 1 and
 * leaves closing to the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PromptDialogTest {

    @Test
    public void cancelAnswersZeroAndClosesConfirmAnswersOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PromptDialog dialog = new PromptDialog(activity);
        final List<Integer> answers = new ArrayList<>();
        // Collects each which value in click order.
        dialog.setOnPromptClickListener(new PromptDialog.OnPromptClickListener() {
            @Override
            public void onPromptConfirm(PromptDialog d, int which) {
                answers.add(which);
            }
        });
        // a caller that sets only the question still shows both buttons' words
        assertEquals("取消", ((TextView) dialog.findViewById(R.id.xi_dialog_prompt_cancel)).getText().toString());
        assertEquals("确定", ((TextView) dialog.findViewById(R.id.xi_dialog_prompt_confirm)).getText().toString());
        // The button texts are set and the dialog shown only after the default words are checked,
        // so those assertions see the dialog as constructed.
        dialog.addAction("Cancel", "OK");
        dialog.showConfirm("Delete?");

        dialog.findViewById(R.id.xi_dialog_prompt_confirm).performClick();
        // Confirm is clicked first, so a dialog that closed on confirm fails here before cancel is
        // tried.
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.xi_dialog_prompt_cancel).performClick();
        assertFalse(dialog.isShowing());
        // Two answers in click order: 1 from confirm, then 0 from cancel.
        assertEquals(2, answers.size());
        assertEquals(1, (int) answers.get(0));
        assertEquals(0, (int) answers.get(1));
    }
}
