/*
 * Binds one gift-income row: gift name, quantity, sender, reward amount, time and icon. bindData
 * builds the labels from string resources and the item's fields. getFormatTime turns the server
 * timestamp into a short local date.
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
import com.nd.sdp.live.core.play.entity.LiveProfitListItems;

import java.text.ParseException;

public class MyProfitViewHolder extends RecyclerView.ViewHolder {
    /** 礼物图像 */
    public final ImageView mImageView;
    /** 礼物名 */
    public final TextView mTvName;
    /** 礼物数量 */
    public final TextView mTvNum;
    /** 赠送人 */
    public final TextView mSender;
    /** 礼物钱数 */
    public final TextView mTvMonry;
    /** 礼物的时间 */
    public final TextView mTvTime;
    /**
     * Kept from the constructor; bindData uses the context passed to it instead.
     */
    private Context mContext;
    /** 日期格式 */
    private final String DATE_FORMAT = "yyyy-M-d HH:mm";

    public MyProfitViewHolder(Context context, View view) {
        super(view);
        mContext = context;
        mImageView = (ImageView) view.findViewById(R.id.live_gift_item_img);
        mTvName = (TextView) view.findViewById(R.id.live_gift_item_name);
        mTvNum = (TextView) view.findViewById(R.id.live_gift_item_num);
        mSender = (TextView) view.findViewById(R.id.live_gift_item_sender);
        mTvMonry = (TextView) view.findViewById(R.id.live_gift_item_money);
        mTvTime = (TextView) view.findViewById(R.id.live_gift_item_time);
    }

    public void bindData(Context context, LiveProfitListItems item) {
        mTvName.setText(item.getItem_name());
        // Quantity is shown as "X" followed by the number, and the amount as "+" followed by the
        // number and the currency string.
        mTvNum.setText("X" + item.getQuantity());
        mSender.setText(context.getString(R.string.live_gift_from) + item.getSender());
        mTvMonry.setText("+" + item.getReward_amount() + context.getString(R.string.live_gift_money_2));
        mTvTime.setText(getFormatTime(item.getCreate_time()));
        SmartLiveSDPManager.displayImage(mImageView, item.getItemIconPath(), R.drawable.live_gift_presented_picture_default_02);
    }

    /**
     * Parses a timestamp with milliseconds and a zone, then writes it as "yyyy-M-d HH:mm", where
     * month and day have no leading zero. Empty or null input, or a parse failure, gives an empty
     * string, because the catch leaves starTime unchanged.
     */
    private String getFormatTime(String time) {
        String starTime = "";
        try {
            if (TextUtils.isEmpty(time)) {
                starTime = "";
            } else {
                long stampTime = TimeUtils.getMillis(time, "yyyy-MM-dd'T'HH:mm:ss.SSSz");
                starTime = TimeUtils.millasToDate(stampTime, DATE_FORMAT);
            }

        } catch (ParseException e) {
        }
        return starTime;
    }
}
