/*
 * Opens the subscribed service accounts screen and gives the shared folded-conversation screen its
 * title; because createPresenter returns null, the base class skips init, loading and quit.
 */
package com.nd.module_im.im.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.im.presenter.IFoldedConversationPresenter;

/**
 * The screen of the subscribed service accounts (no presenter of them yet: the list stays empty).
 */
public class SubPspsActivity extends FoldedConversationActivity {

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK only when the caller is not an Activity, because a non-Activity
     * context has no task to start into.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SubPspsActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getTitleRes() {
        return R.string.im_chat_sub_psp_group;
    }

    @Override
    protected IFoldedConversationPresenter createPresenter() {
        return null;
    }
}
