/*
 * Lists chat conversations on top of the chat library's activity base. onCreate points the
 * intent's data at the conversation list address before setting the layout. It then sizes the
 * title bar and wires it with a back button and a fixed title from resources. Opening and closing
 * play slide animations, and analytics are reported on resume and on pause.
 */
package com.torvefen.xiaodaow.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.utils.FakerGlobal;
import com.torvefen.xiaodaow.utils.rong.TRongActivity;

public class SessionListActivity extends TRongActivity {
    protected ImageButton leftButton;
    protected ImageButton rightButton;
    protected TextView titleText;
    protected RelativeLayout titleGroup;

    protected int titleBarHeight = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Computed before getSavedToken, which sizes the title group with it. For example, 1280 /
        // 13 = 98.46, which gives 98 pixels.
        titleBarHeight = (int) (FakerGlobal.screenHeight / 13f);
        if (getIntent() != null ) {
            // Unlike the chat screen, this address takes no extra path segment or query
            // parameters.
            getIntent().setData(Uri.parse("rong://com.torvefen.xiaodaow").buildUpon().appendPath("conversationlist").build());
            setContentView(R.layout.activity_session_list);
        }

        PushAgent.getInstance(this).onAppStart();
        overridePendingTransition(R.anim.fragment_slide_left_enter,R.anim.fragment_slide_right_exit);
        getSavedToken();
    }
    
    private void getSavedToken() {
        leftButton = (ImageButton)findViewById(R.id.xi_titlebar_left_action);
        rightButton = (ImageButton)findViewById(R.id.xi_titlebar_right_action);
        titleText = (TextView)findViewById(R.id.xi_titlebar_middle_text);
        titleGroup = (RelativeLayout) findViewById(R.id.xi_titlebar_group);
        // A layout without a title group keeps its own size.
        if(titleGroup != null){
            titleGroup.setLayoutParams(new RelativeLayout.LayoutParams(FakerGlobal.screenWidth, titleBarHeight));
        }
        leftButton.setImageResource(R.drawable.back_icon);
		leftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SessionListActivity.this.finish();
			}
		});
		titleText.setText(getString(R.string.msg_remind_text));
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Log.e("onRestoreInstanceState", "onRestoreInstanceState");
    }
	@Override
	public void finish() {
		super.finish();
		// Set after super.finish() so that the reverse slide replaces the default exit transition.
		overridePendingTransition(R.anim.fragment_slide_right_back_in,
				R.anim.fragment_slide_left_back_out);
	}

	@Override
    public void onResume() {
        super.onResume();
        Log.e("onResume", "onResume");
        MobclickAgent.onResume(this);
    }
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
