/*
 * Shows the members who signed up for an activity in a RecyclerView inside a NestedScrollView,
 * with a "loading more" footer row at the end. Loading starts when ActivityDetailViewModel emits
 * an entity: loadFirstUserList asks SignUpMemberViewModel for offset 0. Scrolling near the bottom
 * calls loadMoreUserList for the next offset. Results arrive through LiveData observers that
 * change one list: the list in mRecycleDataListLiveData, which is also passed to the adapter's
 * setItems. mRecyclerViewStates controls paging: a load-more request is only sent in state 3, it
 * switches to 1 while loading, and it ends in 2 when a batch comes back short.
 */
package com.nd.sdp.social3.activitypro.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.ui.recyclelist.adapter.MultiTypeAdapter;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.activitypro.BasicFragment;
import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.activitypro.helper.StringUtil;
import com.nd.sdp.social3.activitypro.helper.ToastUtil;
import com.nd.sdp.social3.activitypro.listener.NestScrollViewScrollListener;
import com.nd.sdp.social3.activitypro.ui.adapter.ActMemberItemViewBinder;
import com.nd.sdp.social3.activitypro.ui.adapter.ListLoadingMore;
import com.nd.sdp.social3.activitypro.ui.adapter.ListLoadingMoreViewBinder;
import com.nd.sdp.social3.activitypro.viewmodel.ActivityDetailViewModel;
import com.nd.sdp.social3.activitypro.viewmodel.SignUpMemberViewModel;
import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.sdp.social3.conference.entity.ActivityMember;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 报名成员列表
 */

public class SignUpMembersFragment extends BasicFragment {
    private View mRootView;

    private ListLoadingMore mLoadingMore;
    private ActMemberItemViewBinder mMemberItemViewBinder;

    private RecyclerView mRecyclerView;
    // 0: 初始状态（底部View不显示）
    // 1: 开始加载
    // 2: 没有更多（到底）
    // 3: 加载更多
    private int mRecyclerViewStates;

    private LinearLayout mEmptyView;

    private NestedScrollView mNestedScrollView;

    private MultiTypeAdapter mAdapter;

    private SignUpMemberViewModel mSignUpMemberVm;
    private ActivityDetailViewModel mDetailVm;

    public SignUpMembersFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static SignUpMembersFragment newInstance(String bizContextId) {
        Bundle args = new Bundle();
        args.putString("bizContextId", bizContextId);
        SignUpMembersFragment fragment = new SignUpMembersFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views, the adapter and all observers are set up only on the first call. Later calls
        // return the cached root.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.act_fragment_actdetail_signup_members, container, false);

            mEmptyView = mRootView.findViewById(R.id.empty_view);
            mRecyclerView = mRootView.findViewById(R.id.rv_member_list);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            mRecyclerView.setLayoutManager(linearLayoutManager);
            mNestedScrollView = mRootView.findViewById(R.id.nsv_member_list);

            mNestedScrollView.setOnScrollChangeListener(new NestScrollViewScrollListener(mRecyclerView) {
                @Override
                public void loadMore() {
                    loadMoreUserList();
                }
            });

            mAdapter = new MultiTypeAdapter();
            mMemberItemViewBinder = new ActMemberItemViewBinder();
            mAdapter.register(ActivityMember.class, mMemberItemViewBinder);
            mAdapter.register(ListLoadingMore.class, new ListLoadingMoreViewBinder());

            mLoadingMore = new ListLoadingMore(getString(R.string.act_loading));

            mRecyclerView.setAdapter(mAdapter);

            mSignUpMemberVm = getViewModel(SignUpMemberViewModel.class);

            // All four observers use the activity as lifecycle owner, so they stay registered for
            // as long as the activity lives.
            mSignUpMemberVm.mSignUpListLiveData.observe(getActivity(), memberList -> bindMemberList(memberList));
            mSignUpMemberVm.mListResponseLiveData.observe(getActivity(), response -> responseObserver(response));
            mSignUpMemberVm.mNameLiveData.observe(getActivity(), memberList -> bindMemberNames(memberList));
            mSignUpMemberVm.mStatusLiveData.observe(getActivity(), activityMember -> refreshStatus(activityMember));

            mDetailVm = getViewModel(ActivityDetailViewModel.class);

            mDetailVm.getActivityEntityLiveData().observe(getActivity(), activityEntity -> bindActivityEntity(activityEntity));
        }
        return mRootView;
    }

    public void bindActivityEntity(ActivityEntity activityEntity) {
        if (activityEntity == null) {
            return;
        }
        // Items show sign-in information only when the entity has an ActSign. Every emitted entity
        // reloads the list from offset 0.
        mMemberItemViewBinder.setNeedSign(activityEntity.getActSign() != null);
        mMemberItemViewBinder.setActivityEntity(activityEntity);
        loadFirstUserList();
    }

    public void loadFirstUserList() {
        String activityId = getActivityId();
        if (!StringUtil.isEmpty(activityId)) {
            // Clears the cached list so the offset-0 reload does not append to earlier results.
            if (mSignUpMemberVm.mRecycleDataListLiveData.getValue() != null) {
                mSignUpMemberVm.mRecycleDataListLiveData.getValue().clear();
            }
            mSignUpMemberVm.loadSinUp(mBizContextId, 0, activityId);
        } else {
            showEmpty();
        }
    }

    private String getActivityId() {
        String activityId = "";
        ActivityEntity activityEntity = mDetailVm.getActivityEntityLiveData().getValue();
        if (activityEntity != null) {
            activityId = activityEntity.getId();
        }
        return activityId;
    }

    private void loadMoreUserList() {
        // Load-more runs only in state 3. This blocks duplicate requests while one is loading
        // (state 1) and after the end has been reached (state 2).
        if (mSignUpMemberVm.mRecycleDataListLiveData == null || mRecyclerViewStates != 3) {
            return;
        }

        List<Object> objectList = mSignUpMemberVm.mRecycleDataListLiveData.getValue();
        if (objectList == null) {
            return;
        }

        mRecyclerViewStates = 1;
        mLoadingMore.setTitle(getString(R.string.act_loading));
        // The last position is the footer row, which is redrawn to show the loading title.
        mAdapter.notifyItemChanged(objectList.size() - 1);

        String activityId = getActivityId();

        // The offset is the member count, leaving out the footer. Example: 20 members plus the
        // footer give size 21, so the next load starts at 20.
        mSignUpMemberVm.loadSinUp(mBizContextId, objectList.size() - 1, activityId);
    }

    private void bindMemberNames(List<ActivityMember> activityMembers) {
        if (mAdapter == null) {
            return;
        }

        List<Object> objectList = null;
        if (mSignUpMemberVm.mRecycleDataListLiveData != null) {
            objectList = mSignUpMemberVm.mRecycleDataListLiveData.getValue();
        }

        if (objectList != null) {
            // Assumes the names belong to the last batch, just before the footer. Example: size 41
            // with 20 names refreshes positions 20 to 39.
            mAdapter.notifyItemRangeChanged(objectList.size() - activityMembers.size() - 1, activityMembers.size());
        }
    }

    /**
     * 刷新本地数据
     */
    private void refreshStatus(ActivityMember activityMember) {
        // Status 2 with no sign-in time adds the member at the top. Status 2 with a sign-in time
        // replaces the existing row. Any other status removes the row.
        if (activityMember.getStatus() == 2) {
            if (activityMember.getSignInTime() == 0) {
                addMember(activityMember);
            } else {
                updateMember(activityMember, true);
            }
        } else {
            updateMember(activityMember, false);
        }
    }

    private void updateMember(ActivityMember activityMember, boolean isValid) {
        if (mAdapter == null) {
            return;
        }

        List<Object> objectList = null;
        if (mSignUpMemberVm.mRecycleDataListLiveData != null) {
            objectList = mSignUpMemberVm.mRecycleDataListLiveData.getValue();
        }

        if (objectList == null) {
            return;
        }

        for (int i = 0; i < objectList.size(); i++) {
            Object object = objectList.get(i);
            if (!(object instanceof ActivityMember)) {
                continue;
            }
            ActivityMember member = (ActivityMember) object;
            // Members are matched by user id. Only the first match is handled, because the loop
            // breaks after it.
            if (member.getUserId() == activityMember.getUserId()) {
                if (isValid) {
                    // The incoming member takes the user name from the existing row before it
                    // replaces that row.
                    activityMember.setUserName(member.getUserName());
                    objectList.set(i, activityMember);
                    mAdapter.notifyItemChanged(i);
                } else {
                    objectList.remove(i);
                    mAdapter.notifyItemRemoved(i);
                    // One remaining item means only the footer is left, so no members are shown.
                    if (mAdapter.getItemCount() == 1) {
                        showEmpty();
                    }
                }
                break;
            }
        }
    }

    private void addMember(ActivityMember activityMember) {
        List<Object> objectList = null;
        if (mSignUpMemberVm.mRecycleDataListLiveData != null) {
            objectList = mSignUpMemberVm.mRecycleDataListLiveData.getValue();
        }
        if (objectList == null) {
            objectList = new ArrayList<>();
        }

        for (Object object : objectList) {
            if (!(object instanceof ActivityMember)) {
                continue;
            }
            // A member whose user id is already in the list is ignored, so a repeated event adds
            // no second row.
            if (((ActivityMember) object).getUserId() == activityMember.getUserId()) {
                // 重复添加
                return;
            }
        }
        objectList.add(0, activityMember);
        // When the adapter is empty, the footer is appended and the list is published to both the
        // adapter and the LiveData. This lets later inserts and paging work on the same list.
        if (mAdapter.getItemCount() == 0) {
            mLoadingMore.setTitle("");
            objectList.add(mLoadingMore);
            mAdapter.setItems(objectList);
            mSignUpMemberVm.mRecycleDataListLiveData.setValue(objectList);
            showContent();
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter.notifyItemInserted(0);
        }
    }

    private void bindMemberList(List<ActivityMember> activityMembers) {
        // A null result shows the empty view only if nothing is displayed yet. Rows already shown
        // are kept.
        if (activityMembers == null) {
            if (mAdapter.getItemCount() == 0) {
                showEmpty();
            }
            return;
        }

        List<Object> objectList = null;

        if (mSignUpMemberVm.mRecycleDataListLiveData != null) {
            objectList = mSignUpMemberVm.mRecycleDataListLiveData.getValue();
        }

        if (objectList == null) {
            objectList = new ArrayList<>();
        }

        // An empty first result still publishes the list, so later code finds a non-null value in
        // the LiveData.
        if (activityMembers.isEmpty() && mAdapter.getItemCount() == 0) {
            mSignUpMemberVm.mRecycleDataListLiveData.setValue(objectList);
            showEmpty();
        } else {
            showContent();

            // 拼接数据
            if (objectList.contains(mLoadingMore)) {
                // The footer is taken off so new members go in before it, then added back as the
                // last item. After the removal, size() equals the footer's old position.
                objectList.remove(mLoadingMore);
                mAdapter.notifyItemRemoved(objectList.size());
            }

            objectList.addAll(activityMembers);

            mLoadingMore.setTitle("");
            objectList.add(mLoadingMore);

            if (mAdapter.getItemCount() == 0) {
                mAdapter.setItems(objectList);
                mSignUpMemberVm.mRecycleDataListLiveData.setValue(objectList);
                mAdapter.notifyDataSetChanged();
            } else {
                // A list of 20 or fewer members is fully refreshed. Otherwise the new rows and the
                // footer are inserted as a range. Example: 20 old members plus 20 new give size
                // 41, so 21 items are inserted from position 20.
                if (objectList.size() - 1 <= 20) {
                    mAdapter.notifyDataSetChanged();
                } else {
                    mAdapter.notifyItemRangeInserted(objectList.size() - activityMembers.size() - 1, activityMembers.size() + 1);
                }
            }

            // A batch of fewer than 20 members is taken as the end of the list (state 2). A full
            // batch allows another load-more (state 3).
            if (activityMembers.size() < 20) {
                mRecyclerViewStates = 2;
                mLoadingMore.setTitle("");
                mAdapter.notifyItemChanged(objectList.size() - 1);
            } else {
                mRecyclerViewStates = 3;
            }
        }
    }

    /**
     * 显示空白
     */
    private void showEmpty() {
        mEmptyView.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
    }

    private void showContent() {
        mEmptyView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * 响应错误
     */
    private void responseObserver(BasicViewModel.Response response) {
        // Only failed responses are handled here. Successful data arrives through the list
        // observers.
        if (response.isSuccess()) {
            return;
        }

        if (!StringUtil.isEmpty(response.getMessage())) {
            ToastUtil.show(getActivity(), response.getMessage());
        }
        // A failed load-more goes back to state 3 and clears the footer title, so scrolling can
        // trigger the request again.
        if (mRecyclerViewStates == 1) {
            mRecyclerViewStates = 3;
            mLoadingMore.setTitle("");
            if (mAdapter.getItemCount() > 0) {
                mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
            }
        }
        if (mAdapter.getItemCount() == 0) {
            showEmpty();
        }
    }
}
