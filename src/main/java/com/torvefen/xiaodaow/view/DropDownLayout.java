/*
 * A frame that slides a content panel down from its top edge while fading in a shadow behind it,
 * and slides it back up to hide it. The showing flag records state, and every change goes through
 * setShowing so the listener hears it. A running hide animation is kept in hideAnimator so that a
 * show started midway can cancel it before it hides anything. Tapping the shadow hides the panel
 * with animation.
 */
package com.torvefen.xiaodaow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.torvefen.xiaodaow.R;

public class DropDownLayout extends FrameLayout implements
		View.OnClickListener {

	public interface OnStatusChangedListener {
		void onStatusChanged(DropDownLayout view, boolean isShowing);
	}

	View shadowView;
	FrameLayout contentGroup;

	private LayoutInflater inflater;

	private View contentView;

	/**
	 * Alpha the shadow fades to when shown; hiding fades it to 0.
	 */
	private float shadowAlpha = 0.7f;
	private long duration = 300L;

	private OnStatusChangedListener statusListener;

	private boolean showing = false;

	private Animator hideAnimator;

	public DropDownLayout(Context context) {
		this(context, null);
	}

	public DropDownLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		inflater = LayoutInflater.from(getContext());
		inflater.inflate(R.layout.custom_drop_down_layout, this);

		shadowView = findViewById(R.id.xi_custom_drop_down_layout_shadow);
		contentGroup = (FrameLayout) findViewById(R.id.xi_custom_drop_down_layout_group);

		shadowView.setOnClickListener(this);
	}

	public void setContentView(int resource) {

		// 0 is never a valid resource id, so it is rejected before inflation.
		if (resource == 0)
			throw new IllegalArgumentException(
					"Illegal DropDownLayout content resource ID");

		if (contentGroup.getChildCount() > 0)
			contentGroup.removeAllViews();
		// Inflating with no parent means the root's XML layout parameters are not applied;
		// contentGroup gives the view default ones in addView.
		View view = inflater.inflate(resource, null);
		setContentView(view);
	}

	public void setContentView(View view) {
		// A null view is ignored and the previous content stays.
		if (view != null) {
			this.contentView = view;
			if (contentGroup.getChildCount() > 0)
				contentGroup.removeAllViews();
			contentGroup.addView(view);
			view.requestLayout();
		}
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T getContentView() {
		return (T) contentView;
	}

	public void showContent(boolean animated) {
		if (animated) {
			animateShow();
		} else {
			if (isShowing() || contentGroup.getVisibility() == VISIBLE)
				return;
			// This resets any upward offset left by an animated hide; the shadow's visibility and
			// alpha are not touched on this path.
			contentGroup.setTranslationY(0);
			contentGroup.setVisibility(VISIBLE);
			setShowing(true);
		}

	}

	public void showAnimated() {
		showContent(true);
	}

	public void hideContent(boolean animated) {
		if (animated) {
			animateHide();
		} else {
			if (isShowing() && contentGroup.getVisibility() != GONE) {
				// Only the panel is hidden here, not the shadow.
				contentGroup.setVisibility(GONE);
				setShowing(false);
			}
		}
	}

	public void hideAnimated() {
		hideContent(true);
	}

	public boolean isShowing() {
		return showing;
	}

	public void toggle() {
		if (isShowing())
			hideAnimated();
		else
			showAnimated();
	}

	public void setOnStatusChangedListener(OnStatusChangedListener listener) {
		this.statusListener = listener;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public void setShadowAlpha(float alpha) {
		this.shadowAlpha = alpha;
	}

	/**
	 * The listener is notified on every call, even when the value does not change.
	 */
	final void setShowing(boolean showing) {
		this.showing = showing;
		if (statusListener != null) {
			statusListener.onStatusChanged(this, isShowing());
		}
	}

	private void animateShow() {
		if (hideAnimator != null) {
			// Cancelling an Animator also fires onAnimationEnd, so the listener is removed first;
			// otherwise that end callback would hide the panel being shown.
			hideAnimator.removeListener(hideListener);
			hideAnimator.cancel();
			hideAnimator = null;
		}
		contentGroup.setVisibility(VISIBLE);
		shadowView.setVisibility(VISIBLE);

		// The flag flips before the animation starts, so toggle during the slide-in hides again.
		setShowing(true);
		AnimatorSet set = new AnimatorSet();
		// Each single-value animator runs from the property's current value, so a show
		// interrupting a hide continues from the partial position.
		set.playTogether(ObjectAnimator.ofFloat(contentGroup, "translationY", 0),
				ObjectAnimator.ofFloat(shadowView, "alpha", shadowAlpha));

		set.setInterpolator(new DecelerateInterpolator());
		set.setDuration(duration);
		set.start();
	}

	// Hides the content and the shadow once the hide animation has ended
	private Animator.AnimatorListener hideListener = new Animator.AnimatorListener() {

		@Override
		public void onAnimationStart(Animator animator) {

		}

		@Override
		public void onAnimationEnd(Animator animator) {
			// The guard skips hiding and notifying when the panel is no longer marked as showing.
			if (isShowing()) {
				contentGroup.setVisibility(GONE);
				shadowView.setVisibility(GONE);
				setShowing(false);
			}
		}

		@Override
		public void onAnimationCancel(Animator animator) {

		}

		@Override
		public void onAnimationRepeat(Animator animator) {

		}
	};

	private void animateHide() {
		AnimatorSet set = new AnimatorSet();
		// With a measured height of 400 the panel ends at translationY -400, fully above its top
		// edge; the showing flag stays true until the animation ends.
		set.playTogether(ObjectAnimator.ofFloat(contentGroup, "translationY",
				-contentGroup.getMeasuredHeight()), ObjectAnimator.ofFloat(shadowView,
				"alpha", 0f));
		set.setInterpolator(new DecelerateInterpolator());
		set.setDuration(duration);
		set.addListener(hideListener);
		// The set is kept here so that animateShow can cancel it before it finishes.
		hideAnimator = set;
		set.start();
	}

	@Override
	public void onClick(View v) {
		// Only the shadow has this class registered as its click listener, so a tap on it hides
		// the panel only while it is showing.
		if (v == shadowView) {
			if (isShowing()){
				hideAnimated();
			}
		}

	}

}
