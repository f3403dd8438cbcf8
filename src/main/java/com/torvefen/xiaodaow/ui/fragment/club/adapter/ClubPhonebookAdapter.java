/*
 * Lists club members' phone entries under sticky section headers and reports taps through
 * OnSelectCallback. Each entry's isLately value serves as both its header id and its index into
 * the three section titles, so entries sharing a value share one header. Entries whose
 * publicly_phone is 0 show a secret-phone label and a different checkbox icon. While select-all
 * mode is off, tapping those entries calls onSelectNoEnable instead of onSelectMember.
 * setIsAllSelect switches that mode, and rows pick up the change when they are next bound.
 */
package com.torvefen.xiaodaow.ui.fragment.club.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.QuickAdapter;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.model.domain.ClubPhonebookResponse;
import com.torvefen.xiaodaow.ui.widget.stickylistheaders.StickyListHeadersAdapter;

import java.util.List;

public class ClubPhonebookAdapter extends QuickAdapter<ClubPhonebookResponse.ClubPhonebook> implements StickyListHeadersAdapter, SectionIndexer {

    private OnSelectCallback mOnSelectCallback;
    /**
     * This initializer runs after the superclass constructor returns. isLately indexes this array,
     * so isLately must lie between 0 and 2.
     */
    private String[] mSectionLetters = {getString(R.string.xs_club_user_list), getString(R.string.xs_club_phonebook_lately), getString(R.string.xs_club_phonebook_invitation)};
    private LayoutInflater mInflater;
    /**
     * The same list that is passed to super. The header methods index it directly by row position.
     */
    private List<ClubPhonebookResponse.ClubPhonebook> mList;
    private boolean isAllSelect;

    public ClubPhonebookAdapter(Context context, List<ClubPhonebookResponse.ClubPhonebook> mList, int itemLayoutId, OnSelectCallback onSelectCallback, Object... args) {
        super(context, mList, itemLayoutId, args);
        mInflater = LayoutInflater.from(context);
        this.mList = mList;
        mOnSelectCallback = onSelectCallback;
        isAllSelect = false;
    }

    @Override
    public void convert(IViewHolder helper, final ClubPhonebookResponse.ClubPhonebook item, final int position) {

        helper.displayLogo(getContext(), R.id.xi_my_people_list_item_logo, item.member.logo);
        helper.setText(R.id.xi_my_people_list_item_name, item.member.nickname);
        helper.setCheckBox(R.id.xi_club_phonebook_cb, item.isSelect);
        helper.setText(R.id.xi_my_people_list_item_phone, item.publicly_phone == 0 ? getString(R.string.xs_club_phonebook_secret) : item.member.phone);
        // Outside select-all mode, the icon marks private-phone entries as not selectable. In
        // select-all mode the icon is not changed here.
        if (!isAllSelect){
            if (item.publicly_phone == 0){
                ((CheckBox)helper.getView(R.id.xi_club_phonebook_cb)).setButtonDrawable(R.mipmap.select_head_cancel_s);
            }else {
                ((CheckBox)helper.getView(R.id.xi_club_phonebook_cb)).setButtonDrawable(R.drawable.s_icon_club_check);
            }
        }

        helper.setOnClickListener(R.id.xi_club_phonebook_layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In select-all mode every tap goes to onSelectMember, whatever the phone
                // visibility.
                if (!isAllSelect){
                    if (item.publicly_phone == 0){
                        if (mOnSelectCallback != null){
                            mOnSelectCallback.onSelectNoEnable(item);
                        }
                    }else {
                        if (mOnSelectCallback != null){
                            mOnSelectCallback.onSelectMember(item);
                        }
                    }
                }else {
                    if (mOnSelectCallback != null){
                        mOnSelectCallback.onSelectMember(item);
                    }
                }
            }
        });
    }

    @Override
    public Object[] getSections() {
        return mSectionLetters;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Both section mappings return their argument unchanged; for example, section 2 maps to
        // position 2 and position 2 maps back to section 2.
        return sectionIndex;
    }

    @Override
    public int getSectionForPosition(int position) {
        return position;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {

        HeaderViewHolder holder;
        // A new header is inflated, and its title view cached in a tag holder, only when no
        // recycled view is offered.
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = mInflater.inflate(R.layout.club_manager_people_header, parent, false);
            holder.text = (TextView) convertView.findViewById(R.id.xi_club_manager_people_title);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        ClubPhonebookResponse.ClubPhonebook phone = mList.get(position);
        holder.text.setText(mSectionLetters[phone.isLately]);
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        ClubPhonebookResponse.ClubPhonebook phone = mList.get(position);
        // Rows with equal isLately values return the same id and so share one header.
        return phone.isLately;
    }

    static class HeaderViewHolder {
        TextView text;
    }

    public void setIsAllSelect(boolean isAllSelect){
        this.isAllSelect = isAllSelect;
    }

    public interface OnSelectCallback{
        void onSelectMember(ClubPhonebookResponse.ClubPhonebook item);
        void onSelectNoEnable(ClubPhonebookResponse.ClubPhonebook item);
    }
}
