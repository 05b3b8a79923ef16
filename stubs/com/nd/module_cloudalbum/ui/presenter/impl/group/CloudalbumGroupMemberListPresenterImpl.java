// Stand-in for the cloud album's group member list presenter (com.nd.module_cloudalbum.ui.presenter.impl.group):
// pages through the group's members with the IM group SDK.
package com.nd.module_cloudalbum.ui.presenter.impl.group;

import com.nd.module_cloudalbum.sdk.bean.group.GroupMember;
import com.nd.module_cloudalbum.ui.presenter.group.CloudalbumGroupMemberListPresenter;
import com.nd.module_cloudalbum.ui.util.RxUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.MyGroups;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class CloudalbumGroupMemberListPresenterImpl implements CloudalbumGroupMemberListPresenter {

    private static final int PAGE_SIZE = 20;

    private final View mView;

    private Subscription mSubscription;

    private boolean mLoading;

    public CloudalbumGroupMemberListPresenterImpl(View view) {
        mView = view;
    }

    private void load(final List<GroupMember> members, final long groupId, final boolean isRefresh) {
        if (mLoading) {
            return;
        }
        mLoading = true;
        final int page = isRefresh ? 0 : members.size() / PAGE_SIZE;
        mView.showProgressDialog();
        mSubscription = Observable.fromCallable(new Callable<List<GroupMember>>() {
            @Override
            public List<GroupMember> call() throws Exception {
                List<GroupMember> result = new ArrayList<>();
                Group group = MyGroups.INSTANCE.getGroup(groupId);
                if (group != null) {
                    for (nd.sdp.android.im.sdk.group.GroupMember member : group.getMembersByPage(page, PAGE_SIZE)) {
                        GroupMember item = new GroupMember();
                        item.setUid(member.getUri());
                        result.add(item);
                    }
                }
                return result;
            }
        }).compose(RxUtil.<List<GroupMember>>applySchedulers()).subscribe(new Subscriber<List<GroupMember>>() {
            @Override
            public void onCompleted() {
                mLoading = false;
                mView.dismissProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                mLoading = false;
                mView.dismissProgressDialog();
                mView.toast(e.getMessage());
            }

            @Override
            public void onNext(List<GroupMember> page) {
                if (isRefresh) {
                    members.clear();
                }
                members.addAll(page);
                if (members.isEmpty()) {
                    mView.getNoResult();
                } else {
                    mView.getDataSuccess(page, true);
                }
            }
        });
    }

    @Override
    public void refreshMembers(List<GroupMember> members, long groupId) {
        load(members, groupId, true);
    }

    @Override
    public void loadMoreMembers(List<GroupMember> members, long groupId) {
        load(members, groupId, false);
    }

    @Override
    public void onDestroy() {
        RxUtil.unsubscribeIfNotNull(mSubscription);
    }
}
