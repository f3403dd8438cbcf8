// Stands in for the RongCloud IM SDK (IMKit): the base of the kit's fragments, driven by a rong://
// URI that names the conversation.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;

import io.rong.imlib.model.Conversation;

/**
 * The URI is the one set with setUri, else the data of the hosting activity's intent. initFragment
 * runs with it once the view exists, and again whenever setUri gives a new one afterwards.
 */
public class UriFragment extends Fragment implements Handler.Callback {

    private Uri mUri;
    private Handler mHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHandler = new Handler(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mUri == null && getActivity() != null && getActivity().getIntent() != null) {
            mUri = getActivity().getIntent().getData();
        }
        if (mUri != null) {
            initFragment(mUri);
        }
    }

    public Uri getUri() {
        return mUri;
    }

    public void setUri(Uri uri) {
        mUri = uri;
        if (uri != null && getView() != null) {
            initFragment(uri);
        }
    }

    /** Sets the fragment up for the conversation the URI names. */
    protected void initFragment(Uri uri) {
    }

    public Handler getHandler() {
        return mHandler;
    }

    /** Messages sent through getHandler() come here; true when handled. */
    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    /** True when the fragment used up the back press. */
    public boolean onBackPressed() {
        return false;
    }

    /** The type the URI's last path segment names, e.g. .../conversation/private gives PRIVATE. */
    static Conversation.ConversationType typeOf(Uri uri) {
        return Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase());
    }
}
