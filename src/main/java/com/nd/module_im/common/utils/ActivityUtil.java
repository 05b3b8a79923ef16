/*
 * Static facade over ChatActivityJumpUtils. Each method forwards its arguments unchanged to the
 * instance from getInstance() and returns that instance's result, so all behaviour and any state
 * live there. Callers can reach chat navigation, soft-keyboard handling and progress dialogs
 * without holding that instance.
 */
package com.nd.module_im.common.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import java.util.Map;

/**
 * Static entry to the chat jumps and dialog helpers of {@link ChatActivityJumpUtils}.
 */
public final class ActivityUtil {
    private ActivityUtil() {
    }

    /**
     * The short form of the chat intent, without the custom value or system ids.
     */
    public static Intent getChatIntent(Context context, String uri, String conv, String name, Class<?> type) {
        return ChatActivityJumpUtils.getInstance().getChatIntent(context, uri, conv, name, type);
    }

    /**
     * The same as the short form, but custom and systemId are also forwarded to the delegate.
     */
    public static Intent getChatIntent(Context context, String uri, String conv, String name, Class<?> type,
                                       String custom, String[] systemId) {
        return ChatActivityJumpUtils.getInstance().getChatIntent(context, uri, conv, name, type, custom, systemId);
    }

    public static void goChatActivity(Context context, String contactId, String conversationId, String name,
                                      boolean isGroup) {
        // Starts the chat screen directly instead of returning an intent; isGroup is passed
        // through to the delegate.
        ChatActivityJumpUtils.getInstance().goChatActivity(context, contactId, conversationId, name, isGroup);
    }

    /**
     * The same jump, with searchedMsgTime forwarded to the delegate as well.
     */
    public static void goChatActivity(Context context, String contactId, String conversationId, String name,
                                      boolean isGroup, long searchedMsgTime) {
        ChatActivityJumpUtils.getInstance().goChatActivity(context, contactId, conversationId, name, isGroup,
                searchedMsgTime);
    }

    public static Class<?> getGroupChatFragmentClass(String contactId) {
        // Returns whatever class the delegate chooses for this contact id.
        return ChatActivityJumpUtils.getInstance().getGroupChatFragmentClass(contactId);
    }

    public static void gotoChatActivityFromOtherModule(Context context, Map params) {
        // The raw Map is handed over as is; its keys are read only by the delegate.
        ChatActivityJumpUtils.getInstance().gotoChatActivityFromOtherModule(context, params);
    }

    public static void gotoSelectMsgActivity(Context context, String conversationId, String[] systemIds,
                                             int requestCode) {
        // The conversation id, system ids and request code all go to the delegate unchanged.
        ChatActivityJumpUtils.getInstance().gotoSelectMsgActivity(context, conversationId, systemIds, requestCode);
    }

    public static void hideSoftInput(Context context) {
        ChatActivityJumpUtils.getInstance().hideSoftInput(context);
    }

    public static void showSoftInput(Context context, EditText editText) {
        ChatActivityJumpUtils.getInstance().showSoftInput(context, editText);
    }

    public static void DismissDialog(DialogInterface dialog, Activity activity) {
        // The capitalised name matches the delegate method it calls.
        ChatActivityJumpUtils.getInstance().DismissDialog(dialog, activity);
    }

    public static ProgressDialog showProgressDialog(Activity activity, ProgressDialog dialog, String dialogTitle,
                                                    String dialogMessage) {
        // Returns the dialog the delegate hands back; the caller's existing dialog is passed in
        // alongside the title and message.
        return ChatActivityJumpUtils.getInstance().showProgressDialog(activity, dialog, dialogTitle, dialogMessage);
    }

    public static ProgressDialog showProgressDialogCancelable(Activity activity, ProgressDialog dialog,
                                                              String dialogTitle, String dialogMessage) {
        // Takes the same arguments and forwards to the delegate's cancelable variant.
        return ChatActivityJumpUtils.getInstance().showProgressDialogCancelable(activity, dialog, dialogTitle,
                dialogMessage);
    }
}
