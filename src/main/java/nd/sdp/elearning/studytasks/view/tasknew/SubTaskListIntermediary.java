/*
 * Binds a list of sub-tasks to RecyclerView rows, and turns a tap on a row into either an
 * event-bus post or a call on a click listener. The header/footer adapter first calls
 * getViewHolder to get a row inflated from el_task_sub_task_list_item. It then calls
 * populateViewHolder, which routes to bindTaskData. That method sets the click handler, the cover
 * and the tag, then picks one of two display modes from the shared subTaskStatus field.
 * subTaskStatus stays 0 until setSubTaskStatus is called, and the click listener is read only when
 * a row is tapped, so it may be set after binding.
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

import java.util.List;

import nd.sdp.elearning.studytasks.module.UserSubTaskVo;
import nd.sdp.elearning.studytasks.utils.TimeFormat;
import nd.sdp.elearning.studytasks.widget.custom.RecyclerViewHeaderFooterAdapter;

public class SubTaskListIntermediary implements RecyclerViewHeaderFooterAdapter
        .IRecyclerViewIntermediary<RecyclerView.ViewHolder> {

    /**
     * These status codes are shared by the list-level subTaskStatus and by
     * UserSubTaskVo.getStatus(); subTaskStatus can also hold -1, which selects the locked display
     * mode in bindTaskData.
     */
    public static final int TASK_STATUS_UN_START = 0;
    public static final int TASK_STATUS_UNDERWAY = 1;
    public static final int TASK_STATUS_NOT_PASSED = 2;
    public static final int TASK_STATUS_PASSED = 3;

    private FragmentActivity mActivity;
    /**
     * Holds the list given to setData; getItemCount reports 0 while it is null, and bindTaskData
     * indexes it directly by adapter position.
     */
    protected List<UserSubTaskVo> mSubTaskList;

    private IonSubTaskItemClick ionSubTaskItemClick;

    /**
     * Mode for every row: -1 shows only the lock state and the name, while any other value shows
     * end time, period and status icon; setListener also reads it to decide what a tap does.
     */
    private int subTaskStatus;

    public void setIonSubTaskItemClick(IonSubTaskItemClick ionSubTaskItemClick) {
        this.ionSubTaskItemClick = ionSubTaskItemClick;
    }

    public void setSubTaskStatus(int subTaskStatus){
        this.subTaskStatus = subTaskStatus;
    }

    public SubTaskListIntermediary(FragmentActivity activity){
        this.mActivity = activity;
    }

    /**
     * Keeps the caller's list itself rather than a copy, and rows read from it each time they are
     * bound.
     */
    public void setData(List<UserSubTaskVo> orderList){
        mSubTaskList = orderList;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup viewGroup, int type) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.el_task_sub_task_list_item, viewGroup, false);
        return new SubTaskItemViewHolder(v);
    }

    @Override
    public void populateViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindTaskData(viewHolder, position);
    }

    /**
     * A null entry returns before any view is touched, so a recycled holder keeps whatever it
     * showed last.
     */
    private void bindTaskData(RecyclerView.ViewHolder viewHolder, int position) {
        SubTaskItemViewHolder subTaskItemViewHolder = (SubTaskItemViewHolder) viewHolder;
        final UserSubTaskVo userSubTaskVo = mSubTaskList.get(position);
        if (userSubTaskVo == null){
            return;
        }

        // 点击事件
        setListener(subTaskItemViewHolder, userSubTaskVo);

        // 子任务logo
        disposeSubTaskLogo(subTaskItemViewHolder, userSubTaskVo);

        // 子任务类型标签
        disposeSubTaskTypeTag(subTaskItemViewHolder, userSubTaskVo);

        // Example: with subTaskStatus -1 and a locked item, the row shows the lock icon and only
        // the name; with subTaskStatus 1, it shows the name, end time, period label and the icon
        // for the item's own status.
        if (subTaskStatus == -1){
            // 子任务锁定状态
            disposeSubTaskLockedStatus(subTaskItemViewHolder, userSubTaskVo);

            // 子任务名字
            disposeSubTaskName(subTaskItemViewHolder, userSubTaskVo);
        }else {
            // 子任务信息(没有子任务状态)
            disposeSubTaskInfoWithoutStatus(subTaskItemViewHolder, userSubTaskVo);

            // 任务完成状态
            disposeSubTaskStatus(subTaskItemViewHolder, userSubTaskVo);
        }

    }

    /**
     * 设置子任务名字
     */
    private void disposeSubTaskName(SubTaskItemViewHolder subTaskItemViewHolder, UserSubTaskVo userSubTaskVo) {
        if (null == subTaskItemViewHolder || null == userSubTaskVo) {
            return;
        }
        // The time and period labels are hidden here because the locked mode shows the name only.
        subTaskItemViewHolder.mTvTaskName.setText(userSubTaskVo.getName());
        subTaskItemViewHolder.mTvTimeRequire.setVisibility(View.GONE);
        subTaskItemViewHolder.mTvSubTaskPeriod.setVisibility(View.GONE);
    }

    /**
     * 设置子任务锁定状态
     */
    private void disposeSubTaskLockedStatus(SubTaskItemViewHolder subTaskItemViewHolder, UserSubTaskVo userSubTaskVo) {
        if (null == subTaskItemViewHolder || null == userSubTaskVo) {
            return;
        }

        // Unlocked items fall back to the same status icon that the other mode uses.
        if (userSubTaskVo.isLock()){
            subTaskItemViewHolder.mIvStatus.setImageResource(R.drawable.el_task_sub_task_status_lock);
        }else {
            disposeSubTaskStatus(subTaskItemViewHolder, userSubTaskVo);
        }
    }

    /**
     * 设置事件
     */
    private void setListener(SubTaskItemViewHolder subTaskItemViewHolder, final UserSubTaskVo userSubTaskVo) {
        if (null == subTaskItemViewHolder || null == userSubTaskVo) {
            return;
        }
        // The listener captures this row's item, but it reads subTaskStatus and
        // ionSubTaskItemClick at tap time, so their current values apply.
        subTaskItemViewHolder.mRlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 已结束
                if (subTaskStatus == TASK_STATUS_UNDERWAY) {
                    // A list status equal to TASK_STATUS_UNDERWAY (1) answers every tap with this
                    // event, before the lock or the link is checked.
                    EventBus.postEvent("ELE_TASK_EVENT_SUB_TASK_ENDED");
                } else{
                    // 已锁定
                    if (userSubTaskVo.isLock()) {
                        EventBus.postEvent("ELE_TASK_EVENT_SUB_TASK_LOCKED");
                    } else if (!TextUtils.isEmpty(userSubTaskVo.getLink())) {
                        // This is reached only for an unlocked item with a non-empty link, and the
                        // tap is ignored when no listener is set.
                        if (ionSubTaskItemClick != null) {
                            // taskStatus maps the list status to "0" or "1"; sunTaskStatus maps
                            // item status 0 or 1 to "0" and 2 or 3 to "1", and stays empty for any
                            // other value.
                            String taskStatus = "";
                            String sunTaskStatus = "";
                            if (subTaskStatus == TASK_STATUS_UN_START) {
                                taskStatus = "0";
                            } else if (subTaskStatus == TASK_STATUS_UNDERWAY) {
                                taskStatus = "1";
                            } else {
                                taskStatus = "0";
                            }

                            if (userSubTaskVo.getStatus() == TASK_STATUS_UNDERWAY
                                    || userSubTaskVo.getStatus() == TASK_STATUS_UN_START) {
                                sunTaskStatus = "0";
                            } else if (userSubTaskVo.getStatus() == TASK_STATUS_NOT_PASSED
                                    || userSubTaskVo.getStatus() == TASK_STATUS_PASSED) {
                                sunTaskStatus = "1";
                            }
                            ionSubTaskItemClick.onSubTaskItemClick(userSubTaskVo.getLink(),
                                    userSubTaskVo.getTaskId(), userSubTaskVo.getSubTaskId(),taskStatus, sunTaskStatus);
                        }
                    }
                }
            }
        });
    }

    /**
     * 设置子任务完成状态
     */
    private void disposeSubTaskStatus(SubTaskItemViewHolder subTaskItemViewHolder, UserSubTaskVo userSubTaskVo) {
        if (null == subTaskItemViewHolder || null == userSubTaskVo) {
            return;
        }
        // Statuses 0 and 1 share one icon; any other value leaves the icon unchanged, which on a
        // recycled row means the icon set last.
        switch (userSubTaskVo.getStatus()){
            case TASK_STATUS_UN_START:
            case TASK_STATUS_UNDERWAY:
                setStatusWaitComplete(subTaskItemViewHolder);
                break;
            case TASK_STATUS_NOT_PASSED:
                setStatusNotPassed(subTaskItemViewHolder);
                break;
            case TASK_STATUS_PASSED:
                setStatusPassed(subTaskItemViewHolder);
                break;
            default:
                break;
        }
    }

    /**
     * 设置状态：未开始
     */
    private void setStatusWaitComplete(SubTaskItemViewHolder subTaskItemViewHolder) {
        if (null == subTaskItemViewHolder) {
            return;
        }
        subTaskItemViewHolder.mIvStatus.setImageResource(R.drawable.el_task_sub_task_status_not_start);
    }

    /**
     * 设置状态：已通过
     */
    private void setStatusPassed(SubTaskItemViewHolder subTaskItemViewHolder) {
        if (null == subTaskItemViewHolder) {
            return;
        }
        subTaskItemViewHolder.mIvStatus.setImageResource(R.drawable.el_task_sub_task_status_passed);
    }

    /**
     * 设置状态：未通过
     */
    private void setStatusNotPassed(SubTaskItemViewHolder subTaskItemViewHolder) {
        if (null == subTaskItemViewHolder) {
            return;
        }
        subTaskItemViewHolder.mIvStatus.setImageResource(R.drawable.el_task_sub_task_status_underway);
    }

    /**
     * 处理子任务信息
     */
    private void disposeSubTaskInfoWithoutStatus(SubTaskItemViewHolder subTaskItemViewHolder, UserSubTaskVo userSubTaskVo) {
        if (null == subTaskItemViewHolder || null == userSubTaskVo) {
            return;
        }
        // 任务名字
        subTaskItemViewHolder.mTvTaskName.setText(userSubTaskVo.getName() + "");
        // 任务时间
        if (TextUtils.isEmpty(userSubTaskVo.getEndTime())){
            subTaskItemViewHolder.mTvTimeRequire.setVisibility(View.GONE);
        }else {
            subTaskItemViewHolder.mTvTimeRequire.setVisibility(View.VISIBLE);
            subTaskItemViewHolder.mTvTimeRequire.setText((String.format(mActivity.getResources()
                    .getString(R.string.el_task_time_end_time), TimeFormat.formatToYmdhm(userSubTaskVo.getEndTime()))));
        }
        // Period 1 hides the label and any other value shows it; periods 2 to 5 each then set
        // their own localized text below.
        if (userSubTaskVo.getPeriod() == 1){ // 单次任务
            subTaskItemViewHolder.mTvSubTaskPeriod.setVisibility(View.GONE);
        }else {
            subTaskItemViewHolder.mTvSubTaskPeriod.setVisibility(View.VISIBLE);
        }

        if (userSubTaskVo.getPeriod() == 2){ // 每天
            subTaskItemViewHolder.mTvSubTaskPeriod.setText((mActivity.getResources().getString(R.string.el_task_per_day)));
        }else if (userSubTaskVo.getPeriod() == 3){
            subTaskItemViewHolder.mTvSubTaskPeriod.setText((mActivity.getResources().getString(R.string.el_task_per_week_day)));
        }else if (userSubTaskVo.getPeriod() == 4){
            subTaskItemViewHolder.mTvSubTaskPeriod.setText((mActivity.getResources().getString(R.string.el_task_per_week)));
        }else if (userSubTaskVo.getPeriod() == 5){
            subTaskItemViewHolder.mTvSubTaskPeriod.setText((mActivity.getResources().getString(R.string.el_task_per_moth)));
        }
    }

    /**
     * 设置子任务tag
     */
    private void disposeSubTaskTypeTag(SubTaskItemViewHolder subTaskItemViewHolder, UserSubTaskVo userSubTaskVo) {
        if (null == subTaskItemViewHolder || null == userSubTaskVo) {
            return;
        }
        subTaskItemViewHolder.mTvSubTaskTag.setText(userSubTaskVo.getTag());
    }

    /**
     *  子任务封面
     */
    private void disposeSubTaskLogo(SubTaskItemViewHolder subTaskItemViewHolder, UserSubTaskVo userSubTaskVo) {
        if (null == subTaskItemViewHolder || null == userSubTaskVo) {
            return;
        }
        // Glide loads the cover through FixedEbpUrl into the logo, and shows a placeholder chosen
        // by type until the image arrives.
        Glide.with(mActivity).load(FixedEbpUrl.from(userSubTaskVo.getCover()))
                .placeholder(getDefaultCoverByType(userSubTaskVo))
                .into(subTaskItemViewHolder.mIvLogo);
    }

    /**
     * 根据子任务类型设置默认图片
     */
    private int getDefaultCoverByType(UserSubTaskVo userSubTaskVo){
        // Each type string is compared with "literal".equals, so a null type matches nothing and,
        // like any unmatched type, keeps el_task_default.
        int resId = R.drawable.el_task_default;
        if (null == userSubTaskVo){
           return  resId;
        }
        // qti类型
        if ("qti".equals(userSubTaskVo.getType())){
            resId = R.drawable.el_task_sub_task_type_qti;
        // 试题/题库类型
        }else if ("periodic_exam".equals(userSubTaskVo.getType())){
            resId = R.drawable.el_task_sub_task_type_question_bank;
        // 试卷类型
        }else if ("examinationpapers".equals(userSubTaskVo.getType())){
            resId = R.drawable.el_task_sub_task_type_paper;
        // 自定义类型
        }else if ("custom".equals(userSubTaskVo.getType())){
            resId = R.drawable.el_task_sub_task_type_custom;
        }
        return resId;
    }

    /**
     * Every row uses the same layout, so a single view type 0 is reported.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return mSubTaskList == null ? 0 : mSubTaskList.size();
    }

    /**
     * Returns null for every position; rows are read from mSubTaskList inside bindTaskData
     * instead.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    /**
     * Looks up the row's child views once at creation so binding does not repeat findViewById; the
     * fields are package-private and the adapter reads them directly.
     */
    public static class SubTaskItemViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvStatus;
        ImageView mIvLogo;
        TextView mTvSubTaskTag;
        TextView mTvTaskName;
        TextView mTvTimeRequire;
        TextView mTvSubTaskPeriod;
        RelativeLayout mRlRoot;

        public SubTaskItemViewHolder(View v) {
            super(v);
            mIvStatus = (ImageView) v.findViewById(R.id.iv_status_icon);
            mIvLogo = (ImageView) v.findViewById(R.id.iv_task_logo);
            mTvSubTaskTag = (TextView) v.findViewById(R.id.tv_sub_task_tag);
            mTvTaskName = (TextView) v.findViewById(R.id.tv_task_name);
            mTvTimeRequire = (TextView) v.findViewById(R.id.tv_time_require);
            mRlRoot = (RelativeLayout) v.findViewById(R.id.ll_root);
            mTvSubTaskPeriod =(TextView) v.findViewById(R.id.tv_sub_task_period);
        }

    }

    /**
     * Receives the item's link and ids plus the two "0"/"1" status strings built in setListener;
     * it is called only for unlocked items that have a link.
     */
    public interface IonSubTaskItemClick{
        void onSubTaskItemClick(String url,String taskId , String subTaskId, String taskStatus, String subTaskStatus);
    }
}
