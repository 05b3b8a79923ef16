/*
 * A reminder row view. It inflates the item layout, shows the content with emotions decoded, shows
 * the time text, applies the colors and the priority background supplied by the item, and forwards
 * taps to the item's onClick.
 */
package com.nd.android.im.remindview.activity.remindList.listview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.app.factory.zjyx.R;

/**
 * 提醒列表Item的View
 */
public class RemindListItemView extends LinearLayout implements IRemindListView<IRemindListItemView> {

    /**
     * Stays null until setData runs. It is protected so the operatable subclass can read it.
     */
    protected IRemindListItemView mData;
    private TextView mTvTime;
    private TextView mTvTitle;
    private ImageView mIvPriority;

    public RemindListItemView(Context context) {
        super(context);
        initView();
    }

    public RemindListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RemindListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }



    protected void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.im_remind_alarm_list_item, this, true);
        mTvTime = (TextView) findViewById(R.id.tvTime);
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mIvPriority = (ImageView) findViewById(R.id.ivPriority);

        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // setData must run before the row can be tapped, since mData is dereferenced here.
                mData.onClick(getContext());
            }
        });
    }

    @Override
    public void setData(IRemindListItemView pData) {
        mData = pData;
        // 设置文字带上表情
        int textSize = (int) mTvTitle.getTextSize();
        CharSequence content = pData.getContent();
        if (!TextUtils.isEmpty(content)) {
            content = EmotionManager.getInstance().decode(content, textSize, textSize);
        }
        mTvTitle.setText(content);
        // The item returns color resource ids, which are resolved here through
        // getResources().getColor.
        mTvTitle.setTextColor(getContext().getResources().getColor(pData.getContentColor()));
        // The formatted time is inserted into the im_remind_remind_time string.
        String time = getContext().getString(R.string.im_remind_remind_time, pData.getTime());
        mTvTime.setText(time);
        mTvTime.setTextColor(getContext().getResources().getColor(pData.getTimeColor()));
        // Priority is used as a drawable resource id, and 0 clears the background.
        mIvPriority.setBackgroundResource(pData.getPriority());
    }

    @Override
    public View getView() {
        return this;
    }

}
