/*
 * Shows a horizontal row of up to three avatar slots for a list of praise items and reports taps
 * on them. init builds the three fixed slots, and setPraise copies the given list. updateAvatars
 * shows a slot for each item, loads the item's logo into it and tags the slot with the item.
 * onClick reads that tag back and hands the item to the registered listener.
 */
package com.torvefen.xiaodaow.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.teldenex.framework.core.utils.ScaleController;
import com.torvefen.library.widget.CircleImageView;
import com.torvefen.xiaodaow.dao.domain.friend.circle.CircleOfFriendElement;
import com.torvefen.xiaodaow.utils.TKImageLoad;

import java.util.ArrayList;
import java.util.List;

/**
 * 点赞ui
 */
public class PraiseLayout extends LinearLayout implements View.OnClickListener {

    protected List<CircleOfFriendElement.PraiseItem> praises;
    /**
     * avatarSize is declared before avatarParams because field initialisers run in order and the
     * params read this size.
     */
    protected int avatarSize = ScaleController.peekInstance().scaleWidth(180);
    protected ImageView avatarOne;
    protected ImageView avatarTwo;
    protected ImageView avatarThree;
    protected LinearLayout.LayoutParams avatarParams = new LinearLayout.LayoutParams(avatarSize, avatarSize);
    OnPraiseClickListener clickListener;

    public PraiseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public PraiseLayout(Context context) {
        this(context, null);
    }


    private void init() {
        super.setOrientation(HORIZONTAL);
        setDividerPadding(10);
        setDividerDrawable(new ColorDrawable(0));

        praises = new ArrayList<CircleOfFriendElement.PraiseItem>();
        avatarOne = createAvatar();
        avatarTwo = createAvatar();
        avatarThree = createAvatar();
    }

    private ImageView createAvatar() {
        // Each image is wrapped in a padded FrameLayout that gets the shared square params. Only
        // the inner image is returned, and only it is shown or hidden later.
        FrameLayout ll = new FrameLayout(getContext());
        ll.setPadding(10, 0, 10, 0);

        CircleImageView imageView = new CircleImageView(getContext());
        imageView.setVisibility(GONE);
        ll.addView(imageView);
        super.addView(ll, avatarParams);
        return imageView;
    }

    public void setPraise(List<CircleOfFriendElement.PraiseItem> praises) {
        this.praises.clear();
        // A null list leaves the copy empty, which hides the row.
        if (praises != null) {
            this.praises.addAll(praises);
        }
        updateAvatars();
    }

    private void updateAvatars() {
        // All three slots are reset first, so a shorter list than last time leaves no old slot
        // visible. When the list is empty, only the row is hidden.
        if (this.praises.size() > 0) {
            super.setVisibility(VISIBLE);
            avatarOne.setVisibility(GONE);
            avatarTwo.setVisibility(GONE);
            avatarThree.setVisibility(GONE);
        } else {
            super.setVisibility(GONE);
        }
        for (int i = 0; i < this.praises.size(); i++) {
            if (i == 0) {
                avatarOne.setVisibility(VISIBLE);
                TKImageLoad.getLoader().displayServerImage(avatarOne, this.praises.get(i).logo);
                avatarOne.setTag(this.praises.get(i));
                avatarOne.setOnClickListener(this);
            } else if (i == 1) {
                avatarTwo.setVisibility(VISIBLE);
                TKImageLoad.getLoader().displayServerImage(avatarTwo, this.praises.get(i).logo);
                avatarTwo.setTag(this.praises.get(i));
                avatarTwo.setOnClickListener(this);
            } else {
                avatarThree.setVisibility(VISIBLE);
                TKImageLoad.getLoader().displayServerImage(avatarThree, this.praises.get(i).logo);
                avatarThree.setTag(this.praises.get(i));
                avatarThree.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only views tagged with a praise item go on to the listener; updateAvatars sets that tag
        // on each slot it shows.
        if (!(v.getTag() instanceof CircleOfFriendElement.PraiseItem)) {
            return;
        }
        CircleOfFriendElement.PraiseItem item = (CircleOfFriendElement.PraiseItem) v.getTag();
        if (clickListener != null) {
            clickListener.onPraiseClick(v, item);
        }
    }

    public void setOnPraiseClickListener(OnPraiseClickListener listener) {
        clickListener = listener;
    }

    public static interface OnPraiseClickListener {

        public void onPraiseClick(View v, CircleOfFriendElement.PraiseItem item);
    }
}
