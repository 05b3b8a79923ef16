/*
 * Reports a comment by listing the report types from a string array and sending the tapped type to
 * the view model. It closes on success or toasts the server's message on failure. The comment
 * arrives serialized in the intent and is stored on the view model before any tap can trigger a
 * report.
 */
package com.nd.sdp.social3.activitypro.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.social3.activitypro.BasicActivity;
import com.nd.sdp.social3.activitypro.helper.ToastUtil;
import com.nd.sdp.social3.activitypro.view.ActToolBar;
import com.nd.sdp.social3.activitypro.viewmodel.CommentReportViewModel;

/**
 * 举报评论：选一个举报类型（类型值为其在列表中的序号 + 1）
 */
public class CommentReportActivity extends BasicActivity {

    private static final String KEY_COMMENT = "comment";

    /**
     * This uses plain startActivity, so the caller gets no result; the outcome is shown only as a
     * toast here.
     */
    public static void start(Activity activity, String bizContextId, CmtIrtComment comment) {
        Intent intent = new Intent(activity, CommentReportActivity.class);
        intent.putExtra(KEY_BIZ_CONTEXT_ID, bizContextId);
        intent.putExtra(KEY_COMMENT, comment);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_activity_comment_report);
        new ActToolBar(this).setTitle(R.string.act_comment_report_title).setNavigationOnClickListener(v -> finish());
        CommentReportViewModel viewModel = getViewModel(CommentReportViewModel.class);
        viewModel.mComment = (CmtIrtComment) getIntent().getSerializableExtra(KEY_COMMENT);
        ListView types = (ListView) findViewById(R.id.lv_report_type);
        types.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.act_comment_report_types)));
        // Type values are one-based: the first row (position 0) sends 1 and the third sends 3, so
        // reordering the string array changes the value each label sends.
        types.setOnItemClickListener((parent, view, position, id) -> viewModel.report(mBizContextId, position + 1));
        viewModel.mReportCommentResponseLiveData.observe(this, response -> {
            // A null value is ignored; success shows a toast and then closes the page.
            if (response == null) {
                return;
            }
            if (response.isSuccess()) {
                ToastUtil.show(this, R.string.act_comment_report_success);
                finish();
            } else {
                ToastUtil.show(this, response.getMessage());
            }
        });
    }
}
