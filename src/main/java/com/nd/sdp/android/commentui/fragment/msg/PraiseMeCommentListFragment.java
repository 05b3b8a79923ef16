/*
 * A list screen for praise (likes) that the current user received, fetched in pages of 10 through
 * PraiseCommentListPresenter and shown with PraiseCommentListAdapter. onCreate attaches the
 * presenter, which calls back into onSetCommentInfoList, onOpFinish and onError, and these
 * delegate to the base-class helpers. Refresh and first load use the Long.MAX_VALUE cursor, and
 * loading more continues from the last item's irtId while the server total exceeds the shown rows.
 * setUnReadCount also keeps the praise figure from the counter in mUnreadCount.
 */
package com.nd.sdp.android.commentui.fragment.msg;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.cmtirt.bean.counter.CmtIrtUnreadCounter;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.commentui.activity.presenter.PraiseCommentListPresenter;
import com.nd.sdp.android.commentui.activity.viewInterface.ICommentList;
import com.nd.sdp.android.commentui.adapter.PraiseCommentListAdapter;
import com.nd.sdp.android.commentui.bean.CommentInterActionExt;
import com.nd.sdp.android.commentui.fragment.BaseCommentListFragment;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import utils.EventAspect;

/**
 * 评论-赞me-list
 */
public class PraiseMeCommentListFragment extends BaseCommentListFragment<CommentInterActionExt> implements ICommentList<CommentInterActionExt>, IMsgSetUnReadCount {

    /**
     * Attached in onCreate and detached in onDestroy. It also supplies the total count used for
     * paging.
     */
    private PraiseCommentListPresenter mPresenter;
    protected CmtIrtUnreadCounter mCounter;
    /**
     * Starts at 0 and is overwritten only when setUnReadCount receives a non-null counter.
     */
    protected int mUnreadCount;

    public PraiseMeCommentListFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Packs the counter, biz type and org ids into arguments so they are restored if the fragment
     * is recreated.
     */
    public static PraiseMeCommentListFragment getInstance(CmtIrtUnreadCounter info, String bizType, long orgId, long vOrgId) {
        PraiseMeCommentListFragment commentFragment = new PraiseMeCommentListFragment();
        commentFragment.setArguments(getArgsBundle(info, bizType,orgId,vOrgId));
        return commentFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before the presenter and adapter are set up, and before any request reads
        // mBizType, mOrgId or mVorgId.
        getArgs();
        mPresenter = new PraiseCommentListPresenter();
        mPresenter.attach(this);
        mAdapter = new PraiseCommentListAdapter(getActivity());
        // Recorded on every onCreate, so a recreated fragment logs the view again.
        EventAspect.statisticsEvent(getContext(), "social_comment_messagecenter_view_praise", null);
    }

    @Override
    protected View getSelfView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.comment_fragment_base_msg_comment_list, container, false);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Applied after super.initView, which runs first as it does in the other list fragment.
        mSrfLayout.setColorSchemeResources(R.color.color14);
    }

    @Override
    protected void initData() {
        // Shows the loading state, then requests the newest 10 items from cursor Long.MAX_VALUE
        // with the refresh flag set.
        startLoading(mSrfLayout);
        mPresenter.getDataFromServerOrCache(getActivity(), mPresenter.getPostParams(mBizType,mOrgId,mVorgId, Long.MAX_VALUE,
                10), true);
    }

    @Override
    public void onSetCommentInfoList(List<CommentInterActionExt> itemInfos, boolean isPullRefresh, boolean isCache) {
        // Called by the presenter. isCache tells the base class whether the items came from cache
        // rather than the server.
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
    protected void onLoadMoreData() {
        // Example: a presenter count of 12 with 10 rows shown fetches the next 10, and a count of
        // 10 with 10 rows shown stops paging.
        if (mPresenter.getCount() > mAdapter.getListSize()) {
            mLoadStatus = State.LOADING;
            // The irtId of the last row is the paging cursor. The false flag makes the base class
            // append instead of replace.
            mPresenter.getDataFromServerOrCache(getActivity(), mPresenter.getPostParams(mBizType,mOrgId,mVorgId,
                    mAdapter.getLastItem().getIrtId(), 10), false);
        }
    }

    @Override
    protected void onPullRefreshData() {
        // Same request as initData, but without calling startLoading first.
        mPresenter.getDataFromServerOrCache(getActivity(), mPresenter.getPostParams(mBizType,mOrgId,mVorgId,
                Long.MAX_VALUE, 10), true);
    }

    @Override
    protected int getItemsCount() {
        // The total reported by the presenter, which onLoadMoreData also compares against the
        // adapter size.
        return mPresenter.getCount();
    }

    @Override
    protected boolean getIsCacheData() {
        return mPresenter.isCacheData();
    }

    @Override
    public void setUnReadCount(CmtIrtUnreadCounter counter) {
        mCounter = counter;
        // With a null counter, mCounter becomes null but mUnreadCount keeps its previous value,
        // which is 0 if it was never set.
        if (null != mCounter) {
            mUnreadCount = mCounter.getPraise();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded because mPresenter is assigned only in onCreate.
        if (mPresenter!=null){
            mPresenter.detach();
        }
    }
}
