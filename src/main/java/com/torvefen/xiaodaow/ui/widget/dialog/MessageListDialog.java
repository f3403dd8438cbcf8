/*
 * Shows a title, a subtitle and a tappable list of text actions with a cancel view, built on
 * BaseDialog. onViewCreated binds the views and wires an ArrayAdapter over mListActions into the
 * LinearView, so addAction and the setters only work after it has run. addAction appends strings
 * and refreshes the adapter. A tap on a row hands the row text and its index to the registered
 * OnDialogItemClickListener, while the cancel view only dismisses.
 */
package com.torvefen.xiaodaow.ui.widget.dialog;

import android.content.Context;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torvefen.library.widget.BaseDialog;
import com.torvefen.library.widget.LinearView;
import com.torvefen.xiaodaow.R;

import java.util.ArrayList;
import java.util.List;

public class MessageListDialog extends BaseDialog implements View.OnClickListener, LinearView.OnItemClickListener {


    private TextView mCancelAction;
    private LinearView mListItems;
    private TextView mMessageTitle;
    private TextView mMessageContent;

    /**
     * The adapter reads this same list, so rows appear by adding strings here and then calling
     * notifyDataSetChanged.
     */
    private List<String> mListActions;
    private ArrayAdapter<String> mListAdapter;
    private OnDialogItemClickListener mOnDialogItemClickListener;


    public MessageListDialog(Context context) {
        super(context);
    }

    public MessageListDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onViewCreated(View view) {

        setWindowAnimations(R.style.umeng_socialize_dialog_anim_fade);

        mCancelAction = (TextView) findViewById(R.id.xi_cancel);
        mCancelAction.setOnClickListener(this);

        mListItems = (LinearView) findViewById(R.id.xi_dialog_list);
        mListItems.setOnItemClickListener(this);

        mMessageTitle = (TextView) findViewById(R.id.xi_dialog_message_title);
        mMessageContent = (TextView) findViewById(R.id.xi_dialog_message_title_sub);

        mListActions = new ArrayList<>();
        // Each row inflates listview_dialog_line_item and puts its string into the
        // android.R.id.text1 TextView of that layout.
        mListAdapter = new ArrayAdapter<>(getContext(), R.layout.listview_dialog_line_item, android.R.id.text1, mListActions);

        mListItems.setAdapter(mListAdapter);

    }

    /**
     * Resolves each string resource through the dialog context and appends them in argument order,
     * so addAction(a, b) gives rows 0 and 1. One refresh follows the whole batch.
     */
    public void addAction(@StringRes int... actions) {
        for (int a : actions) {
            mListActions.add(getContext().getString(a));
        }
        notifyDataSetChanged();
    }

    public void addAction(String... actions) {
        for (String s : actions) {
            mListActions.add(s);
        }
        notifyDataSetChanged();
    }

    public void setMessageTitle(@StringRes int title) {
        mMessageTitle.setText(title);
    }

    public void setMessageContent(@StringRes int content) {
        mMessageContent.setText(content);
    }


    public void notifyDataSetChanged() {
        mListAdapter.notifyDataSetChanged();
    }


    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.dialog_message_list, parent);
    }

    @Override
    public void onClick(View v) {
        // Cancel only closes the dialog and does not notify the item listener.
        if (v.getId() == R.id.xi_cancel) {
            if (isShowing()) {
                dismiss();
            }
        }
    }

    public void setOnDialogItemClickListener(OnDialogItemClickListener listener) {
        this.mOnDialogItemClickListener = listener;
    }

    @Override
    public void onItemClick(LinearView parent, View view, int position, long id) {
        // position is the row index, which follows the order the actions were added. The listener
        // is optional, and the dialog stays open after a tap, so the listener decides whether to
        // dismiss.
        if (mListAdapter.isEnabled(position)) {
            final String item = mListAdapter.getItem(position);
            if (mOnDialogItemClickListener != null) {
                mOnDialogItemClickListener.onDialogItemClicked(this, item, position);
            }
        }
    }

    public interface OnDialogItemClickListener {
        void onDialogItemClicked(MessageListDialog dialog, String item, int which);
    }

}
