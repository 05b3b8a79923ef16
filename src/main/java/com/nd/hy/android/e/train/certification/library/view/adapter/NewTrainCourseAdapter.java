/*
 * Shows a training's course list and handles opening a course from it. Each bind reopens a
 * SharedPreferences file keyed by the current user id and the course's train id. From it the
 * adapter reads whether the user is enrolled, and shows either study progress or total hours. Pass
 * status and required or trial badges come from the course itself. A click runs through gates:
 * trial courses may trigger the enroll listener and then open. Other courses need a login, and
 * then TrainEnrollUtil.getUnLearnTip must return null before they open. The course opens as a
 * course page or a lesson page, depending on its source.
 */
package com.nd.hy.android.e.train.certification.library.view.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.e.train.certification.library.utils.BuriedPointUtils;
import com.nd.hy.android.e.train.certification.library.utils.DimensUtils;
import com.nd.hy.android.e.train.certification.library.utils.TextUtil;
import com.nd.hy.android.e.train.certification.library.utils.TrainEnrollUtil;
import com.nd.hy.android.e.train.certification.library.utils.TrainLaunchUtil;
import com.nd.hy.android.e.train.certification.library.utils.TrainLoginUtil;
import com.nd.hy.e.train.certification.data.model.TrainCourse;
import com.nd.hy.e.train.certification.data.model.TrainUnlockInfo;
import com.nd.hy.e.train.certification.data.model.UserPreTrainInfo;
import com.nd.hy.e.train.certification.data.utils.TrainGoPageUtil;
import com.nd.hy.e.train.certification.data.utils.UcManagerUtil;
import com.nd.hy.ele.common.widget.util.ToastUtil;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 培训课程列表Adapter
 */

public class NewTrainCourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private FragmentActivity mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * 数据集
     */
    private List<TrainCourse> dataList;
    /**
     * Holds the file opened by the most recent bind. The click handlers read this field rather
     * than reopening the file for the clicked course, and it stays null until the first bind.
     */
    private SharedPreferences spCache;
    /**
     * Passed unchanged to TrainEnrollUtil.getUnLearnTip when a non-trial course is clicked.
     */
    private List<UserPreTrainInfo> mPreTrainInfos;
    private TrainUnlockInfo mUnlockInfo;

    public static final String COM_ND_SDP_COMPONENT_ELEARNING_BUSINESSCOURSE = "com.nd.sdp.component.elearning-businesscourse";
    public static final String COM_ND_SDP_COMPONENT_ELEARNING_COURSE = "com.nd.sdp.component.elearning-course";
    private OnGoEnrollListener onGoEnrollListener;

    public void setOnGoEnrollListener(OnGoEnrollListener onGoEnrollListener) {
        this.onGoEnrollListener = onGoEnrollListener;
    }

    /**
     * 初始化
     */
    public NewTrainCourseAdapter(FragmentActivity context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        // Starts empty so getItemCount works before setDataList is called.
        dataList = new ArrayList<>();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setPreTrainInfos(List<UserPreTrainInfo> mPreTrainInfos) {
        this.mPreTrainInfos = mPreTrainInfos;
    }

    public void setUnlockInfo(TrainUnlockInfo mUnlockInfo) {
        this.mUnlockInfo = mUnlockInfo;
    }

    public void setDataList(List<TrainCourse> dataList) {
        // Replaces the list without notifying; rows change only when the caller triggers a
        // refresh.
        this.dataList = dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v =  mLayoutInflater.inflate(R.layout.ele_etc_list_item_train_intro_course_new, null);
        return new TrainCourseItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        TrainCourseItemViewHolder viewHolder = (TrainCourseItemViewHolder) holder;

        final TrainCourse trainCourse = dataList.get(position);

        // The file name joins a fixed prefix, the user id and the train id, so each user and
        // training pair has its own flags.
        spCache = mContext.getSharedPreferences("SP_CACHE_FINISH_HOUR" +
                UcManagerUtil.getUserId() +
                trainCourse.getTrainId(), Context.MODE_APPEND);

        // A missing key reads as not enrolled, which selects the total-hours layout and allows the
        // trial label.
        boolean isTrainEnroll = spCache.getBoolean("is_train_enroll", false);

        //课程封面
        Glide.with(mContext)
                .load(FixedEbpUrl.from(trainCourse.getFrontCoverUrl()))
                .placeholder(R.drawable.ele_etc_default_2)
                .into(viewHolder.mIvTrainCourseLogo);
        //培训课程标题
        viewHolder.mTvTrainCourseTitle.setText(trainCourse.getTitle());
        //培训课程必选位
        if (trainCourse.getCourseType() == 0) {
            // Only courseType 0 shows the required badge; any other value hides it.
            viewHolder.mIvTrainCourseRequireLogo.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mIvTrainCourseRequireLogo.setVisibility(View.GONE);
        }
        //培训课程是否是试听课程
        if (trainCourse.isExperienceType() && !isTrainEnroll) {
            // The trial label is hidden once the user is enrolled, even for trial courses.
            viewHolder.mTvTrainExperience.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mTvTrainExperience.setVisibility(View.GONE);
        }
        //判断课程状态
        viewHolder.mTvTrainPassStatus.setVisibility(View.VISIBLE);
        if (trainCourse.getPassStatus() == 1) {//通过
            viewHolder.mTvTrainPassStatus.setText(R.string.ele_etc_passed);
            viewHolder.mTvTrainPassStatus.setBackgroundColor(mContext.getResources().getColor(R.color.ele_etc_color_20));
        } else if (trainCourse.getPassStatus() == -1) {//未通过
            viewHolder.mTvTrainPassStatus.setText(R.string.ele_etc_not_passed);
            viewHolder.mTvTrainPassStatus.setBackgroundColor(mContext.getResources().getColor(R.color.ele_etc_color_16));
        } else {
            viewHolder.mTvTrainPassStatus.setVisibility(View.GONE);
        }

        if (isTrainEnroll) {
            showByState(viewHolder, true);
            int periodDisplayType = trainCourse.getPeriodDisplayType();
            // A periodDisplayType other than 0, 1 or 2 leaves this empty, so the progress view
            // shows blank text. For example, type 0 with progress 40 and hour 2.5 passes "40%" and
            // the formatted 2.5 into the period format.
            String studyProgressDesc = "";
            if (periodDisplayType == 0) {//时间进度
                studyProgressDesc = String.format(mContext.getString(R.string.ele_etc_course_item_period_progress), trainCourse.getProgress() + "%", TextUtil.formatDecimal(trainCourse.getHour()));
            } else if (periodDisplayType == 1) {//百分比进度
                studyProgressDesc = String.format(mContext.getString(R.string.ele_etc_course_item_percent_progress), trainCourse.getProgress());
            } else if (periodDisplayType == 2) {//数量进度
                studyProgressDesc = String.format(mContext.getString(R.string.ele_etc_course_item_amount_progress), trainCourse.getFinishResourceCount(), trainCourse.getResourceTotalCount());
            }

            viewHolder.mTvTrainCourseHourStatus.setText(studyProgressDesc);
        } else {
            showByState(viewHolder, false);
            String totalPeriodDesc = String.format(mContext.getString(R.string.ele_etc_course_item_period_total), TextUtil.formatDecimal(trainCourse.getHour()));

            viewHolder.mTvTrainCourseTotalHours.setText(totalPeriodDesc);
        }
        // Each bind attaches a new listener that captures this row's course, so recycled rows open
        // the course they now show.
        viewHolder.mLlContainer.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View view) {
                onClickCourse(trainCourse);
            }
        });
    }

    /**
     * 列表显示学习进度或总学时
     *
     * @param viewHolder
     * @param hasSelected
     */
    private void showByState(TrainCourseItemViewHolder viewHolder, boolean hasSelected) {
        // Exactly one of the two views is visible after this call: progress text when enrolled,
        // the total-hour block otherwise.
        if (hasSelected) {
            viewHolder.mTvTrainCourseHourStatus.setVisibility(View.VISIBLE);
            viewHolder.mLlTotalHour.setVisibility(View.GONE);
        } else {
            viewHolder.mTvTrainCourseHourStatus.setVisibility(View.GONE);
            viewHolder.mLlTotalHour.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 处理点击事件
     *
     * @param trainCourse
     */
    private void onClickCourse(TrainCourse trainCourse) {
        // All flags come from spCache as set by the latest bind; each missing key reads as false
        // or 0.
        Boolean isAccessed = spCache.getBoolean("user_train_is_accessed", Boolean.FALSE);
        int registType = spCache.getInt("user_train_regist_type", 0);
        int userTrainStatus = spCache.getInt("user_train_study_status", 0);
        int unlockCriteria = spCache.getInt("unlock_criteria", 0);
        // Trial courses open even when the user is not logged in. Only a logged-in user with a
        // listener set can trigger goEnroll, and only when not enrolled, registration type is 0
        // and study status is not 1700.
        if (trainCourse.isExperienceType()) {//试听课
            if (UcManagerUtil.isUserLogin()) {
                if (onGoEnrollListener != null) {
                    if (!spCache.getBoolean("is_train_enroll", false) &&
                            spCache.getInt("user_train_regist_type", 0) == 0 &&
                            !(userTrainStatus == 1700)) {
                        onGoEnrollListener.goEnroll();
                    }
                }
            }

            startCourseStudyActivity(trainCourse);
        } else {
            // A non-trial course with no login shows the login dialog and opens nothing.
            if (!UcManagerUtil.isUserLogin()) {
                TrainLoginUtil.showLoginWarnDialog(mContext, mContext.getSupportFragmentManager());
            } else {
                // A non-null tip means the course is blocked; the tip is toasted and nothing
                // opens.
                String unLearnTip = TrainEnrollUtil.getUnLearnTip(isAccessed, registType, userTrainStatus, unlockCriteria, mPreTrainInfos, mUnlockInfo);
                if (unLearnTip != null) {
                    ToastUtil.showShort(unLearnTip);
                } else {
                    if (onGoEnrollListener != null) {
                        // goEnroll runs only for users not yet enrolled, and the course still
                        // opens right after it.
                        if (!spCache.getBoolean("is_train_enroll", false)) {
                            onGoEnrollListener.goEnroll();
                        }
                    }
                    startCourseStudyActivity(trainCourse);
                }
            }
        }
    }

    /**
     * 跳转至课程详情页或学习课程详情页
     *
     * @param trainCourse
     */
    private void startCourseStudyActivity(TrainCourse trainCourse) {
        //校验选课
        int userTrainStatus = spCache.getInt("user_train_study_status", 0);
        // Study status 1800 blocks opening on both the trial and the non-trial path, and shows the
        // pick-first toast instead.
        if (userTrainStatus == 1800) {
            ToastUtil.showShort(R.string.ele_etc_pick_first);
        } else {
            String courseId = trainCourse.getCourseId();
            //0==课程，1==课节
            Integer source = trainCourse.getSource();
            // Source 0 or a null source opens the course page, and 1 opens the lesson page. Any
            // other value opens nothing.
            if (source != null) {
                switch (source) {
                    case 0:
                        startCourse(courseId);
                        break;

                    case 1:
                        startLesson(courseId);
                        break;
                }
            } else {
                startCourse(courseId);
            }
        }
    }

    private void startCourse(String courseId) {
        StringBuilder stringBuilder;
        if (TrainLaunchUtil.isMutualFrameInit()) {
            stringBuilder = new StringBuilder(TrainLaunchUtil.getComponentUrlBase()).append("ecourse")
                    .append("?courseId=").append(courseId);
        } else {
            stringBuilder = new StringBuilder("cmp://" + COM_ND_SDP_COMPONENT_ELEARNING_COURSE + "/").append("ecourse")
                    .append("?courseId=").append(courseId);
        }
        // The same tracking event is logged here and in startLesson before navigating.
        BuriedPointUtils.buryPoint(mContext, "edu_apptra_trahomepage_check_click", null, null, null, null);
        TrainGoPageUtil.goPage(mContext, stringBuilder.toString());
    }

    private void startLesson(String courseId) {
        BuriedPointUtils.buryPoint(mContext, "edu_apptra_trahomepage_check_click", null, null, null, null);
        TrainGoPageUtil.goPage(mContext,
                "cmp://" + COM_ND_SDP_COMPONENT_ELEARNING_BUSINESSCOURSE + "/course?course_id=" + courseId);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * 培训课程ItemView holder
     */
    class TrainCourseItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIvTrainCourseLogo;
        private ImageView mIvTrainCourseRequireLogo;
        private TextView mTvTrainCourseTitle;
        private LinearLayout mLlTotalHour;
        private TextView mTvTrainCourseTotalHours;
        private TextView mTvTrainExperience;
        private TextView mTvTrainCourseHourStatus;
        private TextView mTvTrainPassStatus;
        private LinearLayout mLlContainer;

        public TrainCourseItemViewHolder(View itemView) {
            super(itemView);

            mLlContainer = (LinearLayout) itemView.findViewById(R.id.ll_train_intro_course_container);
            mIvTrainCourseLogo = (ImageView) itemView.findViewById(R.id.iv_train_course_logo);
            mIvTrainCourseRequireLogo = (ImageView) itemView.findViewById(R.id.iv_train_course_logo_require);
            mTvTrainExperience = (TextView) itemView.findViewById(R.id.tv_train_experience);
            mTvTrainCourseTitle = (TextView) itemView.findViewById(R.id.tv_train_course_title);
            mTvTrainCourseTotalHours = (TextView) itemView.findViewById(R.id.tv_course_total_hour);
            mLlTotalHour = (LinearLayout) itemView.findViewById(R.id.ll_course_total_hour);
            mTvTrainCourseHourStatus = (TextView) itemView.findViewById(R.id.tv_train_course_hour_status);
            mTvTrainPassStatus = (TextView) itemView.findViewById(R.id.tv_pass_state);

            Context context = itemView.getContext();
            int width = DimensUtils.getWindowWidth(context);
            ViewGroup.LayoutParams layoutParams = mIvTrainCourseLogo.getLayoutParams();
            // Sets the cover height to (window width − 3 × card margin) × 109 / 326 using integer
            // division. For example, width 1080 and margin 24 give 1008 × 109 / 326 = 337 px.
            layoutParams.height = ((width - 3 * context.getResources().getDimensionPixelSize(R.dimen.ele_etc_course_card_margin)) * 109) / 326;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
    /**
     * Implemented by the host to start enrollment; onClickCourse calls it just before opening a
     * course for a user not yet enrolled.
     */
    public interface OnGoEnrollListener {

        void goEnroll();
    }

}
