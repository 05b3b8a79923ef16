/*
 * Shows a centered empty-state message saying question-and-answer is unavailable, under a cancel
 * button that closes the screen. The optional "from" extra affects only which empty-state icon is
 * drawn.
 */
package com.nd.hy.android.sdp.qa.view.qa;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nd.android.skin.ISkinDelegate;
import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.sdp.qa.view.base.BaseActivity;
import com.nd.hy.android.sdp.qa.view.utils.ContextUtil;
import com.nd.sdp.android.ele.state.view.StateViewManager;

/**
 * 问答入口不可用
 */

public class ViableQaActivity extends BaseActivity implements ISkinDelegate {

    @Restore("from")
    private String from;
    private ImageView mIvCancel;

    public static void start(Context context, String from) {
        Intent intent = new Intent(context, ViableQaActivity.class);
        // An empty from is not sent at all, so it behaves like an absent one on the new screen.
        if (!TextUtils.isEmpty(from)) {
            intent.putExtra("from", from);
        }
        if (ContextUtil.getActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_activity_viable;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        findViews();
        // bindListener relies on findViews having set mIvCancel first.
        bindListener();

        initStateView();
    }

    private void initStateView() {
        int noDataDrawableRef = R.drawable.ele_qa_icon_no_data;
        // Only the exact value "school-qa" switches the icon. Any other value, including null,
        // keeps the default icon.
        if ("school-qa".equals(from)) {
            noDataDrawableRef = R.drawable.ele_qa_icon_no_data_new;
        }
        // The empty state is built over rl_viable with the chosen icon, the disabled text and a
        // blank second line. It is centered and shown at once, with no loading or error state in
        // between.
        StateViewManager.with(findViewById(R.id.rl_viable))
                .empty(getResources().getDrawable(noDataDrawableRef),
                        getString(R.string.ele_qa_disable), "")
                .showModel(StateViewManager.SHOW_MODE_CENTER)
                .build()
                .showEmpty();
    }


    private void findViews() {
        mIvCancel = (ImageView) findViewById(R.id.iv_cancel);
    }

    private void bindListener() {
        mIvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
