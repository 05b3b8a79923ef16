/*
 * Tracks one message recall at a time through a single enum instance. recallMessage asks for
 * confirmation when the message is someone else's, then shows a progress dialog and asks the
 * conversation to recall the message. finishRecall must then be called with the same message once
 * the recall result is known: it closes the dialog, and it either deletes the message's files on
 * success or shows the reason for failure. A separate static list of listeners receives
 * onFileDeleted notices.
 */
package com.nd.module_im.viewInterface.chat.longClick;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.sdp.android.common.res.StyleUtils;

import java.util.ArrayList;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.RecallFlag;
import nd.sdp.android.im.sdk.im.message.IRecallMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public enum MessageRecallProcessor {

    INSTANCE;
    /**
     * The message currently being recalled. finishRecall ignores any other message, so only the
     * most recent recall is completed.
     */
    private ISDPMessage mRecallingMessage;
    /**
     * Stays set from doRecall until finishRecall dismisses it.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Static and shared by every caller. Duplicates are prevented in addFileOperationListener.
     */
    private static ArrayList<IFileRecallListener> mListeners = new ArrayList();

    MessageRecallProcessor() {
    }

    public void recallMessage(final Context context, final ISDPMessage message) {
        // A progress dialog needs an Activity, so any other Context type, or null, does nothing.
        if (context == null || !(context instanceof Activity)) {
            return;
        }

        if (message == null) {
            return;
        }

        IConversation conv = _IMManager.instance.getConversation(message.getConversationId());
        if (conv != null) {
            // A message whose sender differs from the current user, compared ignoring case, is
            // recalled only after the confirmation dialog. One's own messages are recalled right
            // away. If the conversation is unknown, nothing happens.
            if (!IMGlobalVariable.getCurrentUri().equalsIgnoreCase(message.getSender())) {
                doRecallOtherMessage(conv, context, message);
            } else {
                doRecall(conv, context, message);
            }
        }
    }

    /**
     * 撤回对方的消息
     * @param pConversation
     * @param pContext
     * @param pMessage
     */
    private void doRecallOtherMessage(final IConversation pConversation, final Context pContext, final ISDPMessage pMessage) {
        new MaterialDialog.Builder(pContext)
                .content(R.string.im_chat_admin_recall_tip)
                .positiveText(R.string.im_chat_confirm)
                .negativeText(R.string.im_chat_cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The recall starts only when the user confirms; cancelling just closes
                        // the dialog.
                        doRecall(pConversation, pContext, pMessage);
                        dialog.cancel();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.cancel();
                    }
                })
                .show();
    }

    private void doRecall(IConversation conv, Context context, ISDPMessage message) {
        // Stores the message before the request is sent so that finishRecall can match the result
        // to it.
        mRecallingMessage = message;
        String title = context.getString(R.string.im_chat_recall_title);
        String content = context.getString(R.string.im_chat_recall_message);
        mProgressDialog = ActivityUtil.showProgressDialog(StyleUtils.contextThemeWrapperToActivity(context), mProgressDialog, title, content);
        conv.recallMessage(mRecallingMessage);
    }

    /**
     * 完成撤回操作，撤回成功则删除消息的文件，否则提示失败原因
     * @param pContext
     * @param message
     */
    public void finishRecall(final Context pContext, final ISDPMessage message) {
        if (pContext == null || !(pContext instanceof Activity)) {
            return;
        }

        if (message == null) {
            return;
        }

        // Results for messages other than the one being recalled are ignored and leave the
        // progress dialog open.
        if (!message.equals(mRecallingMessage)) {
            return;
        }

        Activity activity = StyleUtils.contextThemeWrapperToActivity(pContext);
        // If the Activity is already finishing, the method returns early, leaving both the dialog
        // and the recall flag unchanged.
        if (activity.isFinishing()) {
            return;
        }

        ActivityUtil.DismissDialog(mProgressDialog, activity);
        mProgressDialog = null;

        IRecallMessage iRecallMessage = (IRecallMessage) message;
        // The message is cast to the recall interface, and a flag value that does not map to a
        // RecallFlag returns right after the dialog is closed.
        RecallFlag recallFlag = RecallFlag.getType(iRecallMessage.getRecallFlag());
        if (recallFlag == null) {
            return;
        }

        // Uses a one-element array so that the Runnable below can read the chosen string resource.
        // A value of 0 means no toast is shown.
        final int[] res = new int[1];
        res[0] = 0;
        switch (recallFlag) {
            case RECALL_SUCCEED:
            case RECALL_ADMIN_SUCCEED:
                // the server's notice of the recall reached the one who asked for it
            case RECALL_RECEIVED:
                // Every success case removes the file both on the content server and locally, then
                // returns without resetting the flag.
                MessageUtils.deleteFileFromCS(message);
                MessageUtils.deleteLocalFile(message);
                return;

            case RECALL_OUT_TIMELIMIT:
                res[0] = R.string.im_chat_recall_time_out;
                break;

            case RECALL_FAIL:
                res[0] = R.string.im_chat_recall_fail;
                break;

            case RECALL_NO_RESPONSE:
                res[0] = R.string.im_chat_recall_no_response;
                break;

            case RECALL_NOT_AUTHORITY:
                res[0] = R.string.im_chat_recall_no_pemission;
                break;

            case RECALL_NONE:
            default:
                break;
        }

        // The toast is posted to the UI thread, because this method may run on another thread.
        if (res[0] != 0) {
            StyleUtils.contextThemeWrapperToActivity(pContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.display(pContext, res[0]);
                }
            });

        }
        // Failure and RECALL_NONE results reset the flag, so the same result is not handled twice.
        iRecallMessage.setRecallFlag(RecallFlag.RECALL_NONE.getValue());
    }

    /**
     * 添加撤回事件监听
     * @param fileOperation
     */
    public void addFileOperationListener(IFileRecallListener fileOperation) {
        // Adding a listener that is already registered has no effect.
        if (!mListeners.contains(fileOperation)) {
            mListeners.add(fileOperation);
        }
    }

    /**
     * 移除撤回事件监听
     * @param fileOperation
     */
    public void removeFileOperationListener(IFileRecallListener fileOperation) {
        if (mListeners.contains(fileOperation)) {
            mListeners.remove(fileOperation);
        }
    }

    /**
     * 文件被撤回后触发
     * @param msgId
     */
    public void onFileDeleted(String msgId) {
        // Each registered listener is called in the order it was added, with the ID passed in.
        for (IFileRecallListener l : mListeners) {
            l.onRecalled(msgId);
        }
    }

    public interface IFileRecallListener {
        /**
         * 文件被撤回后触发
         * @param localPath
         */
        void onRecalled(String localPath);
    }

}
