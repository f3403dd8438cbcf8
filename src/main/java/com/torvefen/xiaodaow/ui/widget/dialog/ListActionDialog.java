/*
 * Shows a bottom sheet that lists named actions as text rows, with an optional cancel row.
 * onViewCreated creates the list and an ArrayAdapter over that same list, so addAction and
 * clearAction need it to have run first, and afterwards they only have to notify the adapter. A
 * tapped row is resolved to its Action and passed, together with the dialog and the position, to
 * the single listener set through setOnDialogItemClickListener.
 */
package com.torvefen.xiaodaow.ui.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.torvefen.library.widget.BaseDialog;
import com.torvefen.xiaodaow.R;

import java.util.ArrayList;
import java.util.List;

public class ListActionDialog extends BaseDialog implements View.OnClickListener, AdapterView.OnItemClickListener {
    private TextView mCancelAction;
    private ListView mListItems;

    private List<Action> mListActions;

    /**
     * Wraps mListActions itself, so edits to the list appear once notifyDataSetChanged is called.
     */
    private ArrayAdapter<Action> mListAdapter;

    private OnDialogItemClickListener mOnDialogItemClickListener;

    public ListActionDialog(Context context) {
        super(context);
    }

    public ListActionDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onViewCreated(View view) {
        setGravity(Gravity.BOTTOM);
        setLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setWindowAnimations(R.style.umeng_socialize_dialog_animations);

        mCancelAction = (TextView) findViewById(R.id.xi_cancel);
        mCancelAction.setOnClickListener(this);

        mListItems = (ListView) findViewById(R.id.xi_dialog_list);
        mListItems.setOnItemClickListener(this);

        mListActions = new ArrayList<Action>();
        // ArrayAdapter writes each item's toString() into the text1 view, which is why
        // Action.toString returns actionName.
        mListAdapter = new ArrayAdapter<Action>(getContext(), R.layout.listview_dialog_item, android.R.id.text1, mListActions);
        mListItems.setAdapter(mListAdapter);
    }

    public void addAction(Action... action) {
        for (Action a : action) {
            mListActions.add(a);
        }
        notifyDataSetChanged();
    }


    /**
     * Convenience form that builds the Action for the caller; duplicate names or ids are not
     * checked.
     */
    public void addAction(String name, int id) {
        mListActions.add(new Action(name, id));
        notifyDataSetChanged();
    }

    public void setCancelActionEnabled(boolean enabled) {
        if (enabled) {
            mCancelAction.setVisibility(View.VISIBLE);
        } else {
            mCancelAction.setVisibility(View.GONE);
        }
    }

    public void clearAction() {
        mListActions.clear();
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        mListAdapter.notifyDataSetChanged();
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.dialog_list_item, container);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.xi_cancel) {
            if (isShowing()) {
                dismiss();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // ArrayAdapter reports every row as enabled, so this check passes for any row; with no
        // listener set, the tap is dropped and the dialog stays open.
        if (mListAdapter.isEnabled(position)) {
            Action action = mListAdapter.getItem(position);

            if (mOnDialogItemClickListener != null) {
                mOnDialogItemClickListener.onDialogItemClicked(ListActionDialog.this, action, position);
            }

        }
    }


    public void setOnDialogItemClickListener(OnDialogItemClickListener listener) {
        mOnDialogItemClickListener = listener;
    }

    /**
     * The dialog never reads actionId itself; it lets the listener tell rows apart without
     * comparing labels.
     */
    public static class Action {
        public String actionName;
        public int actionId;

        public Action(String actionName, int actionId) {
            this.actionName = actionName;
            this.actionId = actionId;
        }

        @Override
        public String toString() {
            return actionName;
        }
    }

    /**
     * Receives the tapped Action and its row position; the dialog is not dismissed automatically.
     */
    public interface OnDialogItemClickListener {
        void onDialogItemClicked(ListActionDialog dialog, Action action, int position);
    }
}
