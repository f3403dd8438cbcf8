/*
 * Turns URLs, ids and model objects into navigation to the app's screens, putting each screen's
 * argument keys in one place. Link handling runs in three stages. getUrlInAppType sorts a URL by
 * substrings into a UrlType, openUrl dispatches on that type to a show*Link method, and that
 * method pulls ids out with getQueryParameter before launching the target fragment. Other helpers
 * build a Bundle or FragmentParameter for one screen and hand it to CommonUtils.jumpFragment.
 * Everything is static and stateless, so calls can come in any order.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Patterns;

import com.torvefen.library.utils.StringUtils;
import com.torvefen.xiaodaow.api.ClubStatusApi;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.base.FragmentParameter;
import com.torvefen.xiaodaow.base.fragment.AbsFragment;
import com.torvefen.xiaodaow.helper.upload.model.PostFeedStatus;
import com.torvefen.xiaodaow.model.entry.ClubEntry;
import com.torvefen.xiaodaow.model.entry.DetailsEntry;
import com.torvefen.xiaodaow.newmodel.entry.ClubModel;
import com.torvefen.xiaodaow.newmodel.entry.ClubStatus;
import com.torvefen.xiaodaow.newmodel.entry.ClubStatusType;
import com.torvefen.xiaodaow.newmodel.entry.EditTextModel;
import com.torvefen.xiaodaow.ui.fragment.club.AddStatusFragment;
import com.torvefen.xiaodaow.ui.fragment.club.ClubGroupInfoFragment;
import com.torvefen.xiaodaow.ui.fragment.club.ClubMainFragment;
import com.torvefen.xiaodaow.ui.fragment.club.ClubUIHelper;
import com.torvefen.xiaodaow.ui.fragment.club.PublishActivityWebFragment;
import com.torvefen.xiaodaow.ui.fragment.dynamic.CampusFragment;
import com.torvefen.xiaodaow.ui.fragment.dynamic.InteractFragment;
import com.torvefen.xiaodaow.ui.fragment.dynamic.OfflineActFragment;
import com.torvefen.xiaodaow.ui.fragment.dynamic.OnLineCollectFragment;
import com.torvefen.xiaodaow.ui.fragment.dynamic.OnLineVoteFragment;
import com.torvefen.xiaodaow.ui.fragment.dynamic.OnlinesTabActivitysFragment;
import com.torvefen.xiaodaow.ui.fragment.dynamic.ReplyFragment;
import com.torvefen.xiaodaow.ui.fragment.find.CampusStarDetailFragment;
import com.torvefen.xiaodaow.ui.fragment.find.home.ClubReportListFragment;
import com.torvefen.xiaodaow.ui.fragment.habit.HabitPostFeedFragment;
import com.torvefen.xiaodaow.ui.fragment.habit.main.TopicMainFragment;
import com.torvefen.xiaodaow.ui.fragment.personal.GuestInfoFragment;
import com.torvefen.xiaodaow.ui.fragment.personal.SelfStatusFragment;
import com.torvefen.xiaodaow.ui.fragment.status.StatusDetailFragment;
import com.torvefen.xiaodaow.ui.fragment.status.StatusDetailTextFragment;
import com.torvefen.xiaodaow.ui.fragment.web.X5BrowserFragment;
import com.torvefen.xiaodaow.ui.fragment.web.X5ImageShareFragment;
import com.torvefen.xiaodaow.ui.pager.SelfFragment;
import com.torvefen.xiaodaow.utils.CommonUtils;
import com.torvefen.xiaodaow.utils.Constant;

import java.util.List;

/**
 * 页面直接跳转辅助类<br>
 * <p>
 * 主要进行跳转页面传递参数，键值统一处理<br>
 */
public class UIHelper {

    public final static String UI_EDIT_TEXT = "ui.edit.text";//跳入EditTextFragment，传入EditTextModel

    /**
     * Extra keys shared with the receiving fragments; UI_GUEST_ID carries the member id that
     * showStatusFragment passes.
     */
    public final static String UI_EDIT_TITLE = "ui.edit.title";
    public final static String UI_EDIT_TEXT_STATE = "ui.edit.text.state";
    public final static String UI_GUEST_ID = "ui.guest.info";

    /**
     * 动客添加评论界面
     */
    public final static String UI_ADD_CONTENT_ID = "ui.add.content.id";
    public final static String UI_ADD_CONTENT_TYPE = "ui.add.content.type";

    /**
     * Compared against DetailsEntry.native_h5 in showActivity: a match sends the activity to the
     * web view and skips the native screens.
     */
    public final static String UI_ACTIVITY_HTML5 = "1";

    /**
     * Link categories that getUrlInAppType recognises; each constant carries its numeric code in
     * type.
     */
    public enum UrlType {
        UNKNOWN(0),
        ACTIVITY(1),
        STATUS(2),
        ORGANIZATION(3),
        HTML5(4),
        WEB(5),
        STATUS_CMT(6),
        ACT_CMT(7),
        TOPIC(8),
        QRLOGIN(9),
        UCENTER(10),
        GROUP(11),
        CLUB(12),
        ARTICLE(13),
        STARORG(14),
        ADD_STATUS(15)
        ;

        public int type;

        UrlType(int t) {
            type = t;
        }

        /**
         * Overloads the generated valueOf(String) to map a numeric code back to its constant; any
         * code not listed, including negatives, gives UNKNOWN.
         */
        public static UrlType valueOf(int type) {
            switch (type) {
                case 1:
                    return ACTIVITY;
                case 2:
                    return STATUS;
                case 3:
                    return ORGANIZATION;
                case 4:
                    return HTML5;
                case 5:
                    return WEB;
                case 6:
                    return STATUS_CMT;
                case 7:
                    return ACT_CMT;
                case 8:
                    return TOPIC;
                case 9:
                    return QRLOGIN;
                case 10:
                    return UCENTER;
                case 11:
                    return GROUP;
                case 12:
                    return CLUB;
                case 13:
                    return ARTICLE;
                case 14:
                    return STARORG;
                case 15:
                    return ADD_STATUS;
                case 0:
                default:
                    return UNKNOWN;
            }
        }
    }

    /**
     * Activity kinds keyed by the numeric type in a DetailsEntry; -1 stands for a page shown in
     * the web view.
     */
    public enum activityType {
        ACT(0),
        COLLECT(1),
        VOTE(2),
        INTERACT(3),
        HTML5(-1);


        public int type;

        activityType(int t) {
            this.type = t;
        }

        /**
         * Any code outside 0 to 3 falls into the HTML5 branch, so for example 5 maps to HTML5,
         * just as -1 does.
         */
        public static activityType valueOf(int type) {
            switch (type) {
                case 0:
                    return ACT;
                case 1:
                    return COLLECT;
                case 2:
                    return VOTE;
                case 3:
                    return INTERACT;
                case -1:
                default:
                    return HTML5;
            }
        }
    }


    public static String getQueryParameter(String weblink, String key) {
        String value = null;
        if (!TextUtils.isEmpty(weblink)) {
            Uri uri = Uri.parse(weblink);
            List<String> segments = uri.getPathSegments();
            int index = -1;
            // A path segment equal to the key takes priority over a query parameter with the same
            // name.
            if ((index = segments.indexOf(key)) == -1) {
                value = uri.getQueryParameter(key);
            } else if (index + 1 > segments.size() - 1) {
                value = uri.getQueryParameter(key);
            } else {
                value = segments.get(index + 1);
            }
        }
        return value;
    }

    // ////////////////////////////////////////////跳转关联/////////////////////////////////////////////////////////

    public static void showActivityLink(Context context, String weblink) {
        // Both values are turned into the decimal text of whatever parseInt returns. With
        // native_h5 set to "0", showActivity never takes its web-only branch for links.
        String id = "" + StringUtils.parseInt(getQueryParameter(weblink, "id"));
        String type = "" + StringUtils.parseInt(getQueryParameter(weblink, "type"));
        DetailsEntry item = new DetailsEntry("0", weblink, id, type);
        showActivity(context, item);
    }

    public static void showCluborOrgLink(Context context, String weblink) {
        long id = StringUtils.parseLong(getQueryParameter(weblink, "id"));
        int type = StringUtils.parseInt(getQueryParameter(weblink, "type"));
        showCluborOrg(context, id, type);
    }

    public static void showClubHomeLink(Context context, String weblink) {
        long id = StringUtils.parseLong(getQueryParameter(weblink, "id"));
        ClubUIHelper.showClubHomeFragment(context, id);
    }

    /**
     * Builds a post-feed screen from id, campus_id and type. The title is everything from the
     * first '#' to the end, including the '#'; for ...compose_status?id=3&type=1#hello the title
     * is #hello. Any exception, such as one thrown by FeedType.valueOf for an unknown type, is
     * swallowed and nothing opens.
     */
    public static void showAddStatus(Context context, String weblink) {
        try {
            long clubId = StringUtils.parseLong(getQueryParameter(weblink, "id"));
            long campusId = StringUtils.parseLong(getQueryParameter(weblink, "campus_id"));
            int type = StringUtils.parseInt(getQueryParameter(weblink, "type"));
            String title = "";
            if (weblink.indexOf('#') != -1) {
                int index = weblink.indexOf('#');
                title = weblink.substring(index, weblink.length());
            }
            HabitPostFeedFragment.launch(context,
                    PostFeedStatus.FeedType.valueOf(type), clubId, campusId, title);
        } catch (Exception e) {
        }
    }

    public static void showClubStatusLink(Context context, String weblink) {
        long id = StringUtils.parseLong(getQueryParameter(weblink, "id"));
        StatusDetailFragment.launch(context, id);
    }

    public static void showArticleLink(Context context, String weblink) {
        long id = StringUtils.parseLong(getQueryParameter(weblink, "id"));
        StatusDetailTextFragment.launch(context, id);
    }

    public static void showStarOrg(Context context, String weblink) {
        long id = StringUtils.parseLong(getQueryParameter(weblink, "id"));
        CampusStarDetailFragment.launch(context, id);
    }

    public static void showTopicLink(Context context, String weblink) {
        long id = StringUtils.parseLong(getQueryParameter(weblink, "id"));
        TopicMainFragment.launch(context, id);
    }

    public static void showActivityCommentLink(Context context, String weblink) {
        long id = StringUtils.parseLong(getQueryParameter(weblink, "id"));
        showCommentReply(context, id);
    }

    /**
     * Opens the login link in WebResultBrowser under a fixed title that reads as logging in, so
     * the page's response is shown inside the app.
     */
    public static void showQRLoginLink(Context context, String weblink) {
        Bundle result = new Bundle();
        result.putString("url", weblink);
        result.putString("title", "正在登录");
        CommonUtils.jumpFragment(context, WebResultBrowser.class, result);
    }

    /**
     * A link without an id opens nothing; otherwise the id decides between the user's own page and
     * a guest page.
     */
    public static void showUCenterLink(Context context, String weblink) {
        String uid = getQueryParameter(weblink, "id");
        if (!TextUtils.isEmpty(uid)) {
            long memberID = StringUtils.parseLong(uid);
            showUserHomeFragment(context, memberID);
        }
    }

    /**
     * Either id fills in for the other when it is missing or not positive. With oid=5 and no id,
     * both values are 5. With id=7 and no oid, both are 7. With both present, club gets oid and
     * org gets id. When neither is positive, nothing opens, and exceptions are swallowed.
     */
    public static void showGroupLink(Context context, String weblink) {
        try {
            String oid = getQueryParameter(weblink, "oid");// 组织
            String cid = getQueryParameter(weblink, "id");// 协会
            long oId = 0L, cId = 0L;
            if (!TextUtils.isEmpty(oid)) {
                oId = StringUtils.parseLong(oid);
            }
            if (!TextUtils.isEmpty(cid)) {
                cId = StringUtils.parseLong(cid);
            }
            if (oId > 0 || cId > 0) {
                long club = 0L, org = 0L;
                if (oId > 0) {
                    club = oId;
                } else {
                    club = cId;
                }
                if (cId > 0) {
                    org = cId;
                } else {
                    org = oId;
                }
                // 两个不同的参数oid[org]  id[club]，传倒置的参数
                ClubGroupInfoFragment.lanuch(context, club, org);
            }
        } catch (Exception e) {
        }

    }


    /**
     * Delegates to openUrl; the jumpx5 argument does not affect the result.
     */
    public static boolean showWebLink(Context context, String weblink, boolean jumpx5) {
        return openUrl(context, weblink);
    }

    /**
     * 处理各种type的url
     */
    public static boolean openUrl(Context context, String url) {
        // Returns true for every non-empty URL, whichever handler runs; only an empty URL gives
        // false.
        if (TextUtils.isEmpty(url))
            return false;

        UrlType tpye = UIHelper.getUrlInAppType(url);
        switch (tpye) {
            case ACTIVITY: //活动页面
                showActivityLink(context, url);
                break;
            case ACT_CMT:
                showActivityCommentLink(context, url);
                break;
            case ORGANIZATION: //组织页面
                showCluborOrgLink(context, url);
                break;
            case STATUS: //动态
                showClubStatusLink(context, url);
                break;
            case STATUS_CMT: //动态评论
                showClubStatusLink(context, url);
                break;
            case ARTICLE:
                showArticleLink(context, url);
                break;
            case STARORG:
                showStarOrg(context, url);
                break;
            case HTML5: //其他跳转
                openInnerBrowser(context, url);
                break;
            case WEB: //应用外跳转
                openBrowser(context, url);
                break;
            case TOPIC:
                showTopicLink(context, url);
                break;
            case QRLOGIN:
                showQRLoginLink(context, url);
                break;
            case UCENTER:
                showUCenterLink(context, url);
                break;
            case GROUP:
                showGroupLink(context, url);
                break;
            case CLUB:
                showClubHomeLink(context, url);
                break;
            case ADD_STATUS:
                showAddStatus(context, url);
                break;
            // Reached only by UNKNOWN, which getUrlInAppType does not return for non-empty input,
            // so unclassified URLs still end up in the in-app browser.
            default:
                openInnerBrowser(context, url);
                break;
        }
        return true;
    }

    /**
     * 判断是否为应用内可以处理的url类型
     */
    public static UrlType getUrlInAppType(String url) {
        // Matching is on lowercase substrings of the whole URL, query included, and the first
        // match wins, so the order of the checks decides overlapping cases. For example, a URL
        // that contains both org_index.html and status_detail.html is a CLUB link. When no pattern
        // matches, the host decides between the in-app browser (HTML5) and the external browser
        // (WEB).
        if (TextUtils.isEmpty(url))
            return UrlType.UNKNOWN;

        String test = url.toLowerCase();
        if (test.contains("mobile/index/detail") || test.contains("activity_detail.html")) {
            return UrlType.ACTIVITY;
        } else if (test.contains("org_index.html")) {
            return UrlType.CLUB;
        } else if (test.contains("mobile/organization/index")) { /** 组织 */
            return UrlType.ORGANIZATION;
        } else if (test.contains("mobile/status/detail") || test.contains("status_detail.html")) { /** 动态 */
            return UrlType.STATUS;
        } else if (test.contains("article_detail.html")) {
            return UrlType.ARTICLE;
        } else if (test.contains("mobile/status/comment/index")) { /** 动态评论 */
            return UrlType.STATUS_CMT;
        } else if (test.contains("mobile/comment/index")) { /** 活动评论 */
            return UrlType.ACT_CMT;
        } else if (test.contains("star_org.html")) {
            return UrlType.STARORG;
        } else if (test.contains("topic/detail")) { /** 话题 */
            return UrlType.TOPIC;
        } else if (test.contains("qrlogin/login")) { /** 扫码登陆 */
            return UrlType.QRLOGIN;
        } else if (test.contains("member.html") || test.contains("visitor_state.html")) { /** 用户主页 */
            return UrlType.UCENTER;
        } else if (test.contains("/group.html")) { /** 分组 */
            return UrlType.GROUP;
        } else if (test.contains("compose_status")) { /** 发布动态 */
            return UrlType.ADD_STATUS;
        }

        if (!isFenvavexHost(url)) {
            return UrlType.WEB;
        } else {
            return UrlType.HTML5;
        }
    }

    /**
     * Recognises the listed domain and any subdomain of it. Requiring the leading dot in the
     * suffix check means a host that only ends with the same letters, without a dot before them,
     * does not match.
     */
    private static boolean isFenvavexHost(String url) {
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (host == null && uri.getScheme() == null) {
            host = Uri.parse("http://" + url).getHost();
        }
        if (host == null) {
            return false;
        }
        host = host.toLowerCase();
        return host.equals("torvefen.com") || host.endsWith(".torvefen.com");
    }

    /**
     * 判断一个url是否能在应用内处理
     */
    public static boolean shouldOpenInApp(String url) {
        boolean flag = false;
        if (!TextUtils.isEmpty(url)) {
            Uri baseUri = Uri.parse(Constant.getInstance().getServer());
            if (baseUri != null) {
                Uri toUri = Uri.parse(url);
                if (toUri != null && (toUri.getScheme().equalsIgnoreCase("http") || toUri.getScheme().equalsIgnoreCase("https"))) {
                    if (baseUri.getHost().equalsIgnoreCase(toUri.getHost())) {
                        flag = true;
                    }
                }
            }
        }
        return flag;
    }

    /**
     * 判断一个url是否可被打开
     */
    public static boolean isWebUrl(String url) {
        boolean flag = false;
        try {
            if (!TextUtils.isEmpty(url)) {
                Uri toUri = Uri.parse(url);
                if (toUri != null && (toUri.getScheme().equalsIgnoreCase("http") || toUri.getScheme().equalsIgnoreCase("https"))) {
                    flag = true;
                }
            }
        } catch (Exception e) {

        }
        return flag;
    }

    /**
     * 其他跳转请求 从浏览器打开
     */
    public static void openBrowser(Context context, String url) {
        if (!TextUtils.isEmpty(url) && Patterns.WEB_URL.matcher(url).matches()) {
            Uri uri = Uri.parse(url);
            if (uri != null && !TextUtils.isEmpty(uri.getHost())) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setData(uri);
                // NEW_TASK lets startActivity work when the given context is not an Activity, such
                // as an application context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    /**
     * 其他跳转请求，用应用内WebView打开
     */
    public static void openInnerBrowser(Context context, String url) {
        // A type=screen parameter, in the path or the query, selects the image-share page; every
        // other value, or none, opens the plain browser fragment.
        Bundle result = new Bundle();
        result.putString("url", url);
        String type = getQueryParameter(url, "type");
        if ("screen".equals(type)) {
            CommonUtils.jumpFragment(context, X5ImageShareFragment.class, result);
        } else {
            CommonUtils.jumpFragment(context, X5BrowserFragment.class, result);
        }
    }

    /**
     * Handles only strings that begin with the fixed prefix checked below, and only the ACTIVITY,
     * ORGANIZATION and STATUS types. It returns true only when one of those three opened a screen,
     * so the caller can fall back for anything else.
     */
    public static boolean callByUrl(Context context, String url) {
        boolean status = false;
        if (TextUtils.isEmpty(url))
            return status;

        if (!url.startsWith("torvefen"))
            return status;

        UrlType type = UIHelper.getUrlInAppType(url);
        switch (type) {
            case ACTIVITY: //活动页面
                showActivityLink(context, url);
                status = true;
                break;
            case ORGANIZATION: //组织页面
                showCluborOrgLink(context, url);
                status = true;
                break;
            case STATUS: //动态
                showClubStatusLink(context, url);
                status = true;
                break;
            default:
                break;
        }
        return status;
    }

    public static void showCommentReply(Context context, long id) {
        // The -1 is passed as the first argument to ReplyFragment.launch, ahead of the comment's
        // id.
        ReplyFragment.launch(context, -1, id);
    }

    /**
     * Takes only links whose text begins with the fixed prefix and returns true for them without
     * checking what openUrl did. The Uri must not be null, because toString is called on it.
     */
    public static boolean showOutWebLink(Context context, Uri weblink) {
        String url = weblink.toString();
        boolean result = false;
        if (url.startsWith("torvefen")) {
            openUrl(context, url);
            result = true;
        }
        return result;
    }

    /**
     * 显示活动详情
     */
    public static void showActivity(Context context, DetailsEntry item) {
        if (item == null)
            return;
        Bundle result = new Bundle();
        if (UI_ACTIVITY_HTML5.equals(item.native_h5)) {
            if (!StringUtils.isEmpty(item.url)) {
                result.putString("url", item.url);
                CommonUtils.jumpFragment(context, X5BrowserFragment.class, result);
            }
            return;
        }
        if (!StringUtils.isEmpty(item.activity_id) && (!StringUtils.isEmpty(item.type) && item.type.matches("-?\\d+"))) {
            switch (activityType.valueOf(Integer.parseInt(item.type))) {
                case ACT:
                    // ACT and VOTE store act_id as a long, while COLLECT and INTERACT store it as
                    // a String. Each receiving fragment has to read the key with the matching
                    // getter.
                    result.putLong("act_id", StringUtils.parseLong(item.activity_id));
                    CommonUtils.jumpFragment(context, OfflineActFragment.class, result);
                    break;
                case COLLECT:
                    result.putString("act_id", item.activity_id);
                    CommonUtils.jumpFragment(context, OnLineCollectFragment.class, result);
                    break;
                case VOTE:
                    result.putLong("act_id", StringUtils.parseLong(item.activity_id));
                    CommonUtils.jumpFragment(context, OnLineVoteFragment.class, result);
                    break;
                case INTERACT:
                    result.putString("act_id", item.activity_id);
                    CommonUtils.jumpFragment(context, InteractFragment.class, result);
                    break;
                // Covers -1 and any unlisted code such as 9. The entry's URL opens in the browser
                // if it has one; otherwise nothing happens.
                case HTML5:
                default:
                    if (!StringUtils.isEmpty(item.url)) {
                        result.putString("url", item.url);
                        CommonUtils.jumpFragment(context, X5BrowserFragment.class, result);
                    }
                    break;
            }
        }
    }

    /* 官方活动-1 */
    public static void showActivityHTML5(Context context, String url) {
        if (!StringUtils.isEmpty(url)) {
            Bundle result = new Bundle();
            result.putString("url", url);
            CommonUtils.jumpFragment(context, X5BrowserFragment.class, result);
        }
    }

    public static void showOnlinesTabActivitysFragment(Context context) {
        CommonUtils.jumpFragment(context, OnlinesTabActivitysFragment.class);
    }

    public static void showCompectiveFragment(Context context) {
        CommonUtils.jumpFragment(context, com.torvefen.xiaodaow.ui.fragment.dynamic.CompectiveFragment.class);
    }

    public static void showCompectiveFragment(Context context, String categoryId) {
        Bundle args = new Bundle();
        args.putString("id", categoryId);
        CommonUtils.jumpFragment(context, com.torvefen.xiaodaow.ui.fragment.dynamic.CompectiveFragment.class, args);
    }

    public static void showSpecialsFragment(Context context) {
        CommonUtils.jumpFragment(context, com.torvefen.xiaodaow.ui.fragment.dynamic.SpecialsFragment.class);
    }

    public static void showCampusFragment(Context context) {
        CommonUtils.jumpFragment(context, CampusFragment.class);
    }

    /**
     * The model is serialized under UI_EDIT_TEXT, and EditTextFragment.REQUEST_CODE routes the
     * edited result back to helpContext.
     */
    public static void showEditTextFragment(AbsFragment helpContext, EditTextModel editTextModel) {

        Bundle result = new Bundle();
        result.putSerializable(UI_EDIT_TEXT, editTextModel);
        CommonUtils.jumpFragment(helpContext, EditTextFragment.REQUEST_CODE, EditTextFragment.class, result);
    }

    public static void showUserHomeFragment(Context context, long memberID) {
        // The logged-in user's own id opens the self page; any other id opens the guest profile.
        if (memberID == AccountManager.getInstance().getUserInfo().getId()) {
            CommonUtils.jumpFragment(context, SelfFragment.class);
        } else {
            GuestInfoFragment.lanuch(context, memberID);
        }
    }


    /**
     * Only type 3 opens the club home; every other type value, including 0, opens the organization
     * centre.
     */
    public static void showCluborOrg(Context context, long orgId, int type) {
        if (type == 3) {
            ClubUIHelper.showClubHomeFragment(context, orgId);
        } else {
            OrganizeCenterFragment.launch(context, orgId);
        }
    }

    public static void ShowOrganizations(Context context, long memberID) {
        ClubMainFragment.lanuch(context);
    }

    public static void showStatusFragment(Context context, long memberID) {
        Bundle result = new Bundle();
        result.putLong(UI_GUEST_ID, memberID);
        CommonUtils.jumpFragment(context, SelfStatusFragment.class, result);
    }

    /* 动客评论界面 */
    public static void showAddCommentFragment(Context context, long id) {
        Bundle arg = new Bundle();
        arg.putLong(UI_ADD_CONTENT_ID, id);
        arg.putInt(UI_ADD_CONTENT_TYPE, ClubStatusApi.TYPE_COMMENT.COMMENT.type);
        FragmentParameter param = new FragmentParameter(AddContentFragment.class, arg);
        param.setRequestCode(AddContentFragment.REQUEST_CODE);
        CommonUtils.jumpFragment(context, param);
    }

    /* 发布动态 */
    public static void showAddStatusFragment(Fragment context, long clubId) {
        // Three helpers open AddStatusFragment with request code 2361, so a result handler cannot
        // tell them apart by code alone. They differ only in whether club.id and topic are set.
        Bundle arg = new Bundle();
        arg.putLong("club.id", clubId);
        FragmentParameter param = new FragmentParameter(AddStatusFragment.class, arg);
        param.setRequestCode(2361);
        param.setAnimationRes(FragmentParameter.mAnimationTopRes);
        CommonUtils.jumpFragment(context, param);
    }

    /* 发布动态 */
    public static void showReplyTopicFragment(Fragment context, String topic) {
        Bundle arg = new Bundle();
        arg.putString("topic", topic);
        FragmentParameter param = new FragmentParameter(AddStatusFragment.class, arg);
        param.setRequestCode(2361);
        param.setAnimationRes(FragmentParameter.mAnimationTopRes);
        CommonUtils.jumpFragment(context, param);
    }

    public static void showReplyTopicFragment(Context context, String topic, long clubId) {
        Bundle arg = new Bundle();
        arg.putLong("club.id", clubId);
        arg.putString("topic", topic);
        FragmentParameter param = new FragmentParameter(AddStatusFragment.class, arg);
        param.setRequestCode(2361);
        param.setAnimationRes(FragmentParameter.mAnimationTopRes);
        CommonUtils.jumpFragment(context, param);
    }

    /**
     * Here club.id holds a Parcelable ClubEntry converted from the model, not the long used under
     * the same key by showAddStatusFragment. The page address comes from the model's publish_url.
     */
    public static void showPublishActivityWebFragment(Context context, ClubModel mClubModel) {
        Bundle args = new Bundle();
        ClubEntry tmpClub = ClubEntry.getClubEntry(mClubModel);
        args.putParcelable("club.id", tmpClub);
        args.putString("url", mClubModel.publish_url);
        CommonUtils.jumpFragment(context, PublishActivityWebFragment.class, args);
    }

    public static void showReportClubListFragment(Context context) {
        CommonUtils.jumpFragment(context, ClubReportListFragment.class);
    }

    public static void showStatusDetain(Context context, ClubStatus responses) {
        // For an ACTIVITY status, the activity id and type come from the status URL, and the
        // DetailsEntry gets null native_h5 and a null URL. The native screens are therefore chosen
        // from type alone. Every other status type opens the status detail by its id.
        ClubStatusType type = ClubStatusType.valueOf(responses.type);
        switch (type) {
            case ACTIVITY:
                String activity_id = getQueryParameter(responses.url, "id");
                String activity_type = getQueryParameter(responses.url, "type");
                DetailsEntry detailsEntry = new DetailsEntry(null, null, activity_id, activity_type);
                UIHelper.showActivity(context, detailsEntry);
                break;
            default:
                StatusDetailFragment.launch(context, responses.id);
                break;
        }
    }

    public static void showStatusDetain(Fragment context, ClubStatus responses) {
        ClubStatusType type = ClubStatusType.valueOf(responses.type);
        switch (type) {
            case ACTIVITY:
                String activity_id = getQueryParameter(responses.url, "id");
                String activity_type = getQueryParameter(responses.url, "type");
                DetailsEntry detailsEntry = new DetailsEntry(null, null, activity_id, activity_type);
                // showActivity needs a Context, so the hosting activity is passed; the default
                // branch uses the fragment overload of launch.
                UIHelper.showActivity(context.getActivity(), detailsEntry);
                break;
            default:
                StatusDetailFragment.launch(context, responses.id);
                break;
        }
    }

}
