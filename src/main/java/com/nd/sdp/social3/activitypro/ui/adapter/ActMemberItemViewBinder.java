/*
 * Binds sign-up members to rows showing an avatar, a name and, when sign display is enabled, a
 * sign-state badge with a time length. Two setters configure state shared by every row:
 * setNeedSign turns the badge on, and setActivityEntity supplies the activity begin and end times
 * used to compute the time length. Binding picks one of three badge states from the member's
 * sign-in and sign-out times, treating 0 as not set.
 */
package com.nd.sdp.social3.activitypro.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.ui.recyclelist.adapter.ItemViewBinder;
import com.nd.sdp.social3.activitypro.helper.CommonHelper;
import com.nd.sdp.social3.activitypro.helper.ImageUtil;
import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.sdp.social3.conference.entity.ActivityMember;

/**
 * Description : 成员数据绑定器
 */
public class ActMemberItemViewBinder extends ItemViewBinder<ActivityMember, ActMemberItemViewBinder.ActMemberItemViewHolder> {

    /**
     * Read on every bind, so a change reaches a row only when that row is bound again.
     */
    private boolean mNeedSign;
    /**
     * May be null; signed-out members then get their badge, but no time length is computed.
     */
    private ActivityEntity mActivityEntity;

    public void setNeedSign(boolean needSign){
        this.mNeedSign = needSign;
    }

    public void setActivityEntity(ActivityEntity activityEntity) {
        this.mActivityEntity = activityEntity;
    }

    @NonNull
    @Override
    protected ActMemberItemViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ActMemberItemViewHolder(inflater.inflate(R.layout.act_item_sign_up_member, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ActMemberItemViewHolder holder, @NonNull ActivityMember item) {
        ImageUtil.displayAvatar(holder.ivAvatar, item.getUserId());

        holder.tvName.setText(item.getUserName());

        if (mNeedSign) {//显示签到状态
            Context context = holder.tvStatus.getContext();
            holder.tvStatus.setVisibility(View.VISIBLE);
            // Both times are non-zero, so the member counts as signed out; the length is computed
            // from the activity's window together with the member's two times.
            if (item.getSignInTime() != 0 && item.getSignOutTime() != 0){
                holder.tvStatus.setText(R.string.act_member_sign_out);
                holder.tvStatus.setBackgroundResource(R.drawable.act_bg_member_sign_out);
                holder.tvStatus.setTextColor(context.getResources().getColor(R.color.color16));
                if (mActivityEntity != null) {
                    String time = CommonHelper.getSignTimeLength(context,
                            mActivityEntity.getBeginTime(), mActivityEntity.getEndTime(),
                            item.getSignInTime(), item.getSignOutTime());
                    holder.signTimeLength.setText(time);
                    holder.signTimeLength.setVisibility(View.VISIBLE);
                }
            }else if (item.getSignInTime() != 0 && item.getSignOutTime() == 0){
                holder.tvStatus.setText(R.string.act_member_sign_in);
                holder.tvStatus.setBackgroundResource(R.drawable.act_bg_member_sign_in);
                holder.tvStatus.setTextColor(context.getResources().getColor(R.color.color3));
                holder.signTimeLength.setVisibility(View.GONE);
            }else{
                holder.tvStatus.setText(R.string.act_member_not_sign_in);
                holder.tvStatus.setBackgroundResource(R.drawable.act_bg_member_not_sign_in);
                holder.tvStatus.setTextColor(context.getResources().getColor(R.color.color17));
                holder.signTimeLength.setVisibility(View.GONE);
            }
        } else {
            // The badge and the duration view are both hidden here.
            holder.tvStatus.setVisibility(View.GONE);
            holder.signTimeLength.setVisibility(View.GONE);
        }

    }

    /**
     * Caches the four child views of the member row at inflation time.
     */
    class ActMemberItemViewHolder extends RecyclerView.ViewHolder {
        ImageView ivAvatar;
        TextView tvName;
        TextView tvStatus;
        TextView signTimeLength;

        ActMemberItemViewHolder(View itemView) {
            super(itemView);

            ivAvatar =  (ImageView)itemView.findViewById(R.id.iv_member_avatar);
            tvName = (TextView) itemView.findViewById(R.id.tv_member_name);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_member_status);
            signTimeLength = (TextView) itemView.findViewById(R.id.sign_time_length);
        }
    }
}
