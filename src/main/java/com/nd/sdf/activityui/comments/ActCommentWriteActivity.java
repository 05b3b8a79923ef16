/*
 * Writes a comment on one activity. The activity id and an optional prefilled text come from the
 * intent extras "activity_id" and "description". The send button trims the input and passes it to
 * the injected ActCommentsPresenter, which answers through the IActCommentsView callbacks. Only
 * the create-comment callbacks act here: success returns RESULT_OK and finishes, and failure
 * re-enables the button and shows the error. The presenter is attached at the end of onCreate and
 * detached in onDestroy.
 */
package com.nd.sdf.activityui.comments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.android.cmtirt.bean.comment.CmtIrtReportComment;
import com.nd.app.factory.zjyx.R;
import com.nd.ent.EntToastUtil;
import com.nd.sdf.activityui.base.BaseActivity;
import com.nd.sdf.activityui.comments.entity.ActCommentListWrapper;
import com.nd.sdf.activityui.comments.presenter.ActCommentsPresenter;
import com.nd.sdf.activityui.comments.view.IActCommentsView;
import com.nd.sdf.activityui.di.component.ActCmp;
import com.nd.sdf.activityui.utils.ActUserUtil;

import javax.inject.Inject;

/**
 * 写活动评论：输入框（可带回复前缀 "description"），“发送”发表到 "activity_id" 的活动，成功时带 RESULT_OK 关闭
 */
public class ActCommentWriteActivity extends BaseActivity implements IActCommentsView {

    /**
     * Not private, because the generated injector assigns it directly; it is filled when the base
     * class calls setupComponent.
     */
    @Inject
    ActCommentsPresenter mCommentsPresenter;

    private EditText mContent;
    private Button mSend;
    /**
     * Null if the intent lacks "activity_id"; it is passed to the presenter unchanged.
     */
    private String mActivityId;

    @Override
    protected void setupComponent(ActCmp actCmp) {
        actCmp.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_comment_write_activity);
        mActivityId = getIntent().getStringExtra("activity_id");
        mContent = (EditText) findViewById(R.id.act_comment_content);
        String prefix = getIntent().getStringExtra("description");
        if (!TextUtils.isEmpty(prefix)) {
            mContent.setText(prefix);
            // The cursor is placed after the prefilled text, so typing continues after it instead
            // of overwriting it.
            mContent.setSelection(prefix.length());
        }
        mSend = (Button) findViewById(R.id.act_comment_send);
        mSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = mContent.getText().toString().trim();
                // Input made only of whitespace trims to empty; the user gets a toast and no
                // request is sent.
                if (content.isEmpty()) {
                    EntToastUtil.show(ActCommentWriteActivity.this, getString(R.string.act_comment_empty));
                    return;
                }
                // The button stays disabled while a request is pending, so repeated taps cannot
                // post duplicates; only the error callback enables it again, because success
                // closes the screen.
                mSend.setEnabled(false);
                mCommentsPresenter.createComment(mActivityId, ActUserUtil.getUid(), content);
            }
        });
        // Attached only after mSend exists, because the presenter's callbacks use it.
        mCommentsPresenter.onViewAttach(this);
    }

    @Override
    public void handleCreateComment(CmtIrtComment comment) {
        // The caller learns only that a comment was created; the comment object itself is not put
        // in the result.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void handleCreateCommentError(String error) {
        mSend.setEnabled(true);
        EntToastUtil.show(this, error);
    }

    /**
     * Results for listing, deleting and reporting are not used on this screen, so these callbacks
     * do nothing.
     */
    @Override
    public void handleComments(ActCommentListWrapper wrapper, boolean isLoadMore) {
    }

    @Override
    public void handleCommentsError(String error, boolean isLoadMore) {
    }

    @Override
    public void handleDeleteComment(CmtIrtComment comment) {
    }

    @Override
    public void handleDeleteCommentError(String error) {
    }

    @Override
    public void handleReportComment(CmtIrtReportComment reportComment) {
    }

    @Override
    public void handleReportCommentError(String msg) {
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached before the activity is torn down, so later results have no
        // view to reach.
        mCommentsPresenter.onViewDetach();
        super.onDestroy();
    }
}
