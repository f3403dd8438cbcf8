/*
 * Fills each row of the new activities list from a NewActivityEntry: first the time the push came,
 * then the activity's thumbnail, title, organizer, start time and address. TimerUtils converts
 * between milliseconds and seconds before each time is formatted.
 */
package io.rong.imkit.adapter;

import android.content.Context;

import com.torvefen.library.utils.TimerUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.QuickAdapter;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.utils.RelativeDateFormat;

import io.rong.imkit.mode.NewActivityEntry;

import java.util.List;

/**
 * New activities pushed by the system sender: thumbnail, title, organizer, start time, address and
 * when the push came.
 */
public class NewActivityAdapter extends QuickAdapter<NewActivityEntry> {

    public NewActivityAdapter(Context context, List<NewActivityEntry> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    protected void convert(IViewHolder viewHolder, NewActivityEntry item, int position) {
        // sendTime is the message's time in milliseconds; begin is in seconds.
        viewHolder.setText(R.id.xi_new_activity_send_time, RelativeDateFormat.format(TimerUtils.java2Php(item.sendTime)));
        NewActivityEntry.Content content = item.content;
        // With no content only the send time has been set, and the other views are left as they
        // are.
        if (content == null) {
            return;
        }
        viewHolder.display(getContext(), R.id.xi_new_activity_thumb, content.thumb, R.mipmap.banner);
        viewHolder.setText(R.id.xi_new_activity_title, content.title);
        // A missing organizer shows as an empty text.
        viewHolder.setText(R.id.xi_new_activity_organize, content.organize != null ? content.organize.name : "");
        // begin is in seconds, so it is turned into milliseconds first and then formatted as
        // month-day hour:minute, for example "03-15 19:30".
        viewHolder.setText(R.id.xi_new_activity_begin, TimerUtils.timestampFormat(TimerUtils.php2Java(content.begin), "MM-dd HH:mm"));
        viewHolder.setText(R.id.xi_new_activity_address, content.address);
    }
}
