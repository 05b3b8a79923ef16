/*
 * Lets the user pick members of a group and returns their URIs to the caller through the activity
 * result. Paging, the list and the presenter come from BigGroupMemberBaseActivity; this class
 * swaps in its own layout, removes the current user from each fetched page and adds a horizontal
 * strip of avatars for the current selection. The member adapter owns the selected list; a
 * DataSetObserver refreshes the strip whenever that adapter reports a change, and tapping an
 * avatar in the strip removes that member and refreshes both lists. startActivity sets KEY_GID,
 * without which the base class finishes at once.
 */
package com.nd.sdp.im.bigconv.view;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.nd.app.factory.zjyx.R;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.friend.utils.FriendNameUtils;
import com.nd.sdp.im.bigconv.view.adapter.BigGroupMemberAdapter;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.utils.ObservableArrayList;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class BigGroupMemberAtActivity extends BigGroupMemberBaseActivity {
	public static final String RESULT_PARAM_SELECT_GROUP_MEMBERS = "select_group_members";
	private SelectedAdapter mSelectedAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The base onCreate has already inflated the layout and built mAdapter and mListView when
		// a group id was given, so the strip and listeners can be attached here.
		super.onCreate(savedInstanceState);
		RecyclerView rvSelectedMembers = (RecyclerView) findViewById(R.id.rvSelectedMembers);
		// Orientation 0 is LinearLayoutManager.HORIZONTAL; recycling children on detach sends
		// holders through onViewRecycled, which unsubscribes their name lookups.
		LinearLayoutManager layoutManager = new LinearLayoutManager(this, 0, false);
		rvSelectedMembers.setLayoutManager(layoutManager);
		layoutManager.setRecycleChildrenOnDetach(true);
		mSelectedAdapter = new SelectedAdapter();
		rvSelectedMembers.setAdapter(mSelectedAdapter);
		findViewById(R.id.btn_finish_select).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ObservableArrayList<GroupMember> selectGroupMembers = mAdapter.getSelectGroupMembers();
				assert selectGroupMembers != null;
				// With nothing selected the tap is ignored and the screen stays open; otherwise
				// the URIs go back in list order with RESULT_OK.
				if (!selectGroupMembers.isEmpty()) {
					ArrayList<String> selectedUris = new ArrayList<>();
					for (GroupMember selectGroupMember : selectGroupMembers) {
						selectedUris.add(selectGroupMember.getUri());
					}
					Intent intent = new Intent();
					intent.putExtra(RESULT_PARAM_SELECT_GROUP_MEMBERS, selectedUris);
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		});

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Selection is handled by the adapter from the tapped view; position and id are
				// not used.
				mAdapter.select(view);
			}
		});
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.im_chat_activity_big_group_member_at);
	}

	@NonNull
	@Override
	protected BigGroupMemberAdapter getGroupMemberAdapter() {
		// The observer ties the strip to the member adapter, so its count and contents follow the
		// selected list.
		return new BigGroupMemberAdapter(this, new DataSetObserver() {
			@Override
			public void onChanged() {
				super.onChanged();
				mSelectedAdapter.notifyDataSetChanged();
			}
		}, mGroupId);
	}

	@Override
	public void getDataSuccess(List<GroupMember> groupMembers, List<RoleInfo> pRoleInfos) {
		// Counts the page before filtering and adds back what filterSelf removed: with 500 fetched
		// including the current user this adds 1, the base adds 499, and the next page starts at
		// 500.
		int fetched = groupMembers.size();
		filterSelf(groupMembers);
		mFetchedCount += fetched - groupMembers.size();
		super.getDataSuccess(groupMembers, pRoleInfos);
	}

	private void filterSelf(List<GroupMember> groupMembers) {
		// The size is read once, so the loop breaks right after removing; only the first entry
		// matching the current user's URI goes.
		int groupMembersSize = groupMembers.size();
		for (int i = 0; i < groupMembersSize; i++) {
			GroupMember groupMember = groupMembers.get(i);
			String uri = groupMember.getUri();
			String currentUri = IMGlobalVariable.getCurrentUri();
			if (uri.equals(currentUri)) {
				groupMembers.remove(i);
				break;
			}
		}
	}

	public static void startActivity(Activity activity, long gid, int requestCode) {
		Intent intent = new Intent(activity, BigGroupMemberAtActivity.class);
		intent.putExtra(KEY_GID, gid);
		activity.startActivityForResult(intent, requestCode);
	}
	@Override
	protected String getToolbarTitle() {
		return getString(R.string.im_chat_select_group_member);
	}

	private class SelectedViewHolder extends RecyclerView.ViewHolder {
		/**
		 * Pending name lookup for this holder, replaced on each bind and dropped on recycle.
		 */
		public Subscription subscription;
		public SelectedViewHolder(View itemView) {
			super(itemView);
		}
		private void recycle() {
			RxJavaUtils.doUnsubscribe(subscription);
		}
		private void setUserName(String uri) {
			// Unsubscribing first keeps a late name for the previously bound member from landing
			// on the rebound view.
			RxJavaUtils.doUnsubscribe(subscription);
			ContactCacheType type = CommonUtils.getContactCacheTypeFromUri(uri);
			Observable<CharSequence> observable;
			// User URIs use the friend-name lookup; other contact types use the contact cache's
			// display name.
			if (type == ContactCacheType.USER) {
				observable = FriendNameUtils.getName(true, uri);
			} else {
				observable = ContactCacheManagerProxy.getInstance().getDisplayName(type, uri);
			}

			subscription = observable.subscribe(new Subscriber<CharSequence>() {
				@Override
				public void onCompleted() {

				}

				@Override
				public void onError(Throwable e) {

				}

				@Override
				public void onNext(CharSequence charSequence) {
					// The resolved name only sets the avatar's content description; an error
					// leaves the previous description unchanged.
					String format = getString(R.string.im_chat_item_head_content_description, charSequence);
					itemView.setContentDescription(format);
				}
			});
		}
	}
	private class SelectedAdapter extends RecyclerView.Adapter<SelectedViewHolder> implements View.OnClickListener {
		@Override
		public SelectedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = getLayoutInflater().inflate(R.layout.im_chat_item_selected_members, parent, false);
			return new SelectedViewHolder(view);
		}

		@Override
		public void onBindViewHolder(SelectedViewHolder holder, int position) {
			// Reads the member adapter's selected list directly, so position indexes that list and
			// the strip keeps no copy.
			ObservableArrayList<GroupMember> selectGroupMembers = mAdapter.getSelectGroupMembers();
			assert selectGroupMembers != null;
			GroupMember result = selectGroupMembers.get(position);
			AvatarManger.instance.displayAvatar(MessageEntity.PERSON, result.getUri(), (ImageView) holder.itemView, true);
			// The member is kept as the view's tag so onClick knows which one to remove.
			holder.itemView.setTag(result);
			holder.itemView.setOnClickListener(this);
			holder.setUserName(result.getUri());
		}

		@Override
		public int getItemCount() {
			ObservableArrayList<GroupMember> selectGroupMembers = mAdapter.getSelectGroupMembers();
			// A null selected list counts as empty.
			return selectGroupMembers == null ? 0 : selectGroupMembers.size();
		}

		@Override
		public void onViewRecycled(SelectedViewHolder holder) {
			super.onViewRecycled(holder);
			holder.recycle();
		}

		@Override
		public void onClick(View v) {
			ObservableArrayList<GroupMember> selectGroupMembers = mAdapter.getSelectGroupMembers();
			assert selectGroupMembers != null;
			GroupMember tag = (GroupMember) v.getTag();
			// Removing from the shared list and notifying both adapters keeps the list's selection
			// marks and the strip in step.
			selectGroupMembers.remove(tag);
			mAdapter.notifyDataSetChanged();
			notifyDataSetChanged();
		}
	}
}
