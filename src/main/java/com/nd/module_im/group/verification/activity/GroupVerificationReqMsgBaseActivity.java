/*
 * Base page for a join request that carries only a message. Before the base onCreate binds views,
 * it restores the group id and, after a recreation, the typed message, so setupContent can put
 * that text back. The presenter is created afterwards and released in onDestroy. The confirm menu
 * item checks the network and a non-empty message before asking the presenter to submit.
 */
package com.nd.module_im.group.verification.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.verification.request.RequestContract;
import com.nd.module_im.group.verification.request.impl.RequestPresenter;

import nd.sdp.android.im.core.utils.NetWorkUtils;

/**
 * Request to join a group with a message only: the menu's confirm sends the message.
 */
public abstract class GroupVerificationReqMsgBaseActivity extends GroupVerificationBaseActivity
        implements RequestContract.RequestCallback {

    protected RequestContract presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            groupId = getIntent().getLongExtra("PARAM_GROUP_ID", 0);
        } else {
            groupId = savedInstanceState.getLong("PARAM_GROUP_ID", 0);
            inputMessage = savedInstanceState.getString("PARAM_GROUP_INPUT_MESSAGE");
        }
        // The fields are filled before super.onCreate because the base onCreate calls
        // setupContent, which reads inputMessage.
        super.onCreate(savedInstanceState);
        presenter = new RequestPresenter(this);
    }

    @Override
    protected void setupContent() {
        super.setupContent();
        // Only a restored, non-empty message overwrites the input; on a fresh start inputMessage
        // is still empty.
        if (!TextUtils.isEmpty(inputMessage)) {
            inputEdit.setText(inputMessage);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.im_chat_group_verify_req_msg, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        if (menuItem.getItemId() == R.id.chat_menu_confirm) {
            if (!NetWorkUtils.isNetworkAvaiable(this)) {
                ToastUtils.display(this, R.string.im_chat_network_invalid);
            } else if (TextUtils.isEmpty(getInputText())) {
                // getInputText trims, so a message of only spaces is refused here as well.
                ToastUtils.display(this, R.string.im_chat_group_verification_need_message);
            } else {
                // Results come back through onJoinResult or onJoinError, which this page inherits.
                presenter.submitRequest();
            }
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onDestroy() {
        // release drops a pending submit, so no result reaches the destroyed page.
        if (presenter != null) {
            presenter.release();
        }
        super.onDestroy();
    }
}
