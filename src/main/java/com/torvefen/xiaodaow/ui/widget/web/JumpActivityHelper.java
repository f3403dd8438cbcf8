/*
 * Turns a jump entry into a screen request: openDetails picks a fragment class from the entry's
 * fields, fills a Bundle with either a url or an activity id, and hands both to the
 * jumpActivityListen given at construction. jumpFragment forwards a class and bundle that were
 * already chosen to the same listener. Nothing opens when that listener is null.
 */
package com.torvefen.xiaodaow.ui.widget.web;

import android.os.Bundle;

import com.torvefen.library.utils.StringUtils;
import com.torvefen.xiaodaow.base.fragment.AbsFragment;
import com.torvefen.xiaodaow.model.entry.jumpDetailsEntry;
import com.torvefen.xiaodaow.ui.fragment.BrowserFragment;
import com.torvefen.xiaodaow.ui.fragment.ActDetailsFragment;
import com.torvefen.xiaodaow.ui.fragment.dynamic.InteractFragment;
import com.torvefen.xiaodaow.ui.fragment.dynamic.OnLineCollectFragment;
import com.torvefen.xiaodaow.ui.fragment.dynamic.OnLineVoteFragment;

public class JumpActivityHelper {
    private jumpActivityListen mJumpActivityListen;

    /**
     * Type codes compared against the entry's type string in openDetails; any other non-empty type
     * falls back to the browser with the entry's url.
     */
    public static final String ACTIVITY_ACT = "0";

    public static final String ACTIVITY_COLLECT = "1";

    public static final String ACTIVITY_VOTE = "2";

    public static final String ACTIVITY_INTERACT = "3";

    public JumpActivityHelper(jumpActivityListen jumpActivityListen) {
        this.mJumpActivityListen = jumpActivityListen;
    }

    /**
     * A native_h5 of "1" always goes to the browser with the url; other values route by type and
     * need a non-empty activity id. Example: native_h5 "0", type "1", id "7" opens
     * OnLineCollectFragment with act_id "7", while type "9" with a url opens BrowserFragment. An
     * empty url or id opens nothing.
     */
    public void openDetails(jumpDetailsEntry mJumpDetailsEntry) {
        if (mJumpDetailsEntry != null){
            String type;//活动type
            String native_h5;//是否原生跳转
            String url;//链接
            String id;//活动id

            Bundle bundle = new Bundle();
            type = mJumpDetailsEntry.getType();
            native_h5 = mJumpDetailsEntry.getNative_h5();
            url = mJumpDetailsEntry.getUrl();
            id = mJumpDetailsEntry.getActivity_id();

            if (native_h5.equals("1")){
                if (mJumpActivityListen != null) {
                    if (url != null && !url.equals("")) {
                        bundle.putString("url", url);
                        mJumpActivityListen.onJumpActivity(BrowserFragment.class, bundle);
                    }
                }
            }else {
                // An empty type stops here, before the id check, so no browser fallback happens
                // for it.
                if (type.equals("")){
                    return;
                }
                if (mJumpActivityListen != null) {
                    if (id != null && !id.equals("")) {
                        bundle.putString("act_id",id);
                    } else {
                        return;
                    }
                } else {
                    return;
                }
                // From here the listener and id are known to be present, so the branches call the
                // listener without further checks.
                if (type.equals(ACTIVITY_ACT)) {
                    mJumpActivityListen.onJumpActivity(ActDetailsFragment.class, bundle);
                }else if (type.equals(ACTIVITY_COLLECT)) {
                    mJumpActivityListen.onJumpActivity(OnLineCollectFragment.class, bundle);
                }else if (type.equals(ACTIVITY_VOTE)) {
                    // the vote screen reads its id as a long
                    bundle.putLong("act_id", StringUtils.parseLong(id));
                    mJumpActivityListen.onJumpActivity(OnLineVoteFragment.class, bundle);
                }else if (type.equals(ACTIVITY_INTERACT)) {
                    mJumpActivityListen.onJumpActivity(InteractFragment.class, bundle);
                } else {
                    if (mJumpActivityListen != null) {
                        if (url != null && !url.equals("")) {
                            bundle.putString("url", url);
                            mJumpActivityListen.onJumpActivity(BrowserFragment.class, bundle);
                        }
                    }
                }
            }

        }
    }

    /**
     * Skips the call silently when no listener was supplied.
     */
    public void jumpFragment(Class<? extends AbsFragment> classObj, Bundle bundle) {
        if (mJumpActivityListen != null) {
            mJumpActivityListen.onJumpActivity(classObj, bundle);
        }
    }

    public interface jumpActivityListen {
        void onJumpActivity(Class<? extends AbsFragment> classObj, Bundle bundle);
    }

}
