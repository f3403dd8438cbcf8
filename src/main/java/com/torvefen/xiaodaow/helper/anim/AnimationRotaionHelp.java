/*
 * Runs a repeating 3D card flip between two views using two inflated AnimatorSets, one started on
 * the view being revealed and one on the view being hidden. startAnimation stores the callback,
 * sets the camera distance once, and posts a target swap that toggles isShowFront. A listener on
 * mFrontAnimator counts its starts and calls startAnimation again from each end, so the flip
 * repeats. Once four starts have run and a dismiss callback has been registered through
 * dismissDelay, the listener stops the flips with closeAnimation and fires that callback.
 */
package com.torvefen.xiaodaow.helper.anim;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.torvefen.xiaodaow.R;

public class AnimationRotaionHelp {

    private AnimatorSet mFrontAnimator;
    private AnimatorSet mBackAnimator;
    /**
     * True while the front view is showing; each flip inverts it, and closeAnimation resets it to
     * true.
     */
    private boolean isShowFront = true;
    private AnimationCallback mAnimationCallback;
    private View llyFront;
    private View llyBack;
    /**
     * Counts starts of mFrontAnimator since the last closeAnimation; it decides when the start
     * callback fires and when the flipping stops after four starts.
     */
    private int startCount = 0;
    private Context mContext;

    private AnimationDismissDelay mAnimationDismissDelay;

    public AnimationRotaionHelp(Context context) {
        this.mContext = context;
        initAnimator();
        setAnimatorListener();
    }

    /**
     * 初始化动画
     */
    private void initAnimator() {
        mFrontAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(mContext, R.animator.anim_rotaion_in);
        mBackAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(mContext, R.animator.anim_rotaion_out);
    }

    /**
     * 设置集合,来获得镜头深度
     */
    private void setCameraDistance(View Front, View Back) {
        // Only the views from the first call are stored, and the listener's automatic repeat
        // always flips these stored views. With a density of 2.0 the distance is 2.0 * 6000 =
        // 12000.
        if (llyFront == null) {
            llyFront = Front;
            int distance = 6000;
            float scale = mContext.getResources().getDisplayMetrics().density * distance;
            llyFront.setCameraDistance(scale);
        }
        if (llyBack == null) {
            llyBack = Back;
            int distance = 6000;
            float scale = mContext.getResources().getDisplayMetrics().density * distance;
            llyBack.setCameraDistance(scale);
        }
    }

    /**
     * 监听动画的开始和结束
     */
    private void setAnimatorListener() {
        mFrontAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The callback fires only at the start where the count is still 0, so it runs once
                // per run even though starts one to four raise startCount to 4.
                if(startCount==0 && mAnimationCallback!=null){
                    mAnimationCallback.startAnimation();
                }
                startCount++;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // If a dismiss callback is set, the end after the fourth start stops the run;
                // without one, the flips repeat until closeAnimation is called. A count of 0 means
                // closeAnimation raised this end, so no restart follows.
                if(startCount>=4 && mAnimationDismissDelay!=null){
                    closeAnimation();
                    mAnimationDismissDelay.dismissDelay();

                }else if(startCount>0){
                    startAnimation(llyFront, llyBack, mAnimationCallback);
                }
            }
        });
    }

    /**
     * 开始3D旋转动画
     */
    public void startAnimation(final View llyFront, final View llyBack, AnimationCallback callback) {
        mAnimationCallback = callback;
        setCameraDistance(llyFront,llyBack);
        // new Handler() binds to the calling thread's Looper, so this needs a thread that has one;
        // posting defers the start until the current callback has returned.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (!isShowFront) {
                    mFrontAnimator.setTarget(llyFront);
                    mBackAnimator.setTarget(llyBack);
                    mFrontAnimator.start();
                    mBackAnimator.start();
                    isShowFront = true;
                } else {
                    mFrontAnimator.setTarget(llyBack);
                    mBackAnimator.setTarget(llyFront);
                    mFrontAnimator.start();
                    mBackAnimator.start();
                    isShowFront = false;
                }
            }
        });

    }

    /**
     * 结束旋转动画
     */
    public void closeAnimation(){
        isShowFront = true;
        startCount = 0;
        if(mFrontAnimator!=null){
            // startCount is already 0 at this point, so the end callback this raises does not
            // restart the flip.
            mFrontAnimator.end();
            mFrontAnimator.cancel();
        }
        if(mBackAnimator!=null){
            mBackAnimator.end();
            mBackAnimator.cancel();
        }
    }

    public interface AnimationCallback{
        void startAnimation();
    }

    public interface AnimationDismissDelay{
        void dismissDelay();
    }

    /**
     * 动画结束
     */
    public void dismissDelay(AnimationDismissDelay animationDismissDelay){
        mAnimationDismissDelay = animationDismissDelay;
    }

}
