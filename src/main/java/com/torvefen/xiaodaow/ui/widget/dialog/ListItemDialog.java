/*
 * Shows a bottom sheet of plain text rows, with an optional cancel row that dismisses it. Rows
 * come from strings, or from string resources resolved through the context at call time, and are
 * stored only as text, so removal and isAction work by comparing labels. onViewCreated must run
 * before any row method, because it creates the list that the ArrayAdapter displays directly, and
 * each method that changes the list ends with one refresh. Taps reach the single listener as the
 * row's text and position.
 */
package com.torvefen.xiaodaow.ui.widget.dialog;

import android.content.Context;
import android.support.annotation.StringRes;
import android.text.TextUtils;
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

public class ListItemDialog extends BaseDialog implements View.OnClickListener, AdapterView.OnItemClickListener {
    private TextView mCancelAction;
    private ListView mListItems;

    private List<String> mListActions;

    private ArrayAdapter<String> mListAdapter;

    private OnDialogItemClickListener mOnDialogItemClickListener;

    public ListItemDialog(Context context) {
        super(context);
    }

    public ListItemDialog(Context context, int theme) {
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

        mListActions = new ArrayList<String>();
        mListAdapter = new ArrayAdapter<String>(getContext(), R.layout.listview_dialog_item, android.R.id.text1, mListActions);
        mListItems.setAdapter(mListAdapter);
    }

    /**
     * Resource ids are resolved to strings at this point, so each stored row keeps the text that
     * was current when it was added.
     */
    public void addAction(@StringRes int... actions) {
        for (int action : actions) {
            mListActions.add(getContext().getString(action));
        }
        notifyDataSetChanged();
    }


    public void addAction(String... actions) {
        for (String action : actions) {
            mListActions.add(action);
        }
        notifyDataSetChanged();
    }

    /**
     * List.remove takes out only the first equal string for each argument, so rows [Share, Share]
     * minus Share leave [Share]; text that is not in the list is ignored.
     */
    public void removeAction(@StringRes int... actions) {
        for (int action : actions) {
            mListActions.remove(getContext().getString(action));
        }
        notifyDataSetChanged();
    }


    /**
     * Matching here is exact and case-sensitive, unlike isAction.
     */
    public void removeAction(String... actions) {
        for (String action : actions) {
            mListActions.remove(action);
        }
        notifyDataSetChanged();
    }



    /**
     * Works like the String varargs form but takes an explicit array; a null array throws when the
     * loop iterates it.
     */
    public void addArrAction(String[] Actions) {
        for (String action : Actions) {
            mListActions.add(action);
        }
        notifyDataSetChanged();
    }

    public void setCancelActionEnabled(boolean enabled) {
        if (enabled) {
            mCancelAction.setVisibility(View.VISIBLE);
        } else {
            mCancelAction.setVisibility(View.GONE);
        }
    }

    /**
     * Checks whether the row at position holds act, ignoring case: with rows [Copy, Delete],
     * isAction(1, "delete") is true and isAction(2, "Copy") is false because the size check fails
     * first; a null or empty act always gives false.
     */
    public boolean isAction(int position, String act) {
        if(mListActions == null) return false;
        if(TextUtils.isEmpty(act)) return false;
        return mListActions.size() > position && act.equalsIgnoreCase(mListActions.get(position));
    }

    public void clearAction(){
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
        // ArrayAdapter treats every row as enabled, so any tap is delivered whenever a listener is
        // set; the dialog stays open afterwards.
        if (mListAdapter.isEnabled(position)) {
            String action = mListAdapter.getItem(position);

            if (mOnDialogItemClickListener != null) {
                mOnDialogItemClickListener.onDialogItemClicked(ListItemDialog.this, action, position);
            }

        }
    }


    public void setOnDialogItemClickListener(OnDialogItemClickListener listener) {
        mOnDialogItemClickListener = listener;
    }

    public interface OnDialogItemClickListener {
        void onDialogItemClicked(ListItemDialog dialog, String action, int position);
    }
}
