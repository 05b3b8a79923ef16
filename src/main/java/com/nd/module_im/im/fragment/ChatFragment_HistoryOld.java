/*
 * Shows a conversation's server history in a RecyclerView and pages backwards. The presenter is
 * asked for PAGE_SIZE messages before a message id. onMessageGet puts the ones not yet shown in
 * front, and the "more" click asks again before the earliest shown message. mMessages is the list
 * the adapter shows, shared by reference, so each change to it here is followed by
 * notifyDataSetChanged.
 */
package com.nd.module_im.im.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.im.activity.ChatHistoryMsgActivity;
import com.nd.module_im.im.adapter.SDPMessageAdapter;
import com.nd.module_im.im.presenter.IChatFragment_HistoryPresenter;
import com.nd.module_im.im.presenter.impl.ChatFragment_HistoryPresenterOld;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * A conversation's chat history from the IM server: the messages up to the message the page was opened with (the
 * latest ones when none), earliest first, shown as the chat shows them; 查看更多消息 above them loads the earlier
 * ones while there are any. A search action in the menu.
 */
public class ChatFragment_HistoryOld extends Fragment implements IChatFragment_HistoryPresenter.IView {
    /**
     * Number of messages asked for per load, on the first page and on every later one.
     */
    private static final int PAGE_SIZE = 50;

    protected MenuItem mSearchItem;
    protected IConversation mConversation;
    protected IChatFragment_HistoryPresenter mPresenter;
    private final List<ISDPMessage> mMessages = new ArrayList<>();
    private SDPMessageAdapter mAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        Bundle args = getArguments();
        String conversationId = args == null ? null : args.getString(ChatHistoryMsgActivity.KEY_CONVERSATION_ID);
        if (conversationId != null) {
            // Without a conversation id in the arguments, mConversation stays null, and both the
            // adapter and getConversation get null.
            mConversation = _IMManager.instance.getConversation(conversationId);
        }
        mPresenter = new ChatFragment_HistoryPresenterOld(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setId(R.id.im_chat_history_list);
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        mAdapter = new SDPMessageAdapter(getActivity(), list, mMessages, mConversation);
        mAdapter.setLookUpMoreClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAdapter.removeMoreProgressBar(false);
                // mMessages.get(0) is the earliest shown message, so the request is for the
                // messages before its id.
                mPresenter.getMoreMessages(mMessages.get(0).getMsgId(), PAGE_SIZE, true);
            }
        });
        list.setAdapter(mAdapter);
        Bundle args = getArguments();
        // The anchor is the message the page was opened at. For example, anchor id 500 asks for
        // messages before 501, so up to 50 messages ending with 500. Without an anchor,
        // Long.MAX_VALUE asks for the latest ones.
        ISDPMessage anchor = args == null ? null : (ISDPMessage) args.getSerializable(ChatHistoryMsgActivity.KEY_MESSAGE);
        // the server answers the messages before the id: one more takes in the anchor
        mPresenter.getMoreMessages(anchor == null ? Long.MAX_VALUE : anchor.getMsgId() + 1, PAGE_SIZE, true);
        return list;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        mSearchItem = menu.add(Menu.NONE, R.id.im_chat_history_search, Menu.NONE, R.string.im_chat_menu_search);
    }

    @Override
    public IConversation getConversation() {
        return mConversation;
    }

    @Override
    public void onMessageGet(IConversation.QueryHistoryResult result) {
        // A result that arrives before onCreateView has built the adapter is dropped.
        if (mAdapter == null) {
            return;
        }
        // A null or empty page ends the paging: the bar is removed with false, unlike the true
        // passed after a page that brought messages.
        if (result == null || result.messages.isEmpty()) {
            mAdapter.removeMoreProgressBar(false);
            return;
        }
        // The ids already shown seed the set, so a message the server sends again is added once.
        // For example, an anchor repeated at the edge of two pages is added only once. add also
        // returns false for duplicates within the same page.
        Set<Long> shown = new HashSet<>();
        for (ISDPMessage message : mMessages) {
            shown.add(message.getMsgId());
        }
        List<ISDPMessage> earlier = new ArrayList<>();
        for (ISDPMessage message : result.messages) {
            if (shown.add(message.getMsgId())) {
                earlier.add(message);
            }
        }
        // The new page keeps the order the server gave it and goes before every message already
        // shown.
        mMessages.addAll(0, earlier);
        mAdapter.removeMoreProgressBar(true);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.quit();
        }
    }
}
