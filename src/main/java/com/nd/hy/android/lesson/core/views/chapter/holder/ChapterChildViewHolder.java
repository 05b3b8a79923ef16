/*
 * Holds a non-root chapter row. It inflates the child layout, indents the title by tree depth and
 * shows an up or down arrow for the node's open state. For lesson nodes it also shows a study
 * status badge, but only when a user is logged in.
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
import com.nd.hy.android.lesson.core.model.PlatformLessonVo;
import com.nd.hy.android.lesson.core.model.PlatformResourceVo;
import com.nd.hy.android.lesson.core.model.tree.TreeNode;
import com.nd.hy.android.lesson.core.utils.ChapterUtil;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.sdp.imapp.fix.Hack;

/**
 * <p>Title: ChapterChildViewHolder </p>
 * <p>Description: 子节点 viewHolder</p>
 */
public class ChapterChildViewHolder extends AbsViewHolder {

    TextView tv;
    TextView tvStatus;
    ImageView ivFlag;
    View divider;

    public static ChapterChildViewHolder newInstance(ViewGroup parent) {
        LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
        return new ChapterChildViewHolder(mInflater.inflate(R.layout.ele_lesson_fragment_list_item_chapter_child, parent, false));
    }


    public ChapterChildViewHolder(View itemView) {
        super(itemView);
        // The white background and the visible arrow are set once here, since bindData never
        // changes them.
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
        // Depth is lowered by two and floored at zero, so a depth 2 node or a null node sits flush
        // with no divider. Depth 4 becomes 2, shows the divider and gets ChapterUtil's margin for
        // 2.
        int depth = data != null ? data.depth : 2;
        depth = Math.max(0, depth - 2);
        divider.setVisibility(depth == 0 ? View.GONE : View.VISIBLE);
        ((RelativeLayout.LayoutParams) tv.getLayoutParams()).leftMargin = ChapterUtil.getMarginValue(tv.getContext(), depth);
        ivFlag.setImageResource(data.isOpen ? R.drawable.e_lesson_arrow_up : R.drawable.e_lesson_arrow_down);

        if (data.data instanceof PlatformLessonVo) {
            PlatformLessonVo platformLessonVo = (PlatformLessonVo) data.data;
            // A status of -1, or no logged-in user, hides the badge.
            if (platformLessonVo.getStatus() == -1 || !UCManagerUtil.isUserLogin()) {
                tvStatus.setVisibility(View.GONE);
            } else {
                tvStatus.setVisibility(View.VISIBLE);
                // The status value is used as the background drawable's level, and statuses 0, 1
                // and 2 each get their own text.
                tvStatus.getBackground().setLevel(platformLessonVo.getStatus());
                if (platformLessonVo.getStatus() == 0) {
                    tvStatus.setText(R.string.ele_lesson_not_studied);
                } else if (platformLessonVo.getStatus() == 1) {
                    tvStatus.setText(R.string.ele_lesson_study_not_passed);
                } else if (platformLessonVo.getStatus() == 2) {
                    tvStatus.setText(R.string.ele_lesson_study_passed);
                }
            }
        } else {
            // Nodes that are not lessons never show a badge. Hiding it here also clears a badge
            // left over from a recycled lesson row.
            tvStatus.setVisibility(View.GONE);
        }
    }

}
