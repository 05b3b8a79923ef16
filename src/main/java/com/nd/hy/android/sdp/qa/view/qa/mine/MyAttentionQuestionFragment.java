/*
 * Shows the followed questions inside a lazily loaded page. Arguments stored by newInstance are
 * read back through the @Restore fields, a child QaListFragment renders the list, and a
 * SwipeRefreshLayout starts reloads. Control runs both ways: a pull calls refreshData on the
 * child, and the child drives the spinner through setRefresh and isRefreshing. Both paths need
 * onLazyLoad to have run first, since it sets mSrlQa and listFragment.
 */
package com.nd.hy.android.sdp.qa.view.qa.mine;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.sdp.qa.view.base.BaseLazyFragment;
import com.nd.hy.android.sdp.qa.view.qa.list.QaListFragment;

/**
 * 个人问题中心 我的关注: the questions the signed-in user follows, with pull to refresh.
 */
public class MyAttentionQuestionFragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener, QaListFragment.OnRefreshListener {

    @Restore("custom_id")
    private String customId;
    @Restore("target_id")
    private String targetId;
    @Restore("biz_view")
    private String bizView;
    @Restore("from")
    private String from;

    private SwipeRefreshLayout mSrlQa;
    private QaListFragment listFragment;

    public static MyAttentionQuestionFragment newInstance(String targetId, String from) {
        Bundle bundle = new Bundle();
        bundle.putString("target_id", targetId);
        bundle.putString("from", from);
        return newInstance(bundle);
    }

    public static MyAttentionQuestionFragment newInstance(String customId, String customType, String from, boolean isUserQaLimit) {
        Bundle bundle = new Bundle();
        bundle.putString("custom_id", customId);
        bundle.putString("from", from);
        return newInstance(bundle);
    }

    private static MyAttentionQuestionFragment newInstance(Bundle bundle) {
        MyAttentionQuestionFragment fragment = new MyAttentionQuestionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_fragment_all_question;
    }

    @Override
    protected void onLazyLoad() {
        mSrlQa = (SwipeRefreshLayout) getView().findViewById(R.id.srl_all_qa);
        mSrlQa.setOnRefreshListener(this);
        // Finds a child the fragment manager restored after recreation, so the page reuses it
        // instead of adding a second list.
        listFragment = (QaListFragment) getChildFragmentManager().findFragmentById(R.id.fl_list);
        if (listFragment == null) {
            // A non-null custom id is used before the target id; bizView can be null here, since
            // neither factory of this class stores it.
            listFragment = QaListFragment.newInstance(customId != null ? customId : targetId, 6, bizView, true, 6, true, from);
        }
        getChildFragmentManager().beginTransaction().replace(R.id.fl_list, listFragment).commit();
        // Registered after the commit on every load, so a reused child also reports its loading
        // state to this page.
        listFragment.setRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        listFragment.refreshData();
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
