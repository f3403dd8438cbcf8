package com.torvefen.xiaodaow.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.baidu.location.BDLocation;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.torvefen.sharesdk.utils.Constants;
import com.torvefen.xiaodaow.dao.bean.Category;
import com.torvefen.xiaodaow.callback.ReceiveLocationCallBack;
import com.torvefen.xiaodaow.dao.bean.CitySlogan;
import com.torvefen.xiaodaow.dao.domain.Account;
import com.torvefen.xiaodaow.helper.cache.CityCache;
import com.torvefen.xiaodaow.helper.dao.City;
import com.torvefen.xiaodaow.helper.locate.IpLocationHelper;
import com.torvefen.xiaodaow.helper.locate.LocationListener;
import com.torvefen.xiaodaow.model.domain.UserInfoResponse;
import com.torvefen.xiaodaow.model.entry.LoginType;
import com.torvefen.xiaodaow.ui.fragment.register.LoginFragment;
import com.torvefen.xiaodaow.utils.CommonUtils;

import com.torvefen.xiaodaow.callback.DanielUncaughtExceptionHandler;
import com.torvefen.xiaodaow.helper.cache.CacheHelper;
import com.torvefen.xiaodaow.helper.component.Retrofit2Component;
import com.torvefen.xiaodaow.helper.component.StatisticsComponent;
import com.torvefen.xiaodaow.helper.dao.DbHelper;
import com.torvefen.xiaodaow.utils.FakerGlobal;
import com.torvefen.xiaodaow.utils.TKImageLoad;
import com.torvefen.xiaodaow.utils.rong.TKContext;
import com.teldenex.framework.app.Framework;

import io.rong.imkit.RongIM;
import io.rong.imkit.mode.RCloudUsers;
import io.rong.imkit.provider.ClubRankMessageItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The application (named in the manifest). It sets up, before any component starts, what the
 * code reaches for everywhere: AppStructure, the screen size, the databases, the disk cache and
 * statistics, and the crash log. Services and receivers can start without the splash screen, so this cannot wait
 * for it.
 */
public class XDApplication extends Application {

    private static XDApplication mInstance;

    /**
     * The logged-in member as the older screens read it (mid, token, username); set by their
     * log-in, or taken from AccountManager by checkLogin.
     */
    public Account account;

    /**
     * How the older log-in signed the member in, null before.
     */
    public LoginType loginType;

    /**
     * The activity categories the older category screen lists.
     */
    public List<Category> categoryList = new ArrayList<>();

    /**
     * The city of the older school picker: the located city, then the one it last chose; null before either.
     */
    public CitySlogan citySlogan;

    private SessionManager sessionManager;
    private RongIM rongService;
    private IWXAPI wxApi;
    private BDLocation currentLocation;
    private final List<ReceiveLocationCallBack> locationCallbacks = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        AppStructure.init(this);
        FakerGlobal.init(this);
        DbHelper.init(this);
        CacheHelper.init(this);
        StatisticsComponent.init(this);
        // the older screens' (Gen-1) framework and context
        Framework.init(this);
        Framework.getInstance().setName(Retrofit2Component.getServer());
        TKContext.init(this);
        TKImageLoad.initialize(this);
        Thread.setDefaultUncaughtExceptionHandler(new DanielUncaughtExceptionHandler());
        RongIM.init(this);
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String userId) {
                return RCloudUsers.getCacheUserInfo(userId);
            }
        }, true);
        RongIM.setGroupInfoProvider(new RongIM.GroupInfoProvider() {
            @Override
            public Group getGroupInfo(String groupId) {
                return RCloudUsers.getCacheGroupInfo(groupId);
            }
        });
        RongIM.registerMessageTemplate(new ClubRankMessageItemProvider());
        AccountManager.getInstance().connectRong();
    }

    public static XDApplication getInstance() {
        return mInstance;
    }

    public static Context getAppContext() {
        return mInstance.getApplicationContext();
    }

    /**
     * True when a member is logged in; otherwise opens the log-in screen and returns false.
     */
    public boolean checkLogin(Activity activity) {
        takeAccount();
        if (account != null) {
            return true;
        }
        CommonUtils.jumpFragment(activity, LoginFragment.class);
        return false;
    }

    /**
     * Fills account from the member of the current log-in: none without one, a new one for another member.
     */
    private void takeAccount() {
        UserInfoResponse info = AccountManager.getInstance().getUserInfo();
        if (info == null) {
            account = null;
        } else if (account == null || !String.valueOf(info.id).equals(account.mid)) {
            account = new Account();
            account.mid = String.valueOf(info.id);
            account.token = AccountManager.getInstance().getAccountToken().getRong_token();
            account.username = info.username;
            account.nickname = info.nickname;
            account.photo = info.logo;
            account.school_name = info.school_name;
        }
    }

    public SessionManager getSessionManager() {
        if (sessionManager == null) {
            sessionManager = new SessionManager(this);
        }
        return sessionManager;
    }

    /**
     * Connects chat with the token of the older log-in (or of the current one); does nothing before one.
     */
    public void initRongService() {
        takeAccount();
        if (account != null) {
            connectRong(account.token, null);
        }
    }

    public RongIM getRongService() {
        return rongService;
    }

    public void connectRong(String token, RongIMClient.ConnectCallback callback) {
        rongService = RongIM.connect(token, callback);
    }

    /**
     * Keeps the user name of the older log-in's account in step after a log-in.
     */
    public void updateUsername(String username) {
        if (account != null) {
            account.username = username;
        }
    }

    public IWXAPI getWxApi() {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(this, Constants.getWxAppId(), true);
            wxApi.registerApp(Constants.getWxAppId());
        }
        return wxApi;
    }

    /**
     * The city last found from the IP address (a location with its city only), null before.
     */
    public BDLocation getCurrentLocation() {
        return currentLocation;
    }

    /**
     * Adds a callback and looks the city up again; every callback added hears each city found.
     */
    public void addLocationCallback(ReceiveLocationCallBack callback) {
        locationCallbacks.add(callback);
        IpLocationHelper.getInstance().startLocation(new LocationListener() {
            @Override
            public void onStartLocation() {
            }

            @Override
            public void onReceiveLocation(City city, boolean isCache) {
                currentLocation = new BDLocation();
                currentLocation.setCity(city.getName());
                if (citySlogan == null) {
                    citySlogan = getCitySlogan(city.getName());
                }
                for (ReceiveLocationCallBack each : new ArrayList<>(locationCallbacks)) {
                    each.onLocationReceived(currentLocation);
                }
            }

            @Override
            public void onLocationFailure(Throwable throwable, String msg) {
            }
        });
    }

    public void removeLocationCallback(ReceiveLocationCallBack callback) {
        locationCallbacks.remove(callback);
    }

    /**
     * The city of that name with its name as slogan; id 0 for a name the city database lacks
     * (such as "全国").
     */
    public CitySlogan getCitySlogan(String cityName) {
        int id;
        try {
            id = CityCache.getInstance().searchCity(cityName).getId().intValue();
        } catch (Exception e) {
            id = 0;
        }
        return new CitySlogan(id, cityName, cityName);
    }
}
