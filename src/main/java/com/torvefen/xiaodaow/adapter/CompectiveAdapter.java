/*
 * Binds each Compective entry to a list row with its logo, title, description, three activity
 * thumbnails with titles, and an optional strip of five honor avatars. Click handling goes to one
 * onClickListen, taken from the first extra constructor argument or set later with
 * setOnClickListener. convert calls showHonor, which decides whether the honor block is shown.
 * When it is, showHonor calls updataHonor to fill it. The paging state (mCurrentPage,
 * mCurrentIndex, mCircleList, isChange) lives on the Compective item itself, so the page shown
 * follows the data rather than the recycled row view.
 */
package com.torvefen.xiaodaow.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.model.entry.Compective;
import com.torvefen.xiaodaow.model.entry.HonorPeople;

import java.util.List;

public class CompectiveAdapter extends QuickAdapter<Compective> {

    /**
     * Index is the slot within a group: 0 to 2 for the activity tiles and 0 to 4 for the honor
     * icons, matching the order of campusActivityList and mCircleList.
     */
    public static interface onClickListen {
        public void onClickCategory(IViewHolder holder, Compective item, int position);
        public void onClickCompective(IViewHolder holder, Compective item, int position, int Index);
        public void onClickHonor(IViewHolder holder, Compective item, int position, int Index);
    }
    
    private onClickListen mOnClickListen;

    public CompectiveAdapter(Context context, List<Compective> list, int layout, Object... args) {
        super(context, list, layout, args);

        // The first extra constructor argument is cast to the listener here; setOnClickListener
        // can replace it afterwards.
        mOnClickListen = (onClickListen) getArguments(0);
    }

    public void setOnClickListener(onClickListen onClickListen) {
        this.mOnClickListen = onClickListen;
    }

    @Override
    public void convert(final IViewHolder helper, final Compective item, final int position) {
        helper.displayLogo(getContext(), R.id.xi_home_compective_icon, item.thumb);
        helper.setText(R.id.xi_home_compective_title, item.title);
        helper.setText(R.id.xi_home_compective_text, item.des);

        // Activities 0, 1 and 2 are read by index, so every item needs at least three entries in
        // campusActivityList, or get throws IndexOutOfBoundsException.
        helper.displayList(getContext(), R.id.xi_home_compective_img_0, item.campusActivityList.get(0).picture, R.mipmap.boutique_activities);
        helper.displayList(getContext(), R.id.xi_home_compective_img_1, item.campusActivityList.get(1).picture, R.mipmap.boutique_activities);
        helper.displayList(getContext(), R.id.xi_home_compective_img_2, item.campusActivityList.get(2).picture, R.mipmap.boutique_activities);

        helper.setText(R.id.xi_home_compective_text_0, item.campusActivityList.get(0).title);
        helper.setText(R.id.xi_home_compective_text_1, item.campusActivityList.get(1).title);
        helper.setText(R.id.xi_home_compective_text_2, item.campusActivityList.get(2).title);
        
        showHonor(helper,item,position);
        
        // Listeners are registered again on every bind so that a recycled row reports its current
        // item and position, not those it showed before.
        helper.setOnClickListener(R.id.xi_home_category_layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener a click does nothing.
                if (mOnClickListen != null) {
                	mOnClickListen.onClickCategory(helper, item, position);
                }
            }
        });

        helper.setOnClickListener(R.id.xi_home_compective_layout_0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListen != null) {
                	mOnClickListen.onClickCompective(helper, item, position, 0);
                }
            }
        });
        helper.setOnClickListener(R.id.xi_home_compective_layout_1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListen != null) {
                	mOnClickListen.onClickCompective(helper, item, position, 1);
                }
            }
        });
        helper.setOnClickListener(R.id.xi_home_compective_layout_2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListen != null) {
                	mOnClickListen.onClickCompective(helper, item, position, 2);
                }
            }
        });

    }

    public void showHonor(final IViewHolder helper, final Compective item, final int position) {
    	// Taken together the checks amount to honorList being non-null with at least five entries;
    	// with four honors the block is set to GONE.
    	if (item.honorList != null && item.honorList.size() != 0 && item.honorList.size() >= 5) {
    		// Visibility is only written when it differs from the current state.
    		if (helper.getVisibility(R.id.xi_campus_honor_layout)!=View.VISIBLE) helper.setVisibility(R.id.xi_campus_honor_layout, View.VISIBLE);
		} else {
			if (helper.getVisibility(R.id.xi_campus_honor_layout)!=View.GONE) {
	    		helper.setVisibility(R.id.xi_campus_honor_layout, View.GONE);
	    	}
	    	// Returning here skips the title, the icons and their listeners, since the block is
	    	// hidden.
	    	return;
		}
    	
        helper.setText(R.id.xi_honor_title, item.honor);
        // item.color is read as hex digits without the leading '#'; Color.parseColor throws
        // IllegalArgumentException if the combined string is not a valid color.
        if (item.color!=null) helper.setTextColor(R.id.xi_honor_title, Color.parseColor("#"+item.color));

        // This runs on every bind, so binding the row again also moves it on to the next page of
        // honors.
        updataHonor(helper,item,position);
        

        // Icons 1 to 5 report slots 0 to 4, the same positions updataHonor filled in mCircleList.
        helper.setOnClickListener(R.id.xi_home_honor_icon_1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListen != null) {
                	mOnClickListen.onClickHonor(helper, item, position, 0);
                }
            }
        });
        helper.setOnClickListener(R.id.xi_home_honor_icon_2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListen != null) {
                	mOnClickListen.onClickHonor(helper, item, position, 1);
                }
            }
        });
        helper.setOnClickListener(R.id.xi_home_honor_icon_3, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListen != null) {
                	mOnClickListen.onClickHonor(helper, item, position, 2);
                }
            }
        });
        helper.setOnClickListener(R.id.xi_home_honor_icon_4, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListen != null) {
                	mOnClickListen.onClickHonor(helper, item, position, 3);
                }
            }
        });
        helper.setOnClickListener(R.id.xi_home_honor_icon_5, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListen != null) {
                	mOnClickListen.onClickHonor(helper, item, position, 4);
                }
            }
        });
        // The change control shows the next page of five honors without rebinding the whole row.
        helper.setOnClickListener(R.id.xi_honor_change_layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updataHonor(helper,item,position);
            }
        });

    }
    
    /**
     * Fills mCircleList with the next page of five honors, wrapping around the list, then advances
     * mCurrentPage. With exactly five honors, isChange is set on the first call, and later calls
     * only redraw the logos of that one page, because every page would be the same.
     */
    public void updataHonor(final IViewHolder helper, final Compective item, final int position) {
    	// Once isChange is set, only the else branch runs, which redraws the stored page without
    	// advancing.
    	if (!item.isChange) {
    		// isChange is set before the page is filled, so this first call still fills
    		// mCircleList once.
    		if (item.honorList.size()==5) item.isChange=true;
        	final int MAX_ITEM = 5;
        	// The start index is the page number times five. For example, with 7 honors and
        	// mCurrentPage 1 it is 5, so i runs from 5 to 9 and i % 7 picks entries 5, 6, 0, 1 and
        	// 2.
        	item.mCurrentIndex=item.mCurrentPage*MAX_ITEM;
        	// This guard keeps the modulo below from dividing by zero.
        	if (item.honorList.size()!=0) {
            	for (int i = item.mCurrentIndex; i < (item.mCurrentIndex+MAX_ITEM); i++) {
    				// The modulo wraps past the end of the list, so a page is always five entries,
    				// even though mCurrentIndex keeps growing with the page number.
    				HonorPeople honorPeople = item.honorList.get(i%item.honorList.size());
    				item.mCircleList[i-item.mCurrentIndex]=honorPeople;
    			}
            	item.mCurrentPage++;
            	
            	// mCircleList[0] is only null before any page has been filled; all five slots are
            	// written together.
            	if (item.mCircleList[0]!=null) {
            		helper.displayLogo(getContext(), R.id.xi_home_honor_icon_1, item.mCircleList[0].logo);
                    helper.displayLogo(getContext(), R.id.xi_home_honor_icon_2, item.mCircleList[1].logo);
                    helper.displayLogo(getContext(), R.id.xi_home_honor_icon_3, item.mCircleList[2].logo);
                    helper.displayLogo(getContext(), R.id.xi_home_honor_icon_4, item.mCircleList[3].logo);
                    helper.displayLogo(getContext(), R.id.xi_home_honor_icon_5, item.mCircleList[4].logo);
				}
        	}
        	
		} else if (item.mCircleList[0]!=null) {
			helper.displayLogo(getContext(), R.id.xi_home_honor_icon_1, item.mCircleList[0].logo);
			helper.displayLogo(getContext(), R.id.xi_home_honor_icon_2, item.mCircleList[1].logo);
			helper.displayLogo(getContext(), R.id.xi_home_honor_icon_3, item.mCircleList[2].logo);
			helper.displayLogo(getContext(), R.id.xi_home_honor_icon_4, item.mCircleList[3].logo);
			helper.displayLogo(getContext(), R.id.xi_home_honor_icon_5, item.mCircleList[4].logo);
		}
    }

}
