/*
 * Base for the chapter list holders. Each subclass fills its own views from a tree node in
 * bindData, which the adapter calls when a row is bound.
 */
package com.nd.hy.android.lesson.core.views.chapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.hy.android.lesson.core.model.PlatformCourseInfo;
import com.nd.hy.android.lesson.core.model.PlatformResourceVo;
import com.nd.hy.android.lesson.core.model.tree.TreeNode;
import com.nd.sdp.imapp.fix.Hack;

/**
 * <p>Title: AbsViewHolder </p>
 */
public abstract class AbsViewHolder extends RecyclerView.ViewHolder {

    public AbsViewHolder(View itemView) {
        super(itemView);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * resId is the currently playing resource. The download adapter passes null for the course
     * info.
     */
    public abstract void bindData(TreeNode data, PlatformResourceVo resId, PlatformCourseInfo platformCourseInfo);
}
