/*
 * Lets the user choose whether registrations need approval, and returns that choice to the calling
 * fragment. The apply-field list and org-node list pass through untouched. They are read from the
 * start intent and copied into the result, so the caller gets its own lists back alongside the new
 * flag.
 */
package com.nd.sdp.social3.activitypro.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.widget.Button;
import android.widget.CheckBox;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.social3.activitypro.BasicActivity;
import com.nd.sdp.social3.activitypro.view.ActToolBar;

import java.util.ArrayList;

/**
 * 发布的更多设置：报名是否需要审核；以 "approve" 返回，报名字段 "apply_fields" 与组织范围 "org_nodes" 原样带回
 */
public class ActPublishMoreSettingActivity extends BasicActivity {

    private static final String KEY_APPROVE = "approve";
    private static final String KEY_APPLY_FIELDS = "apply_fields";
    private static final String KEY_ORG_NODES = "org_nodes";

    /**
     * The raw ArrayList arguments are stored through the Serializable extra overload. Their
     * elements must therefore be serializable, or the intent cannot be delivered.
     */
    public static void start(Fragment fragment, String bizContextId, int requestCode, boolean applyApprove,
                             ArrayList applyFieldList, ArrayList nodeList) {
        Intent intent = new Intent(fragment.getActivity(), ActPublishMoreSettingActivity.class);
        intent.putExtra(KEY_BIZ_CONTEXT_ID, bizContextId);
        intent.putExtra(KEY_APPROVE, applyApprove);
        intent.putExtra(KEY_APPLY_FIELDS, applyFieldList);
        intent.putExtra(KEY_ORG_NODES, nodeList);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_activity_publish_more_setting);
        new ActToolBar(this).setTitle(R.string.act_label_layout_more_setting).setNavigationOnClickListener(v -> finish());
        CheckBox approve = (CheckBox) findViewById(R.id.cb_apply_approve);
        // Defaults to unchecked when the caller passed no flag.
        approve.setChecked(getIntent().getBooleanExtra(KEY_APPROVE, false));
        Button done = (Button) findViewById(R.id.btn_more_setting_done);
        done.setOnClickListener(v -> {
            Intent data = new Intent();
            data.putExtra(KEY_APPROVE, approve.isChecked());
            // Both lists are echoed back unchanged. This screen never edits them, and if the
            // caller sent null it gets null back.
            data.putExtra(KEY_APPLY_FIELDS, getIntent().getSerializableExtra(KEY_APPLY_FIELDS));
            data.putExtra(KEY_ORG_NODES, getIntent().getSerializableExtra(KEY_ORG_NODES));
            setResult(RESULT_OK, data);
            finish();
        });
    }
}
