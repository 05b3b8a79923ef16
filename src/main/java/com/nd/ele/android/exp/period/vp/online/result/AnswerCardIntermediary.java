/*
 * Feeds a RecyclerView answer-card grid by flattening results into one list of sub-items, each
 * bound to a numbered cell. A cell's background level and text color follow the item's status and
 * the exam session state. Clicking a cell either opens the standard analysis container or shows a
 * toast, when the session is not in state 2 or analysis is off. The session state, analysis flag,
 * session id, exam name and score flag live in fields that the host can set after construction,
 * and each click reads their current values.
 */
package com.nd.ele.android.exp.period.vp.online.result;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.exp.common.widget.CommonToast;
import com.nd.ele.android.exp.common.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.ele.android.exp.core.container.analyse.StandardAnalyseContainerActivity;
import com.nd.ele.android.exp.core.container.analyse.StandardAnalyseContainerConfig;
import com.nd.ele.android.exp.core.player.paper.ExpFloatBtnConfig;
import com.nd.ele.android.exp.period.vp.director.PeriodDramaAnalyseDirector;

import java.util.ArrayList;
import java.util.List;

public class AnswerCardIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<AnswerCardIntermediary.ComViewHolder> {

    public static final int ANSWER_CARD_COLUMN = 6;
    /**
     * Evaluates to 11, one less than two full rows of six columns.
     */
    public static final int PAGE_SIZE = ANSWER_CARD_COLUMN * 2 - 1;

    /**
     * The list is created here and never reassigned, so getData never returns null and an empty
     * list gives zero cells.
     */
    private List<ResultAnswerCardInfo.Sub> mData = new ArrayList<>();

    private final Context mContext;

    private int mUserExamSessionState;

    private boolean mCanAnalyse;

    private String mSessionId;

    private String mExamName;
    private boolean mIsShowQuestionScore;

    public AnswerCardIntermediary(Context context, int userExamSessionState, boolean canAnalyse, String sessionId, String examName, boolean isShowQuestionScore) {
        mContext = context;
        mUserExamSessionState = userExamSessionState;
        mCanAnalyse = canAnalyse;
        mSessionId = sessionId;
        mExamName = examName;
        mIsShowQuestionScore = isShowQuestionScore;
    }

    /**
     * This short constructor leaves the session state at 0, analysis off and the session id and
     * exam name null until the setters run; with state 0 a click shows the not-scored toast.
     */
    public AnswerCardIntermediary(Context context, boolean isShowQuestionScore) {
        mContext = context;
        mIsShowQuestionScore = isShowQuestionScore;
    }

    public void setUserExamSessionState(int userExamSessionState) {
        mUserExamSessionState = userExamSessionState;
    }

    public void setCanAnalyse(boolean canAnalyse) {
        mCanAnalyse = canAnalyse;
    }

    public void setSessionId(String sessionId) {
        mSessionId = sessionId;
    }

    public void setExamName(String examName) {
        mExamName = examName;
    }

    public void setIsSHowQuestionScore(boolean isSHowQuestionScore) {
        mIsShowQuestionScore = isSHowQuestionScore;
    }

    private List<ResultAnswerCardInfo.Sub> getData() {
        return mData;
    }

    /**
     * Appends each result's subs in the given order without clearing first; a null outer list is
     * ignored, but a null subs list inside it makes addAll throw.
     */
    public void addData(List<ResultAnswerCardInfo> datas) {
        if (datas != null) {
            for (ResultAnswerCardInfo resultAnswerCardInfo : datas) {
                mData.addAll(resultAnswerCardInfo.getSubs());
            }
        }
    }

    public void clearData(){
        mData.clear();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public ComViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ele_exp_ped_item_answer_card_num, parent, false);
        return new ComViewHolder(itemView);
    }

    @Override
    public void populateViewHolder(ComViewHolder holder, int position) {
        final ResultAnswerCardInfo.Sub sub = getItem(position);
        int type = sub.getType();
        // 0: 题目, 1: 更多
        if (type == 0) {

            // Background level: sub status 2 gives 5, status 3 gives 7, status 0 gives 7 only when
            // the session state is 2, and any other status gives 1.
            int status;
            switch (sub.getStatus()) {

                case 2:
                    status = 5;
                    break;
                case 3:
                    status = 7;
                    break;
                // With no break outside the if, status 0 in a session whose state is not 2 falls
                // through to the default and gets level 1.
                case 0:
                    // 会话状态 2 为已结束
                    if (mUserExamSessionState == 2) {
                        status = 7;
                        break;
                    }
                default:
                    status = 1;
                    break;
            }

            holder.mTvNum.setBackgroundResource(R.drawable.ele_exp_core_selector_card_item);
            holder.mTvNum.getBackground().setLevel(status);
            // Numbers come from the adapter position, so position 0 shows 1 and position 10 shows
            // 11.
            String number = String.valueOf(position + 1);
            holder.mTvNum.setText(number);

            // Only level-1 cells use color20; levels 5 and 7 use color7.
            int color = status == 1 ? R.color.ele_exp_color20 : R.color.ele_exp_color7;

            holder.mTvNum.setTextColor(mContext.getResources().getColor(color));

        } else if (type == 1) {
            // "More" cells get a background and empty text, so a recycled holder shows no
            // previous number.
            holder.mTvNum.setBackgroundResource(R.drawable.ele_exp_ped_answer_card_more);
            holder.mTvNum.setText("");
        }

        // The listener reads the fields when the cell is clicked, not when it is bound, so setters
        // called after binding still take effect.
        holder.mTvNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                numButtonClick(mUserExamSessionState, mCanAnalyse, mSessionId, sub);
            }
        });
        holder.mTvNum.setTag(sub);
    }


    /**
     * Analysis opens only when the session state is 2 and analysis is allowed. The container is
     * positioned on the sub's question id. A type-1 "more" cell also asks it to show its answer
     * card.
     */
    private void numButtonClick(int userExamSessionState, boolean canAnalyse, String sessioId, ResultAnswerCardInfo.Sub sub) {

        if (userExamSessionState == 2) {

            if (canAnalyse) {
                StandardAnalyseContainerActivity.launch(
                        mContext,
                        new StandardAnalyseContainerConfig
                                .Builder()
                                .setSessionId(sessioId)
                                .setDramaDirectorClass(PeriodDramaAnalyseDirector.class)
                                .setLocationQuestionId(sub.getQuestionId())
                                .setShowAnswerCard(sub.getType() == 1)
                                .setFloatBtnConfig(
                                        new ExpFloatBtnConfig
                                                .Builder()
                                                .setShowFeedback(true)
                                                .build()
                                )
                                .setExamName(mExamName)
                                .setIsShowQuestionScore(mIsShowQuestionScore)
                                .build()
                );
            } else {
                showToast(R.string.ele_exp_ped_not_analyse);
            }

        } else {

            showToast(R.string.ele_exp_ped_un_sore);
        }
    }

    private void showToast(int resId) {
        CommonToast.show(mContext, resId);
    }

    @Override
    public int getItemCount() {
        return getData() == null ? 0 : getData().size();
    }

    @Override
    public ResultAnswerCardInfo.Sub getItem(int position) {
        return getData() == null ? null : getData().get(position);
    }

    class ComViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvNum;

        ComViewHolder(View itemView) {
            super(itemView);

            mTvNum = (TextView) itemView.findViewById(R.id.tv_answer_card_item);
        }
    }


}
