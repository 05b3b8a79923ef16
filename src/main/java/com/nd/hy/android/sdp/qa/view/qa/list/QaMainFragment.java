/*
 * Hosts the course question list as a child QaListFragment inside a swipe-to-refresh layout, with
 * an ask-question entry that can be hidden. The @Restore fields read the course id, name, context,
 * question type, biz view, source and the entry flag from the arguments. afterCreate finds the
 * views, reuses or creates the child list and wires clicks and pull-to-refresh. Both
 * pull-to-refresh and the submit_question_success event reload the child with the stored question
 * type. The child drives the refresh spinner through setRefresh and isRefreshing.
 */
package com.nd.hy.android.sdp.qa.view.qa.list;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.sdp.qa.config.EleQaConfig;
import com.nd.hy.android.sdp.qa.view.base.BaseFragment;
import com.nd.hy.android.sdp.qa.view.model.CreateQuestionVo;
import com.nd.hy.android.sdp.qa.view.utils.BuryPointUtil;
import com.nd.hy.android.sdp.qa.view.utils.CloudAtlasUtil;
import com.nd.hy.android.sdp.qa.view.utils.DateUtil;
import com.nd.hy.android.sdp.qa.view.utils.UCManagerUtil;
import com.nd.hy.android.sdp.qa.view.widget.QuestionTypePopupWindow;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

public class QaMainFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, QaListFragment.OnRefreshListener {

    /**
     * 上下文ID
     */
    @Restore("context_id")
    private String contextId;

    /**
     * 业务标志
     */
    @Restore("custom_id")
    private String customId;
    /**
     * 业务名称
     */
    @Restore("course_name")
    private String targetName;

    @Restore("question_type")
    private int questionType = 2;
    /**
     * 业务view
     */
    @Restore("biz_view")
    private String bizView = EleQaConfig.getInstance().getBiz_view();
    /**
     * 显示提问入口
     */
    @Restore("show_ask_entrance")
    private boolean showAskEntrance = true;

    /**
     * 来源
     */
    @Restore("from")
    private String from = "unknown";

    /**
     * 全部问题弹出类型
     */
    private QuestionTypePopupWindow popupWindow;

    private TextView mTvAsk;
    private SwipeRefreshLayout mSrlQa;
    private QaListFragment listFragment;
    private FrameLayout mFlList;
    private LinearLayout llAsk;

    public QaMainFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 创建Fragment
     *
     * @return 返回Fragment实例
     */
    public static QaMainFragment newInstance(String customId, String targetName, String contextId) {

        final QaMainFragment qaFragment = new QaMainFragment();
        final Bundle bundle = new Bundle();
        bundle.putString("custom_id", customId);
        bundle.putString("course_name", targetName);
        bundle.putString("context_id", contextId);
        qaFragment.setArguments(bundle);
        return qaFragment;
    }

    public static QaMainFragment newInstance(Bundle bundle, boolean isNewContainer) {
        final QaMainFragment qaFragment = new QaMainFragment();
        qaFragment.setArguments(bundle);
        return qaFragment;
    }

    /**
     * 创建Fragment
     *
     * @return 返回Fragment实例
     */
    public static QaMainFragment newInstance() {

        // Without arguments the fields keep their defaults, for example questionType 2, from
        // "unknown" and the ask entry shown; customId, targetName and contextId stay null.
        return new QaMainFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_fragment_main_qa;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // initView must run before initEvent, which sets listeners on mTvAsk and mSrlQa.
        // initFragment must run before any refresh, because remoteData calls listFragment.
        initView();
        initFragment();
        initEvent();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Logged each time this fragment becomes visible to the user.
            BuryPointUtil.dataFusionCommon(getContext(), "question_answer_course_homepage_app001", "1");
        }
    }

    private void remoteData() {
        // Reloads the child list with the stored questionType; the last two arguments are passed
        // as null.
        listFragment.refreshData(questionType, null, null);
    }

    private void initFragment() {
        // Reuses a child already in fl_list, for example after the fragment is recreated.
        // Otherwise a new child is built from the restored values, with the fixed true, 2 and true
        // arguments as they stand.
        listFragment = (QaListFragment) getChildFragmentManager().findFragmentById(R.id.fl_list);
        if (listFragment == null) {
            listFragment = QaListFragment.newInstance(customId, questionType, bizView, true, 2, true, from);

        }
        getChildFragmentManager().beginTransaction().replace(R.id.fl_list, listFragment).commit();
        // commit runs asynchronously, but the listeners are set directly on the instance, so they
        // are in place whether or not the transaction has been applied yet.
        listFragment.setRefreshListener(this);
        // tv_all_question is not looked up in this fragment's views; the child is given this
        // fragment as a listener, and that click is handled in onClick here.
        listFragment.setAllCourseClick(this);
    }

    private void initEvent() {
        mTvAsk.setOnClickListener(this);
        mSrlQa.setOnRefreshListener(this);
    }

    private void initView() {
        mSrlQa = (SwipeRefreshLayout) getView().findViewById(R.id.srl_main_qa);
        mFlList = (FrameLayout) getView().findViewById(R.id.fl_list);
        mTvAsk = (TextView) getView().findViewById(R.id.tv_ask_question);
        llAsk = (LinearLayout) getView().findViewById(R.id.ll_ask);
        // showAskEntrance hides the whole ask row, not just the button.
        llAsk.setVisibility(showAskEntrance ? View.VISIBLE : View.GONE);
        mSrlQa.setColorSchemeResources(R.color.color14);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ask_question:
                // The analytics call receives the tap time and the source, together with the fixed
                // event id.
                Map<String, String> cloudParams = new HashMap<>();
                cloudParams.put("op_time", DateUtil.getCurrentDateTimeStr());
                cloudParams.put("from", from);
                BuryPointUtil.dataFusionWithCusttomAttr(getContext(), "question_answer_course_homepage_app001002", "1", cloudParams);
                CloudAtlasUtil.eventAskQuestion(getContext());
                // A user who is not logged in gets the login dialog; otherwise creat_question is
                // posted for some other part of the app to open the question editor.
                if (!UCManagerUtil.isUserLogin()) {
                    showLoginDialog();
                } else {
                    EventBus.postEvent("creat_question");
                }
                break;
            case R.id.tv_all_question:
                // Opens the full course question list with the same course id, name, biz view and
                // source.
                QuestionListInCourseActivity.launch(getActivity(), customId, targetName, bizView, from);
                break;

        }

    }

    /**
     * 拼装创建question用的vo
     *
     * @return
     */
    private CreateQuestionVo buildQuestionVo() {
        CreateQuestionVo createQuestionVo = new CreateQuestionVo();
        createQuestionVo.setTargetId(customId);
        createQuestionVo.setTargetName(targetName);
        createQuestionVo.setContextId(contextId + "." + "business_course" + ":" + customId);
        createQuestionVo.setCustomId(customId);
        createQuestionVo.setCustomType("business_course");
        createQuestionVo.setBizParam(null);
        createQuestionVo.setBizUrl(null);
        createQuestionVo.setBizView(null);
        return createQuestionVo;
    }

    @Override
    public void onRefresh() {
        // A pull gesture reloads the list; the spinner is stopped later when the child calls
        // setRefresh(false).
        remoteData();
    }

    /**
     * 创建问题成功之后的回调
     *
     * @param value
     */
    @ReceiveEvents(name = "submit_question_success")
    private void onCreateQuestionSuccess(String value) {
        // Clears the sticky copy of the event before reloading.
        EventBus.clearStickyEvents("submit_question_success");
        remoteData();
    }

    @Override
    public void setRefresh(boolean isRefresh) {
        // Called by the child list to show or hide the spinner of this fragment's
        // SwipeRefreshLayout.
        mSrlQa.setRefreshing(isRefresh);
    }

    @Override
    public boolean isRefreshing() {
        return mSrlQa.isRefreshing();
    }
}
