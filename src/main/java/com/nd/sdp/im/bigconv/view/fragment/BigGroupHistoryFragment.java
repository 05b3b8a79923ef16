/*
 * A chat history screen for big conversations that reuses the inherited history fragment, logs its
 * creation and hides the search menu entry.
 */
package com.nd.sdp.im.bigconv.view.fragment;

import android.support.annotation.Keep;
import android.view.Menu;
import android.view.MenuInflater;

import com.nd.android.coresdk.common.tools.ChatLog;
import com.nd.module_im.im.fragment.ChatFragment_HistoryOld;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 大会话聊天记录
 */
@Keep
public class BigGroupHistoryFragment extends ChatFragment_HistoryOld {

    public BigGroupHistoryFragment() {
        ChatLog.d("BIG_CONVERSATION","BigGroupHistoryFragment create");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The search item is hidden only if the parent menu set created it.
        if (mSearchItem != null) {
            mSearchItem.setVisible(false);
        }
    }
}
