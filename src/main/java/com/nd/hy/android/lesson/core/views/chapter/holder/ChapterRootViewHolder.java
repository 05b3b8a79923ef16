/*
 * Holds a top-level chapter row. It inflates the root layout and shows the node's title with an
 * arrow that reflects whether the node is expanded.
 */
package com.nd.hy.android.lesson.core.views.chapter.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.lesson.core.model.PlatformCourseInfo;
import com.nd.hy.android.lesson.core.model.PlatformResourceVo;
import com.nd.hy.android.lesson.core.model.tree.TreeNode;
import com.nd.sdp.imapp.fix.Hack;

/**
 * <p>Title: ChapterRootViewHolder </p>
 * <p>Description: 根节点的 viewHolder</p>
 */
public class ChapterRootViewHolder extends AbsViewHolder {

    TextView tv;
    ImageView ivFlag;


    public static ChapterRootViewHolder newInstance(ViewGroup parent) {
        LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
        return new ChapterRootViewHolder(mInflater.inflate(R.layout.ele_lesson_fragment_list_item_chapter_root, parent, false));
    }

    public ChapterRootViewHolder(View itemView) {
        super(itemView);
        tv = (TextView) itemView.findViewById(R.id.tv_name);
        ivFlag = (ImageView) itemView.findViewById(R.id.iv_flag);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Root rows get no indent and no divider, so only the title and the arrow change on each bind.
     * The playing resource and the course info are ignored.
     */
    @Override
    public void bindData(TreeNode data, PlatformResourceVo resIdPlayNow, PlatformCourseInfo platformCourseInfo) {
        tv.setText(data != null ? data.getText() : "");
        ivFlag.setImageResource(data.isOpen ? R.drawable.e_lesson_arrow_up : R.drawable.e_lesson_arrow_down);
    }
}
