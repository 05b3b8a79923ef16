/*
 * Binds a list of course exams to RecyclerView rows for the load-more base class, one row layout
 * per exam. Callers hand in the exam list through setItems and grow it with addItems. They may
 * pass the course through setCourseInfo so rows can flag exams that the course's pass rule
 * requires. For each position, populateViewHolder hands the exam to its ViewHolder. The holder
 * fills the texts, then sets status color, score block, pass badge, duration and background in a
 * fixed order where later steps read visibilities set by earlier ones. Tapping a row posts the
 * exam on the event bus.
 */
package com.nd.hy.android.lesson.intermediary;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.lesson.adapter.LoadMoreIntermediary;
import com.nd.hy.android.lesson.data.model.CourseVo;
import com.nd.hy.android.lesson.model.CourseExamVM;

import java.util.List;

public class CourseExamListIntermediay extends LoadMoreIntermediary<CourseExamListIntermediay.ViewHolder, CourseExamVM> {

    private Context mContext;
    /**
     * Backing list read by the adapter methods and by the holders; setItems replaces it with the
     * caller's list, and addItems appends to it in place.
     */
    private List<CourseExamVM> mCourseExamVMs;
    /** 课程信息 */
    private CourseVo mCourseInfo;


    public CourseExamListIntermediay(Context context){
        mContext = context;
    }

    @Override public ViewHolder getViewHolder(ViewGroup viewGroup, int i) {

        // Inflates against the parent with attachToRoot false, so the row gets layout params for
        // the RecyclerView while the RecyclerView itself attaches the view.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.e_lesson_exam_item,viewGroup,false));
    }

    @Override public void populateViewHolder(ViewHolder viewHolder, int i) {
        viewHolder.populate(mCourseExamVMs.get(i));
    }

    @Override public int getItemViewType(int i) {
        // Every row uses the same layout, so there is a single view type.
        return 0;
    }

    @Override public int getItemCount() {
        // A list that was never set counts as zero rows.
        return mCourseExamVMs == null ? 0 : mCourseExamVMs.size();
    }


    @Override public Object getItem(int i) {
        return mCourseExamVMs == null ? null : mCourseExamVMs.get(i);
    }

    @Override public void setItems(List<CourseExamVM> examItems) {
        mCourseExamVMs = examItems;
    }

    @Override public void addItems(List<CourseExamVM> examItems) {
        // Appends in place, so setItems must have run first, and the list the caller passed to
        // setItems grows as well.
        mCourseExamVMs.addAll(examItems);
    }

    /**
     * 设置 课程信息
     */
    public void setCourseInfo(CourseVo courseVo) {
        this.mCourseInfo = courseVo;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private ViewGroup examLayout;
        private TextView examName;
        private TextView examRequired;
        private TextView examStatus;
        private TextView examDuration;

        private LinearLayout examScoreLayout;
        private RelativeLayout durationScoreLayout;
        private TextView examScore;
        private TextView examPassed;

        private TextView examTime;

        public ViewHolder(View itemView){
            super(itemView);
            examLayout = (ViewGroup)itemView.findViewById(R.id.rl_exam_layout);
            examName = (TextView)itemView.findViewById(R.id.ele_tv_exam_name);
            examRequired = (TextView)itemView.findViewById(R.id.tv_exam_required);
            examStatus = (TextView)itemView.findViewById(R.id.ele_tv_exam_status);
            examDuration = (TextView)itemView.findViewById(R.id.ele_tv_exam_duration);

            examScoreLayout = (LinearLayout) itemView.findViewById(R.id.ll_exam_is_passed);
            durationScoreLayout = (RelativeLayout)itemView.findViewById(R.id.rl_duration_is_passed);
            examScore = (TextView) itemView.findViewById(R.id.tv_exam_score);
            examPassed = (TextView) itemView.findViewById(R.id.tv_exam_is_passed);
            examTime = (TextView)itemView.findViewById(R.id.ele_tv_exam_time);
        }

        public void populate(final CourseExamVM courseExamVM) {
            // With no list set, nothing is bound and a recycled row keeps what it showed before.
            if(mCourseExamVMs == null){
                return;
            }

            examName.setText(courseExamVM.name);
            examStatus.setText(courseExamVM.status);
            examTime.setText(courseExamVM.time);

            // Each view is switched visible or hidden on every bind, in both directions, because
            // holders are reused for other exams.
            examRequired.setVisibility(isRequiredExam(courseExamVM) ? View.VISIBLE : View.GONE);
            // setExamStatus sets a first visibility for the score block; setScore runs after it
            // and overwrites that visibility from hasScore, so hasScore decides the final state.
            setExamStatus(courseExamVM);
            setScore(courseExamVM);

            if (courseExamVM.duration != null) {
                examDuration.setVisibility(View.VISIBLE);
                examDuration.setText(courseExamVM.duration);
            } else {
                examDuration.setVisibility(View.GONE);
            }
            // Reads the final visibilities from the steps above, so it must stay after setScore
            // and the duration branch. For example, a null duration and hasScore false leave both
            // GONE, which hides the whole duration and score strip.
            if (examDuration.getVisibility() == View.GONE && examScoreLayout.getVisibility() == View.GONE){
                durationScoreLayout.setVisibility(View.GONE);
            } else {
                durationScoreLayout.setVisibility(View.VISIBLE);
            }

            // Runs after setExamStatus, so it replaces any status visibility that method set,
            // MISSED included. INVISIBLE rather than GONE keeps the status text's space in the
            // layout.
            if (TextUtils.isEmpty(courseExamVM.status)) {
                examStatus.setVisibility(View.INVISIBLE);
            } else {
                examStatus.setVisibility(View.VISIBLE);
            }

            // Rows that are not clickable get a transparent background instead of the
            // pressed-state selector; the click listener below is attached in both cases.
            if (!courseExamVM.enableClick){
                examLayout.setBackgroundColor(mContext.getResources().getColor(android.R.color.transparent));
            }
            else {
                examLayout.setBackgroundResource(R.drawable.e_lesson_bg_course_item_selector);
            }
            itemView.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    // Subscribers get the exact view model bound to this row under the
                    // "exam_item_clicked" event name.
                    EventBus.postEvent("exam_item_clicked",courseExamVM);
                }
            });
        }

        /**
         * 求是否是结业必考考试
         */
        private boolean isRequiredExam(CourseExamVM courseExamVM) {
            // 当课程指定考试时，如果当前考试是指定考试，那么需要显示“结业必考”的标识
            if (mCourseInfo != null && mCourseInfo.getPassRule() != null) {
                // Only the "$stipulated" rule type names specific exams. For example, a pass rule
                // of exam_rule_type "$stipulated" with stipulated_exam ["a", "b"] marks exam id
                // "b" as required and "c" as not.
                if ("$stipulated".equals(mCourseInfo.getPassRule().get("exam_rule_type"))) {
                    List<String> list = (List<String>) mCourseInfo.getPassRule().get("stipulated_exam");
                    if (list != null) {
                        // Membership uses List.contains, so ids are matched with equals.
                        return list.contains(courseExamVM.id);
                    }
                }
            }
            // No course info, no pass rule, another rule type or a missing list all mean not
            // required.
            return false;
        }

        /**
         * 设置得分及是否通过的显示
         */
        private void setScore(CourseExamVM courseExamVM) {
            // When hasScore is false the whole score block is hidden, and the score text, badge
            // and colors keep their old values.
            if (courseExamVM.hasScore) {
                examScoreLayout.setVisibility(View.VISIBLE);
                // A null isPassed means there is no verdict, so the badge is hidden while the
                // score still shows.
                if (courseExamVM.isPassed == null){
                    examPassed.setVisibility(View.GONE);
                }
                else if (courseExamVM.isPassed) {
                    examPassed.setVisibility(View.VISIBLE);
                    examPassed.setBackgroundColor(mContext.getResources().getColor(R.color.color20));
                    examPassed.setText(R.string.e_lesson_main_exam_passed);
                } else {
                    examPassed.setVisibility(View.VISIBLE);
                    examPassed.setBackgroundColor(mContext.getResources().getColor(R.color.color16));
                    examPassed.setText(R.string.e_lesson_main_exam_failed);
                }
                examScore.setText(courseExamVM.score);
                // Score color follows isHighestScorePassed, separately from the isPassed badge,
                // using the same two colors as the passed and failed badge.
                if (courseExamVM.isHighestScorePassed) {
                    examScore.setTextColor(mContext.getResources().getColor(R.color.color20));
                }
                else{
                    examScore.setTextColor(mContext.getResources().getColor(R.color.color16));
                }

            } else {
                examScoreLayout.setVisibility(View.GONE);
            }
        }

        /**
         * 设置考试状态
         */
        private void setExamStatus(CourseExamVM courseExamVM) {
            // Sets the status text color and a first score block visibility for each status. A
            // status with no case leaves both as the recycled row had them, and setScore later
            // overrides the score block.
            switch (courseExamVM.examStatus) {
                case INTERACTIVE:
                    examStatus.setTextColor(mContext.getResources().getColor(R.color.color4));//设置"状态"颜色
                    examScoreLayout.setVisibility(View.GONE);//隐藏"分数等"
                    break;
                case UNFINISHED_ONE_TIMES:
                    examStatus.setTextColor(mContext.getResources().getColor(R.color.color4));
                    examScoreLayout.setVisibility(View.GONE);
                    break;
                case UNFINISHED_ONE_TIMES_HAS_CHANCES:
                    examStatus.setTextColor(mContext.getResources().getColor(R.color.color4));
                    examScoreLayout.setVisibility(View.GONE);
                    break;
                case MULTIPLE_TIMES_HAS_CHANCES_VIEW:
                    examStatus.setTextColor(mContext.getResources().getColor(R.color.color4));
                    examScoreLayout.setVisibility(View.VISIBLE);
                    break;
                case MULTIPLE_TIMES_NO_CHANCE_VIEW:
                    examStatus.setTextColor(mContext.getResources().getColor(R.color.color4));
                    examScoreLayout.setVisibility(View.VISIBLE);
                    break;
                case UNABLE_OVERDUE:
                    examStatus.setTextColor(mContext.getResources().getColor(R.color.color14));
                    examScoreLayout.setVisibility(View.GONE);
                    break;
                case UNABLE_UNFINISHED:
                    examStatus.setTextColor(mContext.getResources().getColor(R.color.color14));
                    examScoreLayout.setVisibility(View.GONE);
                    break;
                case FORCE_ONE_TIMES:
                    examStatus.setTextColor(mContext.getResources().getColor(R.color.color14));
                    examScoreLayout.setVisibility(View.VISIBLE);
                    break;
                case FORCE_MULTI_TIMES_VIEW:
                    examStatus.setTextColor(mContext.getResources().getColor(R.color.color14));
                    examScoreLayout.setVisibility(View.GONE);
                    break;
                // MISSED changes visibility only, not color.
                case MISSED:        //错失状态
                    examStatus.setVisibility(View.INVISIBLE);
                    examScoreLayout.setVisibility(View.GONE);
                    break;
            }
        }
    }
}
