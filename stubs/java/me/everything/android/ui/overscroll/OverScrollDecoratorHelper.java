// Stand-in for overscroll-decor's OverScrollDecoratorHelper (me.everything.android.ui.overscroll;
// the served 1.1.1 needs androidx, which this app doesn't use). A vertical decor for a ScrollView:
// dragging past the top or bottom edge moves the view with resistance, and letting go bounces it
// back, telling the update listener each step.
package me.everything.android.ui.overscroll;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class OverScrollDecoratorHelper {

    public static final int STATE_IDLE = 0;
    public static final int STATE_DRAG_START_SIDE = 1;
    public static final int STATE_DRAG_END_SIDE = 2;
    public static final int STATE_BOUNCE_BACK = 3;

    /**
     * The offset moves a third of the finger's travel in both directions, whereas the library
     * divides by 3 only when pulling away from the edge and by 1 when pushing back, so returning
     * to the edge here needs three times the drag.
     */
    private static final float DRAG_RATIO = 1f / 3f;
    /**
     * Every bounce here lasts a fixed 300 ms, while the library runs a short deceleration first
     * and scales the bounce duration with the offset between 200 and 800 ms.
     */
    private static final long BOUNCE_BACK_MS = 300;

    private OverScrollDecoratorHelper() {
    }

    public static IOverScrollDecor setUpOverScroll(ScrollView scrollView) {
        return new VerticalDecor(scrollView);
    }

    private static final class VerticalDecor implements IOverScrollDecor, View.OnTouchListener {
        private final View mView;
        private IOverScrollUpdateListener mListener;
        private int mState = STATE_IDLE;
        private float mLastY;
        private float mOffset;
        private ValueAnimator mBounce;

        VerticalDecor(View view) {
            mView = view;
            mView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            mView.setOnTouchListener(this);
        }

        @Override
        public View getView() {
            return mView;
        }

        @Override
        public void setOverScrollUpdateListener(IOverScrollUpdateListener listener) {
            mListener = listener;
        }

        @Override
        public void detach() {
            mView.setOnTouchListener(null);
            mView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mLastY = event.getY();
                    return false;
                case MotionEvent.ACTION_MOVE: {
                    float dy = event.getY() - mLastY;
                    mLastY = event.getY();
                    if (mState == STATE_IDLE || mState == STATE_BOUNCE_BACK) {
                        if (dy > 0 && !mView.canScrollVertically(-1)) {
                            startDrag(STATE_DRAG_START_SIDE);
                        } else if (dy < 0 && !mView.canScrollVertically(1)) {
                            startDrag(STATE_DRAG_END_SIDE);
                        } else {
                            return false;
                        }
                    }
                    float offset = mOffset + dy * DRAG_RATIO;
                    if ((mState == STATE_DRAG_START_SIDE && offset <= 0)
                            || (mState == STATE_DRAG_END_SIDE && offset >= 0)) {
                        moveTo(0);
                        setState(STATE_IDLE);
                        return false;
                    }
                    moveTo(offset);
                    return true;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (mState == STATE_DRAG_START_SIDE || mState == STATE_DRAG_END_SIDE) {
                        bounceBack();
                        return true;
                    }
                    return false;
                default:
                    return false;
            }
        }

        private void startDrag(int state) {
            if (mBounce != null) {
                mBounce.cancel();
                mBounce = null;
            }
            setState(state);
        }

        private void bounceBack() {
            setState(STATE_BOUNCE_BACK);
            mBounce = ValueAnimator.ofFloat(mOffset, 0f);
            mBounce.setDuration(BOUNCE_BACK_MS);
            mBounce.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    moveTo((Float) animation.getAnimatedValue());
                }
            });
            mBounce.addListener(new AnimatorListenerAdapter() {
                private boolean mCancelled;

                @Override
                public void onAnimationCancel(Animator animation) {
                    mCancelled = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!mCancelled) {
                        moveTo(0);
                        setState(STATE_IDLE);
                    }
                }
            });
            mBounce.start();
        }

        private void setState(int state) {
            mState = state;
            notifyListener();
        }

        private void moveTo(float offset) {
            mOffset = offset;
            mView.setTranslationY(offset);
            notifyListener();
        }

        private void notifyListener() {
            if (mListener != null) {
                mListener.onOverScrollUpdate(this, mState, mOffset);
            }
        }
    }
}
