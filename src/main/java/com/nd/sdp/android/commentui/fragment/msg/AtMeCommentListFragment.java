/*
 * A list screen for comments that mention the current user, fetched in pages of 10 through
 * AtMeCommentListPresenter and shown with AtMeCommentListAdapter. The presenter is attached to
 * this fragment in onCreate and reports back through onSetCommentInfoList, onOpFinish and onError,
 * which hand off to the base class's list and status helpers. A refresh starts from the
 * Long.MAX_VALUE cursor. Loading more continues after the irtId of the last shown item. The
 * presenter is detached in onDestroy.
 */
package com.nd.sdp.android.commentui.fragment.msg;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.cmtirt.bean.counter.CmtIrtUnreadCounter;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.commentui.activity.presenter.AtMeCommentListPresenter;
import com.nd.sdp.android.commentui.activity.viewInterface.ICommentList;
import com.nd.sdp.android.commentui.adapter.AtMeCommentListAdapter;
import com.nd.sdp.android.commentui.bean.CommentInfo;
import com.nd.sdp.android.commentui.fragment.BaseCommentListFragment;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import utils.EventAspect;

/**
 * 评论-@提到我的-list
 */
public class AtMeCommentListFragment extends BaseCommentListFragment<CommentInfo> implements ICommentList<CommentInfo>, IMsgSetUnReadCount {

    /**
     * Owns the request state. getItemsCount and onLoadMoreData read its total count, and
     * getIsCacheData reads its cache flag.
     */
    protected AtMeCommentListPresenter mPresenter;
    /**
     * Holds whatever counter setUnReadCount last received. It stays null until that call.
     */
    protected CmtIrtUnreadCounter mCounter;

    public AtMeCommentListFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Builds the fragment with its unread counter, biz type and org ids packed into the arguments
     * bundle, which survives fragment recreation.
     */
    public static AtMeCommentListFragment getInstance(CmtIrtUnreadCounter info, String bizType,long orgId,long vOrgId) {
        AtMeCommentListFragment commentFragment = new AtMeCommentListFragment();
        commentFragment.setArguments(getArgsBundle(info, bizType,orgId,vOrgId));
        return commentFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArgs runs before mOrgId and mVorgId are passed to the adapter below, and before the
        // requests read mBizType.
        getArgs();
        mPresenter = new AtMeCommentListPresenter();
        // Attaching here means presenter callbacks can arrive from the first initData request
        // onward.
        mPresenter.attach(this);
        mAdapter = new AtMeCommentListAdapter(getActivity());
        mAdapter.setOrgId(mOrgId);
        mAdapter.setVorgId(mVorgId);
        // Logs a view event each time onCreate runs, including after recreation.
        EventAspect.statisticsEvent(getContext(), "social_comment_messagecenter_view_at_me_comment", null);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // mSrfLayout is used only after super.initView has run.
        mSrfLayout.setColorSchemeResources(R.color.color14);
    }

    @Override
    protected View getSelfView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.comment_fragment_base_msg_comment_list, container, false);
    }

    @Override
    protected void initData() {
        // The first load uses cursor Long.MAX_VALUE, a page size of 10 and true as its refresh
        // flag, so it takes the same path as onPullRefreshData.
        startLoading(mSrfLayout);
        mPresenter.getDataFromServerOrCache(getActivity(), mPresenter.getPostParams(mBizType,mOrgId,mVorgId, Long.MAX_VALUE,
                10), true);
    }

    @Override
    protected void onLoadMoreData() {
        // Loads more only while the server total is larger than what is shown. For example, a
        // count of 25 with 20 items shown asks for 10 more, while 20 with 20 shown does nothing.
        if (mPresenter.getCount() > mAdapter.getListSize()) {
            mLoadStatus = State.LOADING;
            // The cursor is the irtId of the last shown item, and the false flag marks an append
            // rather than a refresh. This assumes the list is not empty, which holds when the
            // check above passed with a count above zero.
            mPresenter.getDataFromServerOrCache(getActivity(), mPresenter.getPostParams(mBizType,mOrgId,mVorgId,
                    mAdapter.getLastItem().getIrtId(), 10), false);
        }
    }

    @Override
    protected void onPullRefreshData() {
        // Re-requests the newest page of 10 from cursor Long.MAX_VALUE.
        mPresenter.getDataFromServerOrCache(getActivity(), mPresenter.getPostParams(mBizType,mOrgId,mVorgId,
                Long.MAX_VALUE, 10), true);
    }

    @Override
    protected int getItemsCount() {
        // Returns the presenter's total count, not the number of rows in the adapter.
        return mPresenter.getCount();
    }

    @Override
    protected boolean getIsCacheData() {
        return mPresenter.isCacheData();
    }

    @Override
    public void onSetCommentInfoList(List<CommentInfo> itemInfos, boolean isPullRefresh, boolean isCache) {
        setItemListAndStatus(itemInfos, isPullRefresh, isCache);
    }

    @Override
    public void onOpFinish(boolean isPullRefresh) {
        finishStatus(isPullRefresh);
    }

    @Override
    public void onError(Throwable e, boolean isPullRefresh) {
        errorStatus(e, isPullRefresh);
    }

    @Override
    public void setUnReadCount(CmtIrtUnreadCounter counter) {
        // Only stores the counter. Nothing in this class reads it back.
        mCounter = counter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The guard covers a destroy that happens without the presenter having been created.
        if (mPresenter != null) {
            mPresenter.detach();
        }
    }
}
