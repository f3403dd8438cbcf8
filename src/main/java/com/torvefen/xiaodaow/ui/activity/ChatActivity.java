/*
 * Opens a single chat conversation on top of the chat library's activity base. onCreate reads
 * targetId, title and path from the launching intent and rewrites the intent's data into a
 * conversation address. It then sets the layout, plays a slide-in animation and wires up a back
 * button and the title. Each resume broadcasts VitalActivity.ACTION_UNREAD_MESSAGE_COUNT so the
 * main screen recounts its unread marker, and usage analytics are reported on resume and on pause.
 */
package com.torvefen.xiaodaow.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.VitalActivity;
import com.torvefen.xiaodaow.utils.rong.TRongActivity;

public class ChatActivity extends TRongActivity {
    protected ImageButton leftButton;
	protected ImageButton rightButton;
	protected TextView titleText;
	
    private String targetId;
    private String title;
    private String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushAgent.getInstance(this).onAppStart();
        if (getIntent() != null ) {
        	targetId = getIntent().getStringExtra("targetId");
        	title = getIntent().getStringExtra("title");
        	path = getIntent().getStringExtra("path");
        	// A missing or empty path falls back to private.
        	if(TextUtils.isEmpty(path)){
        		path = "private";
        	}
        	// The data becomes conversation/<path> under the app's scheme and host, with targetId
        	// and title as query parameters. For example, an empty path gives
        	// conversation/private?targetId=…&title=….
        	getIntent().setData(Uri.parse("rong://com.torvefen.xiaodaow").buildUpon().appendPath("conversation")
                    .appendPath(path)
                    .appendQueryParameter("targetId", targetId)
                    .appendQueryParameter("title", title).build());
        	setContentView(R.layout.activity_chat);
        }
        overridePendingTransition(R.anim.fragment_slide_left_enter,R.anim.fragment_slide_right_exit);
        getSavedToken();
    }
    
    private void getSavedToken() {
    	leftButton = (ImageButton)findViewById(R.id.xi_titlebar_left_action);
        rightButton = (ImageButton)findViewById(R.id.xi_titlebar_right_action);
        titleText = (TextView)findViewById(R.id.xi_titlebar_middle_text);
        
        PushAgent.getInstance(this).onAppStart();
        
        leftButton.setImageResource(R.drawable.back_icon);
		leftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ChatActivity.this.finish();
			}
		});
		titleText.setText(title);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }
	@Override
	public void finish() {
		super.finish();
		// The reverse slide is set after super.finish() so that it replaces the default exit
		// transition.
		overridePendingTransition(R.anim.fragment_slide_right_back_in,
				R.anim.fragment_slide_left_back_out);
	}

	@Override
    protected void onResume() {
        super.onResume();
        // 清除未读消息标识
        Intent intent = new Intent();
		intent.setAction(VitalActivity.ACTION_UNREAD_MESSAGE_COUNT);
		ChatActivity.this.sendBroadcast(intent);
        MobclickAgent.onResume(this);
    }
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	   

}
