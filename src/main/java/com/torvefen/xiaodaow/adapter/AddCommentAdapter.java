package com.torvefen.xiaodaow.adapter;

import android.view.View;

import com.lzy.imagepicker.bean.ImageItem;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.ui.fragment.AddContentFragment;

import java.util.List;

/**
 * Shows picked images for a new post. The fragment's addItem entry is the add-image button.
 */
public class AddCommentAdapter extends QuickAdapter<ImageItem> {

    private AddContentFragment mAddContentFragment;
    public AddCommentAdapter(AddContentFragment addContentFragment, List<ImageItem> list, int layoutId, Object... objects) {
        super(addContentFragment.getContext(), list, layoutId, objects);
        this.mAddContentFragment=addContentFragment;
    }

    @Override
    public void convert(IViewHolder helper,final ImageItem item,int position) {
        helper.displayList(getContext(), R.id.comment_upload, item.path, R.mipmap.online_activities);


        //添加图片按钮项不显示删除按钮
        helper.setVisibility(R.id.comment_upload_delete, item.path.equals(mAddContentFragment.addItem.path)?View.GONE:View.VISIBLE);
        helper.setOnClickListener(R.id.comment_upload_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the image first, then lets the fragment restore the add button for the
                // shorter list.
                remove(item);
                mAddContentFragment.addImageBtn();
            }
        });

    }
}
