/*
 * Holds a non-root chapter row in the download list. It reuses the child row layout, indents the
 * title by tree depth and shows an up or down arrow for the node's open state. Unlike the child
 * holder, it sets no study status.
 */
package com.nd.hy.android.lesson.core.views.chapter.holder;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.lesson.core.model.PlatformCourseInfo;
import com.nd.hy.android.lesson.core.model.PlatformResourceVo;
import com.nd.hy.android.lesson.core.model.tree.TreeNode;
import com.nd.hy.android.lesson.core.utils.ChapterUtil;
import com.nd.sdp.imapp.fix.Hack;

/**
 * <p>Title: ChapterDownloadViewHolder </p>
 * <p>Description: 子节点 viewHolder</p>
 */
public class ChapterDownloadViewHolder extends AbsViewHolder {

    TextView tv;
    TextView tvStatus;
    ImageView ivFlag;
    View divider;

    public static ChapterDownloadViewHolder newInstance(ViewGroup parent) {
        LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
        return new ChapterDownloadViewHolder(mInflater.inflate(R.layout.ele_lesson_fragment_list_item_chapter_child, parent, false));
    }


    public ChapterDownloadViewHolder(View itemView) {
        super(itemView);
        itemView.setBackgroundColor(Color.WHITE);
        tv = (TextView) itemView.findViewById(R.id.tv_name);
        tvStatus = (TextView) itemView.findViewById(R.id.tv_pass_status);
        ivFlag = (ImageView) itemView.findViewById(R.id.iv_flag);
        ivFlag.setVisibility(View.VISIBLE);
        divider = itemView.findViewById(R.id.divider);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void bindData(final TreeNode data, final PlatformResourceVo resPlayNow, PlatformCourseInfo platformCourseInfo) {

        tv.setText(data != null ? data.getText() : "");
        // Uses the same indent rule as the child holder: depth minus two, floored at zero. For
        // example, depth 3 gives 1, a visible divider and ChapterUtil's margin for 1. A null node
        // counts as depth 2.
        int depth = data != null ? data.depth : 2;
        depth = Math.max(0, depth - 2);
        divider.setVisibility(depth == 0 ? View.GONE : View.VISIBLE);
        ((RelativeLayout.LayoutParams) tv.getLayoutParams()).leftMargin = ChapterUtil.getMarginValue(tv.getContext(), depth);
        // The arrow points up for an open node and down for a closed one.
        ivFlag.setImageResource(data.isOpen ? R.drawable.e_lesson_arrow_up : R.drawable.e_lesson_arrow_down);

    }

}
