/*
 * Defines how notice items create and fill their views. NoticeMessageProvider takes typed
 * NoticeMessage data in a final bindView that casts it to Parcelable and forwards it to the
 * interface's untyped bindView, which concrete subclasses must implement. Its click and long-click
 * hooks default to doing nothing.
 */
package io.rong.imkit.provider.notice;

import android.content.Context;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.mode.notice.NoticeMessage;

public interface IContainerItemProvider<T extends Parcelable> {

    View newView(Context context, ViewGroup group);

    void bindView(View view, int position, T data);

    /**
     * Because this bindView is final, subclasses put their binding logic in the Parcelable
     * overload.
     */
    abstract class NoticeMessageProvider<K extends NoticeMessage> implements IContainerItemProvider<Parcelable>{
        // Delegates to the interface's Parcelable overload
        public final void bindView(View v, int position, K data){
            this.bindView(v, position, (Parcelable) data);
        }

        public void onItemClick(View View, int position, K data){

        }

        public void onItemLongClick(View v, int position, K data){

        }
    }
}
