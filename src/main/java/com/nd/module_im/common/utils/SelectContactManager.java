/*
 * Starts the contact chooser, ChooseContactActivity, for forwarding, sharing or picking, and holds
 * the click listeners that act on the picked item. Each launcher packs the payload into a Bundle
 * under repost keys, together with a filter and either a result handler or a request code. On a
 * pick, a listener returns the id through setChooseResult2, confirms and forwards, or sends
 * through ContactSender and forwards on success. forwardMsg is the shared end: it adds the target
 * to the bundle, opens ChatActivity with a fragment chosen by chat type, and finishes the chooser
 * with RESULT_OK.
 */
package com.nd.module_im.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.app.factory.zjyx.R;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.group.sender.ContactSender;
import com.nd.module_im.im.activity.ChatActivity;
import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.im.fragment.ChatFragment_P2P;
import com.nd.module_im.im.util.MessageTypeUtils;
import com.nd.module_im.search_v2.callback.PersonAndGroupFilter;
import com.nd.module_im.search_v2.callback.PersonFilter;
import com.nd.module_im.search_v2.callback.SearchItemClickListener;
import com.nd.module_im.search_v2.callback.SearchResultHandler;
import com.nd.module_im.search_v2.callback.TransmitResultHandler;
import com.nd.module_im.search_v2.activity.ChooseContactActivity;
import com.nd.module_im.search_v2.model.GroupResultItem;
import com.nd.module_im.search_v2.model.PublicNumberResultItem;
import com.nd.module_im.search_v2.model.UserResultItem;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Subscriber;

public class SelectContactManager {

    public static final String PARAM_PROVIDERS = "providers";
    public static final String PARAM_RECENT_PROVIDER = "recent_provider";
    public static final String PARAM_SEARCH_TYPE = "search_type";

    public static final String EXTRA_KEY_TITLE = "title";
    public static final String EXTRA_KEY_GROUP = "group";
    public static final String EXTRA_KEY_UID = "uid";
    public static final String EXTRA_KEY_CONVERSATION_ID = "conversation_id";

    public static final String RESULT_KEY_CONTACT_ID = "contactId";
    public static final String RESULT_KEY_CONTACT_TYPE = "contactType";

    /**
     * Values written under RESULT_KEY_CONTACT_TYPE by setChooseResult2: the person listener sends
     * 1 and the group listener sends 2.
     */
    public static final int CONTACT_TYPE_PERSON = 1;
    public static final int CONTACT_TYPE_GROUP = 2;

    public SelectContactManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 从其他模块转发消息
     *
     * @param context
     * @param msgs
     */
    public static void selectContactForwardMsgsFromOtherModule(Context context, String msgs) {
        // A null context, or a null or empty payload, starts nothing. The payload string goes into
        // repost_data with repost_type 3 and content type msgs. TransmitResultHandler.class is
        // passed as the result handler.
        if (context == null || TextUtils.isEmpty(msgs)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("repost_type", 3);
        bundle.putString("repost_data", msgs);
        bundle.putString("repost_content_type", "msgs");
        ChooseContactActivity.launch(context, null, true, bundle, new PersonAndGroupFilter(), true, TransmitResultHandler.class);
    }

    /**
     * 通过forward启动选择联系人页面
     * @param context
     * @param msg
     */
    public static void startSelectContactActivityByForward(Context context, ISDPMessage msg){
        // Delegates with repostType -1, which leaves repost_type out of the bundle.
        startSelectContactActivityByForward(context, msg, -1);
    }

    /**
     * 通过forward启动选择联系人页面
     * @param context
     * @param msg
     * @param repostType
     */
    public static void startSelectContactActivityByForward(Context context, ISDPMessage msg, int repostType) {
        // A requestCode of 0 selects the chooser path that does not use a request code.
        startSelectContactActivityByForward(context, msg, repostType,0);
    }

    /**
     * 启动聊天转发
     * @param context
     * @param msg 需要转发的
     * @param repostType 小于0时不写入bundle
     * @param requestCode 用于回传选择接收人，不为0时以requestCode启动
     */
    public static void startSelectContactActivityByForward(Context context, ISDPMessage msg, int repostType, int requestCode) {
        // A missing context or message starts nothing. The message is written with toString into
        // repost_data, and its content type into repost_content_type.
        if (context == null || msg == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("repost_content_type", msg.getContentType());
        bundle.putString("repost_data", msg.toString());
        // Any negative repostType, such as the -1 from the two-argument overload, omits the key
        // entirely; 0 and above are stored as given.
        if (repostType >= 0)
            bundle.putInt("repost_type", repostType);

        // With a request code, the chooser starts from the unwrapped Activity with that code, no
        // title and no result handler class. With 0 it starts from the plain context, titled with
        // the forward prompt and using TransmitResultHandler.
        if (requestCode != 0) {
            ChooseContactActivity.launch(StyleUtils.contextThemeWrapperToActivity(context),
                    requestCode, null, true, bundle, new PersonAndGroupFilter(), true,
                    (Class<? extends SearchResultHandler>) null, false);
        } else {
            ChooseContactActivity.launch(context, context.getString(R.string.im_chat_chose_forward), true, bundle,
                    new PersonAndGroupFilter(), true, TransmitResultHandler.class);
        }
    }

    /**
     * 转发图片消息
     *
     * @param context
     * @param path
     */
    public static void startSelectContactActivityBySendImage(Context context, String path) {
        // The image path goes into repost_data with ChatFragment's image content type and
        // repost_type 1. A null context or an empty path starts nothing.
        if (context == null || TextUtils.isEmpty(path)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("repost_content_type", ChatFragment.REPOST_CONTENT_TYPE_IMAGE);
        bundle.putString("repost_data", path);
        bundle.putInt("repost_type", 1);
        ChooseContactActivity.launch(context, null, true, bundle, new PersonAndGroupFilter(), true, TransmitResultHandler.class);
    }

    /**
     * 转发文件消息
     *
     * @param context
     * @param uris
     */
    public static void startSelectContactActivityBySendFiles(Context context, ArrayList<String> uris) {
        // Only the uri list is stored, under files, with none of the repost keys, and the list is
        // passed on as given.
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("files", uris);
        ChooseContactActivity.launch(context, null, true, bundle, new PersonAndGroupFilter(), true, TransmitResultHandler.class);
    }

    /**
     * 转发文件消息
     *
     * @param context
     * @param fileId
     */
    public static void startSelectContactActivityBySendFile(Context context, String fileId) {
        // Same shape as the image variant, with the file content type and the file id as
        // repost_data.
        if (context == null || TextUtils.isEmpty(fileId)) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("repost_content_type", ChatFragment.REPOST_CONTENT_TYPE_FILE);
        bundle.putString("repost_data", fileId);
        bundle.putInt("repost_type", 1);
        ChooseContactActivity.launch(context, null, true, bundle, new PersonAndGroupFilter(), true, TransmitResultHandler.class);
    }

    /**
     * An empty or null title falls back to the localized select-contacts string from the global
     * application context. PersonFilter is passed rather than PersonAndGroupFilter, and
     * callbackKey and mulChose go through to the chooser unchanged.
     */
    public static void startSelectContactActivity(Activity context, int requestCode, boolean b,
                                           String title, boolean mulChose, String callbackKey) {
        ChooseContactActivity.launch(context, requestCode,
                TextUtils.isEmpty(title)
                        ? IMGlobalVariable.getContext().getString(R.string.im_chat_select_contacts)
                        : title,
                false, null, new PersonFilter(), true, callbackKey, mulChose);
    }

    /**
     * Same title fallback and filter, but with no result handler class and multi-choice turned
     * off, so the pick is tied only to requestCode.
     */
    public static void startSelectContactActivity2(Activity context, int requestCode, String title) {
        ChooseContactActivity.launch(context, requestCode,
                TextUtils.isEmpty(title) ? IMGlobalVariable.getContext().getString(R.string.im_chat_select_contacts) : title,
                false, null, new PersonFilter(), true,
                (Class<? extends SearchResultHandler>) null, false);
    }

    /**
     * Hands the bundle to ContactSender for the chosen target. forwardMsg opens the chat only when
     * the callback reports success, so on failure nothing further happens here and the chooser is
     * not finished.
     */
    public static void sendFiles(final Context context, final EntityGroupType type, final String id, final String conversationId, final String name, final Bundle bundle) {

        ContactSender.Callback callback = new ContactSender.Callback() {
            @Override
            public void onResult(boolean isSuccess) {
                if (isSuccess) {
                    forwardMsg(bundle, type, id, conversationId, name, context);
                }
            }
        };
        ContactSender contactSender = new ContactSender(context, bundle, id, null, type, callback);
        contactSender.send();
    }

    public static void startSelectContactActivityWithAction(Activity context, String title,
                                                            Class<? extends SearchResultHandler> actionClass) {
        // An empty or null title passes null, so the chooser shows its default title.
        ChooseContactActivity.launch(context, TextUtils.isEmpty(title) ? null : title, false, null, new PersonFilter(), true, actionClass);
    }

    /**
     * Same flow as sendFiles, except that on success repost_type is set to 1 in the shared bundle
     * before forwarding, overwriting any earlier value.
     */
    public static void sendQRCodeBitmap(final Context context, final EntityGroupType type, final String id, final String conversationId, final String name, final Bundle bundle) {
        ContactSender.Callback callback = new ContactSender.Callback() {
            @Override
            public void onResult(boolean isSuccess) {
                if (isSuccess) {
                    bundle.putInt("repost_type", 1);
                    forwardMsg(bundle, type, id, conversationId, name, context);
                }
            }
        };
        ContactSender contactSender = new ContactSender(context, bundle, id, null, type, callback);
        contactSender.send();

    }


    /**
     * @param bundle
     * @param type
     * @param id             点对点时为uid，群组时为gid
     * @param conversationId
     * @param name
     * @param context
     */
    public static void forwardMsg(Bundle bundle, EntityGroupType type, String id, String conversationId, String name, Context context) {
        // The bundle is changed before the type check, so even an unsupported type leaves these
        // four entries in the caller's bundle. String.valueOf turns a null id into the text null.
        bundle.putString("chatType", type.getTypeString());
        bundle.putString("contactId", String.valueOf(id));
        bundle.putString("conversationId", conversationId);
        bundle.putString("name", name);

        // GROUP takes a fragment class looked up from the group id, and P2P takes the
        // point-to-point chat fragment. Any other type returns without opening a chat or finishing
        // the chooser.
        Class<?> clz = null;
        if (type == EntityGroupType.GROUP) {
            clz = ActivityUtil.getGroupChatFragmentClass(id);
        } else if (type == EntityGroupType.P2P) {
            clz = ChatFragment_P2P.class;
        } else {
            return;
        }
        // The fragment class travels to ChatActivity as the type extra, beside every bundle entry.
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("type", clz);
        intent.putExtras(bundle);
        context.startActivity(intent);

        // After the chat starts, the activity behind context gets RESULT_OK and is finished, so
        // context is expected to wrap the chooser Activity.
        Activity activity = StyleUtils.contextThemeWrapperToActivity(context);
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    /**
     * Returns the chosen user's uid with CONTACT_TYPE_PERSON to whoever started the chooser, then
     * finishes it, through setChooseResult2.
     */
    public static class OnChoosePersonClick2 implements SearchItemClickListener<UserResultItem> {

        @Override
        public void onClick(View v, UserResultItem item, Bundle searchIntent) {
            setChooseResult2(StyleUtils.contextThemeWrapperToActivity(v.getContext()), item.getUid(), CONTACT_TYPE_PERSON);
        }
    }

    /**
     * Group counterpart: returns the gid with CONTACT_TYPE_GROUP.
     */
    public static class OnChooseGroupClick2 implements SearchItemClickListener<GroupResultItem> {

        @Override
        public void onClick(View v, GroupResultItem item, Bundle searchIntent) {
            setChooseResult2(StyleUtils.contextThemeWrapperToActivity(v.getContext()), item.getGid(), CONTACT_TYPE_GROUP);
        }
    }

    /**
     * Asks for confirmation naming the user's nickname, then forwards the search bundle to this
     * user's P2P chat.
     */
    public static class OnTransmitPersonClick implements SearchItemClickListener<UserResultItem> {

        @Override
        public void onClick(View v, UserResultItem item, Bundle searchIntent) {
            transmitMsg(v.getContext(), EntityGroupType.P2P, item.getUid(),
                    item.getConvId(), item.getNickname(), searchIntent);
        }
    }

    public static class OnTransmitGroupClick implements SearchItemClickListener<GroupResultItem> {

        @Override
        public void onClick(View v, GroupResultItem item, Bundle searchIntent) {
            transmitMsg(v.getContext(), EntityGroupType.GROUP, item.getGid(),
                    item.getConvId(), item.getName(), searchIntent);
        }
    }

    /**
     * A public-number item is forwarded as a GROUP chat with its uri as the contact id, so
     * forwardMsg looks up the group fragment class from that uri.
     */
    public static class OnTransmitPspClick implements SearchItemClickListener<PublicNumberResultItem> {

        @Override
        public void onClick(View v, PublicNumberResultItem item, Bundle searchIntent) {
            transmitMsg(v.getContext(), EntityGroupType.GROUP, item.getUri(),
                    item.getConvId(), item.getName(), searchIntent);
        }
    }


    /**
     * Sends the shared files to the user through ContactSender and opens the P2P chat on success.
     */
    public static class OnSendShareFilesPersonClick implements SearchItemClickListener<UserResultItem> {

        @Override
        public void onClick(View v, UserResultItem item, Bundle searchIntent) {
            sendFiles(v.getContext(), EntityGroupType.P2P, item.getUid(),
                    item.getConvId(), item.getNickname(), searchIntent);
        }
    }

    /**
     * Sends the QR code bundle to the user, then opens the P2P chat with repost_type 1 on success.
     */
    public static class OnSendQRCodePersonClick implements SearchItemClickListener<UserResultItem> {

        @Override
        public void onClick(View v, UserResultItem item, Bundle searchIntent) {
            sendQRCodeBitmap(v.getContext(), EntityGroupType.P2P, item.getUid(),
                    item.getConvId(), item.getNickname(), searchIntent);
        }
    }

    /**
     * The group variants pass a null name, so the chat opens with a null name entry in its bundle.
     */
    public static class OnSendShareFilesGroupClick implements SearchItemClickListener<GroupResultItem> {

        @Override
        public void onClick(View v, GroupResultItem item, Bundle searchIntent) {
            sendFiles(v.getContext(), EntityGroupType.GROUP, item.getGid(),
                    item.getConvId(), null, searchIntent);
        }
    }

    public static class OnSendQRCodeGroupClick implements SearchItemClickListener<GroupResultItem> {

        @Override
        public void onClick(View v, GroupResultItem item, Bundle searchIntent) {
            sendQRCodeBitmap(v.getContext(), EntityGroupType.GROUP, item.getGid(),
                    item.getConvId(), null, searchIntent);
        }
    }

    /**
     * The dialog text uses the name passed in. On OK the chooser is marked RESULT_OK first.
     * repost_type defaults to 0 only when the launcher set none, for example a forward started
     * with repostType -1. forwardMsg then opens the chat and finishes the chooser. No negative
     * callback is set, so cancelling forwards nothing.
     */
    private static void transmitMsg(final Context context, final EntityGroupType type, final String contactId, final String conversationId, final String name, final Bundle searchContext) {
        String content = IMGlobalVariable.getContext().getString(R.string.im_chat_confirm_forward_to, name);
        new MaterialDialog.Builder(context)
                .title(R.string.im_chat_forward_msg)
                .content(content)
                .positiveText(R.string.im_chat_ok)
                .negativeText(R.string.im_chat_cancel)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        StyleUtils.contextThemeWrapperToActivity(context).setResult(Activity.RESULT_OK);
                        if (!searchContext.containsKey("repost_type")) {
                            searchContext.putInt("repost_type", 0);
                        }
                        forwardMsg(searchContext, type, contactId, conversationId, name, context);
                    }
                })
                .show();
    }

    /**
     * Overload for callers that have only an id: the display name is first looked up in the
     * contact cache for the given table, and each name emitted opens the same confirmation dialog.
     * The conversation id is passed as null. A lookup error is only printed, so no dialog appears.
     */
    public static void transmitMsg(final Context context, final EntityGroupType type, final ContactCacheType tableType, final String contactId, final Bundle searchContext) {
        ContactCacheManagerProxy.getInstance()
                .getDisplayNameExceptKey(tableType, contactId)
                .subscribe(new Subscriber<CharSequence>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(CharSequence name) {
                        showConfirm(name);
                    }

                    private void showConfirm(final CharSequence name) {
                        String content = IMGlobalVariable.getContext().getString(R.string.im_chat_confirm_forward_to, name);
                        new MaterialDialog.Builder(context)
                                .title(R.string.im_chat_forward_msg)
                                .content(content)
                                .positiveText(R.string.im_chat_ok)
                                .negativeText(R.string.im_chat_cancel)
                                .callback(new MaterialDialog.ButtonCallback() {
                                    @Override
                                    public void onPositive(MaterialDialog dialog) {
                                        super.onPositive(dialog);
                                        StyleUtils.contextThemeWrapperToActivity(context).setResult(Activity.RESULT_OK);
                                        if (!searchContext.containsKey("repost_type")) {
                                            searchContext.putInt("repost_type", 0);
                                        }
                                        forwardMsg(searchContext, type, contactId, null, name.toString(), context);
                                    }
                                })
                                .show();
                    }
                });
    }

    /**
     * Looks up the display name the same way but forwards at once, with no confirmation. The
     * bundle goes to MessageTypeUtils.forwardMultiMsg with an empty conversation id, and a lookup
     * error is only printed.
     */
    public static void transmitMultiForwardMsg(final Context context, final EntityGroupType type, final ContactCacheType tableType, final String contactId, final Bundle searchContext) {
        ContactCacheManagerProxy.getInstance()
                .getDisplayNameExceptKey(tableType, contactId)
                .subscribe(new Subscriber<CharSequence>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(CharSequence name) {
                        forward(name);
                    }

                    private void forward(final CharSequence name) {
                        MessageTypeUtils.forwardMultiMsg(StyleUtils.contextWrapperToActivity(context),
                                searchContext, contactId, type, "", name.toString());
                    }
                });
    }

    /**
     * Returns the uid under EXTRA_KEY_UID and finishes the given activity; setChooseResult2 uses
     * the contactId and contactType keys instead.
     */
    public static void setChooseResult(Activity context, String uid) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_KEY_UID, uid);
        context.setResult(Activity.RESULT_OK, intent);
        context.finish();
    }

    public static void setChooseResult2(Activity context, String contactId, int contactType) {
        Intent intent = new Intent();
        intent.putExtra(RESULT_KEY_CONTACT_ID, contactId);
        intent.putExtra(RESULT_KEY_CONTACT_TYPE, contactType);
        context.setResult(Activity.RESULT_OK, intent);
        context.finish();
    }
}
