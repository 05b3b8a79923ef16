/*
 * Shows the comments of one object and a send-comment button that carries the running comment
 * total. CommentListPresenter loads the pages and CommentCounterPresenter loads per-comment
 * counters; both are attached in onCreate and detached in onDestroy, together with a local
 * broadcast receiver. Each page arrives in onSetCommentInfoList, which fills the list through the
 * base class, requests counters for that page's comment ids and updates the total. A comment
 * written on the create screen is added at once in onActivityResult. The post service's outcome
 * comes back through the broadcast, which marks that comment as sent or failed.
 */
package com.nd.sdp.android.commentui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounterList;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.commentui.GlobalSetting;
import com.nd.sdp.android.commentui.activity.presenter.CommentCounterPresenter;
import com.nd.sdp.android.commentui.activity.presenter.CommentListPresenter;
import com.nd.sdp.android.commentui.activity.viewInterface.ICommentList;
import com.nd.sdp.android.commentui.activity.viewInterface.ISignleCommon;
import com.nd.sdp.android.commentui.adapter.CommentListAdapter;
import com.nd.sdp.android.commentui.bean.CommentInfo;
import com.nd.sdp.android.commentui.bean.PostParam;
import com.nd.sdp.android.commentui.bean.cmpparam.CommentListParamExtraParamInfo;
import com.nd.sdp.android.commentui.bean.cmpparam.CommentListParamInfo;
import com.nd.sdp.android.commentui.business.CommentMenuManager;
import com.nd.sdp.android.commentui.utils.comment.CommentActivityUtils;
import com.nd.sdp.android.commentui.utils.comment.CommentUtils;
import com.nd.sdp.android.commentui.utils.comment.ConvertTweetListUtils;
import com.nd.sdp.android.commentui.utils.comment.TextSizeUtil;
import com.nd.sdp.android.commentui.widget.DefaultAdatperItemClickListener;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.List;

import utils.EventAspect;
import utils.LogUtils;

/**
 * description：评论列表
 */
public class CommentListFragment extends BaseCommentListFragment<CommentInfo> implements ICommentList<CommentInfo>, ISignleCommon<CmtIrtObjectCounterList> {
    /**
     * Request code for the create-comment screen, matched again in onActivityResult.
     */
    public static final int REQUEST_WRITE_COMMENT = 0x01;

    static {
        // Runs once when the class loads; it fills CommentMenuManager from the component config,
        // which getAllCountObjectType later reads.
        CommentMenuManager.INSTANCE.initCommentMenuItems(AppFactory.instance().getComponent("com.nd.social.commentsocialcomponent").getComponentConfigBean());
    }

    private CommentListPresenter mPresenter;
    private CommentListParamInfo mCommentListParamInfo;

    //点击发表评论
    private TextView mTvSendComment;
    private LinearLayout mLlHasNoCommentTips;

    private CommentCounterPresenter mCounterPresenter;
    /**
     * Set to the presenter's total on refresh, raised by 1 on each successful send broadcast,
     * lowered by 1 on each delete, never below 0.
     */
    private int mCommentCounter = 0;
    private String mObjectId;

    //接收本地评论发送结果，更新列表及评论数
    private BroadcastReceiver mRefreshComment = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null != mAdapter && null != intent) {
                long localCreateAt = intent.getLongExtra("localCreateAt", 0L);
                CommentInfo commentInfo = (CommentInfo) intent.getSerializableExtra("comment");
                if (null == commentInfo) {
                    ((CommentListAdapter) mAdapter).setSendCommentFail(localCreateAt);
                } else {
                    ConvertTweetListUtils.convertReply(commentInfo, false, TextSizeUtil.getCommentTextSize(getActivity()));
                    ((CommentListAdapter) mAdapter).setSendCommentSuccess(commentInfo, localCreateAt);
                    mCommentCounter++;
                    setCounter();
                }

                mAdapter.notifyDataSetChanged();
            }
        }
    };

    public static CommentListFragment getInstance(CommentListParamInfo paramInfo) {
        CommentListFragment commentFragment = new CommentListFragment();
        Bundle args = new Bundle();
        args.putSerializable("param", paramInfo);
        commentFragment.setArguments(args);
        return commentFragment;
    }

    /**
     * Parses the string with ClientResourceUtils and checks it with CommentUtils.paramCheck; a
     * parse failure becomes IllegalArgumentException.
     */
    public static CommentListFragment getInstance(String param) {
        try {
            CommentListParamInfo paramInfo = ClientResourceUtils.stringToObj(param, CommentListParamInfo.class);
            CommentUtils.paramCheck(paramInfo);
            return getInstance(paramInfo);
        } catch (ResourceException e) {
            throw new IllegalArgumentException("Param is error !");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initAdapter, which builds the adapter's params from
        // mCommentListParamInfo.
        getArgs();
        mPresenter = new CommentListPresenter();
        mPresenter.attach(this);

        mCounterPresenter = new CommentCounterPresenter();
        mCounterPresenter.attach(this);
        initAdapter();

        // Registered here and unregistered in onDestroy, so send results are still applied to the
        // adapter while the view is destroyed.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mRefreshComment,
                new IntentFilter("com.nd.sdp.android.commentui.refresh-local-comment"));
        EventAspect.statisticsEvent(getContext(), "social_comment_view_comment_list", null);
    }

    @Override
    protected View getSelfView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.comment_fragment_comment_list, container, false);
    }

    @Override
    protected void getArgs() {
        // Reads only "param", not the base keys; throws if it is absent or of another type. A
        // missing extra param is replaced with org ids of 0, so later getExtraParam calls return a
        // value.
        Object o = getArguments().get("param");
        if (o instanceof CommentListParamInfo) {
            mCommentListParamInfo = (CommentListParamInfo) o;
        }
        if (null == mCommentListParamInfo) {
            throw new IllegalArgumentException();
        }
        if (null == mCommentListParamInfo.getExtraParam()) {
            CommentListParamExtraParamInfo extraInfo = new CommentListParamExtraParamInfo();
            extraInfo.setOrgId(0);
            extraInfo.setVorgId(0);
            mCommentListParamInfo.setExtraParam(extraInfo);
        }

        mBizType = mCommentListParamInfo.getBizType();
        mObjectId = mCommentListParamInfo.getObjectId();
        mOrgId = mCommentListParamInfo.getExtraParam().getOrgId();
        mVorgId = mCommentListParamInfo.getExtraParam().getVorgId();
    }

    private void initAdapter() {
        mAdapter = new CommentListAdapter(getActivity());
        // The adapter gets a generated copy with edit type 1, leaving the fragment's own param
        // unchanged.
        CommentListParamInfo selfParamInfo = mCommentListParamInfo.generateParamInfo();
        selfParamInfo.setEditType(1);
        mAdapter.setParamInfo(selfParamInfo);

        ((CommentListAdapter) mAdapter).setAdatperOnClickListener(new DefaultAdatperItemClickListener());
        ((CommentListAdapter) mAdapter).setmDeleteCallback(new onDeleteCommentCallback() {
            @Override
            public void deleteComment(CommentInfo info) {
                // When the last comment is deleted the list gives way to the no-comment tips; the
                // total never drops below 0, so a delete at 0 stays 0.
                if (CommentListFragment.this.mAdapter.getListSize() == 0 && mLlHasNoCommentTips != null && mRvExtList != null) {
                    mLlHasNoCommentTips.setVisibility(View.VISIBLE);
                    mRvExtList.setVisibility(View.GONE);
                }
                mCommentCounter--;
                if (mCommentCounter < 0) {
                    mCommentCounter = 0;
                }
                setCounter();
            }
        });
    }

    @Override
    protected void initData() {
        // The first page and refresh both start from Long.MAX_VALUE as the cursor, while load-more
        // passes the last item's cmtId; true marks it as a refresh.
        startLoading(mSrfLayout);
        mPresenter.getDataFromServerOrCache(getActivity(),
                mPresenter.getPostParams(mBizType, mObjectId,
                        Long.MAX_VALUE, mOrgId, mVorgId), true);
    }

    @Override
    protected void onLoadMoreData() {
        // Loads only while the presenter's total exceeds the shown items: total 25 with 20 shown
        // requests items after the 20th's cmtId, while 25 shown does nothing and leaves
        // LOAD_FINISH.
        if (mPresenter.getCount() > mAdapter.getListSize()) {
            mLoadStatus = State.LOADING;
            mPresenter.getDataFromServerOrCache(getActivity(), mPresenter.
                    getPostParams(mBizType, mObjectId,
                            mAdapter.getLastItem().getCmtId(),
                            mOrgId, mVorgId), false);
        }
    }

    @Override
    protected void onPullRefreshData() {
        mPresenter.getDataFromServerOrCache(getActivity(), mPresenter.
                getPostParams(mBizType, mObjectId,
                        Long.MAX_VALUE, mOrgId, mVorgId), true);
    }

    @Override
    protected int getItemsCount() {
        return mPresenter.getCount();
    }

    @Override
    protected boolean getIsCacheData() {
        return mPresenter.isCacheData();
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        mRvExtList.setAdapter(mAdapter);

        mTvSendComment = (TextView) view.findViewById(R.id.tvSendComment);

        // The tips start hidden until a refresh returns an empty page; setCounter needs
        // mTvSendComment, found just above.
        mLlHasNoCommentTips = (LinearLayout) view.findViewById(R.id.rlNoComment);
        mLlHasNoCommentTips.setVisibility(View.GONE);
        mRvExtList.setVisibility(View.VISIBLE);
        setCounter();
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        mTvSendComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Its result comes back to onActivityResult under REQUEST_WRITE_COMMENT.
                CommentActivityUtils.toCommentCreateActvity(getActivity(), mCommentListParamInfo,
                        REQUEST_WRITE_COMMENT, true);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.detach();
        mCounterPresenter.detach();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mRefreshComment);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_WRITE_COMMENT:
                    // A local CommentInfo is built from the returned PostParam and shown at once.
                    // With "can_send" false it is marked failed and no service starts; otherwise
                    // the post service sends it and the broadcast reports back. The total is not
                    // changed here but on a success broadcast.
                    PostParam postParam = (PostParam) data.getSerializableExtra("postParam");
                    if (null != postParam) {
                        CommentInfo info = new CommentInfo();
                        info.setContent(postParam.getContent());
                        info.setUid(GlobalSetting.getUid());
                        info.setmPostParam(postParam);
                        info.setObjectId(postParam.getObjectId());

                        boolean siCanSend = data.getBooleanExtra("can_send", false);
                        if (!siCanSend) {
                            postParam.setIsFailToSend(true);
                        }

                        ConvertTweetListUtils.convertReply(info, false, TextSizeUtil.getCommentTextSize(getActivity()));
                        mAdapter.addData(info);
                        mAdapter.notifyDataSetChanged();

                        if (siCanSend) {
                            CommentActivityUtils.startPostService(getActivity(), postParam);
                        }
                        mRvExtList.setVisibility(View.VISIBLE);
                        mLlHasNoCommentTips.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }

    @Override
    public void onSetCommentInfoList(List<CommentInfo> itemInfos, boolean isPullRefresh, boolean isCache) {
        setItemListAndStatus(itemInfos, isPullRefresh, isCache);
        getCounterData(itemInfos);
        if (isPullRefresh) {
            mCommentCounter = mPresenter.getCount();
            if (itemInfos == null || itemInfos.isEmpty()) {
                mRvExtList.setVisibility(View.GONE);
                mLlHasNoCommentTips.setVisibility(View.VISIBLE);
            } else {
                mRvExtList.setVisibility(View.VISIBLE);
                mLlHasNoCommentTips.setVisibility(View.GONE);
            }
        }

        setCounter();
    }

    private void getCounterData(List<CommentInfo> itemInfos) {
        // Skips empty pages, so no counter request goes out without ids; org ids default to 0 when
        // no extra param exists.
        if (null != mCounterPresenter && null != mCommentListParamInfo && null != itemInfos && !itemInfos.isEmpty()) {
            List<String> objectIds = new ArrayList<>();
            for (CommentInfo cmtInfo : itemInfos) {
                objectIds.add(cmtInfo.getId());
            }
            long orgId = 0L, vorgId = 0L;
            if (null != mCommentListParamInfo.getExtraParam()) {
                orgId = mCommentListParamInfo.getExtraParam().getOrgId();
                vorgId = mCommentListParamInfo.getExtraParam().getVorgId();
            }
            mCounterPresenter.getSingleDataFromServer(getContext(), mCounterPresenter.
                    getPostParams(mCommentListParamInfo.getBizType(),
                            objectIds, CommentMenuManager.INSTANCE.getAllCountObjectType(), orgId, vorgId));
        }
    }

    @Override
    public void onOpFinish(boolean isPullRefresh) {
        // Hands back to the base class, which stops the spinner when needed and sets LOAD_FINISH.
        finishStatus(isPullRefresh);
    }

    @Override
    public void onError(Throwable e, boolean isPullRefresh) {
        errorStatus(e, isPullRefresh);
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onError(Throwable e) {
        // A counter failure is only logged; the list stays shown without counters.
        LogUtils.d(CommentListFragment.class.getSimpleName(), "Counter get: " + e.getMessage());
    }

    @Override
    public void onSetSignleData(CmtIrtObjectCounterList data) {
        if (null != mAdapter) {
            // Merges the counters into the adapter's current items and redraws them.
            CommentUtils.addCounterInfos(mAdapter.getMsgDataLists(), data);
            mAdapter.notifyDataSetChanged();
        }
    }

    public interface onDeleteCommentCallback {
        void deleteComment(CommentInfo info);
    }

    /**
     * Fills the string resource with the current total; it needs mTvSendComment, which initView
     * sets.
     */
    private void setCounter() {
        mTvSendComment.setText(String.format(getResources().getString(R.string.comment_list_header_send_comment),
                mCommentCounter));
    }
}
