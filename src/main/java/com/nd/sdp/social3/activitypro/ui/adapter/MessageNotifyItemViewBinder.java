/*
 * Binds each notification to a row with a relative time, a title, a label and an optional remark,
 * picking the texts by notification type. onBindViewHolder sends types 1 to 7 to one helper each;
 * the helpers fill tvTitle and tvLabel and decide whether tvRemark shows. Tapping the row passes
 * the activity id and a tab name to the listener: types 3 and 4 pass the comment tab, the rest the
 * detail tab. mContext is captured in onCreateViewHolder, so binding depends on a holder having
 * been created first.
 */
package com.nd.sdp.social3.activitypro.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.ui.recyclelist.adapter.ItemViewBinder;
import com.nd.sdp.social3.activitypro.helper.StringUtil;
import com.nd.sdp.social3.activitypro.helper.TimeUtil;
import com.nd.sdp.social3.activitypro.listener.GotoDetailClickListener;
import com.nd.sdp.social3.conference.entity.ActMessageNotify;

import java.util.Map;

import utils.ContentUtils;

public class MessageNotifyItemViewBinder extends ItemViewBinder<ActMessageNotify, MessageNotifyItemViewBinder.ActListItemViewHolder> {
    /**
     * Key in additionalInfo for free-text rejection advice, used when no known reason code
     * applies.
     */
    private static final String REMARK_KEY = "remark";                      // 驳回建议
    /**
     * Key in additionalInfo for an Integer reason code; known codes replace the remark text with a
     * fixed string.
     */
    private static final String REFUSE_TYPE_KEY = "refuse_type";            // 驳回原因

    /**
     * Null until the first onCreateViewHolder; every string lookup during binding uses it.
     */
    private Context mContext;

    /**
     * May stay null, in which case row taps do nothing.
     */
    private GotoDetailClickListener mListener;
    public void setGotDetailClickListener(GotoDetailClickListener listener) {
        this.mListener = listener;
    }

    @NonNull
    @Override
    protected ActListItemViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Stored because onBindViewHolder receives no context of its own.
        mContext = parent.getContext();
        return new ActListItemViewHolder(inflater.inflate(R.layout.act_item_message_notify, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ActListItemViewHolder holder, @NonNull ActMessageNotify item) {
        // Set on every bind, so a recycled row never shows the previous item's time.
        holder.tvRemindTime.setText(TimeUtil.getVTLastTime(mContext, item.getNotifyTime(), true));
        int notifyType = item.getNotifyType();
        // Only types 3 and 4 change this; types outside 1 to 7 reach no helper, so the title,
        // label and remark stay as the view last had them.
        String tab = "detail";      // 点击进入的二级页面内的tab，默认详情页

        if (notifyType == 1) {                // 1展品被赞提醒
            exhibitsVote(holder, item);
        } else if (notifyType == 2) {        // 2展品被评提醒
            exhibitsScore(holder, item);
        } else if (notifyType == 3) {        // 3有新的举报提醒(展品维度)
            tab = "comment";
            tipOffNotify(holder, item);
        } else if (notifyType == 4) {      // 4举报反馈提醒(展品维度)
            tab = "comment";
            tipOffFeedback(holder, item);
        } else if (notifyType == 5) {     // 5活动申请提醒
            actApplyApprove(holder, item);
        } else if (notifyType == 6) {           // 6活动审批结果提醒
            actApprove(holder, item);
        } else if (notifyType == 7) {        // 7展品审核结果提醒
            exhibitsApprove(holder, item);
        }

        // Copied into an effectively final local because the lambda cannot capture tab, which is
        // reassigned above.
        final String finalTab = tab;
        // Replaced on each bind so a recycled row reports the current item; mListener is read at
        // tap time, so a listener set later still applies.
        holder.layoutLayoutMenu.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.gotoDetail(item.getActivityId(), finalTab);
            }
        });
    }

    private void exhibitsVote(ActListItemViewHolder holder, ActMessageNotify item) {
        holder.tvTitle.setText(item.getActivityName());
        // The item's value is formatted into the label; the remark row is hidden.
        holder.tvLabel.setText(mContext.getString(R.string.act_notify_production_liked, item.getValue()));
        holder.tvRemark.setVisibility(View.GONE);
    }

    private void exhibitsScore(ActListItemViewHolder holder, ActMessageNotify item) {
        holder.tvTitle.setText(item.getActivityName());
        holder.tvLabel.setText(mContext.getString(R.string.act_notify_production_feedback, item.getValue()));
        holder.tvRemark.setVisibility(View.GONE);
    }

    private void tipOffNotify(ActListItemViewHolder holder, ActMessageNotify item) {
        // Unlike the other types, the title comes from a format string passed through
        // ContentUtils.resolveAll rather than from the activity name.
        String value = mContext.getString(R.string.act_notify_tip_off_title, item.getValue());
        SpannableString ss =  ContentUtils.resolveAll(mContext, value, null);
        holder.tvTitle.setText(ss);
        holder.tvLabel.setText(mContext.getString(R.string.act_notify_tip_off_notify));
        holder.tvRemark.setVisibility(View.GONE);
    }

    private void tipOffFeedback(ActListItemViewHolder holder, ActMessageNotify item) {
        String value = mContext.getString(R.string.act_notify_tip_off_title, item.getValue());
        SpannableString ss = ContentUtils.resolveAll(mContext, value, null);
        holder.tvTitle.setText(ss);
        // Same title as tipOffNotify; only the label differs.
        holder.tvLabel.setText(mContext.getString(R.string.act_notify_tip_off_feedback));
        holder.tvRemark.setVisibility(View.GONE);
    }

    /**
     * 活动申请审核提醒
     */
    private void actApplyApprove(ActListItemViewHolder holder, ActMessageNotify item) {
        holder.tvTitle.setText(item.getActivityName());
        // The label stays empty when value is empty or is neither "2" nor "3".
        String label = "";
        // Hidden first, so only a rejected item with additionalInfo shows a remark and a recycled
        // row never keeps an old one.
        holder.tvRemark.setVisibility(View.GONE);
        if (!StringUtil.isEmpty(item.getValue())) {
            // Values are compared as strings: "2" gives the approved label, "3" the rejected one.
            if (item.getValue().equals(String.valueOf(2))) {
                label = mContext.getString(R.string.act_notify_apply_feedback_approved);
                holder.tvRemark.setVisibility(View.GONE);
            } else if (item.getValue().equals(String.valueOf(3))) {
                label = mContext.getString(R.string.act_notify_apply_feedback_rejected);
                Map<String, Object> additionalInfo = item.getAdditionalInfo();
                if (additionalInfo != null) {
                    holder.tvRemark.setVisibility(View.VISIBLE);
                    // A missing or null remark becomes empty; any other value becomes text by
                    // concatenation, e.g. the number 5 becomes "5".
                    String remark = additionalInfo.get(REMARK_KEY) == null ? "" : "" + additionalInfo.get(REMARK_KEY);
                    if (additionalInfo.containsKey(REFUSE_TYPE_KEY)) {
                        // The cast throws ClassCastException if the stored code is not an Integer.
                        Integer refuseType = ((Integer) additionalInfo.get(REFUSE_TYPE_KEY));
                        if (refuseType != null) {
                            // Only codes 1 and 2 replace the remark; e.g. code 3 with remark
                            // "late" still shows "late".
                            if (refuseType == 1) {
                                remark = mContext.getString(R.string.act_apply_info_reject_reason_bug);
                            } else if (refuseType == 2) {
                                remark = mContext.getString(R.string.act_apply_info_reject_reason_error);
                            }
                        }
                    }
                    // Shown even when remark is empty, in which case the format string receives an
                    // empty value.
                    holder.tvRemark.setText(mContext.getString(R.string.act_notify_rejected_remark, remark));
                } else {
                    holder.tvRemark.setVisibility(View.GONE);
                }
            }
        }
        holder.tvLabel.setText(label);
    }

    /**
     * 活动审核提醒
     */
    private void actApprove(ActListItemViewHolder holder, ActMessageNotify item) {
        holder.tvTitle.setText(item.getActivityName());
        String label = "";
        // Here "1" means approved and "2" rejected, unlike actApplyApprove. tvRemark is not hidden
        // first, so for other values its visibility stays as the recycled view had it.
        if (!StringUtil.isEmpty(item.getValue())) {
            if (item.getValue().equals(String.valueOf(1))) {
                label = mContext.getString(R.string.act_notify_act_feedback_approved);
                holder.tvRemark.setVisibility(View.GONE);
            } else if (item.getValue().equals(String.valueOf(2))) {
                label = mContext.getString(R.string.act_notify_act_feedback_rejected);
                Map<String, Object> additionalInfo = item.getAdditionalInfo();
                // A remark is considered only when at least one of the two keys is present.
                if (additionalInfo != null && (additionalInfo.containsKey(REFUSE_TYPE_KEY) || additionalInfo.containsKey(REMARK_KEY))) {
                    String remark = null;
                    // 0 means no code, so a missing or null refuse_type falls through to the
                    // free-text remark.
                    int refuseType = 0;
                    if (additionalInfo.get(REFUSE_TYPE_KEY) != null) {
                        // Unboxing cast; it throws if the stored code is not an Integer.
                        refuseType = ((Integer) additionalInfo.get(REFUSE_TYPE_KEY));
                    }

                    // Codes 1 to 3 take precedence over the text, e.g. refuse_type 2 with remark
                    // "x" shows the type-2 string, while refuse_type 4 with remark "x" shows "x".
                    if (refuseType == 1) {
                        remark = mContext.getString(R.string.act_remark_type_1);
                    } else if (refuseType == 2){
                        remark = mContext.getString(R.string.act_remark_type_2);
                    } else if (refuseType == 3) {
                        remark = mContext.getString(R.string.act_remark_type_3);
                    } else if (additionalInfo.containsKey(REMARK_KEY)){
                        // The cast to String throws if the stored remark is another type.
                        remark = (String) additionalInfo.get(REMARK_KEY);
                    }
                    // An empty or null remark hides the row rather than showing an empty formatted
                    // remark.
                    if (StringUtil.isEmpty(remark)) {
                        holder.tvRemark.setVisibility(View.GONE);
                    } else {
                        holder.tvRemark.setVisibility(View.VISIBLE);
                        holder.tvRemark.setText(mContext.getString(R.string.act_notify_rejected_remark, remark));
                    }
                } else {
                    holder.tvRemark.setVisibility(View.GONE);
                }
            }
        }
        holder.tvLabel.setText(label);
    }

    /**
     * 展品审核提醒
     */
    private void exhibitsApprove(ActListItemViewHolder holder, ActMessageNotify item) {
        holder.tvTitle.setText(item.getActivityName());
        String label = "";
        // Follows actApprove with exhibit-specific reason strings: the same value codes, the same
        // code-over-text precedence and the same untouched visibility for other values.
        if (!StringUtil.isEmpty(item.getValue())) {
            if (item.getValue().equals(String.valueOf(1))) {
                label = mContext.getString(R.string.act_notify_exhibits_approved);
                holder.tvRemark.setVisibility(View.GONE);
            } else if (item.getValue().equals(String.valueOf(2))) {
                label = mContext.getString(R.string.act_notify_exhibits_rejected);
                Map<String, Object> additionalInfo = item.getAdditionalInfo();
                if (additionalInfo != null && (additionalInfo.containsKey(REFUSE_TYPE_KEY) || additionalInfo.containsKey(REMARK_KEY))) {
                    String remark = null;
                    int refuseType = 0;
                    if (additionalInfo.get(REFUSE_TYPE_KEY) != null) {
                        refuseType = ((Integer) additionalInfo.get(REFUSE_TYPE_KEY));
                    }

                    if (refuseType == 1) {
                        remark = mContext.getString(R.string.act_exhibits_remark_type_1);
                    } else if (refuseType == 2){
                        remark = mContext.getString(R.string.act_exhibits_remark_type_2);
                    } else if (refuseType == 3) {
                        remark = mContext.getString(R.string.act_exhibits_remark_type_3);
                    } else if (additionalInfo.containsKey(REMARK_KEY)){
                        remark = (String) additionalInfo.get(REMARK_KEY);
                    }
                    if (StringUtil.isEmpty(remark)) {
                        holder.tvRemark.setVisibility(View.GONE);
                    } else {
                        holder.tvRemark.setVisibility(View.VISIBLE);
                        holder.tvRemark.setText(mContext.getString(R.string.act_notify_rejected_remark, remark));
                    }
                } else {
                    holder.tvRemark.setVisibility(View.GONE);
                }
            }
        }
        holder.tvLabel.setText(label);
    }

    /**
     * Looks up the row's views once per inflated layout; being an inner class, the binder reads
     * its private fields directly.
     */
    class ActListItemViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle, tvLabel, tvRemark;
        private RelativeLayout layoutLayoutMenu;
        private TextView tvRemindTime;

        ActListItemViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvLabel = (TextView) itemView.findViewById(R.id.tv_label);
            tvRemark = (TextView) itemView.findViewById(R.id.tv_remark);
            layoutLayoutMenu = (RelativeLayout) itemView.findViewById(R.id.layout_menu);
            tvRemindTime = (TextView) itemView.findViewById(R.id.tv_remind_time);
        }

    }
}
