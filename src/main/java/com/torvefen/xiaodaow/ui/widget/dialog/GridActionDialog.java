/*
 * Builds a bottom-anchored sheet that shows caller-supplied actions as icon-and-label cells in a
 * grid, with an optional cancel row that dismisses it. onViewCreated finds the views and creates
 * the backing list and adapter, so addAction, clearAction and notifyDataSetChanged work only after
 * it has run. Each Action carries its own callback, and a tapped cell hands the dialog, the Action
 * and its position to that callback rather than to a dialog-wide listener. The adapter reads
 * mListActions directly, so every change to the list is followed by a refresh that redraws the
 * grid.
 */
package com.torvefen.xiaodaow.ui.widget.dialog;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.torvefen.library.widget.BaseDialog;
import com.torvefen.library.widget.CircleImageView;
import com.torvefen.xiaodaow.R;

import java.util.ArrayList;
import java.util.List;

public class GridActionDialog extends BaseDialog implements View.OnClickListener, AdapterView.OnItemClickListener {
    private TextView mCancelAction;
    private GridView mGridView;

    /**
     * Backing store read by ActionAdapter; it stays null until onViewCreated creates it.
     */
    private List<Action> mListActions;

    private ActionAdapter mAdapter;

    public GridActionDialog(Context context) {
        super(context);
    }

    public GridActionDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onViewCreated(View view) {
        setGravity(Gravity.BOTTOM);
        // Width fills the screen, while height shrinks to fit the grid's content.
        setLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setWindowAnimations(R.style.umeng_socialize_dialog_animations);

        mCancelAction = (TextView) findViewById(R.id.xi_cancel);
        mCancelAction.setOnClickListener(this);

        mGridView = (GridView) findViewById(R.id.xi_dialog_grid);
        mGridView.setOnItemClickListener(this);

        mListActions = new ArrayList<Action>();
        mAdapter = new ActionAdapter();
        mGridView.setAdapter(mAdapter);
    }

    /**
     * Appends in argument order, then refreshes once for the whole batch; duplicates are kept, so
     * passing the same Action twice shows two cells.
     */
    public void addAction(Action... action) {
        for (Action a : action) {
            mListActions.add(a);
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
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.dialog_grid_view, container);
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
        // BaseAdapter.isEnabled returns true unless overridden, so this check passes for every
        // cell here; an Action with a null callback is shown but does nothing when tapped.
        if (mAdapter.isEnabled(position)) {
            Action action = mAdapter.getItem(position);

            if (action.getCallback() != null) {
                action.getCallback().onCallback(GridActionDialog.this, action, position);
            }

        }
    }

    private class ActionAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mListActions.size();
        }

        @Override
        public Action getItem(int position) {
            return mListActions.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Returns the Action's own id, so the id argument of onItemClick carries actionId
            // rather than the position; for example, an Action built with actionId 7 and shown
            // first arrives as position 0, id 7.
            return mListActions.get(position).getActionId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new cell is inflated on every call and convertView is not used; because the parent
            // is null, attributes on the item layout's root are not applied as layout params.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.gridview_dialog_item, null);

            CircleImageView actionLogo = (CircleImageView) view.findViewById(R.id.actionLogo);
            TextView actionName = (TextView) view.findViewById(R.id.actionName);

            Action action = getItem(position);

            actionLogo.setImageResource(action.getActionDrawable());
            actionName.setText(action.getActionName());

            return view;
        }
    }


    /**
     * Describes one grid cell: the label text, a drawable resource that getView passes to
     * setImageResource, the id reported as the adapter item id, and the callback run on tap.
     */
    public static class Action {
        public String actionName;
        @DrawableRes
        public int actionDrawable;
        public int actionId;

        public OnDialogItemClickCallback callback;

        public Action(String actionName, @DrawableRes int iconId, int actionId, OnDialogItemClickCallback callback) {
            this.actionName = actionName;
            this.actionDrawable = iconId;
            this.actionId = actionId;
            this.callback = callback;
        }

        public String getActionName() {
            return actionName;
        }

        public int getActionDrawable() {
            return actionDrawable;
        }

        public int getActionId() {
            return actionId;
        }

        public OnDialogItemClickCallback getCallback() {
            return callback;
        }
    }

    /**
     * Receives the dialog itself, so the callback can dismiss it or change its actions.
     */
    public interface OnDialogItemClickCallback {
        void onCallback(GridActionDialog dialog, Action action, int position);
    }
}
