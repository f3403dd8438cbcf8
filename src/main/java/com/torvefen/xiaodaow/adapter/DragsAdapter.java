/*
 * Backs a draggable photo grid of at most eight cells. An "add" placeholder, recognised by the
 * addPhoto url, stays in the last cell until the grid is full. addItem and removeItem keep that
 * placeholder rule and refresh the static isMaxPhoto flag. During a drag, setHideItem hides the
 * dragged cell and reorderItems swaps entries in mData and forwards the swap to OnDragsItemListen.
 * getUrlPhotos and getUrlPhotosAlbum build entries by reusing eight preallocated DragsPhoto
 * objects.
 */
package com.torvefen.xiaodaow.adapter;

import android.content.Context;
import android.view.View;
import android.widget.GridView;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.inter.DragGridBaseAdapter;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.model.entry.DragsPhoto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DragsAdapter extends QuickAdapter<DragsPhoto> implements DragGridBaseAdapter{
	
	public static interface OnDragsItemListen {
		public void reorderItems(int oldPosition, int newPosition);
	}
	
	public final static String addPhoto = "drawable://2130903155";
	/**
	 * This flag is static, so it is shared by every instance; it is refreshed after each add and
	 * remove.
	 */
	public static boolean isMaxPhoto = false;
	
	private OnDragsItemListen mDragsItemCallback;
	/**
	 * -1 means no cell is hidden.
	 */
	private int mHidePosition = -1;
	private DragsPhoto mAddDrags = new DragsPhoto(addPhoto, addPhoto);
	
	private List<DragsPhoto> mDragsPhotos;
	
	public DragsAdapter(Context context, GridView gridView, List<DragsPhoto> list, int layout, Object... args) {
		super(context, list, layout, args);
		
		// The field has no initializer, so this branch always runs and creates the pool of eight
		// reusable entries that getDragsPhoto hands out.
		if (mDragsPhotos==null) {
			mDragsPhotos = new ArrayList<DragsPhoto>();
			for (int i = 0; i < 8; i++) {
				mDragsPhotos.add(new DragsPhoto("", ""));
			}
		}
		
		mDragsItemCallback = (OnDragsItemListen) getArguments(0);
		
	}
	
	@Override
	public void convert(IViewHolder holder, DragsPhoto item, int position) {
		holder.displayRoundLogo(getContext(), R.id.xi_edit_data_pics, item.url, R.mipmap.guest_personal_default_avatar, 5);
		// A recycled view may have been left invisible by a drag, so the cell is made
		// visible again.
		if (holder.getConvertView().getVisibility()==View.INVISIBLE) {
			holder.getConvertView().setVisibility(View.VISIBLE);
		}
		// The cell at the drag position is kept invisible while the dragged copy is shown
		// elsewhere.
		if (position==mHidePosition) {
			holder.getConvertView().setVisibility(View.INVISIBLE);
		}
	}
	
	public void addItem(DragsPhoto photo) {
		
		// With eight entries and the placeholder last, the new photo takes the placeholder's cell
		// and the grid becomes full. Otherwise it is inserted before the last entry: 3 photos plus
		// the placeholder become 4 plus the placeholder. mData must not be empty here.
		if (mData.size()==8&&getLastItem().url.equals(addPhoto)) {
			mData.set(mData.size()-1, photo);
		} else { 
			mData.add(mData.size()-1, photo);
		}
		isMaxPhoto = isMaxPhoto();
		notifyDataSetChanged();
	}
	
	public void removeItem(int Position) {
		
		// In a full grid there is no placeholder, so one is appended after the removal; removing
		// one of 8 photos leaves 7 photos plus the placeholder.
		if (!isMaxPhoto()) {
			mData.remove(Position);
		} else {
			mData.remove(Position);
			mData.add(getAddDrags());
		}
		
		isMaxPhoto = isMaxPhoto();
		
		notifyDataSetChanged();
		
	}
	
	public void ReplaceItem(int Position, DragsPhoto photo) {
		mData.set(Position, photo);
		notifyDataSetChanged();
	}
	
	public boolean isPushItem(int Position) {
		boolean isPush = false;
		
		// -1 stands for no position and yields false.
		if (Position!=-1) {
			DragsPhoto photo = getItem(Position);
			if (photo.url.equals(addPhoto)) {
				isPush = true;
			}
		}
		return isPush;
	}
	
	public boolean isMaxPhoto() {
		DragsPhoto photo = getLastItem();
		
		// The grid counts as full only with eight entries and no placeholder in the last cell.
		return !photo.url.equals(addPhoto) && mData.size()==8;
	}
	
	@Override
	public void reorderItems(int oldPosition, int newPosition) {
		Collections.swap(mData, oldPosition, newPosition);
    	if (mDragsItemCallback!=null) {
			mDragsItemCallback.reorderItems(oldPosition, newPosition);
		}
	}

	@Override
	public void setHideItem(int hidePosition) {
		mHidePosition = hidePosition;
		notifyDataSetChanged();
	}

	@Override
	public void isMove(boolean isShow) {
	}
	
	public List<DragsPhoto> getUrlPhotos(List<String> urls) {
		
		if (urls==null) return null;
		
		List<DragsPhoto> photoDates = new ArrayList<DragsPhoto>();
		
		for (int i = 0; i < urls.size(); i++) {
			photoDates.add(getDragsPhoto(i, urls.get(i), urls.get(i)));
		}
		
		return photoDates;
	}
	
	public List<DragsPhoto> getUrlPhotosAlbum(List<String> urls) {
		
		if (urls==null) return null;
		
		List<DragsPhoto> photoDates = new ArrayList<DragsPhoto>();
		
		for (int i = 0; i < urls.size(); i++) {
			photoDates.add(getDragsPhoto(i, urls.get(i), urls.get(i)));
		}
		return photoDates;
	}

	public List<String> getPathPhotos(List<DragsPhoto> photos) {
		
		List<String> photoPaths = new ArrayList<String>();
		for (int i = 0; i < photos.size(); i++) {
			DragsPhoto dragsPhoto = photos.get(i);
			// This is a reference comparison against the single mAddDrags instance, so only that
			// object is left out of the returned paths.
			if(dragsPhoto!=getAddDrags()) photoPaths.add(dragsPhoto.path);
		}
		return photoPaths;
	}
	
	public DragsPhoto getDragsPhoto(int Position, String url, String path) {
		// The pooled object is modified and returned, so later calls hand back the same instances.
		// A position of 8 or more throws IndexOutOfBoundsException.
		DragsPhoto dragsPhoto = mDragsPhotos.get(Position);
		dragsPhoto.setUrl(url);
		dragsPhoto.setPath(path);
		
		return dragsPhoto;
	}
	
	public DragsPhoto getAddDrags() {
		return mAddDrags;
	}
	
}
