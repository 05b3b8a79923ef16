/*
 * Shows one member row in the choose list: avatar, a name loaded asynchronously, role tags, a
 * checkbox and an embedded user info view. The adapter calls bind on every bind with the member,
 * three check flags and the tag text, and calls cancelNameLoading when the row leaves the window.
 * Each bind first cancels the previous name lookup and then starts a new one tied to the
 * activity's lifecycle, so a recycled row never shows a name that was meant for another member.
 * The user info view is created on the first bind and reused after that.
 */
package com.nd.module_im.group.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.helper.UserInfoCfgParamBuilder;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.friend.utils.FriendNameUtils;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.userinfoview.group.GroupRequestBuilder;
import com.nd.sdp.userinfoview.group.IGroupViewManager;
import com.nd.sdp.userinfoview.group.IUserInfoGroupView;
import com.nd.sdp.userinfoview.group.di.UserInfoGroupDagger;
import com.trello.rxlifecycle.ActivityEvent;

import java.lang.ref.WeakReference;

import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import rx.Subscriber;
import rx.Subscription;

public  class MemberViewHolder extends MemberBaseViewHolder {

    private ImageView headImage;
    private TextView nameView;
    private TextView addTypeView;
    private CheckBox checkBox;
    /**
     * The lookup started by the last bind; it is cancelled on rebind and by cancelNameLoading.
     */
    private Subscription nameSubscription;

    private FrameLayout userInfoContainer;
    /**
     * Null until the first bind; after that it is passed back to the manager for reuse instead of
     * adding another view to the container.
     */
    private IUserInfoGroupView groupView;

    public MemberViewHolder(View view) {
        super(view);
        headImage = (ImageView) view.findViewById(R.id.group_member_head_image);
        nameView = (TextView) view.findViewById(R.id.group_member_name);
        addTypeView = (TextView) view.findViewById(R.id.group_member_addtype);
        checkBox = (CheckBox) view.findViewById(R.id.checkbox);
        // The checkbox is always visible in this holder, and bind controls whether it is enabled.
        checkBox.setVisibility(View.VISIBLE);
        userInfoContainer = (FrameLayout) view.findViewById(R.id.fl_userinfo_container);
    }

    /**
     * isLock overrides the other flags; otherwise checkable decides whether the box is enabled,
     * and checked applies only when it is.
     */
    public void bind(GroupMember member,
                     boolean isLock, boolean checkable, boolean checked,
                     CharSequence addTypeText) {

        final GroupMember theMember = member;
        // The avatar listener reads the member captured in theMember, so each bind replaces it
        // with the current member.
        AvatarManger.instance.displayAvatar(MessageEntity.PERSON, member.getUri(), headImage, true);
        headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AvatarManger.instance.clickAvatar(MessageEntity.PERSON, theMember.getUri(), itemView.getContext());
            }
        });

        // Cancels the lookup for the member this holder showed before, so a late result cannot
        // overwrite the new name.
        if (null != nameSubscription) {
            nameSubscription.unsubscribe();
        }

        // Unwraps the item view's context to its activity, which must be a BaseIMCompatActivity;
        // the lookup ends when that activity is destroyed.
        BaseIMCompatActivity activity = (BaseIMCompatActivity) StyleUtils.contextWrapperToActivity(itemView.getContext());
        String uid = member.getUri();
        nameSubscription = FriendNameUtils.getName(true, uid)
                .compose(activity.getActivityLifecycleProvider()
                        .<CharSequence>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NameSubscriber(uid, nameView));

        setAddTypeText(addTypeText);

        // Every branch sets both the enabled and the checked state, because a recycled holder
        // keeps the box state of the previous member.
        if (isLock) { // 禁用且选中
            checkBox.setChecked(true);
            checkBox.setEnabled(false);
        } else {
            if(!checkable) { // 没有选中的权限
                checkBox.setChecked(false);
                checkBox.setEnabled(false);
            } else { // 有选中的权限
                checkBox.setEnabled(true);
                if(checked) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
            }
        }
        bindUserInfoView(uid);
    }

    /**
     * Called by the adapter when the row is detached; the next bind starts a fresh lookup.
     */
    public void cancelNameLoading() {
        if (null != nameSubscription) {
            nameSubscription.unsubscribe();
        }
    }

    private void setAddTypeText(CharSequence addType) {
        if (null == addType) {
            addTypeView.setVisibility(View.GONE);
        } else {
            addTypeView.setText(addType);
            addTypeView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * On the first call it creates the user info view and adds it to the container; later calls
     * pass the existing view back so that the manager rebinds it for the new uid.
     */
    private void bindUserInfoView(String uid) {
        UserInfoCfgParamBuilder paramBuilder = UserInfoCfgParamBuilder.defaultBuilder();
        IGroupViewManager manager = UserInfoGroupDagger.instance
                .getUserInfoGroupCmp().manager();
        GroupRequestBuilder builder = UserInfoGroupDagger.instance
                .getUserInfoGroupCmp().getDefaultParamsFactory().obtainGroupRequestBuilder();
        builder.setDefaultViewType(1);
        builder.setComponentId("A07");
        builder.setUid(StringUtils.getLong(uid));
        builder.setExtraParam(paramBuilder.build());
        builder.setContext(userInfoContainer.getContext());
        if (null == groupView) {
            IUserInfoGroupView view = manager.getGroupView(builder);
            View itemView = view.getView();
            userInfoContainer.addView(itemView,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            groupView = view;
        } else {
            builder.setRecycleUIV(groupView);
            manager.bindGroupView(builder);
        }
    }

    /**
     * Delivers the looked-up name to this holder's TextView.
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
         * Writes the name, or the uid when the name is empty or the lookup failed; it does nothing
         * once the view has been collected.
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
}
