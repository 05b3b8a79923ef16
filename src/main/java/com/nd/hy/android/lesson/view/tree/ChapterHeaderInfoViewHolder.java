/*
 * Header row that shows the course title and its progress percentage, both as a ring and as text.
 * newInstance inflates the course-info layout into a holder that caches its three views. bindData
 * ignores the tree node and the current resource and reads only the course info.
 */
package com.nd.hy.android.lesson.view.tree;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.lesson.core.model.PlatformCourseInfo;
import com.nd.hy.android.lesson.core.model.PlatformResourceVo;
import com.nd.hy.android.lesson.core.model.tree.TreeNode;
import com.nd.hy.android.lesson.core.views.chapter.holder.AbsViewHolder;
import com.nd.hy.android.lesson.widget.RingProgressBar;
import com.nd.sdp.imapp.fix.Hack;

public class ChapterHeaderInfoViewHolder extends AbsViewHolder {

    public static ChapterHeaderInfoViewHolder newInstance(ViewGroup parent) {

        LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
        return new ChapterHeaderInfoViewHolder(mInflater.inflate(R.layout.e_lesson_chapter_course_info,
                parent, false));
    }

    private TextView tvName;
    private TextView tvPercent;
    private RingProgressBar rpbProgress;

    public ChapterHeaderInfoViewHolder(View itemView) {
        super(itemView);
        tvName = (TextView) itemView.findViewById(R.id.tv_name);
        tvPercent = (TextView) itemView.findViewById(R.id.tv_progress_percent);
        rpbProgress = (RingProgressBar) itemView.findViewById(R.id.rpb_progress);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void bindData(TreeNode treeNode, PlatformResourceVo resPlayNow, final PlatformCourseInfo platformCourseInfo) {
        tvName.setText(platformCourseInfo.getTitle());
        // The percent is unboxed from the course info's extra data under the
        // courseInfo_progress_percent key, and the value must be present and an Integer. For
        // example, 45 sets the ring to 45 and the text to "45%".
        int percent = (Integer) platformCourseInfo.getExData().get("courseInfo_progress_percent");
        rpbProgress.setPerCent(percent);
        tvPercent.setText(percent + "%");
    }
}
