// Stand-in for the IM module's sender-name rule registry (package absent from the first commit), written from its
// callers: BaseItemPresenter looks up the rule of a message, other modules (the chat room) register a rule for the
// kind of chat (EntityGroupType) their messages belong to.
package com.nd.module_im.im.widget.chat_listitem.item_presenter.factory;

import com.nd.module_im.im.util.MessageUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public enum ShowNameStrategyFactory {
    INSTANCE;

    /** Without a registered rule: the sender's name shows on the messages of others in a group chat. */
    private final IShowNameStrategy mDefaultStrategy = new IShowNameStrategy() {
        @Override
        public boolean isShowName(ISDPMessage message) {
            return !message.isFromSelf() && MessageUtils.isGroupMessage(message);
        }
    };

    private final Map<EntityGroupType, IShowNameStrategy> mStrategies = new ConcurrentHashMap<>();

    public void registerShowNameStrategy(EntityGroupType type, IShowNameStrategy strategy) {
        if (type == null || strategy == null) {
            return;
        }
        mStrategies.put(type, strategy);
    }

    public IShowNameStrategy getShowNameStrategy(ISDPMessage message) {
        EntityGroupType type = message.getEntityGroupType();
        IShowNameStrategy strategy = type == null ? null : mStrategies.get(type);
        return strategy == null ? mDefaultStrategy : strategy;
    }
}
