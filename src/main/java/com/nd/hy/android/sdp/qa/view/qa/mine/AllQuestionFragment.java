/*
 * Shows the user's asked questions by embedding a QaListFragment for one target id, optionally
 * filtered by whether questions were accepted. afterCreate finds the swipe layout, attaches or
 * reuses the child list in fl_list, then hooks the swipe gesture. A swipe asks the child to
 * reload. The child drives the spinner back through setRefresh and isRefreshing.
 */
package com.nd.hy.android.sdp.qa.view.qa.mine;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.FrameLayout;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.sdp.qa.view.base.BaseFragment;
import com.nd.hy.android.sdp.qa.view.qa.list.QaListFragment;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 个人问题中心 提问问题Fragment
 */
public class AllQuestionFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, QaListFragment.OnRefreshListener {
    @Restore("target_id")
    private String targetId;
    @Restore("question_type")
    private int questionType = 3;
    @Restore("isAccepted")
    private Boolean isAccepted;//是否被受理
    @Restore("from")
    private String  from;

    private SwipeRefreshLayout mSrlQa;
    private FrameLayout mFlList;
    private QaListFragment listFragment;

    public AllQuestionFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A non-null customId takes precedence over targetId; customType, bizView and isUserQaLimit
     * are accepted but dropped.
     */
    public static AllQuestionFragment newInstance(String customId, String targetId, String customType, String bizView,
                                                  Boolean isAccepted, String from, boolean isUserQaLimit) {
        return newInstance(customId != null ? customId : targetId, isAccepted, from);
    }

    public static AllQuestionFragment newInstance(String targetId, Boolean isAccepted, String from) {
        AllQuestionFragment qaFragment = new AllQuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("target_id", targetId);
        bundle.putString("from",from);
        // putBoolean takes a primitive, so a null flag would throw on unboxing; leaving the key
        // out keeps "no acceptance filter" as null.
        if(isAccepted != null){
            bundle.putBoolean("isAccepted", isAccepted);
        }
        qaFragment.setArguments(bundle);
        return qaFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_fragment_all_question;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
        initFragment();
        initEvent();
    }

    /**
     * listFragment is set in initFragment, so this must not run before afterCreate.
     */
    private void remoteData() {
        listFragment.refreshData();
    }

    private void initFragment() {
        listFragment = (QaListFragment) getChildFragmentManager().findFragmentById(R.id.fl_list);
        if (listFragment == null) {
            // The acceptance filter is applied only to a newly created child; a child found in the
            // manager keeps whatever it already had.
            listFragment = QaListFragment.newInstance(targetId, 3, null, true, 1,false,from);
            listFragment.setAccepted(isAccepted);
        }
        getChildFragmentManager().beginTransaction().replace(R.id.fl_list, listFragment).commit();
        listFragment.setRefreshListener(this);
    }

    private void initEvent() {
        mSrlQa.setOnRefreshListener(this);
    }

    private void initView() {
        mSrlQa = (SwipeRefreshLayout) getView().findViewById(R.id.srl_all_qa);
        mFlList = (FrameLayout) getView().findViewById(R.id.fl_list);
        mSrlQa.setColorSchemeResources(R.color.color14);
    }


    @Override
    public void onRefresh() {
        remoteData();
    }

    @Override
    public void setRefresh(boolean isRefresh) {
        mSrlQa.setRefreshing(isRefresh);
    }

    @Override
    public boolean isRefreshing() {
        return mSrlQa.isRefreshing();
    }
}
