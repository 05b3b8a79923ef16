/*
 * Renders a directory node row with a fold arrow taken from isOpen, a name indented by depth, and
 * a learning-status label. A null node clears the click listener, the name and the arrow, then
 * returns early; the status label's visibility is left as it was. The status label is filled only
 * when the node's data is a PlatformKnowledgeVo, the status is not -1 and a user is logged in.
 */
package com.nd.hy.android.lesson.core.views.chapter.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.util.device.ResourceUtils;
import com.nd.hy.android.lesson.core.model.PlatformCourseInfo;
import com.nd.hy.android.lesson.core.model.PlatformKnowledgeVo;
import com.nd.hy.android.lesson.core.model.PlatformResourceVo;
import com.nd.hy.android.lesson.core.model.tree.TreeNode;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 描述:目录模板
 */
public class KnowledgeViewHolder extends AbsViewHolder {

    public static KnowledgeViewHolder newInstance(ViewGroup parent) {
        LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
        return new KnowledgeViewHolder(mInflater.inflate(R.layout.e_lesson_include_knowledge_list_item, parent, false));
    }

    public TextView tvKnowledgeName;
    public TextView tvPassStatus;
    public ImageView ivFoldFlag;

    public KnowledgeViewHolder(View itemView) {
        super(itemView);
        tvKnowledgeName = (TextView) itemView.findViewById(R.id.text);
        tvPassStatus = (TextView) itemView.findViewById(R.id.tv_knowledge_pass_status);
        ivFoldFlag = (ImageView) itemView.findViewById(R.id.iv_flag);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void bindData(TreeNode data, PlatformResourceVo resPlayNow, PlatformCourseInfo kmInfo) {
        if (data == null) {
            itemView.setOnClickListener(null);
            tvKnowledgeName.setText("");
            ivFoldFlag.setImageDrawable(null);
            return;
        }
        // An open node shows the up arrow and a closed node shows the down arrow.
        ivFoldFlag.setImageResource(data.isOpen ? R.drawable.e_lesson_arrow_up : R.drawable.e_lesson_arrow_down);

        // 深度限制在 1 - 4, 左边距偏移为 0 - 3 个单位
        int depth = data.depth;
        depth = Math.min(4, depth);
        depth = Math.max(1, depth);
        depth--;

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvKnowledgeName.getLayoutParams();
        layoutParams.leftMargin = ResourceUtils.dpToPx(tvKnowledgeName.getContext(), 10.0F) * depth;
        tvKnowledgeName.setText(data.getText());

        // Nodes whose data is not a PlatformKnowledgeVo never show a status label.
        if (data.data instanceof PlatformKnowledgeVo) {
            PlatformKnowledgeVo platformKnowledgeVo = (PlatformKnowledgeVo) data.data;
            // 显示未学习 未通过 以通过状态
            if (platformKnowledgeVo.getStatus() == -1 || !UCManagerUtil.isUserLogin()) {
                tvPassStatus.setVisibility(View.GONE);
            } else {
                tvPassStatus.setVisibility(View.VISIBLE);
                // The background's drawable level is set to the status number, so the background
                // changes with each status. A status other than 0, 1 or 2 keeps the label's
                // earlier text.
                tvPassStatus.getBackground().setLevel(platformKnowledgeVo.getStatus());
                if (platformKnowledgeVo.getStatus() == 0) { // 未学习
                    tvPassStatus.setText(R.string.ele_lesson_not_studied);
                } else if (platformKnowledgeVo.getStatus() == 1) { // 学习未通过
                    tvPassStatus.setText(R.string.ele_lesson_study_not_passed);
                } else if (platformKnowledgeVo.getStatus() == 2) { // 已通过
                    tvPassStatus.setText(R.string.ele_lesson_study_passed);
                }
            }

        } else {
            tvPassStatus.setVisibility(View.GONE);
        }
    }
}
