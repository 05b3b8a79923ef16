/*
 * Abstract base for message-only verification screens that keeps the input hint across recreation
 * and shows it on the input field. onCreate takes the hint from the intent on first creation and
 * from the saved bundle afterwards, before calling super.onCreate. bindViews then applies it, and
 * onSaveInstanceState stores it again under the same key.
 */
package com.nd.module_im.group.verification.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 群组验证
 */
public abstract class GroupVerificationReqOnlyMsgActivity extends GroupVerificationReqMsgBaseActivity {

    /*
     * Members
     * begin
     */
    private String hintMsg = "";
    /*
     * Members
     * end
     */

    public GroupVerificationReqOnlyMsgActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /*
     * Generic Function
     * begin
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            hintMsg = getIntent().getStringExtra("PARAM_GROUP_HINT_MSG");
        } else {
            // When the key is missing, the hint defaults to an empty string here. The intent path
            // can give null, and isEmpty in bindViews treats that as empty, so no hint is set.
            hintMsg = savedInstanceState.getString("PARAM_GROUP_HINT_MSG", "");
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.im_chat_activity_group_verification_request_msg;
    }

    @Override
    protected void bindViews() {
        super.bindViews();

        if (!TextUtils.isEmpty(hintMsg)) {
            inputEdit.setHint(hintMsg);
        }
    }

    /**
     * 保存界面的状态：用于配置修改
     *
     * @param outState 状态
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saved under the same key that onCreate reads when the activity is recreated.
        outState.putString("PARAM_GROUP_HINT_MSG", hintMsg);
    }

    /*
     * Generic Function
     * end
     */
}
