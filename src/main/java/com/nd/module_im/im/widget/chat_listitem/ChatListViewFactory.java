/*
 * Maps chat messages to integer view types and builds the matching row views. At construction it
 * fills two registries: default creators keyed by content type and numbered 1, 2, ... in
 * registration order, and per-content-type groups of creators that also take service-loaded
 * IMessageViewCreator and wrapped ISubViewCreator entries. getViewType tries the group for the
 * message's content type first and falls back to the default creator, and getView decodes the same
 * number back to a creator. All registration happens in the constructor of the single enum
 * constant, which owns the shared maps.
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
import com.nd.module_im.im.widget.chat_listitem.creator.AgentViewCreator;
import com.nd.module_im.im.widget.chat_listitem.creator.ArticleViewCreator;
import com.nd.module_im.im.widget.chat_listitem.creator.EventViewCreator;
import com.nd.module_im.im.widget.chat_listitem.creator.FaceViewCreator;
import com.nd.module_im.im.widget.chat_listitem.creator.FileViewCreator;
import com.nd.module_im.im.widget.chat_listitem.creator.ForwardItemViewCreator;
import com.nd.module_im.im.widget.chat_listitem.creator.GroupCardViewCreator;
import com.nd.module_im.im.widget.chat_listitem.creator.ImageViewCreator;
import com.nd.module_im.im.widget.chat_listitem.creator.LinkViewCreator;
import com.nd.module_im.im.widget.chat_listitem.creator.LocationViewCreator;
import com.nd.module_im.im.widget.chat_listitem.creator.MergedForwardViewCreator;
import com.nd.module_im.im.widget.chat_listitem.creator.NewTemplateViewCreator;
import com.nd.module_im.im.widget.chat_listitem.creator.NotificationViewCreator;
import com.nd.module_im.im.widget.chat_listitem.creator.PersonalCardViewCreator;
import com.nd.module_im.im.widget.chat_listitem.creator.QuoteViewCreator;
import com.nd.module_im.im.widget.chat_listitem.creator.RichTextViewCreator;
import com.nd.module_im.im.widget.chat_listitem.creator.SubViewCreatorWrapper;
import com.nd.module_im.im.widget.chat_listitem.creator.SystemNoticeViewCreator;
import com.nd.module_im.im.widget.chat_listitem.creator.SystemUpdateViewCreator;
import com.nd.module_im.im.widget.chat_listitem.creator.TemplateViewCreator;
import com.nd.module_im.im.widget.chat_listitem.creator.TextViewCreator;
import com.nd.module_im.im.widget.chat_listitem.creator.UnsupportedViewCreator;
import com.nd.module_im.im.widget.chat_listitem.creator.VideoViewCreator;
import com.nd.module_im.im.widget.chat_listitem.creator.VoiceViewCreator;
import com.nd.module_im.im.widget.chat_listitem.creator.ShareViewCreator;
import com.nd.module_im.viewInterface.chat.longClick.MenuItemDelete;
import com.nd.module_im.viewInterface.chat.longClick.MenuItemRecall;
import com.nd.sdp.android.serviceloader.AnnotationServiceLoader;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 消息视图加载工厂
 * 由工厂来加载消息视图，给出View Type
 * 根据View Type和Msg来绑定消息视图
 */
public enum ChatListViewFactory {
    instance;

    /**
     * Content type to its group; each group's type number is used as the thousands part of a view
     * type.
     */
    private HashMap<String, MessageViewCreatorGroup> mCreatorGroupMap = new HashMap<>();
    private HashMap<String, IMessageViewCreator> mDefaultCreator = new HashMap<>();
    /**
     * Content type to the default creator's view type; numbering starts at 1, so 0 never names a
     * default.
     */
    private HashMap<String, Integer> mDefaultCreatorIndex = new HashMap<>();

    ChatListViewFactory() {
        // If their content types differ, defaults get view types 1, 2, 3 ... in this order
        // (Notification 1, Event 2, Text 3), since each takes the map size after its put; Agent
        // and Template go into groups and take no default number.
        registerDefault(new NotificationViewCreator());
        registerDefault(new EventViewCreator());
        //agent
        registerMessageViewCreator(new AgentViewCreator());
        // text 与文本卡片
        registerDefault(new TextViewCreator());
        // face
        registerDefault(new FaceViewCreator());
        // file
        registerDefault(new FileViewCreator());
        // image
        registerDefault(new ImageViewCreator());
        // voice
        registerDefault(new VoiceViewCreator());
        registerDefault(new VideoViewCreator());
        // 個人名片
        registerDefault(new PersonalCardViewCreator());
        registerDefault(new GroupCardViewCreator());
        // 橙子云模板
        registerMessageViewCreator(new TemplateViewCreator());
        // 橙子云模板（新）
        registerDefault(new NewTemplateViewCreator());
        // location
        registerDefault(new LocationViewCreator());
        registerDefault(new RichTextViewCreator());
        registerDefault(new ShareViewCreator());
        registerDefault(new LinkViewCreator());
        // 合并转发消息
        registerDefault(new MergedForwardViewCreator());
        registerDefault(new ForwardItemViewCreator());
        registerDefault(new QuoteViewCreator());
        //系统消息更新
        registerDefault(new SystemUpdateViewCreator());
        registerDefault(new SystemNoticeViewCreator());
        //暂不支持消息类型
        registerDefault(new UnsupportedViewCreator());

        // Registers the delete and recall items with the long-click menu factory under their menu
        // types.
        ChatListLongClickMenuFactory.getInstance().register(ChatListLongClickMenuType.DELETE, MenuItemDelete.class);
        ChatListLongClickMenuFactory.getInstance().register(ChatListLongClickMenuType.RECALL, MenuItemRecall.class);
        //自定义注册的，通过接口IMessageViewCreator
        Iterator<IMessageViewCreator> creatorList = AnnotationServiceLoader.load(IMessageViewCreator.class).iterator();
        // Service-loaded creators join groups after the built-in Agent and Template ones, so
        // within a shared content type they get later indexes and are asked later when a message
        // is matched.
        while (creatorList.hasNext()) {
            registerMessageViewCreator(creatorList.next());
        }

        //自定义注册的，通过接口ISubViewCreator
        Iterator<ISubViewCreator> subViewCreators = AnnotationServiceLoader.load(ISubViewCreator.class).iterator();
        while (subViewCreators.hasNext()) {
            // SubViewCreatorWrapper adapts each ISubViewCreator to IMessageViewCreator so it can
            // live in a group.
            registerMessageViewCreator(new SubViewCreatorWrapper(subViewCreators.next()));
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Adds a creator to the group for its content type, creating the group on first use; a null
     * creator is ignored, and addCreator skips one already in the group.
     */
    public void registerMessageViewCreator(IMessageViewCreator creator) {
        if (creator == null)
            return;

        String type = creator.getSupportContentType();
        MessageViewCreatorGroup group = mCreatorGroupMap.get(type);
        if (group == null) {
            group = new MessageViewCreatorGroup();
            mCreatorGroupMap.put(type, group);
            // The group type is the map size when the group is made; a new group gets the next
            // number (1, 2, ...), and an existing group keeps its own.
            group.setType(mCreatorGroupMap.size());
        }

        group.addCreator(creator);
    }

    public void registerDefault(@NonNull IMessageViewCreator creator) {
        // A second creator with the same content type replaces the first; the map does not grow,
        // so the index written is the current size, not a new number.
        mDefaultCreator.put(creator.getSupportContentType(), creator);
        mDefaultCreatorIndex.put(creator.getSupportContentType(), mDefaultCreator.size());
    }

    /**
     * 获取视图
     *
     * @param parent 上下文
     * @param type   视图在视图加载管理中的类型
     *               这是根据 消息的正负号表示这条消息是接收的还是发送的
     *               type = ±(index + groupType*1000)
     *               groupType 为加载点ID，即使注册的创建器
     *               groupType从1开始遍历，因为如果0和-0，即意味着是默认消息的接收和发送，接收和发送不易区分，不易处理
     *               index 为 groupType拥有的MessageCreator的index
     */
    public View getView(@NonNull Context parent, int type) {
        // The sign only tells the creator which side the message is on (type > 0 goes to
        // createView); the magnitude selects the creator.
        int viewType = Math.abs(type);

        if (viewType >= 1000) {
            // Example: type -2003 gives viewType 2003, group 2, creator index 3 and
            // createView(parent, false); this split only works while a group has fewer than 1000
            // creators.
            int index = viewType % 1000;
            int groupType = viewType / 1000;
            //非默认
            for (MessageViewCreatorGroup group : mCreatorGroupMap.values()) {
                // Groups are searched linearly by their stored type; if none has this number the
                // loop ends and null is returned.
                if (group.getType() == groupType) {
                    View view = group.getCreator(index).createView(parent, type > 0);
                    view.setFocusable(true);
                    view.setClickable(true);
                    return view;
                }
                //无定义该视图类型
            }
        } else//默认消息
        {
            String key = null;
            for (Map.Entry<String, Integer> entry : mDefaultCreatorIndex.entrySet()) {
                // Reverse lookup by value: viewType 3 finds the content type registered third and
                // builds its default view.
                if (entry.getValue().equals(viewType)) {
                    key = entry.getKey();
                    View view = mDefaultCreator.get(key).createView(parent, type > 0);
                    view.setFocusable(true);
                    view.setClickable(true);
                    return view;
                }
            }
            //无定义该视图类型
        }

        // Returned for 0 and for any number with no registered creator, so callers must handle
        // null.
        return null;
    }

    /**
     * Gives a non-negative type: group type * 1000 + creator index when a group creator accepts
     * the message, else the default index, else 0.
     */
    public int getViewType(ISDPMessage msg) {
        if (msg == null) {
            return 0;
        }
        String type = msg.getContentType();
        //如果是撤消消息，则用默认的上墙消息的处理
        if (MessageUtils.isRecalledMessage(msg)) {
            // Recalled messages are drawn by whatever is registered for ntf/json, whatever their
            // own content type.
            type = "ntf/json";
        }
        if (type == null) {
            return 0;
        }
        MessageViewCreatorGroup group = mCreatorGroupMap.get(type);
        if (group != null) {
            // findSupportingIndex returns the position of the first creator, in add order, whose
            // isSupportMessage accepts the message, or -1.
            int index = group.findSupportingIndex(msg);
            if (index != -1) {
                //sender:+, receiver:-
                return group.getType() * 1000 + index;
            }
            //没有支持的消息创建器
        }

        // Reached when the type has no group or no group creator accepts the message; a type with
        // neither a group nor a default yields 0, which getView turns into null.
        Integer index = mDefaultCreatorIndex.get(type);
        return index != null ? index.intValue() : 0;
    }
}
