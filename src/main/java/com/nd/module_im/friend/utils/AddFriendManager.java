/*
 * Runs the add-friend flow and reports the outcome through OnAddFriendListener. startAddFriend
 * rejects the current user and fetches the add policy on a network scheduler behind a progress
 * dialog. On the main thread it then opens either a plain confirm dialog or a note-input dialog.
 * Confirming either one calls addFriend, which sends the FriendRequest on the network scheduler
 * and shows success or failure toasts on the main thread. FriendSearchAction starts the flow from
 * the contact selection screen opened by startAddFriendActivity, after checking whether the picked
 * user is already a local friend.
 */
package com.nd.module_im.friend.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Keep;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.coresdk.common.SDKThreadsPool;
import com.nd.app.factory.zjyx.R;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.SelectContactManager;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.im.util.ExceptionUtils;
import com.nd.module_im.search_v2.callback.SearchResultHandler;
import com.nd.module_im.search_v2.model.SearchItem;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;

import com.nd.im.friend.sdk.friend.model.FriendRequest;
import nd.sdp.android.im.sdk._IMManager;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 添加好友
 */
@Keep
public class AddFriendManager {

    public AddFriendManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 开始添加好友
     *
     * @param activity 当前业务ACT
     */
    public static void startAddFriendActivity(Activity activity) {
        // A null activity does nothing; FriendSearchAction is passed as a class and handles the
        // picked search result.
        if (activity != null) {
            SelectContactManager.startSelectContactActivityWithAction(activity,
                    activity.getString(R.string.im_chat_add_friend), FriendSearchAction.class);
        }
    }

    /**
     * 实际执行添加
     * @param context     上下文
     * @param userId 用户关键字 ：可以是用户的userId 或者 手机号 或者 ...
     * @param note        添加说明
     * @param listener  回调（UI层面调用者处理 必须在主进程）
     */
    public static void addFriend(final Context context,
                                 final String userId, final String note, final OnAddFriendListener listener) {
        // A null context returns before any dialog or request, so the listener is not called at
        // all in that case.
        if (context == null) {
            return;
        }
        // Non-cancelable progress dialog; whichever of onNext, onCompleted and onError runs on the
        // main thread dismisses it.
        final MaterialDialog dialog = new MaterialDialog.Builder(context)
                .progress(true, 0).cancelable(false)
                .content(R.string.im_chat_add_friend_wait).show();

        // The request runs on the IM network scheduler, and every callback below is delivered on
        // the main thread, where dialogs, toasts and the listener are used.
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                addFriendRequest(subscriber);
            }

            // Runs on the network scheduler: builds the request from the user key and note and
            // reports the SDK's result, or the thrown exception through onError.
            public void addFriendRequest(Subscriber<? super Boolean> observer) {
                try {
                    FriendRequest friendRequest = new FriendRequest();
                    friendRequest.setUri(userId);
                    friendRequest.setNote(note);
                    friendRequest.setState(-1);
                    // The Boolean is forwarded as-is; a null result is treated as failure in
                    // onAddResult.
                    Boolean result = _IMManager.instance.getMyFriends().addFriend(friendRequest);
                    observer.onNext(result);
                } catch (Exception e) {
                    e.printStackTrace();
                    observer.onError(e);
                } finally {
                    observer.onCompleted();
                }

            }

        }).subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onNext(Boolean success) {
                        onAddResult(success);
                    }

                    @Override
                    public void onCompleted() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the user sees the exception's display message, or the generic
                        // add-failed text when that message is empty, and the listener receives
                        // the same error.
                        dialog.dismiss();
                        //提示报错信息
                        String display = ExceptionUtils.getDisplayMessage(context, e);
                        if (TextUtils.isEmpty(display)) {
                            display = context.getString(R.string.im_chat_add_friend_faild);
                        }
                        ToastUtils.display(context, display);

                        if (listener != null) {
                            listener.onFaild((Exception) e);
                        }
                    }

                    // onAddResult runs for any result that arrives; the success toast and
                    // onSuccess are reached only when the result is true.
                    public void onAddResult(Boolean result) {
                        // Dismisses the progress dialog before any toast; onCompleted dismisses it
                        // again afterwards.
                        if (dialog != null) {
                            dialog.dismiss();
                            dialog.cancel();
                        }

                        // Both false and null count as failure: the listener gets an Exception
                        // whose message is the same text shown in the toast.
                        if (!Boolean.TRUE.equals(result)) {
                            String display = context.getString(R.string.im_chat_add_friend_faild);
                            ToastUtils.display(context, display);
                            if (listener != null) {
                                listener.onFaild(new Exception(display));
                            }
                            return;
                        }

                        //提示成功
                        if (_IMManager.instance.getMyFriends().getAddFriendPolicy() == 1) {
                            ToastUtils.display(context, R.string.im_chat_add_friend_sucs);
                        } else {
                            ToastUtils.display(context, R.string.im_chat_add_friend_sucs_wait_for_confirm);
                        }

                        if (listener != null) {
                            listener.onSuccess();
                        }
                    }
                });
    }

    /**
     * 显示需要验证的补充界面。
     * @param context     上下文
     * @param userId 用户关键字 ：可以是用户的userId 或者 手机号 或者 ...
     * @param listener 响应事件监听（可空）
     */
    public static void addFriendWithNote(final Context context, final String userId, final String userName, final OnAddFriendListener listener) {
        if (context == null) {
            return;
        }
        // onInput below does nothing, so the note text is read from the edit field only when OK is
        // pressed.
        String hint = context.getString(R.string.im_chat_add_friend_note_hint);
        new MaterialDialog.Builder(context)
                .title(R.string.im_chat_add_friend_note)
                .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES)
                .contentColor(Color.BLACK)
                .input(hint, "", new MaterialDialog.InputCallback() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onInput(MaterialDialog materialDialog, CharSequence charSequence) {
                    }
                }).positiveText(R.string.im_chat_ok)
                .negativeText(R.string.im_chat_button_cancel)
                .callback(new MaterialDialog.ButtonCallback() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        //埋点
                        EventAspect.triggerEvent("IM_fren_add", "确定");
                        CharSequence input = "";
                        // A missing edit field leaves the note as the empty string instead of
                        // failing.
                        if(dialog.getInputEditText() != null) {
                            input = dialog.getInputEditText().getText();
                        }
                        // addFriend shows its own progress dialog; this input dialog is dismissed
                        // right after the request starts, not after it finishes.
                        addFriend(context, userId, input.toString(), listener);
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                        //埋点
                        EventAspect.triggerEvent("IM_fren_add", "取消");
                        // Cancel reports onCancel, and no request is sent.
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                }).show();

    }

    public static void addFriendWithoutNote(final Context context, final String userId, final String userName, final OnAddFriendListener listener) {
        if (context == null) {
            return;
        }
        String tips = context.getString(R.string.im_chat_sure_add_friend);
        // The confirm text is the string resource with userName filled into its format
        // placeholder.
        String userTips = String.format(tips, userName);
        new MaterialDialog.Builder(context)
                .title(R.string.im_chat_add_friend)
                .content(userTips)
                .positiveText(R.string.im_chat_ok)
                .negativeText(R.string.im_chat_button_cancel)
                .callback(new MaterialDialog.ButtonCallback() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        //埋点
                        EventAspect.triggerEvent("IM_fren_add", "确定");
                        // Sends the request with an empty note.
                        addFriend(context, userId, "", listener);
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                        //埋点
                        EventAspect.triggerEvent("IM_fren_add", "取消");
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                }).show();
    }

    /**
     * 开始添加好友
     * @param context     上下文环境
     * @param userId 用户关键字 ：可以是用户的userId 或者 手机号 或者 ...
     * @param userName 用户名称
     * @param listener 响应事件监听（可空）
     */
    public static void startAddFriend(final Context context, final String userId, final String userName,
                                      final OnAddFriendListener listener) {
        //埋点
        EventAspect.triggerEvent("IM_fren_add", "列表添加好友");
        // The analytics event above fires before this check, so it is recorded even for a null
        // context or empty id, which return without any callback.
        if (context == null || TextUtils.isEmpty(userId)) {
            return;
        }

        try {
            // Compares the key with the current user's numeric uid as a decimal string, so uid
            // 1024 matches only the key "1024"; a phone number or other key never matches here.
            boolean isCurrentUser = userId.equals(Long.toString(UCManager.getInstance().getCurrentUser().getUser().getUid()));
            if (isCurrentUser) {
                Toast.makeText(context, R.string.im_chat_friend_canot_add_self, Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (Exception e) {
            // Any failure while reading the current user is only logged, and the flow continues as
            // if the key were someone else.
            e.printStackTrace();
        }

        final MaterialDialog dialog = new MaterialDialog.Builder(context)
                .progress(true, 0).cancelable(false)
                .content(R.string.im_chat_add_friend_wait).show();

        Observable.create(new Observable.OnSubscribe<Integer>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                fetchAddFriendPolicy(subscriber);
            }

            // Fetches the policy off the main thread; a failure reaches onError below.
            public void fetchAddFriendPolicy(Subscriber<? super Integer> observer) {
                try {
                    int policy = _IMManager.instance.getMyFriends().getAddFriendPolicy();
                    observer.onNext(policy);
                } catch (Exception e) {
                    e.printStackTrace();
                    observer.onError(e);
                } finally {
                    observer.onCompleted();
                }
            }

        }).subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Integer>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onNext(Integer addPolicy) {
                        onPolicyLoaded(addPolicy);
                    }

                    @Override
                    public void onCompleted() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed policy fetch dismisses the dialog and notifies the listener but
                        // shows no toast, unlike the failure path in addFriend.
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onFaild((Exception) e);
                        }
                    }

                    public void onPolicyLoaded(Integer addPolicy) {
                        // Policy 1 leads to the plain confirm dialog and an empty note; any other
                        // value asks for a note first, for example policy 0 opens
                        // addFriendWithNote.
                        if (addPolicy.intValue() == 1) {
                            addFriendWithoutNote(context, userId, userName, listener);
                        } else {
                            addFriendWithNote(context, userId, userName, listener);
                        }
                    }
                });

    }

    /**
     * 添加好友结果监听
     */
    @Keep
    public interface OnAddFriendListener {
        /**
         * Called after a true result from the SDK, once the success toast is shown.
         */
        void onSuccess();

        /**
         * Called only when the user presses the negative button of either confirm dialog.
         */
        void onCancel();

        /**
         * Receives the thrown exception, or, for a false or null result, an Exception carrying the
         * failure text shown to the user.
         */
        void onFaild(Exception e);
    }

    //*********************************com.nd.module_im.search_v2.callback.SearchResultHandler******************************
    public static class FriendSearchAction implements SearchResultHandler {

        public FriendSearchAction() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Runs for a user picked on the selection screen. The cached display name and whether the
         * id is already a local friend are looked up on the SDK network executor, then the
         * decision is made on the main thread.
         */
        @Override
        public void handle(final Activity activity, final SearchItem item) {
            Observable.create(new Observable.OnSubscribe<Pair<Boolean, CharSequence>>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call(Subscriber<? super Pair<Boolean, CharSequence>> subscriber) {
                    checkFriend(subscriber);
                }

                public void checkFriend(Subscriber<? super Pair<Boolean, CharSequence>> observer) {
                    // The name lookup and the friend check both use item.getValue() as the user
                    // key.
                    CharSequence name = ContactCacheManagerProxy.getInstance().getName(ContactCacheType.USER, item.getValue()).second;
                    observer.onNext(Pair.create(_IMManager.instance.getMyFriends().getFriendLocal(item.getValue()) != null, name));
                    observer.onCompleted();
                }

            }).subscribeOn(Schedulers.from(SDKThreadsPool.getNetExecutor()))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Pair<Boolean, CharSequence>>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onCompleted() {

                        }

                        // Any failure in the lookup falls back to starting the add flow, using the
                        // raw id as the displayed name; no listener is passed.
                        @Override
                        public void onError(Throwable e) {
                            // 转换错误，相当于未非好友，直接加为好友
                            AddFriendManager.startAddFriend(activity, item.getValue(), item.getValue(), null);
                        }

                        @Override
                        public void onNext(Pair<Boolean, CharSequence> stringPair) {
                            onFriendCheck(stringPair);
                        }

                        public void onFriendCheck(Pair<Boolean, CharSequence> stringPair) {
                            // An existing local friend only gets a toast; otherwise the add flow
                            // starts with the cached name shown in the confirm dialog.
                            if (stringPair.first) {
                                ToastUtils.display(activity, R.string.im_chat_followed);
                            } else {
                                AddFriendManager.startAddFriend(activity, item.getValue(), stringPair.second.toString(), null);
                            }
                        }
                    });
        }
    }

}
