// Stands in for the RongCloud IM SDK (IMKit): the base of the conversation screens, with a notice
// bar at the top of the screen.
package io.rong.imkit.fragment;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class DispatchResultFragment extends UriFragment {

    private TextView mNotice;

    /** Shows the bar with this background colour, icon and text (for example while loading). */
    protected void showNotification(int color, int iconRes, String text) {
        View root = getView();
        if (!(root instanceof ViewGroup)) {
            return;
        }
        if (mNotice == null) {
            mNotice = new TextView(getActivity());
            int padding = (int) (8 * getResources().getDisplayMetrics().density);
            mNotice.setPadding(padding, padding, padding, padding);
            mNotice.setCompoundDrawablePadding(padding);
            mNotice.setTextColor(Color.WHITE);
            ((ViewGroup) root).addView(mNotice, 0, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mNotice.setBackgroundColor(color);
        mNotice.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        mNotice.setText(text);
        mNotice.setVisibility(View.VISIBLE);
    }

    /** Shows the bar with a text only, on dark red (for failures). */
    protected void showNotification(String text) {
        showNotification(0xFFB3261E, 0, text);
    }

    protected void hiddenNotification() {
        if (mNotice != null) {
            mNotice.setVisibility(View.GONE);
        }
    }
}
