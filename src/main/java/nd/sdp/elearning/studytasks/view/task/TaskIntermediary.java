/*
 * Turns the fragment's task list into RecyclerView rows for the header/footer adapter. The view
 * type is the list size, so a non-empty list gives task rows, and an empty or null list gives a
 * single placeholder row from the empty layout. bindLiveData fills a task row with the name,
 * requirement, end time with a period label, and a status ring. It then tags the row root with its
 * task and attaches the fragment's click listener, which opens the detail screen.
 */
package nd.sdp.elearning.studytasks.view.task;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import nd.sdp.elearning.studytasks.constant.Constant;
import nd.sdp.elearning.studytasks.module.UserLearningTaskVo;
import nd.sdp.elearning.studytasks.utils.StringUtil;
import nd.sdp.elearning.studytasks.utils.TimeFormat;
import nd.sdp.elearning.studytasks.widget.custom.NewRingProgressBar;
import nd.sdp.elearning.studytasks.widget.custom.RecyclerViewHeaderFooterAdapter;

public class TaskIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<RecyclerView.ViewHolder> {
    /**
     * Parses server end times with milliseconds and a numeric zone offset such as +0800;
     * TimeFormat then reformats the parsed Date for display.
     */
    private final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
    private final FragmentActivity mActivity;
    /**
     * The fragment's own list, held by reference, so changes made by the fragment show up after
     * notifyDataSetChanged.
     */
    private final List<UserLearningTaskVo> mStudyTaskInfoList;
    private final View.OnClickListener mOnItemClickListener;

    public TaskIntermediary(FragmentActivity activity, View.OnClickListener onClickListener, List<UserLearningTaskVo> studyTaskInfoList) {
        mActivity = activity;
        mStudyTaskInfoList = studyTaskInfoList;
        mOnItemClickListener = onClickListener;
    }

    @Override
    public Object getItem(int position) {
        // Always null; rows read the task list directly instead.
        return null;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        //viewType为任务列表的大小，大于0时显示任务项，否则显示空视图
        if (viewType > 0) {
            return new SimpleViewHolderForWeekTask(LayoutInflater.from(parent.getContext()).inflate(R.layout.el_task_item_week_task, parent, false));
        } else {
            return new SimpleViewHolderForEmpty(LayoutInflater.from(parent.getContext()).inflate(R.layout.el_task_include_empty_view_for_one_task, parent, false));
        }

    }

    @Override
    public void populateViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The placeholder holder has nothing to bind.
        if (holder instanceof SimpleViewHolderForWeekTask) {
            bindLiveData(((SimpleViewHolderForWeekTask) holder), position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same value; for example 5 tasks give type 5 for all rows. The
        // type changes whenever the size changes, so holders are not reused across list sizes, and
        // only type 0 selects the empty view.
        return mStudyTaskInfoList != null ? mStudyTaskInfoList.size() : 0;
    }

    @Override
    public int getItemCount() {
        // Never below 1, so that an empty or null list still produces the single placeholder row.
        int count;
        if (mStudyTaskInfoList == null) {
            count = 1;
        } else {
            count = mStudyTaskInfoList.size();
            if (count == 0) {
                count = 1;
            }
        }
        return count;
    }

    private void bindLiveData(SimpleViewHolderForWeekTask holder, int position) {
        // The position is used directly as an index into the task list.
        UserLearningTaskVo studyTaskInfo = mStudyTaskInfoList.get(position);
        if (studyTaskInfo != null) {
            holder.mTvTaskName.setText(studyTaskInfo.getName());
            holder.mTvRequireValye.setText(studyTaskInfo.getTaskRequire());
            // Stays empty when the task has no end time or the value cannot be parsed.
            String endTimeStr = "";
            if (!StringUtil.isBlank(studyTaskInfo.getEndTime())) {
                try {
                    Date endTime = dateFormat.parse(studyTaskInfo.getEndTime());
                    endTimeStr = TimeFormat.formatToYmdhm(endTime);
                } catch (ParseException e) {
                    endTimeStr = "";
                    e.printStackTrace();
                }

            }
            // Period 1 shows only the time. Any other period appends " | " and the string resource
            // that Constant.TASK_PERIOD maps to that period.
            if(studyTaskInfo.getPeriod() == 1){
                holder.mTvTaskFinishTimeValue.setText(endTimeStr);
            }else{
                holder.mTvTaskFinishTimeValue.setText(endTimeStr + " | " + AppContextUtil.getString(Constant.TASK_PERIOD.get(studyTaskInfo.getPeriod())));
            }

            // Recycled holders keep an earlier row's ring and tag state, so it is reset before the
            // status switch applies this row's values.
            holder.mRpb.setPerCent(0);
            holder.mRpb.setShowPercent(false);
            holder.mRpb.setVisibility(View.VISIBLE);
            holder.mTvTaskNewTag.setVisibility(View.GONE);
            holder.mTvTaskTimeoutTag.setVisibility(View.GONE);
            // Statuses 0 to 3 each set their own label plus background, foreground and label
            // colours for the ring.
            switch (studyTaskInfo.getStatus()) {
                case 0:
                    holder.mRpb.setExplainLable(mActivity.getString(R.string.el_task_wait_completed));
                    holder.mRpb.setBgColor(mActivity.getResources().getColor(R.color.color8));
                    holder.mRpb.setFgColor(mActivity.getResources().getColor(R.color.color8));
                    holder.mRpb.setExplainLableColor(mActivity.getResources().getColor(R.color.color14));
                    break;
                case 1:
                    holder.mRpb.setExplainLable(mActivity.getString(R.string.el_task_completed));
                    holder.mRpb.setBgColor(mActivity.getResources().getColor(R.color.color14));
                    holder.mRpb.setFgColor(mActivity.getResources().getColor(R.color.color14));
                    holder.mRpb.setExplainLableColor(mActivity.getResources().getColor(R.color.color14));
                    break;
                case 2:
                    holder.mRpb.setExplainLable(mActivity.getString(R.string.el_task_unqualified));
                    holder.mRpb.setBgColor(mActivity.getResources().getColor(R.color.color16));
                    holder.mRpb.setFgColor(mActivity.getResources().getColor(R.color.color16));
                    holder.mRpb.setExplainLableColor(mActivity.getResources().getColor(R.color.color16));
                    break;
                case 3:
                    holder.mRpb.setExplainLable(mActivity.getString(R.string.el_task_abort));
                    holder.mRpb.setBgColor(mActivity.getResources().getColor(R.color.color8));
                    holder.mRpb.setFgColor(mActivity.getResources().getColor(R.color.color8));
                    holder.mRpb.setExplainLableColor(mActivity.getResources().getColor(R.color.color8));
                    break;
                // Unknown statuses hide the ring, so a recycled view never shows an earlier
                // row's styling.
                default:
                    holder.mRpb.setVisibility(View.GONE);
                    break;
            }

            // TaskFragment.onClick reads this tag back to learn which task was tapped.
            holder.mLlRoot.setTag(studyTaskInfo);
            holder.mLlRoot.setOnClickListener(mOnItemClickListener);
        }
    }

    /**
     * Holds the child views of one task row, looked up once when the row view is created.
     */
    public static class SimpleViewHolderForWeekTask extends RecyclerView.ViewHolder {
        NewRingProgressBar mRpb;
        TextView mTvTaskName;
        TextView mTvTaskRequire;
        TextView mTvTaskNewTag;
        TextView mTvTaskFinishTime;
        TextView mTvTaskFinishTimeValue;
        TextView mTvRequireValye;
        TextView mTvTaskTimeoutTag;

        View mLastDivider;

        RelativeLayout mLlRoot;

        public SimpleViewHolderForWeekTask(View v) {
            super(v);

            mTvTaskName = (TextView) v.findViewById(R.id.tv_task_name);
            mTvTaskRequire = (TextView) v.findViewById(R.id.tv_task_require);
            mTvRequireValye = (TextView) v.findViewById(R.id.tv_require_valye);
            mTvTaskNewTag = (TextView) v.findViewById(R.id.tv_task_new_tag);
            mTvTaskTimeoutTag = (TextView) v.findViewById(R.id.tv_task_timeout_tag);
            mTvTaskFinishTime = (TextView) v.findViewById(R.id.tv_task_finish_time);
            mTvTaskFinishTimeValue = (TextView) v.findViewById(R.id.tv_task_finish_time_value);
            mRpb = (NewRingProgressBar) v.findViewById(R.id.rpb);
            mLastDivider = v.findViewById(R.id.last_divider);
            mLlRoot = (RelativeLayout) v.findViewById(R.id.ll_root);
        }

    }

    /**
     * Holder for the single placeholder row shown when there are no tasks.
     */
    public static class SimpleViewHolderForEmpty extends RecyclerView.ViewHolder {
        public SimpleViewHolderForEmpty(View v) {
            super(v);
        }
    }
}
