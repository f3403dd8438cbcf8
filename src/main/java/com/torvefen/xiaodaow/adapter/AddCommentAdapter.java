/*
 * Shows the picked images of a comment form, with a delete button on each image except the
 * add-photo placeholder. It serves two screens. One is built from an AddContentFragment, which
 * removes items here and re-adds its add button. The other is given a removeListen that handles
 * removal itself.
 */
package com.torvefen.xiaodaow.adapter;

import android.content.Context;
import android.view.View;

import com.lzy.imagepicker.bean.ImageItem;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.model.entry.UpLoadItem;
import com.torvefen.xiaodaow.ui.fragment.AddCommentFragment;
import com.torvefen.xiaodaow.ui.fragment.AddContentFragment;

import java.util.List;

public class AddCommentAdapter extends QuickAdapter<ImageItem> {

    /**
     * Null when the listener constructor is used. The placeholder path is then
     * AddCommentFragment.addPhoto.
     */
    private AddContentFragment mAddContentFragment;
    public AddCommentAdapter(AddContentFragment addContentFragment, List<ImageItem> list, int layoutId, Object... objects) {
        super(addContentFragment.getContext(), list, layoutId, objects);
        this.mAddContentFragment=addContentFragment;
    }

    /**
     * Null when the fragment constructor is used, which makes delete fall back to remove plus
     * addImageBtn.
     */
    private removeListen mRemoveListen;

    /**
     * The older comment screen's form: its items are UpLoadItems, its placeholder has the path
     * AddCommentFragment.addPhoto, and the listener removes an item whose delete is tapped.
     */
    @SuppressWarnings("unchecked")
    public AddCommentAdapter(Context context, List<? extends ImageItem> list, int layoutId, removeListen listen) {
        // Unchecked cast, so a list of an ImageItem subtype can back this adapter.
        super(context, (List<ImageItem>) list, layoutId);
        this.mRemoveListen = listen;
    }

    public interface removeListen {
        void remove(IViewHolder helper, UpLoadItem item, int position);
    }

    @Override
    public void convert(final IViewHolder helper,final ImageItem item,final int position) {
        // item.path must be non-null, since the placeholder check below calls equals on it.
        helper.displayList(getContext(), R.id.comment_upload, item.path, R.mipmap.online_activities);


        //添加图片按钮项不显示删除按钮
        helper.setVisibility(R.id.comment_upload_delete, item.path.equals(mAddContentFragment != null ? mAddContentFragment.addItem.path : AddCommentFragment.addPhoto)?View.GONE:View.VISIBLE);
        // A listener takes over removal entirely. Without one, the item is removed here and the
        // fragment is asked to restore its add button.
        helper.setOnClickListener(R.id.comment_upload_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRemoveListen != null) {
                    mRemoveListen.remove(helper, (UpLoadItem) item, position);
                    return;
                }
                remove(item);
                mAddContentFragment.addImageBtn();
            }
        });

    }
}
