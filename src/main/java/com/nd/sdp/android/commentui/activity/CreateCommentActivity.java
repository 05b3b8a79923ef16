/*
 * Turns typed text and the object described by the incoming CommentListParamInfo into a PostParam.
 * send validates the input, copies the fields, samples the network, then either returns the
 * PostParam to the caller as a result or starts PostTweetService. Both of those paths finish the
 * activity.
 */
package com.nd.sdp.android.commentui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.commentui.bean.PostParam;
import com.nd.sdp.android.commentui.bean.cmpparam.CommentListParamExtraParamInfo;
import com.nd.sdp.android.commentui.bean.cmpparam.CommentListParamInfo;
import com.nd.sdp.android.commentui.business.server.PostTweetService;
import com.nd.sdp.android.commentui.constant.CommentConstant;
import com.nd.sdp.android.commentui.utils.common.NetWorkUtils;

/**
 * 写评论页：参数 "param"（CommentListParamInfo）。从评论列表打开时（comment_is_from_comment_component）把
 * postParam、can_send 交回列表，由列表发送；否则在这里交给 PostTweetService 发送
 */
public class CreateCommentActivity extends AppCompatActivity {

    private CommentListParamInfo mParamInfo;
    private EditText mEtContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_activity_create_comment);
        setTitle(R.string.comment_module_name);
        // The cast yields null when the extra is missing, and send then rejects every attempt.
        mParamInfo = (CommentListParamInfo) getIntent().getSerializableExtra(CommentConstant.KeyCostant.COMMENT_CREATE_KEY);
        mEtContent = (EditText) findViewById(R.id.comment_et_content);
        findViewById(R.id.comment_btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    private void send() {
        String content = mEtContent.getText().toString().trim();
        // Text is trimmed first, so "   " counts as empty. A missing param shows the same
        // empty-content toast.
        if (TextUtils.isEmpty(content) || mParamInfo == null) {
            Toast.makeText(this, R.string.comment_create_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        // Object and parent-object fields are copied one-to-one from the incoming param.
        PostParam postParam = new PostParam();
        postParam.setContent(content);
        postParam.setBizType(mParamInfo.getBizType());
        postParam.setObjectId(mParamInfo.getObjectId());
        postParam.setObjectType(mParamInfo.getObjectType());
        postParam.setObjectUid(mParamInfo.getObjectUid());
        postParam.setParentObjectId(mParamInfo.getParentObjectId());
        postParam.setParentObjectType(mParamInfo.getParentObjectType());
        postParam.setParentObjectUid(mParamInfo.getParentObjectUid());
        CommentListParamExtraParamInfo extraParamInfo = mParamInfo.getExtraParam();
        // Without an extra param, the org, vorg and scope fields keep PostParam's defaults.
        if (extraParamInfo != null) {
            postParam.setOrgId(extraParamInfo.getOrgId());
            postParam.setvOrgId(extraParamInfo.getVorgId());
            postParam.setScopeType(extraParamInfo.getObjectScopeType());
            postParam.setScopeId(extraParamInfo.getObjectScopeId());
        }
        // Local creation time in milliseconds since the epoch.
        postParam.setLocalCreateAt(System.currentTimeMillis());
        // Network state is sampled once, at the moment of sending.
        boolean canSend = NetWorkUtils.judgeNetWorkStatus(this);
        // Opened from the list: the result is returned even with no network. can_send tells the
        // list whether it may post now, and the list does the sending.
        if (getIntent().getBooleanExtra("comment_is_from_comment_component", false)) {
            // Only this path sets the broadcast flag.
            postParam.setIsNeedCommentBroadcast(true);
            Intent data = new Intent();
            data.putExtra(CommentConstant.KeyCostant.COMMENT_POST_PARAM_KEY, postParam);
            data.putExtra("can_send", canSend);
            setResult(RESULT_OK, data);
        } else if (canSend) {
            Intent intent = new Intent(this, PostTweetService.class);
            intent.putExtra(CommentConstant.KeyCostant.COMMENT_POST_PARAM_KEY, postParam);
            startService(intent);
        } else {
            Toast.makeText(this, R.string.comment_net_warn_no_network, Toast.LENGTH_SHORT).show();
            // Standalone without network: returns before finish, so the typed text stays on
            // screen.
            return;
        }
        finish();
    }
}
