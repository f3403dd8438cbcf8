/*
 * Editable photo strip for a header: a drag-and-drop grid shows the user's album photos plus an
 * extra adapter entry whenever the count is below MAX_PHOTO. After construction, setData binds the
 * grid to the adapter, and onLoadData fills the list and takes a snapshot of it. Tapping an entry
 * opens either the image picker or an action dialog for delete, pick or preview. Each add,
 * replace, remove or reorder recomputes isChanged by comparing the current list with the snapshot.
 * getUploadPhotos and getPhotos read the same list to report what to send and what to show.
 */
package com.torvefen.xiaodaow.helper.header;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.lzy.imagepicker.bean.ImageItem;
import com.torvefen.library.utils.RegexUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.DragsAdapter;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.base.fragment.BaseFragment;
import com.torvefen.xiaodaow.helper.image.ImagePickerHelper;
import com.torvefen.xiaodaow.model.entry.DragsPhoto;
import com.torvefen.xiaodaow.ui.activity.ImagePreviewActivity;
import com.torvefen.xiaodaow.ui.view.DragGridView;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.ui.widget.dialog.ListItemDialog;
import com.torvefen.xiaodaow.ui.widget.dialog.PromptDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Warning : This class is out of date .
  */
@Deprecated
public class EditDataHeader extends BaseHeader implements DragsAdapter.OnDragsItemListen {

    public static final String LOG_TAG = "EditDataHeader:";
    public static final boolean DEBUG = false;
    /**
     * Cap on album entries; at exactly this count onLoadData adds no extra entry and marks the
     * adapter as full.
     */
    public static final int MAX_PHOTO = 8;

    private ListItemDialog mPhotosDelDialog;
    private PromptDialog mDeletePhotos;
    private DragsAdapter mDragsAdapter;
    private BaseFragment mBaseFragment;
    /**
     * Position of the last tapped grid entry, starting at 0. It is reset to -1 after an add,
     * replace or removal, and a picker result that arrives while it is -1 is ignored.
     */
    private int mDragPosition;
    private DragGridView dragGridView;
    private boolean isChanged;
    /**
     * List shown by the grid; mFirstResponse is its copy taken at the end of onLoadData and serves
     * as the baseline for change detection.
     */
    private List<DragsPhoto> mEditPhotoResponse;
    private List<DragsPhoto> mFirstResponse;

    /**
     * Non-static inner class, so each instance holds a reference to the enclosing header; index is
     * the entry's position in mEditPhotoResponse, with skipped entries counted.
     */
    public class Photos {
        public Photos(int index, String url) {
            super();
            this.index = index;
            this.url = url;
        }

        public int index;
        public String url;
    }

    public EditDataHeader( BaseFragment fragment,boolean isChanged) {
        // Only the activity is passed, so BaseHeader has no fragment and launches go through the
        // context. The layout is inflated inside this super call, before the fields below are set.
        super(fragment.getActivity());
        this.mBaseFragment = fragment;
        this.isChanged = isChanged;
        initializeDialog();
        // The dialogs and the adapter are created after super returns, so they are not available
        // to the view hooks that run during inflation.
        dataInit();
    }

    public void onResume() {
        notifyDataSetChanged();
    }

    private void initializeDialog() {
        mPhotosDelDialog = new ListItemDialog(getContext());
        // The handler below treats action 0 as delete confirmation, 1 as picking a picture and 2
        // as preview.
        mPhotosDelDialog.addAction(new String[]{getString(R.string.xs_del_pictures),
                getString(R.string.xs_picker_select),
                getString(R.string.xs_lock_all)});
        mPhotosDelDialog.setOnDialogItemClickListener(getPhotosItemClickListener());

        mDeletePhotos = new PromptDialog(getContext());
        mDeletePhotos.setOnPromptClickListener(getDeletePhotoClickListener());

        mDeletePhotos.setContent(getString(R.string.xs_is_del));
        mDeletePhotos.addAction(getString(R.string.xs_cancel),getString(R.string.xs_ok));
    }

    public void dataInit() {
        mEditPhotoResponse = new ArrayList<>();
        mFirstResponse = new ArrayList<>();
        // Built around the still-empty mEditPhotoResponse list, with this header as the drag
        // listener that receives reorderItems.
        mDragsAdapter = new DragsAdapter(
                getContext(),dragGridView, mEditPhotoResponse,
                R.layout.gridview_edit_photo_item, EditDataHeader.this);
    }

    public void setData() {
        // Needs mViewHolder from the BaseHeader constructor and mDragsAdapter from dataInit, so it
        // can only run after construction; dragging is left unlocked.
        dragGridView = mViewHolder.getView(R.id.xi_view_photo);
        dragGridView.setLockDrag(false);
        dragGridView.setAdapter(mDragsAdapter);
        dragGridView.setOnItemClickListener(getDragGridViewItemListener());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return inflater.inflate(R.layout.header_photo,container,attachToRoot);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ImagePickerHelper.getInstance().onActivityResult(requestCode,
                resultCode, data);
    }

    @Override
    public void onLoadData() {


        // A null album is treated as empty.
        List<String> album = AccountManager.getInstance().getUserInfo().album;
        if (album == null)
            album = new ArrayList<>();
        mEditPhotoResponse.addAll(getDragsAdapter().getUrlPhotosAlbum(album));
        // If the conversion yields 3 entries, the adapter's add entry is appended for 4 in total
        // and isMaxPhoto becomes false. At exactly 8, nothing is added and the static flag, shared
        // by all DragsAdapter users, becomes true.
        if(mEditPhotoResponse.size() == MAX_PHOTO){
            DragsAdapter.isMaxPhoto = true;
        }else {
            mEditPhotoResponse.add(mDragsAdapter.getAddDrags());
            DragsAdapter.isMaxPhoto = false;
        }
        // Snapshot for isUpdataPhoto. Neither list is cleared, so calling onLoadData again appends
        // a second copy.
        mFirstResponse.addAll(mEditPhotoResponse);

    }

    private PromptDialog.OnPromptClickListener getDeletePhotoClickListener(){
        return new PromptDialog.OnPromptClickListener() {
            @Override
            public void onPromptConfirm(PromptDialog dialog, int actionType) {
                // Only action type 1 deletes, using the position saved by the last grid tap; other
                // types do nothing here.
                if (actionType == 1){
                    mDeletePhotos.dismiss();
                    removePhotos(mDragPosition);
                }
            }
        };
    }

    private AdapterView.OnItemClickListener getDragGridViewItemListener(){
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                mDragPosition = position;
                // When isPushItem reports true for the position, the picker opens directly;
                // otherwise the action dialog is shown.
                if (mDragsAdapter.isPushItem(mDragPosition)) {
                    pictureChoose();
                } else {
                    mPhotosDelDialog.show();
                }
            }
        };
    }

    public ListItemDialog.OnDialogItemClickListener getPhotosItemClickListener() {
        return new ListItemDialog.OnDialogItemClickListener() {
            @Override
            public void onDialogItemClicked(ListItemDialog masterDialog, String value, int action) {
                if (mDragsAdapter.isPushItem(mDragPosition)) {
                    pictureChoose();
                } else {
                    if (action == 0) {
                        mDeletePhotos.show();
                    } else if (action == 1) {
                        pictureChoose();
                    } else if (action == 2) {
                        // Preview gets every url except the fixed drawable string, each wrapped as
                        // a DragsPhoto with the url in both fields, and opens at the tapped
                        // position.
                        ArrayList<DragsPhoto> mPreviewData = new ArrayList<>();

                        List<String> wholePhotos = getPhotos();
                        for (int i = 0; i < wholePhotos.size(); i++) {
                            String url = wholePhotos.get(i);
                            DragsPhoto previewEntry = new DragsPhoto(url, url);
                            mPreviewData.add(previewEntry);
                        }
                        ImagePreviewActivity.lanuchList(mBaseFragment.getActivity(),
                                mDragPosition, mPreviewData, dragGridView);
                    }

                }
                // Dismissed after every action, including delete, which only opens the
                // confirmation prompt.
                masterDialog.dismiss();
            }
        };

    }

    private void pictureChoose(){
        ImagePickerHelper.getInstance().execute(getActivity(), 1, new ImagePickerHelper.OnPictureChooseCallback() {
            @Override
            public void onSuccess(ArrayList<ImageItem> filePath) throws Exception {
                // Only the first returned item is used; with a position of -1 the result is
                // dropped.
                if (mDragPosition != -1) {
                    DragsPhoto photod = new DragsPhoto(filePath.get(0).path, filePath.get(0).path);
                    updataPhotos(photod);
                }
            }

            @Override
            public void onError(Exception e) {
                MaterialToast.makeText(getContext(), R.string.xs_operation_failed).show();
            }
        });
    }

    public void updataPhotos(DragsPhoto photo) {
        // Adds when the position reports isPushItem, otherwise replaces the entry in place.
        if (mDragsAdapter.isPushItem(mDragPosition))
            mDragsAdapter.addItem(photo);
        else
            mDragsAdapter.ReplaceItem(mDragPosition, photo);
        mDragPosition = -1;
        isChanged = isUpdataPhoto();
    }

    public void removePhotos(int Position) {
        // With Position 0 and two entries in the adapter, removal is refused with a toast and
        // mDragPosition is kept. Any other case removes the entry and resets the position.
        if(Position == 0 && mDragsAdapter.size() == 2){
            //error message
            MaterialToast.makeText(getContext(), R.string.xs_edit_data_logo_failed).show();
        }else {
            mDragsAdapter.removeItem(Position);
            mDragPosition = -1;
            isChanged = isUpdataPhoto();
        }
    }

    public boolean isUpdataPhoto() {

        // True on a size difference, false when the lists are equal in order, true otherwise. The
        // same photos in a new order therefore count as a change.
        if (mEditPhotoResponse.size() != mFirstResponse.size()) {
            return  true;
        } else if (mEditPhotoResponse.equals(mFirstResponse)) {
            return false;
        }
        return true;

    }

    public List<Photos> getUploadPhotos() {
        List<Photos> photoses = new ArrayList<>();
        for (int i = 0; i < mEditPhotoResponse.size(); i++) {
        	DragsPhoto item = mEditPhotoResponse.get(i);
            // Skips entries whose url equals the fixed drawable string and entries that
            // RegexUtils.matcherUrl accepts. Kept entries carry their path and their index in the
            // full list, so a skipped entry at 0 and a kept one at 1 gives Photos(1, path).
            if (!item.url.equals("drawable://2130903155") && !RegexUtils.matcherUrl(item.url)) {

                Photos p = new Photos(i, item.path);
                photoses.add(p);
            }
        }
        return photoses;
    }

    public List<String> getPhotos() {


        List<String> photoses = new ArrayList<>();
        for (int i = 0; i < mEditPhotoResponse.size(); i++) {
            DragsPhoto item = mEditPhotoResponse.get(i);
            // Same fixed-string filter as getUploadPhotos but without the matcherUrl check, and it
            // returns urls rather than paths.
            if (!item.url.equals("drawable://2130903155")) {

                photoses.add(item.url);
            }
        }
        return photoses;
    }

    @Override
    public void reorderItems(int oldPosition, int newPosition) {
        // The positions are ignored; only the change flag is recomputed.
        isChanged = isUpdataPhoto();
    }

    public List<DragsPhoto> getEditPhotoResponse() {
        // Returns the field itself, so changes made by callers show up in later change checks and
        // photo lists.
        return mEditPhotoResponse;
    }

    public DragsAdapter getDragsAdapter() {
        return mDragsAdapter;
    }

    public void notifyDataSetChanged() {
        mDragsAdapter.notifyDataSetChanged();
    }


}
