/*
 * Binds one resource row of the chapter tree list and lets the row opt out of checkbox selection.
 * bindData turns the tree node, the resource now playing and the course info into the row's
 * indentation, title colour, type icon, progress dot, connector lines, downloaded or trial badge
 * and length text. Nodes without resource info stop after the title, icon and dot are set. Each
 * call sets values again on views that RecyclerView reuses for other rows. The three
 * IOnResCheckedBridge methods never enable, report or react to a checked state.
 */
package com.nd.hy.android.lesson.core.views.chapter.holder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.nd.hy.android.lesson.core.utils.ExperienceUtil;
import com.nd.hy.android.lesson.core.views.chapter.IOnResCheckedBridge;
import com.nd.hy.android.lesson.core.views.content.status.ResDownloadStatus;
import com.nd.hy.android.lesson.core.views.content.status.ResourceStatusProvider;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.sdp.ele.android.download.core.data.model.DownloadStatus;

import java.util.Map;

public class ResViewHolder extends AbsViewHolder implements IOnResCheckedBridge {

    RelativeLayout      rlRoot;
    RelativeLayout      rlStatus;
    ImageView           icon;
    ImageView           ivStatus;
    TextView            tv;
    TextView            tvLocal;
    TextView            tvDuration;
    View                upLine;
    View                downLine;
    View                divider;
    TextView            tvExp;

    /**
     * Holds a colour resource id rather than a resolved colour; bindData resolves it through the
     * view's resources only when this row is the one now playing.
     */
    int                 fontColorSelected;

    /**
     * The layout is inflated with attachToRoot false so the parent only supplies layout params;
     * RecyclerView attaches the row itself.
     */
    public static ResViewHolder newInstance(ViewGroup parent) {
        LayoutInflater mInflater = LayoutInflater.from(parent.getContext());

        return new ResViewHolder(mInflater.inflate(R.layout.ele_lesson_fragment_list_item_res_new,
                                 parent,
                                 false));
    }

    public ResViewHolder(View itemView) {
        super(itemView);

        rlRoot = (RelativeLayout) itemView.findViewById(R.id.rl_root);
        rlStatus = (RelativeLayout) itemView.findViewById(R.id.rl_status);
        icon = (ImageView) itemView.findViewById(R.id.iv_icon);
        ivStatus = (ImageView) itemView.findViewById(R.id.iv_status);
        tv = (TextView) itemView.findViewById(R.id.tv_name);
        tvLocal = (TextView) itemView.findViewById(R.id.tv_local);
        tvDuration = (TextView) itemView.findViewById(R.id.tv_duration);
        upLine = itemView.findViewById(R.id.up_line);
        downLine = itemView.findViewById(R.id.down_line);
        divider = itemView.findViewById(R.id.divider);
        tvExp = (TextView) itemView.findViewById(R.id.tv_exp);

        fontColorSelected = R.color.navigation_title_second_pressed_color;
    }

    @Override
    public void bindData(TreeNode treeNode,
                         PlatformResourceVo resPlayNow,
                         PlatformCourseInfo platformCourseInfo) {

        tv.setText(treeNode != null ? treeNode.getText() : "");

        // A null node counts as depth 2. Two levels are removed and the result is clamped to at
        // least 1, so depth 4 gives 2 and depth 2 gives 1.
        int depth = treeNode != null ? treeNode.depth : 2;
        depth = Math.max(1, depth - 2);

        int resType = treeNode != null ? treeNode.getResType() : -1;
        int resStatus = treeNode != null ? treeNode.getResStatus() : 0;

        // The status area is shown only when the course status code is exactly 10 and is removed
        // from layout otherwise.
        if (platformCourseInfo != null && platformCourseInfo.getStatusCode() == 10) {
            rlStatus.setVisibility(View.VISIBLE);
        } else {
            rlStatus.setVisibility(View.GONE);
        }

        int liveStatus = -1;
        // live_status is read from the resource's extra data map. When the node, its resource or
        // the key is missing, liveStatus stays -1, which matches none of the live-status values
        // tested below.
        Map map = treeNode != null && treeNode.getResInfo() != null ? treeNode.getResInfo().getExData() : null;
        if (map != null && map.containsKey("live_status")) {
            liveStatus = (Integer) map.get("live_status");
        }

        int fontColor = R.color.color1;
        // The resType 17 check comes first, so liveStatus 2 or 5 keeps the color4 title even when
        // this row is the one playing.
        if (resType == 17 && (liveStatus == 2 || liveStatus == 5)) {
            fontColor = R.color.color4;
        } else if (resPlayNow != null && treeNode != null && resPlayNow.equals(treeNode.getResInfo())) {
            fontColor = fontColorSelected;
        }

        tv.setTextColor(tv.getResources().getColor(fontColor));

        RecyclerView.LayoutParams params1 = (RecyclerView.LayoutParams) rlRoot.getLayoutParams();
        // The left margin comes from the clamped depth, so deeper nodes are indented further.
        params1.leftMargin = ChapterUtil.getMarginValue(rlRoot.getContext(), depth);

        switch (resType) {
            case 0:
                icon.setImageResource(R.drawable.ele_lesson_ic_res_type_video_big);
                break;
            case 3:
                icon.setImageResource(R.drawable.ele_lesson_ic_res_type_genaral_big);
                break;
            case 17:
                // For resType 17, liveStatus 0, 1 or 6 picks the live icon; any other value,
                // including the default -1, picks the not-provided icon.
                if (liveStatus == 0 || liveStatus == 1 || liveStatus == 6) {
                    icon.setImageResource(R.drawable.ele_lesson_ic_res_live_big);
                } else {
                    icon.setImageResource(R.drawable.ele_lesson_ic_res_not_provide_big);
                }
                break;
            case 1:
                icon.setImageResource(R.drawable.ele_lesson_ic_res_type_doc_big);
                break;
            case 9:
            case 10:
                icon.setImageResource(R.drawable.ele_lesson_ic_res_type_exercise_big);
                break;
            case 5:
                icon.setImageResource(R.drawable.ele_lesson_ic_res_type_scorm_big);
                break;
            default:
                break;
        }

        // An empty user id forces the not-yet dot whatever the stored progress is, so a signed-out
        // user sees no finished or in-progress marks.
        if (resStatus == 0 || TextUtils.isEmpty(UCManagerUtil.getUserId())) {
            ivStatus.setImageResource(R.drawable.ele_lesson_ic_res_point_noyet);
        } else if (2 == resStatus) {
            ivStatus.setImageResource(R.drawable.ele_lesson_ic_res_point_finish);
        } else if (1 == resStatus) {
            ivStatus.setImageResource(R.drawable.ele_lesson_ic_res_point_study);
        }

        // Without resource info the method returns here, leaving the connector lines, badges and
        // length text unchanged.
        PlatformResourceVo res = treeNode != null ? treeNode.getResInfo() : null;
        if (res == null) {
            return;
        }

        // Both connector lines are made visible first and then hidden at list ends, so a reused
        // row never keeps a hidden line from an earlier item.
        upLine.setVisibility(View.VISIBLE);
        downLine.setVisibility(View.VISIBLE);
        if (res.isListHead()) {
            upLine.setVisibility(View.INVISIBLE);
        }
        if (res.isListTail()) {
            downLine.setVisibility(View.INVISIBLE);
        }
        // The divider shows only under the last resource of a list; GONE also removes its space
        // from layout.
        divider.setVisibility(res.isListTail() ? View.VISIBLE : View.GONE);

        boolean showLocal = false;
        // The downloaded badge appears only when the provider has a status for this type string
        // and resource id and that download is complete.
        ResDownloadStatus resDownloadStatus = ResourceStatusProvider.INSTANCE.getDownloadStatus(res.getTypeStr(), res.getResourceId());
        if (resDownloadStatus != null) {
            DownloadStatus downloadStatus = resDownloadStatus.getStatus();
            showLocal = downloadStatus.isCompleted();
        }

        // The trial badge is hidden first so that at most one of the downloaded and trial badges
        // is visible. The trial badge is shown only for resources that are not downloaded and that
        // ExperienceUtil allows.
        tvExp.setVisibility(View.GONE);
        if (showLocal) {
            tvLocal.setVisibility(View.VISIBLE);
        } else {
            tvLocal.setVisibility(View.GONE);
            if (ExperienceUtil.isCanExperience(treeNode, platformCourseInfo)) {
                tvExp.setVisibility(View.VISIBLE);
            }
        }

        tvDuration.setText(ChapterUtil.formatLength(tvDuration.getContext(), res));
    }

    /**
     * Always false, so this row type never offers a selection checkbox.
     */
    @Override
    public boolean isCheckBoxEnabled(PlatformResourceVo resource) {
        return false;
    }

    @Override
    public boolean isResourceChecked(PlatformResourceVo resource) {
        return false;
    }

    /**
     * Ignores check changes because rows of this type cannot be checked.
     */
    @Override
    public void onCheckedChanged(PlatformResourceVo resource, boolean isChecked) {
        //no operation here.
    }

}
