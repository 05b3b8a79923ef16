/*
 * Routes the user into chat and message-selection screens by building Intents for ChatActivity and
 * SelectMsgActivity. Each Intent carries contactId, conversationId, name and a fragment Class
 * under "type", and that class is chosen from the chat kind. gotoChatActivityFromOtherModule reads
 * a loosely typed parameter Map and dispatches to group, agent, official-account or one-to-one
 * handlers. Several paths look up or create the conversation on a background RxJava scheduler,
 * then start the screen from the main thread. The singleton also holds a group-tag-to-fragment
 * registry and helpers for the soft keyboard, for dialogs guarded against finishing activities,
 * and for reflectively clearing InputMethodManager view references.
 */
package com.nd.module_im.common.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.nd.android.coresdk.common.tools.ChatLog;
import com.nd.app.factory.zjyx.R;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.agent.fragment.ChatFragment_System;
import com.nd.module_im.common.activity.ContactActivity;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.group.domainModel.IGroupModel;
import com.nd.module_im.group.domainModel.GroupModelFactory;
import com.nd.module_im.group.domainModel.NormalGroupModel;
import com.nd.module_im.group.util.GroupUtil;
import com.nd.module_im.im.activity.ChatActivity;
import com.nd.module_im.im.activity.SelectMsgActivity;
import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.im.fragment.ChatFragment_FileAssistant;
import com.nd.module_im.im.fragment.ChatFragment_P2P;
import com.nd.module_im.im.fragment.group.ChatFragment_BurnMsgGroup;
import com.nd.module_im.im.fragment.group.ChatFragment_DepartmentGroup;
import com.nd.module_im.im.fragment.group.ChatFragment_NormalGroup;
import com.nd.module_im.im.fragment.group.ChatFragment_RecommendGroup;
import com.nd.module_im.psp.ui.activity.ChatFragment_Psp;
import com.nd.module_im.psp.ui.activity.PspInfoActivity;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.contact.group.GroupInnerUtil;
import nd.sdp.android.im.contact.psp.MyOfficialAccounts;
import nd.sdp.android.im.contact.psp.OfficialAccountWrapper;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.enumConst.GroupTag;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 聊天界面跳转工具类
 *
 */
public class ChatActivityJumpUtils {
    private static final String TAG = "ChatActivityJumpUtils";
    /**
     * Numeric chat kinds matched against the "type" entry of gotoChatActivityFromOtherModule; any
     * non-negative value other than 2, 3 or 4 falls through to the one-to-one branch.
     */
    public static final int CHAT_TYPE_P2P = 1;
    public static final int CHAT_TYPE_GROUP = 2;
    public static final int CHAT_TYPE_AGNENT = 3; // 小助手
    public static final int CHAT_TYPE_PSP = 4; // 公众号

    /**
     * Keyed by a GroupTag int value; ConcurrentHashMap rejects null keys and values, so
     * registering a null class throws NullPointerException.
     */
    private Map<Integer, Class<? extends ChatFragment>> mGroupChatFragmentMap = new ConcurrentHashMap<>();

    /**
     * Created eagerly when the class loads, so the three default registrations in the constructor
     * exist before any caller can add its own.
     */
    private static ChatActivityJumpUtils ourInstance = new ChatActivityJumpUtils();

    public static ChatActivityJumpUtils getInstance() {
        return ourInstance;
    }

    private ChatActivityJumpUtils() {
        // Default mapping: normal, department and recommend group tags each get their own fragment
        // class.
        registerGroupChatFragment(GroupTag.GROUP.getValue(), (Class<? extends ChatFragment>) ChatFragment_NormalGroup.class);
        registerGroupChatFragment(GroupTag.DEPARTMENT.getValue(), (Class<? extends ChatFragment>) ChatFragment_DepartmentGroup.class);
        registerGroupChatFragment(GroupTag.RECOMMEND.getValue(), (Class<? extends ChatFragment>) ChatFragment_RecommendGroup.class);
    }

    public void registerGroupChatFragment(int type, Class<? extends ChatFragment> classType) {
        // A duplicate tag is only logged as an error; the put below still runs, so the last
        // registration for a tag wins.
        if (mGroupChatFragmentMap.get(type) != null) {
            Log.e("ActivityUtil", "Reister ChatFragment Class already exist value:" + type + " class:" + mGroupChatFragmentMap.get(type).getName());
        }
        mGroupChatFragmentMap.put(type, classType);
    }

    /**
     * 打开选择消息界面的Intent
     *
     * @param context   上下午对象
     * @param gid       群组id
     * @param convId    会话Id
     * @param name      群名称或联系人名称
     * @param isGroup   否是群组
     * @return
     */
    public Intent getSelectMsgtIntent(Context context, String gid, String convId, String name, String[] systemIds, boolean isGroup) {
        // A null context yields a null Intent instead of an exception, so callers must check the
        // result before starting it.
        if (context == null) {

            return null;
        }

        Intent intent = new Intent(context, SelectMsgActivity.class);
        intent.putExtra("contactId", gid);
        intent.putExtra("conversationId", convId);
        intent.putExtra("name", name);
        // Same contact, conversation and name extras as the chat Intent, plus this flag that marks
        // the screen as opened for picking messages.
        intent.putExtra("onMsgSelected", true);

        if (isGroup) {
            // For groups the fragment class is resolved from the gid, which must parse as a long
            // or getGroupChatFragmentClass throws NumberFormatException.
            intent.putExtra("type", getGroupChatFragmentClass(gid));
        } else {
            intent.putExtra("type", ChatFragment_P2P.class);
        }

        return intent;

    }

    /**
     * 打开通用跳转界面
     *
     * @param context   上下午对象
     * @param uri       联系人Id
     * @param conv      会话Id
     * @param name      联系人名称，或群组名称
     * @param type      类型
     * @return
     */
    public Intent getChatIntent(Context context, String uri, String conv, String name, Class<?> type) {
        if (context == null) {

            return null;
        } else {
            Intent intent = new Intent(context, ChatActivity.class);
            // Identity comparison detects an application context; starting an Activity from a
            // non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
            if (context == context.getApplicationContext()) {// 传递的是Application类型时需增加启动为新的任务栈的标志
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            intent.putExtra("contactId", uri);
            intent.putExtra("conversationId", conv);
            intent.putExtra("name", name);
            // The fragment Class is stored as a Serializable extra; ChatActivity reads it back
            // under "type".
            intent.putExtra("type", type);

            return intent;
        }
    }

    /**
     * Unlike the five-argument overload there is no null guard, so a null context throws at
     * getApplicationContext; it adds the "custom" and "system" extras on top of the usual ones.
     */
    public Intent getChatIntent(Context context, String uri, String conv, String name, Class<?> type, String custom, String[] systemId) {
        Intent intent = new Intent(context, ChatActivity.class);
        if (context == context.getApplicationContext()) {// 传递的是Application类型时需增加启动为新的任务栈的标志
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        intent.putExtra("contactId", uri);
        intent.putExtra("conversationId", conv);
        intent.putExtra("name", name);
        intent.putExtra("type", type);
        intent.putExtra("custom", custom);
        intent.putExtra("system", systemId);

        return intent;
    }

    public void goChatActivity(Context context, String contactId, String conversationId, String name, boolean isGroup) {
        if (isGroup) {
            // Group chats need the group in the local cache; an unknown gid only shows a toast and
            // opens nothing.
            Group g = _IMManager.instance.getMyGroups().getLocalGroupByGid(StringUtils.getLong(contactId));
            if (g == null) {
                ToastUtils.display(context, "group not exist exception");
            } else {
                // Department groups may have no conversation yet, so they go through the
                // background check that can create one; other groups open directly.
                if (g.getTag() == GroupTag.DEPARTMENT.getValue()) { //部门群
                    ChatLog.d(TAG,"department group conversation");
                    checkDepartmentGroupInWorkThread(context, g, name);
                } else { //普通群
                    ChatLog.d(TAG,"non-department group conversation");
                    context.startActivity(getChatIntent(context, contactId, conversationId, name, getGroupChatFragmentClass(contactId)));
                }
            }
        } else {
            ChatLog.d(TAG,"personal conversation");
            context.startActivity(getChatIntent(context, contactId, conversationId, name, ChatFragment_P2P.class));
        }
    }

    /**
     * The progress dialog is shown on the calling thread before subscribing and is dismissed on
     * every outcome. Work runs on the IO scheduler and the result is delivered on the main thread.
     */
    private void checkDepartmentGroupInWorkThread(final Context context, @NonNull final Group group, final String name) {
        final ProgressDialog dialog = new ProgressDialog(context);
        dialog.show();
        Observable.create(new Observable.OnSubscribe<Intent>() {
            @Override
            public void call(Subscriber<? super Intent> subscriber) {
                String conversationId = group.getConvid();
                IConversation conversation = _IMManager.instance.getConversation(conversationId);
                // The gid is turned into a decimal string because getGroupChatFragmentClass parses
                // its argument with Long.parseLong.
                String gid = "" + group.getGid();
                if (conversation == null) {
                    ChatLog.d(TAG, "create department group conversation:" + group.getGid());
                    conversation = GroupInnerUtil.createDepartmentGroupConversation(group);
                }
                // Still null after the creation attempt: the error message becomes the toast text
                // in onError.
                if (conversation == null) {
                    subscriber.onError(new Throwable("can't get conversation for group:" + group.getGid() + "," + group.getConvid()));
                } else {
                    Class<?> clz = getGroupChatFragmentClass(gid);
                    subscriber.onNext(getChatIntent(context, gid, conversationId, name, clz));
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(ImComExecutor.getInstance().getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Intent>() {
                    @Override
                    public void onNext(Intent intent) {
                        // The emitted Intent carries the group's stored convid and the fragment
                        // class chosen for this gid.
                        deliver(intent);
                    }

                    @Override
                    public void onCompleted() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Dismiss first so the dialog does not stay on screen when the toast
                        // appears.
                        dialog.dismiss();
                        ToastUtils.display(context, e.getMessage());
                    }

                    private void deliver(Intent intent) {
                        dialog.dismiss();
                        context.startActivity(intent);
                    }
                });
    }

    /**
     * Overload used to jump to a searched message; a null context does nothing. One-to-one chats
     * refine the fragment from the contact id's MessageEntity, e.g. an id recognised as
     * FILE_ASSISTANT opens ChatFragment_FileAssistant.
     */
    public void goChatActivity(Context context, String contactId, String conversationId, String name, boolean isGroup, long searchedMsgTime) {
        if (context != null) {
            Class<?> type = ChatFragment_P2P.class;
            if (isGroup) {
                type = getGroupChatFragmentClass(contactId);
            } else {
                MessageEntity msgEntity = MessageEntity.getType(contactId);
                if (msgEntity == MessageEntity.FILE_ASSISTANT) {
                    type = ChatFragment_FileAssistant.class;
                } else if (msgEntity == MessageEntity.APP_AGENT ||
                        msgEntity == MessageEntity.FRIEND_AGENT ||
                        msgEntity == MessageEntity.GROUP_AGENT ||
                        msgEntity == MessageEntity.PSP_AGENT) {
                    // Any of the four agent entity kinds shares the system fragment; ids matching
                    // no listed kind keep ChatFragment_P2P.
                    type = ChatFragment_System.class;
                } else if (msgEntity == MessageEntity.PUBLIC_NUMBER) {
                    type = ChatFragment_Psp.class;
                }
            }
            Intent intent = getChatIntent(context, contactId, conversationId, name, type);
            // The timestamp of the searched message travels with the chat Intent so the chat
            // screen can receive it.
            intent.putExtra("PARAM_SEARCHED_MSG_TIME", searchedMsgTime);
            context.startActivity(intent);
        }
    }

    /**
     * Long.parseLong throws NumberFormatException for a null or non-numeric id. Burn-message
     * groups are checked first; otherwise the group model's own class is used, e.g. gid "1001"
     * with no registered model falls back to a NormalGroupModel wrapped around the local group.
     */
    public Class<?> getGroupChatFragmentClass(String contactId) {
        long gid = Long.parseLong(contactId);
        Class<?> type;

        if (GroupUtil.isBurnMsgGroup(gid)) {
            type = ChatFragment_BurnMsgGroup.class;
        } else {
            IGroupModel gm = GroupModelFactory.getInstance().getModel2(gid);
            if (null == gm) {
                Group g = MyGroups.getInstance().getLocalGroupByGid(gid);
                type = new NormalGroupModel(g).getChatFragmentClass();
            } else {
                type = gm.getChatFragmentClass();
            }
        }

        return type;
    }

    /**
     * 打开通用聊天界面
     * @param context
     * @param contactId
     * @param conversationId
     * @param name
     * @param isGroup
     * @param custom
     * @param systemId
     */
    public void goChatActivity(Context context, String contactId, String conversationId, String name, boolean isGroup, String custom, String[] systemId) {
        // 传入Application时优先使用当前Activity启动
        context = (context == context.getApplicationContext()) && (AppFactory.instance().getCurrentActivityContext() != null) ?
                AppFactory.instance().getCurrentActivityContext() : context;

        // By this point an application context has been swapped for the current Activity when one
        // exists. A null context would already have thrown in that swap.
        Intent intent;
        if (isGroup) {
            // The group branch ignores custom and systemId; only the one-to-one Intent carries
            // them.
            intent = getChatIntent(context, contactId, conversationId, name, getGroupChatFragmentClass(contactId));
        } else {
            intent = getChatIntent(context, contactId, conversationId, name, ChatFragment_P2P.class, custom, systemId);
        }
        // The five-argument getChatIntent returns null only for a null context.
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    /**
     * 跳转到单聊或群聊
     *
     * @param context 上下文
     * @param params  跳转所需的参数(主要包括用户ID,名称和跳转原因type),如果其中没有type字段或type=1,跳转到单聊
     *                如果type=2,跳转到群聊;如果type=3,跳转到系统会话
     *                type=4跳转到公众号聊天界面
     * @param params  Map参数格式为{ id: "用户ID", uid: "用户ID", type:"int型，1:单聊 2:群聊 3:系统会话 4:公众号会话", name: "用户名称" }
     */
    public void gotoChatActivityFromOtherModule(final Context context, Map params) {
        // The contact id comes from "id" first and from "uid" only when "id" gives an empty value.
        // String.valueOf turns a numeric value such as 123 into "123". A null params map makes
        // both lookups throw inside their try blocks, so it ends in the "empty" toast below.
        String contactId = null;
        // 接收到其他模块传递过来的参数{ id: "用户ID", uid: "用户ID", type:"int型，1:单聊 2:群聊", name: "用户名称" }
        try {
            Object id = params.get("id");
            if (id != null) {
                contactId = String.valueOf(id);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(contactId)) {
            try {
                Object uid = params.get("uid");
                if (uid != null) {
                    contactId = String.valueOf(uid);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (TextUtils.isEmpty(contactId)) {
            ToastUtils.display(context, "contactId is empty !");
            return;
        } else {
            try {
                // The parsed value is discarded; this only rejects ids that are not a long, e.g.
                // "abc" toasts "invalid contactId abc" and stops.
                Long.parseLong(contactId);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.display(context, "invalid contactId " + contactId);
                return;
            }
        }

        String custom = "";
        // A key that is present with a null value leaves custom null. A non-String value throws
        // before the assignment, so custom keeps "".
        if (params.containsKey("custom")) {
            try {
                custom = (String) params.get("custom");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        String[] system = new String[0];
        if (params.containsKey("system")) {
            try {
                Object objSystem = params.get("system");
                // Only a real String[] is accepted; any other type or null gives an empty array.
                system = objSystem != null && (objSystem instanceof String[]) ? (String[]) params.get("system") : new String[0];
            } catch (Exception e) {
                e.printStackTrace();
                system = new String[0];
            }
        }

        // "name" must be absent or a String; it is cast without a guard.
        String name = (String) params.get("name");
        // type defaults to 1. A String such as "2" is parsed; otherwise the value is unboxed as an
        // Integer. A Long, a Double, null or text like "x" throws inside the try and leaves 1. A
        // negative number toasts and aborts.
        int type = CHAT_TYPE_P2P;
        if (params.containsKey("type")) {
            try {
                Object oType = params.get("type");
                if (oType instanceof String) {
                    type = Integer.parseInt((String) oType);
                } else {
                    type = (int) oType;
                }
                if (type < 0) {
                    ToastUtils.display(context, "unknown type:" + type);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Dispatch: 2 group, 3 agent, 4 official account; everything else, including 0 and values
        // above 4, goes to one-to-one.
        switch (type) {
            case CHAT_TYPE_GROUP:
                gotoGroupChat(context, contactId, name);
                break;
            case CHAT_TYPE_AGNENT:
                gotoAgentChat(context, contactId, name);
                break;
            case CHAT_TYPE_PSP:
                dealPspChat(context, contactId, name);
                break;
            case CHAT_TYPE_P2P:
            default:
                gotoP2PChat(context, contactId, name, custom, system);
                break;
        }
    }

    private void gotoGroupChat(Context context, String contactId, String name) {
        // Only the application context is used to start the screen, so getChatIntent adds
        // FLAG_ACTIVITY_NEW_TASK. The original context is still used for the failure message
        // string.
        final Context appContext = context.getApplicationContext();
        Observable.create(new Observable.OnSubscribe<Group>() {

            @Override
            public void call(Subscriber<? super Group> subscriber) {
                // Runs on the net scheduler. getConversation is called only for its effect; its
                // return value is discarded. A missing group is still emitted, as null.
                long gid = StringUtils.getLong(contactId);
                Group g = _IMManager.instance.getMyGroups().getLocalGroupByGid(gid);
                if(g != null){
                    _IMManager.instance.getConversation(g.getConvid());
                }
                subscriber.onNext(g);
                subscriber.onCompleted();
            }
        }).subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Group>() {
                               @Override
                               public void onCompleted() {

                               }

                               @Override
                               public void onError(Throwable e) {

                               }

                               @Override
                               public void onNext(Group group) {
                                   showGroupChat(group);
                               }

                               private void showGroupChat(Group g) {
                                   // A chat opens only when the group exists and has a non-empty
                                   // conversation id; anything else shows the not-found toast with
                                   // the gid.
                                   if (g != null && !TextUtils.isEmpty(g.getConvid())) {
                                       Class<?> type = getGroupChatFragmentClass(contactId);
                                       Intent intent = getChatIntent(appContext, contactId, g.getConvid(), name, type);
                                       if (intent != null) {
                                           appContext.startActivity(intent);
                                       }
                                   } else {
                                       Logger.w(ActivityUtil.class, "can't get conversation id by gid：" + contactId);
                                       ToastUtils.display(appContext, context.getString(R.string.im_chat_not_found_group) + "：gid=" + contactId);
                                   }

                               }
                           }
                );
    }

    private void gotoP2PChat(Context context, String contactId, String name, String custom, String[] system) {
        // The conversation id is read from the friend list on the IO scheduler. When it is empty,
        // a P2P conversation is requested, but the emitted value stays the original empty or null
        // id.
        final Context appContext = context.getApplicationContext();
        Observable.create(new Observable.OnSubscribe<String>() {

            @Override
            public void call(Subscriber<? super String> subscriber) {
                String conversationId = _IMManager.instance.getMyFriends().getConversationId(contactId);
                if (TextUtils.isEmpty(conversationId)) {
                    _IMManager.instance.getConversation(contactId, EntityGroupType.P2P);
                }
                subscriber.onNext(conversationId);
                subscriber.onCompleted();
            }
        }).subscribeOn(ImComExecutor.getInstance().getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                               @Override
                               public void onNext(String conversationId) {
                                   deliver(conversationId);
                               }

                               @Override
                               public void onCompleted() {

                               }

                               @Override
                               public void onError(Throwable e) {

                               }

                               private void deliver(String conversationId) {
                                   // Delegates to the seven-argument goChatActivity, which
                                   // replaces this application context with the current Activity
                                   // when one is available.
                                   goChatActivity(appContext, contactId, conversationId, name, false, custom, system);
                               }
                           }
                );
    }

    private void gotoAgentChat(Context context, String contactId, String name) {
        // The file assistant takes a fixed contact id and its own fragment. Here the name is
        // filled from a resource when empty, and the intent is built with that name and no
        // conversation id.
        if (contactId.equals("281474976720003")) {// 文件助手
            if (TextUtils.isEmpty(name)) {
                name = context.getString(R.string.im_chat_file_assistant);
            }
            Intent intent = ActivityUtil.getChatIntent(context, "281474976720003", null, name, ChatFragment_FileAssistant.class);
            context.startActivity(intent);
        } else {
            // Any other agent id opens the system fragment with no conversation id; a null Intent
            // is possible only for a null context.
            Intent intent = getChatIntent(context, contactId, null, name, ChatFragment_System.class);
            if (intent != null) {
                context.startActivity(intent);
            }
        }
    }

    /**
     * Runs on the net scheduler. The local followed-accounts cache is tried first, then the
     * network, and the flag records which source answered. A parse failure, a network exception or
     * a missing account all end in onError, which toasts im_chat_failed.
     */
    private void dealPspChat(final Context context, final String contactId, final String name) {
        Observable.create(new Observable.OnSubscribe<Pair<Boolean, OfficialAccountDetail>>() {
            @Override
            public void call(Subscriber<? super Pair<Boolean, OfficialAccountDetail>> subscriber) {
                OfficialAccountDetail officialAccount;
                boolean isLocalPsp = true;
                try {
                    long pspId = Long.parseLong(contactId);
                    officialAccount = MyOfficialAccounts.INSTANCE.getOfficialAccount(pspId);
                    if (officialAccount == null) {
                        officialAccount = OfficialAccountWrapper.getPspInfoFromNet(pspId);
                        isLocalPsp = false;
                    }
                    if (officialAccount == null) {
                        subscriber.onError(new Exception("psp is not exist"));
                        return;
                    }
                    // Requested by the account's conversation id before emitting; the return value
                    // is not used.
                    _IMManager.instance.getConversation(officialAccount.getConv_id());
                    subscriber.onNext(Pair.create(isLocalPsp, officialAccount));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Pair<Boolean, OfficialAccountDetail>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.display(context, AppFactory.instance().getIApfApplication().getApplicationContext().getString(R.string.im_chat_failed));
                    }

                    @Override
                    public void onNext(Pair<Boolean, OfficialAccountDetail> pair) {
                        showPspChat(pair);
                    }

                    private void showPspChat(Pair<Boolean, OfficialAccountDetail> pair) {
                        // true means the account came from the local cache and its chat opens
                        // directly. An account fetched from the network opens its info screen
                        // instead, with PSP_HAS_FOLLOWED set to false.
                        if (pair.first) {
                            OfficialAccountDetail psp = pair.second;
                            Intent intent = getChatIntent(context, String.valueOf(psp.getUri()), psp.getConv_id(), psp.getPsp_name(), ChatFragment_Psp.class);
                            context.startActivity(intent);
                        } else {
                            Intent intent = new Intent(context, PspInfoActivity.class);
                            intent.putExtra("psp_info_data", pair.second);
                            intent.putExtra("PSP_HAS_FOLLOWED", false);
                            context.startActivity(intent);
                        }
                    }
                });
    }

    /**
     * 打开选择消息界面
     *
     * @param context        当前Activity上下文
     * @param conversationId 会话Id
     * @param systemIds      系统Id
     * @param requestCode    请求码
     */
    public void gotoSelectMsgActivity(final Context context, final String conversationId, final String[] systemIds, final int requestCode) {
        Log.d("SelectMsg", "goto onMsgSelected activity with [conversationId]:" + conversationId);
        // The conversation must exist, or the next line throws NullPointerException. context must
        // be an Activity because the result is started with startActivityForResult.
        IConversation conversation = _IMManager.instance.getConversation(conversationId);
        int entityGroupType = conversation.getEntityGroupTypeValue();
        final String chatterUri = conversation.getChatterURI();
        // One-to-one chats look the name up in the USER cache and build a non-group Intent. Every
        // other entity type uses the GROUP cache with isGroup true, so chatterUri must then parse
        // as a gid.
        if (entityGroupType == EntityGroupType.P2P.getValue()) {
            ContactCacheManagerProxy.getInstance().getDisplayNameExceptKey(ContactCacheType.USER, chatterUri)
                    .subscribe(new Subscriber<CharSequence>() {
                        @Override
                        public void onNext(CharSequence displayName) {
                            // Each emitted display name starts the selection screen once; no
                            // scheduler is set here, so this runs on whatever thread the cache
                            // observable emits on.
                            startSelectMsg(displayName);
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        private void startSelectMsg(CharSequence displayName) {
                            ((Activity) context).startActivityForResult(getSelectMsgtIntent(context, chatterUri, conversationId,
                                    displayName.toString(), systemIds, false), requestCode, null);
                        }
                    });
        } else {
            ContactCacheManagerProxy.getInstance().getDisplayNameExceptKey(ContactCacheType.GROUP, chatterUri)
                    .subscribe(new Subscriber<CharSequence>() {
                        @Override
                        public void onNext(CharSequence displayName) {
                            startSelectMsg(displayName);
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed name lookup is only printed; no screen opens.
                            e.printStackTrace();
                        }

                        private void startSelectMsg(CharSequence displayName) {
                            ((Activity) context).startActivityForResult(getSelectMsgtIntent(context, chatterUri, conversationId,
                                    displayName.toString(), systemIds, true), requestCode, null);
                        }
                    });
        }
    }


    /**
     * 跳转选人界面打开选人界面
     *
     * @param context 当前Activity上下文
     */
    public void gotoContactActivity(Context context, boolean showBackBtn) {
        Intent intent = new Intent(context, ContactActivity.class);
        // The extra tells ContactActivity whether to show its back button; context is used as
        // given with no NEW_TASK flag.
        intent.putExtra("KEY_SHOW_BACK_BTN", showBackBtn);

        context.startActivity(intent);
    }

    /**
     * 隐藏输入法
     *
     * @param context
     */
    public void hideSoftInput(Context context) {
        try {
            // Any failure, such as a context that does not resolve to an Activity, is swallowed by
            // the catch below.
            Activity act = StyleUtils.contextThemeWrapperToActivity(context);
            InputMethodManager inputMan = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hiding is attempted only when the window's soft input mode value differs from
            // SOFT_INPUT_STATE_HIDDEN and some view holds focus, since the window token comes from
            // that view.
            if (act.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
                if (act.getCurrentFocus() != null) {
                    inputMan.hideSoftInputFromWindow(act.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideSoftInput(View view) {
        InputMethodManager inputFroceManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS leaves a keyboard that the user opened explicitly on screen.
        inputFroceManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 打开输入法
     *
     * @param context
     * @param editText 输入法作用的EditText控件
     */
    public void showSoftInput(Context context, EditText editText) {
        // Only Activity contexts are handled. Focus is requested before getCurrentFocus so that
        // the EditText is the view passed to showSoftInput.
        if (context != null && context instanceof Activity) {
            try {
                InputMethodManager inputManager =
                        (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                Activity activity = StyleUtils.contextThemeWrapperToActivity(context);
                editText.requestFocus();
                inputManager.showSoftInput(activity.getCurrentFocus(), InputMethodManager.SHOW_IMPLICIT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 显示一个对话框
     *
     * @param dialog   对话框对象
     * @param activity 对话框所属的Activity窗口对象
     */
    public void showDialog(Dialog dialog, Activity activity) {
        if (dialog != null) {
            // The dialog is shown only while its Activity is alive and not finishing; a
            // BadTokenException from a dead window is printed and ignored.
            if (activity != null && !activity.isFinishing()) {
                try {
                    dialog.show();
                } catch (WindowManager.BadTokenException ex) {
                    ex.printStackTrace();
                }

            }
        }
    }

    /**
     * 隐藏一个对话框
     *
     * @param dialog   对话框对象
     * @param activity 对话框所属的Activity窗口对象
     */
    public void DismissDialog(DialogInterface dialog, Activity activity) {
        if (dialog != null) {
            // While the Activity is finishing this skips the dismiss entirely rather than
            // attempting it.
            if (null != activity && !activity.isFinishing()) {
                try {
                    dialog.dismiss();
                } catch (WindowManager.BadTokenException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * 显示一个进度对话框
     *
     * @param activity 对话框所属的Activity窗口对象
     */
    public void showProgressDialog(ProgressDialog dialog, Activity activity) {
        if (null != dialog) {
            if (activity != null && !activity.isFinishing()) {
                try {
                    dialog.show();
                } catch (WindowManager.BadTokenException ex) {
                    ex.printStackTrace();
                } catch (IllegalStateException ex) {
                    ex.printStackTrace();
                }
            }
        }

    }

    /**
     * 隐藏一个进度对话框
     *
     * @param dialog   对话框对象
     * @param activity 对话框所属的Activity窗口对象
     */
    public void DismissProgressDialog(ProgressDialog dialog, Activity activity) {
        if (dialog != null) {
            if (activity != null && !activity.isFinishing()) {
                try {
                    dialog.dismiss();
                } catch (WindowManager.BadTokenException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * 打开进度对话框
     *
     * @param activity       Activity 上下文
     * @param dialog         进度对话框
     * @param dialogTitle    进度对话框标题
     * @param dialogMessage  进度对话框内容
     * @return ProgressDialog 进度对话框
     */
    public ProgressDialog showProgressDialog(Activity activity, ProgressDialog dialog, String dialogTitle, String dialogMessage) {
        // A null dialog is created non-cancelable. A dialog already showing is returned unchanged,
        // with its title and message left as they were. Otherwise the texts are set and the
        // guarded show runs. The returned dialog may therefore not be visible when the Activity is
        // finishing.
        if (null == dialog) {
            dialog = new ProgressDialog(activity);
            dialog.setCancelable(false);
        } else {
            if (dialog.isShowing()) {

                return dialog;
            }
        }
        dialog.setMessage(dialogMessage);
        dialog.setTitle(dialogTitle);

        showProgressDialog(dialog, activity);
        return dialog;
    }

    /**
     * 打开进度对话框（可以取消显示）
     *
     * @param activity       Activity 上下文
     * @param dialog         进度对话框
     * @param dialogTitle    进度对话框标题
     * @param dialogMessage  进度对话框内容
     * @return ProgressDialog 进度对话框
     */
    public ProgressDialog showProgressDialogCancelable(Activity activity, ProgressDialog dialog, String dialogTitle,
                                                       String dialogMessage) {
        // Same flow as showProgressDialog, but a new dialog keeps ProgressDialog's default
        // cancelable setting, and an existing dialog's setting is not touched.
        if (null == dialog) {
            dialog = new ProgressDialog(activity);
        } else {
            if (dialog.isShowing()) {
                return dialog;
            }
        }
        dialog.setMessage(dialogMessage);
        dialog.setTitle(dialogTitle);
        showProgressDialog(dialog, activity);
        return dialog;
    }

    /**
     * 修复输入法内存泄露
     */
    public void fixInputMethodManagerLeak(Context context) {
        // Each of the three named InputMethodManager fields is read by reflection on the manager's
        // exact class; getDeclaredField does not search superclasses.
        if (context == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        String[] filedArr = new String[]{"mCurRootView", "mServedView", "mNextServedView"};
        for (int i = 0; i < filedArr.length; i++) {
            String filedName = filedArr[i];
            try {
                Field f = imm.getClass().getDeclaredField(filedName);
                if (!f.isAccessible()) {
                    f.setAccessible(true);
                }
                // A View whose context is the given context is nulled. The first View belonging to
                // another context stops the whole loop. Null or non-View values are skipped. E.g.
                // mCurRootView from this Activity is cleared, and mServedView from another
                // Activity stops the loop, so mNextServedView is never read.
                Object obj_get = f.get(imm);
                if (obj_get != null && obj_get instanceof View) {
                    View v_get = (View) obj_get;
                    if (v_get.getContext() == context) { // 被InputMethodManager持有引用的context是想要目标销毁的
                        f.set(imm, null); // 置空，破坏掉path to gc节点
                    } else { // 不是想要目标销毁的，即为又进了另一层界面了，不要处理，避免影响原逻辑,也就不用继续for循环了
                        Log.d("ActivityUtil", "fixInputMethodManagerLeak break, context is not suitable, get_context=" + v_get.getContext() + " dest_context=" + context);
                        break;
                    }
                }
            } catch (Throwable t) {
                // A missing field or denied access only affects that field; the loop goes on to
                // the next name.
                t.printStackTrace();
            }
        }
    }
}
