/*
 * Shows a full-width dialog anchored to the bottom of the screen, holding a grid of share targets,
 * and reports which target the user taps. Construction runs initialize, which sets up the window,
 * attaches an adapter to the grid and adds four default entries. The public add, remove, size and
 * get methods all forward to that one adapter, so the grid redraws from whatever it holds. A tap
 * looks up the entry at that position and passes it to the listener, if one is set.
 */
package com.torvefen.sharesdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.torvefen.sharesdk.R;
import com.torvefen.sharesdk.adapter.SharePlatformAdapter;
import com.torvefen.sharesdk.model.SharePlatform;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ShareDialog extends Dialog implements AdapterView.OnItemClickListener {
    /**
     * Column count applied during setup; setNumColumns can change it at any time after
     * construction.
     */
    static final int DEFAULT_NUM_COLUMNS = 4;

    private GridView mSharePlatforms;
    private SharePlatformAdapter mSharePlatformAdapter;
    private OnSharePlatformListener mOnSharePlatformListener;

    public ShareDialog(Context context) {
        this(context, R.style.Theme_NoBorder_Dialog);
    }

    public ShareDialog(Context context, int theme) {
        super(context, theme);
        // initialize runs inside the constructor, so mSharePlatformAdapter and mSharePlatforms are
        // never null when any public method is called.
        initialize();
    }

    private void initialize() {
        // The content view must be set before findViewById further down, or the grid lookup
        // returns null and setNumColumns throws.
        setContentView(R.layout.umeng_share_dialog);

        Window window = getWindow();
        // Keeps the soft keyboard hidden when the dialog opens, and resizes the window if the
        // keyboard appears later.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        );
        window.setGravity(Gravity.BOTTOM);

        window.setWindowAnimations(R.style.umeng_socialize_dialog_animations);

        WindowManager.LayoutParams attributes = window.getAttributes();
        // Bottom gravity plus a width equal to the screen width makes the dialog span the whole
        // bottom edge. The width is read only once, so a later rotation does not update it.
        attributes.width = getScreenWidth();
        window.setAttributes(attributes);

        mSharePlatforms = (GridView) findViewById(R.id.umeng_share_grid);
        mSharePlatforms.setNumColumns(DEFAULT_NUM_COLUMNS);

        mSharePlatformAdapter = new SharePlatformAdapter(getContext());
        mSharePlatforms.setAdapter(mSharePlatformAdapter);

        mSharePlatforms.setOnItemClickListener(this);
        setCanceledOnTouchOutside(true);
        addSharePlatform();
    }

    private int getScreenWidth() {
        WindowManager windowManager = (WindowManager)
                getContext().getSystemService(Context.WINDOW_SERVICE);
        // Uses Display.getWidth on the default display, which gives the width in pixels.
        return windowManager.getDefaultDisplay().getWidth();
    }

    /**
     * The order of these four entries sets their grid positions 0 to 3. That position is what
     * onItemClick passes to the listener.
     */
    private void addSharePlatform() {
        List<SharePlatform> platformList = new ArrayList<>();
        platformList.add(new SharePlatform(R.drawable.umeng_socialize_wechat, getString(R.string.umeng_socialize_text_weixin_key), SHARE_MEDIA.WEIXIN));
        platformList.add(new SharePlatform(R.drawable.umeng_socialize_wxcircle, getString(R.string.umeng_socialize_text_weixin_circle_key), SHARE_MEDIA.WEIXIN_CIRCLE));
        platformList.add(new SharePlatform(R.drawable.umeng_socialize_qzone_on, getString(R.string.umeng_socialize_text_qq_zone_key), SHARE_MEDIA.QZONE));
        platformList.add(new SharePlatform(R.drawable.umeng_socialize_qq_on, getString(R.string.umeng_socialize_text_qq_key), SHARE_MEDIA.QQ));
        mSharePlatformAdapter.addAll(platformList);
    }

    private String getString(int string) {
        return getContext().getString(string);
    }

    public void add(SharePlatform platform) {
        mSharePlatformAdapter.add(platform);
    }

    public void addAll(Collection<? extends SharePlatform> platformCollection) {
        mSharePlatformAdapter.addAll(platformCollection);
    }

    public void remove(SharePlatform platform) {
        mSharePlatformAdapter.remove(platform);
    }

    /**
     * A call with an int argument binds to this overload, which removes by index rather than by
     * equality.
     */
    public void remove(int index) {
        mSharePlatformAdapter.remove(index);
    }

    public int size() {
        return mSharePlatformAdapter.getCount();
    }

    public SharePlatform get(int position) {
        return mSharePlatformAdapter.getItem(position);
    }

    public void setOnSharePlatformListener(OnSharePlatformListener listener) {
        mOnSharePlatformListener = listener;
    }

    public void setNumColumns(int numColumns) {
        mSharePlatforms.setNumColumns(numColumns);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // If no listener is set, a tap does nothing. The dialog is also not dismissed here, so the
        // listener must close it itself, using the sender argument.
        SharePlatform platform = mSharePlatformAdapter.getItem(position);
        if (mOnSharePlatformListener != null) {
            // The entry's shareMedia is passed on its own as well, so a listener can switch on it
            // without unpacking the platform.
            mOnSharePlatformListener.onShare(this, platform, platform.shareMedia, position);
        }
    }

    public interface OnSharePlatformListener {
        void onShare(ShareDialog sender, SharePlatform platform, SHARE_MEDIA shareMedia, int position);
    }
}
