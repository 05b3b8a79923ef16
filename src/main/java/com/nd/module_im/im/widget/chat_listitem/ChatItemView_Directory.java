/*
 * A chat-list row that shows a shared directory message, inflating a send or receive layout
 * through BaseChatItemViewHelper and passing each bound message to both the helper and a
 * DirectoryPresenter. The presenter reports the directory name back through setDirectoryName. That
 * call sets the visible name and starts an asynchronous lookup of the sender's display name, which
 * ends as the row's accessibility description. senderId is assigned in setData before the
 * presenter receives the message, so a setDirectoryName call made during that step sees the
 * current sender. destroy releases the animation lifecycle, the helper and any pending name
 * lookup.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.im.extend.interfaces.view.IChatListLongClickMenu;
import com.nd.app.factory.zjyx.R;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.friend.utils.FriendNameUtils;
import com.nd.module_im.im.chat.item.ChatItemContract;
import com.nd.module_im.im.chat.item.MsgAnimationLifecycle;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.BaseChatItemViewHelper;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.DirectoryPresenter;
import com.nd.module_im.viewInterface.chat.chatListItem.ChatItemAction;
import com.nd.module_im.viewInterface.chat.chatListItem.ChatItemHeadLongClickCallback;
import com.nd.module_im.viewInterface.chat.chatListItem.ChatListItemView;
import com.nd.module_im.viewInterface.chat.chatListItem.IChatItemHeadLongClick;
import com.nd.module_im.viewInterface.chat.chatListItem.MultiCheckCallback;
import com.nd.module_im.viewInterface.chat.longClick.IMessageLongClickMenuTemplate;
import com.nd.module_im.viewInterface.chat.longClick.template.BurnP2PMessageLongClickMenuTemplate;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 目录View
 * <p>
 * 包括头像，姓名。
 */
public class ChatItemView_Directory extends LinearLayout implements
        ChatItemContract,
        ConversationIdItemView,
        DirectoryPresenter.IView,
        ChatListItemView,
        ChatItemHeadLongClickCallback,
        ChatItemAction {

    private TextView nameView;

    private RelativeLayout contactLayout;

    private ImageView avatarView;

    private BaseChatItemViewHelper helper;

    private DirectoryPresenter presenter;

    /**
     * Pending display-name lookup; it is cancelled before each new lookup and in destroy, so a
     * late result cannot overwrite the description of a rebound row.
     */
    private Subscription nameSubscription;

    private MsgAnimationLifecycle msgAnimationLifecycle;
    private String senderId;
    private boolean isSend;

    public ChatItemView_Directory(Context context, boolean isSend) {
        super(context);

        this.isSend = isSend;

        initViews(context, isSend);

        initPresenter();

        // LinearLayout skips onDraw by default; turning that off lets onDraw run so the animation
        // lifecycle can draw over the item.
        setWillNotDraw(false);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void setDescription(String directoryName) {

        // Cancels the previous lookup first, so only the latest directory name and sender produce
        // a description.
        RxJavaUtils.doUnsubscribe(nameSubscription);
        ContactCacheType type = CommonUtils.getContactCacheTypeFromUri(senderId);

        Observable<? extends CharSequence> displayNameObservable;

        // User ids go through the friend-name lookup, and other contact types through the contact
        // cache by type. On an error the raw sender id is used as the name.
        if (type == ContactCacheType.USER) {
            displayNameObservable = FriendNameUtils.getName(true, senderId);
        } else {
            displayNameObservable = ContactCacheManagerProxy.getInstance().getDisplayName(type, senderId);
        }
        // Results are moved to the main thread because updateDescription changes the view's
        // content description.
        nameSubscription = displayNameObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                updateDescription(senderId);
            }

            @Override
            public void onNext(Object o) {
                updateDescription((CharSequence) o);
            }

            public void updateDescription(CharSequence displayName) {
                // The format takes the resolved sender name first and the directory name second;
                // directoryName is the argument captured from the enclosing call.
                String contentDescription = getContext().getString(R.string.im_chat_item_view_content_description_folder, displayName, directoryName);

                setContentDescription(contentDescription);
            }
        });

    }

    private void initPresenter() {
        presenter = new DirectoryPresenter(this);
    }

    /**
     * 根据type初始化控件。
     *
     * @param type 发送或者接受类型
     */
    private void initViews(Context context, boolean type) {

        int layoutId;
        // true means an outgoing message and selects the send layout; false selects the receive
        // layout.
        if (type) {
            layoutId = R.layout.im_chat_list_item_directory_send;
        } else {
            layoutId = R.layout.im_chat_list_item_directory_receive;
        }
        // The findViewById calls below run on this view after the helper has been built with the
        // layout id and this view, and they depend on that layout supplying these three ids.
        helper = new BaseChatItemViewHelper(context, layoutId, this);

        nameView = (TextView) findViewById(R.id.tv_directory_name);
        contactLayout = (RelativeLayout) findViewById(R.id.contact_ln);
        avatarView = (ImageView) findViewById(R.id.chat_item_head_iv);

        // A tap on the contact bubble goes to the presenter with the tapped view's context.
        contactLayout.setOnClickListener(new OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                presenter.doOnItemClick(v.getContext());
            }
        });
    }


    @Override
    public void setConversationId(String conversationId) {
        // isSend is passed along so the helper knows which direction the read state applies to.
        helper.setMessageReadPresenter(conversationId, isSend);
    }

    @Override
    public void onCancel() {
        helper.enableDelayText();
    }

    @Override
    public void onChatItemHeadLongClick(boolean enable, MultiCheckCallback callback) {
        helper.setMultiCheck(enable, callback);
    }

    @Override
    public void setData(@NonNull ISDPMessage msg) {
        // Stored before the presenter sees the message, because the description lookup in
        // setDescription reads senderId.
        senderId = msg.getSender();
        helper.setData(msg);
        presenter.setData(msg);
    }

    @Override
    public ISDPMessage getData() {
        return helper.getMessage();
    }

    /**
     * 为了更方便的setOnLongClickListener
     *
     * @return 自己
     */
    @Override
    public View getView() {
        return this;
    }

    /**
     * 设置长按事件监听器。
     *
     * @param innerLongClickListener 监听器
     */
    @Override
    public void setLongClickListener(View.OnLongClickListener innerLongClickListener) {

        // The bubble and the whole row share one long-press listener; the tag lets that listener
        // reach this item from the bubble view it receives.
        contactLayout.setOnLongClickListener(innerLongClickListener);
        contactLayout.setTag(this);

        setOnLongClickListener(innerLongClickListener);
    }

    @Override
    public void setChatItemHeadLongClick(IChatItemHeadLongClick chatItemHeadLongClick) {
        helper.setChatItemHeadLongClick(chatItemHeadLongClick);
    }

    @Override
    public void setHeadClickListener(BaseChatItemViewHelper.HeadClickListener headClickListener) {
        helper.setHeadClickListener(headClickListener);
    }

    @Override
    public List<IChatListLongClickMenu> getLongClickMenus(IMessageLongClickMenuTemplate template) {
        // Burn-after-reading messages replace the caller's template, so their menus come from the
        // burn P2P template whatever was passed in.
        if (getData().isBurn()) {
            //阅后即焚单聊消息
            template = new BurnP2PMessageLongClickMenuTemplate();
        }
        return template.createDirectoryMenus(getData());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (msgAnimationLifecycle != null) {
            msgAnimationLifecycle.onDraw(canvas);
        }
    }

    @Override
    public void destroy() {
        // Teardown stops the animation first, then releases the helper, then cancels the name
        // lookup so no callback touches a destroyed row.
        if (msgAnimationLifecycle != null) {
            msgAnimationLifecycle.onDestroy();
        }
        helper.quitView();
        RxJavaUtils.doUnsubscribe(nameSubscription);
    }

    @Override
    public boolean isAnimationEnabled() {
        // Always true, so this row type always takes part in message animations.
        return true;
    }

    @Override
    public void setMsgAnimationLifecycle(MsgAnimationLifecycle msgAnimationLifecycle) {
        this.msgAnimationLifecycle = msgAnimationLifecycle;
    }

    @Override
    public View getItemView() {
        return this;
    }

    @Override
    public View getMsgView() {
        return contactLayout;
    }

    @Override
    public View getAvatarView() {
        return avatarView;
    }

    @Override
    public void setDirectoryName(String directoryName) {

        nameView.setText(directoryName);
        setDescription(directoryName);
    }
}
