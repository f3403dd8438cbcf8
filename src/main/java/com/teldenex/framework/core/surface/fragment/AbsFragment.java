/*
 * Base fragment whose screens sit inside a shared FrameLayout container and can be hosted by a
 * ReusingActivity. onCreateView inflates the container, then hands it to inflateContent, which
 * subclasses override to add their own views around the layout from getLayoutId. The *2 wrappers,
 * goBack, startActivity and openFragment all act through getActivity(), so they need the fragment
 * to be attached. openFragment turns a FragmentParameter into an Intent through
 * ReusingActivityHelper and starts it, with or without a result depending on its request code.
 */
package com.teldenex.framework.core.surface.fragment;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.teldenex.framework.R;
import com.teldenex.framework.core.surface.FragmentParameter;
import com.teldenex.framework.core.surface.activity.ReusingActivity;
import com.teldenex.framework.core.surface.activity.ReusingActivityHelper;
import com.teldenex.framework.core.widget.TitleBar;

public abstract class AbsFragment extends Fragment {

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The container is inflated without attaching so the fragment manager can add it to the
		// parent; the cast requires the root of container_view to be a FrameLayout.
		FrameLayout layout = (FrameLayout) inflater.inflate(R.layout.container_view, container, false);
		// Passing true puts the subclass layout directly into the frame, so its return value is
		// not needed; the frame is what gets returned.
		inflateContent(inflater, layout, savedInstanceState, true);
		return layout;
	}

	/**
	 * Hook for subclasses; with attachRoot true, inflate returns the container itself rather than
	 * the new content view.
	 */
	protected View inflateContent(LayoutInflater inflater, FrameLayout container, Bundle savedInstanceState, boolean attachRoot){
		return inflater.inflate(getLayoutId(), container, attachRoot);
	}

	public boolean hasOverlay(LayoutInflater inflater, ViewGroup container){
		return false;
	}

	public abstract int getLayoutId();

	/**
	 * Title bar of the hosting ReusingActivity, or null when hosted elsewhere.
	 */
	public TitleBar getTitleBar() {
		return getReusingActivity() == null ? null : getReusingActivity().getTitleBar();
	}

	public void goBack() {
		getActivity().onBackPressed();
	}

	/**
	 * Like the other *2 wrappers, this forwards to the host activity and fails with a
	 * NullPointerException while the fragment is detached, because getActivity() is then null.
	 */
	public Intent registerReceiver2(BroadcastReceiver receiver, IntentFilter filter) {
		return getActivity().registerReceiver(receiver, filter);
	}

	public void sendBroadcast2(Intent intent) {
		getActivity().sendBroadcast(intent);
	}

	public void sendPermissionBroadcast(Intent intent, String receiverPermission) {
		getActivity().sendBroadcast(intent, receiverPermission);
	}

	public void removeStickyBroadcast2(Intent intent) {
		getActivity().removeStickyBroadcast(intent);
	}

	public ComponentName startService2(Intent service) {
		return getActivity().startService(service);
	}

	public boolean stopService2(Intent service) {
		return getActivity().stopService(service);
	}

	public boolean bindService2(Intent service, ServiceConnection conn, int flags) {
		return getActivity().bindService(service, conn, flags);
	}

	public void unbindService2(ServiceConnection conn) {
		getActivity().unbindService(conn);
	}

	public void unregisterReceiver2(BroadcastReceiver receiver) {
		getActivity().unregisterReceiver(receiver);
	}

	public Object getSystemService2(String name) {
		return getActivity().getSystemService(name);
	}

	@Override
	public void startActivity(Intent intent) {
		getActivity().startActivity(intent);
	}

	/**
	 * Generic lookup so callers skip the cast; a wrong T shows up as a ClassCastException at the
	 * call site, and getView() is only non-null once onCreateView has returned.
	 */
	@SuppressWarnings("unchecked")
	public <T extends View> T findView(int id) {
		return (T) getView().findViewById(id);
	}

	/**
	 * The default claims every key as handled by returning true; subclasses override it to let
	 * keys through.
	 */
	public boolean onKey(int keyCode, KeyEvent event) {
		return true;
	}

	public FragmentParameter getFragmentParameter() {
		// Null whenever the host is not a ReusingActivity, so callers must handle a missing
		// parameter.
		return getReusingActivity() != null ? getReusingActivity().getFragmentParameter() : null;
	}

	public ReusingActivity getReusingActivity() {
		return getActivity() instanceof ReusingActivity ? (ReusingActivity) getActivity() : null;
	}

	public void openFragment(FragmentParameter _parameter) {
		// Both the parameter and its fragment class are required; missing either throws before any
		// Intent is built.
		if (_parameter == null || _parameter.getFragmentClass() == null) {
			throw new IllegalArgumentException("Want to jump the fragments of information cannot be NULL");
		}

		Intent session = ReusingActivityHelper.from(getActivity()).withParameter(_parameter).buildIntent();

		// -1 means no result is expected
		if (_parameter.getRequestCode() != -1) {
			// Started through the fragment, so the result comes back to this fragment's
			// onActivityResult with the same request code.
			startActivityForResult(session, _parameter.getRequestCode());
		} else {
			// This goes through the overridden startActivity, that is, through the host activity.
			startActivity(session);
		}
	}
}
