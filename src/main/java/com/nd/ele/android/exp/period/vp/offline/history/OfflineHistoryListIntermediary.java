/*
 * Acts as the row source for RecyclerViewHeaderFooterAdapter, holding a list of exam session infos
 * and binding each one to a history row. The activity fills it through clearData and addData and
 * then notifies the adapter. Each row shows the session time span, the user's highest score with a
 * pass-colored style, the submit time and a pass badge. A row tap hands that row's user record to
 * the OnItemClick callback.
 */
package com.nd.ele.android.exp.period.vp.offline.history;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.exp.common.utils.TimeUtils;
import com.nd.ele.android.exp.common.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.ele.android.exp.core.common.utils.NumberUtil;
import com.nd.ele.android.exp.data.model.period.PeriodicExamSession;
import com.nd.ele.android.exp.data.model.period.PeriodicExamSessionInfo;
import com.nd.ele.android.exp.data.model.period.PeriodicExamSessionUser;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 成绩历史列表适配器
 */
class OfflineHistoryListIntermediary
        implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<OfflineHistoryListIntermediary.SimpleViewHolder> {

    /**
     * The list starts empty and mutable, so clearData and addData work before any setData call.
     */
    private List<PeriodicExamSessionInfo> mData = new ArrayList<>();
    private OnItemClick mOnItemClick;

    OfflineHistoryListIntermediary(OnItemClick onItemClickListener) {
        mOnItemClick = onItemClickListener;
    }

    void setData(List<PeriodicExamSessionInfo> data) {
        // This swaps the list reference, so later clearData and addData act on the list passed in
        // here.
        mData = data;
    }

    List<PeriodicExamSessionInfo> getData() {
        return mData;
    }

    void clearData() {
        mData.clear();
    }
    void addData(List<PeriodicExamSessionInfo> data){
        mData.addAll(data);
    }

    @Override
    public SimpleViewHolder getViewHolder(ViewGroup parent, int type) {
        return new SimpleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ele_exp_ped_item_period_history, parent, false));
    }

    @Override
    public void populateViewHolder(SimpleViewHolder holder, int position) {
        PeriodicExamSessionInfo periodicExamSessionInfo = getItem(position);
        if (periodicExamSessionInfo != null) {
            populateView(holder, periodicExamSessionInfo);
        }
    }

    private void populateView(SimpleViewHolder holder, final PeriodicExamSessionInfo periodicExamSessionInfo) {
        if (periodicExamSessionInfo != null) {
            PeriodicExamSession periodicExamSession = periodicExamSessionInfo.getPeriodicExamSession();
            // The time line is filled only when the session exists, using start and end formatted
            // as date plus hours and minutes.
            if (periodicExamSession != null) {
                holder.mTvExamTime.setText(String.format(AppContextUtil.getString(R.string.ele_exp_ped_history_exam_time),TimeUtils.dateToYMDhhmmString(periodicExamSession.getStartTime()),
                        TimeUtils.dateToYMDhhmmString(periodicExamSession.getEndTime())));
            }
            // The user record is final so the click listener can capture it. It may be null, and
            // it is still passed to the callback in that case.
            final PeriodicExamSessionUser periodicExamSessionUser = periodicExamSessionInfo.getPeriodicExamSessionUser();
            if (periodicExamSessionUser != null) {
                showScore(holder,periodicExamSessionInfo.getPeriodicExamSessionUser());
                holder.mTvSubmitTime.setText(TimeUtils.isoToDateString(periodicExamSessionUser.getCreateTime()));
                holder.mTvSubmitTime.setContentDescription(AppContextUtil.getString(R.string.ele_exp_ped_start_time) + TimeUtils.isoToDateString(periodicExamSessionUser.getCreateTime()));
                holder.mTvPassStatus.setVisibility(View.VISIBLE);
                // Passed rows get the pass text and color20, and others get the not-pass text and
                // color16. These are the same colors showScore gives the score.
                holder.mTvPassStatus.setText(periodicExamSessionUser.isPassed()? R.string.ele_exp_ped_pass: R.string.ele_exp_ped_not_pass);
                holder.mTvPassStatus.setBackgroundColor(AppContextUtil.getColor(periodicExamSessionUser.isPassed()?R.color.ele_exp_color20:R.color.ele_exp_color16));
            }
            // A new listener is set on every bind, so a recycled holder reports the user of the
            // row it currently shows.
            holder.mMainContainer.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    if (mOnItemClick != null) {
                        mOnItemClick.onClick(periodicExamSessionUser);
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, so a single view type is enough.
        return 0;
    }

    @Override
    public int getItemCount() {
        // A null list, possible after setData(null), counts as no rows instead of throwing.
        return getData() == null ? 0 : getData().size();
    }

    @Override
    public PeriodicExamSessionInfo getItem(int position) {
        return getData() == null ? null : getData().get(position);
    }

    private void showScore(SimpleViewHolder holder, PeriodicExamSessionUser periodicExamSessionUser) {
        if (periodicExamSessionUser != null) {
            // The highest score is formatted through NumberUtil with 1 as its second argument. The
            // same text is also used in the accessibility description below.
            String score = NumberUtil.decimalFormatScore(periodicExamSessionUser.getHighestScore(), 1);
            String resultUnit = AppContextUtil.getString(R.string.ele_exp_ped_score_unit);
            holder.mTvResult.setText(score);
            holder.mTvResult.setContentDescription(AppContextUtil.getString(R.string.ele_exp_ped_score) + score);
            holder.mTvResultUnit.setText(resultUnit);
            holder.mTvResult.setTextColor(AppContextUtil.getColor(periodicExamSessionUser.isPassed()? R.color.ele_exp_color20:R.color.ele_exp_color16));
        }
    }

    class SimpleViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvExamTime;
        private TextView mTvSubmitTime;
        private RelativeLayout mMainContainer;
        private TextView mTvResult;
        private TextView mTvResultUnit;
        private TextView mTvPassStatus;

        SimpleViewHolder(View itemView) {
            super(itemView);
            mMainContainer = (RelativeLayout) itemView.findViewById(R.id.rl_main_container);
            mTvExamTime = (TextView) itemView.findViewById(R.id.tv_cost_time);
            mTvSubmitTime = (TextView) itemView.findViewById(R.id.tv_submit_time);
            mTvResult = (TextView) itemView.findViewById(R.id.tv_result);
            mTvResultUnit = (TextView) itemView.findViewById(R.id.tv_result_unit);
            mTvPassStatus = (TextView) itemView.findViewById(R.id.tv_pass_status);
        }
    }

    /**
     * Receives the user record of the tapped row, which may be null when the session info had
     * none.
     */
    public interface OnItemClick {
        void onClick(PeriodicExamSessionUser periodicExamSessionUser);
    }
}
