package com.nd.hy.android.e.train.certification.library.intermediary;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.lesson.adapter.LoadMoreIntermediary;
import com.nd.hy.android.e.train.certification.library.utils.BuriedPointUtils;
import com.nd.hy.android.e.train.certification.library.utils.DateUtil;
import com.nd.hy.android.e.train.certification.library.utils.NumberUtil;
import com.nd.hy.android.e.train.certification.library.utils.TextUtil;
import com.nd.hy.android.e.train.certification.library.utils.TimeUtil;
import com.nd.hy.android.e.train.certification.library.utils.TrainLaunchUtil;
import com.nd.hy.android.e.train.certification.library.utils.TrainLoginUtil;
import com.nd.hy.android.frame.EleAppFactory;
import com.nd.hy.e.train.certification.data.model.TrainInfoIntro;
import com.nd.hy.e.train.certification.data.model.TrainIntroExam;
import com.nd.hy.e.train.certification.data.utils.TrainGoPageUtil;
import com.nd.hy.e.train.certification.data.utils.UcManagerUtil;
import com.nd.hy.ele.common.widget.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrainExamListIntermediary extends LoadMoreIntermediary<TrainExamListIntermediary.TrainIntroExamItemViewHolder, TrainIntroExam> {

    public static final String EXAM_ID = "examId";
    /**
     * Plan-level states, compared against getExamStatus; any other value leaves the status label
     * empty and the time view as the recycled row had it.
     */
    private static int EXAM_STATUS_WAITING = 0;//考试计划未开始
    private static int EXAM_STATUS_UNDER_WAY = 1;//考试计划进行中
    private static int EXAM_STATUS_FINISHED = 2;//考试计划结束
    /**
     * Shares the value 0 with EXAM_STATUS_WAITING, but is compared only against
     * getLastUserExamStatus inside the in-progress branch, so the two never collide.
     */
    private static int EXAM_STATUS_DISABLE = 0;

    /**
     * User-attempt states, compared against getLastUserExamStatus only while the plan is in
     * progress; a last status of -1 is handled the same as READY.
     */
    private static int EXAM_STATUS_READY = 4;
    private static int EXAM_STATUS_JOINING = 8;
    private static int EXAM_STATUS_SUBMIT = 16;
    private static int EXAM_STATUS_MARKED = 32;
    private static int EXAM_STATUS_MARKED_AND_FINISHED = 96;
    private static int EXAM_STATUS_TIME_OUT = 101;
    private static int EXAM_STATUS_PREPARE = 112;

    /**
     * Kept as a FragmentActivity because the login warning dialog needs getSupportFragmentManager.
     */
    private FragmentActivity mContext;
    private List<TrainIntroExam> dataList;
    /**
     * Reassigned on every bind to the file named from the current user id plus the bound row's
     * train id; the enroll click handler reads this field when the click happens.
     */
    private SharedPreferences sharedPreferences;
    private LayoutInflater mLayoutInflater;
    private TrainInfoIntro mTrainInfo;

    /**
     * Called on an exam click when the cached enroll flag is false, just before navigation
     * continues.
     */
    public interface OnGoEnrollListener {
        void goEnroll();
    }

    private OnGoEnrollListener onGoEnrollListener;

    public void setOnGoEnrollListener (OnGoEnrollListener onGoEnrollListener) {
        this.onGoEnrollListener = onGoEnrollListener;
    }

    /**
     * The inflater is created once here and reused for every row.
     */
    public TrainExamListIntermediary (FragmentActivity context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public void addItems(List<TrainIntroExam> items) {
        if (items != null) {
            if (dataList == null) {
                dataList = new ArrayList<>();
            }
            dataList.addAll(items);
        }
    }

    @Override
    public void setItems(List<TrainIntroExam> items) {
        // Keeps the caller's list reference as is, so addItems later appends into that same list;
        // passing null makes getItemCount return 0.
        this.dataList = items;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, so a single view type 0 is reported.
        return 0;
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList == null ? null : dataList.get(position);
    }

    @Override
    public TrainIntroExamItemViewHolder getViewHolder(ViewGroup viewGroup, int objHashCode) {
        View v = mLayoutInflater.inflate(R.layout.ele_etc_list_item_exam_info_new, null);
        // The holder looks up all child views once; populateViewHolder then only sets their state.
        TrainIntroExamItemViewHolder viewHolder = new TrainIntroExamItemViewHolder(v);
        return viewHolder;
    }

    @Override
    public void populateViewHolder(TrainIntroExamItemViewHolder viewHolder, int position) {
        final TrainIntroExam trainIntroExam = dataList.get(position);
        // Cache keys read below are finish_require_hour, finish_option_hour,
        // user_train_study_status and is_train_enroll; missing keys fall back to 0, 0, 0 and
        // false.
        sharedPreferences = mContext.getSharedPreferences("SP_CACHE_FINISH_HOUR" + UcManagerUtil.getUserId() + trainIntroExam.getTrainId(), Context.MODE_PRIVATE);
        viewHolder.mTvTitle.setText(trainIntroExam.getTitle());
        // Hidden first because rows are recycled; shown only when the train's pass rule lists this
        // exam id under stipulated_exam.
        viewHolder.mTvRequired.setVisibility(View.GONE);
        if (null!=mTrainInfo && null!=mTrainInfo.getPassRule()){
            // Unchecked cast: a stored value that is not a List throws ClassCastException here.
            List<String> ids = (List<String>) mTrainInfo.getPassRule().get("stipulated_exam");
            if (null!=ids && ids.contains(trainIntroExam.getExamId())){
                //对应的考试必考
                viewHolder.mTvRequired.setVisibility(View.VISIBLE);
            }
        }
        //考试开始结束时间的处理
        String examStatus = "";
        // Both strings start empty; examStatus may still be replaced by the course-hour check and
        // is only written to the view at the end.
        String examTime = "";
        // A not-yet-started plan always shows its begin time, while every other branch shows the
        // end time and hides the time view when the end time is empty.
        if (trainIntroExam.getExamStatus() == EXAM_STATUS_WAITING) {
            viewHolder.tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.ele_etc_color_4));
            examStatus = mContext.getString(R.string.ele_etc_exam_best_status_waiting);
            viewHolder.mtvTime.setVisibility(View.VISIBLE);
            // The begin time string is parsed by DateUtil.format and reprinted as yyyy-MM-dd
            // HH:mm.
            examTime = TimeUtil.dateToString(DateUtil.format(trainIntroExam.getBeginTime()), "yyyy-MM-dd HH:mm");
            viewHolder.mtvTime.setText(String.format(mContext.getString(R.string.ele_etc_exam_begin_time_prefix), examTime));
        } else if (trainIntroExam.getExamStatus() == EXAM_STATUS_FINISHED) {
            /*该计划下，用户未答题，且该计划已经结束*/
            examStatus = mContext.getString(R.string.ele_etc_exam_best_status_unjoinAndFinished);
            isHiddenTimeTv(trainIntroExam, viewHolder.mtvTime);
            viewHolder.tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.ele_etc_color_4));
            examTime = TimeUtil.dateToString(DateUtil.format(trainIntroExam.getEndTime()), "yyyy-MM-dd HH:mm");
            viewHolder.mtvTime.setText(String.format(mContext.getString(R.string.ele_etc_exam_end_time_prefix), examTime));
        } else if (trainIntroExam.getExamStatus() == EXAM_STATUS_UNDER_WAY) {
            // While the plan runs, the label depends on the user's last attempt; colour 14 marks
            // states where the user can still act, colour 4 the rest.
            if (trainIntroExam.getLastUserExamStatus() == EXAM_STATUS_JOINING) {
                /*该计划进行中，且计划没结束，有补考机会*/
                examStatus = mContext.getString(R.string.ele_etc_exam_best_status_marked_has_chance);
                viewHolder.tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.ele_etc_color_14));
                isHiddenTimeTv(trainIntroExam, viewHolder.mtvTime);
                examTime = TimeUtil.dateToString(DateUtil.format(trainIntroExam.getEndTime()), "yyyy-MM-dd HH:mm");
                viewHolder.mtvTime.setText(String.format(mContext.getString(R.string.ele_etc_exam_end_time_prefix), examTime));
            } else if (trainIntroExam.getLastUserExamStatus() == EXAM_STATUS_SUBMIT) {
                /*该计划进行中，已提交，但未批改*/
                examStatus = mContext.getString(R.string.ele_etc_exam_best_status_submit);
                viewHolder.tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.ele_etc_color_4));
                isHiddenTimeTv(trainIntroExam, viewHolder.mtvTime);
                examTime = TimeUtil.dateToString(DateUtil.format(trainIntroExam.getEndTime()), "yyyy-MM-dd HH:mm");
                viewHolder.mtvTime.setText(String.format(mContext.getString(R.string.ele_etc_exam_end_time_prefix), examTime));
            } else if (trainIntroExam.getLastUserExamStatus() == EXAM_STATUS_MARKED) {
                /*该计划进行中，用户已批改*/
                if (trainIntroExam.getExamChance() - trainIntroExam.getExamTimes() > 0) {
                    /*计划进行中，有补考机会*/
                    examStatus = mContext.getString(R.string.ele_etc_exam_best_status_joining);
                    viewHolder.tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.ele_etc_color_14));
                } else {
                    examStatus = mContext.getString(R.string.ele_etc_exam_best_status_marked_no_chance);
                    viewHolder.tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.ele_etc_color_4));
                }
                isHiddenTimeTv(trainIntroExam, viewHolder.mtvTime);
                examTime = TimeUtil.dateToString(DateUtil.format(trainIntroExam.getEndTime()), "yyyy-MM-dd HH:mm");
                viewHolder.mtvTime.setText(String.format(mContext.getString(R.string.ele_etc_exam_end_time_prefix), examTime));
            } else if (trainIntroExam.getLastUserExamStatus() == EXAM_STATUS_PREPARE) {
                viewHolder.tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.ele_etc_color_14));
                examStatus = mContext.getString(R.string.ele_etc_exam_best_status_prepare);
                isHiddenTimeTv(trainIntroExam, viewHolder.mtvTime);
                examTime = TimeUtil.dateToString(DateUtil.format(trainIntroExam.getEndTime()), "yyyy-MM-dd HH:mm");
                viewHolder.mtvTime.setText(String.format(mContext.getString(R.string.ele_etc_exam_end_time_prefix), examTime));
            } else if (trainIntroExam.getLastUserExamStatus() == EXAM_STATUS_DISABLE) {
                /*该计划进行中，用户被取消考试资格*/
                examStatus = mContext.getString(R.string.ele_etc_exam_best_status_disable);
                viewHolder.tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.ele_etc_color_4));
                isHiddenTimeTv(trainIntroExam, viewHolder.mtvTime);
                examTime = TimeUtil.dateToString(DateUtil.format(trainIntroExam.getEndTime()), "yyyy-MM-dd HH:mm");
                viewHolder.mtvTime.setText(String.format(mContext.getString(R.string.ele_etc_exam_end_time_prefix), examTime));
            } else if (trainIntroExam.getLastUserExamStatus() == EXAM_STATUS_TIME_OUT) {
                // A timed-out attempt reuses the submitted label and colour.
                examStatus = mContext.getString(R.string.ele_etc_exam_best_status_submit);
                viewHolder.tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.ele_etc_color_4));
                isHiddenTimeTv(trainIntroExam, viewHolder.mtvTime);
                examTime = TimeUtil.dateToString(DateUtil.format(trainIntroExam.getEndTime()), "yyyy-MM-dd HH:mm");
                viewHolder.mtvTime.setText(String.format(mContext.getString(R.string.ele_etc_exam_end_time_prefix), examTime));
            } else if (trainIntroExam.getLastUserExamStatus() == EXAM_STATUS_READY) {
                examStatus = mContext.getString(R.string.ele_etc_exam_best_status_ready);
                viewHolder.tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.ele_etc_color_14));
                isHiddenTimeTv(trainIntroExam, viewHolder.mtvTime);
                examTime = TimeUtil.dateToString(DateUtil.format(trainIntroExam.getEndTime()), "yyyy-MM-dd HH:mm");
                viewHolder.mtvTime.setText(String.format(mContext.getString(R.string.ele_etc_exam_end_time_prefix), examTime));
            } else if (trainIntroExam.getLastUserExamStatus() == -1) {
                // Same output as READY.
                examStatus = mContext.getString(R.string.ele_etc_exam_best_status_ready);
                viewHolder.tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.ele_etc_color_14));
                isHiddenTimeTv(trainIntroExam, viewHolder.mtvTime);
                examTime = TimeUtil.dateToString(DateUtil.format(trainIntroExam.getEndTime()), "yyyy-MM-dd HH:mm");
                viewHolder.mtvTime.setText(String.format(mContext.getString(R.string.ele_etc_exam_end_time_prefix), examTime));
            }

            // Source type 1 clears the label whatever the user status; the same type is routed to
            // the exam-player component in goExamPreparePage.
            if (trainIntroExam.getExamSourceType() == 1) {
                examStatus = "";
            }
        }
        // Duration is divided by 60 with integer division, e.g. 5400 shows 90; a duration of 0
        // hides the view.
        if (trainIntroExam.getDuration() == 0) {
            viewHolder.mTvDuration.setVisibility(View.GONE);
        } else {
            viewHolder.mTvDuration.setVisibility(View.VISIBLE);
            viewHolder.mTvDuration.setText(String.format(mContext.getString(R.string.ele_etc_exam_duration), trainIntroExam.getDuration() / 60));
        }

        // A non-null Boolean verdict shows both the pass badge and the best score, coloured 20 for
        // passed and 16 for not passed.
        if (trainIntroExam.getBestPassStatus() != null) {
            viewHolder.tvIsPassed.setVisibility(View.VISIBLE);
            viewHolder.tvScore.setVisibility(View.VISIBLE);
            // Score text always carries two decimal places via decimalFormatScore.
            viewHolder.tvScore.setText(String.format(mContext.getString(R.string.ele_etc_exam_score), decimalFormatScore(trainIntroExam.getBestScore())));
            if (trainIntroExam.getBestPassStatus()) {
                viewHolder.tvScore.setTextColor(mContext.getResources().getColor(R.color.ele_etc_color_20));
                viewHolder.tvIsPassed.setText(R.string.ele_etc_passed);
                viewHolder.tvIsPassed.setBackgroundColor(mContext.getResources().getColor(R.color.ele_etc_color_20));
            } else {
                viewHolder.tvScore.setTextColor(mContext.getResources().getColor(R.color.ele_etc_color_16));
                viewHolder.tvIsPassed.setText(R.string.ele_etc_not_passed);
                viewHolder.tvIsPassed.setBackgroundColor(mContext.getResources().getColor(R.color.ele_etc_color_16));
            }
        } else {
            // Without a verdict, the best score shows only if the user has attempted at least
            // once, and its colour comes from comparing it with the passing score; e.g. best 59.5
            // against passing 60 gives colour 16.
            viewHolder.tvIsPassed.setVisibility(View.GONE);
            if (trainIntroExam.getExamTimes() > 0) {
                viewHolder.tvScore.setText(String.format(mContext.getString(R.string.ele_etc_exam_highest_score), decimalFormatScore(trainIntroExam.getBestScore())));
                viewHolder.tvScore.setVisibility(View.VISIBLE);
                if (trainIntroExam.getBestScore() >= trainIntroExam.getPassingScore()) {
                    viewHolder.tvScore.setTextColor(mContext.getResources().getColor(R.color.ele_etc_color_20));
                } else {
                    viewHolder.tvScore.setTextColor(mContext.getResources().getColor(R.color.ele_etc_color_16));
                }
            } else {//未考试，没有成绩
                viewHolder.tvScore.setVisibility(View.GONE);
            }

        }

        // The middle strip is hidden only when both duration and score are hidden.
        if (viewHolder.mTvDuration.getVisibility() == View.GONE && viewHolder.tvScore.getVisibility() == View.GONE) {
            viewHolder.rlMidden.setVisibility(View.GONE);
        } else {
            viewHolder.rlMidden.setVisibility(View.VISIBLE);
        }
        // Cached floats are widened to double for the comparisons below; with no cached value both
        // start at 0.
        double finishRequierHour = sharedPreferences.getFloat("finish_require_hour", 0f);
        double finishOptionHour = sharedPreferences.getFloat("finish_option_hour", 0f);
        boolean isHasFinishRequired;
        boolean isHasFinishOption;
        //设置必修学时，选修学时的完成情况
        if (trainIntroExam.getExamAccessRule() == null) {//如果没有配置学时要求，就隐藏必选学时，并且完成学时和是否完成学时都不做限制
            viewHolder.mLLOptionRoot.setVisibility(View.GONE);
            viewHolder.mLLRequiredRoot.setVisibility(View.GONE);
            isHasFinishRequired = true;
            isHasFinishOption = true;
        } else {
            if (trainIntroExam.getExamAccessRule().getRequireHour() == 0) {
                viewHolder.mLLRequiredRoot.setVisibility(View.GONE);
                isHasFinishRequired = true;
            } else {
                viewHolder.mLLRequiredRoot.setVisibility(View.VISIBLE);
                // The -0.01 tolerance absorbs float rounding: finished 7.995 against required 8
                // gives -0.005, counted as met; 7.98 gives -0.02, not met.
                if (finishRequierHour - trainIntroExam.getExamAccessRule().getRequireHour() > -0.01) {
                    // Image level 1 shows the finished icon, level 0 the unfinished one.
                    viewHolder.ivHasFinishRequired.setImageLevel(1);
                    isHasFinishRequired = true;
                    viewHolder.tvHasFinishRequired.setText(mContext.getString(R.string.ele_etc_exam_course_hour_has_finished));
                } else {
                    viewHolder.ivHasFinishRequired.setImageLevel(0);
                    isHasFinishRequired = false;
                    // Unmet text shows finished and required hours, each passed through
                    // TextUtil.formatDecimal.
                    viewHolder.tvHasFinishRequired.setText(String.format(mContext.getString(R.string.ele_etc_course_finish_status), TextUtil.formatDecimal(finishRequierHour), TextUtil.formatDecimal(trainIntroExam.getExamAccessRule().getRequireHour())));
                }
            }
            if (trainIntroExam.getExamAccessRule().getOptionHour() == 0) {
                viewHolder.mLLOptionRoot.setVisibility(View.GONE);
                isHasFinishOption = true;
            } else {
                viewHolder.mLLOptionRoot.setVisibility(View.VISIBLE);
                if (finishOptionHour - trainIntroExam.getExamAccessRule().getOptionHour() > -0.01) {
                    viewHolder.ivHasFinishOption.setImageLevel(1);
                    isHasFinishOption = true;
                    viewHolder.tvHasFinishOption.setText(mContext.getString(R.string.ele_etc_exam_course_hour_has_finished));
                } else {
                    viewHolder.ivHasFinishOption.setImageLevel(0);
                    isHasFinishOption = false;
                    viewHolder.tvHasFinishOption.setText(String.format(mContext.getString(R.string.ele_etc_course_finish_status), TextUtil.formatDecimal(finishOptionHour), TextUtil.formatDecimal(trainIntroExam.getExamAccessRule().getOptionHour())));
                }
            }
        }
        boolean isHourLack;
        // Any unmet hour requirement overrides the label chosen above, including the empty label
        // from source type 1, and also blocks entry in the enrolled branch below.
        if (!isHasFinishRequired || !isHasFinishOption) {
            examStatus = mContext.getString(R.string.ele_etc_train_hour_lack);
            viewHolder.tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.ele_etc_color_4));
            isHourLack = true;
        } else {
            isHourLack = false;
        }
        // Study status defaults to 0 when absent, which falls to the final branch for a logged-in
        // user.
        int userTrainStatus = sharedPreferences.getInt("user_train_study_status", 0);
        // Login is checked before study status, so a logged-out user always gets an enabled row
        // that opens the login warning and no status label.
        if (!UcManagerUtil.isUserLogin()) {
            viewHolder.mLLRoot.setEnabled(true);
            viewHolder.tvExamStatus.setVisibility(View.GONE);
            viewHolder.mLLRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //提示登录
                    TrainLoginUtil.showLoginWarnDialog(mContext, mContext.getSupportFragmentManager());
                }
            });
        } else if (userTrainStatus == 1001 || userTrainStatus == 1002 || userTrainStatus == 1003 || userTrainStatus == 1800) {
            if (!isHourLack) {
                viewHolder.mLLRoot.setEnabled(true);
                viewHolder.mLLRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The enroll callback fires only when the cache says the user is not
                        // enrolled, and the click then still records the event and opens the exam.
                        if (null != onGoEnrollListener && !sharedPreferences.getBoolean("is_train_enroll", false)) {
                            onGoEnrollListener.goEnroll();
                        }
                        Map<String, String> buryParams = new HashMap<String, String>();
                        buryParams.put("examId", trainIntroExam.getExamId());
                        // Records a click event carrying the exam id before navigating.
                        BuriedPointUtils.buryPoint(mContext, "edu_apptra_trahomepage_exam_click", null, buryParams, null, null);
                        goExamPreparePage(trainIntroExam.getExamId(), trainIntroExam.getExamSourceType(), trainIntroExam.getBusinessType());
                    }
                });
            } else {
                viewHolder.mLLRoot.setEnabled(false);
            }
            viewHolder.tvExamStatus.setVisibility(View.VISIBLE);
        } else if (userTrainStatus == 1030) {
            // Status 1030 keeps the row clickable but only shows a toast asking the user to enroll
            // first.
            viewHolder.mLLRoot.setEnabled(true);
            viewHolder.mLLRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtil.showShort(R.string.ele_etc_train_enroll_first);
                }
            });
        } else {
            // Any other study status disables the row and hides its label.
            viewHolder.mLLRoot.setEnabled(false);
            viewHolder.tvExamStatus.setVisibility(View.GONE);
        }
        // Written last so the hour-lack override and the source-type clearing both take effect.
        viewHolder.tvExamStatus.setText(examStatus);
    }

    /**
     * Stores the train whose pass rule marks required exams; it only affects rows bound after this
     * call.
     */
    public void setTrainInfo(TrainInfoIntro trainInfoIntro) {
        mTrainInfo = trainInfoIntro;
    }

    /**
     * 结束时间为空时隐藏Time
     */
    private void isHiddenTimeTv(TrainIntroExam trainIntroExam, TextView tvTime) {
        // TextUtils.isEmpty treats both null and empty end times as missing.
        if (TextUtils.isEmpty(trainIntroExam.getEndTime())) {
            tvTime.setVisibility(View.GONE);
        } else {
            tvTime.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 考试成绩保留2位小数点
     */
    private String decimalFormatScore(float score) {
        // Delegates to NumberUtil with two decimal places.
        return NumberUtil.decimalFormatScore(score, 2);
    }

    /**
     * 进入考试页面
     */
    private void goExamPreparePage(String examId, int examSourceType, String businessType) {
        // Source type 1 opens the exam-player component, using the offline_exam path and parameter
        // when the business type is offline_exam and the online_exam ones otherwise.
        StringBuilder compUrl = new StringBuilder();
        if (examSourceType == 1) {
            if ("offline_exam".equals(businessType)) {
                compUrl.append("cmp://com.nd.sdp.component.elearning-exam-player/")
                        .append("offline_exam")
                        .append("?offline_exam_id=")
                        .append(examId);
            } else {
                compUrl.append("cmp://com.nd.sdp.component.elearning-exam-player/")
                        .append("online_exam")
                        .append("?online_exam_id=")
                        .append(examId);
            }
        } else {
            // When TrainLaunchUtil reports the mutual frame as not initialised, the e-exam
            // preparation page opens through EleAppFactory and the method returns without using
            // TrainGoPageUtil.
            if (!TrainLaunchUtil.isMutualFrameInit()) {
                EleAppFactory.getInstance().goPage(mContext, "cmp://com.nd.hy.e-exam/exam_preparation?exam_id=" + examId);
                return;
            }
            // Otherwise the preparation page address is built and opened through TrainGoPageUtil.
            compUrl.append("cmp://com.nd.hy.elearning/eexam/")
                    .append("exam_preparation")
                    .append("?exam_id=")
                    .append(examId);
        }
        TrainGoPageUtil.goPage(mContext, compUrl.toString());
    }

    /**
     * Holds the child views of one inflated row so each bind skips repeated lookups.
     */
    class TrainIntroExamItemViewHolder extends RecyclerView.ViewHolder {


        private TextView mTvRequired;
        private TextView mTvTitle;
        private TextView mTvDuration;
        private TextView mtvTime;
        private TextView tvExamStatus;
        private TextView tvIsPassed;
        private TextView tvScore;
        private LinearLayout mLLRoot;
        private LinearLayout mLLRequiredRoot;
        private LinearLayout mLLOptionRoot;
        private RelativeLayout rlMidden;
        private TextView tvHasFinishRequired;
        private TextView tvHasFinishOption;
        private ImageView ivHasFinishRequired;
        private ImageView ivHasFinishOption;


        public TrainIntroExamItemViewHolder(View itemView) {
            super(itemView);
            // Each cast must match the widget type declared for that id in
            // ele_etc_list_item_exam_info_new, or construction throws ClassCastException.
            mTvRequired = (TextView) itemView.findViewById(R.id.tv_exam_required);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_exam_title);
            mTvDuration = (TextView) itemView.findViewById(R.id.tv_exam_duration);
            mtvTime = (TextView) itemView.findViewById(R.id.tv_exam_time);
            tvExamStatus = (TextView) itemView.findViewById(R.id.tv_exam_status);
            tvIsPassed = (TextView) itemView.findViewById(R.id.tv_exam_is_passed);
            tvScore = (TextView) itemView.findViewById(R.id.tv_exam_score);
            mLLRoot = (LinearLayout) itemView.findViewById(R.id.exam_list_item);
            mLLRequiredRoot = (LinearLayout) itemView.findViewById(R.id.ll_exam_required_course);
            mLLOptionRoot = (LinearLayout) itemView.findViewById(R.id.ll_exam_option_course);

            // The strip holding duration, pass badge and score, which populateViewHolder hides
            // when both duration and score are hidden.
            rlMidden = (RelativeLayout) itemView.findViewById(R.id.rl_duration_is_passed);
            tvHasFinishRequired = (TextView) itemView.findViewById(R.id.tv_exam_required_has_finish);
            tvHasFinishOption = (TextView) itemView.findViewById(R.id.tv_exam_option_has_finish);
            // Image views whose level switches between the finished and unfinished icons for
            // required and optional hours.
            ivHasFinishRequired = (ImageView) itemView.findViewById(R.id.iv_exam_required_course);
            ivHasFinishOption = (ImageView) itemView.findViewById(R.id.iv_exam_option_couse);
        }
    }
}
