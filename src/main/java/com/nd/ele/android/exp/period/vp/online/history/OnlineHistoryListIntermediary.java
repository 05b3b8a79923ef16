/*
 * Binds one history row for each entry of a list of pairs, each an exam session with its paper
 * mark, which may be null, for a header/footer RecyclerView adapter. The owner fills mData through
 * setData, addData or clearData. populateViewHolder fetches the pair by position, and populateView
 * writes the cost time, the submit time and, through showScore, the result area. The pass model
 * read from the config at construction picks between an accuracy percentage and a score with a
 * pass label. Row taps go to the OnItemClick callback with the bound pair.
 */
package com.nd.ele.android.exp.period.vp.online.history;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.exp.common.utils.AccessibilityUtils;
import com.nd.ele.android.exp.common.utils.DateUtils;
import com.nd.ele.android.exp.common.utils.TimeUtils;
import com.nd.ele.android.exp.common.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.ele.android.exp.core.common.utils.NumberUtil;
import com.nd.ele.android.exp.data.model.MarkStrategy;
import com.nd.ele.android.exp.data.model.ResultUserExamSession;
import com.nd.ele.android.exp.data.model.UserPaperMark;
import com.nd.ele.android.exp.data.model.period.PeriodicExamSessionVo;
import com.nd.ele.android.exp.data.model.zip.ZipContainer;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import java.util.ArrayList;
import java.util.List;

class OnlineHistoryListIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<OnlineHistoryListIntermediary.SimpleViewHolder> {

    /**
     * Starts as an empty mutable list, so addData and clearData work before any setData; setData
     * then swaps in the caller's own list, and later add and clear calls act on it.
     */
    private List<ZipContainer<ResultUserExamSession, UserPaperMark>> mData = new ArrayList<>();

    /**
     * Read once from the config: 1 and 2 select the accuracy layout in showScore and any other
     * value the score layout; 2 also leaves the result's text color unchanged.
     */
    private int mPassModel;
    private OnItemClick mOnItemClick;
    private OnlineHistoryListActivity.Config mOnlineHistoryListConfig;

    OnlineHistoryListIntermediary(OnlineHistoryListActivity.Config onlineHistoryListConfig, OnItemClick onItemClick) {
        mPassModel = onlineHistoryListConfig.getPassModel();
        mOnItemClick = onItemClick;
        mOnlineHistoryListConfig = onlineHistoryListConfig;
    }

    void setData(List<ZipContainer<ResultUserExamSession, UserPaperMark>> data) {
        mData = data;
    }

    List<ZipContainer<ResultUserExamSession, UserPaperMark>> getData() {
        return mData;
    }

    void clearData() {
        mData.clear();
    }

    void addData(List<ZipContainer<ResultUserExamSession, UserPaperMark>> data) {
        mData.addAll(data);
    }

    @Override
    public SimpleViewHolder getViewHolder(final ViewGroup parent, final int viewType) {
        // Inflated without attaching, since the RecyclerView attaches the row itself; the holder
        // looks up its child views once.
        return new SimpleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ele_exp_ped_item_period_history, parent, false));
    }

    @Override
    public void populateViewHolder(SimpleViewHolder viewHolder, int position) {
        ZipContainer<ResultUserExamSession, UserPaperMark> collectionInfo = getItem(position);
        if (collectionInfo == null) return;
        populateView(viewHolder, collectionInfo);
    }

    private void populateView(SimpleViewHolder viewHolder, final ZipContainer<ResultUserExamSession, UserPaperMark> result) {
        if (result == null) {
            return;
        }
        // getT is the session and getF the mark; with no session nothing is bound, while a null
        // mark reaches showScore and leaves the self-mark flag false.
        ResultUserExamSession examSession = result.getT();
        if (examSession == null) {
            return;
        }
        showScore(viewHolder, examSession, result.getF());

        viewHolder.mTvCostTime.setText(String.format(AppContextUtil.getString(R.string.ele_exp_ped_history_cost_time),
                DateUtils.formatRemainTime(AppContextUtil.getContext(), examSession.getFixCostTime())));

        PeriodicExamSessionVo periodicExamSessionVo = examSession.getPeriodicExamSessionVo();
        String submitTime = TimeUtils.isoToDateString(examSession.getSubmitTime());
        // A missing periodic session object counts as enabled; only an explicit disabled state
        // appends the disabled label.
        if (periodicExamSessionVo != null && !periodicExamSessionVo.isEnable()) {
            submitTime += AppContextUtil.getString(R.string.ele_exp_ped_exam_disable);
        }
        viewHolder.mTvSubmitTime.setText(submitTime);
        // The spoken text is the submit-time label plus the plain converted time, so the disabled
        // suffix shown on screen is not read out.
        viewHolder.mTvSubmitTime.setContentDescription(AppContextUtil.getString(R.string.ele_exp_core_submit_time) +
                TimeUtils.isoToDateString(examSession.getSubmitTime()));
        //添加点击事件
        viewHolder.mMainContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new listener is set on every bind, so a recycled holder reports the pair it
                // now shows; a null callback makes taps do nothing.
                if (mOnItemClick != null) {
                    mOnItemClick.onClick(result);
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        // A null list from setData gives zero rows instead of an exception; getItem applies the
        // same check.
        return getData() == null ? 0 : getData().size();
    }

    @Override
    public ZipContainer<ResultUserExamSession, UserPaperMark> getItem(int position) {
        return getData() == null ? null : getData().get(position);
    }

    /**
     * Chooses one of four layouts in this order: a self-marked session with no subjective score,
     * status 2, status 1, or anything else, which hides the pass label, result and unit. Every
     * branch sets those three visibilities, so a recycled row does not keep the previous layout.
     */
    private void showScore(SimpleViewHolder viewHolder, ResultUserExamSession examSession, UserPaperMark userPaperMark) {
        //自主评卷
        boolean isAutonoumousMark = false;
        // Stays false when the mark or its strategy is missing; only a subjective mark strategy of
        // 2 sets it.
        if (userPaperMark != null) {
            MarkStrategy markStrategy = userPaperMark.getMarkStrategy();
            if (markStrategy != null) {
                if (markStrategy.getSubjectiveMarkStrategy() == 2) {
                    isAutonoumousMark = true;
                } else {
                    isAutonoumousMark = false;
                }
            }
        }

        // Tested before the status, so a self-marked session without a subjective score shows the
        // waiting text whatever its status.
        if (isAutonoumousMark && examSession.getSubjectiveScore() == null) {
            //自主评卷，未评卷
            viewHolder.mTvPassStatus.setVisibility(View.GONE);
            viewHolder.mTvResult.setVisibility(View.GONE);
            viewHolder.mTvResultUnit.setVisibility(View.VISIBLE);
            viewHolder.mTvResultUnit.setText(R.string.ele_exp_ped_status_wait_for_autonomous_mark);
        } else if (examSession.getStatus() == 2) {
            //已经批阅
            String result;
            String resultUnit;
            if (mPassModel == 1 || mPassModel == 2) {
                viewHolder.mTvAccuracyTitle.setVisibility(View.VISIBLE);
                viewHolder.mTvPassStatus.setVisibility(View.GONE);
                result = String.valueOf(examSession.getAccuracy());
                resultUnit = "%";
                viewHolder.mTvResult.setContentDescription(result + "%");
                // The unit is muted for accessibility because the result's description already
                // ends in %.
                AccessibilityUtils.setNoAccessibility(viewHolder.mTvResultUnit);
            } else {
                viewHolder.mTvAccuracyTitle.setVisibility(View.GONE);
                result = NumberUtil.decimalFormatScore(examSession.getScore(), 1);
                resultUnit = AppContextUtil.getString(R.string.ele_exp_ped_score_unit);
                viewHolder.mTvResult.setContentDescription(AppContextUtil.getString(R.string.ele_exp_ped_score) + result);
                viewHolder.mTvPassStatus.setVisibility(View.VISIBLE);
                viewHolder.mTvPassStatus.setText(examSession.isPassed() ? R.string.ele_exp_ped_pass : R.string.ele_exp_ped_not_pass);
                viewHolder.mTvPassStatus.setBackgroundColor(AppContextUtil.getColor(examSession.isPassed() ? R.color.ele_exp_color20 : R.color.ele_exp_color16));
            }
            viewHolder.mTvResult.setVisibility(View.VISIBLE);
            viewHolder.mTvResultUnit.setVisibility(View.VISIBLE);
            viewHolder.mTvResult.setText(result);
            viewHolder.mTvResultUnit.setText(resultUnit);
            // Other models color the result by isPassed, using the same two colors as the pass
            // label.
            if (mPassModel != 2) {
                viewHolder.mTvResult.setTextColor(AppContextUtil.getColor(examSession.isPassed() ? R.color.ele_exp_color20 : R.color.ele_exp_color16));
            }
        } else if (examSession.getStatus() == 1) {
            // 等待批阅
            viewHolder.mTvPassStatus.setVisibility(View.GONE);
            viewHolder.mTvResult.setVisibility(View.GONE);
            viewHolder.mTvResultUnit.setVisibility(View.VISIBLE);
            viewHolder.mTvResultUnit.setText(R.string.ele_exp_ped_status_wait_for_mark);
            // Restored here because the accuracy branch may have muted this view when the holder
            // showed an earlier row.
            ViewCompat.setImportantForAccessibility(viewHolder.mTvResultUnit, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
            viewHolder.mTvResultUnit.setContentDescription(AppContextUtil.getString(R.string.ele_exp_ped_score) + AppContextUtil.getString(R.string.ele_exp_ped_status_wait_for_mark));
        } else {
            viewHolder.mTvPassStatus.setVisibility(View.GONE);
            viewHolder.mTvResult.setVisibility(View.GONE);
            viewHolder.mTvResultUnit.setVisibility(View.GONE);
        }
    }

    class SimpleViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout mMainContainer;
        private TextView mTvCostTime;
        private TextView mTvSubmitTime;
        private TextView mTvAccuracyTitle;
        private TextView mTvResult;
        private TextView mTvResultUnit;
        private TextView mTvPassStatus;

        SimpleViewHolder(View itemView) {
            super(itemView);
            mMainContainer = (RelativeLayout) itemView.findViewById(R.id.rl_main_container);
            mTvCostTime = (TextView) itemView.findViewById(R.id.tv_cost_time);
            mTvSubmitTime = (TextView) itemView.findViewById(R.id.tv_submit_time);
            mTvAccuracyTitle = (TextView) itemView.findViewById(R.id.tv_accuracy_title);
            mTvResult = (TextView) itemView.findViewById(R.id.tv_result);
            mTvResultUnit = (TextView) itemView.findViewById(R.id.tv_result_unit);
            mTvPassStatus = (TextView) itemView.findViewById(R.id.tv_pass_status);
        }
    }

    public interface OnItemClick {
        /**
         * Receives the whole pair of the tapped row, so a handler gets the mark, possibly null,
         * along with the session.
         */
        void onClick(ZipContainer<ResultUserExamSession, UserPaperMark> result);
    }

}
