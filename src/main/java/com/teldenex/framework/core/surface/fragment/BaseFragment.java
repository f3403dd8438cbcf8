/*
 * Adds optional top and bottom bars and a full-size loading overlay to the AbsFragment container.
 * inflateContent first inflates the subclass layout and then calls the create hooks, so each hook
 * can add its view to the same FrameLayout above the content. Once the view exists, onViewCreated
 * hides the top bar and shows the loading overlay, and subclasses call setLoadingVisible(false)
 * when their content is ready. The three visibility setters do nothing when the matching view was
 * never created.
 */
package com.teldenex.framework.core.surface.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.teldenex.framework.core.view.NoTouchLayout;

public abstract class BaseFragment extends AbsFragment implements View.OnClickListener {

	/**
	 * These fields hold what the create hooks returned and stay null when a hook returns null.
	 */
	protected View topView;
	protected View loadingView;
	protected View bottomView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true); // 创建菜单
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected View inflateContent(LayoutInflater inflater, FrameLayout container, Bundle savedInstanceState, boolean attachRoot) {
		// Content goes in first; views added later to the FrameLayout are drawn over it, which is
		// what lets the loading view cover the content.
		super.inflateContent(inflater, container, savedInstanceState, attachRoot);
		bottomView = createBottomView(inflater, container);
		topView = createTopView(inflater, container);
		loadingView = createLoadingView(inflater, container);
		// The frame is returned rather than the inflated content, since it now holds every piece.
		return container;
	}

	/**
	 * No top bar by default; an override must add its own view to the container if it is to
	 * appear.
	 */
	protected View createTopView(LayoutInflater inflater, ViewGroup container) {
		return null;
	}

	protected View createBottomView(LayoutInflater inflater, ViewGroup container) {
		return null;
	}

	/**
	 * Builds a white page with a centered ProgressBar, adds it to the container at full size and
	 * leaves it hidden until onViewCreated shows it.
	 */
	protected View createLoadingView(LayoutInflater inflater, ViewGroup container) {
		NoTouchLayout loadingView = new NoTouchLayout(getActivity());
		loadingView.setBackgroundColor(Color.WHITE); // 背景色
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(  // 转动部分
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		ProgressBar loadingBar = new ProgressBar(getActivity());
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);  // 转动部分居中
		loadingView.addView(loadingBar, lp);
		container.addView(loadingView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		loadingView.setVisibility(View.GONE);
		return loadingView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Starting state: the top bar is hidden and loading is shown, while the bottom bar keeps
		// whatever visibility its hook gave it.
		setTopVisible(false);
		setLoadingVisible(true);
	}

	/**
	 * Hidden means GONE, so the bar gives up its space; the current visibility is checked first,
	 * so setVisibility is called only on a real change.
	 */
	public void setTopVisible(boolean visible) {
		if (topView != null) {
			if (visible && topView.getVisibility() != View.VISIBLE) {
				topView.setVisibility(View.VISIBLE);
			} else if (!visible && topView.getVisibility() != View.GONE) {
				topView.setVisibility(View.GONE);
			}
		}
	}

	public void setBottomVisible(boolean visible) {
		if (bottomView != null) {
			if (visible && bottomView.getVisibility() != View.VISIBLE) {
				bottomView.setVisibility(View.VISIBLE);
			} else if (!visible && bottomView.getVisibility() != View.GONE) {
				bottomView.setVisibility(View.GONE);
			}
		}
	}

	public void setLoadingVisible(boolean visible) {
		if (loadingView != null) {
			if (visible && loadingView.getVisibility() != View.VISIBLE) {
				loadingView.setVisibility(View.VISIBLE);
			} else if (!visible && loadingView.getVisibility() != View.GONE) {
				loadingView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Empty default for subclasses that register themselves as click listeners.
	 */
	@Override
	public void onClick(View v) {

	}
}
