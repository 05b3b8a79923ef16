/*
 * Binds a conversation's messages to a RecyclerView whose position 0 is a fixed header (a progress
 * bar or a "look up more" link) and whose later positions map to mSdpMessages at position minus
 * HEADER_COUNT. Registered ISDPAdapterInterface hooks get the first say on view type, view
 * creation and binding. When no hook claims a message, the type is encoded from the message and
 * the view comes from MessageViewFactory. A long press finds the enclosing item view, builds its
 * menus through the overridable getChatItemMenus and shows them at the last touch point. Chat-item
 * lifecycle plugins, loaded from the manifest and from annotated services, are notified on bind
 * and on recycle.
 */
package com.nd.module_im.im.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.android.im.extend.interfaces.view.IChatListItemView;
import com.nd.android.im.extend.interfaces.view.IChatListLongClickMenu;
import com.nd.android.im.extend.interfaces.view.IChatListLongClickMenusCreator;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.DisplayUtil;
import com.nd.module_im.im.activity.ChatActivity;
import com.nd.module_im.im.activity.ChatHistoryMsgActivity;
import com.nd.module_im.im.util.ChatItemLifeCycleUtils;
import com.nd.module_im.im.util.ChatAdapterUtil;
import com.nd.module_im.im.widget.AvatarClickListener;
import com.nd.module_im.im.widget.chat_listitem.ChatItemView_Audio;
import com.nd.module_im.im.widget.chat_listitem.ChatListItemView_System_P2P;
import com.nd.module_im.im.widget.chat_listitem.MessageViewFactory;
import com.nd.module_im.im.widget.chat_listitem.ConversationIdItemView;
import com.nd.module_im.im.widget.chat_listitem.ExtendChatItemView;
import com.nd.module_im.im.widget.chat_listitem.MessageView;
import com.nd.module_im.im.widget.chat_listitem.burn_item.ChatItemViewBurn_Audio;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.BaseChatItemViewHelper;
import com.nd.module_im.plugin.context.IChatItemContext;
import com.nd.module_im.plugin.lifecycle.IChatItemLifeCycle;
import com.nd.module_im.viewInterface.chat.chatListItem.ChatItemAction;
import com.nd.module_im.viewInterface.chat.chatListItem.ChatItemHeadLongClickCallback;
import com.nd.module_im.viewInterface.chat.chatListItem.ChatListItemView;
import com.nd.module_im.viewInterface.chat.chatListItem.IChatItemHeadLongClick;
import com.nd.module_im.viewInterface.chat.chatListItem.MultiCheckCallback;
import com.nd.module_im.viewInterface.chat.longClick.IMessageLongClickMenuTemplate;
import com.nd.module_im.viewInterface.chat.longClick.LongClickFromProviderUtils;
import com.nd.module_im.viewInterface.chat.longClick.PopMenuMsgLongClickAdapter;
import com.nd.module_im.viewInterface.chat.longClick.template.DefaultMessageLongClickMenuTemplate;
import com.nd.sdp.android.common.lazyloader.manifest.ManifestSetLoader;
import com.nd.sdp.android.common.res.FontPref;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.serviceloader.AnnotationServiceLoader;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversation_P2P;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

public class SDPMessageAdapter extends RecyclerView.Adapter<MessageView> {
    /**
     * Offset between adapter positions and list indices: every list access subtracts it and
     * notifyItemChanged adds it back, e.g. adapter position 3 reads mSdpMessages.get(2).
     */
    public static final int HEADER_COUNT = 1; //用来标记有header的个数
    /**
     * Returned only for position 0, and onCreateViewHolder answers it with the single prebuilt
     * mMoreView, so a hook that returned -1 would also get the header view.
     */
    public static final int HEADER_TYPE_PROGRESS = -1; //进度条区域

    protected final IConversation mConversation;
    protected List<ISDPMessage> mSdpMessages;
    protected Activity mContext;
    private BaseChatItemViewHelper.HeadClickListener mHeadClickListener;
    private ChatItemView_Audio.AudioClickListener mOnAudioClick;
    private IChatItemHeadLongClick mChatItemHeadLongClick;
    private MultiCheckCallback mMultiCheckCallback;
    private boolean isMultiCheck;
    @NonNull
    private View mMoreView, mMoreProgressBar;
    @NonNull
    private TextView mLookUpMore;
    private View.OnClickListener mLookUpMoreClickListener;

    @NonNull
    private final List<ISDPAdapterInterface> mSDPAdapterInterfaces = new ArrayList<>();
    protected PopMenuMsgLongClickAdapter mPopmenuMsgLongClickHelper;
    /**
     * Asked for a fresh template on every menu build; setMessageLongClickMenuFactory can replace
     * it, and that takes effect from the next long press.
     */
    protected IMessageLongClickMenuTemplate.Factory mLongClickMenuTemplateFactory = new IMessageLongClickMenuTemplate.Factory() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public IMessageLongClickMenuTemplate newTemplate() {
            return new DefaultMessageLongClickMenuTemplate();
        }
    };

    /**
     * A HashSet, so a provider returned by both loaders is kept once when the two are equal.
     */
    private Set<IChatItemLifeCycle> mLifeCycles = new HashSet<>();

    public SDPMessageAdapter(
            Activity context
            , RecyclerView recyclerView
            , List<ISDPMessage> sdpMessages
            , final IConversation conversation) {
        mContext = context;
        mSdpMessages = sdpMessages;
        mConversation = conversation;
        // Inflated against the RecyclerView for layout params but not attached, because the
        // RecyclerView attaches it when the header holder is shown.
        mMoreView = LayoutInflater.from(context).inflate(R.layout.im_chat_more_message_progressbar, recyclerView, false);
        mMoreProgressBar = mMoreView.findViewById(R.id.pb_more_progress);
        mLookUpMore = (TextView) mMoreView.findViewById(R.id.tv_lookup_moremessage);
        // Must run after mContext is assigned, since the manifest loader reads it.
        loadLifeCycles();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void loadLifeCycles() {
        // Lifecycle plugins come from two sources: the manifest set named im_lifecycle_chat_item,
        // then every annotated IChatItemLifeCycle service.
        Set<IChatItemLifeCycle> providers = ManifestSetLoader.create(mContext
                , "im_lifecycle_chat_item"
                , IChatItemLifeCycle.class).load();
        mLifeCycles.addAll(providers);
        Iterable<IChatItemLifeCycle> iterable = AnnotationServiceLoader.load(IChatItemLifeCycle.class);
        for (IChatItemLifeCycle lifeCycle : iterable) {
            mLifeCycles.add(lifeCycle);
        }
    }

    public void setMultiCheck(boolean mutliCheck) {
        isMultiCheck = mutliCheck;
    }

    public boolean getMultiCheck() {
        return isMultiCheck;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows at all, not even the header, while an empty list yields the
        // header alone; 5 messages give 6 rows.
        return mSdpMessages == null ? 0 : mSdpMessages.size() + HEADER_COUNT;
    }

    @Override
    public long getItemId(int position) {
        // Ids follow position, so inserting a message shifts the id of every later row.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return HEADER_TYPE_PROGRESS;
        } else {
            ISDPMessage message = mSdpMessages.get(position - HEADER_COUNT);
            for (ISDPAdapterInterface isdpAdapterInterface : mSDPAdapterInterfaces) {
                int type = isdpAdapterInterface.getItemViewType(message);
                // Zero means "no opinion", so a hook can never claim view type 0 for itself.
                if (type != 0) {
                    return type;
                }
            }
            return ChatAdapterUtil.encodeType(message);
        }
    }

    @Override
    public void onBindViewHolder(MessageView holder, int position) {
        // The header has no data to bind; its look is driven by removeMoreProgressBar and
        // onFontSizeChange.
        if(position == 0) {
            return;
        }
        int pos = position - HEADER_COUNT;
        View viewI = holder.itemView;
        // Views that are not IChatListItemView, such as some returned by hooks, are left unbound
        // here.
        if (viewI instanceof IChatListItemView) {
            ISDPMessage sdpMsg =  mSdpMessages.get(pos);
            boolean interrupt = false;
            // A hook that returns true takes over binding entirely: setData, listeners, the tag,
            // the ext values and the lifecycle callbacks are all skipped for that row.
            for (ISDPAdapterInterface isdpAdapterInterface : mSDPAdapterInterfaces) {
                interrupt = isdpAdapterInterface.onBindViewHolder(holder, sdpMsg);
                if (interrupt) {
                    break;
                }
            }
            // 避免重复设置数据
            if (!interrupt) {
                IChatListItemView view = (IChatListItemView) viewI;
                view.setData(sdpMsg);
                // Notification messages of content type ntf/json skip the head long-click and
                // multi-check setup.
                if (view instanceof ChatItemHeadLongClickCallback && !sdpMsg.getContentType().equals("ntf/json")) {
                    ChatItemHeadLongClickCallback call = (ChatItemHeadLongClickCallback) view;
                    call.onChatItemHeadLongClick(isMultiCheck, mMultiCheckCallback);
                }
                if (view instanceof ChatListItemView) {
                    ChatListItemView listItemView = (ChatListItemView) view;
                    // Falls back to a new AvatarClickListener on each bind when no head listener
                    // is set.
                    listItemView.setHeadClickListener(mHeadClickListener == null ? new AvatarClickListener() : mHeadClickListener);
                    listItemView.setLongClickListener(longClickListener);
                    listItemView.setChatItemHeadLongClick(mChatItemHeadLongClick);
                }

                // Stores the message under chat_msg_tag, which leaves the plain tag, checked by
                // the long-click handler, untouched.
                viewI.setTag(R.id.chat_msg_tag, sdpMsg);

                // Records the list index without the header and the list size, e.g. the third of
                // 10 messages gets chatItemPosition "2" and chatItemSize "10".
                sdpMsg.addExtValue("chatItemPosition", String.valueOf(pos), false);
                sdpMsg.addExtValue("chatItemSize", String.valueOf(mSdpMessages.size()), false);

                if (view instanceof IChatItemContext) {
                    // Lifecycle plugins run last, after the view already holds its data and
                    // listeners.
                    ChatItemLifeCycleUtils.onBindViewHolder(mLifeCycles, (IChatItemContext) view);
                }
            }
        }
    }

    /**
     * 设置头像单击监听
     *
     * @param l 监听器
     */
    public void setHeadClickListener(BaseChatItemViewHelper.HeadClickListener l) {
        mHeadClickListener = l;
    }

    public void onFontSizeChange() {
        // Takes the size for level 1 of the current font style, in pixels, and applies it to the
        // header link; the full rebind then refreshes every message row.
        int fontStyle = FontPref.getFontStyle();
        int size = FontPref.getSizeByLevel(mContext, fontStyle, 1);
        // 同步更新文本大小
        mLookUpMore.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        notifyDataSetChanged();
    }

    @Override
    public MessageView onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == HEADER_TYPE_PROGRESS) {
            // The header holder always wraps the same mMoreView instance.
            return new MessageView(mMoreView);
        } else {
            // A hook that returns a non-null holder skips all factory creation and listener wiring
            // below.
            for (ISDPAdapterInterface isdpAdapterInterface : mSDPAdapterInterfaces) {
                MessageView messageView = isdpAdapterInterface.onCreateViewHolder(parent, viewType);
                if (messageView != null) {
                    return messageView;
                }
            }
            // Reverses ChatAdapterUtil.encodeType, so both must agree on the encoding.
            int type = ChatAdapterUtil.decodeType(viewType);
            View view = MessageViewFactory.instance.getView(mContext, type);

            // Audio listeners are read at creation, not on bind, so calling setOnAudioClick later
            // reaches only views created after that call.
            if (view instanceof ChatItemView_Audio) {
                ((ChatItemView_Audio) view).setOnAudioClick(mOnAudioClick);
            }
            if (view instanceof ChatItemViewBurn_Audio) {
                ((ChatItemViewBurn_Audio) view).setOnAudioClick(mOnAudioClick);
            }
            if (view instanceof ChatListItemView_System_P2P) {
                ((ChatListItemView_System_P2P) view).setListAndAdapter(this);
            }
            // The conversation id is handed over once at creation, which is safe to do because the
            // adapter's conversation is final.
            if (view instanceof ConversationIdItemView) {
                ((ConversationIdItemView) view).setConversationId(mConversation.getConversationId());
            }

            if (view instanceof ChatItemAction) {
                ChatItemAction action = (ChatItemAction) view;
                // Every action view made here gets onCancel once, before its first bind.
                action.onCancel();
            }
            //升级处理,保证用户定义老的组件时,方法还是要有效
            if (view instanceof IChatListItemView && !(view instanceof ChatListItemView)) {
                ExtendChatItemView extendView = new ExtendChatItemView(mContext);
                extendView.wrapItemView(view);
                extendView.initView();
                view = extendView;
            }
            return new MessageView(view);
        }
    }

    /**
     * One listener instance is shared by every row and attached on each bind.
     */
    private View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // While zoomed, the press is still consumed but no menu opens.
            if (isOnZoom()) {
                return true;
            }

            IChatListItemView listItemview = null;
            // 长按可能发生子类View上 比如进度条  这边需要查找到ChatItemView
            if (v instanceof IChatListItemView) {
                listItemview = (IChatListItemView) v;
            } else {
                Object object = v.getTag();
                if (object != null && object instanceof IChatListItemView) {
                    listItemview = (IChatListItemView) object;
                }
            }
            if (listItemview == null) {
                // 如果tag也为空 就从parent找
                View parentView = v;
                // Walks up parents until it meets an IChatListItemView or runs out of parents.
                while (!(parentView instanceof IChatListItemView) && parentView != null) {
                    parentView = (View) parentView.getParent();
                }
                if (parentView != null) {
                    listItemview = (IChatListItemView) parentView;
                }
            }
            if (listItemview != null && listItemview instanceof ChatListItemView) {
                showPopUpMenuDialog((ChatListItemView) listItemview);
            }
            // Returns true even when no item view was found, so the long press never falls through
            // to other handlers.
            return true;
        }
    };

    private void showPopUpMenuDialog(final ChatListItemView listItem) {
        // Menus are built inside the observable and shown in onNext; on error the trace is printed
        // and no menu appears.
        Observable.create(new Observable.OnSubscribe<List<IChatListLongClickMenu>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super List<IChatListLongClickMenu>> subscriber) {
                emitMenus(subscriber);
            }

            private void emitMenus(Subscriber<? super List<IChatListLongClickMenu>> subscriber) {
                subscriber.onNext(getChatItemMenus(listItem));
                subscriber.onCompleted();
            }
        }).compose(RxJavaUtils.<List<IChatListLongClickMenu>>applyDefaultSchedulers())
            .subscribe(new Action1<List<IChatListLongClickMenu>>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call(List<IChatListLongClickMenu> menus) {
                    showMenus(menus);
                }

                private void showMenus(List<IChatListLongClickMenu> menus) {
                    showPopUpMenuDialogWithMenus(listItem, menus);
                }
            }, new Action1<Throwable>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call(Throwable throwable) {
                    onMenuError(throwable);
                }

                private void onMenuError(Throwable throwable) {
                    ThrowableExtension.printStackTrace(throwable);
                }
            });
    }

    protected List<IChatListLongClickMenu> getChatItemMenus(ChatListItemView listItem) {
        // Order of entries: template menus first, then menus from annotated creators, then
        // provider menus. Subclasses may filter the result, and it must stay mutable for the
        // addAll calls.
        List<IChatListLongClickMenu> list = listItem.getLongClickMenus(mLongClickMenuTemplateFactory.newTemplate());
        loadExtraMenus(listItem, list);
        appendMenuFromProvider(listItem, list);
        return list;
    }

    private void appendMenuFromProvider(ChatListItemView listItem, List<IChatListLongClickMenu> list) {
        List<IChatListLongClickMenu> menuFromProvider = LongClickFromProviderUtils.getLongMenuFromProvider(listItem.getData());
        // A null or empty provider result adds nothing.
        if (menuFromProvider != null && !menuFromProvider.isEmpty()) {
            list.addAll(menuFromProvider);
        }
    }

    private void loadExtraMenus(ChatListItemView listItem, List<IChatListLongClickMenu> list) {
        Iterable<IChatListLongClickMenusCreator> creators = AnnotationServiceLoader.load(IChatListLongClickMenusCreator.class);
        for (IChatListLongClickMenusCreator creator : creators) {
            // Each creator receives the item view's own context and its message.
            list.addAll(creator.createMenus(listItem.getView().getContext(), listItem.getData()));
        }
    }

    protected void showPopUpMenuDialogWithMenus(IChatListItemView listItem, List<IChatListLongClickMenu> list) {
        ISDPMessage sdpMessage = listItem.getData();
        // Falls back to the screen centre, e.g. 1080x1920 gives (540, 960); inside ChatActivity
        // the last touch-down point is used instead.
        int x = DisplayUtil.getScreenWidth(mContext) / 2;
        int y = DisplayUtil.getScreenHeight(mContext) / 2;
        Activity activity = StyleUtils.contextThemeWrapperToActivity(mContext);
        if (activity instanceof ChatActivity) {
            x = ((ChatActivity) activity).getLastDownMotionX();
            y = ((ChatActivity) activity).getLastDownMotionY();
        }
        // A new helper is created for every menu and replaces the reference, so
        // clearLongClickDialog can only reach the most recent dialog.
        mPopmenuMsgLongClickHelper = new PopMenuMsgLongClickAdapter();
        mPopmenuMsgLongClickHelper.showLongClickMenus(mContext, sdpMessage, list, mMultiCheckCallback, x, y);
    }

    public void clearLongClickDialog(ISDPMessage sdpMessage) {
        // Dismisses only when a dialog is showing and it belongs to this exact message; otherwise
        // nothing happens.
        if (mPopmenuMsgLongClickHelper != null
                && mPopmenuMsgLongClickHelper.isDialogShowing() && sdpMessage.equals(mPopmenuMsgLongClickHelper.getCurrRelationMsg())) {
            mPopmenuMsgLongClickHelper.dismissDialog();
        }
    }

    public void setOnAudioClick(ChatItemView_Audio.AudioClickListener onAudioClick) {
        mOnAudioClick = onAudioClick;
    }

    public void setChatItemHeadLongClick(IChatItemHeadLongClick chatItemHeadLongClick) {
        mChatItemHeadLongClick = chatItemHeadLongClick;
    }

    public void setMessageLongClickMenuFactory(IMessageLongClickMenuTemplate.Factory factory) {
        mLongClickMenuTemplateFactory = factory;
    }

    /**
     * Set while an image is shown enlarged; the long-click listener checks it first.
     */
    private boolean isOnZoom = false;

    public boolean isOnZoom() {
        return isOnZoom;
    }

    /**
     * 图片大图模式下不可长按item
     */
    public void setIsOnZoom(boolean onZoom) {
        isOnZoom = onZoom;
    }

    public void removeMoreProgressBar(boolean isRemove) {
        // Passing false always hides the whole header. When true and no confirmed message is
        // found, first is null and the link is still shown.
        ISDPMessage first = getLocalFirstMsg();
        // The server numbers a conversation's messages from 1: with message 1 shown there are no earlier ones.
        if (isRemove && (first == null || first.getMsgId() > 1)) {
            mMoreView.setVisibility(View.VISIBLE);
            // The spinner is hidden and the link shown, so the header turns from "loading" into
            // "look up more".
            mMoreProgressBar.setVisibility(View.GONE);
            mLookUpMore.setVisibility(View.VISIBLE);
            // A custom listener set through setLookUpMoreClickListener wins; otherwise the default
            // listener opens the chat history.
            if (mLookUpMoreClickListener != null) {
                mLookUpMore.setOnClickListener(mLookUpMoreClickListener);
            } else {
                mLookUpMore.setOnClickListener(new View.OnClickListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onClick(View v) {
                        EventAspect.triggerEvent("IM_talk_set_home", "聊天记录");
                        // The first confirmed message is looked up at click time, not when the
                        // listener is attached.
                        ISDPMessage msg = getLocalFirstMsg();
                        String serverConversationId;
                        // P2P conversations pass their server-side conversation id, while other
                        // conversations pass their own id.
                        if (mConversation instanceof IConversation_P2P) {
                            serverConversationId = ((IConversation_P2P) mConversation).getServerConversationId();
                        } else {
                            serverConversationId = mConversation.getConversationId();
                        }
                        String chatterURI = mConversation.getChatterURI();
                        ChatHistoryMsgActivity.start(mContext, chatterURI, serverConversationId, msg);
                    }
                });
            }
        } else {
            mMoreView.setVisibility(View.GONE);
        }
    }

    private ISDPMessage getLocalFirstMsg() {
        // Returns the first message in list order that is RECEIVED or SEND_SUCCESS, skipping
        // pending or failed ones; returns null when there are none.
        if (!mSdpMessages.isEmpty()) {
            for (ISDPMessage msg : mSdpMessages) {
                if (msg.getStatus() == MessageStatus.RECEIVED || msg.getStatus() == MessageStatus.SEND_SUCCESS) {
                    return msg;
                }
            }
        }
        return null;
    }

    @Override
    public void onViewRecycled(MessageView holder) {
        super.onViewRecycled(holder);
        if (holder.itemView instanceof IChatListItemView) {
            IChatListItemView view = (IChatListItemView) holder.itemView;
            // The item view is destroyed before lifecycle plugins hear of the recycle.
            view.destroy();
        }
        if (holder.itemView instanceof IChatItemContext) {
            ChatItemLifeCycleUtils.onViewRecycled(mLifeCycles, (IChatItemContext) holder.itemView);
        }
    }

    public void addISDPAdapterInterface(ISDPAdapterInterface isdpInterface) {
        // Hooks cannot be removed once added, and they are queried in the order they were added.
        mSDPAdapterInterfaces.add(isdpInterface);
    }

    public void setMultiCheckCallback(MultiCheckCallback callback) {
        mMultiCheckCallback = callback;
    }

    public void setLookUpMoreClickListener(View.OnClickListener lookUpMoreClickListener) {
        mLookUpMoreClickListener = lookUpMoreClickListener;
    }

    /**
     * Contract for each method: return null, false or 0 to defer to the next hook or to the
     * default handling.
     */
    public interface ISDPAdapterInterface {

        MessageView onCreateViewHolder(ViewGroup parent, int viewType);

        boolean onBindViewHolder(MessageView holder, ISDPMessage sdpMessage);

        int getItemViewType(ISDPMessage msg);

    }

    public void onItemUpdate(long translationId) {
        // Scans every message and refreshes each row whose translation_id matches, e.g. "42" at
        // index 4 gives notifyItemChanged(5). Ids that cannot be parsed as numbers are ignored.
        int size = mSdpMessages.size();
        for (int i = 0; i < size; i++) {
            ISDPMessage message = mSdpMessages.get(i);
            String extraValue = message.getExtraValue("translation_id");
            if (extraValue != null) {
                try {
                    if (Long.parseLong(extraValue) == translationId) {
                        notifyItemChanged(i + HEADER_COUNT);
                    }
                } catch (NumberFormatException ignore) {
                }
            }
        }
    }

    public void onTranslationFailed(long translationId) {
    }

    public List<ISDPMessage> getData(){
        // Returns the adapter's own list, so callers who change it must notify the adapter.
        return mSdpMessages;
    }
}
