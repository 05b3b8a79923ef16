/*
 * Renders a resource row in the chapter tree: depth indent, name colour, type icon,
 * learning-status dot, connector lines, a local-cache or experience label, and length text.
 * bindData tolerates a null node, falling back to depth 2, type -1 and status 0. The class also
 * implements IOnResCheckedBridge with answers that are always false and a change handler that does
 * nothing, so as a bridge it leaves no resource checked or selectable.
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
import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

public class KnowledgeResViewHolder extends AbsViewHolder implements IOnResCheckedBridge {

    public static KnowledgeResViewHolder newInstance(ViewGroup parent) {
        LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
        return new KnowledgeResViewHolder(mInflater.inflate(R.layout.ele_lesson_fragment_list_item_res_new, parent, false));
    }

    RelativeLayout rlRoot;
    RelativeLayout rlStatus;
    ImageView      icon;
    ImageView      ivStatus;
    TextView       tv;
    TextView       tvLocal;
    TextView       tvDuration;
    View           upLine;
    View           downLine;
    TextView       tvExp;
    /**
     * Holds a colour resource id, not a colour value; bindData resolves it through getColor.
     */
    int            fontColorSelected;

    public KnowledgeResViewHolder(View itemView) {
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
        tvExp = (TextView) itemView.findViewById(R.id.tv_exp);
        fontColorSelected = R.color.navigation_title_second_pressed_color;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void bindData(TreeNode data, PlatformResourceVo resPlayNow, PlatformCourseInfo kmInfo) {
        tv.setText(data != null ? data.getText() : "");
        // The depth is reduced by one and clamped at 0 to give the margin level. For example,
        // depth 3 gives level 2, a null node gives 2 - 1 = 1, and depth 0 gives 0.
        int depth = data != null ? data.depth : 2;
        depth--;
        depth = Math.max(0, depth);
        int resType = data != null ? data.getResType() : -1;
        int resStatus = data != null ? data.getResStatus() : 0;

        // The row root must carry RecyclerView.LayoutParams, or this cast throws.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) rlRoot.getLayoutParams();
        layoutParams.leftMargin = ChapterUtil.getMarginValue(rlRoot.getContext(), depth);
        // The status area shows only when the course status code is 10; a null kmInfo hides it.
        if (kmInfo != null && kmInfo.getStatusCode() == 10) {
            rlStatus.setVisibility(View.VISIBLE);
        } else {
            rlStatus.setVisibility(View.GONE);
        }

        // A null node or a node without a resource has no extra data.
        Map exData = (data != null && data.getResInfo() != null) ? data.getResInfo().getExData() : null;
        int liveStatus = -1;
        if (exData != null && exData.containsKey("live_status")) {
            // The value must be an Integer, or the cast or its unboxing throws.
            liveStatus = (Integer) exData.get("live_status");
        }

        int textColor;
        // This check comes first, so a live resource with status 5 or 2 gets color4 even when it
        // is the one playing now.
        if(resType == 17 && (liveStatus == 5 || liveStatus == 2)) { //直播状态 直播回放，不能播放
            textColor = R.color.color4;
        } else {
            // Highlighting depends on equals between the playing resource and this node's
            // resource; both must be present.
            if(resPlayNow != null && data != null && resPlayNow.equals(data.getResInfo())) {
                textColor = fontColorSelected;
            } else {
                textColor = R.color.color1;
            }
        }
        tv.setTextColor(tv.getResources().getColor(textColor));

        // Types without a case, such as 3, set no image, so the icon from the view's earlier state
        // remains.
        switch (resType) {
            case 0: // 视频
                icon.setImageResource(R.drawable.ele_lesson_ic_res_type_video_big);
                break;
            case 1: // 文档
                icon.setImageResource(R.drawable.ele_lesson_ic_res_type_doc_big);
                break;
            case 5: // scorm
                icon.setImageResource(R.drawable.ele_lesson_ic_res_type_scorm_big);
                break;
            case 9: // 自动阅卷
            case 10: // 手动阅卷
                icon.setImageResource(R.drawable.ele_lesson_ic_res_type_exercise_big);
                break;
            case 17:
                if( liveStatus == 0 ||
                        liveStatus == 1 ||
                        liveStatus == 6 ) {
                    icon.setImageResource(R.drawable.ele_lesson_ic_res_live_big);
                    break;
                } else {
                    icon.setImageResource(R.drawable.ele_lesson_ic_res_not_provide_big);
                    break;
                }
            default:
                break;
        }

        // A missing user id overrides any status. Status 2 shows finished and 1 shows studying;
        // any other non-zero value leaves the earlier image in place.
        if (resStatus == 0 || TextUtils.isEmpty(UCManagerUtil.getUserId())) { // 未学习或者未登录都显示未学习
            ivStatus.setImageResource(R.drawable.ele_lesson_ic_res_point_noyet);
        } else if (2 == resStatus) {
            ivStatus.setImageResource(R.drawable.ele_lesson_ic_res_point_finish);
        } else if (1 == resStatus) {
            ivStatus.setImageResource(R.drawable.ele_lesson_ic_res_point_study);
        }

        // 显示竖线
        PlatformResourceVo res = data != null ? data.getResInfo() : null;
        // The lines, labels and length are updated only when the node has a resource; otherwise
        // they keep their earlier state.
        if(res != null) {
            upLine.setVisibility(View.VISIBLE);
            downLine.setVisibility(View.VISIBLE);
            // Both lines show by default. A list head hides the upper line and a tail hides the
            // lower one, so a resource that is both head and tail shows neither.
            if (res.isListHead()){
                upLine.setVisibility(View.INVISIBLE);
            }

            if (res.isListTail()){
                downLine.setVisibility(View.INVISIBLE);
            }

            // 缓存完成状态
            ResDownloadStatus resDownloadStatus = ResourceStatusProvider.INSTANCE.getDownloadStatus(res.getTypeStr(), res.getResourceId());
            // The local label needs a known download status that is completed; a null status
            // counts as not cached.
            boolean isLocalShow = false;
            if (resDownloadStatus != null) { // 进度条状态已同步
                DownloadStatus downloadStatus = resDownloadStatus.getStatus();
                if (downloadStatus.isCompleted()) { // 完成缓存
                    isLocalShow = true;
                }
            }
            // The experience label is reset on each bind and shows only for resources that are not
            // cached and that ExperienceUtil allows.
            tvExp.setVisibility(View.GONE);
            if (isLocalShow) {
                tvLocal.setVisibility(View.VISIBLE);
            } else {
                tvLocal.setVisibility(View.GONE);
                // 体验抢占标签
                if (ExperienceUtil.isCanExperience(data, kmInfo)) {
                    tvExp.setVisibility(View.VISIBLE);
                }
            }

            // 设置章节时长
            tvDuration.setText(ChapterUtil.formatLength(tvDuration.getContext(), res));
        }
    }

    @Override
    public boolean isResourceChecked(PlatformResourceVo resource) {
        return false;
    }

    @Override
    public void onCheckedChanged(PlatformResourceVo resource, boolean isChecked) {

    }

    @Override
    public boolean isCheckBoxEnabled(PlatformResourceVo resource) {
        return false;
    }
}
