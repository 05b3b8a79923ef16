/*
 * Long-click menu item that pins or unpins a folded conversation through its
 * FoldedRecentConversationConfig. The label is chosen from the config's cached top time. A tap
 * reads the time again through an observable on the IO scheduler, and on the main thread either
 * clears the pin or stores the current time, so the same item toggles the state each time it is
 * used.
 */
package com.nd.module_im.viewInterface.recentConversation.longClick;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.utils.RxUtils;
import com.nd.module_im.viewInterface.recentConversation.config.FoldedRecentConversationConfig;
import com.nd.sdp.im.common.executor.ImComExecutor;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * 折叠会话-置顶操作
 */
@Keep
public class RecentConversationMenu_Folded_Up implements IRecentConversationLongClickMenu {

    private FoldedRecentConversationConfig mFoldedRecentConversationConfig;

    public RecentConversationMenu_Folded_Up(@NonNull FoldedRecentConversationConfig foldedRecentConversationConfig) {
        mFoldedRecentConversationConfig = foldedRecentConversationConfig;
    }

    @Override
    public String getLabel(Context context) {
        return isTop() ?
                context.getString(R.string.im_chat_recent_conversation_up_cancel) :
                context.getString(R.string.im_chat_recent_conversation_up);
    }


    private boolean isTop() {
        // 0 (default or cleared) means not pinned, and any positive timestamp means pinned.
        return mFoldedRecentConversationConfig.getTopTime() > 0;
    }

    @Override
    public void onClick(View view) {
        RxUtils.startAction(new Action0() {
            @Override
            public void call() {
                doClick();
            }
        });
    }

    private void doClick() {
        // The emitted value is the cached time at the moment doClick runs.
        mFoldedRecentConversationConfig.getTopTimeObservable()
                .subscribeOn(ImComExecutor.getInstance().getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long topTime) {
                        // Example: with topTime 0 the pin is set to System.currentTimeMillis();
                        // any positive topTime is cleared back to 0.
                        if (topTime > 0) {
                            mFoldedRecentConversationConfig.clearTopTime();
                        } else {
                            mFoldedRecentConversationConfig.saveTopTime(System.currentTimeMillis());
                        }
                    }
                }, new Action1<Throwable>() {
                    // Errors are swallowed, so a failure leaves the pin unchanged.
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }
}
