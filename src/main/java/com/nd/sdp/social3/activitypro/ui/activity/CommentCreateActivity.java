/*
 * Lets the user write a comment on an activity, or a reply when a parent comment is passed, and
 * returns the created comment to the caller. The starter puts the context id, the activity and the
 * optional parent into the intent. onCreate copies them into the view model, wires the send button
 * to it and observes its response. The button stays disabled from submit until a response arrives,
 * so one tap yields one request.
 */
package com.nd.sdp.social3.activitypro.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.widget.Button;
import android.widget.EditText;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.social3.activitypro.BasicActivity;
import com.nd.sdp.social3.activitypro.helper.StringUtil;
import com.nd.sdp.social3.activitypro.helper.ToastUtil;
import com.nd.sdp.social3.activitypro.view.ActToolBar;
import com.nd.sdp.social3.activitypro.viewmodel.CommentCreateViewModel;
import com.nd.sdp.social3.conference.entity.ActivityEntity;

/**
 * 写评论 / 回复评论；成功后以 "comment" 返回新评论
 */
public class CommentCreateActivity extends BasicActivity {

    private static final String KEY_ENTITY = "activity_entity";
    private static final String KEY_COMMENT = "comment";

    private CommentCreateViewModel mViewModel;

    /**
     * comment may be null, and then the page writes a new top-level comment rather than a reply.
     */
    public static void start(Fragment fragment, String bizContextId, ActivityEntity entity, CmtIrtComment comment,
                             int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), CommentCreateActivity.class);
        intent.putExtra(KEY_BIZ_CONTEXT_ID, bizContextId);
        intent.putExtra(KEY_ENTITY, entity);
        intent.putExtra(KEY_COMMENT, comment);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_activity_comment_create);
        new ActToolBar(this).setTitle(R.string.act_comment_create_title).setNavigationOnClickListener(v -> finish());
        mViewModel = getViewModel(CommentCreateViewModel.class);
        mViewModel.mActivityEntity = (ActivityEntity) getIntent().getSerializableExtra(KEY_ENTITY);
        mViewModel.mParentComment = (CmtIrtComment) getIntent().getSerializableExtra(KEY_COMMENT);
        // Both text fields are reset on every creation, so a view model kept across recreation
        // starts without leftover text.
        mViewModel.mOnlyContent = "";
        mViewModel.mSourceContent = "";
        // Without an activity there is nothing to comment on, so the page closes before any view
        // is wired.
        if (mViewModel.mActivityEntity == null) {
            finish();
            return;
        }
        EditText content = (EditText) findViewById(R.id.et_comment_content);
        if (mViewModel.mParentComment != null) {
            content.setHint(getString(R.string.act_comment_reply_hint, mViewModel.mParentComment.getDisplayName()));
        }
        Button send = (Button) findViewById(R.id.btn_comment_send);
        send.setOnClickListener(v -> {
            String text = content.getText().toString();
            // StringUtil.isCharEmpty decides what counts as blank input; a rejected text only
            // shows a toast and leaves the button enabled.
            if (StringUtil.isCharEmpty(text)) {
                ToastUtil.show(this, R.string.act_comment_empty);
                return;
            }
            send.setEnabled(false);
            // The text is handed over through the live data before createOrReport is called, so
            // the request reads the current input.
            mViewModel.mCommentContentLiveData.setValue(text);
            mViewModel.createOrReport(mBizContextId);
        });
        // A null response is ignored but still re-enables the button. On success the new comment
        // goes back under "comment", the same key the starter used for the parent.
        mViewModel.mCreateCommentResponseLiveData.observe(this, response -> {
            send.setEnabled(true);
            if (response == null) {
                return;
            }
            if (response.isSuccess()) {
                setResult(RESULT_OK, new Intent().putExtra(KEY_COMMENT, (CmtIrtComment) response.getData()));
                finish();
            } else {
                ToastUtil.show(this, response.getMessage());
            }
        });
    }
}
