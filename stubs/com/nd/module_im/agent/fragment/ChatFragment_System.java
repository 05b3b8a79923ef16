/*
 * Stands in for the IM module's helper chat fragment (com.nd.module_im.agent.fragment), absent from
 * the sources: the conversation of a helper (app, friend, group or service account helper), shown
 * as a one-to-one chat that only receives messages, so it has no input bar.
 */
package com.nd.module_im.agent.fragment;

import android.view.View;

import com.nd.module_im.im.fragment.ChatFragment_P2P;

public class ChatFragment_System extends ChatFragment_P2P {

    @Override
    protected void initView() {
        super.initView();
        if (mBottomView != null) {
            mBottomView.setVisibility(View.GONE);
        }
    }
}
