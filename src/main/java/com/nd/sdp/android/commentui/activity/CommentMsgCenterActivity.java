/*
 * Switches between the at-me and praise-me lists in one container. Intent extras are read once
 * into fields, each button replaces the container with a new fragment built from them, and first
 * creation shows the at-me list.
 */
package com.nd.sdp.android.commentui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.commentui.fragment.msg.AtMeCommentListFragment;
import com.nd.sdp.android.commentui.fragment.msg.PraiseMeCommentListFragment;

/**
 * 评论消息中心：“提到我的”评论和“赞我的”两个列表，由两个按钮切换；参数 biz_type、org_id、vorg_id
 */
public class CommentMsgCenterActivity extends AppCompatActivity {

    /**
     * Kept as fields because the click listeners build fragments from them later.
     */
    private String mBizType;
    private long mOrgId;
    private long mVorgId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_activity_msg_center);
        setTitle(R.string.comment_module_name);
        mBizType = getIntent().getStringExtra("biz_type");
        mOrgId = getIntent().getLongExtra("org_id", 0);
        mVorgId = getIntent().getLongExtra("vorg_id", 0);
        // Missing org extras default to 0.
        findViewById(R.id.comment_msg_at_me).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new fragment is created on every tap, even when that list is already showing.
                show(AtMeCommentListFragment.getInstance(null, mBizType, mOrgId, mVorgId));
            }
        });
        findViewById(R.id.comment_msg_praise_me).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(PraiseMeCommentListFragment.getInstance(null, mBizType, mOrgId, mVorgId));
            }
        });
        // After recreation the fragment manager restores whichever list was showing, so the
        // default is set only the first time.
        if (savedInstanceState == null) {
            show(AtMeCommentListFragment.getInstance(null, mBizType, mOrgId, mVorgId));
        }
    }

    private void show(Fragment fragment) {
        // replace keeps a single list in the container. With no back-stack entry, Back leaves the
        // activity rather than undoing a switch.
        getSupportFragmentManager().beginTransaction().replace(R.id.comment_container, fragment).commit();
    }
}
