/*
 * Hosts the main screen: four fragment pages (find, follow, messages, self) in a pager that cannot
 * be swiped and is switched only through the tab host. On a first start it routes the launch link
 * by its scheme, then checks for an update, fetches settings, hot cities and ads, and starts the
 * upload service. It receives finish, refusal and update events from the event bus between
 * registering in onCreate and unregistering in onDestroy. Leaving takes two back presses within
 * two seconds, and activity results are passed on to the self page and its child fragments.
 */
package com.torvefen.xiaodaow.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.torvefen.library.utils.ArrayUtils;
import com.torvefen.xiaodaow.ui.view.ViewPagerWrapper;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.MasterFragmentAdapter;
import com.torvefen.xiaodaow.api.CityApi;
import com.torvefen.xiaodaow.api.SettingsApi;
import com.torvefen.xiaodaow.app.AppStatusManager;
import com.torvefen.xiaodaow.app.AppStructure;
import com.torvefen.xiaodaow.base.BaseFragmentActivity;
import com.torvefen.xiaodaow.events.MainTabDoubleClickEvent;
import com.torvefen.xiaodaow.helper.ad.AdviertisementHelper;
import com.torvefen.xiaodaow.helper.event.EventBus;
import com.torvefen.xiaodaow.helper.event.FinishEvent;
import com.torvefen.xiaodaow.helper.update.UpdateManager;
import com.torvefen.xiaodaow.helper.upload.service.UploadService;
import com.torvefen.xiaodaow.model.params.FragmentPagerParams;
import com.torvefen.xiaodaow.ui.activity.DialogActivity;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;
import com.torvefen.xiaodaow.ui.fragment.find.FindMainFragment2;
import com.torvefen.xiaodaow.ui.fragment.follow.FollowMainFragment;
import com.torvefen.xiaodaow.ui.fragment.register.LoginFragment;
import com.torvefen.xiaodaow.ui.pager.MessageFragment;
import com.torvefen.xiaodaow.ui.pager.SelfFragment;
import com.torvefen.xiaodaow.ui.widget.MaterialTab;
import com.torvefen.xiaodaow.ui.widget.MaterialTabHost;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.utils.CommonUtils;
import com.torvefen.xiaodaow.utils.XLog;

import io.rong.imkit.event.UpdateEvent;

import java.util.List;

public class MainActivity extends BaseFragmentActivity implements
        MaterialTabHost.MaterialTabListener {

    /**
     * Width in milliseconds of the window in which a second back press counts.
     */
    private static final int CLICK_DELAY = 2000;
    @InjectView(R.id.xi_main_view_pager)
    ViewPagerWrapper mViewPagerWrapper;
    @InjectView(R.id.xi_main_tab_host)
    MaterialTabHost mTabHost;

    @InjectView(R.id.xi_main_tab_message)
    MaterialTab mMessageHost;
    @InjectView(R.id.xi_main_tab_self)
    MaterialTab mSelfHost;

    private Toast mMaterialToast;
    /**
     * Uptimes of the last two back presses, oldest first; both start at 0.
     */
    private long[] CLICK_TIME = new long[2];
    private MasterFragmentAdapter mPagerAdapter;
    /**
     * Page index from 0 to 3. It is read back from "position" on recreation and written only when
     * state is saved, not on each tab switch.
     */
    private int mCurrentItem = 0;

    /**
     * Kept in a field so onDestroy can unregister the receiver it holds.
     */
    private UpdateManager updateManager = null;
    /** A refusal's notice is up; its confirm logs out (32), so requests refused with it bring no second one. */
    private boolean mNoticeShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        if (savedInstanceState != null) {
            mCurrentItem = savedInstanceState.getInt("position", 0);
        }
        // Fills the injected view fields; any use of mTabHost or the pager before this line would
        // find null.
        ButterKnife.inject(this);

        // Without this registration neither onEventMainThread method is called; onDestroy undoes
        // it.
        EventBus.getDefault().register(this);

        // The link is followed on the first start only; a screen turned later keeps its saved tab.
        Uri mUri = savedInstanceState == null ? getIntent().getData() : null;
        if (mUri != null) {
            XLog.e("mUri:", mUri.toString() + "   ");
            // "http" and any scheme not listed change nothing, leaving the restored tab or 0.
            switch (mUri.getScheme()) {
                case "rong":
                    // Index 2 is the messages page, as in onNewIntent.
                    mCurrentItem = 2;
                    break;
                case "http":
                    break;
                case "torvefen":
                    // 用来启动其他页面 自己定义格式
                    UIHelper.showOutWebLink(this, mUri);
                    break;
            }
        }
        // The tab host and, through initializeViewPager, the pager are both set to mCurrentItem so
        // they start on the same page.
        mTabHost.setSelectedNavigationItem(mCurrentItem);

        initializeViewPager();
        mTabHost.setMaterialTabListener(this);

        updateManager = new UpdateManager(this, false);
        updateManager.checkUpdate();

        // These startup fetches run on every create; their results are not used in this class.
        SettingsApi.getAppSettings();
        SettingsApi.getUserSettings();
        // 更新热门城市
        CityApi.updateHotCityList();
        AdviertisementHelper.getInstance(this).downloadAvailableAdviertisement();

        startUpLoadSerice();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Uri mUri = intent.getData();
        if (mUri != null && mUri.getScheme().equals("rong")) {
            // 切换到对应的fg
            mTabHost.setSelectedNavigationItem(2);
        } else if (mUri != null && mUri.getScheme().equals("torvefen")) {
            UIHelper.showOutWebLink(this, mUri);
        } else if (intent != null && intent.getIntExtra("finish", -1) == 1) {
            finish();
        }
    }

    /**
     * Delivered on the main thread through the registration in onCreate. Id 32 logs out, opens
     * login and closes this screen and the older main screen; 33 and 34 only show a dialog, once.
     */
    public void onEventMainThread(FinishEvent event) {
        if (event != null) {
            switch (event.getEventId()) {
                case FinishEvent.EVENT_ID_MAIN_ACTIVITY:
                    AppStatusManager.getInstance().logout();
                    // Login is opened before finish(), so another screen is in place when this one
                    // closes.
                    CommonUtils.jumpFragment(this, LoginFragment.class);
                    sendBroadcast(new Intent(VitalActivity.ACTION_EXIT_APP));
                    finish();
                    break;
                case FinishEvent.EVENT_ID_MAIN_BLOCKED:
                    // One flag covers both 33 and 34. Whichever arrives first shows its dialog,
                    // and later events of either kind show nothing for the life of this instance.
                    if (!mNoticeShown) DialogActivity.show(this, "该账户已被封禁", getString(R.string.ds_ok));
                    mNoticeShown = true;
                    break;
                case FinishEvent.EVENT_ID_MAIN_FINISHS:
                    if (!mNoticeShown) DialogActivity.show(this, "账号异常,请重新登录", getString(R.string.ds_ok));
                    mNoticeShown = true;
                    break;
            }
        }
    }

    /**
     * A fresh UpdateManager applies each version response pushed on the bus; events without a
     * response are ignored.
     */
    public void onEventMainThread(UpdateEvent event) {
        if (event != null && event.appVersionResponse != null) {
            UpdateManager manager = new UpdateManager(this, false);
            manager.update(event.appVersionResponse);
        }
    }

    private void initializeViewPager() {
        // Swiping is off so the page changes only through tabs. A limit of 5 exceeds the three
        // neighbours a page can have, so all four pages stay alive once created.
        mViewPagerWrapper.setScrollable(false);
        mViewPagerWrapper.setOffscreenPageLimit(5);
        // Argument order sets the page indices: 0 find, 1 follow, 2 messages, 3 self. onNewIntent
        // relies on index 2 and onActivityResult relies on index 3.
        mPagerAdapter = new MasterFragmentAdapter(
                this, getSupportFragmentManager(),
                new FragmentPagerParams(FindMainFragment2.class),
                new FragmentPagerParams(FollowMainFragment.class),
                new FragmentPagerParams(MessageFragment.class),
                new FragmentPagerParams(SelfFragment.class));
        mViewPagerWrapper.setAdapter(mPagerAdapter);
        mViewPagerWrapper.setCurrentItem(mCurrentItem);
    }

    @Override
    public void onTabSelected(MaterialTab tab, int position) {
        // false switches without the scrolling animation.
        mViewPagerWrapper.setCurrentItem(position, false);
    }

    /**
     * 选中Tab，传入一个position
     * @param position
     */
    public void onTabSelected(int position) {
        // Selects a page from code by updating the tab host and then switching the pager the same
        // way a tap does.
        mTabHost.setSelectedNavigationItem(position);
        //tab may be null, so it is dangerous
        MaterialTab current = (MaterialTab)mTabHost.getChildAt(position);
        onTabSelected(current, position);
    }

    @Override
    public void onTabDoubleClick(int position) {
        XLog.e(MainActivity.class, "onTabDoubleClick" + position);
        // A double tap is passed on as an event carrying the position, so any page that subscribes
        // can react.
        EventBus.getDefault().post(new MainTabDoubleClickEvent(position));
    }

    //设置消息未读数,大于0显示小红点
    public void setMessageMore(int unReadNum) {
        // The null check covers calls made before inject has run.
        if (mMessageHost != null) {
            mMessageHost.setMore(unReadNum > 0);
        }
    }

    //设置消息未读数,大于0显示小红点
    public void setSelfMore(int unReadNum) {
        if (mSelfHost != null) {
            mSelfHost.setMore(unReadNum > 0);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 拦截后退事件
            boolean dispatchState;

            // Shifts the window left and appends this press. For example, presses at 10000 and
            // 11500 leave [10000, 11500]. Since 10000 >= 11500 - 2000, the second press exits. If
            // the second press came at 13000, the check 10000 >= 11000 would fail and the hint
            // would show.
            System.arraycopy(CLICK_TIME, 1, CLICK_TIME, 0, CLICK_TIME.length - 1);

            CLICK_TIME[CLICK_TIME.length - 1] = SystemClock.uptimeMillis();
            if (CLICK_TIME[0] >= (SystemClock.uptimeMillis() - CLICK_DELAY)) {
                if (mMaterialToast != null) {
                    mMaterialToast.cancel();
                }

                // When a forced restart is flagged, the process is killed outright instead of only
                // leaving the activity.
                if (AppStructure.getInstance().isForceRestart()) {
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(10);
                }
                dispatchState = super.onKeyDown(keyCode, event);
            } else {
                mMaterialToast = MaterialToast.makeText(this, R.string.xs_press_again_exit_app);
                mMaterialToast.show();
                // Consuming the key keeps the activity open while the hint shows.
                dispatchState = true;
            }

            return dispatchState;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Reads the pager here because tab switches do not update mCurrentItem.
        mCurrentItem = mViewPagerWrapper.getCurrentItem();
        outState.putInt("position", mCurrentItem);
        super.onSaveInstanceState(outState);
    }

    private void startUpLoadSerice() {
        Intent intent = new Intent(this, UploadService.class);
        startService(intent);
    }

    private void stopUpLoadSerice() {
        Intent intent = new Intent(this, UploadService.class);
        stopService(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only page 3 (self) and, through handleResult, its child fragments get the result from
        // here.
        mPagerAdapter.getItem(3).onActivityResult(requestCode, resultCode, data);
        handleResult(mPagerAdapter.getItem(3), requestCode, resultCode, data);
    }

    private void handleResult(Fragment frag, int requestCode, int resultCode, Intent data) {
        // The child list may be null or hold null entries; both are skipped.
        List<Fragment> frags = frag.getChildFragmentManager().getFragments();
        if (!ArrayUtils.isEmpty(frags)) {
            for (Fragment f : frags) {
                if (f != null) {
                    f.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only when the update manager has a download-complete receiver.
        if(updateManager!=null && updateManager.getDownLoadCompleteReceiver()!=null){
            unregisterReceiver(updateManager.getDownLoadCompleteReceiver());
        }
        EventBus.getDefault().unregister(this);
    }

}
