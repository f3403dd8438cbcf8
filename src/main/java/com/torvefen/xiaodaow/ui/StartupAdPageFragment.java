/*
 * Shows a startup ad image with a skip countdown, then opens MainActivity. launch passes the image
 * and link as arguments, and onCreate reads them. requestData wires the skip and image taps,
 * starts the countdown on a single handler and loads the image. Skip, ad tap and onDestroy clear
 * the handler's pending ticks, and the timeout path simply posts no further tick.
 */
package com.torvefen.xiaodaow.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.base.ReuseActivity;
import com.torvefen.xiaodaow.base.fragment.AbsFragment;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;
import com.torvefen.xiaodaow.utils.CommonUtils;

public class StartupAdPageFragment extends AbsFragment {

    /**
     * Ticks show 3, 2, 1, 0 one second apart. The tick after 0 drops the count to -1 and opens
     * MainActivity, about four seconds after the start.
     */
    private int secondsLeft = 3;
    /**
     * Milliseconds between countdown ticks.
     */
    private int DELYED = 1000;

    /**
     * 启动广告页
     */
    public static void launch(Context context, String thumb, String url) {
        Bundle args = new Bundle();
        args.putString("data", thumb);
        args.putString("url", url);
        CommonUtils.jumpFragment(context, StartupAdPageFragment.class, args);
    }

    String mUrl;
    String mThumb;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mUrl = getArguments().getString("url");
            mThumb = getArguments().getString("data");
        } else {
            // Without arguments the host activity closes and no ad is shown.
            this.getActivity().finish();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_startupadpage;
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        // Hides the host's action bar so the ad fills the screen.
        if (getActivity() instanceof ReuseActivity) {
            ((ReuseActivity) getActivity()).setActionBarVisiable(View.GONE);
        }
    }

    @InjectView(R.id.mTasksView)
    TextView mTasksView;

    @InjectView(R.id.lvSkip)
    View mSkipView;

    @Override
    public void requestData() {
        mSkipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pending ticks are dropped first; otherwise a later tick could start MainActivity
                // a second time.
                myHandler.removeCallbacksAndMessages(null);
                Intent intent = new Intent(getContext(), MainActivity.class);
                startActivity(intent);
                getActivity().finish();
            }
        });
        mTasksView.setText(String.format("跳过 (%d s)", secondsLeft));
        myHandler.postDelayed(runnable, DELYED);

        ImageView tmpView = (ImageView)findViewById(R.id.ivAd);
        tmpView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An ad tap opens mUrl and closes the ad page without starting MainActivity.
                myHandler.removeCallbacksAndMessages(null);
                UIHelper.openUrl(getContext(), mUrl);
                getActivity().finish();
            }
        });
        // DiskCacheStrategy.ALL keeps both the source and the resized image on disk for later
        // starts.
        Glide.with(this).load(mThumb)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(tmpView);
    }

    /**
     * Bound to the looper of the thread that creates the fragment, so ticks run on that thread.
     */
    Handler myHandler = new Handler();

    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // The catch stops a tick that runs after the fragment has lost its activity
            // (getActivity() returning null) from crashing; the error is only printed.
            try {
                secondsLeft--;
                if(secondsLeft<0)
                {
                    Intent intent = new Intent(getContext(), MainActivity.class);
                    startActivity(intent);
                    getActivity().finish();
                }
                else{
                    mTasksView.setText(String.format("跳过 (%d s)", secondsLeft));
                    myHandler.postDelayed(this, DELYED);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any tick still queued so nothing runs after the fragment is gone.
        myHandler.removeCallbacksAndMessages(null);
    }
}
