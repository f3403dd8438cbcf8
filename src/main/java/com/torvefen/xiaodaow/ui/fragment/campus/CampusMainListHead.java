/*
 * Header row above the campus feed that holds the current sort type and lets the user change it.
 * Clicking the row opens a two-item dialog, and the choice is passed to the registered
 * StatusSortMenuListener; in CampusMainFragment that listener stores the type back through
 * setCampusSortType and reloads. setVisibility hides or collapses the row, and the title shows the
 * label of the current sort.
 */
package com.torvefen.xiaodaow.ui.fragment.campus;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.base.fragment.AbsFragment;
import com.torvefen.xiaodaow.base.head.AbsBaseHeader;
import com.torvefen.xiaodaow.model.domain.Response;
import com.torvefen.xiaodaow.ui.fragment.status.StatusSortMenuListener;
import com.torvefen.xiaodaow.ui.fragment.status.StatusSortMenuListener.StatusSortType;
import com.torvefen.xiaodaow.ui.widget.dialog.ListItemDialog;
import com.torvefen.xiaodaow.utils.ResourceUtils;

public class CampusMainListHead extends AbsBaseHeader
{
    TextView mSortTitle;
    View layout;
    private StatusSortType campusSortType;
    private ListItemDialog mListDialog;
    private StatusSortMenuListener mCampusMenuListener;

    public CampusMainListHead(AbsFragment fragment)
    {
        instantiate(fragment);
        // The sort starts as NEW_REPLY, so the first request and the first title use reply
        // ordering.
        campusSortType = StatusSortType.NEW_REPLY;
    }

    @Override
    public int inflateViewId()
    {
        return R.layout.tatter_campus_list_header;
    }

    @Override
    public void onCreate(Context context)
    {
        super.onCreate(context);
        mListDialog = new ListItemDialog(mContext);
        // Item order must match getReportListListener: position 0 selects NEW_REPLY and any other
        // position selects NEW_ADD.
        mListDialog.addAction(new String[]{ResourceUtils.getString(R.string.xs_campus_sort_report), ResourceUtils.getString(R.string.xs_campus_sort_new)});
        mListDialog.setOnDialogItemClickListener(getReportListListener());
    }

    private void setTitle()
    {
        if (mSortTitle == null)
        {
            // The title view is looked up on the first call and reused afterwards.
            mSortTitle = (TextView) findViewById(R.id.xi_campus_menu_title);
        }
        mSortTitle.setText(campusSortType == StatusSortType.NEW_ADD ? R.string.xs_campus_sort_new : R.string.xs_campus_sort_report);
    }

    @Override
    public void bindingData(Response data)
    {

    }

    @Override
    public void onPrepare()
    {
        // layout must be assigned here before any setVisibility call, which reads its layout
        // params.
        layout = getContentView().findViewById(R.id.xi_campus_menu_layout);
        getContentView().setOnClickListener(clickSortStatus());
        setTitle();
    }

    public void setVisibility(int visibility)
    {
        // Nothing changes when the menu layout has no layout params; otherwise its height becomes
        // 0 for any value other than VISIBLE, and the whole header gets the same visibility.
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        if (params != null)
        {
            if (visibility == View.VISIBLE)
            {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else
            {
                params.height = 0;
            }
            layout.setLayoutParams(params);
            getContentView().setVisibility(visibility);
        }
    }


    public StatusSortType getCampusSortType()
    {
        return campusSortType;
    }

    public void setCampusSortType(StatusSortType campusSortType)
    {
        this.campusSortType = campusSortType;
        setTitle();
    }

    View.OnClickListener clickSortStatus()
    {
        return new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mListDialog.show();
            }
        };
    }

    public void setCampusMenuListener(StatusSortMenuListener mCampusMenuListener)
    {
        this.mCampusMenuListener = mCampusMenuListener;
    }

    private ListItemDialog.OnDialogItemClickListener getReportListListener()
    {
        return new ListItemDialog.OnDialogItemClickListener()
        {
            @Override
            public void onDialogItemClicked(ListItemDialog dialog, String text, int position)
            {
                dialog.dismiss();
                // With no listener registered, the dialog only closes and the sort type stays the
                // same.
                if (position == 0)
                {
                    if (mCampusMenuListener != null)
                    {
                        mCampusMenuListener.OnSelectNewReportListener();
                    }
                } else
                {
                    if (mCampusMenuListener != null)
                    {
                        mCampusMenuListener.OnSelectNewAddListener();
                    }
                }
            }
        };
    }
}
