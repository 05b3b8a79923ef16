/*
 * Builds the two views for a burn-after-reading tip, a fire icon and a centred countdown text that
 * starts hidden, and reads the remaining time back from that text.
 */
package com.nd.module_im.im.widget.chat_listitem.burn_item;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;

public class BurnTipViewCreator implements IBurnTipViewCreator{

    private TextView mTvTime;
    private ImageView mIcon;
    private Context mContext;

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public BurnTipViewCreator(Context context) {
        mContext = context;
        mTvTime = new TextView(mContext);
        mTvTime.setGravity(Gravity.CENTER);
        mTvTime.setBackgroundResource(R.drawable.chat_ephemerality_dialog_file_schedule_bg_countdown);
        mTvTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.im_chat_ephemerality_time_txt_size));
        mTvTime.setTextColor(mContext.getResources().getColor(R.color.im_chat_ephemerality_time_tip_txt_color));
        // Starts hidden, so only the icon shows until the countdown is made visible.
        mTvTime.setVisibility(View.GONE);

        mIcon = new ImageView(mContext);
        mIcon.setImageResource(R.drawable.chat_ephemerality_dialog_file_schedule_fire);
    }

    @Override
    public ImageView getBurnIconView() {
        return mIcon;
    }

    @Override
    public TextView getBurnCountDownView() {
        return mTvTime;
    }

    @Override
    public int getTime() {
        // The displayed text is parsed as seconds: "12" gives 12, while empty or non-numeric text
        // gives Integer.MAX_VALUE, so a missing countdown compares as the longest possible time.
        String time = mTvTime.getText().toString();
        int second = Integer.MAX_VALUE;
        if (!TextUtils.isEmpty(time)) {
            try {
                second = Integer.parseInt(time);
            } catch (NumberFormatException e) {
                second = Integer.MAX_VALUE;
            }
        }
        return second;
    }
}
