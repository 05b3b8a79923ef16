/*
 * Shows an HTML answering description, passed in the launch intent, under a titled header with a
 * back action.
 */
package com.nd.ele.android.exp.core.extra.describe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.exp.common.widget.ExpComSimpleHeader;
import com.nd.ele.android.exp.core.base.BaseCoreCompatActivity;

/**
 * 作答说明（考试须知）页
 */
public class ResponseDescribeActivity extends BaseCoreCompatActivity {

    private static final String DESCRIBE = "describe";

    /**
     * Puts the description into the intent extras; a null description is allowed and ends up shown
     * as empty text.
     */
    public static void launch(Context context, String describe) {
        Intent intent = new Intent(context, ResponseDescribeActivity.class);
        intent.putExtra(DESCRIBE, describe);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_core_activity_response_describe;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        ExpComSimpleHeader header = findView(R.id.simple_header);
        header.setCenterText(R.string.ele_exp_core_describe);
        header.bindBackAction(this);
        String describe = getIntent().getStringExtra(DESCRIBE);
        TextView tvDescribe = findView(R.id.tv_describe);
        // Empty or missing text skips HTML parsing and shows an empty string; otherwise tags in
        // the text are rendered as styled spans.
        tvDescribe.setText(TextUtils.isEmpty(describe) ? "" : Html.fromHtml(describe));
    }
}
