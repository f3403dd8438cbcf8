/*
 * A dialog built from the gift layout with a front image, a back image and an exit image. Tapping
 * the front image passes both images and the caller's callback to AnimationRotaionHelp to start
 * its animation. The exit image dismisses the dialog, and every dismissal first closes the
 * animation.
 */
package com.torvefen.xiaodaow.ui.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torvefen.library.widget.BaseDialog;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.helper.anim.AnimationRotaionHelp;

/**
 * 摇一摇Dialog，有动画旋转效果
 */

public class GiftDialog extends BaseDialog {
    private AnimationRotaionHelp mAnimationRotaionHelp;
    private ImageView llyFront, llyBack, exit;
    private AnimationRotaionHelp.AnimationCallback mAnimationCallback;

    public GiftDialog(Context context) {
        super(context);
    }

    public GiftDialog(Context context, int theme) {
        super(context, theme);

    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.dialog_gift, parent);
    }

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);
        // The helper exists only after the view is created, so dismissDelay and dismiss depend on
        // onViewCreated having run first.
        mAnimationRotaionHelp = new AnimationRotaionHelp(getContext());
        llyFront = (ImageView) findViewById(R.id.xi_gift_img1);
        llyBack = (ImageView) findViewById(R.id.xi_gift_img2);
        exit = (ImageView) findViewById(R.id.xi_gift_exit);
        llyFront.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is read at tap time, so setAnimationCallback may be called after
                // the view is created. If it is never set, null is passed.
                mAnimationRotaionHelp.startAnimation(llyFront, llyBack, mAnimationCallback);

            }
        });
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    public AnimationRotaionHelp.AnimationCallback getAnimationCallback() {
        return mAnimationCallback;
    }

    public void setAnimationCallback(AnimationRotaionHelp.AnimationCallback animationCallback) {
        this.mAnimationCallback = animationCallback;
    }

    public void dismissDelay(AnimationRotaionHelp.AnimationDismissDelay animationDismissDelay) {
        // Delegates the delayed dismissal entirely to the helper.
        mAnimationRotaionHelp.dismissDelay(animationDismissDelay);
    }

    @Override
    public void dismiss() {
        // The animation is closed before the dialog itself goes away.
        mAnimationRotaionHelp.closeAnimation();
        super.dismiss();
    }
}
