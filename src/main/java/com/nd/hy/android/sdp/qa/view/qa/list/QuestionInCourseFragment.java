/*
 * Shows one course's question list inside a pull-to-refresh container, with a toolbar titled by
 * the course name. afterCreate records an analytics point, then finds the views, places a
 * QaListFragment child into the list frame, and hooks the swipe gesture. A swipe calls the child's
 * refreshData. The child reports its loading state back through setRefresh and isRefreshing, which
 * drive the same SwipeRefreshLayout, so initView has to run before the child can call back.
 */
package com.nd.hy.android.sdp.qa.view.qa.list;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.sdp.qa.view.base.BaseFragment;
import com.nd.hy.android.sdp.qa.view.utils.BuryPointUtil;
import com.nd.sdp.imapp.fix.Hack;

public class QuestionInCourseFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, QaListFragment.OnRefreshListener {
    @Restore("custom_id")
    private String customId;
    @Restore("context_id")
    private String contextId;
    @Restore("biz_view")
    private String bizView;
    @Restore("question_type")
    private int     questionType = 3;
    @Restore("from")
    private String  from;

    private SwipeRefreshLayout mSrlQa;
    private FrameLayout mFlList;
    QaListFragment fragment;
    @Restore("course_name")
    private String targetName;
    private TextView  tvCenter;
    private ImageView ivCancle;

    public QuestionInCourseFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static QuestionInCourseFragment newInstance(String targetId, String name,String bizView,String from) {
        QuestionInCourseFragment qaFragment = new QuestionInCourseFragment();
        Bundle bundle = new Bundle();
        bundle.putString("custom_id", targetId);
        bundle.putString("course_name", name);
        bundle.putString("biz_view", bizView);
        bundle.putString("from", from);
        qaFragment.setArguments(bundle);
        return qaFragment;
    }

    /**
     * Creates the fragment with no arguments bundle, so the restored fields have nothing to read.
     */
    public static QuestionInCourseFragment newInstance() {
        QuestionInCourseFragment qaFragment = new QuestionInCourseFragment();
        return qaFragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_fragment_course_question;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        BuryPointUtil.dataFusionCommon(getContext(), "question_answer_course_homepage_app001001002", "1");
        initView();
        initFragment();
        initEvent();


    }


    private void initFragment() {

        // Reuses a child the manager already holds in fl_list, for example after the fragment is
        // recreated, instead of stacking a second one; the replace below runs in both cases.
        fragment = (QaListFragment) getChildFragmentManager().findFragmentById(R.id.fl_list);
        if (fragment == null) {
            fragment = QaListFragment.newInstance(customId, questionType,bizView, true, 7, false,from);
        }
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fl_list, fragment)
                 .commit();
        // The listener is set on the instance itself rather than through the transaction, because
        // commit is not immediate; from then on the child can toggle this fragment's spinner.
        fragment.setRefreshListener(this);
    }

    private void initEvent() {
        mSrlQa.setOnRefreshListener(this);
    }

    private void initView() {
        mSrlQa = (SwipeRefreshLayout) getView().findViewById(R.id.srl_main_qa);
        mFlList = (FrameLayout) getView().findViewById(R.id.fl_list);
        mSrlQa.setColorSchemeResources(R.color.color14);
        initToolBar();
    }

    private void initToolBar() {
        tvCenter = (TextView) getView().findViewById(R.id.ele_qa_tv_center);
        ivCancle = (ImageView) getView().findViewById(R.id.ele_qa_iv_cancel);
        tvCenter.setText(targetName);
        ivCancle.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Closes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });
    }


    @Override
    public void onRefresh() {
        // fragment is only assigned in initFragment, so a swipe before that does nothing.
        if (fragment != null) {
            fragment.refreshData();
        }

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
