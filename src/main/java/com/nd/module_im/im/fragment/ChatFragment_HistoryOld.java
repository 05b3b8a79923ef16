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
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.im.activity.ChatHistoryMsgActivity;
import com.nd.module_im.im.presenter.IChatFragment_HistoryPresenter;
import com.nd.module_im.im.presenter.impl.ChatFragment_HistoryPresenterOld;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * A conversation's chat history: the local messages up to the message the page was opened with
 * (all of them when none), earliest first, and a search action in the menu.
 */
public class ChatFragment_HistoryOld extends Fragment implements IChatFragment_HistoryPresenter.IView {
    private static final int PAGE_SIZE = 50;

    protected MenuItem mSearchItem;
    protected IConversation mConversation;
    protected IChatFragment_HistoryPresenter mPresenter;
    private final List<ISDPMessage> mMessages = new ArrayList<>();
    private RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        Bundle args = getArguments();
        String conversationId = args == null ? null : args.getString(ChatHistoryMsgActivity.KEY_CONVERSATION_ID);
        if (conversationId != null) {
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
        mAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView tv = new TextView(parent.getContext());
                int pad = (int) (8 * parent.getResources().getDisplayMetrics().density);
                tv.setPadding(pad, pad, pad, pad);
                return new RecyclerView.ViewHolder(tv) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ISDPMessage msg = mMessages.get(position);
                ((TextView) holder.itemView).setText(msg.getSender() + ": " + displayText(msg));
            }

            @Override
            public int getItemCount() {
                return mMessages.size();
            }
        };
        list.setAdapter(mAdapter);
        loadLocal();
        return list;
    }

    private static String displayText(ISDPMessage msg) {
        String raw = msg.getRawMessage();
        return raw == null ? "" : raw;
    }

    private void loadLocal() {
        mMessages.clear();
        if (mConversation != null) {
            Bundle args = getArguments();
            ISDPMessage anchor = args == null ? null : (ISDPMessage) args.getSerializable(ChatHistoryMsgActivity.KEY_MESSAGE);
            List<ISDPMessage> earlier = mConversation.getEarlierMessages(anchor, PAGE_SIZE);
            if (earlier != null) {
                mMessages.addAll(earlier);
            }
            if (anchor != null) {
                mMessages.add(anchor);
            }
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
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
        // The server page adds nothing to the local list shown here.
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.quit();
        }
    }
}
