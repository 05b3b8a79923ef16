/*
 * Adds a non-friend banner and a local add-friend hint to one-to-one chats with personal users.
 * When the activity is created, it looks up the conversation and, for a personal chatter, starts a
 * friend check through the presenter and registers a conversation observer and a friend-change
 * observer. onDestroy releases the presenter and both observers. The presenter's onCheckSucs
 * result decides whether the header tip is shown or hidden, and friend-change events either hide
 * it directly or re-run the check. A send that fails with the not-friend reason makes the code
 * post a local-only custom message carrying an add-friend event link.
 */
package com.nd.im.friend.ui.activity;

import android.support.annotation.Keep;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.messageCreator.CustomMessageBuilder;
import com.nd.android.im.extend.interfaces.IP2pChatFragmentLifeCycle;
import com.nd.android.im.extend.interfaces.context.IChatContext;
import com.nd.app.factory.zjyx.R;
import com.nd.im.friend.sdk.MyFriendsImpl;
import com.nd.im.friend.sdk.friend.Friend;
import com.nd.im.friend.sdk.observer.FriendChangedObserverAdapter;
import com.nd.im.friend.sdk.observer.IFriendChangedObserver;
import com.nd.im.friend.ui.presenter.impl.FriendCheckPresenterImpl;
import com.nd.im.friend.ui.presenter.FriendCheckPresenter;
import com.nd.im.friend.ui.helper.AddFriendManager;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.observer.IConversationObserver;

import org.jetbrains.annotations.Nullable;

@Keep
@Service(IP2pChatFragmentLifeCycle.class)
public class P2PChatFragmentLifeCycle_Friend implements IP2pChatFragmentLifeCycle<IChatContext>, FriendCheckPresenter.CheckView {

    /**
     * Compared with the REASON extra of a failed send; the send interceptor in this module writes
     * the same string when it forbids a message.
     */
    public static final String UNFRIEND_CHAT_CODE = "IMCORE/NOT_FRIEND";
    public static final String ADD_FRIEND_URL = "event://im_event_operate_friend_request?operate=1&uid=";

    /**
     * Chatter URI of the conversation; it stays null when the conversation is not found, and every
     * observer callback checks it is non-empty before acting.
     */
    private String mUri;
    /**
     * Inflated lazily on the first show and reused afterwards; while it is still null,
     * onActivityCreated repeats its lookup and registration.
     */
    private View mUnfriendHeaderTip = null;
    private FriendCheckPresenter mPresenter;
    private IChatContext mChatContext;
    private IConversation mConversation;

    /**
     * Becoming friends or being followed by this chatter hides the tip at once, while removal or
     * unfollow re-run the check so the presenter's result decides what to show.
     */
    private IFriendChangedObserver mIFriendChangedObserver = new FriendChangedObserverAdapter() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onAddFriend(Friend friend) {
            if (!TextUtils.isEmpty(mUri) && mUri.equals(friend.getUserId())) {
                goneUnfriendTip();
            }
        }

        @Override
        public void onRemoveFriend(String userId) {
            if (!TextUtils.isEmpty(mUri) && mUri.equals(userId) && mPresenter != null) {
                mPresenter.checkFriend(mUri);
            }
        }

        @Override
        public void onBeFollowed(String userId) {
            if (!TextUtils.isEmpty(mUri) && mUri.equals(userId)) {
                goneUnfriendTip();
            }
        }

        @Override
        public void onBeUnFollowd(String userId) {
            if (!TextUtils.isEmpty(mUri) && mUri.equals(userId) && mPresenter != null) {
                mPresenter.checkFriend(mUri);
            }
        }
    };

    private IConversationObserver mConversationObserver = new IConversationObserver() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onMessageSend(ISDPMessage isdpMessage) {
            // Only messages whose status is neither sending nor sent are inspected, so in-progress
            // and successful sends never produce the hint.
            if (isdpMessage != null
                    && isdpMessage.getStatus() != MessageStatus.SEND_SENDING
                    && isdpMessage.getStatus() != MessageStatus.SEND_SUCCESS) {
                Object reason = isdpMessage.getExtraValue("REASON");
                //非好友发消息
                if (UNFRIEND_CHAT_CODE.equals(reason)) {
                    sendUnFriendTipMsg();
                }
            }
        }

        @Override
        public void onMessageReceived(ISDPMessage message) {

        }

        @Override
        public void onMessageRecalled(ISDPMessage message) {

        }

        @Override
        public void onMessageDeleted(ISDPMessage message, String msgId) {

        }
    };

    public P2PChatFragmentLifeCycle_Friend() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onActivityCreated(IChatContext chatContext) {
        this.mChatContext = chatContext;

        // 是否已经加过Header View了，加了就不需要再加了
        if (mUnfriendHeaderTip == null) {
            // Runs whenever the tip has not been inflated yet; once it exists, a later call only
            // replaces mChatContext.
            mConversation = _IMManager.instance.getConversation(chatContext.getConversationId());
            if (mConversation != null) {
                mUri = mConversation.getChatterURI();

                // Non-personal chatters get no presenter and no observers, so onDestroy skips the
                // presenter and conversation steps for them.
                if (MessageEntity.isPersonalUser(mUri)) {

                    // 查询此人，是否非好友
                    mPresenter = new FriendCheckPresenterImpl(this);
                    mPresenter.checkFriend(mUri);

                    mConversation.addConversationObserver(mConversationObserver);
                    MyFriendsImpl.getInstance().addFriendChangedObserver(mIFriendChangedObserver);
                }
            }
        }
    }

    private void sendUnFriendTipMsg() {
        // The chatter URI is appended as is, so a chatter "abc" yields a link ending in "uid=abc".
        String url = ADD_FRIEND_URL + mUri;
        AddFriendTipData messageExtendData = new AddFriendTipData(url);
        CustomMessageBuilder customBuilder = new CustomMessageBuilder(messageExtendData);
        // Marked local-only before build, then wrapped in SDPMessageImpl so it can be passed to
        // the conversation's sendMessage.
        customBuilder.setLocalOnly();
        IMMessage message = (IMMessage) customBuilder.build();
        final SDPMessageImpl localMsg = new SDPMessageImpl(message);
        // Relies on mConversation from onActivityCreated; this method is reached only through
        // mConversationObserver, which is registered on that same conversation.
        mConversation.sendMessage(localMsg);
    }

    @Override
    public void onCreate(IChatContext chatContext) {

    }

    @Override
    public void onStart(IChatContext chatContext) {

    }

    @Override
    public void onResume(IChatContext chatContext) {

    }

    @Override
    public void onPause(IChatContext chatContext) {

    }

    @Override
    public void onStop(IChatContext chatContext) {

    }


    @Override
    public void onFinish(IChatContext chatContext) {

    }

    @Override
    public void onDestroy(IChatContext chatContext) {
        if (mPresenter != null) {
            mPresenter.destroy();
        }
        if (mConversation != null) {
            mConversation.removeConversationObserver(mConversationObserver);
        }
        // Removal runs even for chats that never registered this observer, since it is outside
        // both null checks.
        MyFriendsImpl.getInstance().removeFriendChangedObserver(mIFriendChangedObserver);
    }


    private void showUnfriendTip() {

        // Later shows reuse the view; the first show inflates the layout directly into the chat's
        // header container (attachToRoot true) and then finds the tip inside that container.
        if (mUnfriendHeaderTip != null) {
            mUnfriendHeaderTip.setVisibility(View.VISIBLE);
        } else {
            LinearLayout mHeaderContainer = mChatContext.getHeaderContainer();
            LayoutInflater.from(mChatContext.getContext()).inflate(R.layout.im_friend_layout_unfriend_header_tip, mHeaderContainer, true);
            mUnfriendHeaderTip = mHeaderContainer.findViewById(R.id.fl_unfriend_header_tip);
            mUnfriendHeaderTip.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    // Starts the add-friend flow for the current chatter, passing null for the
                    // last two arguments.
                    AddFriendManager.startAddFriend(mChatContext.getContext(), mUri, null, null);
                }
            });
        }
    }

    private void goneUnfriendTip() {
        // Does nothing before the first show, so a hide from an observer or a check never inflates
        // the view.
        if (mUnfriendHeaderTip != null) {
            mUnfriendHeaderTip.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCheckSucs(@Nullable Boolean isFriend) {
        // Only a true result shows the tip, inflating it on first use; a null or false result
        // hides it.
        if (isFriend != null && isFriend) {
            showUnfriendTip();
        } else {
            goneUnfriendTip();
        }
    }

    /**
     * A failed check is ignored, leaving the tip in whatever state it already had.
     */
    @Override
    public void onCheckFaild(@Nullable Throwable throwable) {

    }
}
