/*
 * Collects long-press and multi-select menu items from data providers registered under the two
 * filter strings. For a conversation, getParam builds a JSON object (conversation id, chat type
 * code, sub-type code, burn-after-read flag) using getChatType, the two sub-type helpers and
 * isBurn. Its text goes to each provider's getString, and each reply is parsed as a JSON array of
 * item objects. Long-press items are also filtered by the message's type string, and both lists
 * are sorted by descending priority. The Observable variant runs the multi-select query on the IO
 * scheduler and delivers the result on the main thread.
 */
package com.nd.module_im.viewInterface.chat.longClick;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.nd.android.im.extend.interfaces.view.IChatListLongClickMenu;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.im.forward.MessageForwardHelper;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.tumblr.remember.Remember;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.enumConst.GroupMsgPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupTag;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class LongClickFromProviderUtils {
    /**
     * 长按菜单菜单项的过滤字符串
     */
    public static final String LONG_MENU_ITEM_FILTER = "com.nd.social.im.chatpage_long_press";

    /**
     * 多选菜单菜单项的过滤字符串
     */
    public static final String MULTI_MENU_ITEM_FILTER = "com.nd.social.im.chatpage_multi_select";

    /**
     * 消息类型过滤字符串，支持全部消息类型
     */
    public static final String ALL = "all";

    /**
     * Maps the conversation kind to the numeric entityType sent to providers: P2P gives 1, GROUP 2
     * and CHATROOM 3, while null or any other kind gives 0.
     */
    private static int getChatType(EntityGroupType entityGroupType) {
        int chatType = 0;

        if (entityGroupType != null) {
            if (entityGroupType == EntityGroupType.P2P) {
                chatType = 1;
            } else if (entityGroupType == EntityGroupType.GROUP) {
                chatType = 2;
            } else if (entityGroupType == EntityGroupType.CHATROOM) {
                chatType = 3;
            }
        }

        return chatType;
    }

    /**
     * 与私聊相关的子类型
     *
     * @param entityType {@link MessageEntity} 消息类型
     * @return 私聊模式的子类型
     */
    public static int getSubTypeWhenEntityTypeP2P(String entityType) {
        // Codes sent as subType: FILE_ASSISTANT 4, PSP_AGENT 3, PERSON 1, and APP_AGENT,
        // FRIEND_AGENT or GROUP_AGENT 2. An empty string or any other entity gives 0. getParam
        // calls this with the conversation's chatter URI.
        int subType = 0;

        if (!TextUtils.isEmpty(entityType)) {
            MessageEntity messageEntity = MessageEntity.getType(entityType);

            if (messageEntity == MessageEntity.FILE_ASSISTANT) {
                subType = 4;
            } else if (messageEntity == MessageEntity.PSP_AGENT) {
                subType = 3;
            } else if (messageEntity == MessageEntity.PERSON) {
                subType = 1;
            } else if (messageEntity == MessageEntity.APP_AGENT || messageEntity == MessageEntity.APP_AGENT || messageEntity == MessageEntity.FRIEND_AGENT
                    || messageEntity == MessageEntity.GROUP_AGENT || messageEntity == MessageEntity.PSP_AGENT) {
                subType = 2;
            }
        }

        return subType;
    }

    /**
     * 与群组相关的子类型
     *
     * @param chatterUri 群组的 id
     * @return 群组模式的子类型
     */
    public static int getSubTypeWhenEntityTypeGroup(String chatterUri) {
        // Only a group returned by getLocalGroupByGid is classified, so an empty URI or a group
        // not found gives 0. Tag codes are DISCUSSION 1, DEPARTMENT 2, RECOMMEND 3 and COURSE 4;
        // other tags give 0.
        int subType = 0;

        if (!TextUtils.isEmpty(chatterUri)) {
            Group group = MyGroups.INSTANCE.getLocalGroupByGid(StringUtils.getLong(chatterUri));
            if (group != null) {
                if (group.getTag() == GroupTag.DEPARTMENT.getValue()) {
                    subType = 2;
                } else if (group.getTag() == GroupTag.COURSE.getValue()) {
                    subType = 4;
                } else if (group.getTag() == GroupTag.RECOMMEND.getValue()) {
                    subType = 3;
                } else if (group.getTag() == GroupTag.DISCUSSION.getValue()) {
                    subType = 1;
                }
            }
        }

        return subType;
    }

    /**
     * 获取阅后即焚的 key
     */
    private static String getKeyFromUserId(String userId) {
        // Key of the per-chat burn-after-read switch for the current user. For uid 1001 and user
        // 2002 it is burn_1001_2002.
        return String.format(Locale.CHINA, "burn_%d_%s", IMGlobalVariable.getCurrentUid(), userId);
    }

    private static boolean isBurn(IConversation conversation) {
        boolean isBurn = false;

        // A P2P chat reads the stored switch, defaulting to false when it was never set. A group
        // burns when its local group's message policy is Burn. Chat rooms and a null conversation
        // give false.
        if (conversation != null) {
            if (conversation.getEntityGroupTypeValue() == EntityGroupType.P2P.getValue()) {
                isBurn = Remember.getBoolean(getKeyFromUserId(conversation.getChatterURI()), false);
            } else if (conversation.getEntityGroupTypeValue() == EntityGroupType.GROUP.getValue()) {
                Group group = MyGroups.INSTANCE.getLocalGroupByGid(StringUtils.getLong(conversation.getChatterURI()));
                if (group != null && group.getMsgPolicy() == GroupMsgPolicy.Burn) {
                    isBurn = true;
                }
            }
        }

        return isBurn;
    }

    private static JSONObject getParam(IConversation conversation) {
        JSONObject jsonObject = new JSONObject();

        // All keys are written inside one try, so an exception leaves the later keys out and the
        // partial object is still returned. Example: a local discussion group with Burn policy
        // yields entityType 2, subType 1 and isBurnAfterRead true.
        try {
            jsonObject.put("conversationID", conversation.getConversationId());
            EntityGroupType groupType = EntityGroupType.getType(conversation.getEntityGroupTypeValue());
            jsonObject.put("entityType", getChatType(groupType));

            String chatterUri = conversation.getChatterURI();
            if (groupType == EntityGroupType.P2P) {
                jsonObject.put("subType", getSubTypeWhenEntityTypeP2P(chatterUri));
            } else if (groupType == EntityGroupType.GROUP) {
                jsonObject.put("subType", getSubTypeWhenEntityTypeGroup(chatterUri));
            } else {
                jsonObject.put("subType", 0);
            }

            jsonObject.put("isBurnAfterRead", isBurn(conversation));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * 通过 provider 获取菜单
     *
     * @return 若为 null，则表示没有数据
     */
    @Nullable
    public static List<IChatListLongClickMenu> getLongMenuFromProvider(ISDPMessage sdpMessage) {
        // Returns null, never an empty list, when there is no message, no type string, no
        // provider, no conversation or no matching item.
        if (sdpMessage == null) {
            return null;
        }

        String converStr = MessageForwardHelper.getInstance().getMessageType(sdpMessage); // 获取消息的类型
        if (TextUtils.isEmpty(converStr)) {
            return null;
        }

        List<IKvDataProvider> list = AppFactory.instance().getIApfData().getDataCenter().queryKvProviderByFilter(LONG_MENU_ITEM_FILTER);

        if (list == null || list.isEmpty()) {
            return null;
        }

        IConversation tempConv = _IMManager.instance.getConversation(sdpMessage.getConversationId());
        if (tempConv == null) {
            return null;
        }

        JSONObject params = getParam(tempConv);

        List<MenuItemFromProvider> listMenuItem = new ArrayList<>();

        for (IKvDataProvider provider : list) {
            // Every provider receives the same parameter text. An empty reply skips that provider,
            // and a non-empty one must be a JSON array.
            String result = provider.getString(params.toString());
            if (!TextUtils.isEmpty(result)) {
                try {
                    JSONArray jsonArray = new JSONArray(result);
                    int length = jsonArray.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject jsonString = jsonArray.getJSONObject(i);
                        // optInt and optString give 0 and empty text for missing keys. An item
                        // without a priority therefore sorts as 0, and one without
                        // isSupportMessageType never matches.
                        int priority = jsonString.optInt("priority"); // 设置菜单项之间的优先级
                        int icon = jsonString.optInt("icon");
                        int title = jsonString.optInt("title");
                        String eventName = jsonString.optString("eventName");
                        String isSupportMessageType = jsonString.optString("isSupportMessageType");

                        // contains is a substring test on the raw support string. Any value
                        // containing all, or containing the message type text, admits the item.
                        if (isSupportMessageType.contains(ALL)
                                || isSupportMessageType.contains(converStr)) {
                            listMenuItem.add(new MenuItemFromProvider(title, eventName, icon, priority));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (listMenuItem == null || listMenuItem.isEmpty()) {
            return null;
        }

        // 由大到小进行排序
        Collections.sort(listMenuItem, new Comparator<MenuItemFromProvider>() {

            @Override
            public int compare(MenuItemFromProvider lhs, MenuItemFromProvider rhs) {

                if (lhs.getPriority() > rhs.getPriority()) {
                    return -1;
                } else if (lhs.getPriority() < rhs.getPriority()) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });

        // The copy is needed because a List<MenuItemFromProvider> cannot be returned as a
        // List<IChatListLongClickMenu>.
        List<IChatListLongClickMenu> iChatListLongClickMenus = new ArrayList<>();

        for (MenuItemFromProvider menuItemFromProvider : listMenuItem) {
            iChatListLongClickMenus.add(menuItemFromProvider);
        }

        return iChatListLongClickMenus;
    }

    /**
     * 通过 provider 获取菜单
     *
     * @param convId 聊天会话 id
     * @return 若为 null，则表示没有数据。
     */
    @Nullable
    public static List<MultiMenuItem> getProviderMultiMenuItem(String convId) {
        // Returns null for an empty id, an unknown conversation or no provider. It returns an
        // empty list when providers exist but none yields an item.
        if (TextUtils.isEmpty(convId)) {
            return null;
        }
        IConversation tempConv = _IMManager.instance.getConversation(convId);
        if (tempConv == null) {
            return null;
        }

        List<IKvDataProvider> list = AppFactory.instance().getIApfData().getDataCenter().queryKvProviderByFilter(MULTI_MENU_ITEM_FILTER);

        List<MultiMenuItem> listMenuItem = null;

        if (list != null && !list.isEmpty()) {
            listMenuItem = new ArrayList<>();

            JSONObject params = getParam(tempConv);

            for (IKvDataProvider provider : list) {
                String result = provider.getString(params.toString());
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONArray jsonArray = new JSONArray(result);
                        int length = jsonArray.length();
                        for (int i = 0; i < length; i++) {
                            JSONObject jsonString = jsonArray.getJSONObject(i);
                            int priority = jsonString.optInt("priority"); // 设置菜单项之间的优先级
                            int icon = jsonString.optInt("icon");
                            int title = jsonString.optInt("title");
                            String eventName = jsonString.optString("eventName");
                            String isSupportMessageType = jsonString.optString("isSupportMessageType");
                            // Items are not filtered by message type here; isSupportMessageType
                            // and the DialogTitle and DialogContent texts are stored in each item
                            // instead.
                            String dialogTitle = jsonString.optString("DialogTitle");
                            String dialogContent = jsonString.optString("DialogContent");

                            listMenuItem.add(new MultiMenuItem(priority, icon, title, eventName, isSupportMessageType, dialogTitle, dialogContent));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // 由大到小进行排序
            Collections.sort(listMenuItem, new Comparator<MultiMenuItem>() {

                @Override
                public int compare(MultiMenuItem lhs, MultiMenuItem rhs) {

                    if (lhs.getPriority() > rhs.getPriority()) {
                        return -1;
                    } else if (lhs.getPriority() < rhs.getPriority()) {
                        return 1;
                    } else {
                        return 0;
                    }
                }
            });
        }
        return listMenuItem;
    }

    /**
     * 通过 provider 获取菜单
     *
     * @param convId 聊天会话 id
     * @return 若为 null，则表示没有数据。
     */
    @NonNull
    public static Observable<List<MultiMenuItem>> getMultiMenuItemObsWithSubscribeOn(final String convId) {

        // These checks run on the caller's thread when the method is called. Their
        // Observable.just(null) emits on the subscribing thread, without the main-thread switch
        // applied below.
        if (TextUtils.isEmpty(convId)) {
            return Observable.just(null);
        }
        IConversation tempConv = _IMManager.instance.getConversation(convId);
        if (tempConv == null) {
            return Observable.just(null);
        }

        List<IKvDataProvider> dataProviders = AppFactory.instance().getIApfData().getDataCenter().queryKvProviderByFilter(MULTI_MENU_ITEM_FILTER);

        if (dataProviders == null || dataProviders.isEmpty()) {
            return Observable.just(null);
        }

        // getProviderMultiMenuItem repeats the conversation and provider lookups inside the
        // deferred call on the IO scheduler. onTerminateDetach drops references to the subscriber
        // once the stream ends.
        return Observable
                .create(new Observable.OnSubscribe<List<MultiMenuItem>>() {
                    @Override
                    public void call(Subscriber<? super List<MultiMenuItem>> subscriber) {
                        subscriber.onNext(getProviderMultiMenuItem(convId));
                        subscriber.onCompleted();
                    }
                })
                .onTerminateDetach()
                .subscribeOn(ImComExecutor.getInstance().getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
