package com.nd.module_im.im.activity;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.im.chatview.ChatFragmentCallback;
import com.nd.module_im.im.presenter.IChatFragmentPresenter;

import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * A chat in which the user picks messages (page select_msg of another module): the messages are
 * checked in the list, and "confirm" hands the chosen ones back as the screen's result (the chat
 * presenter's onMsgSelected).
 */
public class SelectMsgActivity extends ChatActivity implements ChatFragmentCallback {
    private IChatFragmentPresenter mPresenter;
    private int mCheckedCount;

    @Override
    public void onViewAttached(View view, IChatFragmentPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onMessagesReceived(List<ISDPMessage> messageList) {
        mCheckedCount = messageList == null ? 0 : messageList.size();
        setTitle(getString(R.string.im_chat_select_msg_title, mCheckedCount));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        menu.add(Menu.NONE, R.id.im_chat_menu_select_msg_confirm, Menu.NONE, R.string.im_chat_confirm)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.im_chat_menu_select_msg_confirm && mPresenter != null) {
            mPresenter.onMsgSelected();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
