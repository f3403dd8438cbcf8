/*
 * Abstract parcelable base for a notice's display content: subclasses set layoutId and bind their
 * own data into a view holder.
 */
package io.rong.imkit.mode.notice.content;

import android.os.Parcelable;
import android.support.annotation.LayoutRes;

import com.torvefen.xiaodaow.adapter.view.IViewHolder;

public abstract class AbsNoticeContent implements Parcelable{

    @LayoutRes protected int layoutId;

    public int getLayoutId(){
        return layoutId;
    }

    public abstract void convertView(IViewHolder holder);
}
