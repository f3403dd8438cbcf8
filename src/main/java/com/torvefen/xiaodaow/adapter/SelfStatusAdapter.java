/*
 * Binds the user's own status posts. The title is hidden when empty, and the time is shown
 * relative. The content line is hidden only when there is neither text nor an album. Without an
 * album the content goes through getStringfromHtml directly. With an album, the text is first cut
 * by handleStartListTextView to fit the view's lines and gets the "[图片]" suffix, and an album with
 * no text shows only that suffix.
 */
package com.torvefen.xiaodaow.adapter;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.torvefen.library.utils.ArrayUtils;
import com.torvefen.xiaodaow.utils.RelativeDateFormat;
import com.torvefen.library.utils.StringUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.app.AppStructure;
import com.torvefen.xiaodaow.newmodel.entry.ClubStatus;

import java.util.List;

public class SelfStatusAdapter extends QuickAdapter<ClubStatus>
{
    public SelfStatusAdapter(Context context, List<ClubStatus> list, int layoutResId,
            Object... args)
    {
        super(context, list, layoutResId, args);
    }

    @Override
    public void convert(IViewHolder viewHolder, ClubStatus item, int pos)
    {
        viewHolder.setVisibility(R.id.xi_self_status_title,
                StringUtils.isEmpty(item.title) ? View.GONE : View.VISIBLE);
        viewHolder.setText(R.id.xi_self_status_title, item.title);
        viewHolder.setText(R.id.xi_self_status_time, RelativeDateFormat.format(item.addtime));
        viewHolder.setVisibility(R.id.xi_self_status_content, (!StringUtils.isEmpty(item.content) || !ArrayUtils
                .isEmpty(item.album)) ? View.VISIBLE : View.GONE);
        if (ArrayUtils.isEmpty(item.album)) {
            viewHolder.setText(R.id.xi_self_status_content, getStringfromHtml(item.content));
        } else {
            TextView tvcontent = viewHolder.getView(R.id.xi_self_status_content);
            if (!StringUtils.isEmpty(item.content)) {
                viewHolder.setText(R.id.xi_self_status_content, getStringfromHtml(handleStartListTextView(getContext(),tvcontent,item.content)));
            } else {
                viewHolder.setText(R.id.xi_self_status_content, "[图片]");
            }
        }
    }

    public static String handleStartListTextView(Context context, TextView textView, String content) {
        int mLimitContactsLength;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mLimitContactsLength = AppStructure.getInstance().getScreenWidth() -
                    textView.getPaddingLeft() -
                    textView.getPaddingRight();
            mLimitContactsLength = mLimitContactsLength * textView.getMaxLines();
        } else {
            mLimitContactsLength = AppStructure.getInstance().getScreenWidth() -
                    textView.getPaddingLeft() -
                    textView.getPaddingRight();
            mLimitContactsLength = mLimitContactsLength * 2;
        }
        float e_w = textView.getPaint().measureText("...[图片]");
        // Reserves the suffix width plus one text-size width as extra margin.
        float drawedWidth = textView.getTextSize() + e_w;
        if (content != null) {
            char[] textCharArray = content.toCharArray();
            float w = 0;
            for (int i = 0; i < textCharArray.length; i++) {
                float charWidth = textView.getPaint().measureText(textCharArray, i, 1);
                // Stops at the first character that would overflow. With budget 2040, reserve 140
                // and w 1880, the room left is 20; a 30-wide character triggers the cut before
                // index i.
                if (mLimitContactsLength - w - drawedWidth < charWidth) {
                    return content.subSequence(0, i) + "...[图片]";
                }
                w += charWidth;
            }
            // All characters fit, so the suffix is appended with no ellipsis.
            return content + "[图片]";
        }
        // Null content yields an empty string rather than a suffix.
        return "";
    }

}
