/*
 * Participant section of an activity detail page: a join-count line, a grid of up to five avatars,
 * and taps that open the full participant list. The constructor injects the presenter, attaches to
 * it, inflates the layout, builds the adapter and wires the click listeners. The section stays
 * hidden until the request from doGetActivityUsersTask comes back through handleNewestUsers or
 * handleNewestUsersError. The activity id stored there goes both to the adapter and into the click
 * intent, so a tap before it is set sends a null id.
 */
package com.nd.sdf.activityui.participant.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.ent.EntNetworkUtil;
import com.nd.ent.EntToastUtil;
import com.nd.sdf.activityui.base.ActBaseViewContainer;
import com.nd.sdf.activityui.di.Dagger;
import com.nd.sdf.activityui.participant.ActParticipantListActivity;
import com.nd.sdf.activityui.participant.adapter.ActActivityPartakeAdapter;
import com.nd.sdf.activityui.presenter.ActivityUsersPresenter;
import com.nd.sdf.activityui.utils.ActUserUtil;
import com.nd.sdf.activityui.utils.UiUtil;
import com.nd.sdf.activityui.view.mvpview.IActivityUsersView;
import com.nd.sdf.activityui.widget.ActNoScrollGridView;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActActivityUserModule;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActResultGetActivityUser;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import javax.inject.Inject;

public class ActActivityPartakeView extends ActBaseViewContainer implements View.OnClickListener, IActivityUsersView {

    private ActActivityPartakeAdapter mAdapter;
    private TextView mTvNum, mTvNoData;
    private RelativeLayout mLayoutTitle;
    private ImageView mIvMore;
    private ActNoScrollGridView mGridView;

    /**
     * Filled by Dagger during construction.
     */
    @Inject
    ActivityUsersPresenter mUsersPresenter;

    private Context mContext;
    /**
     * Used both as the request size and as the cap on cells shown.
     */
    private static final int mIntShowCount = 5;
    private String mActivityId;

    public ActActivityPartakeView(Activity context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ActActivityPartakeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;

        // Must come before onViewAttach, because mUsersPresenter is null until injection.
        Dagger.instance.actCmp().inject(this);
        mUsersPresenter.onViewAttach(this);

        setContentView(R.layout.act_view_activity_partake);
        initComponent();
        initComponentValue();
        initEvent();
    }

    public void setParam(ActivityModule activityModule) {
        // Builds the count text from the join number and the join limit.
        String strPartakeNum = UiUtil.getJoinInfo(mContext, activityModule.getJoin_num(),
                activityModule.getJoin_limit());
        UiUtil.setViewText(mTvNum, strPartakeNum);
    }

    public void initComponent() {
        mLayoutTitle = (RelativeLayout) this.findViewById(R.id.act_view_layout_activity_partake);
        mTvNum = (TextView) this.findViewById(R.id.act_view_activity_partake_num);
        mIvMore = (ImageView) this.findViewById(R.id.iv_act_view_activity_partake_more);
        mGridView = (ActNoScrollGridView) this.findViewById(R.id.act_lv_detail_partake);
        mTvNoData = (TextView) this.findViewById(R.id.act_tv_detail_partake_no_data);
        // The whole section starts GONE and is revealed only by a result or error callback.
        setHideContentWhenInitLoading(false);
        this.setVisibility(GONE);
        setNoDataTipsDisplay(GONE);
    }

    public void initComponentValue() {
        if (mAdapter == null) {
            // The adapter needs an Activity, so the possibly wrapped context is unwrapped first.
            mAdapter = new ActActivityPartakeAdapter(StyleUtils.contextWrapperToActivity(mContext));
        }
        mGridView.setAdapter(mAdapter);
    }

    public void initEvent() {
        mLayoutTitle.setOnClickListener(this);
        mIvMore.setOnClickListener(this);
        findViewById(R.id.act_ff_partake).setOnClickListener(this);
    }

    public void doGetActivityUsersTask(String pActivityId) {
        // With no network only a toast is shown; the id is not stored and no request is made.
        if (!EntNetworkUtil.isNetworkAvaiable(mContext)) {
            EntToastUtil.show(mContext, getResources().getString(R.string.act_str_network_exception));
        } else {

            mActivityId = pActivityId;
            mAdapter.setActivityId(mActivityId);
            // Requests at most mIntShowCount users from offset 0, passing "desc" as the sort
            // argument.
            mUsersPresenter.getActivityUsers(pActivityId,0,mIntShowCount,"desc");
        }
    }

    @Override
    public void onClick(View v) {
        // The title row, the more icon and the act_ff_partake view all open the participant list.
        if ((R.id.act_view_layout_activity_partake == v.getId())
                || (R.id.iv_act_view_activity_partake_more == v.getId())
                || (R.id.act_ff_partake == v.getId())
                || (R.id.act_lv_detail_partake == v.getId())) {
            Intent intent = new Intent();
            intent.setClass(mContext, ActParticipantListActivity.class);
            intent.putExtra("ACTIVITY_ID", mActivityId);
            mContext.startActivity(intent);
        }
    }

    /**
     * Releases the adapter's cells, then detaches from the presenter.
     */
    public void onDestroy() {
        mAdapter.onDestroy();
        mAdapter = null;

        mUsersPresenter.onViewDetach();
        mUsersPresenter = null;
    }

    /*
     * 处理刚进入页面的参与人信息数据
     */
    @Override
    public void handleNewestUsers(ActResultGetActivityUser result) {
        // The section becomes visible even when the list is empty, showing the no-data text
        // instead of the grid.
        this.setVisibility(VISIBLE);
        List<ActActivityUserModule> list = result.getList();
        if ((list != null) && (!list.isEmpty())) {
            // For example, 8 returned users are cut to the first 5 by subList. addData then copies
            // those 5 into the adapter's own list.
            if (list.size() <= mIntShowCount) {
                mAdapter.addData(list);
            } else {
                List<ActActivityUserModule> leastList = list.subList(0, mIntShowCount);
                mAdapter.addData(leastList);
            }
            new ActUserUtil();
            ActUserUtil.setUserFromCache(mAdapter);
            mTvNoData.setVisibility(GONE);
            mGridView.setVisibility(VISIBLE);
        } else {
            mGridView.setVisibility(GONE);
            mTvNoData.setVisibility(VISIBLE);
        }
    }

    @Override
    public void handleNewestUsersError(String pError, boolean pIsNetWorkError) {
        // On error the section is still shown, with whatever the grid already held.
        this.setVisibility(VISIBLE);
    }

    @Override
    public void handleMoreUsers(ActResultGetActivityUser pActivityUser) {

    }

    @Override
    public void handleMoreUsersError(String pError) {

    }

    @Override
    public void showError(Throwable pThrowable) {

    }
}
