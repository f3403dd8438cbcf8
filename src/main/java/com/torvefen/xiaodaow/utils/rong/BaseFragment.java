/*
 * Abstract fragment base that finds views by numeric id or by a string key resolved through Res,
 * inflates layouts by key, and reaches the Rong action bar of its host activity.
 */
package com.torvefen.xiaodaow.utils.rong;

import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.Res;
import io.rong.imkit.view.ActionBar;

/**
 * base fragment
 */
public abstract class BaseFragment extends Fragment {

    public abstract boolean onBackPressed();

    protected <T extends View> T getViewById(View parent, int id) {
        return (T) parent.findViewById(id);
    }

    /**
     * The key is turned into a numeric id by Res for the current activity, and then the view is
     * looked up under the parent view.
     */
    protected <T extends View> T getViewById(View parent, String key) {
        return (T) parent.findViewById(Res.getInstance(getActivity()).id(key));
    }
    public View getInflateView(String key, ViewGroup g, boolean b) {
        return LayoutInflater.from(getActivity()).inflate(Res.getInstance(getActivity()).layout(key), g, b);
    }

    protected void handleLeftMessage(Message msg) {

    }

    /**
     * Returns null unless the host activity is a TRongActivity, so callers must check the result
     * before using it.
     */
    public ActionBar getActionBar() {
        if (getActivity() instanceof TRongActivity) {
            return ((TRongActivity) getActivity()).getRongActionBar();
        } else {
            return null;
        }
    }
}
