/*
 * Shows a gift card whose front image flips to its back image through AnimationRotaionHelp when
 * tapped, plus an exit button that closes the dialog. The helper is created in onViewCreated and
 * shared by the click handler, dismissDelay and dismiss, so those two methods need the view to
 * have been built first. dismiss always stops the animation before the window closes.
 */
package com.torvefen.xiaodaow.ui.fragment.habit.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torvefen.library.widget.BaseDialog;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.helper.anim.AnimationRotaionHelp;

public class GiftDialog extends BaseDialog {
    private ImageView llyFront;
    private ImageView llyBack;
    private ImageView exit;
    private AnimationRotaionHelp mAnimationRotaionHelp;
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

        mAnimationRotaionHelp = new AnimationRotaionHelp(getContext());

        llyFront = (ImageView) findViewById(R.id.xi_gift_img1);
        llyBack = (ImageView) findViewById(R.id.xi_gift_img2);
        exit = (ImageView) findViewById(R.id.xi_gift_exit);
        llyFront.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the callback as it is at tap time, so setAnimationCallback takes effect
                // even when called after the view exists. The callback may still be null here.
                mAnimationRotaionHelp.startAnimation(llyFront,llyBack,mAnimationCallback);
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

    /**
     * Forwards to the helper, which stays null until onViewCreated has run.
     */
    public void dismissDelay(AnimationRotaionHelp.AnimationDismissDelay mAnimationDismissDelay){
        mAnimationRotaionHelp.dismissDelay(mAnimationDismissDelay);
    }

    @Override
    public void dismiss() {
        // Stops the running animation before the window goes, whichever path triggered the
        // dismissal, including the exit button.
        mAnimationRotaionHelp.closeAnimation();
        super.dismiss();
    }



}
