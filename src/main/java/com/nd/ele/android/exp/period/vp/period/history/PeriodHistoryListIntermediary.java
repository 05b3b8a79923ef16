/*
 * Adapts the loaded exam sessions into list rows for RecyclerViewHeaderFooterAdapter. That adapter
 * asks it for view holders, item counts and items, and calls populateViewHolder for each visible
 * row. The activity appends rows through addData or resets them through clearData, then notifies
 * the adapter. Binding fills the result area according to the session status and the pass model
 * read once from the config, shows the cost and submit times, and forwards row clicks to the
 * OnItemClick callback.
 */
package com.nd.ele.android.exp.period.vp.period.history;

import android.content.Context;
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
import com.nd.ele.android.exp.data.model.UserExamSession;

import java.util.ArrayList;
import java.util.List;

/**
 * 阶段测评成绩列表中间件
 */
class PeriodHistoryListIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<PeriodHistoryListIntermediary.SimpleViewHolder> {
    //上下文
    private Context mContext;

    private PeriodHistoryListConfig mPeriodHistoryListConfig;

    //数据
    private List<UserExamSession> mData = new ArrayList<>();
    //及格标准
    private int mPassModel;
    private OnItemClick mOnItemClick;

    PeriodHistoryListIntermediary(Context context, PeriodHistoryListConfig periodHistoryListConfig, OnItemClick onItemClick) {
        this.mContext = context;
        // The pass model is copied once here, so every row in this list takes the same pass-model
        // branch in showScore.
        this.mPassModel = periodHistoryListConfig.getPassModel();
        this.mOnItemClick = onItemClick;
        this.mPeriodHistoryListConfig = periodHistoryListConfig;
    }

    /**
     * Replaces the list reference instead of copying it, so later addData and clearData act on the
     * list passed in. A null list makes getItemCount return 0 and getItem return null.
     */
    void setData(List<UserExamSession> data) {
        this.mData = data;
    }

    List<UserExamSession> getData() {
        return mData;
    }

    void clearData() {
        mData.clear();
    }

    void addData(List<UserExamSession> data) {
        mData.addAll(data);
    }

    @Override
    public SimpleViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new SimpleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ele_exp_ped_item_period_history, parent, false));
    }

    @Override
    public void populateViewHolder(SimpleViewHolder holder, int position) {
        // getItem does no bounds check, so position must be below getItemCount.
        UserExamSession userExamSession = getItem(position);
        if (userExamSession != null) {
            populateView(holder, userExamSession);
        }
    }


    private void populateView(SimpleViewHolder holder, final UserExamSession examSession) {
        if (examSession == null) {
            return;
        }
        showScore(holder, examSession);
        // Each bind overwrites the time texts and the click listener, so a recycled holder never
        // shows or reports the previous session's times. The cost time is formatted by
        // DateUtils.formatRemainTime and inserted into the cost-time template.
        holder.mTvCostTime.setText(String.format(mContext.getString(R.string.ele_exp_ped_history_cost_time),
                DateUtils.formatRemainTime(mContext, examSession.getFixCostTime())));
        holder.mTvSubmitTime.setText(TimeUtils.isoToDateString(examSession.getSubmitTime()));
        holder.mTvSubmitTime.setContentDescription(mContext.getString(R.string.ele_exp_core_submit_time) +
                TimeUtils.isoToDateString(examSession.getSubmitTime()));
        // The listener captures this binding's session object, so the callback receives it
        // directly rather than looking it up by position at click time.
        holder.mMainContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClick != null) {
                    mOnItemClick.onClick(examSession);
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // All rows share one layout, so a single view type 0 is enough.
        return 0;
    }

    @Override
    public int getItemCount() {
        return getData() == null ? 0 : getData().size();
    }

    @Override
    public UserExamSession getItem(int position) {
        return getData() == null ? null : getData().get(position);
    }

    class SimpleViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout mMainContainer;
        private TextView mTvCostTime;
        private TextView mTvSubmitTime;
        //正确率(标题)
        private TextView mTvAccuracyTitle;
        //分数(或者正确率)
        private TextView mTvResult;
        //分数单位(或正确率单位,%)
        private TextView mTvResultUnit;

        SimpleViewHolder(View itemView) {
            super(itemView);
            mMainContainer = (RelativeLayout) itemView.findViewById(R.id.rl_main_container);
            mTvCostTime = (TextView) itemView.findViewById(R.id.tv_cost_time);
            mTvSubmitTime = (TextView) itemView.findViewById(R.id.tv_submit_time);
            mTvAccuracyTitle = (TextView) itemView.findViewById(R.id.tv_accuracy_title);
            mTvResult = (TextView) itemView.findViewById(R.id.tv_result);
            mTvResultUnit = (TextView) itemView.findViewById(R.id.tv_result_unit);
        }
    }

    private void showScore(SimpleViewHolder holder, UserExamSession examSession) {
        // Status 2 shows a value, status 1 shows only the unit view with a status text, and any
        // other status hides both result views. Each branch sets both views' visibility, so
        // recycled holders do not keep an earlier row's state.
        if (examSession.getStatus() == 2) {

            String result;
            String resultUnit;

            // 及格标准为 1 或 2 时显示正确率，否则显示分数
            if (mPassModel == 1 || mPassModel == 2) {
                holder.mTvAccuracyTitle.setVisibility(View.VISIBLE);
                // Accuracy is shown as its raw value plus "%". The result's description joins the
                // two, and the separate unit view is passed to
                // AccessibilityUtils.setNoAccessibility so that the description carries the whole
                // value.
                result = String.valueOf(examSession.getAccuracy());
                resultUnit = "%";
                holder.mTvResult.setContentDescription(result + "%");
                AccessibilityUtils.setNoAccessibility(holder.mTvResultUnit);
            } else {
                holder.mTvAccuracyTitle.setVisibility(View.GONE);
                // The score goes through NumberUtil.decimalFormatScore with 1 as its second
                // argument and is followed by the score-unit string; its description prefixes the
                // score label.
                result = NumberUtil.decimalFormatScore(examSession.getScore(), 1);
                resultUnit = mContext.getString(R.string.ele_exp_ped_score_unit);
                holder.mTvResult.setContentDescription(mContext.getString(R.string.ele_exp_ped_score) + result);
            }

            holder.mTvResult.setVisibility(View.VISIBLE);
            holder.mTvResultUnit.setVisibility(View.VISIBLE);
            holder.mTvResult.setText(result);
            holder.mTvResultUnit.setText(resultUnit);

            // Pass or fail colouring from isPassed is skipped only for pass model 2. Because the
            // model is fixed per list, rows in that mode keep the layout's own text colour.
            if (mPassModel != 2) {
                holder.mTvResult.setTextColor(mContext.getResources().getColor(examSession.isPassed() ? R.color.ele_exp_color20 : R.color.ele_exp_color16));
            }

        } else if (examSession.getStatus() == 1) {
            holder.mTvResult.setVisibility(View.GONE);
            holder.mTvResultUnit.setVisibility(View.VISIBLE);
            holder.mTvResultUnit.setText(R.string.ele_exp_ped_status_wait_for_mark);
            // Importance is set back to auto so the status text can be announced, whatever an
            // earlier accuracy binding of this recycled holder did to the unit view.
            ViewCompat.setImportantForAccessibility(holder.mTvResultUnit, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
            holder.mTvResultUnit.setContentDescription(mContext.getString(R.string.ele_exp_ped_score) + mContext.getString(R.string.ele_exp_ped_status_wait_for_mark));
        } else {
            holder.mTvResult.setVisibility(View.GONE);
            holder.mTvResultUnit.setVisibility(View.GONE);
        }
    }

    public interface OnItemClick {
        void onClick(UserExamSession userExamSession);
    }

}
