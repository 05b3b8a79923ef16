/*
 * Shows the wrong-question controls for one quiz position. With no WrongQuestionInfo cached for
 * the position it shows only the add button; otherwise it shows the reason tags (or a hint when
 * there are none) with edit and delete actions. Clicks only post requests through
 * ExpPlayerEventProvider. The view changes when results come back as EventBus events or
 * WrongReasonsCacheManager refresh callbacks. Each result handler ignores other positions and
 * keeps the ExpCacheManager entry in step with what is shown. The refresh listener is registered
 * in afterCreate and removed in onDestroy.
 */
package com.nd.ele.android.exp.core.player.quiz;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.exp.common.widget.FlowLayout;
import com.nd.ele.android.exp.common.widget.TagAdapter;
import com.nd.ele.android.exp.common.widget.TagFlowLayout;
import com.nd.ele.android.exp.core.base.BaseExpCoreFragment;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.data.manager.ExpConfigManager;
import com.nd.ele.android.exp.core.data.manager.ExpPaperManager;
import com.nd.ele.android.exp.core.data.manager.WrongReasonsCacheManager;
import com.nd.ele.android.exp.core.data.model.AddWrongSetInfo;
import com.nd.ele.android.exp.core.data.model.DeleteWrongQuestionResult;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.core.provider.ExpPlayerEventProvider;
import com.nd.ele.android.exp.data.model.wq.WqReasonProperty;
import com.nd.ele.android.exp.data.model.wq.WrongQuestion;
import com.nd.ele.android.exp.data.model.wq.WrongQuestionInfo;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

import java.util.List;

public class WrongQuestionBtnFragment extends BaseExpCoreFragment implements WrongReasonsCacheManager.OnWrongReasonRefreshListener {

    private ProblemContext mProblemContext;
    private ExpCoreConfig mExpCoreConfig;

    @Restore("quiz_position")
    private int mQuizPosition;

    private LinearLayout mLlAddWrongSet;
    private LinearLayout mLlWrongReasons;
    private TextView mTvDeleteWrongSet;
    private RelativeLayout mRlEditWrongReasons;
    private TagFlowLayout mTflWrongReasons;
    private FrameLayout mFlDeleteWrongSetLoading;

    private TextView mTvReasonHint;

    /**
     * 获取错题按钮Fragment实例
     *
     * @param coreConfig 配置信息
     * @param position   题目位置
     */
    public static WrongQuestionBtnFragment newInstance(ExpCoreConfig coreConfig, int position) {
        // Like SubmitBtnFragment, the config goes into ExpConfigManager and only its session id
        // into the arguments. A null config stores an empty id, so afterCreate finds no config and
        // leaves the view empty.
        ExpConfigManager.getInstance().setCoreConfig(coreConfig);
        return FragmentBuilder.create(new WrongQuestionBtnFragment())
                .putString("SESSION_ID", coreConfig != null ? coreConfig.getSessionId() : "")
                .putInt("quiz_position", position)
                .build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_core_fragment_wrong_question_btn;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);

        mProblemContext = ExpCacheManager.getInstance().getProblemContext();

        String sessionId = null;
        if(getArguments() != null){
            sessionId = getArguments().getString("SESSION_ID");
        }
        mExpCoreConfig = ExpConfigManager.getInstance().getCoreConfig(sessionId);

        if (mProblemContext == null || mExpCoreConfig == null) {
            // Returning here skips listener registration and view binding; onDestroy still calls
            // remove for a listener that was never added.
            return;
        }

        // The listener is registered before the views are bound, so onRefresh depends on initView
        // having run by the time a refresh arrives.
        WrongReasonsCacheManager.getInstance().addOnWrongReasonRefreshListener(this);
        initView();
        initEvent();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WrongReasonsCacheManager.getInstance().removeOnWrongReasonRefreshListener(this);
    }

    private void initView() {
        mLlAddWrongSet = (LinearLayout) findView(R.id.ll_add_wrong_set);
        mLlWrongReasons = (LinearLayout) findView(R.id.ll_wrong_reasons);
        mTvDeleteWrongSet = (TextView) findView(R.id.tv_delete_wrong_set);
        mRlEditWrongReasons = (RelativeLayout) findView(R.id.rl_edit_wrong_reasons);
        mTflWrongReasons = (TagFlowLayout) findView(R.id.tfl_wrong_reason);
        mFlDeleteWrongSetLoading = (FrameLayout) findView(R.id.fl_delete_wrong_set_loading);

        mTvReasonHint = (TextView) findView(R.id.tv_reason_hint);
    }

    private void initEvent() {
        mLlAddWrongSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This handler changes no view itself. The add row is swapped for the reasons row
                // only when onRefreshWrongReasons later receives reasons for this question.
                String questionId = ExpPaperManager.findQuizIdByIndex(mQuizPosition);
                AddWrongSetInfo info = new AddWrongSetInfo(questionId);
                ExpPlayerEventProvider.postAddWrongSet(info);
            }
        });

        mTvDeleteWrongSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WrongQuestionInfo wrongQuestionInfo = ExpPaperManager.findWqInfoByIndex(mQuizPosition);
                if (wrongQuestionInfo != null) {
                    WrongQuestion wrongQuestion = wrongQuestionInfo.getWrongQuestion();
                    if (wrongQuestion != null) {
                        // The overlay is shown only when a WrongQuestion exists to delete, and
                        // deleteWrongQuestionCallback hides it for this position whatever the
                        // result.
                        mFlDeleteWrongSetLoading.setVisibility(View.VISIBLE);
                        ExpPlayerEventProvider.postDeleteWrongQuestion(wrongQuestion);
                    }
                }
            }
        });

        mRlEditWrongReasons.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WrongQuestionInfo info = ExpPaperManager.findWqInfoByIndex(mQuizPosition);
                // Editing needs cached info for the position; without it the click does nothing.
                if (info != null) {
                    ExpPlayerEventProvider.postEditWrongReasons(info);
                }
            }
        });
    }


    private void initData() {
        // A cached WrongQuestionInfo means the quiz is already in the wrong set, and its absence
        // means it is not; this drives which row is shown.
        WrongQuestionInfo info = ExpPaperManager.findWqInfoByIndex(mQuizPosition);
        if (info != null) {
            showWrongReasons(info);
        } else {
            mLlAddWrongSet.setVisibility(View.VISIBLE);
        }
    }

    private void showWrongReasons(WrongQuestionInfo info) {
        if (info != null) {
            String idStr = info.getUserTags();
            // The stored user tags are turned into reason strings by WrongReasonsCacheManager, and
            // the result can be null or empty.
            List<String> reasons = WrongReasonsCacheManager.getInstance().getWrongReasons(idStr);

            mLlWrongReasons.setVisibility(View.VISIBLE);
            mLlAddWrongSet.setVisibility(View.GONE);

            // Both null and empty lists show the hint in place of the tag row; the reasons row
            // stays visible in either case.
            if (reasons != null && !reasons.isEmpty()) {
                TagAdapter<String> adapter = new TagAdapter<String>(reasons) {
                    @Override
                    public View getView(FlowLayout parent, int position, String reason) {
                        // The tag is inflated with attachToRoot false, so the flow layout adds the
                        // returned view itself.
                        TextView textView = (TextView) LayoutInflater.from(WrongQuestionBtnFragment.this.getContext()).inflate(R.layout.ele_exp_core_tag, parent, false);
                        textView.setText(reason);
                        return textView;
                    }
                };
                mTflWrongReasons.setAdapter(adapter);
                mTvReasonHint.setVisibility(View.GONE);
                mTflWrongReasons.setVisibility(View.VISIBLE);
            } else {
                mTvReasonHint.setVisibility(View.VISIBLE);
                mTflWrongReasons.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onRefresh(String tagId, String reasons) {
        // Both arguments are ignored; it re-reads the cached info for this position. With none
        // cached, showWrongReasons does nothing.
        WrongQuestionInfo info = ExpPaperManager.findWqInfoByIndex(mQuizPosition);
        showWrongReasons(info);
    }

    /**
     * 接收刷新错因事件
     */
    @ReceiveEvents(name = "ele_exp_wq_event_refresh_wrong_reasons")
    private void onRefreshWrongReasons(WqReasonProperty wqReasonProperty) {
        if(wqReasonProperty != null){
            String questionId = wqReasonProperty.getId();
            int position = ExpPaperManager.findQuizIndexById(questionId);
            // The event names a question id, which is mapped back to an index and compared with
            // this fragment's position.
            if(position == mQuizPosition){

                WrongQuestionInfo wrongQuestionInfo = ExpPaperManager.findWqInfoByIndex(mQuizPosition);
                // When nothing is cached yet (for example, right after adding to the wrong set), a
                // new entry is built from the event's question and wrong-question ids.
                if (wrongQuestionInfo == null) {
                    wrongQuestionInfo = new WrongQuestionInfo();
                    WrongQuestion wrongQuestion = new WrongQuestion();
                    wrongQuestion.setQuestionId(wqReasonProperty.getId());
                    wrongQuestion.setWrongQuestionId(wqReasonProperty.getWrongQuestionId());
                    wrongQuestionInfo.setWrongQuestion(wrongQuestion);
                }
                // The tags are written onto the entry and cached before rendering, so a later
                // onRefresh or initData for this position reads the same reasons.
                wrongQuestionInfo.setUserTags(wqReasonProperty.getWrongReasons());
                //更新缓存
                ExpCacheManager.getInstance().putWrongQuestionInfo(mQuizPosition, wrongQuestionInfo);
                showWrongReasons(wrongQuestionInfo);
            }
        }
    }

    /**
     * 接收删除错题事件
     */
    @ReceiveEvents(name = "'ele.exp.core.DELETE_WRONG_QUESTION_CALLBACK")
    private void deleteWrongQuestionCallback(DeleteWrongQuestionResult deleteWrongQuestionResult) {
        if(deleteWrongQuestionResult != null){
            String questionId = deleteWrongQuestionResult.getQuestionId();
            int position = ExpPaperManager.findQuizIndexById(questionId);
            if(position == mQuizPosition){
                // Only a successful delete switches back to the add row and stores null, so later
                // lookups treat the quiz as outside the wrong set.
                if (deleteWrongQuestionResult.isSuccess()) {
                    mLlWrongReasons.setVisibility(View.GONE);
                    mLlAddWrongSet.setVisibility(View.VISIBLE);
                    ExpCacheManager.getInstance().putWrongQuestionInfo(mQuizPosition, null);
                }
                // The loading overlay is hidden for a failed delete as well, leaving the reasons
                // row in place.
                mFlDeleteWrongSetLoading.setVisibility(View.GONE);
            }
        }
    }

}
