/*
 * Builds the list of long-press menu items for one chat message. Each buildMenuItem method checks
 * the message's type, send status or search flag, a component switch, or a combination of these,
 * and appends at most one item to a shared list. Each returns the builder, so calls can be
 * chained, and the final menu order is the order of the calls. The build method returns that same
 * list, which MessageLongClickMenuHelper.showLongClickMenus then displays and may trim. The
 * sticker methods cast the message to a picture type, so callers choose which methods to chain
 * according to the message type.
 */
package com.nd.module_im.viewInterface.chat.longClick;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.nd.android.im.extend.interfaces.view.IChatListLongClickMenu;
import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.im.util.ConversationUtils;
import com.nd.module_im.im.util.MessageTypeUtils;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.translation.Translation;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.im.messageImpl.PictureMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.SmileyMessageImpl;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.file.IPictureFile;
import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ITextMessage;

/**
 * 消息长按菜单Builder
 *
 */
public class MessageLongClickMenuBuilder {

    /**
     * Holds the items in the order their build methods added them. build returns this list itself,
     * not a copy, so later changes by the caller affect it.
     */
    private List<IChatListLongClickMenu> mMenus = new ArrayList<IChatListLongClickMenu>();
    /**
     * The message that every build method inspects; it is set only in the constructor.
     */
    private ISDPMessage mMessage;

    /**
     *
     * @param message 消息
     */
    public MessageLongClickMenuBuilder(ISDPMessage message) {
        mMessage = message;
    }

    /**
     * 拷贝菜单项，内容为空的文本消息不添加
     * @return builder
     */
    public MessageLongClickMenuBuilder buildMenuItemCopy() {
        // A text message gets Copy only if its plain-text form is non-empty, so a rich message
        // that reduces to "" gets no Copy item. Every other message type always gets Copy.
        if (mMessage instanceof ITextMessage) {
            if (!isMessageContentEmpty(mMessage)) {
                mMenus.add(new MenuItemCopy());
            }
        } else {
            mMenus.add(new MenuItemCopy());
        }
        return this;
    }

    /**
     * 翻译菜单项，已翻译的消息显示原文菜单项
     * @return builder
     */
    public MessageLongClickMenuBuilder buildMenuItemTranslation() {
        // A translatable message gets exactly one of the two items: Translation while it is
        // untranslated, or Original Text once it is translated. An untranslatable message gets
        // neither.
        if (Translation.transaltable(mMessage)) {
            if (!Translation.translated(mMessage)) {
                mMenus.add(new MenuItemTranslation());
            } else {
                mMenus.add(new MenuItemOriginText());
            }
        }
        return this;
    }

    /**
     * 转发菜单项
     * @return builder
     */
    public MessageLongClickMenuBuilder buildMenuItemForward() {
        // Only messages that were delivered (SEND_SUCCESS) or received can be forwarded, so
        // pending or failed messages get no Forward item. A sticker message also needs its own
        // forwardable flag.
        if (mMessage.getStatus() == MessageStatus.SEND_SUCCESS || mMessage.getStatus() == MessageStatus.RECEIVED) {
            if (mMessage instanceof SmileyMessageImpl) {
                if (((SmileyMessageImpl) mMessage).isForwardable()) {
                    mMenus.add(new MenuItemForward());
                }
            } else {
                mMenus.add(new MenuItemForward());
            }
        }

        return this;
    }

    /**
     * 添加分享菜单
     * @return builder
     */
    public MessageLongClickMenuBuilder buildMenuItemShare() {
        // Uses the same rule as Copy: empty text messages are skipped, and all other types are
        // added.
        if (mMessage instanceof ITextMessage) {
            if (!isMessageContentEmpty(mMessage)) {
                mMenus.add(new MenuItemShare());
            }
        } else {
            mMenus.add(new MenuItemShare());
        }
        return this;
    }

    /**
     * 添加下载菜单
     * @return builder
     */
    public MessageLongClickMenuBuilder buildMenuItemSave(Context pContext) {

        // The item decides for itself whether the message can be saved, because it needs the
        // Context for that check.
        MenuItemSave itemSave = new MenuItemSave();
        //消息类型正确则添加下载，否则不显示
        if (itemSave.isValid(pContext, mMessage)) {
            mMenus.add(itemSave);
        }
        return this;
    }

    /**
     * 群消息或自己发出的消息，且状态为发送成功或已接收，则添加撤回菜单
     * @return builder
     */
    public MessageLongClickMenuBuilder buildMenuItemRecall() {

        // Messages shown as search results never get a Recall item.
        if (mMessage.isSearch()) {
            return this;
        }

        // Either a group message or one's own message qualifies, and it must also be delivered or
        // received. For example, a message received from the other person in a one-to-one chat
        // gets no Recall item.
        if (mMessage.getEntityGroupType() == EntityGroupType.GROUP || mMessage.isFromSelf()) {
            if (mMessage.getStatus() == MessageStatus.SEND_SUCCESS || mMessage.getStatus() == MessageStatus.RECEIVED) {
                mMenus.add(new MenuItemRecall());
            }
        }

        return this;
    }

    /**
     * 添加收藏菜单
     * @return builder
     */
    public MessageLongClickMenuBuilder buildMenuItemCollection() {

        // Collecting needs the collection component enabled and a message that was delivered or
        // received.
        if (!IMComConfig.isCollectionAvailable()) {
            return this;
        }

        //发送状态不同不添加
        if (mMessage.getStatus() != MessageStatus.SEND_SUCCESS && mMessage.getStatus() != MessageStatus.RECEIVED) {
            return this;
        }

        // Picture messages qualify only when they have a real image address. Stickers are excluded
        // by isPictureMessageLegal.
        if (mMessage instanceof IPictureMessage) {
            if (isPictureMessageLegal(mMessage)) {
                mMenus.add(new MenuItemCollection());
            }
        } else {
            mMenus.add(new MenuItemCollection());
        }

        return this;
    }

    private boolean isPictureMessageLegal(ISDPMessage mMessage) {
        final IPictureMessage iPictureMessage = (IPictureMessage) mMessage;
        final IPictureFile iPictureFile = iPictureMessage.getOriPicture();

        boolean isLegal = false;
        if (iPictureFile != null) {
            String url = iPictureFile.getUrl();
            if (!TextUtils.isEmpty(url) && !url.startsWith("smiley://")) {
                isLegal = true;
            }
        }
        return isLegal;
    }

    /**
     * 删除菜单项
     * @return builder
     */
    public MessageLongClickMenuBuilder buildMenuItemDelete() {
        if (mMessage.isSearch()) {
            return this;
        }
        mMenus.add(new MenuItemDelete());
        return this;
    }

    /**
     * 批量操作
     * @return builder
     */
    public MessageLongClickMenuBuilder buildMenuItemMore() {
        // The batch-operation item needs the message's conversation to be known locally.
        IConversation conv = _IMManager.instance.getConversation(mMessage.getConversationId());
        if (conv == null) {
            return this;
        }

        MessageEntity messageEntity = MessageEntity.getType(mMessage.getSender());
        // The sender's entity type must be resolvable and must not be one of the four agent types.
        // An unknown sender type (null) also gets no More item.
        if (messageEntity != null && messageEntity != MessageEntity.APP_AGENT &&
                messageEntity != MessageEntity.FRIEND_AGENT && messageEntity != MessageEntity.GROUP_AGENT &&
                messageEntity != MessageEntity.PSP_AGENT) {
            mMenus.add(new MenuItemMore());
        }
        return this;
    }

    /**
     * 转发到网盘
     * @return builder
     */
    public MessageLongClickMenuBuilder buildMenuItemForwardNetDisk() {

        // Uses the same gating as collection: the network-disk component must be enabled, the
        // status must be delivered or received, and a picture must not be a sticker.
        if (!IMComConfig.isNetDiskAvailable()) {
            return this;
        }

        //发送状态不同不添加
        if (mMessage.getStatus() != MessageStatus.SEND_SUCCESS && mMessage.getStatus() != MessageStatus.RECEIVED) {
            return this;
        }

        if (mMessage instanceof IPictureMessage) {
            if (isPictureMessageLegal(mMessage)) {
                mMenus.add(new MenuItemForwardNetDisk());
            }
        } else {
            mMenus.add(new MenuItemForwardNetDisk());
        }

        return this;
    }

    /**
     * 派发工作
     * @return builder
     */
    public MessageLongClickMenuBuilder buildMenuItemAssign() {

        // Work assignment needs the ERP component to be enabled and a conversation that is known
        // locally.
        if (!IMComConfig.isERPAvaiable()) {
            return this;
        }

        IConversation conversation = _IMManager.instance.getConversation(mMessage.getConversationId());

        if (conversation == null) {
            return this;
        }

        // Only a conversation whose chatter is a person gets the item, so group conversations are
        // skipped.
        if (MessageEntity.PERSON == conversation.getChatterEntity()) {
            mMenus.add(new MenuItemAssign());
        }

        return this;
    }

    /**
     * 检测当前系统语言是否支持语音转文字
     * @return 是否支持
     */
    private boolean isSupportAudio2TextLan() {
        // Matches on the language prefix only. For example, "zh-CN" and "en-US" pass, while "fr"
        // fails.
        final String currLanguage = CommonUtils.getCurrSysLanguage();
        if (currLanguage.startsWith("zh")) {
            return true;
        }  else if (currLanguage.startsWith("en")) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 语音消息转换成文字
     * @return builder
     */
    public MessageLongClickMenuBuilder buildMenuItemAudioToText() {

        //只处理中文和英文的语音转文字
        if (!isSupportAudio2TextLan()) {
            return this;
        }

        // The item is shown only if the voice-transform component is installed. This method does
        // not check whether the message is an audio message; the caller decides that.
        boolean has = IMComConfig.isComponentAvailable("com.nd.sdp.component.voicetransform");
        if (has) {
            mMenus.add(new MenuItemAudioToText());
        }

        return this;
    }

    /**
     * 添加到表情
     * @return builder
     */
    public MessageLongClickMenuBuilder buildMenuItemAddToSmiley() {
        if (!IMComConfig.hasSmileyMall()) {
            return this;
        }

        // The cast means callers must only chain this method for PictureMessageImpl messages; any
        // other type throws ClassCastException.
        PictureMessageImpl pictureMessage = (PictureMessageImpl) mMessage;
        if (isEmotionCollectable(pictureMessage)) {
            mMenus.add(new MenuItemAddToSmiley());
        }

        return this;
    }

    /**
     * 查看表情专辑
     * @return builder
     */
    public MessageLongClickMenuBuilder buildMenuItemViewSmileyAlbum() {
        if (!IMComConfig.hasSmileyMall()) {
            return this;
        }

        // The same cast precondition as buildMenuItemAddToSmiley applies here.
        PictureMessageImpl pictureMessage = (PictureMessageImpl) mMessage;

        if (isEmotionFromMall(pictureMessage)) {
            mMenus.add(new MenuItemViewSmileyAlbum());
        }

        return this;
    }

    private boolean isEmotionFromMall(IPictureMessage message) {
        boolean fromMall = false;
        IPictureFile iPictureFile = message.getOriPicture();
        if (iPictureFile != null) {
            String url = iPictureFile.getUrl();
            if (!TextUtils.isEmpty(url)) {
                String emotionUrl = url.replace("smiley://", "");
                fromMall = EmotionManager.getInstance().isEmotionFromMall(emotionUrl);
            }
        }
        return fromMall;
    }

    /**
     * Works the same way as isEmotionFromMall but asks whether the sticker can be collected. A
     * missing picture or an empty URL gives false.
     */
    private boolean isEmotionCollectable(IPictureMessage message) {
        boolean ableToCollect = false;
        IPictureFile iPictureFile = message.getOriPicture();
        if (iPictureFile != null) {
            String url = iPictureFile.getUrl();
            if (!TextUtils.isEmpty(url)) {
                String emotionUrl = url.replace("smiley://", "");
                ableToCollect = EmotionManager.getInstance().isEmotionCollectable(emotionUrl);
            }
        }
        return ableToCollect;
    }

    /**
     * 消息转为待办菜单项，空文本消息和表情消息不添加
     * @return builder
     */
    public MessageLongClickMenuBuilder buildMenuItem2Todo() {
        if (!IMComConfig.isTodoAvaiable()) {
            return this;
        }
        if (mMessage instanceof ITextMessage && isMessageContentEmpty(mMessage)) {
            return this;
        }
        //表情消息不添加到待办
        if (MessageUtils.isSmileyMessage(mMessage)) {
            return this;
        }

        mMenus.add(new MenuItem2Todo());

        return this;
    }

    /**
     * 消息转为任务菜单项，空文本消息和表情消息不添加
     * @return builder
     */
    public MessageLongClickMenuBuilder buildMenuItem2Assignment() {
        //组件不可用
        if (!IMComConfig.isAssignmentAvaiable()) {
            return this;
        }
        //不是群聊
        if (!ConversationUtils.isGroupConversation(_IMManager.instance.getConversation(mMessage.getConversationId()))) {
            return this;
        }
        //是空的文本消息
        if (mMessage instanceof ITextMessage && isMessageContentEmpty(mMessage)) {
            return this;
        }
        //表情消息不添加任务
        if (MessageUtils.isSmileyMessage(mMessage)) {
            return this;
        }

        mMenus.add(new MenuItem2Assignment());

        return this;
    }

    /**
     * 转发到邮件菜单项
     * @return builder
     */
    public MessageLongClickMenuBuilder buildMenuItemForward2Email() {
        if (!IMComConfig.isEmailAvaiable()) {
            return this;
        }
        // MessageTypeUtils decides which message types cannot be sent as mail.
        if (MessageTypeUtils.isExcludedFromEmail(mMessage)) {
            return this;
        }
        mMenus.add(new MenuItemForward2Email());
        return this;
    }

    /**
     * Reads the FLAG_DEBUGGABLE bit of the running app. Any exception while reaching the
     * application context gives false, so the debug item stays hidden.
     */
    private boolean isApkDebugable() {
        try {
            Context context = AppFactory.instance().getIApfApplication().getApplicationContext();
            ApplicationInfo info= context.getApplicationInfo();
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 工程师模式菜单项
     * @return builder
     */
    public MessageLongClickMenuBuilder buildMenuItemDebugBox() {
        // The engineer-mode item appears only in debuggable builds.
        if (isApkDebugable()) {
            mMenus.add(new MenuItemDebugBox());
        }
        return this;
    }

    /**
     * 消息内容是否为空
     * @param message 消息
     * @return 是否为空
     */
    private boolean isMessageContentEmpty(ISDPMessage message) {
        // Converts rich content to plain text first, so content with no plain text counts as
        // empty, just as null or "" does.
        String content = MessageUtils.rich2Text(message);
        return TextUtils.isEmpty(content);
    }

    /**
     * 构造菜单
     * @return 菜单列表
     */
    public List<IChatListLongClickMenu> build() {
        // Returns the live list rather than a copy.
        return mMenus;
    }
}
