/*
 * Join-request screen that needs only a verification message. start puts the group id and a fixed
 * input hint from resources into the intent. When the presenter reports a join result, the screen
 * shows a success toast and closes.
 */
package com.nd.module_im.group.verification.activity;

import android.content.Context;
import android.content.Intent;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinResult;

/**
 * 群组验证
 */
public class GroupVerificationReqMsgVerifyActivity extends GroupVerificationReqOnlyMsgActivity {

    public GroupVerificationReqMsgVerifyActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /*
     * Generic Function
     * begin
     */
    /**
     * 通过群组验证：必须输入验证信息
     *
     * @param context 环境引用
     * @param groupId 群ID
     */
    public static void start(Context context, long groupId) {
        Intent intent = new Intent(context, GroupVerificationReqMsgVerifyActivity.class);
        intent.putExtra("PARAM_GROUP_ID", groupId);
        // The hint goes under the key that GroupVerificationReqOnlyMsgActivity.onCreate reads.
        intent.putExtra("PARAM_GROUP_HINT_MSG",
                context.getString(R.string.im_chat_group_verification_input_hint));
        context.startActivity(intent);
    }

    /*
     * Generic Function
     * end
     */

    /*
     * Presenter callback
     * begin
     */
    @Override
    public void onJoinResult(GroupJoinResult result) {
        // The result object is not inspected, so every reported result shows the success toast.
        ToastUtils.display(this, R.string.im_chat_group_verification_post_msg_success);
        this.finish();
    }
    /*
     * Presenter callback
     * end
     */
}
