/*
 * Lists course users as RecyclerView rows, each with a round avatar, a name and a user number.
 * setItems keeps the caller's list and addItems appends to it. Until a list is set, the adapter
 * reports zero rows and null items.
 */
package com.nd.hy.android.lesson.intermediary;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.lesson.adapter.LoadMoreIntermediary;
import com.nd.hy.android.lesson.model.CourseUserVM;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class CourseUserListIntermediary extends LoadMoreIntermediary<CourseUserListIntermediary.ViewHolder,CourseUserVM> {
    private List<CourseUserVM> mCourseUserVMs;
    private Context mContext;

    public CourseUserListIntermediary(Context context){
        mContext = context;
    }

    @Override public ViewHolder getViewHolder(ViewGroup viewGroup, int i) {
        // Inflates against the parent with attachToRoot false; the RecyclerView attaches the row
        // itself.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.e_lesson_course_user_item,viewGroup,false));
    }

    @Override
    public void populateViewHolder(ViewHolder viewHolder, int i) {
        viewHolder.populate(mCourseUserVMs.get(i));
    }

    @Override
    public int getItemViewType(int i) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return mCourseUserVMs == null ? 0 : mCourseUserVMs.size();
    }

    @Override
    public Object getItem(int i) {
        return mCourseUserVMs == null ? null : mCourseUserVMs.get(i);
    }

    @Override
    public void setItems(List<CourseUserVM> courseUserVMs) {
        mCourseUserVMs = courseUserVMs;
    }

    @Override
    public void addItems(List<CourseUserVM> courseUserVMs) {
        // Appends in place, so setItems must have run first, and the list the caller passed to
        // setItems grows too.
        mCourseUserVMs.addAll(courseUserVMs);
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private ImageView userAvatar;
        private TextView userName;
        private TextView userNumber;

        public ViewHolder(View itemView){
            super(itemView);
            userAvatar = (ImageView)itemView.findViewById(R.id.ele_lesson_user_avatar);
            userName = (TextView)itemView.findViewById(R.id.ele_lesson_user_name);
            userNumber = (TextView)itemView.findViewById(R.id.ele_lesson_user_number);
        }

        public void populate(CourseUserVM courseUserVM) {
            // A null entry leaves the row untouched.
            if(courseUserVM == null){
                return;
            }

            // The avatar is cropped to a circle. An empty-person placeholder shows until the image
            // arrives, and the image then fades in.
            Glide.with(mContext).load(FixedEbpUrl.from(courseUserVM.avatarUrl)).bitmapTransform(new CropCircleTransformation(mContext))
                    .placeholder(R.drawable.e_lesson_person_image_empty)
                    .crossFade()
                    .into(userAvatar);
            userName.setText(courseUserVM.name);
            userNumber.setText(courseUserVM.userNumber);
        }
    }

}
