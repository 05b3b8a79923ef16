/*
 * Lists the courses a learner can pick for a training and reports the selection as it changes.
 * Required courses show as checked and cannot be tapped; tapping an optional row flips its
 * selected flag on the shared TrainCourse object. Both setData and each toggle call
 * notifyFragment. notifyFragment recomputes the all-picked state, the picked count and the total
 * hours from the whole list and pushes them to the listener. Set the listener before setData if
 * its first values are needed, since notifyFragment does nothing without a listener.
 */
package com.nd.hy.android.e.train.certification.library.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.e.train.certification.library.utils.TextUtil;
import com.nd.hy.e.train.certification.data.model.TrainCourse;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class EleTrainSelectCourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Held by reference, so toggles mutate the caller's TrainCourse objects in place, and the
     * totals read them back from here.
     */
    private List<TrainCourse> mData;
    private OnCourseApplyItemClickListener mItemClickListener;


    public EleTrainSelectCourseAdapter(Context context) {
        mContext = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setData(List<TrainCourse> data) {
        // Only the listener is notified here; row views are not refreshed by this method.
        mData = data;
        notifyFragment();
    }

    public void setItemClickListener(OnCourseApplyItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    /**
     * Calls go in a fixed order: all-picked first, then count, then hours. Each value is
     * recomputed by a full pass over mData.
     */
    public void notifyFragment() {
        if (mItemClickListener != null) {
            mItemClickListener.onAllPick(isAllPicked());
            mItemClickListener.onPickedCountChanged(getOptionCoursePickedCount());
            mItemClickListener.onPickedHourChanged(getPickHour());
        }
    }

    public interface OnCourseApplyItemClickListener {
        /**
         * 已选课程数
         *
         * @param count
         */
        void onPickedCountChanged(int count);

        /**
         * 已选课程学时总数
         *
         * @param second
         */
        void onPickedHourChanged(double second);

        /**
         * 必修和选修是否全部勾选
         *
         * @param isAllPick
         */
        void onAllPick(boolean isAllPick);

        /**
         * 是否提醒用户学时不够
         *
         * @param isWarn
         */
        void onWarn(boolean isWarn);
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ele_etc_item_train_choose_course, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
         // Only ItemViewHolder rows are bound; onCreateViewHolder creates no other holder type.
         if(holder instanceof ItemViewHolder){
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            TrainCourse coursesItem = mData.get(position);
            itemViewHolder.bindView(position, coursesItem);
        }

    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView mSdvPhoto;
        ImageView mIvCheck;
        TextView mTvTitle;
        TextView mTvTotalHour;
        TextView mTvRequire;

        RelativeLayout mRlCourseContainer;


        public ItemViewHolder(View itemView) {
            super(itemView);
            mRlCourseContainer = (RelativeLayout) itemView.findViewById(R.id.rl_course_picker_container);
            mSdvPhoto = (ImageView) itemView.findViewById(R.id.sdv_course_picker_photo);
            mIvCheck = (ImageView) itemView.findViewById(R.id.iv_course_picker_choose);
            mTvRequire = (TextView) itemView.findViewById(R.id.tv_course_picker_require);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_course_picker_title);
            mTvTotalHour = (TextView) itemView.findViewById(R.id.tv_course_picker_hour);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public void bindView(int position, TrainCourse coursesItem) {
            // A new click listener is attached on every bind, capturing this row's course, so a
            // recycled holder acts on the course it currently shows.
            mRlCourseContainer.setOnClickListener(new CourseClickListener(position, coursesItem));
            Glide.with(mContext)
                    .load(FixedEbpUrl.from(coursesItem.getFrontCoverUrl()))
                    .placeholder(R.drawable.ele_etc_default_2)
                    .crossFade()
                    .into(mSdvPhoto);

            mTvTitle.setText(coursesItem.getTitle());

            // The hour is passed through TextUtil.formatDecimal before it is inserted into the
            // format string.
            mTvTotalHour.setText(String.format(mContext.getString(R.string.ele_etc_train_total_hour), TextUtil.formatDecimal(coursesItem.getHour())));

            // Required rows get image level 3 and a disabled container, so the row does not
            // respond to taps.
            if (coursesItem.isRequire()) {
                mTvRequire.setVisibility(View.VISIBLE);
                mIvCheck.setImageLevel(3);
                mIvCheck.setContentDescription(mContext.getString(R.string.ele_etc_selected));
                mRlCourseContainer.setEnabled(false);
            } else {
                mTvRequire.setVisibility(View.GONE);
                mRlCourseContainer.setEnabled(true);
            }

            // Only optional courses reach these branches: level 2 when selected, level 1 when not.
            // A required course keeps the level 3 set above.
            if (!coursesItem.isRequire() && coursesItem.isSelected()) {
                mIvCheck.setImageLevel(2);
                mIvCheck.setContentDescription(mContext.getString(R.string.ele_etc_selected));
            } else if (!coursesItem.isRequire() && !coursesItem.isSelected()) {
                mIvCheck.setImageLevel(1);
                mIvCheck.setContentDescription(mContext.getString(R.string.ele_etc_not_select));
            }
        }

        /**
         * Toggles through the enclosing holder, so the icon it updates is the one in the row it
         * was bound to.
         */
        private class CourseClickListener implements View.OnClickListener{

            int position;
            TrainCourse mTempModel;

            public CourseClickListener(int position,TrainCourse mTempModel){
                this.position = position;
                this.mTempModel = mTempModel;
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }


            @Override
            public void onClick(View v){
                changeCheckState(mTempModel);
            }
        }
        void changeCheckState(TrainCourse mTempModel) {
            // Required courses are ignored even if a click arrives.
            if (!mTempModel.isRequire()) {
                mTempModel.setSelected(!mTempModel.isSelected());
                // Only the check icon is updated directly, without rebinding the row, and then the
                // totals are recomputed.
                mIvCheck.setImageLevel(mTempModel.isSelected() ? 2 : 1);
                notifyFragment();
            }
        }
    }


    /**
     * 获取用户选取的课程的学时数
     *
     * @return
     */
    public double getPickHour() {
        // Required courses count whether or not they are selected. For example, required 2.0 h,
        // selected optional 1.5 h and unselected optional 3.0 h give 3.5.
        double totalHour = 0.00;
        if (mData == null || mData.isEmpty()) {
            return totalHour;
        }
        for (TrainCourse coursesItem : mData) {
            if (coursesItem.isRequire() || coursesItem.isSelected()) {
                totalHour += coursesItem.getHour();
            }
        }
        return totalHour;
    }

    /**
     * 获取用户选择的课程的个数
     */
    public int getOptionCoursePickedCount() {
        // Counts required courses as well as selected optional ones. The same three-course example
        // gives 2.
        int size = 0;
        if (mData == null || mData.isEmpty()) {
            return size;
        }
        for (TrainCourse coursesItem : mData) {
            if (coursesItem.isSelected() || coursesItem.isRequire()) {
                size++;
            }
        }
        return size;
    }

    public boolean isAllPicked() {
        // A null or empty list reports false, not true.
        if (mData == null || mData.isEmpty()) {
            return false;
        }
        for (TrainCourse coursesItem : mData) {
            // One optional course that is not selected makes the result false. A list of only
            // required courses returns true.
            if (!coursesItem.isSelected() && !coursesItem.isRequire()) {
                return false;
            }
        }
        return true;
    }
}
