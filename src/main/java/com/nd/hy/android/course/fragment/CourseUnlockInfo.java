/*
 * Builds, in its constructor, a detached view that explains how a course is unlocked. It has a
 * section with a type description and one row per prior course, plus a separate notice shown when
 * catalog items unlock in order. The constructor inflates the layout, binds its views through
 * ViewModel, and sets each section's visibility from the CourseInfo fields. Callers take the
 * result with getView and add it to their own hierarchy. Each prior-course row opens that course
 * when tapped, then notifies the optional GoCourseListener.
 */
package com.nd.hy.android.course.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.course.utils.CourseLaunchUtil;
import com.nd.hy.android.elearning.course.data.model.CourseInfo;

public class CourseUnlockInfo {

    /**
     * Holds the four views looked up in the inflated layout. init must run before any field is
     * read, as the constructor does.
     */
    class ViewModel {
        RelativeLayout rlCourseUnlock;
        TextView tvCourseUnlockDesc;
        LinearLayout llUnlockList;
        RelativeLayout rlCatalogUnlock;

        public void init(View view) {
            rlCourseUnlock = (RelativeLayout) view.findViewById(R.id.rl_ele_cs_course_unlock);
            tvCourseUnlockDesc = (TextView) view.findViewById(R.id.tv_ele_cs_course_unlock_desc);
            llUnlockList = (LinearLayout) view.findViewById(R.id.ll_ele_cs_unlock_list);
            rlCatalogUnlock = (RelativeLayout) view.findViewById(R.id.rl_ele_cs_catalog_unlock);
        }
    }

    private View mViewUnlock;
    private ViewModel mViewModel;
    /**
     * Read when a row is clicked, not when rows are built, so setting it after construction still
     * takes effect.
     */
    private GoCourseListener goCourseListener;

    public CourseUnlockInfo(final Context context, CourseInfo course) {
        mViewUnlock = LayoutInflater.from(context).inflate(R.layout.course_unlock_info, null);
        mViewModel = new ViewModel();
        mViewModel.init(mViewUnlock);

        //解锁列表
        if (course.getUnlockType() != 0) { //有课程解锁内容
            mViewModel.rlCourseUnlock.setVisibility(View.VISIBLE);
            mViewModel.tvCourseUnlockDesc.setText(getCourseUnlockDesc(context, course.getUnlockType()));//获取课程解锁描述

            // Prior-course rows are built only in this branch, so with unlock type 0 the list is
            // never filled.
            initUnlockList(context, course);
        } else  {
            mViewModel.rlCourseUnlock.setVisibility(View.GONE);
        }

        //目录顺序解锁
        if (course.getSequential()) {
            mViewModel.rlCatalogUnlock.setVisibility(View.VISIBLE);
        } else {
            mViewModel.rlCatalogUnlock.setVisibility(View.GONE);
        }
    }

    public View getView() {
        return mViewUnlock;
    }

    /**
     * 获取课程解锁描述
     * @param context 上下文 {@link Context}
     * @param unlockType  此课程中的解锁类型
     * @return  课程解锁描述 {@link String}
     */
    private String getCourseUnlockDesc(Context context, int unlockType) {
        String unlockDesc;
        switch (unlockType) {
            case 1:
                unlockDesc = context.getResources().getString(R.string.ele_cs_course_unlock_type_1);
                break;
            case 2:
                unlockDesc = context.getResources().getString(R.string.ele_cs_course_unlock_type_2);
                break;
            case 3:
                unlockDesc = context.getResources().getString(R.string.ele_cs_course_unlock_type_3);
                break;
            default:
                // Unknown types map to an empty string instead of raising an error.
                unlockDesc = "";
                break;
        }
        return unlockDesc;
    }

    /**
     * 初始化解锁列表
     * @param context   上下文 {@link Context}
     * @param course 课程 {@link CourseInfo}
     */
    private void initUnlockList(Context context, CourseInfo course) {

        // A null list hides the row container. An empty list leaves it visible with no rows.
        if (course.getPriorCourses() == null) {
            mViewModel.llUnlockList.setVisibility(View.GONE);
        } else {
            mViewModel.llUnlockList.setVisibility(View.VISIBLE);

            //遍历所有前置课程关系创建view {@link CourseInfo.PriorCourse}
            for (CourseInfo.PriorCourse prior : course.getPriorCourses()) {
                mViewModel.llUnlockList.addView(getUnlockItemView(context, prior));
            }
        }
    }

    /**
     * 初始化描述itemView
     * @param context 上下文 {@link Context}
     * @param priorCourse 课程关系 {@link CourseInfo.PriorCourse}
     * @return itemView
     */
    private View getUnlockItemView(final Context context, final CourseInfo.PriorCourse priorCourse) {
        View view = LayoutInflater.from(context).inflate(R.layout.course_unlock_item, null);
        ImageView stateView = (ImageView) view.findViewById(R.id.tv_ele_cs_unlock_state);
        TextView titleView = (TextView) view.findViewById(R.id.tv_ele_cs_unlock_title);

        if (priorCourse.getPassStatus()) {//状态
            stateView.setImageResource(R.drawable.ele_cs_icon_completed);
            stateView.setContentDescription(context.getString(R.string.ele_course_unlock_state));
        } else {
            stateView.setImageResource(R.drawable.ele_cs_icon_uncompleted);
            stateView.setContentDescription(context.getString(R.string.ele_course_locked_state));
        }

        // A null or empty title leaves whatever text the item layout defines.
        if (!TextUtils.isEmpty(priorCourse.getTitle())) {//标题
            titleView.setText(priorCourse.getTitle());
        }

        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Launches the prior course first and then informs the listener; with no listener
                // set, the callback is skipped.
                CourseLaunchUtil.startCourseStudyActivity(context, priorCourse.getId());
                if (goCourseListener != null) {
                    goCourseListener.goCourse();
                }
            }
        });

        return view;
    }

    public void setGoCourseListener(GoCourseListener goCourseListener) {
        this.goCourseListener = goCourseListener;
    }

    public interface GoCourseListener {
        void goCourse();
    }
}
