/*
 * Maps each chat message to an integer view type and builds the list-item view for that type.
 * Creators are kept in two tables: groups of creators per content type, and one default creator
 * per content type. getViewType encodes a group match as groupIndex * FACTOR + subType, and
 * otherwise returns the default's index. getView decodes that number back to a creator, and the
 * number's sign chooses sent or received. The built-in creators, the long-click menu items and the
 * creators found by the service loader are all registered once, when the enum's single instance is
 * initialised.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.nd.android.im.extend.factory.ChatListLongClickMenuFactory;
import com.nd.android.im.extend.factory.ChatListLongClickMenuType;
import com.nd.android.im.extend.interfaces.view.IMessageViewCreator;
import com.nd.android.im.extend.interfaces.view.ISubViewCreator;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.im.widget.chat_listitem.viewCreator.AudioMessageViewCreator;
import com.nd.module_im.im.widget.chat_listitem.viewCreator.AudioMessageViewCreator_Burn;
import com.nd.module_im.im.widget.chat_listitem.viewCreator.BoxMessageViewCreator;
import com.nd.module_im.im.widget.chat_listitem.viewCreator.ContainerViewCreator;
import com.nd.module_im.im.widget.chat_listitem.viewCreator.DirectoryMessageViewCreator;
import com.nd.module_im.im.widget.chat_listitem.viewCreator.FileMessageViewCreator;
import com.nd.module_im.im.widget.chat_listitem.viewCreator.FolderMessageViewCreator;
import com.nd.module_im.im.widget.chat_listitem.viewCreator.LinkMessageViewCreator;
import com.nd.module_im.im.widget.chat_listitem.viewCreator.MultiForwardMessageViewCreator;
import com.nd.module_im.im.widget.chat_listitem.viewCreator.PCFileMessageViewCreator;
import com.nd.module_im.im.widget.chat_listitem.viewCreator.PictureMessageViewCreator;
import com.nd.module_im.im.widget.chat_listitem.viewCreator.PictureMessageViewCreator_Burn;
import com.nd.module_im.im.widget.chat_listitem.viewCreator.PspMessageViewCreator;
import com.nd.module_im.im.widget.chat_listitem.viewCreator.RichMessageViewCreator;
import com.nd.module_im.im.widget.chat_listitem.viewCreator.ShakeMessageViewCreator;
import com.nd.module_im.im.widget.chat_listitem.viewCreator.SmileyMessageViewCreator;
import com.nd.module_im.im.widget.chat_listitem.viewCreator.SystemMessageViewCreator;
import com.nd.module_im.im.widget.chat_listitem.viewCreator.TextMessageViewCreator;
import com.nd.module_im.im.widget.chat_listitem.viewCreator.TextMessageViewCreator_Burn;
import com.nd.module_im.im.widget.chat_listitem.viewCreator.TextMessageViewCreator_Effect;
import com.nd.module_im.im.widget.chat_listitem.viewCreator.TipMessageViewCreator;
import com.nd.module_im.im.widget.chat_listitem.viewCreator.UnknownMessageViewCreator;
import com.nd.module_im.im.widget.chat_listitem.viewCreator.VideoMessageViewCreator;
import com.nd.module_im.im.widget.chat_listitem.viewCreator.VideoMessageViewCreator_Burn;
import com.nd.module_im.viewInterface.chat.longClick.MenuItemDelete;
import com.nd.module_im.viewInterface.chat.longClick.MenuItemRecall;
import com.nd.sdp.android.serviceloader.AnnotationServiceLoader;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 消息项视图构建工厂
 */
public enum MessageViewFactory {
    instance;

    /**
     * Splits a view type into a group and a sub-index, so 3002 means group 3, sub-index 2.
     * Sub-indices and default indices must stay below 1000, or getView would decode them into the
     * wrong branch.
     */
    private static final int FACTOR = 1000;

    //ContentType - MessageViewCreator
    private HashMap<String, MessageViewCreatorGroup> mCreatorGroupMap = new HashMap<>();
    /**
     * Used when a content type has no group, or when its group returns NOT_FOUND for the message.
     */
    private HashMap<String, IMessageViewCreator> mDefaultCreator = new HashMap<>();
    /**
     * Maps each content type to the small positive view type of its default creator; getView scans
     * the values linearly to reverse the mapping.
     */
    private HashMap<String, Integer> mDefaultCreatorIndex = new HashMap<>();

    {
        //默认内置消息类型
        registerDefault(new TextMessageViewCreator());
        registerDefault(new TextMessageViewCreator_Burn());
        // The text-effect and system creators go into groups rather than defaults, so getViewType
        // checks their content types against those groups first.
        registerMessageViewCreator(new TextMessageViewCreator_Effect());
        registerDefault(new AudioMessageViewCreator());
        registerDefault(new AudioMessageViewCreator_Burn());
        registerDefault(new VideoMessageViewCreator());
        registerDefault(new VideoMessageViewCreator_Burn());
        registerDefault(new PictureMessageViewCreator());
        registerDefault(new PictureMessageViewCreator_Burn());
        registerDefault(new FileMessageViewCreator());
        registerDefault(new FolderMessageViewCreator());
        registerMessageViewCreator(new SystemMessageViewCreator());
        registerDefault(new BoxMessageViewCreator());
        registerDefault(new PCFileMessageViewCreator());
        registerDefault(new TipMessageViewCreator());
        registerDefault(new RichMessageViewCreator());
        registerDefault(new LinkMessageViewCreator());
        registerDefault(new PspMessageViewCreator());
        registerDefault(new ShakeMessageViewCreator());
        registerDefault(new SmileyMessageViewCreator());
        registerDefault(new MultiForwardMessageViewCreator());
        registerDefault(new DirectoryMessageViewCreator());
        registerDefault(new UnknownMessageViewCreator());

        //long click menu register
        ChatListLongClickMenuFactory.getInstance().register(ChatListLongClickMenuType.DELETE, MenuItemDelete.class);
        ChatListLongClickMenuFactory.getInstance().register(ChatListLongClickMenuType.RECALL, MenuItemRecall.class);

        //load IMessageViewCreator Service and register
        for (IMessageViewCreator creator : AnnotationServiceLoader.load(IMessageViewCreator.class)) {
            registerMessageViewCreator(creator);
        }

        for (ISubViewCreator subViewCreator : AnnotationServiceLoader.load(ISubViewCreator.class)) {
            // Each sub-view creator is wrapped in a ContainerViewCreator and then grouped by the
            // content type that the wrapper reports.
            registerMessageViewCreator(new ContainerViewCreator(subViewCreator));
        }
    }

    /**
     * 注册一个IMessageViewCreator，注意如果 IMessageViewCreator 的 supportContentType 与 {@link IMessageViewCreator#isSupportMessage(ISDPMessage)}
     * 支持逻辑不匹配，可能会导致问题
     * @param creator 消息项视图构造器
     */
    public void registerMessageViewCreator(IMessageViewCreator creator) {
        // Null creators are ignored. Creators that share a content type are appended to the same
        // group rather than replacing each other.
        if (creator != null) {
            String contentType = creator.getSupportContentType();
            MessageViewCreatorGroup creatorGroup = mCreatorGroupMap.get(contentType);
            if (creatorGroup == null) {
                creatorGroup = new MessageViewCreatorGroup();
                mCreatorGroupMap.put(contentType, creatorGroup);
                //索引只在新建Group时分配，避免与其他Group的索引重复
                creatorGroup.setIndex(mCreatorGroupMap.size());
            }
            creatorGroup.addViewCreator(creator);
        }
    }

    /**
     * 注册一个默认的 IMessageViewCreator，一个ContentType类型只支持一个默认 IMessageViewCreator，后注册的会覆盖先前的。
     * @param defaultCreator 消息项视图构造器
     */
    public void registerDefault(@NonNull IMessageViewCreator defaultCreator) {
        mDefaultCreator.put(defaultCreator.getSupportContentType(), defaultCreator);
        // Index is the map size after the first put for a content type, so the first default gets
        // 1, and 0 never names a default. An override keeps the existing index.
        if (!mDefaultCreatorIndex.containsKey(defaultCreator.getSupportContentType())) {
            mDefaultCreatorIndex.put(defaultCreator.getSupportContentType(), mDefaultCreator.size());
        }
    }

    /**
     * 根据发送消息构造一个View
     * @param context 一个上下文
     * @param type 视图类型， 如果 type > 0表示发送消息，若 < 0 表示接收消息，若为 0 会返回一个无效值，请不要这么调用
     * @return 对应ContentType的View，若没有则返回null
     */
    public View getView(@NonNull Context context, int type) {
        // The sign only carries the sent or received direction, so it is stripped before decoding,
        // and createView gets type > 0 as its sent flag.
        int invokeType = Math.abs(type);
        //由Group索引和子项组成的视图类型
        if (invokeType >= FACTOR) {
            //获取groupIndex，用来标识是哪个消息类型
            final int subIndex = invokeType % FACTOR;
            final int groupIndex = invokeType / FACTOR;
            // Groups are found by a linear scan of their stored index. If no group has that index,
            // the method falls through to return null.
            for (MessageViewCreatorGroup group : mCreatorGroupMap.values()) {
                //根据index查找对应的Group
                if (group.getIndex() == groupIndex) {
                    //根据subIndex取出该消息类型下的具体创建Creator
                    final View view = group.getCreator(subIndex).createView(context, type > 0);
                    // Both branches force the item view to be focusable and clickable, whatever
                    // the creator produced.
                    view.setFocusable(true);
                    view.setClickable(true);
                    return view;
                }
            }
        } else {
            // Types below 1000 name default creators. Type 0 matches nothing because default
            // indices start at 1, so it yields null.
            Set<Map.Entry<String, Integer>> entrySet = mDefaultCreatorIndex.entrySet();
            for (Map.Entry<String, Integer> entry : entrySet) {
                if (entry.getValue().equals(invokeType)) {
                    final String key = entry.getKey();
                    final View result = mDefaultCreator.get(key).createView(context, type > 0);
                    result.setFocusable(true);
                    result.setClickable(true);
                    return result;
                }
            }
        }
        return null;
    }

    /**
     * 根据消息获取一个ViewType用来构建view，这个是一个内部值，规则是由group和group的子项组成
     * @param message 待显示空间的一个消息项目
     * @return 规则内的一个值，外部请勿随意修改
     */
    public int getViewType(ISDPMessage message) {
        // 0 is the "no type" result, and getView turns it into null. This method never returns a
        // negative value.
        if (message == null) {
            return 0;
        }

        String contentType = message.getContentType();
        // Recalled messages are routed to the creators registered for this content type, whatever
        // their own type is.
        if (MessageUtils.isRecalledMessage(message)) {
            contentType = "ntf/json";
        }
        if (contentType == null) {
            return 0;
        }

        //根据ContentType取出对应的Group
        final MessageViewCreatorGroup creatorGroup = mCreatorGroupMap.get(contentType);
        // A group exists only if some creator was registered through registerMessageViewCreator
        // for this content type.
        if (creatorGroup != null) {
            //从Group中获取SubType，如果获取成功，则最终的viewType为subType + GroupIndex * factor
            int subType = creatorGroup.getSubViewType(message);
            if (subType != MessageViewCreatorGroup.NOT_FOUND) {
                // Example: group index 2 with sub-type 5 gives 5 + 2 * 1000 = 2005.
                return subType + creatorGroup.getIndex() * FACTOR;
            }
        }

        //获取默认创建者对应的viewType
        final Integer result = mDefaultCreatorIndex.get(contentType);
        return result != null ? result : 0;
    }
}
