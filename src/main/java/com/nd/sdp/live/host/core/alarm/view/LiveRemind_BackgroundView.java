/*
 * Reminder page that binds a banner, title and content view from its own layout and fills them
 * with the default picture, the fixed reminder title and the formatted text.
 */
package com.nd.sdp.live.host.core.alarm.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.live.host.core.alarm.bean.LiveAlarmBody;

public class LiveRemind_BackgroundView extends BaseLiveRemindView {

    private ImageView ivBanner;
    private TextView tvTitle;
    private TextView tvContent;

    public LiveRemind_BackgroundView(Context context) {
        super(context);
    }

    /**
     * Ignores bodyData and needs initView to have bound the views first; it runs again when a
     * language template replaces the default text.
     */
    @Override
    protected void setContentView(String text, LiveAlarmBody bodyData) {
        tvContent.setText(text);
        ivBanner.setImageResource(R.drawable.live_host_picture_default);
        tvTitle.setText(R.string.live_host_remind_title);
    }

    @Override
    protected void initView() {
        super.initView();
        ivBanner = findViewById(R.id.iv_banner);
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_host_layout_remind_background;
    }
}
