/*
 * Shows recently contacted entries from the local database, with a ContactHelper header row above
 * the list. onCreate builds the helper, an empty backing list and an adapter bound to that list.
 * initData attaches the header and then the adapter. onActivityReady reads every RecentlyContact
 * asynchronously and refills the same list in place, so the adapter only needs a notify. Clicks on
 * the helper's own items arrive through onItemClick2.
 */
package com.torvefen.xiaodaow.ui.pager;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.teldenex.commons.db.DbUtils;
import com.teldenex.commons.db.callback.DbResponseCallBack;
import com.teldenex.commons.db.exception.DbException;
import com.teldenex.commons.view.annotation.ViewInject;
import com.teldenex.framework.core.surface.FragmentParameter;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.RecentlyContactAdapter;
import com.torvefen.xiaodaow.core.base.BaseFragment;
import com.torvefen.xiaodaow.core.helper.ContactHelper;
import com.torvefen.xiaodaow.dao.bean.RecentlyContact;
import com.torvefen.xiaodaow.ui.fragment.AddFriendFragment;

import java.util.ArrayList;
import java.util.List;

public class ContactFragment extends BaseFragment implements AdapterView.OnItemClickListener , ContactHelper.OnContactHelperItemClickListener{
	private static int counter = 1;
	/**
	 * counter starts at 1 and is pre-incremented once at class load, so TAG ends in " 2".
	 */
	private static final String TAG = ContactFragment.class.getSimpleName() + " "+ (++counter);
	private static final boolean DEBUG = true;
	
	@ViewInject(R.id.xi_vital_contact_list)
	private ListView contactList;
	private ContactHelper helper;
	
	List<RecentlyContact> contacts;
	RecentlyContactAdapter adapter ;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		helper = new ContactHelper(getActivity());
		contacts = new ArrayList<RecentlyContact>();
		// The adapter keeps this same list object; later loads mutate it rather than replace it.
		adapter = new RecentlyContactAdapter(getActivity(), contacts, R.layout.listview_recently_contact_item);
	}

	@Override
	protected void initData() {
		helper.addHeaderTo(contactList);
		contactList.setAdapter(adapter);
	}
	
	@Override
	protected void initListeners() {
		helper.setOnItemClickListener(this);
		contactList.setOnItemClickListener(this);
	}
	
	@Override
	protected void onActivityReady() {
		DbUtils.getInstance().findAll(RecentlyContact.class, new DbResponseCallBack<List<RecentlyContact>>() {
			
			@Override
			public void onResponse(List<RecentlyContact> t) {
				// Clearing first makes a repeated load replace the rows instead of appending them.
				// A null result leaves the list empty.
				contacts.clear();
				if(t!=null)contacts.addAll(t);
				adapter.notifyDataSetChanged();
				
				// The fragment's top, bottom and loading areas are hidden only after data has
				// arrived.
				setBottomVisible(false);
				setTopVisible(false);
				setLoadingVisible(false);
			}
			
			@Override
			public void onError(DbException e) {
			}
		});
	}
	
	
	@Override
	protected String getUrl() {
		// No URL or response class is given; the list is filled from the database in
		// onActivityReady instead.
		return null;
	}
	@Override
	protected Class getResponseClass() {
		return null;
	}
	@Override
	public int getLayoutId() {
		return R.layout.frgament_contact_layout;
	}
	
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
	}
	@Override
	public void onItemClick2(View view, int position) {
		// Only position 0 of the helper's items does anything: it opens AddFriendFragment.
		switch (position) {
		case 0:
			openFragment(new FragmentParameter(AddFriendFragment.class));
			break;
		}
	}
	
}
