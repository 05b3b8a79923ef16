/*
 * Shows the queue or limit message passed in its arguments and, when asked, a retry button. A
 * click on that button posts a sticky EL_ROUTER_EVENT_RETRY event, which RouterContainerActivity
 * receives to check the limit again.
 */
package com.nd.edu.router.sdk.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.edu.router.sdk.base.BaseFragment;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;

/**
 * 排队/限流提示界面
 */

public class AppLineUpFragment extends BaseFragment {
    private final static String BUNDLE_KEY_SHOW_BTN = "BUNDLE_KEY_SHOW_BTN";

    private TextView mTvLimitMsg;
    private Button mBtnRetry;

    @Restore("limitMsg")
    private String limitMsg;

    private LinearLayout mLlBtn;
    @Restore(BUNDLE_KEY_SHOW_BTN)
    private boolean isShowBtn;

    @Override
    protected int getLayoutId() {
        return R.layout.el_router_frament_app_line_up;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
        // With an empty message the text set in the layout stays.
        if (!TextUtils.isEmpty(limitMsg)) {
            mTvLimitMsg.setText(limitMsg);
        }

        mBtnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //通知容器重新请求限流状态
                EventBus.postEventSticky("EL_ROUTER_EVENT_RETRY");
            }
        });
    }

    private void initView() {
        // The views are looked up here, so afterCreate must call initView before it sets text or
        // the click listener.
        mTvLimitMsg = (TextView) findViewCall(R.id.tv_content);
        mBtnRetry = (Button) findViewCall(R.id.btn_retry);
        mLlBtn = (LinearLayout) findViewCall(R.id.ll_btn);
        // When no retry is offered, the button row is removed from the layout, not just hidden.
        if (isShowBtn) {
            mLlBtn.setVisibility(View.VISIBLE);
        } else {
            mLlBtn.setVisibility(View.GONE);
        }

    }

    public static AppLineUpFragment newInstance(String limitMsg, boolean isShowBtn) {
        AppLineUpFragment outFragment = new AppLineUpFragment();
        Bundle b = new Bundle();
        // The argument keys match the Restore fields, so the message and the button flag reach
        // those fields.
        b.putString("limitMsg", limitMsg);
        b.putBoolean(BUNDLE_KEY_SHOW_BTN, isShowBtn);
        outFragment.setArguments(b);
        return outFragment;
    }


}
