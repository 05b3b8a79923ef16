/*
 * Shows a list of study tasks as rows in a header/footer RecyclerView adapter by implementing its
 * intermediary interface. The adapter calls getViewHolder to inflate one row layout and cache its
 * child views in TaskItemViewHolder. It then calls populateViewHolder for each position, which
 * fills the click handler, cover image, new tag, text fields and status label in turn. The row
 * data comes from mTaskList, set by setData, and the tab kind comes from eTaskType, set by
 * seteTaskType; both are read at bind time and eTaskType again at click time. A click either posts
 * a task-ended event or records an analytics event and opens the task detail screen.
 */
package nd.sdp.elearning.studytasks.view.tasknew;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;

import java.util.HashMap;
import java.util.List;

import nd.sdp.elearning.studytasks.module.UserTaskVo;
import nd.sdp.elearning.studytasks.utils.DataCollectUtil;
import nd.sdp.elearning.studytasks.utils.TimeFormat;
import nd.sdp.elearning.studytasks.widget.custom.RecyclerViewHeaderFooterAdapter;

public class TaskListIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<RecyclerView.ViewHolder> {
    //任务未开始
    public static final int TASK_STATUS_UN_START = 0;
    //任务进行中
    public static final int TASK_STATUS_UNDERWAY = 1;
    //任务未通过
    public static final int TASK_STATUS_NOT_PASSED = 2;
    //任务通过
    public static final int TASK_STATUS_PASSED = 3;
    //任务已结束
    public static final int TASK_STATUS_END = 4;

    /**
     * Used for string resources, as the Glide lifecycle owner, for analytics and to launch the
     * detail screen.
     */
    private FragmentActivity mActivity;
    /**
     * Holds the caller's list reference as given, so changes to that list show up on the next
     * bind.
     */
    protected List<UserTaskVo> mTaskList;
    /**
     * Sets the analytics task_type on click and decides whether the new tag may show. Changing it
     * affects clicks at once, but the tags change only when rows are bound again.
     */
    private ETaskType eTaskType;

    public void seteTaskType(ETaskType eTaskType) {
        this.eTaskType = eTaskType;
    }

    public TaskListIntermediary(FragmentActivity activity) {

        this.mActivity = activity;
    }

    /**
     * Only swaps the list reference; the caller must refresh the adapter for the rows to change.
     */
    public void setData(List<UserTaskVo> orderList) {
        this.mTaskList = orderList;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        //根据layoutID得到相应item项的view
        final View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.el_task_list_item, parent, false);
        //将view传进viewHolder，实例化item项内界面的各个组件
        return new TaskItemViewHolder(v);
    }

    @Override
    public int getItemViewType(int itemPosition) {
        // There is only one row layout, so every position uses view type 0.
        return 0;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can ask for a count before setData is
        // called.
        return mTaskList == null ? 0 : mTaskList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public void populateViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTaskData(holder, position);
    }

    private void bindTaskData(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because getViewHolder here only ever creates TaskItemViewHolder.
        TaskItemViewHolder taskItemViewHolder = (TaskItemViewHolder) holder;
        final UserTaskVo userTaskVo = mTaskList.get(position);
        if (userTaskVo != null) {
            // The listener is set again on each bind, so a recycled row's click always refers to
            // the item now bound.
            setListener(taskItemViewHolder, userTaskVo);
            disposeTaskLogo(taskItemViewHolder, userTaskVo);
            disposeTaskNewTag(taskItemViewHolder, userTaskVo);
            disposeTaskInfoWithoutStatus(taskItemViewHolder, userTaskVo);
            disposeTaskStatus(taskItemViewHolder, userTaskVo);
        }
    }

    private void setListener(TaskItemViewHolder taskItemViewHolder, final UserTaskVo userTaskVo) {
        if (taskItemViewHolder != null && userTaskVo != null) {
            taskItemViewHolder.mRlRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ended tasks don't open the detail screen; the named event is posted on the
                    // bus instead.
                    if (userTaskVo.getStatus() == TASK_STATUS_END) {
                        EventBus.postEvent("ELE_TASK_EVENT_TASK_ENDED");
                    } else {
                        HashMap<String, String> info = new HashMap<>();
                        // UNDERWAY sends task_type "0" and COMPLETED sends "1". Any other type
                        // sends an empty map.
                        switch (eTaskType) {
                            case UNDERWAY:
                                info.put("task_type", "0");
                                break;
                            case COMPLETED:
                                info.put("task_type", "1");
                                break;
                            default:
                                break;
                        }
                        DataCollectUtil.dataCollect(mActivity, "edu_mobileleatask_homepage_viewtaskdetails_click", info, "1");
                        // The detail screen gets only the task id.
                        NewTaskDetailActivity.startActivity(mActivity, userTaskVo.getTaskId());
                    }
                }
            });
        }
    }

    private void disposeTaskStatus(TaskItemViewHolder taskItemViewHolder, UserTaskVo userTaskVo) {
        if (taskItemViewHolder != null && userTaskVo != null) {
            // Not started and underway both show "wait completed". Any unknown status hides the
            // label, so a recycled row never shows an earlier row's status.
            taskItemViewHolder.mTvTaskStatus.setVisibility(View.VISIBLE);
            switch (userTaskVo.getStatus()) {
                case TASK_STATUS_UN_START:
                case TASK_STATUS_UNDERWAY:
                    setStatusWaitComplete(taskItemViewHolder);
                    break;
                case TASK_STATUS_NOT_PASSED:
                    setStatusNotPassed(taskItemViewHolder);
                    break;
                case TASK_STATUS_PASSED:
                    setStatusPassed(taskItemViewHolder);
                    break;
                case TASK_STATUS_END:
                    setStatusEnd(taskItemViewHolder);
                    break;
                default:
                    taskItemViewHolder.mTvTaskStatus.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * An ended task shares the wait-complete background and differs only in its text.
     */
    private void setStatusEnd(TaskItemViewHolder taskItemViewHolder) {
        if (taskItemViewHolder != null) {
            taskItemViewHolder.mTvTaskStatus.setText(mActivity.getResources().getString(R.string.el_task_has_end));
            taskItemViewHolder.mTvTaskStatus.setBackgroundResource(R.drawable.el_task_bg_task_status_wait_complete);
        }
    }

    private void setStatusWaitComplete(TaskItemViewHolder taskItemViewHolder) {
        if (taskItemViewHolder != null) {
            taskItemViewHolder.mTvTaskStatus.setText(mActivity.getResources().getString(R.string.el_task_wait_completed));
            taskItemViewHolder.mTvTaskStatus.setBackgroundResource(R.drawable.el_task_bg_task_status_wait_complete);
        }
    }

    private void setStatusPassed(TaskItemViewHolder taskItemViewHolder) {
        if (taskItemViewHolder != null) {
            taskItemViewHolder.mTvTaskStatus.setText(mActivity.getResources().getString(R.string.el_task_completed));
            taskItemViewHolder.mTvTaskStatus.setBackgroundResource(R.drawable.el_task_bg_task_status_passed);
        }
    }

    private void setStatusNotPassed(TaskItemViewHolder taskItemViewHolder) {
        if (taskItemViewHolder != null) {
            taskItemViewHolder.mTvTaskStatus.setText(mActivity.getResources().getString(R.string.el_task_unqualified));
            taskItemViewHolder.mTvTaskStatus.setBackgroundResource(R.drawable.el_task_bg_task_status_not_passed);
        }
    }

    private void disposeTaskInfoWithoutStatus(TaskItemViewHolder taskItemViewHolder, UserTaskVo userTaskVo) {
        if (taskItemViewHolder != null && userTaskVo != null) {
            taskItemViewHolder.mTvTaskName.setText(userTaskVo.getTaskName());
            // The sub-task count is passed as a string into the format resource; for example, a
            // count of 3 fills in "3".
            taskItemViewHolder.mTvTaskRequire.setText(String.format(mActivity.getResources().getString(R.string.el_task_require_sub_task), String.valueOf(userTaskVo.getSubTaskCount())));
            // A null or empty end time hides the deadline line. Visibility is set in both branches
            // so a recycled row doesn't keep the previous row's state.
            if (TextUtils.isEmpty(userTaskVo.getEndTime())) {
                taskItemViewHolder.mTvTimeRequire.setVisibility(View.GONE);
            } else {
                taskItemViewHolder.mTvTimeRequire.setVisibility(View.VISIBLE);
                taskItemViewHolder.mTvTimeRequire.setText(String.format(mActivity.getResources().getString(R.string.el_task_time_require_format), TimeFormat.formatToYmdhm(userTaskVo.getEndTime())));
            }
        }
    }

    private void disposeTaskNewTag(TaskItemViewHolder taskItemViewHolder, UserTaskVo userTaskVo) {
        if (taskItemViewHolder != null && userTaskVo != null) {
            // The tag shows only for an unread item (isRead 0) outside the completed tab. For
            // example, an unread task in the COMPLETED list stays untagged.
            if (userTaskVo.getIsRead() == 0) {
                if (eTaskType == ETaskType.COMPLETED) {
                    taskItemViewHolder.mTvNewTaskTag.setVisibility(View.GONE);
                } else {
                    taskItemViewHolder.mTvNewTaskTag.setVisibility(View.VISIBLE);
                }
            } else {
                taskItemViewHolder.mTvNewTaskTag.setVisibility(View.GONE);
            }
        }
    }

    private void disposeTaskLogo(TaskItemViewHolder taskItemViewHolder, UserTaskVo userTaskVo) {
        if (taskItemViewHolder != null && userTaskVo != null) {
            // The el_task_default placeholder shows until the cover image loads into the recycled
            // ImageView.
            Glide.with(mActivity).load(FixedEbpUrl.from(userTaskVo.getTaskCover())).placeholder(R.drawable.el_task_default).into(taskItemViewHolder.mIvLogo);
        }
    }
    //--------------------------ViewHolder
    //ViewHolder，保存item中各个组件的引用
    public static class TaskItemViewHolder extends RecyclerView.ViewHolder {

        ImageView mIvLogo;
        TextView mTvNewTaskTag;
        TextView mTvTaskName;
        TextView mTvTaskStatus;
        TextView mTvTaskRequire;
        TextView mTvTimeRequire;
        RelativeLayout mRlRoot;

        /**
         * Finds each child view once per inflated row. The ids must exist in el_task_list_item,
         * and ll_root must be a RelativeLayout.
         */
        public TaskItemViewHolder(View v) {
            super(v);
            mIvLogo = (ImageView) v.findViewById(R.id.iv_task_logo);
            mTvNewTaskTag = (TextView) v.findViewById(R.id.tv_new_task_tag);
            mTvTaskName = (TextView) v.findViewById(R.id.tv_task_name);
            mTvTaskStatus = (TextView) v.findViewById(R.id.tv_task_status);
            mTvTaskRequire = (TextView) v.findViewById(R.id.tv_task_require);
            mTvTimeRequire = (TextView) v.findViewById(R.id.tv_time_require);
            mRlRoot = (RelativeLayout) v.findViewById(R.id.ll_root);
        }
    }


}
