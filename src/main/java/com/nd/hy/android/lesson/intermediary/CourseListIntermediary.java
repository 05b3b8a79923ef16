/*
 * Shows course search results as RecyclerView rows, each with a cover image, title, description
 * and total study hours, and opens the course study screen when a row is tapped. Items come in
 * through setItems, which swaps in the caller's list, and addItems, which appends to the held list
 * in place. The constructor starts with an empty list, so counting and appending work before any
 * set.
 */
package com.nd.hy.android.lesson.intermediary;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.lesson.adapter.LoadMoreIntermediary;
import com.nd.hy.android.lesson.data.model.CourseQueryItem;
import com.nd.hy.android.lesson.utils.CourseLaunchUtil;
import com.nd.hy.android.lesson.utils.HourUtil;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;

import java.util.ArrayList;
import java.util.List;

public class CourseListIntermediary extends LoadMoreIntermediary<CourseListIntermediary.ViewHolder, CourseQueryItem> {

    private Context mContext;
    private LayoutInflater layoutInflater;
    private List<CourseQueryItem> courseQueryItems;

    public CourseListIntermediary(Context context) {
        mContext = context;
        layoutInflater = LayoutInflater.from(context);
        courseQueryItems = new ArrayList<>();
    }

    @Override
    public ViewHolder getViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with no parent, so the row view is not attached here; the RecyclerView attaches
        // it.
        return new ViewHolder(layoutInflater.inflate(R.layout.e_lesson_course_item, null));
    }

    @Override
    public void populateViewHolder(ViewHolder viewHolder, int i) {
        viewHolder.populate(courseQueryItems.get(i));
    }

    @Override
    public int getItemViewType(int i) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return courseQueryItems.size();
    }


    @Override
    public Object getItem(int i) {
        // Always returns null; this adapter does not hand out its items through this method.
        return null;
    }

    @Override
    public void setItems(List<CourseQueryItem> jobMarketListItems) {
        courseQueryItems = jobMarketListItems;
    }

    @Override
    public void addItems(List<CourseQueryItem> jobMarketListItems) {
        courseQueryItems.addAll(jobMarketListItems);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView mIvCourseLogo;
        private TextView mTvCourseTitle;
        private TextView mTvCourseDescription;
        private TextView mTvCourseTotalHour;


        public ViewHolder(View itemView) {
            super(itemView);
            mIvCourseLogo = (ImageView) itemView.findViewById(R.id.iv_course_search_logo);
            mTvCourseTitle = (TextView) itemView.findViewById(R.id.tv_course_search_title);
            mTvCourseDescription = (TextView) itemView.findViewById(R.id.tv_course_search_desc);
            mTvCourseTotalHour = (TextView) itemView.findViewById(R.id.tv_course_search_total_hour);
        }

        public void populate(final CourseQueryItem courseQueryItem) {
            String des = courseQueryItem.getDescription();
            // Loads the cover through FixedEbpUrl, center-cropped, showing a default image until
            // the download finishes and then fading it in.
            Glide.with(mContext).load(FixedEbpUrl.from(courseQueryItem.getPicUrl())).centerCrop().placeholder(R.drawable.e_lesson_default_3).crossFade().into(mIvCourseLogo);
            mTvCourseTitle.setText(courseQueryItem.getTitle());
            // Descriptions are rendered from HTML as styled text. A null or empty one sets empty
            // text so a recycled row does not keep the previous course's description.
            if (!TextUtils.isEmpty(des)) {
                mTvCourseDescription.setText(Html.fromHtml(des));
            } else {
                mTvCourseDescription.setText("");
            }
            // HourUtil turns getTotalTime into an hour string, which fills the placeholder of the
            // total-hour string resource.
            mTvCourseTotalHour.setText(mContext.getString(R.string.e_lesson_job_total_hour, HourUtil.getHourStr(courseQueryItem.getTotalTime())));

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener captures the item bound in this call, so a tap opens the course
                    // the row currently shows.
                    goCourse(courseQueryItem.getId());
                }
            });
        }

        private void goCourse(String courseId) {
            // Starts the course study activity for the given id from the adapter's context.
            CourseLaunchUtil.startCourseStudyActivity(mContext, courseId);
        }
    }
}
