/*
 * Backs a drag-reorderable grid of profile photo URLs that can end in the addPhoto sentinel, which
 * stands for the add tile. bindItemData fills the adapter, and the sentinel is kept only while
 * fewer than MAX_PHOTO items are present. Tapping the sentinel opens the image picker. Tapping a
 * photo opens a menu to delete it after a confirm prompt, replace it through the picker, or
 * preview all photos. Each of these later steps acts on mDragPosition, the index recorded on the
 * last tap. The host must forward onActivityResult so the picker can deliver its result.
 */
package com.torvefen.xiaodaow.ui.fragment.personal.viewholder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lzy.imagepicker.bean.ImageItem;
import com.torvefen.library.utils.StringUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.inter.DragGridBaseAdapter;
import com.torvefen.xiaodaow.adapter.viewholders.CommonAdapter;
import com.torvefen.xiaodaow.adapter.viewholders.ViewHolder;
import com.torvefen.xiaodaow.helper.image.ImagePickerHelper;
import com.torvefen.xiaodaow.model.entry.DragsPhoto;
import com.torvefen.xiaodaow.ui.activity.ImagePreviewActivity;
import com.torvefen.xiaodaow.ui.view.DragGridView;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.ui.widget.dialog.ListItemDialog;
import com.torvefen.xiaodaow.ui.widget.dialog.PromptDialog;
import com.torvefen.xiaodaow.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EditDataHeaderViewHolder extends ViewHolder<List<String>> {

    private DragAdapter mDragAdapter;
    private DragGridView dragGridView;
    private ListItemDialog mPhotosDelDialog;
    private PromptDialog mDeletePhotos;
    /**
     * Index of the last tapped tile, set in the grid click handler. The picker callback, the
     * delete confirmation and the preview all read it later, so any newer tap changes what they
     * act on.
     */
    private int mDragPosition;
    private Activity activity;
    /**
     * Upper bound on adapter items, sentinel included. For example, 7 photos plus the sentinel is
     * 8 items, and adding one more replaces the sentinel, giving 8 photos and no add tile.
     */
    public static final int MAX_PHOTO = 8;
    //最后一个图片的ID
    public static final String addPhoto = "drawable://2130903155";

    @Override
    protected int getItemLayout() {
        return R.layout.tatter_edit_data_header;
    }

    /**
     * The activity is kept because the picker and the preview launch both need it rather than the
     * view context.
     */
    public EditDataHeaderViewHolder(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected void initWidgets() {
        List<String> mData = new ArrayList<>();
        // The adapter starts empty and is attached to the grid only in bindItemData.
        mDragAdapter = new DragAdapter(getContext(),mData);
        dragGridView = mViewFinder.getView(R.id.xi_view_photo);
        dragGridView.setLockDrag(false);
        dragGridView.setOnItemClickListener(getDragGridViewItemListener());
        mPhotosDelDialog = new ListItemDialog(getContext());
        // The order of these labels gives indexes 0, 1 and 2, which the switch in
        // getPhotosItemClickListener maps to delete, pick and preview.
        mPhotosDelDialog.addAction(new String[]{ResourceUtils.getString(R.string.xs_del_pictures),
                ResourceUtils.getString(R.string.xs_picker_select),
                ResourceUtils.getString(R.string.xs_lock_all)});
        mPhotosDelDialog.setOnDialogItemClickListener(getPhotosItemClickListener());

        mDeletePhotos = new PromptDialog(getContext());
        mDeletePhotos.setOnPromptClickListener(getDeletePhotoClickListener());
        mDeletePhotos.setContent(ResourceUtils.getString(R.string.xs_is_del));
        // The confirm action is the second label, index 1, which is the only position
        // onPromptConfirm treats as a delete.
        mDeletePhotos.addAction(ResourceUtils.getString(R.string.xs_cancel),
                ResourceUtils.getString(R.string.xs_ok));
    }

    @Override
    public void bindItemData(List<String> data) {
        // Rebuilds the list as the given photos plus the sentinel while there is room, and
        // reattaches the adapter on every bind.
        mDragAdapter.clear();
        mDragAdapter.addData(data);
        // For example, binding 3 photos gives a count of 3, so the sentinel is appended for 4
        // items; binding 8 photos leaves no add tile.
        if (mDragAdapter.getCount()<MAX_PHOTO){
            mDragAdapter.addData(addPhoto);
        }
        dragGridView.setAdapter(mDragAdapter);
    }

    public List<String> getEffectiveData(){
        // Returns null if initWidgets has not yet created the adapter; otherwise it returns a new
        // list without the sentinel.
        return mDragAdapter!=null?mDragAdapter.getEffectiveData():null;
    }

    public void setEffectiveData(int index,String url){
        // The index counts adapter items, sentinel included, and is passed unchanged to setData.
        mDragAdapter.setData(index,url);
    }

    private AdapterView.OnItemClickListener getDragGridViewItemListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int Position, long l) {
                // Stored because the picker result and the dialog choices arrive later, after this
                // handler has returned.
                mDragPosition = Position;
                String url  = mDragAdapter.getItem(Position);
                if(addPhoto.equals(url)){
                    pictureChoose();
                }else {
                    mPhotosDelDialog.show();
                }
            }
        };
    }

    private void pictureChoose(){
        ImagePickerHelper.getInstance().execute(activity, 1, new ImagePickerHelper.OnPictureChooseCallback() {
            @Override
            public void onSuccess(ArrayList<ImageItem> filePath) throws Exception {
                // Only the first picked item is used. A tap on the last tile appends through
                // addData; any other tile is replaced in place. With 8 photos and no sentinel,
                // replacing the last photo still works, because addData sees a count of 8 and
                // overwrites the last item.
                if (mDragPosition==mDragAdapter.getCount()-1){
                    mDragAdapter.addData(filePath.get(0).path);
                }else {
                    mDragAdapter.setData(mDragPosition,filePath.get(0).path);
                }
            }

            @Override
            public void onError(Exception e) {
                MaterialToast.makeText(getContext(), R.string.xs_operation_failed).show();
            }
        });
    }

    public ListItemDialog.OnDialogItemClickListener getPhotosItemClickListener() {
        return new ListItemDialog.OnDialogItemClickListener() {
            @Override
            public void onDialogItemClicked(ListItemDialog masterDialog, String s, int position) {
                // The menu closes before the chosen action runs, so the confirm prompt or picker
                // is not shown on top of it.
                masterDialog.dismiss();
                switch (position) {
                    case 0:{
                        mDeletePhotos.show();
                    }
                    break;
                    case 1: {
                        pictureChoose();
                    }
                    break;
                    case 2: {
                        // Each URL fills both DragsPhoto fields. The sentinel only ever trails the
                        // list, so dropping it keeps mDragPosition pointing at the same photo as
                        // the start index.
                        ArrayList<DragsPhoto> mPreviewData = new ArrayList<>();
                        List<String> list = mDragAdapter.getEffectiveData();
                        for (String str : list) {
                            mPreviewData.add(new DragsPhoto(str, str));
                        }
                        ImagePreviewActivity.lanuchList(EditDataHeaderViewHolder.this.activity, mDragPosition, mPreviewData, dragGridView);
                    }
                    break;
                }
            }
        };
    }

    private PromptDialog.OnPromptClickListener getDeletePhotoClickListener(){
        return new PromptDialog.OnPromptClickListener() {
            @Override
            public void onPromptConfirm(PromptDialog dialog, int position) {
                dialog.dismiss();
                if (position == 1){
                    mDragAdapter.removeData(mDragPosition);
                }
            }
        };
    }

    /**
     * Adapter over the photo list, which may end in the sentinel. It also takes the drag grid's
     * callbacks for swapping items and hiding the tile being dragged.
     */
    class DragAdapter extends CommonAdapter<String,DragGridViewHolder> implements DragGridBaseAdapter{
        /**
         * The tile at this index is drawn invisible. The value -1 matches no position, so every
         * tile is visible.
         */
        private int mHidePosition = -1;

        public DragAdapter(Context context, List<String> mDataSet) {
            super(context, mDataSet);
        }

        @Override
        protected DragGridViewHolder createViewHolder(int position) {
            return new DragGridViewHolder();
        }

        @Override
        protected void convert(DragGridViewHolder viewHolder, String item, int position, View rootView) {
            viewHolder.bindItemData(item);
            // Both branches set visibility, so a tile's state never depends on its previous bind.
            if (position == mHidePosition){
                viewHolder.getConvertView().setVisibility(View.INVISIBLE);
            }else{
                viewHolder.getConvertView().setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void reorderItems(int oldPosition, int newPosition) {
            // Swaps the two entries in place without notifying. The change appears on the next
            // notifyDataSetChanged, for example from setHideItem.
            Collections.swap(getDataSource(), oldPosition, newPosition);
        }

        @Override
        public void setHideItem(int hidePosition) {
            this.mHidePosition = hidePosition;
            notifyDataSetChanged();
        }

        @Override
        public void isMove(boolean lock) {
        }

        public List<String> getEffectiveData(){
            List<String> list = new ArrayList<>();
            list.addAll(getDataSource());
            // Removes only the first sentinel occurrence from the copy; the backing list is
            // untouched.
            list.remove(addPhoto);
            return list;
        }
        @Override
        public void addData(String data) {
            // Empty strings are ignored, and so is any call made while the count is already above
            // MAX_PHOTO.
            if (StringUtils.isEmpty(data) || getCount()>MAX_PHOTO){
                return;
            }
            if (getCount()<MAX_PHOTO){
                if (getCount()>0){
                    // While there is room, a new photo goes before a trailing sentinel so the add
                    // tile stays last.
                    if (addPhoto.equals(getLastItem())){
                        mDataSet.add(getCount()-1,data);
                    }else {
                        mDataSet.add(data);
                    }
                }else {
                    mDataSet.add(data);
                }
            }else {
                // At exactly MAX_PHOTO items, the last item is overwritten. That item is the
                // sentinel when present, otherwise the last photo.
                mDataSet.set(getCount()-1,data);
            }
            notifyDataSetChanged();
        }
        @Override
        public void removeData(int position) {
            // A count of 2 here means one photo plus the sentinel, because two photos always leave
            // room for the add tile. The last remaining photo is refused with a toast and nothing
            // is removed.
            if (getCount() == 2){
                MaterialToast.makeText(getContext(), R.string.xs_edit_data_logo_failed).show();
            }else {
                // A full grid ends in a photo, not the sentinel. After removing any of its photos,
                // the sentinel is appended so the add tile comes back.
                if (!addPhoto.equals(getLastItem())){
                    mDataSet.remove(position);
                    mDataSet.add(addPhoto);
                }else if (position>=0&&position<mDataSet.size()){
                    mDataSet.remove(position);
                }
                notifyDataSetChanged();
            }

        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data){
        // Hands picker results to ImagePickerHelper, which then calls onSuccess or onError in
        // pictureChoose.
        ImagePickerHelper.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}
