package com.nd.module_im.im.presenter.impl;

import android.support.v4.util.Pair;
import android.support.v7.util.DiffUtil;
import android.view.SubMenu;

import com.nd.module_im.im.presenter.IRecentContactPresenter;
import com.nd.module_im.im.viewmodel.IRecentConversation;
import com.nd.module_im.im.viewmodel.IRecentConversationList;
import com.nd.module_im.im.viewmodel.RecentConversationList;
import com.nd.module_im.viewInterface.menu.more.MenuItemManager;
import com.nd.module_im.viewInterface.navigation.NavType;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.observer.IIMObserver;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Keeps the conversation list of the view up to date: each change of the IM conversations gives
 * the sorted rows again, and the view gets the rows that changed; the unread total and the IM
 * connection state go to the view as well.
 */
public class RecentContactPresenter implements IRecentContactPresenter {
    private static final String TAG = "RecentContactPresenter";

    private final IView mView;
    private final IRecentConversationList mConversationList;
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();
    private Subscription mConversationSubscription;
    private boolean mHold;
    private List<IRecentConversation> mHeldList;

    private final IIMObserver mIMObserver = new IIMObserver() {
        @Override
        public void onIMConnectionStatusChanged(final IMConnectionStatus status) {
            AndroidSchedulers.mainThread().createWorker().schedule(new rx.functions.Action0() {
                @Override
                public void call() {
                    mView.onIMConnectionStatusChanged(status);
                }
            });
        }

        @Override
        public void onMessageRecalled(ISDPMessage message) {
        }

        @Override
        public void onMessageDeleted(ISDPMessage message, String conversationId) {
        }

        @Override
        public void onMessageSend(ISDPMessage message) {
        }

        @Override
        public void onMessageReceived(ISDPMessage message) {
        }

        @Override
        public void onForceOffLine() {
            AndroidSchedulers.mainThread().createWorker().schedule(new rx.functions.Action0() {
                @Override
                public void call() {
                    mView.onForceOffLine();
                }
            });
        }
    };

    public RecentContactPresenter(IView view) {
        this(view, new RecentConversationList());
    }

    public RecentContactPresenter(IView view, IRecentConversationList conversationList) {
        mView = view;
        mConversationList = conversationList;
    }

    @Override
    public void registerImObserver() {
        _IMManager.instance.addIMObserver(mIMObserver);
    }

    @Override
    public void unregisterImObserver() {
        _IMManager.instance.removeIMObserver(mIMObserver);
    }

    @Override
    public void holdRectContactUpdate(boolean hold) {
        mHold = hold;
        if (!hold && mHeldList != null) {
            List<IRecentConversation> held = mHeldList;
            mHeldList = null;
            showList(held);
        }
    }

    @Override
    public void getConversations() {
        if (mConversationSubscription != null) {
            mConversationSubscription.unsubscribe();
        }
        mView.setProgressVisible(true);
        mConversationSubscription = mConversationList.getRecentConversationList()
                .subscribeOn(ImComExecutor.getInstance().getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<IRecentConversation>>() {
                    @Override
                    public void call(List<IRecentConversation> conversations) {
                        mView.setProgressVisible(false);
                        if (mHold) {
                            mHeldList = conversations;
                        } else {
                            showList(conversations);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.setProgressVisible(false);
                        Logger.w(TAG, "conversations: " + throwable);
                    }
                });
        mSubscriptions.add(mConversationSubscription);
        mSubscriptions.add(mConversationList.getAllUnreadCount()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer unread) {
                        mView.setUnReadCount(unread);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.w(TAG, "unread count: " + throwable);
                    }
                }));
    }

    private void showList(final List<IRecentConversation> conversations) {
        final List<IRecentConversation> old = new ArrayList<IRecentConversation>(mView.getSortedList());
        if (old.isEmpty()) {
            mView.updateList(Pair.create((DiffUtil.DiffResult) null, conversations));
            mView.updateAllList();
            return;
        }
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return old.size();
            }

            @Override
            public int getNewListSize() {
                return conversations.size();
            }

            @Override
            public boolean areItemsTheSame(int oldPosition, int newPosition) {
                return old.get(oldPosition).getConversationId().equals(conversations.get(newPosition).getConversationId());
            }

            @Override
            public boolean areContentsTheSame(int oldPosition, int newPosition) {
                return old.get(oldPosition) == conversations.get(newPosition);
            }
        });
        mView.updateList(Pair.create(result, conversations));
    }

    @Override
    public void getDynAddSubMenu(SubMenu subMenu) {
        mView.onGetDynAddSubMenu(MenuItemManager.getInstance().getMenuItems(NavType.RECENTLIST), subMenu);
    }

    /** Scrolls to the first conversation with unread messages below the visible ones, else to the first one. */
    @Override
    public void scrollToNextUnreadMsg(int firstVisibleItemPosition, int lastVisibleItemPosition, int unreadCount) {
        if (unreadCount <= 0) {
            return;
        }
        List<IRecentConversation> list = mView.getSortedList();
        int first = -1;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).hasUnreadCount()) {
                if (first < 0) {
                    first = i;
                }
                if (i > firstVisibleItemPosition) {
                    mView.smoothScrollToPosition(i);
                    return;
                }
            }
        }
        if (first >= 0) {
            mView.scrollToPosition(first);
        }
    }

    @Override
    public void onDestroy() {
        unregisterImObserver();
        mSubscriptions.unsubscribe();
    }
}
