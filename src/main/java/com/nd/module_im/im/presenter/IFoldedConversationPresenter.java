package com.nd.module_im.im.presenter;

import android.support.v4.util.Pair;
import android.support.v7.util.DiffUtil;

import com.nd.module_im.im.viewmodel.IRecentConversation;

import java.util.List;

/**
 * Presenter of a list of folded conversations (service accounts, communities): loads them and keeps
 * the view's list up to date.
 */
public interface IFoldedConversationPresenter {
    void init();

    void getFoldedConversations();

    void quit();

    interface IView {
        /** The list the view shows now. */
        List<IRecentConversation> getList();

        /** Shows the new list; the diff says what changed against {@link #getList()}. */
        void updateList(Pair<DiffUtil.DiffResult, List<IRecentConversation>> pair);
    }
}
