/*
 * Renders each group member as a list row with an avatar, a name loaded in the background, role
 * tags, an embedded user-info view and, when selection is enabled, a checkbox. The constructor
 * chosen fixes the mode: with a DataSetObserver a selection list is created and checkboxes are
 * shown, and without one the selection list is null and checkboxes are hidden. Each row's checkbox
 * carries its GroupMember as a tag, so one shared listener can add or remove the right member. The
 * context must be a BaseIMCompatActivity, because getView casts it to bind name lookups to the
 * activity lifecycle.
 */
package com.nd.sdp.im.bigconv.view.adapter;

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
import com.nd.module_im.common.adapter.IMBaseAdapter;
import com.nd.module_im.common.helper.UserInfoCfgParamBuilder;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.friend.utils.FriendNameUtils;
import com.nd.module_im.group.roles.RoleNameUtils;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.group.GroupRequestBuilder;
import com.nd.sdp.userinfoview.group.IGroupRequestFactory;
import com.nd.sdp.userinfoview.group.IGroupViewManager;
import com.nd.sdp.userinfoview.group.IUserInfoGroupView;
import com.nd.sdp.userinfoview.group.di.UserInfoGroupDagger;
import com.trello.rxlifecycle.ActivityEvent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.utils.ObservableArrayList;
import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import rx.Subscriber;
import rx.Subscription;

public class BigGroupMemberAdapter extends IMBaseAdapter<GroupMember> {

    /**
     * Role definitions used to build each row's name tags; it is never null and is replaced as a
     * whole by setRoleInfos.
     */
    private final List<RoleInfo> mRoleInfos = new ArrayList<>();
    private long mGroupId;
    private Context mContext;
    /**
     * One listener is shared by every row's checkbox and finds its member through the checkbox
     * tag, so that tag has to be current before any setChecked call.
     */
    private CompoundButton.OnCheckedChangeListener mCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // In display-only mode there is no selection list, so check changes are ignored.
            if (mSelectGroupMembers != null) {
                GroupMember groupMember = (GroupMember) buttonView.getTag();
                if (isChecked) {
                    // The contains check keeps duplicates out, for example when a member's row is
                    // bound again and checked a second time.
                    if (!mSelectGroupMembers.contains(groupMember)) {
                        mSelectGroupMembers.add(groupMember);
                    }
                } else {
                    mSelectGroupMembers.remove(groupMember);
                }
            }
        }
    };
    /**
     * Null marks display-only mode; otherwise it holds the selected members and is built with the
     * observer passed to the constructor.
     */
    @Nullable
    private final ObservableArrayList<GroupMember> mSelectGroupMembers;

    /**
     * Selection mode: checkboxes are shown and changes go into the observable selection list.
     */
    public BigGroupMemberAdapter(Context context, DataSetObserver dataSetObserver, long groupId) {
        super(context);
        mContext = context;
        mGroupId = groupId;
        mSelectGroupMembers = new ObservableArrayList<GroupMember>(dataSetObserver);
    }

    /**
     * Display-only mode: there is no selection list and checkboxes stay hidden.
     */
    public BigGroupMemberAdapter(Context context,  long groupId) {
        super(context);
        this.mContext = context;
        mGroupId = groupId;
        mSelectGroupMembers = null;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View getView(final int position, View contentView, ViewGroup parent) {
        if (position > mData.size()) {
            return null;
        }
        Holder holder;
        // A new row inflates its layout and looks up its children once, storing them in a Holder
        // as the view tag; recycled rows reuse that Holder, so checkbox visibility and listener
        // only need setting here.
        if (contentView == null) {
            holder = new Holder();
            contentView = LayoutInflater.from(mContext).inflate(R.layout.im_chat_big_group_members_list_item, parent, false);

            holder.mIvGroupMemberHeadImage = (ImageView) contentView.findViewById(R.id.group_member_head_image);
            holder.mTvGroupMemberName = (TextView) contentView.findViewById(R.id.group_member_name);
            holder.headerView = (TextView) contentView.findViewById(R.id.header_text);
            holder.mTvGroupMemberNameTag = (TextView) contentView.findViewById(R.id.group_member_addtype);
            holder.mCheckBox = (CheckBox) contentView.findViewById(R.id.checkbox);
            holder.mCheckBox.setVisibility(mSelectGroupMembers == null ? View.GONE : View.VISIBLE);
            holder.mCheckBox.setOnCheckedChangeListener(mCheckedChangeListener);
            holder.mLlUserInfoContainer = (FrameLayout) contentView.findViewById(R.id.fl_userinfo_container);
            contentView.setTag(holder);
        } else {
            holder = (Holder) contentView.getTag();
        }

        AvatarManger.instance.displayAvatar(nd.sdp.android.im.sdk.im.enumConst.MessageEntity.PERSON, mData.get(position).getUri(), holder.mIvGroupMemberHeadImage, true);
        // The listener is rebuilt on each bind so the position it captures matches the row
        // currently shown in this view.
        holder.mIvGroupMemberHeadImage.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View view) {
                AvatarManger.instance.clickAvatar(nd.sdp.android.im.sdk.im.enumConst.MessageEntity.PERSON, mData.get(position).getUri(), mContext);
            }
        });

        // Cancels the name lookup started for whatever member this recycled view showed before, so
        // a late result cannot write an old name into the new row.
        RxJavaUtils.doUnsubscribe(holder.mGetNameSub);
        // The lookup is bound to the activity until DESTROY, so it ends when the screen is torn
        // down.
        BaseIMCompatActivity baseIMCompatActivity = (BaseIMCompatActivity) mContext;
        String uri = mData.get(position).getUri();
        holder.mGetNameSub = FriendNameUtils.getName(true, uri)
                .compose(baseIMCompatActivity.<CharSequence>getActivityLifecycleProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new GroupMemberNameSubscriber(uri, holder.mTvGroupMemberName));

        final GroupMember groupMember = mData.get(position);
        // This runs before setChecked because it updates the checkbox tag that the check listener
        // reads; in the other order, a state change would add or remove the member this view
        // showed before.
        setupGroupMemberNameTag(contentView, holder, groupMember);

        if (mSelectGroupMembers != null) {
            holder.mCheckBox.setChecked(mSelectGroupMembers.contains(groupMember));
        }

        setUserInfo(holder, uri);

        return contentView;
    }

    /**
     * The first bind of a Holder asks the manager for a new group view and adds it to the
     * container; later binds pass that view back as the recycled view to rebind, so the container
     * never gains a second child here.
     */
    private void setUserInfo(Holder holder, String uri) {
        UserInfoCfgParamBuilder builder = UserInfoCfgParamBuilder.defaultBuilder();
        IGroupViewManager mManager = UserInfoGroupDagger.instance.getUserInfoGroupCmp().manager();
        IGroupRequestFactory mIGroupRequestFactory  = UserInfoGroupDagger.instance.getUserInfoGroupCmp().getDefaultParamsFactory();
        GroupRequestBuilder requestBuilder = mIGroupRequestFactory.obtainGroupRequestBuilder();
        requestBuilder.setDefaultViewType(1);
        requestBuilder.setComponentId("A07");
        // The user id is parsed from the member uri.
        requestBuilder.setUid(StringUtils.getLong(uri));
        requestBuilder.setExtraParam(builder.build());
        requestBuilder.setContext(holder.mLlUserInfoContainer.getContext());
        if (holder.mInfoGroupView == null) {
            IUserInfoGroupView view = mManager.getGroupView(requestBuilder);
            holder.mLlUserInfoContainer.addView(view.getView(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            holder.mInfoGroupView = view;
        } else {
            requestBuilder.setRecycleUIV(holder.mInfoGroupView);
            mManager.bindGroupView(requestBuilder);
        }
    }

    /**
     * Shows the role tags, or hides the tag view when no tags are generated, and stores the member
     * on the checkbox for the shared listener.
     */
    private void setupGroupMemberNameTag(View contentView, Holder holder, GroupMember groupMember) {
        CharSequence nameTags = RoleNameUtils.generateGroupMemberNameTags(contentView.getContext(), groupMember, true, mRoleInfos);
        if (nameTags == null) {
            holder.mTvGroupMemberNameTag.setVisibility(View.GONE);
        } else {
            holder.mTvGroupMemberNameTag.setText(nameTags);
            holder.mTvGroupMemberNameTag.setVisibility(View.VISIBLE);
        }

        holder.mCheckBox.setTag(groupMember);
    }

    /**
     * Copies the given roles into the adapter's own list, where null clears them, then redraws
     * every row so the tags are built again.
     */
    public void setRoleInfos(List<RoleInfo> pRoleInfos) {
        mRoleInfos.clear();
        if (pRoleInfos != null) {
            mRoleInfos.addAll(pRoleInfos);
        }
        
        notifyDataSetChanged();
    }

    /**
     * Lets a tap on the whole row act as a tap on its checkbox: performClick flips the state and
     * so fires the shared listener. itemView must be a view returned by getView, since its tag is
     * read as a Holder.
     */
    public void select(View itemView) {
        Holder holder = (Holder) itemView.getTag();
        holder.mCheckBox.performClick();
    }

    /**
     * Returns null in display-only mode.
     */
    @Nullable
    public ObservableArrayList<GroupMember> getSelectGroupMembers() {
        return mSelectGroupMembers;
    }

    /**
     * Caches a row's child views together with the per-row state kept across rebinds: the embedded
     * user-info view and the pending name subscription.
     */
    static class Holder {
        CheckBox mCheckBox;
        ImageView mIvGroupMemberHeadImage;
        TextView mTvGroupMemberName;
        TextView mTvGroupMemberNameTag;
        TextView headerView;
        FrameLayout mLlUserInfoContainer;
        IUserInfoGroupView mInfoGroupView;
        Subscription mGetNameSub;

        Holder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Writes the loaded name into a row's TextView, which it holds weakly so a pending lookup does
     * not keep the row view alive.
     */
    private static class GroupMemberNameSubscriber extends Subscriber<CharSequence>{
        private String mUri;
        private WeakReference<TextView> mTvWeakName;

        GroupMemberNameSubscriber(String uri, TextView textView){
            mUri = uri;

            mTvWeakName = new WeakReference<>(textView);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            // An error is handled like an empty result, so the row still shows the uri.
            e.printStackTrace();
            onNext(null);
        }

        @Override
        public void onNext(CharSequence charSequence) {
            TextView textView = mTvWeakName.get();
            if (textView != null){
                // Falls back to the raw uri when the name is null or empty; for example, an empty
                // result for uri "12345" shows "12345".
                String name = mUri;
                if (!TextUtils.isEmpty(charSequence)){
                    name = charSequence.toString();
                }
                textView.setText(name);
            }

        }
    }
}
