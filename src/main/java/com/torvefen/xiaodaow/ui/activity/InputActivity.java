/*
 * Overlay input screen that returns typed text to its caller. It shows the face and keyboard input
 * layout with a hint taken from the intent, and closes on a tap outside that layout. On send it
 * returns RESULT_SEND_CONTENT with the text in EXTRA_CONTENT_TEXT. Every close goes through
 * onBackPressed, which first hides the face panel and the keyboard.
 */
package com.torvefen.xiaodaow.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.teldenex.common.tlog.TLog;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.view.FaceLayout;

public class InputActivity extends Activity implements View.OnClickListener{
    public static final int REQUEST_INPUT = 0x1013;
    /**
     *  发送内容的结果
     */
    public static final int RESULT_SEND_CONTENT = 0x1024;

    public static final String EXTRA_HINT_TEXT = "hint_text";
    public static final String EXTRA_CONTENT_TEXT = "content_text";

    protected FaceLayout faceLayout;

    private String hintText;

    private static final boolean DEBUG_ENABLED = true;
    private static int instanceCount = 1;
    private static final String TAG = "InputActivity " + ++instanceCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input);

        TLog.debug(TAG, "onCreate");

        Intent intent = getIntent();

        // A missing extra gives a null hint.
        hintText = intent.getStringExtra(EXTRA_HINT_TEXT);

        findViewById(R.id.xi_input_layout_group).setOnClickListener(this);

        faceLayout = (FaceLayout) findViewById(R.id.xi_input_layout);

        faceLayout.showInputLayout();

        faceLayout.setOnSendClickListener(this);

        faceLayout.setContentHint(hintText);

        TLog.debug(TAG, "onCreate");

    }

    @Override
    public void finish() {
        TLog.debug(TAG, "finish");
        super.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.xi_input_layout_group:
                onBackPressed();
                break;
            case R.id.xi_custom_face_layout_send_action:
                Intent intent = new Intent();
                // setResult has to come before onBackPressed finishes the activity. Otherwise the
                // caller would get the default canceled result.
                intent.putExtra(EXTRA_CONTENT_TEXT, faceLayout.getInputContent().toString());
                setResult(RESULT_SEND_CONTENT, intent);
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        faceLayout.hideFaceLayout();
        faceLayout.hideKeyboard();
        super.onBackPressed();
    }
}
