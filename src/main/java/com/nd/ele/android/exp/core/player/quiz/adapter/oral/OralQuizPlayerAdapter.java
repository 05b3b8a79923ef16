/*
 * Shows an oral-English quiz in the player as a title, optional comments and one button that opens
 * the oral page, either for answering or for analysis. getQuizView binds the views, sets up the
 * button and loads the content in that order, then returns the inflated view. The button registers
 * the shared ProblemContext with OralHelper before navigating, and onDestroy clears it again, so
 * the oral page's context-dependent requests work only while it is set.
 */
package com.nd.ele.android.exp.core.player.quiz.adapter.oral;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.exp.common.utils.TimeUtils;
import com.nd.ele.android.exp.core.common.helper.ExpGoPageHelper;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.data.manager.ExpCommentManager;
import com.nd.ele.android.exp.core.data.manager.ExpExplainManager;
import com.nd.ele.android.exp.core.data.manager.ExpPaperManager;
import com.nd.ele.android.exp.core.data.manager.ExpResourceManager;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.core.player.quiz.adapter.base.BaseQuizPlayerAdapter;
import com.nd.ele.android.exp.core.player.widget.CommentView;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;
import com.nd.ele.android.exp.data.model.UserQuestionMark;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.sdp.android.ele.timer.core.ServerTimeUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.velsavan.android.rt.RichTextView;

import java.util.List;

/**
 * 口语播放适配器
 */
class OralQuizPlayerAdapter extends BaseQuizPlayerAdapter {
    public static final String TAG = "EnOralQuizPlayerAdapter";
    private TextView mTvEnter;
    private TextView mTvMarkCando;

    private RichTextView mRtvTitle;
    private CommentView mCommentView;
    private int mPosition;

    OralQuizPlayerAdapter(Context context, ProblemContext problemContext, ExpCoreConfig config) {
        super(context, problemContext, config);
        setContentView(R.layout.ele_exp_core_view_player_interact);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View getQuizView(int position) {

        // Stored first because every later step reads mPosition; initView must also precede
        // loadQuiz, which writes into the views it finds.
        this.mPosition = position;
        initView();
        initEvent();
        loadQuiz();
        return getView();
    }

    private void initView() {
        mRtvTitle = (RichTextView) findView(R.id.rtv_title);
        mCommentView = (CommentView) findView(R.id.cv_comment);
        mTvMarkCando = (TextView) findView(R.id.tv_mark_can_do);
    }

    private void initEvent() {
        mTvEnter = (TextView) findView(R.id.tv_enter);

        // Response mode labels the button for answering, otherwise for analysing; enterEnOral
        // makes the same check to choose the page.
        if (getProblemContext().isResponseType(mPosition)) {
            mTvEnter.setText(R.string.ele_exp_core_answer_quiz);
        } else {
            mTvEnter.setText(R.string.ele_exp_core_analyse_quiz);
        }

        mTvEnter.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                enterEnOral();
            }
        });
    }

    private void loadQuiz() {
        mRtvTitle.setHtmlFromString(ExpResourceManager.getInteractionQuizTitle(getProblemContext(), mPosition));
        List<UserQuestionMark.CommentVo> commentVos = ExpCommentManager.getComments(getProblemContext(), mPosition);
        // The comment view keeps its layout visibility when there are no comments.
        if (commentVos != null && !commentVos.isEmpty()) {
            mCommentView.setVisibility(View.VISIBLE);
            mCommentView.setComment(commentVos);
        }

        // In non-response mode, the can-do mark is shown right away.
        if (!getProblemContext().isResponseType(mPosition)) {
            showAnalyseResult();
        }

        // Not sticky, unlike the answer-change events, so only current subscribers receive it.
        EventBus.postEvent("ele.exp.core.ON_QUIZ_LOAD_FINISHED", mPosition);
    }

    /**
     * 进入口语
     */
    private void enterEnOral() {
        // Registering on each click means OralHelper holds this context before the oral page
        // starts sending requests.
        OralHelper.init(getProblemContext());
        if (getProblemContext().isResponseType(mPosition)) {
            // Stays 0 when no paper answer is cached, and that 0 is what gets passed on.
            long serverTimeMillis = 0L;
            UserPaperAnswer userPaperAnswer = ExpCacheManager.getInstance().getUserPaperAnswer();
            if (userPaperAnswer != null) {
                serverTimeMillis = ServerTimeUtils.getServerTimeMillis();
                long submitTimeMillis = TimeUtils.formatLong(userPaperAnswer.getEndTime());
                // Converts to seconds left until the paper's end time: for example, an end of
                // 1,000,000 ms and a server time of 940,000 ms give 60. The variable now holds
                // seconds, and a past end time gives a negative value.
                serverTimeMillis = (submitTimeMillis - serverTimeMillis)/1000;
            }

            ExpGoPageHelper.toOralResponse(getContext(),  ExpPaperManager.findQuizIdByIndex(mPosition) , serverTimeMillis);
        } else {
            ExpGoPageHelper.toOralAnalyse(getContext(),  ExpPaperManager.findQuizIdByIndex(mPosition));
        }
    }

    /**
     * 显示试题解析结果
     */
    @Override
    public void showAnalyseResult() {
        Answer answer = getProblemContext().getUserAnswer(mPosition);

        String isCandoResult = ExpExplainManager.getIsCandoResult(answer);
        // An empty or null result hides the mark; otherwise the localised label is prefixed to it.
        if (TextUtils.isEmpty(isCandoResult)) {
            mTvMarkCando.setVisibility(View.GONE);
        } else {
            mTvMarkCando.setVisibility(View.VISIBLE);
            mTvMarkCando.setText(getContext().getString(R.string.ele_exp_core_mark_can_do) + isCandoResult);
        }
    }

    /**
     * 刷新答案
     */
    @Override
    public void refreshAnswer() {
        Answer answer = getProblemContext().getUserAnswer(mPosition);
        // Positions with no stored answer are skipped.
        if (answer != null) {
            answer.updateDataChange();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears OralHelper's static context, which is shared with any other live oral adapter.
        OralHelper.onDestroy();
    }
}
