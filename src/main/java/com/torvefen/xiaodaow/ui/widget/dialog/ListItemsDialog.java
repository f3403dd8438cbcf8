/*
 * Shows a centered, fading list of text rows whose cancel row starts hidden. Rows are stored as
 * strings, with string resources resolved when they are added, and are shown through an
 * ArrayAdapter backed by that same list, so every add or clear is followed by a refresh. A tapped
 * row's text and position go to the single registered listener, and the dialog does not close on
 * its own.
 */
package com.torvefen.xiaodaow.ui.widget.dialog;

import android.content.Context;
import android.support.annotation.StringRes;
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

public class ListItemsDialog extends BaseDialog implements View.OnClickListener, AdapterView.OnItemClickListener {
    private TextView mCancelAction;
    private ListView mListItems;

    private List<String> mListActions;

    private ArrayAdapter<String> mListAdapter;

    private OnDialogItemClickListener mOnDialogItemClickListener;

    private int mAnimId = -1;

    public ListItemsDialog(Context context) {
        super(context);
    }

    public ListItemsDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onViewCreated(View view) {
        // Unlike the bottom-sheet list dialogs, this one is centered, though it still spans the
        // full width.
        setGravity(Gravity.CENTER);
        setLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setWindowAnimations(R.style.umeng_socialize_dialog_anim_fade);

        mCancelAction = (TextView) findViewById(R.id.xi_cancel);
        mCancelAction.setOnClickListener(this);

        mListItems = (ListView) findViewById(R.id.xi_dialog_list);
        mListItems.setOnItemClickListener(this);

        mListActions = new ArrayList<String>();
        mListAdapter = new ArrayAdapter<String>(getContext(), R.layout.listview_dialog_items, android.R.id.text1, mListActions);
        mListItems.setAdapter(mListAdapter);
        // This call comes last because it needs mCancelAction, which is found above; callers can
        // show the cancel row again afterwards.
        setCancelActionEnabled(false);
    }

    /**
     * Each id is turned into text through getString when it is added; an unknown id makes
     * getString throw before later ids are added, leaving the earlier ones in the list without a
     * refresh.
     */
    public void addAction(@StringRes int... actions) {
        for (int action : actions) {
            mListActions.add(getContext().getString(action));
        }
        notifyDataSetChanged();
    }


    /**
     * Strings are kept exactly as given, duplicates included.
     */
    public void addAction(String... actions) {
        for (String action : actions) {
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

    public void clearAction() {
        mListActions.clear();
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        mListAdapter.notifyDataSetChanged();
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.dialog_list_items, container);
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
        // The position indexes mListActions directly, because the adapter shows that list
        // unchanged.
        if (mListAdapter.isEnabled(position)) {
            String action = mListAdapter.getItem(position);

            if (mOnDialogItemClickListener != null) {
                mOnDialogItemClickListener.onDialogItemClicked(ListItemsDialog.this, action, position);
            }

        }
    }


    /**
     * Only one listener is held: setting another replaces it, and setting null stops delivery.
     */
    public void setOnDialogItemClickListener(OnDialogItemClickListener listener) {
        mOnDialogItemClickListener = listener;
    }

    public interface OnDialogItemClickListener {
        void onDialogItemClicked(ListItemsDialog dialog, String action, int position);
    }
}
