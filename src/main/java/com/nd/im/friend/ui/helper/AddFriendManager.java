/*
 * Runs the add-friend flow. startAddFriend checks the target, then loads the display name and
 * friend policies on the IO scheduler. Back on the main thread, it opens a validation-request
 * screen, a remark screen or the confirm dialog of addFriendWithoutNote. Both confirm dialogs end
 * in addFriend, which sends the request on the network scheduler and reports the outcome with a
 * toast and the OnAddFriendListener. Each background step shows a cancelable progress dialog;
 * dismissing it unsubscribes the Rx chain. Results are handled only while a weak reference to the
 * activity still resolves.
 */
package com.nd.im.friend.ui.helper;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.annotation.Keep;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.app.factory.zjyx.R;
import com.nd.im.contactscache.ContactCacheManager;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.im.friend.sdk.MyFriendsImpl;
import com.nd.im.friend.sdk.friend.model.FriendAppPolicy;
import com.nd.im.friend.sdk.friend.model.FriendRequest;
import com.nd.im.friend.sdk.friend.model.RequestConfigType;
import com.nd.im.friend.sdk.friend.model.RequestPolicy;
import com.nd.im.friend.sdk.friend.model.RequestPolicyType;
import com.nd.im.friend.ui.activity.AddFriendWithRemarkActivity;
import com.nd.im.friend.ui.activity.SendFriendRequestActivity;
import com.nd.im.friend.ui.util.FriendToaster;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;

import java.lang.ref.WeakReference;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 添加好友管理器
 */
@Keep
public class AddFriendManager {
    /**
     * 添加好友的回调接口
     */
    @Keep
    public interface OnAddFriendListener {
        /**
         * 添加好友成功
         */
        void onSuccess();

        /**
         * 添加好友失败
         *
         * @param exception 异常
         */
        void onFaild(Exception exception);

        /**
         * 取消添加好友
         */
        void onCancel();
    }

    /**
     * Carries the background lookup to the main thread. requestPolicy stays null unless the app
     * request config is OPEN_FRIEND_REQUEST.
     */
    private static class FriendCheckInfo {
        String name;
        FriendAppPolicy appPolicy;
        RequestPolicy requestPolicy;

        private FriendCheckInfo() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * 判断是否需要验证消息
         *
         * @return true表示需要，添加好友必须带验证消息
         */
        public boolean requiresValidation() {
            // True only when the app config is OPEN_FRIEND_REQUEST and the target's policy is
            // ALL_VALIDATE. A null request policy gives false. appPolicy must be non-null.
            return appPolicy.getReqeuestConfig() == RequestConfigType.OPEN_FRIEND_REQUEST &&
                    requestPolicy != null && requestPolicy.getRequestPolicyType() == RequestPolicyType.ALL_VALIDATE;
        }
    }

    /**
     * Holds the outcome of the request together with the policies re-read afterwards. handleResult
     * uses them to pick the toast.
     */
    private static class AddFriendResult {
        public boolean added;
        public RequestConfigType requestConfig;
        public RequestPolicy policy;

        private AddFriendResult() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public AddFriendManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 启动添加好友流程
     *
     * @param context        context
     * @param conversationId 待添加好友uid
     * @param name           用户名称
     */
    public static void startAddFriend(Context context, String conversationId, String name,
                                      OnAddFriendListener addFriendListener) {
        // A null context or an empty uid ends the flow silently, without calling any listener
        // method.
        if (context == null
                || TextUtils.isEmpty(conversationId)) {
            return;
        }

        // The context is unwrapped to its activity. A missing or finishing activity also ends the
        // flow silently.
        Activity activity = StyleUtils.contextWrapperToActivity(context);
        if (activity == null || activity.isFinishing()) {
            return;
        }

        //不能添加自己
        try {
            // The uid string is compared with the current user's numeric uid printed in decimal.
            // For example, "12345" matches uid 12345, which shows the toast and stops. If reading
            // the current user throws, the exception is logged and the flow goes on.
            if (conversationId.equals(Long.toString(UCManager.getInstance().getCurrentUser().getUser().getUid()))) {
                Toast.makeText(context, R.string.im_chat_friend_canot_add_self,
                        Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (Exception exception) {
            ThrowableExtension.printStackTrace(exception);
        }

        // The dialog is cancelable, so a back press dismisses it. The dismiss listener below then
        // unsubscribes, and no listener method is called.
        final MaterialDialog dialog = new MaterialDialog.Builder(context)
                .progress(true, 0)
                .cancelable(true)
                .content(R.string.im_chat_add_friend_wait)
                .show();
        // A weak reference is held so the pending background work does not keep the activity
        // alive. Every callback calls get() and does nothing at all, not even a listener call,
        // once the activity is gone.
        final WeakReference<Activity> reference = new WeakReference<>(activity);

        // The lookup runs on the IO scheduler and its result is delivered on the Android main
        // thread, where dialogs and activities can be started.
        Subscription subscription = Observable
                .create(new Observable.OnSubscribe<FriendCheckInfo>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Subscriber<? super FriendCheckInfo> subscriber) {
                        loadCheckInfo(subscriber);
                    }

                    public void loadCheckInfo(Subscriber<? super FriendCheckInfo> subscriber) {
                        try {
                            FriendCheckInfo checkInfo = new FriendCheckInfo();
                            checkInfo.name = name;
                            // The name comes from the caller first, then from the contact cache.
                            // If the cache lookup throws, including a null name pair, the uid
                            // itself is used.
                            if (TextUtils.isEmpty(checkInfo.name)) {
                                try {
                                    ContactCacheManager cacheManager = ContactCacheManager.getInstance();
                                    checkInfo.name = cacheManager.getName(
                                            ContactCacheType.USER, conversationId).second.toString();
                                } catch (Exception exception) {
                                    ThrowableExtension.printStackTrace(exception);
                                    checkInfo.name = conversationId;
                                }
                            }

                            // The per-user request policy is fetched only for OPEN_FRIEND_REQUEST.
                            // This matches the check in requiresValidation.
                            checkInfo.appPolicy = MyFriendsImpl.getInstance().getFriendAppPolicy();
                            if (checkInfo.appPolicy.getReqeuestConfig() == RequestConfigType.OPEN_FRIEND_REQUEST) {
                                checkInfo.requestPolicy = MyFriendsImpl.getInstance()
                                        .getFriendRequestPolicy(conversationId);
                            }
                            subscriber.onNext(checkInfo);
                            subscriber.onCompleted();
                        } catch (Exception e) {
                            // Any exception here reaches onError. onError shows the exception
                            // message as a toast and passes the exception to onFaild.
                            subscriber.onError(e);
                        }
                    }
                }).subscribeOn(ImComExecutor.getInstance().getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<FriendCheckInfo>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onNext(FriendCheckInfo checkInfo) {
                        handleCheckInfo(checkInfo);
                    }

                    @Override
                    public void onCompleted() {
                        //do nothing
                    }

                    @Override
                    public void onError(Throwable e) {
                        ThrowableExtension.printStackTrace(e);
                        Activity activity = reference.get();
                        if (activity != null) {
                            if (!activity.isFinishing()) {
                                // Dismissing triggers the dismiss listener, which unsubscribes the
                                // chain that has just delivered its result.
                                dialog.dismiss();
                            }
                            FriendToaster.showToast(activity, e.getMessage());
                            if (addFriendListener != null) {
                                addFriendListener.onFaild((Exception) e);
                            }
                        }
                    }

                    public void handleCheckInfo(FriendCheckInfo checkInfo) {
                        Activity activity = reference.get();
                        if (activity != null) {
                            if (!activity.isFinishing()) {
                                dialog.dismiss();
                            }

                            // There are three routes: a validation message screen when
                            // requiresValidation is true; the remark screen when the config is
                            // open and remarks are enabled; otherwise the confirm dialog. Only the
                            // dialog route receives the listener, so the two activity routes never
                            // report back to it.
                            if (checkInfo.requiresValidation()) {
                                SendFriendRequestActivity.Companion.start(
                                        activity,
                                        conversationId);
                            } else {
                                if (checkInfo.appPolicy.getReqeuestConfig() == RequestConfigType.OPEN_FRIEND_REQUEST
                                        && ConfigHelper.Companion.isRemarkEnabled()) {
                                    AddFriendWithRemarkActivity.Companion.start(activity, conversationId);
                                } else {
                                    addFriendWithoutNote(activity, conversationId, checkInfo.name, addFriendListener);
                                }
                            }
                        }
                    }
                });

        // Results are posted to the main thread. When this method runs there, the results
        // therefore arrive after this listener is attached, and the captured subscription is
        // already assigned.
        dialog.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onDismiss(android.content.DialogInterface dialog) {
                subscription.unsubscribe();
            }
        });
    }

    /**
     * Shows a confirm dialog with the target's name. Confirming sends a request with an empty
     * message, and cancelling calls onCancel. A null context or a missing or finishing activity
     * returns without calling the listener.
     */
    public static void addFriendWithoutNote(final Context context, final String conversationId, String name,
                                            final OnAddFriendListener listener) {
        if (context == null) {
            return;
        }

        Activity activity = StyleUtils.contextWrapperToActivity(context);
        if (activity == null || activity.isFinishing()) {
            return;
        }

        String message = String.format(
                context.getString(R.string.im_chat_sure_add_friend), name);
        new MaterialDialog.Builder(context)
                .title(R.string.im_chat_add_friend)
                .content(message)
                .positiveText(R.string.im_friend_ok)
                .negativeText(R.string.im_friend_cancel)
                .callback(new MaterialDialog.ButtonCallback() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);

                        // addFriend opens its own progress dialog before this confirm dialog is
                        // dismissed.
                        addFriend(context, conversationId, "", listener);
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);

                        dialog.dismiss();
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                })
                .show();
    }

    /**
     * Like addFriendWithoutNote, but the dialog has a text field, and its content becomes the
     * request message.
     */
    public static void addFriendWithNote(final Context context, final String conversationId,
                                         String name, final OnAddFriendListener listener) {
        if (context == null) {
            return;
        }

        Activity activity = StyleUtils.contextWrapperToActivity(context);
        if (activity == null || activity.isFinishing()) {
            return;
        }

        String hint = context.getString(R.string.im_friend_note_hint);
        new MaterialDialog.Builder(context)
                .title(R.string.im_friend_add_note)
                .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES)
                .contentColor(Color.BLACK)
                .input(hint, "", new MaterialDialog.InputCallback() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    // Left empty: the text is read from the input field in onPositive instead.
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {

                    }
                })
                .positiveText(R.string.im_friend_ok)
                .negativeText(R.string.im_friend_cancel)
                .callback(new MaterialDialog.ButtonCallback() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);

                        String message = "";
                        // If the dialog has no input field, an empty message is sent.
                        if (dialog.getInputEditText() != null) {
                            message = dialog.getInputEditText().getText().toString();
                        }
                        addFriend(context, conversationId, message, listener);
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);

                        dialog.dismiss();
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                })
                .show();
    }

    /**
     * Sends a friend request on the network scheduler, shows a progress dialog and reports the
     * result on the main thread. A null context or a missing or finishing activity returns without
     * any callback.
     */
    public static void addFriend(final Context context,
                                 final String conversationId, String message,
                                 final OnAddFriendListener addFriendListener) {
        if (context == null) {
            return;
        }

        Activity activity = StyleUtils.contextWrapperToActivity(context);
        if (activity == null || activity.isFinishing()) {
            return;
        }

        final MaterialDialog dialog = new MaterialDialog.Builder(context)
                .progress(true, 0)
                .cancelable(true)
                .content(R.string.im_chat_add_friend_wait)
                .show();
        final WeakReference<Activity> reference = new WeakReference<>(activity);

        Subscription subscription = Observable
                .create(new Observable.OnSubscribe<AddFriendResult>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Subscriber<? super AddFriendResult> subscriber) {
                        subscribeAddFriend(subscriber);
                    }

                    public void subscribeAddFriend(Subscriber<? super AddFriendResult> subscriber) {
                        try {
                            FriendRequest request = new FriendRequest(conversationId, 0L, message, -1);
                            // A false return counts as failure: handleResult shows the failure
                            // toast and calls onFaild with the same localized text.
                            boolean added = MyFriendsImpl.getInstance().addFriend(request);


                            AddFriendResult result = new AddFriendResult();
                            // The policies are read again after the request, only to choose the
                            // success wording. The per-user policy is fetched only under
                            // OPEN_FRIEND_REQUEST.
                            FriendAppPolicy appPolicy = MyFriendsImpl.getInstance().getFriendAppPolicy();
                            result.added = added;
                            result.requestConfig = appPolicy.getReqeuestConfig();
                            result.policy = appPolicy.getReqeuestConfig() == RequestConfigType.OPEN_FRIEND_REQUEST
                                    ? MyFriendsImpl.getInstance().getFriendRequestPolicy(conversationId) : null;

                            subscriber.onNext(result);
                            subscriber.onCompleted();
                        } catch (Exception e) {
                            subscriber.onError(e);
                        }
                    }
                }).subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AddFriendResult>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onNext(AddFriendResult addFriendResult) {
                        handleResult(addFriendResult);
                    }

                    @Override
                    public void onCompleted() {
                        //do nothing
                    }

                    @Override
                    public void onError(Throwable e) {
                        ThrowableExtension.printStackTrace(e);
                        Activity activity = reference.get();
                        if (activity != null) {
                            if (!activity.isFinishing()) {
                                dialog.dismiss();
                            }
                            FriendToaster.showToast(activity, e.getMessage());
                            if (addFriendListener != null) {
                                addFriendListener.onFaild((Exception) e);
                            }
                        }
                    }

                    public void handleResult(AddFriendResult result) {
                        Activity activity = reference.get();
                        if (activity != null) {
                            if (!activity.isFinishing()) {
                                dialog.dismiss();
                                dialog.cancel();
                            }

                            // A failed add returns early, so onSuccess and the success toast are
                            // never reached.
                            if (!result.added) {
                                FriendToaster.showToast(activity, R.string.im_chat_add_friend_faild);
                                if (addFriendListener != null) {
                                    addFriendListener.onFaild(new Exception(activity.getString(R.string.im_chat_add_friend_faild)));
                                }
                                return;
                            }

                            // Same test as requiresValidation. OPEN_FRIEND_REQUEST together with
                            // ALL_VALIDATE shows "wait for confirm"; every other case shows plain
                            // success. Both cases still call onSuccess.
                            if (result.requestConfig == RequestConfigType.OPEN_FRIEND_REQUEST &&
                                    result.policy != null && result.policy.getRequestPolicyType() == RequestPolicyType.ALL_VALIDATE) {
                                FriendToaster.showToast(activity, R.string.im_chat_add_friend_sucs_wait_for_confirm);
                            } else {
                                FriendToaster.showToast(activity, R.string.im_chat_add_friend_sucs);
                            }

                            if (addFriendListener != null) {
                                addFriendListener.onSuccess();
                            }
                        }
                    }
                });

        // The subscription is cut as soon as the progress dialog goes away, whether by the result
        // handlers or by the user cancelling it.
        dialog.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onDismiss(android.content.DialogInterface dialog) {
                subscription.unsubscribe();
            }
        });
    }
}
