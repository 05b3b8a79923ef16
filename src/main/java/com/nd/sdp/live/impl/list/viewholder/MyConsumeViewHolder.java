/*
 * Fills one gift-consumption record row. The constructor caches the six views. bindData writes the
 * item name, quantity, receiver, negative reward amount and formatted creation time, then loads
 * the item icon with a gift placeholder. getFormatTime turns the server timestamp string into a
 * shorter display form, and returns an empty string for empty or unparsable input.
 */
package com.nd.sdp.live.impl.list.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsavio.smartbaseutils.utils.TimeUtils;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.live.core.base.model.SmartLiveSDPManager;
import com.nd.sdp.live.core.play.entity.LiveConsumeListItems;

import java.text.ParseException;

public class MyConsumeViewHolder extends RecyclerView.ViewHolder {
    public final ImageView mImageView;
    public final TextView mTvName;
    public final TextView mTvNum;
    public final TextView mReceiver;
    public final TextView mTvMonry;
    public final TextView mTvTime;
    private Context mContext;

    public MyConsumeViewHolder(Context context, View itemView) {
        super(itemView);
        this.mContext = context;
        this.mImageView = (ImageView) itemView.findViewById(R.id.live_gift_item_img);
        this.mTvName = (TextView) itemView.findViewById(R.id.live_gift_item_name);
        this.mTvNum = (TextView) itemView.findViewById(R.id.live_gift_item_num);
        this.mReceiver = (TextView) itemView.findViewById(R.id.live_gift_item_receiver);
        this.mTvMonry = (TextView) itemView.findViewById(R.id.live_gift_item_money);
        this.mTvTime = (TextView) itemView.findViewById(R.id.live_gift_item_time);
    }
    /**
     * Strings are resolved from the context argument of each call.
     */
    public void bindData(Context context, LiveConsumeListItems liveConsumeListItems){
        this.mTvName.setText(liveConsumeListItems.getItem_name());//名称
        // The quantity is prefixed with "X", e.g. 3 shows as "X3".
        this.mTvNum.setText("X"+liveConsumeListItems.getQuantity()+"");//份数
        this.mReceiver.setText(context.getString(R.string.live_gift_to) + liveConsumeListItems.getReceiver());//接收人
        // The amount is shown as spent, e.g. 20 becomes "-20" followed by the currency-unit
        // string.
        this.mTvMonry.setText("-"+liveConsumeListItems.getReward_amount()+context.getString(R.string.live_gift_money_2));//赠送金额
        this.mTvTime.setText(getFormatTime(liveConsumeListItems.getCreate_time()));//赠送时间
        //设置图片默认为礼物
        SmartLiveSDPManager.displayImage(this.mImageView, liveConsumeListItems.getItemIconPath(),R.drawable.live_gift_presented_picture_default_02);

    }


    /**
     * The input is parsed with a pattern that includes a timezone suffix and is re-emitted in a
     * pattern without leading zeros on month and day.
     */
    private String getFormatTime(String time) {
        String rs = "";
        try {
            // Empty or null input returns "" without attempting a parse.
            if (TextUtils.isEmpty(time)) {
                rs = "";
            } else {
                String pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSz";
                long millas = TimeUtils.getMillis(time, pattern);
                rs = TimeUtils.millasToDate(millas, "yyyy-M-d HH:mm");
            }
        } catch (ParseException e) {
        }
        // A ParseException is swallowed, so the result stays "" and the time label is blank.
        return rs;
    }
}
