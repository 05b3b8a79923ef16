/*
 * Shows the answer card as a sticky-header grid built from the cached problem context and the card
 * groups chosen for the current mode. Tapping a cell whose tag is an Integer posts a position
 * change and a close-dialog event. The submit button posts a manual submit request and can be
 * hidden by an argument. A refresh event re-renders the grid through the same adapter.
 */
package com.nd.ele.android.exp.core.extra.card;

import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.exp.core.base.BaseCoreFragment;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.provider.ExpExtraEventProvider;
import com.nd.ele.android.exp.core.utils.ExamPlayerAnalyticsUtil;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

import java.util.List;

/**
 * 答题卡：按大题分组列出各题的作答情况，点一题跳到该题；可从这里交卷
 */
public class AnswerCardFragment extends BaseCoreFragment {

    private static final String CURRENT_POSITION = "current_position";
    private static final String DISMISS_SUBMIT_PAPER = "dismiss_submit_paper";

    private BaseAdapter mAdapter;

    /**
     * Arguments travel in the fragment bundle so they survive re-creation; afterCreate reads them
     * back with defaults of 0 and false.
     */
    public static AnswerCardFragment newInstance(int currentPosition, boolean dismissSubmitPaper) {
        return FragmentBuilder.create(new AnswerCardFragment())
                .putInt(CURRENT_POSITION, currentPosition)
                .putBoolean(DISMISS_SUBMIT_PAPER, dismissSubmitPaper)
                .build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_core_fragment_answer_card;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Falls back to an empty bundle, so a fragment created without newInstance opens at
        // position 0 with the submit button shown.
        Bundle arguments = getArguments() == null ? new Bundle() : getArguments();
        int currentPosition = arguments.getInt(CURRENT_POSITION);
        boolean dismissSubmitPaper = arguments.getBoolean(DISMISS_SUBMIT_PAPER);

        ProblemContext problemContext = ExpCacheManager.getInstance().getProblemContext();
        StickyGridHeadersGridView gridView = findView(R.id.gv_answer_card);
        mAdapter = new AnswerCardAdapter(getContext(), problemContext, currentPosition,
                getAnswerCardInfos(problemContext), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only Integer tags are forwarded, so a cell with no tag or another kind of tag
                // ignores the tap; the tag value is posted as the target position.
                Object tag = v.getTag();
                if (tag instanceof Integer) {
                    EventBus.postEvent("ele.exp.core.CHANGE_QUIZ_POSITION", tag);
                    EventBus.postEvent("ele.exp.core.CLOSE_ANSWER_CARD_DIALOG");
                }
            }
        });
        gridView.setAdapter(mAdapter);

        TextView tvSubmit = findView(R.id.tv_submit_paper);
        tvSubmit.setVisibility(dismissSubmitPaper ? View.GONE : View.VISIBLE);
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExpExtraEventProvider.postManualSubmit();
            }
        });
        // Reports to analytics that the answer card was viewed, keyed by the current user paper
        // answer id.
        ExamPlayerAnalyticsUtil.viewScantronView(ExpCacheManager.getInstance().getUserPaperAnswerId());
    }

    /**
     * 错题解析只列错题，作答解析只列已作答的题，否则列全卷
     */
    private List<AnswerCardInfo> getAnswerCardInfos(ProblemContext problemContext) {
        // A null context falls through both checks to the full-paper list.
        if (problemContext != null && problemContext.getProblemType() == ProblemContext.TYPE_ANALYSE_ERROR) {
            return ExpCacheManager.getInstance().getErrorAnswerCardInfoList();
        }
        if (problemContext != null && problemContext.getProblemType() == ProblemContext.TYPE_ANALYSE_DONE) {
            return ExpCacheManager.getInstance().getDoneAnswerCardInfoList();
        }
        return ExpCacheManager.getInstance().getAnswerCardInfoList();
    }

    /**
     * Only notifies the existing adapter; the group list passed at creation is not fetched again
     * from the cache.
     */
    @ReceiveEvents(name = "ele.exp.core.REFRESH_ANSWER_CARD")
    private void onRefreshAnswerCard() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }
}
