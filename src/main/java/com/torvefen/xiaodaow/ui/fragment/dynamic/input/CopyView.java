/*
 * Shows a one-item popup over a long-pressed view that copies text to the clipboard. copyView
 * turns the view gray, stores the view and the text from InputCopyListener, and builds a single
 * QuickAction the first time it is needed. The popup's click and dismiss handlers both restore the
 * view's background and clear the stored view; the click also copies the text and shows a toast.
 * Nothing happens when the listener is null or returns empty text.
 */
package com.torvefen.xiaodaow.ui.fragment.dynamic.input;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.torvefen.library.widget.popup.ActionItem;
import com.torvefen.library.widget.popup.QuickAction;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.utils.ClipboardUtils;

public class CopyView {

    private View mSelectView;
    private Context mContext;
    private QuickAction mQuickAction = null;
    private String mCopyText;

    public CopyView(Context context) {
        mContext = context;
    }


    public Context getContext() {
        return mContext;
    }

    public void  copyView(final View view,final InputCopyListener copyListener){
        if(copyListener!=null&&!TextUtils.isEmpty(copyListener.getCopyText())){
            view.setBackgroundColor(mContext.getResources().getColor(R.color.rc_gray$FFEFEFEF));
            // Kept in fields rather than locals because the popup's listeners are created once and
            // must see the latest long-pressed view and text.
            mSelectView = view;
            mCopyText = copyListener.getCopyText();
            if (mQuickAction == null) {
                final ActionItem copyCat = new ActionItem(1, "复制内容", false);
                mQuickAction = new QuickAction(getContext());
                mQuickAction.addActionItem(copyCat);
                mQuickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
                    @Override
                    public void onItemClick(QuickAction source, int pos, int actionId) {
                        // Dismiss may follow the item click and both reset the background, so
                        // whichever runs first clears mSelectView and the other skips it.
                        if(mSelectView !=null){
                            mSelectView.setBackgroundResource(R.drawable.invite_layout_click_background);
                            mSelectView = null;
                        }
                        ClipboardUtils.copy(mCopyText,getContext());
                        MaterialToast.makeText(getContext(),"复制成功").show();
                    }
                });
                mQuickAction.setOnDismissListener(new QuickAction.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        if(mSelectView != null){
                            mSelectView.setBackgroundResource(R.drawable.invite_layout_click_background);
                            mSelectView = null;
                        }
                    }
                });
            }
            // The same popup is reused and anchored to the newly pressed view each time.
            mQuickAction.show(view);
        }
    }

    /**
     * Returning null or empty text turns off the popup for that press.
     */
    public interface InputCopyListener{
        String getCopyText();
    }
}
