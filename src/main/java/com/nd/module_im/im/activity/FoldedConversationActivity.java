/*
 * Shows folded conversations in a RecyclerView whose rows come from a presenter that subclasses
 * supply. onCreate builds the list, then calls the presenter's init followed by
 * getFoldedConversations. The presenter reads the current rows through getList, computes a diff
 * and pushes the result back through updateList. onDestroy calls quit. If no presenter is given,
 * every presenter step is skipped and the list stays as the adapter has it.
 */
package com.nd.module_im.im.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.util.Pair;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.im.adapter.RecentContactAdapter;
import com.nd.module_im.im.presenter.IFoldedConversationPresenter;
import com.nd.module_im.im.viewmodel.IRecentConversation;
import com.nd.module_im.im.viewmodel.IRecvListProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen listing the conversations folded under one entry of the conversation list (the
 * notification assistant, subscription accounts, enterprise accounts); the presenter keeps the list.
 */
public abstract class FoldedConversationActivity extends BaseIMCompatActivity
        implements IFoldedConversationPresenter.IView, IRecvListProvider {
    /**
     * Owned by this screen for its whole life; it holds the rows that updateList last delivered.
     */
    private final RecentContactAdapter mAdapter = new RecentContactAdapter();
    private IFoldedConversationPresenter mPresenter;

    /** Title of the screen. */
    @StringRes
    protected abstract int getTitleRes();

    /** The presenter that loads the folded conversations, or null when there is none. */
    @Nullable
    protected abstract IFoldedConversationPresenter createPresenter();

    /**
     * The list must be attached before the presenter is created, because the presenter may answer
     * through updateList at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getTitleRes());
        RecyclerView list = new RecyclerView(this);
        list.setId(R.id.im_chat_history_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(mAdapter);
        setContentView(list);
        mPresenter = createPresenter();
        if (mPresenter != null) {
            // init runs before the first fetch so that the presenter is set up when it loads.
            mPresenter.init();
            mPresenter.getFoldedConversations();
        }
    }

    @Override
    protected void onDestroy() {
        // quit runs before super.onDestroy so that the presenter stops before the activity is torn
        // down.
        if (mPresenter != null) {
            mPresenter.quit();
        }
        super.onDestroy();
    }

    @Override
    public List<IRecentConversation> getList() {
        // Returns a copy, so the list the presenter diffs against does not change when setData
        // later replaces the adapter's rows.
        return new ArrayList<>(mAdapter.getData());
    }

    @Override
    public void updateList(Pair<DiffUtil.DiffResult, List<IRecentConversation>> pair) {
        if (pair == null) {
            return;
        }
        // The new rows must be in the adapter before the diff is dispatched; otherwise the
        // notified positions would refer to the old list.
        mAdapter.setData(pair.second);
        if (pair.first != null) {
            pair.first.dispatchUpdatesTo(mAdapter);
        } else {
            // With no DiffResult, all rows are redrawn.
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void refreshRecvList() {
        // Asks for a fresh load and redraws the current rows now; the reloaded rows arrive later
        // through updateList.
        if (mPresenter != null) {
            mPresenter.getFoldedConversations();
        }
        mAdapter.notifyDataSetChanged();
    }
}
