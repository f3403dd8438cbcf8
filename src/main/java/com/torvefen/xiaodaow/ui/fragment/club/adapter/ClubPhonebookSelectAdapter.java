/*
 * Shows the selected phonebook members as a row of logos in a RecyclerView and reports a tapped
 * logo through OnSelectCallback. The adapter keeps the caller's list reference rather than a copy,
 * so the caller edits that list and then notifies the adapter to refresh. Each holder caches its
 * logo ImageView when it is created. Binding loads the member logo into that view and attaches a
 * click listener that resolves the item at click time.
 */
package com.torvefen.xiaodaow.ui.fragment.club.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.helper.image.ImageLoaderHelper;
import com.torvefen.xiaodaow.model.domain.ClubPhonebookResponse;

import java.util.List;

public class ClubPhonebookSelectAdapter extends RecyclerView.Adapter<ClubPhonebookSelectAdapter.iViewHolder> {

    /**
     * The caller's list, held by reference. getItemCount and the bind and click code read it
     * directly.
     */
    private List<ClubPhonebookResponse.ClubPhonebook> mDatas;
    private LayoutInflater mInflater;
    private OnSelectCallback mOnSelectCallback;
    private Context mContext;

    public interface OnSelectCallback{
        void onSelectMember(ClubPhonebookResponse.ClubPhonebook item);
    }

    public ClubPhonebookSelectAdapter(Context context, List<ClubPhonebookResponse.ClubPhonebook> datats, OnSelectCallback onSelectCallback) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mDatas = datats;
        mOnSelectCallback = onSelectCallback;
    }

    /**
     * Holds only the logo view, which onCreateViewHolder looks up once so that binding does not
     * call findViewById.
     */
    public static class iViewHolder extends RecyclerView.ViewHolder{

        public iViewHolder(View itemView) {
            super(itemView);
        }

        ImageView mLogo;

    }

    @Override
    public iViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = mInflater.inflate(R.layout.listview_club_phonebook_select, viewGroup, false);
        iViewHolder viewHolder = new iViewHolder(v);
        viewHolder.mLogo = (ImageView)v.findViewById(R.id.xi_club_phonebook_select_logo);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final iViewHolder viewHolder, final int position) {
        ImageLoaderHelper.displayLogo(mContext, mDatas.get(position).member.logo, viewHolder.mLogo);
        // The item is looked up by the holder's current adapter position at click time. After removing items from
        // mDatas, the adapter must be notified so that clicks do not hit a stale index.
        viewHolder.mLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int current = viewHolder.getAdapterPosition();
                // NO_POSITION means the holder is no longer tied to a valid adapter position, so
                // the click is ignored rather than used to index the list.
                if (current == RecyclerView.NO_POSITION) {
                    return;
                }
                ClubPhonebookResponse.ClubPhonebook item = mDatas.get(current);
                if (mOnSelectCallback != null){
                    mOnSelectCallback.onSelectMember(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }
}
