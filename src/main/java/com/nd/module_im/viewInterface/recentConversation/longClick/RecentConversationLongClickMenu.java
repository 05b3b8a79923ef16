/*
 * Shows a list dialog built from long-click menu items. Labels are produced on the IO scheduler
 * and the dialog is built on the main thread, where tapping a row calls onClick on the menu at
 * that position. One static subscription tracks the latest call, so a new show cancels an earlier
 * one whose labels have not yet arrived, and dismissing the dialog releases it.
 */
package com.nd.module_im.viewInterface.recentConversation.longClick;

import android.content.Context;
import android.support.annotation.Keep;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.im.common.executor.ImComExecutor;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 会话列表长按菜单
 */
@Keep
public class RecentConversationLongClickMenu {

    /**
     * Shared by all calls and always points at the most recent show.
     */
    private static Subscription sSubscription;

    public static void show(Context context, List<IRecentConversationLongClickMenu> menus) {
        // A null or empty list shows nothing.
        if (menus == null || menus.size() == 0) {
            return;
        }

        // Cancelling here stops the earlier dialog from appearing if its labels are still being
        // built.
        if (sSubscription != null && !sSubscription.isUnsubscribed()) {
            sSubscription.unsubscribe();
        }

        sSubscription = Observable.create(new Observable.OnSubscribe<String[]>() {
            @Override
            public void call(Subscriber<? super String[]> subscriber) {
                // Labels keep list order, so the dialog's row position maps straight back to
                // menus.get(position).
                String[] ss = new String[menus.size()];
                for (int i = 0, size = menus.size(); i < size; i++) {
                    ss[i] = menus.get(i).getLabel(context);
                }

                subscriber.onNext(ss);

                subscriber.onCompleted();
            }
        })
                .subscribeOn(ImComExecutor.getInstance().getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CharSequence[]>() {
                    @Override
                    public void call(CharSequence[] sequences) {
                        // Wraps the context in the IM module theme so the dialog is styled
                        // consistently.
                        new MaterialDialog.Builder(StyleUtils.getThemeContext(context, R.style.im_chat_IMModuleTheme))
                                .items(sequences)
                                .itemsCallback((dialog, view, position, text) -> menus.get(position).onClick(view))
                                .dismissListener(dialog -> {
                                    // Releases the subscription once the dialog closes by any
                                    // means.
                                    sSubscription.unsubscribe();
                                })
                                .negativeText(R.string.im_chat_cancel)
                                .show();
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        // On failure the stack trace is printed and no dialog is shown.
                        Throwable throwable = (Throwable) o;
                        throwable.printStackTrace();
                    }
                });
    }

}
