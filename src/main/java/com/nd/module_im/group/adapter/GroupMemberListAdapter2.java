/*
 * Backs a ListView of group members grouped under pinned alphabetic sections, with a name filter
 * and an optional set of checked members. setData stores the roles, reloads the group, copies the
 * members and sorts them by PinyinComparator2 on their display names, then builds the section data
 * from those names in the same order, so row positions and sections stay aligned. getView binds
 * the avatar, an asynchronous name lookup, role tags, the checkbox and an embedded user info view
 * for each row. The checked-member list exists only when the adapter is built with a
 * DataSetObserver; without it the checkbox is hidden and the check methods do nothing.
 */
package com.nd.module_im.group.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.helper.UserInfoCfgParamBuilder;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.common.utils.ContactSdkUtil;
import com.nd.module_im.common.widget.pinnedListView.PinnedSectionAdapter;
import com.nd.module_im.common.widget.pinnedListView.SectionedData;
import com.nd.module_im.friend.utils.FriendNameUtils;
import com.nd.module_im.group.roles.RoleNameUtils;
import com.nd.module_im.group.util.PinyinComparator2;
import com.nd.sdp.userinfoview.group.GroupRequestBuilder;
import com.nd.sdp.userinfoview.group.IGroupViewManager;
import com.nd.sdp.userinfoview.group.IUserInfoGroupView;
import com.nd.sdp.userinfoview.group.di.UserInfoGroupDagger;
import com.trello.rxlifecycle.ActivityEvent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import nd.sdp.android.im.core.utils.ObservableArrayList;
import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import rx.Subscriber;
import rx.Subscription;

public class GroupMemberListAdapter2 extends PinnedSectionAdapter<GroupMember> {

    /**
     * Sorted copy filled by setData; getView positions index this list, in the order from which
     * the sections were built.
     */
    protected List<GroupMember> members;
    private Context context;
    private long groupId;
    /**
     * Set through setCheckable and passed as the flag argument of the role tag builder; it has no
     * effect on checkbox visibility.
     */
    private boolean checkable;
    private List<RoleInfo> roles;
    private Group group;

    /**
     * Null when the two-argument constructor is used, which hides each row's checkbox and makes
     * clearChecked, addChecked and the listener do nothing.
     */
    @Nullable
    private final ObservableArrayList<GroupMember> checkedMembers;

    /**
     * Shared by every row's checkbox; it finds the member through the tag that bindMemberInfo puts
     * on the box.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton
        .OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (null == checkedMembers) {
                return;
            }

            GroupMember member = (GroupMember) buttonView.getTag();
            if (isChecked) {
                // This guard stops a member from being added twice when a box that is already
                // checked is set to checked again.
                if (!checkedMembers.contains(member)) {
                    checkedMembers.add(member);
                }
            } else {
                checkedMembers.remove(member);
            }
        }
    };

    public GroupMemberListAdapter2(Context context, long groupId) {
        super();
        this.context = context;
        this.groupId = groupId;
        this.checkedMembers = null;
    }

    public GroupMemberListAdapter2(Context context, DataSetObserver dataSetObserver, long groupId) {
        super();
        this.context = context;
        this.groupId = groupId;
        // The caller's observer is given to the list when the list is constructed.
        this.checkedMembers = new ObservableArrayList<GroupMember>(dataSetObserver);
    }

    /**
     * Stores the roles used for name tags and reloads the group by id; setData calls this before
     * it touches the members.
     */
    private void updateGroupInfo(List<RoleInfo> roles) {
        this.roles = roles;
        group = ContactSdkUtil.getGroupByGid(groupId);
    }

    @Override
    public CharSequence getSectionTitle(int position) {
        String txt;
        // Here position is a section index, not a row index, and each section entry is cast to
        // SectionedData.Section to read its title.
        SectionedData.Section section = (SectionedData.Section) getSections()[position];
        txt = section.getTitle();
        return txt;
    }

    public void setMemberList(List<GroupMember> memberList) {
        // Sections are built from the display names in list order, so the list must already be
        // sorted the way the rows are, as setData does.
        String[] nameArray = toNameArray(memberList);
        SectionedData sectionedData = new SectionedData(nameArray, true);
        setSectionedData(sectionedData);
    }

    private String[] toNameArray(List<GroupMember> memberList) {
        // A null list gives an empty array, and so no sections.
        List<String> nameList = new ArrayList<String>();
        if (memberList != null) {
            for (GroupMember member : memberList) {

                nameList.add(getDisplayName(member));
            }
        }
        String[] nameArray = new String[nameList.size()];
        return nameList.toArray(nameArray);
    }

    private String getDisplayName(GroupMember member) {
        // Falls back to the member's URI when the sorted name is empty, so sorting, sections and
        // filtering use the same string for each member.
        String name = member.getNameSimpleSequencer();
        if (TextUtils.isEmpty(name)) {
            name = member.getUri();
        }
        return name;
    }

    @Override
    public boolean matchFilter(GroupMember data, CharSequence filter) {
        // An empty filter matches everyone; otherwise the display name must contain the filter,
        // ignoring case. Example: "An" matches "Zhang".
        if (TextUtils.isEmpty(filter)) {
            return true;
        }

        String name = getDisplayName(data);
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        if (name.toLowerCase(Locale.getDefault()).contains(filter.toString().toLowerCase(Locale.getDefault()))) {
            return true;
        } else {
            return false;
        }

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (null == members || position > members.size()) return null;

        PinnedMemberHolder holder;
        // Views are looked up once for each inflated row; recycled rows reuse the holder stored as
        // the view's tag.
        if (convertView == null) {
            holder = new PinnedMemberHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout
                    .im_chat_group_members_list_item, parent, false);
            holder.headImage = (ImageView) convertView.findViewById(R.id.group_member_head_image);
            holder.nameView = (TextView) convertView.findViewById(R.id.group_member_name);
            holder.headerView = (TextView) convertView.findViewById(R.id.header_text);
            holder.addTypeView = (TextView) convertView.findViewById(R.id.group_member_addtype);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
            // Checkbox visibility is set only at inflation and depends on whether a checked-member
            // list exists.
            holder.checkBox.setVisibility(null != checkedMembers ? View.VISIBLE : View.GONE);

            holder.checkBox.setOnCheckedChangeListener(checkedChangeListener);

            holder.userInfoContainer = (FrameLayout) convertView.findViewById(R.id
                    .fl_userinfo_container);

            convertView.setTag(holder);
        } else {
            holder = (PinnedMemberHolder) convertView.getTag();
        }

        AvatarManger.instance.displayAvatar(MessageEntity.PERSON,
                members.get(position).getUri(), holder
                .headImage, true);
        // The listener captures this bind's position and reads the member when the avatar is
        // clicked.
        holder.headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AvatarManger.instance.clickAvatar(MessageEntity.PERSON, members.get(position)
                        .getUri(), context);
            }
        });

        // Drops the lookup started while this recycled view showed another member, so that a late
        // result cannot overwrite the new name.
        if (null != holder.nameSubscription) {
            holder.nameSubscription.unsubscribe();
        }

        // The context must be a BaseIMCompatActivity; the name lookup is bound to its lifecycle
        // and ends on DESTROY.
        BaseIMCompatActivity activity = (BaseIMCompatActivity) context;
        String uri = members.get(position).getUri();
        holder.nameSubscription = FriendNameUtils.getName(true, uri)
                .compose(activity.getActivityLifecycleProvider()
                        .<CharSequence>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NameSubscriber(uri, holder.nameView));

        final GroupMember member = members.get(position);
        // Puts this member in the checkbox tag before the checked state is set below, so that the
        // shared listener sees the current member.
        bindMemberInfo(convertView, holder, member);

        if (null != checkedMembers) {
            // Setting the state fires the listener, but the new value equals contains(member), so
            // the checked list does not change.
            holder.checkBox.setChecked(checkedMembers.contains(member));
        }

        String headerText = null;
        bindSectionHeader(holder.headerView, headerText, position);
        bindUserInfoView(holder, uri);

        return convertView;
    }

    /**
     * The first bind of a holder creates the user info view and adds it to the container; later
     * binds give that view back to the manager to rebind, so each holder's container receives only
     * one such view.
     */
    private void bindUserInfoView(PinnedMemberHolder holder, String uid) {
        UserInfoCfgParamBuilder paramBuilder = UserInfoCfgParamBuilder.defaultBuilder();
        IGroupViewManager manager =
                UserInfoGroupDagger.instance.getUserInfoGroupCmp().manager();
        GroupRequestBuilder builder =
                UserInfoGroupDagger.instance.getUserInfoGroupCmp().getDefaultParamsFactory()
                .obtainGroupRequestBuilder();
        builder.setDefaultViewType(1);
        builder.setComponentId("A07");
        builder.setUid(StringUtils.getLong(uid));
        builder.setExtraParam(paramBuilder.build());
        builder.setContext(holder.userInfoContainer.getContext());
        if (null == holder.groupView) {
            IUserInfoGroupView view = manager.getGroupView(builder);
            holder.userInfoContainer.addView(view.getView(),
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            holder.groupView = view;
        } else {
            builder.setRecycleUIV(holder.groupView);
            manager.bindGroupView(builder);
        }
    }

    private void bindMemberInfo(View convertView, PinnedMemberHolder holder, GroupMember member) {
        CharSequence addType =
                RoleNameUtils.generateGroupMemberNameTags(convertView.getContext(),
                member, checkable, roles);
        // Null tags hide the view; the explicit VISIBLE is needed because a recycled row may have
        // been hidden earlier.
        if (addType == null) {
            holder.addTypeView.setVisibility(View.GONE);
        } else {
            holder.addTypeView.setText(addType);
            holder.addTypeView.setVisibility(View.VISIBLE);
        }
        holder.checkBox.setTag(member);
    }

    @Override
    public List<GroupMember> getDataList() {
        return members;
    }

    /**
     * Row cache kept as the row view's tag; it also holds the row's running name lookup and its
     * reusable user info view.
     */
    static class PinnedMemberHolder {
        ImageView headImage;
        TextView nameView;
        TextView addTypeView;
        TextView headerView;
        Subscription nameSubscription;
        CheckBox checkBox;

        FrameLayout userInfoContainer;
        IUserInfoGroupView groupView;

    }

    /**
     * The roles are stored first, then the members are copied into the adapter's own list, sorted,
     * turned into sections and redrawn.
     */
    public void setData(List<GroupMember> members0, List<RoleInfo> roleInfos) {
        updateGroupInfo(roleInfos);
        if (null != members) {
            members.clear();
        } else {
            members = new ArrayList<GroupMember>();
        }
        members.addAll(members0);

        final PinyinComparator2 pinyinComparator2 = new PinyinComparator2();
        // Sorts with the same display-name key from which the sections are built, so each section
        // title lines up with its rows.
        Collections.sort(members, new Comparator<GroupMember>() {
            @Override
            public int compare(GroupMember lhs, GroupMember rhs) {
                return pinyinComparator2.compare(getDisplayName(lhs), getDisplayName(rhs));
            }
        });
        // Sections are rebuilt before the redraw, so getView never pairs new rows with old section
        // data.
        setMemberList(members);
        notifyDataSetChanged();
    }

    /**
     * Receives the looked-up display name for one row and writes it into that row's TextView.
     */
    private static class NameSubscriber extends Subscriber<CharSequence> {

        /**
         * Weak, so a pending lookup does not keep the row's view alive.
         */
        private WeakReference<TextView> nameViewRef;
        private String uid;

        public NameSubscriber(String uid, TextView nameView) {
            this.uid = uid;
            this.nameViewRef = new WeakReference<>(nameView);
        }

        @Override
        public void onNext(CharSequence nameText) {
            setNameText(nameText);
        }

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
            setNameText(null);
        }

        /**
         * Shows the looked-up name, or the uid when the name is empty or the lookup failed, for
         * example after onError; nothing happens once the view has been collected.
         */
        public void setNameText(CharSequence nameText) {
            TextView nameView = nameViewRef.get();
            if (null != nameView) {
                String name = uid;
                if (!TextUtils.isEmpty(nameText)) {
                    name = nameText.toString();
                }
                nameView.setText(name);
            }
        }
    }

    /**
     * Takes effect only when rows are next bound; this call does not redraw.
     */
    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    public void clickCheckBox(View itemView) {
        // itemView must be a row from getView, whose tag is the holder; the click toggles the box,
        // and the listener then updates the checked list.
        PinnedMemberHolder holder = (PinnedMemberHolder) itemView.getTag();
        holder.checkBox.performClick();
    }

    /**
     * No-op without a checked-member list.
     */
    public void clearChecked() {
        if (null != checkedMembers) {
            checkedMembers.clear();
        }
    }

    @Nullable
    public ObservableArrayList<GroupMember> getCheckedMembers() {
        return checkedMembers;
    }

    public void addChecked(List<GroupMember> checkedMembers) {
        // Skipped when either the given list or the adapter's checked list is null; the field is
        // reached through this because the parameter has the same name.
        if (null == checkedMembers || null == this.checkedMembers) {
            return;
        }
        this.checkedMembers.addAll(checkedMembers);
    }
}
