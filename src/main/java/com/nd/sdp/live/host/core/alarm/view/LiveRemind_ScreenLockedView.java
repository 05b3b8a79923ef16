/*
 * Reminder page for the locked screen that binds a banner, title and content view from its own
 * layout and fills them with the default picture, the fixed reminder title and the formatted text.
 */
package com.nd.sdp.live.host.core.alarm.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.live.host.core.alarm.bean.LiveAlarmBody;

public class LiveRemind_ScreenLockedView extends BaseLiveRemindView {

    private ImageView ivBanner;
    private TextView tvTitle;
    private TextView tvContent;

    public LiveRemind_ScreenLockedView(Context context) {
        super(context);
    }

    /**
     * bodyData is not read; only the text differs between the default fill and the template fill,
     * and initView must have bound the views first.
     */
    @Override
    protected void setContentView(String text, LiveAlarmBody bodyData) {
        ivBanner.setImageResource(R.drawable.live_host_picture_default);
        tvTitle.setText(R.string.live_host_remind_title);
        tvContent.setText(text);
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
        return R.layout.live_host_layout_remind_screenlocked;
    }
}
