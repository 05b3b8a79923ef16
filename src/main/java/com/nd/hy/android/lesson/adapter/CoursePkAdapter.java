/*
 * Lists a course's chapters, each possibly carrying a PK, and tracks one selected chapter by id.
 * Binding colours the selected chapter's name and shows the PK label only for chapters that have
 * one. A tap selects that chapter, redraws every row and records the choice through
 * SelectedChapterUtil. For chapters with a PK it then opens PK preparation if the user is logged
 * in, or a login dialog otherwise.
 */
package com.nd.hy.android.lesson.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.lesson.core.model.PlatformCoursePk;
import com.nd.hy.android.lesson.core.utils.CmpLaunchUtil;
import com.nd.hy.android.lesson.core.utils.CourseLoginValidateUtil;
import com.nd.hy.android.lesson.utils.SelectedChapterUtil;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;

import java.util.List;

/**
 * 关卡选择适配器
 */
public class CoursePkAdapter extends RecyclerView.Adapter<CoursePkAdapter.CoursePkViewHolder> {

    private Context mContext;
    private List<PlatformCoursePk> mDatas;
    /**
     * Id of the selected chapter, compared with each item's chapter id; a null here matches no
     * row.
     */
    private String mChapterId;
    private String mCourseId;

    public CoursePkAdapter(Context context, String courseId) {
        mContext = context;
        mCourseId = courseId;
    }

    @Override
    public CoursePkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CoursePkViewHolder(LayoutInflater.from(mContext).inflate(R.layout.ele_lesson_fragment_list_item_chapter_pk, parent, false));
    }

    @Override
    public void onBindViewHolder(CoursePkViewHolder holder, int position) {
        final PlatformCoursePk platformCoursePk = mDatas.get(position);
        holder.bindData(platformCoursePk, position);
    }

    /**
     * Only swaps the list reference; the caller has to notify the adapter for rows to update.
     */
    public void setDatas(List<PlatformCoursePk> datas) {
        mDatas = datas;
    }

    public void setSelectedChapter(String chapterId) {
        mChapterId = chapterId;
    }

    /**
     * Scans for the selected chapter id: with chapters a, b, c and selection b it returns 1. It
     * returns 0 when nothing matches, when the id is empty or when the list is null, which is the
     * same value as a match on the first row.
     */
    public int getSelectedPosition() {
        if (!TextUtils.isEmpty(mChapterId) && mDatas != null) {
            for (int i = 0; i < mDatas.size(); i++) {
                if (mDatas.get(i).getChapterId().equals(mChapterId)) {
                    return i;
                }
            }
        }

        return 0;
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public class CoursePkViewHolder extends RecyclerView.ViewHolder {

        private View itemView;
        private TextView tvName;
        private TextView tvPk;

        public CoursePkViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            tvName = (TextView)itemView.findViewById(R.id.tv_name);
            tvPk = (TextView)itemView.findViewById(R.id.tv_pk);
        }

        public void bindData(final PlatformCoursePk platformCoursePk, final int position) {
            if (platformCoursePk == null) {
                return;
            }

            tvName.setText(platformCoursePk.getName());
            if (platformCoursePk.getChapterId().equals(mChapterId)) {
                tvName.setTextColor(mContext.getResources().getColor(R.color.navigation_title_second_pressed_color));
            } else {
                tvName.setTextColor(mContext.getResources().getColor(R.color.color1));
            }
            tvPk.setVisibility(platformCoursePk.isHasPk() ? View.VISIBLE : View.GONE);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectedChapter(platformCoursePk.getChapterId());
                    // Redraws all rows so the previously selected row loses its highlight colour.
                    notifyDataSetChanged();

                    // The selection is recorded before the login check, so it is kept even when
                    // the PK cannot be opened.
                    SelectedChapterUtil.selectPk(platformCoursePk.getChapterId(), mCourseId);
                    if (platformCoursePk.isHasPk()) {
                        if (!UCManagerUtil.isUserLogin()) {
                            // The dialog needs a fragment manager, so with any other kind of
                            // Context nothing is shown and the tap ends here.
                            if (mContext instanceof FragmentActivity) {
                                CourseLoginValidateUtil.showLoginDialog(((FragmentActivity)mContext).getSupportFragmentManager());
                            }
                            return;
                        }

                        CmpLaunchUtil.cmpLaunchPkPreparation(mContext, platformCoursePk.getPkId());
                    }
                }
            });
        }
    }
}
