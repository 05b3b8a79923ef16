/*
 * Shows a group's members in a list, each row with an avatar, a display name, role tags, a check
 * box and an embedded user-info view. updateMembers copies in the members and role infos and
 * refreshes the list. getView then binds a row in three steps: it starts a name lookup tied to the
 * hosting activity's lifecycle, builds the tag text from the stored role infos, and sets the check
 * box from the supplied GroupMemberCheckPolicy. The context passed in must be a
 * BaseIMCompatActivity, because getView casts it to reach the lifecycle provider.
 */
package com.nd.module_im.group.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.helper.UserInfoCfgParamBuilder;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.common.utils.ContactSdkUtil;
import com.nd.module_im.friend.utils.FriendNameUtils;
import com.nd.module_im.group.roles.RoleNameUtils;
import com.nd.sdp.userinfoview.group.GroupRequestBuilder;
import com.nd.sdp.userinfoview.group.IGroupViewManager;
import com.nd.sdp.userinfoview.group.IUserInfoGroupView;
import com.nd.sdp.userinfoview.group.di.UserInfoGroupDagger;
import com.trello.rxlifecycle.ActivityEvent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import rx.Subscriber;
import rx.Subscription;

public class GroupMemberAdapter extends BaseAdapter {

	private Context context;
	private long groupId;
	private Group group;
	/**
	 * Null until the first updateMembers call; getCount reports zero while it is null.
	 */
	protected List<GroupMember> members;
	private boolean showTags;
	private List<RoleInfo> roleInfos;
	private GroupMemberCheckPolicy checkPolicy;

	public GroupMemberAdapter(Context context, long groupId, GroupMemberCheckPolicy checkPolicy) {
		this.context = context;
		this.groupId = groupId;
		this.checkPolicy = checkPolicy;
	}

	/**
	 * Also reloads the group record for groupId each time the role infos are replaced.
	 */
	private void setRoleInfos(List<RoleInfo> roleInfos) {
		this.roleInfos = roleInfos;
		this.group = ContactSdkUtil.getGroupByGid(groupId);
	}

	@Override
	public int getCount() {
		return members == null ? 0 : members.size();
	}

	@Override
	public Object getItem(int position) {
		return getMember(position);
	}

	/**
	 * Unlike getCount, this has no guard against a null list or an out-of-range position.
	 */
	public GroupMember getMember(int position) {
		return members.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (members == null || position > members.size()) {
			return null;
		}
		View view = null;
		MemberViewHolder holder;
		// Only a freshly inflated row gets a holder; a recycled convertView is expected to carry
		// one set by this method.
		if (convertView == null) {
			holder = new MemberViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.im_chat_group_members_choose_list_item, parent, false);
			holder.avatarView = (ImageView) view.findViewById(R.id.group_member_head_image);
			holder.nameView = (TextView) view.findViewById(R.id.group_member_name);
			holder.tagView = (TextView) view.findViewById(R.id.group_member_addtype);
			holder.checkBox = (CheckBox) view.findViewById(R.id.checkbox);
			holder.checkBox.setVisibility(View.VISIBLE);
			holder.userInfoContainer = (FrameLayout) view.findViewById(R.id.fl_userinfo_container);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (MemberViewHolder) view.getTag();
		}

		AvatarManger.instance
				.displayAvatar(MessageEntity.PERSON, members.get(position).getUri(), holder.avatarView, true);

		// The listener reads members at click time, so it opens whichever member sits at this
		// position when the tap happens.
		holder.avatarView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AvatarManger.instance
						.clickAvatar(MessageEntity.PERSON, members.get(position).getUri(), context);
			}
		});

		// Cancels the lookup from this row's previous bind so a slow result cannot put another
		// member's name on this row.
		if (holder.nameSubscription != null) {
			holder.nameSubscription.unsubscribe();
		}

		final BaseIMCompatActivity activity = (BaseIMCompatActivity) context;
		final String uri = members.get(position).getUri();
		// The lookup is cut off when the activity is destroyed. Its subscriber shows the uri when
		// the name comes back empty or the lookup fails.
		holder.nameSubscription = FriendNameUtils.getName(true, uri)
				.compose(activity.getActivityLifecycleProvider().bindUntilEvent(ActivityEvent.DESTROY))
				.subscribe(new NameSubscriber(uri, holder.nameView));

		GroupMember groupMember = members.get(position);
		bindNameTags(view, holder, groupMember);

		// Each branch sets both checked and enabled, so a recycled box keeps no state from its
		// earlier member. Force-checked takes precedence: such a member shows checked and locked.
		// A non-checkable member shows unchecked and locked. Any other member is enabled and
		// mirrors isChecked.
		if(checkPolicy.isForceChecked(groupMember)){
			holder.checkBox.setChecked(true);
			holder.checkBox.setEnabled(false);
		}else if(!checkPolicy.isCheckable(groupMember)){
			holder.checkBox.setChecked(false);
			holder.checkBox.setEnabled(false);
		}else{
			holder.checkBox.setEnabled(true);
			if (checkPolicy.isChecked(groupMember)){
				holder.checkBox.setChecked(true);
			}else{
				holder.checkBox.setChecked(false);
			}
		}

		bindUserInfoView(holder, uri);

		return view;
	}

	/**
	 * The first bind of a row creates the user-info view and adds it to the container. Later binds
	 * hand that same view back to the manager to be rebound for the new uid, so the container
	 * never gains a second child.
	 */
	private void bindUserInfoView(MemberViewHolder holder, String uid) {
		UserInfoCfgParamBuilder paramBuilder = UserInfoCfgParamBuilder.defaultBuilder();
		IGroupViewManager manager = UserInfoGroupDagger.instance.getUserInfoGroupCmp().manager();

		GroupRequestBuilder requestBuilder = UserInfoGroupDagger.instance.getUserInfoGroupCmp().getDefaultParamsFactory().obtainGroupRequestBuilder();
		requestBuilder.setDefaultViewType(1);
		//获取模板分组id
		requestBuilder.setComponentId("A07");

		requestBuilder.setUid(StringUtils.getLong(uid));
		requestBuilder.setExtraParam(paramBuilder.build());
		requestBuilder.setContext(holder.userInfoContainer.getContext());

		if(holder.userInfoView == null){
			IUserInfoGroupView view = manager.getGroupView(requestBuilder);
			holder.userInfoContainer.addView(view.getView(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			holder.userInfoView = view;
		} else {
			requestBuilder.setRecycleUIV(holder.userInfoView);
			manager.bindGroupView(requestBuilder);
		}
	}

	private void bindNameTags(View view, MemberViewHolder holder, GroupMember groupMember) {
		CharSequence name = RoleNameUtils.generateGroupMemberNameTags(view.getContext(), groupMember, showTags, roleInfos);
		// A null tag text hides the tag view entirely instead of showing an empty label.
		if (name == null) {
			holder.tagView.setVisibility(View.GONE);
		} else {
			holder.tagView.setText(name);
			holder.tagView.setVisibility(View.VISIBLE);
		}
		// Stores the member on the check box so code that holds only the box can read back which
		// member it stands for.
		holder.checkBox.setTag(groupMember);
	}

    /**
     * The passed list is copied into the adapter's own list, so later changes to it do not show
     * until the next call. It must not be null, since addAll would throw.
     */
    public void updateMembers(List<GroupMember> members, List<RoleInfo> roleInfos) {
		setRoleInfos(roleInfos);
        if (this.members != null) {
            this.members.clear();
        } else {
            this.members = new ArrayList<>();
        }
        this.members.addAll(members);
		this.notifyDataSetChanged();
	}

	static class MemberViewHolder {
		ImageView avatarView;
		TextView nameView;
		TextView tagView;
		CheckBox checkBox;
		FrameLayout userInfoContainer;
		Subscription nameSubscription;
		IUserInfoGroupView userInfoView;
	}

	/**
	 * Keeps only a weak reference to the name view so a pending lookup does not hold the row's
	 * view alive; fallbackName receives the member uri.
	 */
	private static class NameSubscriber extends Subscriber {
		private WeakReference<TextView> viewRef;
		private String fallbackName;

		public NameSubscriber(String fallbackName, TextView view) {
			this.fallbackName = fallbackName;
			viewRef = new WeakReference<>(view);
		}

		@Override
		public void onCompleted() {

		}

		@Override
		public void onError(Throwable e) {
			e.printStackTrace();
			setName(null);
		}

		@Override
		public void onNext(Object o) {
			// Because the Subscriber is raw, each item is cast here, and a value that is not a
			// CharSequence would throw.
			CharSequence name = (CharSequence) o;
			setName(name);
		}

		public void setName(CharSequence name){
			TextView view = viewRef.get();
			if(view!=null){
				// Null or empty names show the fallback; onError calls this with null, so a failed
				// lookup shows the uri.
				view.setText(TextUtils.isEmpty(name) ? fallbackName :  name.toString());
			}
		}
	}
}
