package com.torsavio.chatroom.impl.im.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torsavio.chatroom.SmartLiveChatRoomEngine;
import com.torsavio.chatroom.VLC_Config;
import com.torsavio.chatroom.core.base.BaseFragment;
import com.torsavio.chatroom.core.base.RemindUtils;
import com.torsavio.chatroom.core.base.SmartChatRoomSDPManager;
import com.torsavio.chatroom.core.im.bean.ChatFragmentAttr;
import com.torsavio.chatroom.core.im.presenter.IChatFragment_ChatRoomPresenter;
import com.torsavio.chatroom.core.im.presenter.impl.ChatFragment_RealNameRoomPresenter;
import com.torsavio.chatroom.impl.im.adapter.SmartLiveChatMessageAdapter;
import com.torsavio.chatroom.impl.im.interfac.IActivityInfo;
import com.torsavio.chatroom.impl.im.interfac.IGetAnchorId;
import com.torsavio.chatroom.impl.im.widget.HawkingLiveChatPopNewMessage;
import com.torsavio.chatroom.impl.im.widget.MessageRecycleViewCompat;
import com.torsavio.chatroom.impl.im.widget.SnappingLinearLayoutManager;
import com.torsavio.chatroom.impl.im.widget.YLHawkingLiveChatBottomView;
import com.torsavio.chatroom.impl.im.widget.adapterView.SmartLiveTextItemView;
import com.torsavio.smartbaseutils.utils.AppDebugUtils;
import com.torsavio.smartbaseutils.utils.KeyboardUtils;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.common.res.widget.ResizeRelativeLayout;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

/**
 * 直播聊天室Fragment
 * <ul>
 * <li>直播的聊天的主界面</li>
 * <li>包括聊天记录展现，底部输入发文字、VIP弹幕</li>
 * </ul>
 */

public abstract class YLSmartLiveChatFragment extends BaseFragment {

    private View.OnClickListener mOnLoginClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mChatPresenter != null && !mChatPresenter.isLoginSuccess()) {
                mChatPresenter.loginChatRoom();
            }
        }
    };

    /**
     * The mode returned by getLayoutMode(). INPUT_MODE turns off both the new-message pop and the
     * connection tip.
     */
    public enum MODE {
        INPUT_MODE,
        READ_MODE,
        FULL_MODE,
        EMPTY_MODE
    }

    /**
     * 处理聊天室登录成功的回调
     */
    public interface SmartLiveMainCallback {
        void onLoginSuccess();
    }

    /**
     * Key shared by the fragment arguments and the saved instance state.
     */
    private static final String CHAT_CONVID = "conversationId";
    private static final String MESSAGE_LIST = "MESSAGE_LIST";
    private ResizeRelativeLayout mRootView;
    private MessageRecycleViewCompat mRv_message;
    private YLHawkingLiveChatBottomView mLl_bottom;
    private TextView mTv_connect_status;
    private RelativeLayout mFl_content;
    // 聊天消息列表适配器
    private SmartLiveChatMessageAdapter mAdapter;
    private IChatFragment_ChatRoomPresenter mChatPresenter;
    private LinearLayoutManager mLayoutManager;
    private HawkingLiveChatPopNewMessage mChatPopNewMessage;

    private boolean mIsPause = false;

    private int mBottomEmotionHeight;

    // 是否被踢下线
    private static boolean isKicked = false;

    // 聊天连接服务器提示的订阅者，只有一个
    private Subscription mChatServerTipSub;
    private boolean mIsEnableVipDanmaku = false;
    private IVipDanmakuInterface vipDanmakuInterface;
    private boolean mIsUseUpVipDanmaku = false; // VIP弹幕是否已用完
    /**
     * Runs during construction, so a subclass's getLayoutMode() executes before that subclass's
     * own fields are initialised and must not depend on them. This field is assigned only here.
     */
    private MODE currentMode = getLayoutMode();
    private int mRvMessageVisibility = View.VISIBLE;

    private View.OnClickListener onTextClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Scrolls to the first message not yet seen. Example: 50 messages with a count of 3
            // gives position 47. A count larger than the list would go negative, so it is clamped
            // to 0.
            int last = mChatPresenter.getSdpMessages().size() - mChatPopNewMessage.getCount();
            if (last < 0) {
                last = 0;
            }
            mRv_message.smoothScrollToPosition(last);
            mChatPopNewMessage.setVisibility(View.GONE);
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is kept across configuration changes, so mChatPresenter and mAdapter
        // survive; initPresenter() reuses them instead of creating new ones.
        setRetainInstance(true);
        EmotionManager.getInstance().initData(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.smart_chat_fragment_chat_yl, container, false);

        mRootView = (ResizeRelativeLayout) view.findViewById(R.id.root_layout);
        mTv_connect_status = (TextView) view.findViewById(R.id.tv_connect_status);
        mFl_content = (RelativeLayout) view.findViewById(R.id.fl_content);
        mRv_message = (MessageRecycleViewCompat) view.findViewById(R.id.rv_message);
        mLayoutManager = new SnappingLinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        // 监听recycleView中消息的滑动
        mRv_message.addOnScrollListener(mOnCheckNewMsgScrollListener);
        mRv_message.setLayoutManager(mLayoutManager);
        mChatPopNewMessage = (HawkingLiveChatPopNewMessage) view.findViewById(R.id.tv_new_message);
        mLl_bottom = (YLHawkingLiveChatBottomView) view.findViewById(R.id.ll_bottom);
        mLl_bottom.setVipBarrageImageResource(mIsEnableVipDanmaku);
        // Messages are shown only when the engine enables the chat room and CHATROOM_STATUS is
        // nonzero.
        if (SmartLiveChatRoomEngine.isChatRoomEnable() && VLC_Config.CHATROOM_STATUS != 0L) {
            mFl_content.setVisibility(View.VISIBLE);
            mRv_message.setVisibility(View.VISIBLE);
            mChatPopNewMessage.setVisibility(View.VISIBLE);
        } else {
            mFl_content.setVisibility(View.GONE);
            mRv_message.setVisibility(View.GONE);
            mChatPopNewMessage.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTheme();
        initEvent();
        // Must run before initArguments(), which calls straight into mChatPresenter.
        initPresenter();
        initArguments(savedInstanceState);
        // 默认隐藏底部输入view
        setChatInputViewVisibility(View.GONE);

    }

    private void setTheme() {
        ChatFragmentAttr mChatFragmentAttr = getChatFragmentAttr();
        mFl_content.setBackgroundResource(android.R.color.transparent);
        int serverStatusTextColorRes = mChatFragmentAttr.getServerStatusTextColorRes(getContext());
        // Only positive values are applied; otherwise the layout's text color stays.
        if (serverStatusTextColorRes > 0) {
            mTv_connect_status.setTextColor(serverStatusTextColorRes);
        }
    }

    private void initEvent() {
        mLl_bottom.setSendMessageOnClickListener(sendMessageOnClickListener);
        mLl_bottom.setVipBarrageOnClickListener(sendVipBarrageOnClickListener);
        mTv_connect_status.setOnClickListener(mOnLoginClick);

        // 设置键盘的输入模式
        initResizeEvent();
    }

    private IChatFragment_ChatRoomPresenter.IView mView = new IChatFragment_ChatRoomPresenter.IView() {
        @Override
        public void finishActivity() {
            // Restarts the same activity class with CLEAR_TOP and no transition, then finishes the
            // current one.
            if (!getActivity().isFinishing()) {
                Intent intent = new Intent(getActivity(), getActivity().getClass());
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getActivity().overridePendingTransition(0, 0);
                startActivity(intent);
                getActivity().finish();
            }
        }

        @Override
        public void showNoChatServer() {
            showChatServerTip(R.string.smart_chat_room_no_server);
        }

        @Override
        public void showLoginingChatServer() {
            showChatServerTip(R.string.smart_chat_room_server_logining);
        }

        @Override
        public void showLoginSuccessChatServer() {
            // Static, so it is shared by every instance and outlives a recreated fragment;
            // initBottom() reads it on each onStart().
            isKicked = false;
            showChatServerTip(R.string.smart_chat_room_server_login_success);
            // The host is notified only when it implements SmartLiveMainCallback.
            if (act != null && act instanceof SmartLiveMainCallback) {
                ((SmartLiveMainCallback) act).onLoginSuccess();
            }
        }

        @Override
        public void showForceLoginout() {
            // Stays set until the next successful login, so every later onStart() shows the kicked
            // tip again.
            isKicked = true;
            if (act != null && !act.isFinishing()) {
                showChatServerTip(R.string.smart_chat_room_kicked_self);
                RemindUtils.instance.showMessage(act, R.string.smart_chat_room_kicked_self);
            }
        }

        @Override
        public void toast(int res) {
        }

        @Override
        public FragmentActivity getHostActivity() {
            return getActivity();
        }

        @Override
        public Bundle getFragmentArguments() {
            return getArguments();
        }

        @Override
        public void setEditValue(String value) {
        }

        @Override
        public SmartLiveChatMessageAdapter getAdapter() {
            return mAdapter;
        }

        @Override
        public View getBottomView() {
            return mLl_bottom;
        }

        @Override
        public void addHistroyData(List<ISDPMessage> hisDataList) {

        }

        @Override
        public void hasNoHistroyData() {

        }

        @Override
        public void getHistroyDataError() {

        }


        /**
         * <p>判断是否需要显示新消息提示，不需要时滚动到最新消息</p>
         *
         * @return 是否显示新消息提示
         */
        @Override
        public boolean checkShowPopMessage() {
            // In INPUT_MODE isShow stays false, so the pop is always hidden and the list scrolls
            // to the newest message. Example: 20 messages with item 17 as the last visible one
            // gives 17 < 19, so the pop is shown.
            if (mLayoutManager == null || mChatPresenter == null || getActivity().isFinishing())
                return false;
            boolean isShow = false;
            int messageSize = mChatPresenter.getSdpMessages().size();
            if (getLayoutMode() != MODE.INPUT_MODE) {
                isShow = mLayoutManager.findLastVisibleItemPosition() < messageSize - 1;
            }
            if (isShow) {
                if (currentMode == MODE.INPUT_MODE) {
                    mChatPopNewMessage.clearCount();
                } else {
                    mChatPopNewMessage.setOnClickListener(onTextClick);
                    mChatPopNewMessage.checkVisibility();
                }
            } else {
                mChatPopNewMessage.setVisibility(View.GONE);
                if (messageSize != 0) {
                    mRv_message.smoothScrollToPosition(messageSize - 1);
                }
            }

            return isShow;
        }

        @Override
        public HawkingLiveChatPopNewMessage get_tv_new_message() {
            return mChatPopNewMessage;
        }

        @Override
        public View.OnClickListener getOnTextClick() {
            return onTextClick;
        }

        @Override
        public boolean IsPause() {
            return mIsPause;
        }

        @Override
        public LinearLayoutManager getLayoutManager() {
            return mLayoutManager;
        }

        @Override
        public ListView getRvMessages() {
            return null;
        }

    };

    private void initPresenter() {
        if (mChatPresenter == null) {
            // Created once per retained instance, as an anonymous room with person-type messages.
            mChatPresenter = new ChatFragment_RealNameRoomPresenter(mView, ChatRoomType.ANONYMOUS, MessageEntity.PERSON);
        }
        if (mAdapter == null) {
            mAdapter = new SmartLiveChatMessageAdapter(getActivity(), mChatPresenter.getSdpMessages(), getChatFragmentAttr(),
                    true, new IGetAnchorId() {
                @Override
                public String getAnchorId() {
                    return IGetAnchorId();
                }
            });
        }
        // Runs before the observer is registered, so the initial visibility matches the current
        // list.
        checkDataEmpty();
        try {
            mAdapter.unregisterAdapterDataObserver(mDataObserver);
        } catch (IllegalStateException ignored) {
            // not registered yet
        }
        mAdapter.registerAdapterDataObserver(mDataObserver);
        mRv_message.setAdapter(mAdapter);
    }

    /**
     * A conversation id in the arguments wins. The saved state is used only when the arguments
     * lack one, and a saved message list replaces the presenter's current list. getArguments()
     * must not be null.
     */
    private void initArguments(Bundle savedInstanceState) {
        mChatPresenter.initArguments(getArguments());
        String conversationId = getArguments().getString(CHAT_CONVID);
        if (savedInstanceState != null) {
            if (TextUtils.isEmpty(conversationId) && savedInstanceState.containsKey(CHAT_CONVID)) {
                conversationId = savedInstanceState.getString(CHAT_CONVID);
            }
            if (savedInstanceState.containsKey(MESSAGE_LIST)) {
                List<ISDPMessage> messages = (List<ISDPMessage>) savedInstanceState.getSerializable(MESSAGE_LIST);
                mChatPresenter.setSdpMessages(messages);
            }
        }

        mChatPresenter.initConversation(conversationId);
    }

    /**
     * An empty id is ignored. The id is written to the same "contactId" key that getRoomId()
     * reads. Passing null skips any saved state.
     */
    public void setChatRoomId(String chatRoomId, long chatRoomLoginType) {
        if (!TextUtils.isEmpty(chatRoomId)) {
            getArguments().putString("contactId", chatRoomId);
            getArguments().putLong("loginType", chatRoomLoginType);
            initArguments(null);
        }
    }

    public String getRoomId() {
        return getArguments().getString("contactId");
    }

    /**
     * <p>点击底部输入区域以外时隐藏键盘和底部输入view</p>
     *
     * @param event
     * @return 是否已处理该事件
     */
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only ACTION_UP is examined. Returning true means the touch landed outside the bottom
        // view and was consumed after hiding the keyboard and input.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                int x = (int) event.getRawX();
                if (x > 200) { // 横坐标大于200时向左偏移200
                    x -= 200;
                }
                int y = (int) event.getRawY();
                Rect rect = new Rect();
                mLl_bottom.getGlobalVisibleRect(rect);
                if (!rect.contains(x, y)) {
                    KeyboardUtils.hideSoftInput(getActivity());
                    mLl_bottom.setVisibility(View.GONE);
                    return true;
                }
                break;
        }
        return false;

    }

    public abstract String IGetAnchorId();

    public abstract MODE getLayoutMode();

    public abstract ChatFragmentAttr getChatFragmentAttr();

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The id is put into the arguments only on a successful login, so nothing is saved before
        // the first login succeeds.
        String conversationId = getArguments().getString(CHAT_CONVID);
        if (!TextUtils.isEmpty(conversationId)) {
            outState.putString(CHAT_CONVID, conversationId);
            outState.putSerializable(MESSAGE_LIST, mChatPresenter.getSdpMessages());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();

        initBottom();
    }

    /**
     * <p>初始化底部消息底部view</p>
     */
    private void initBottom() {
        if (mLl_bottom != null) {
            mLl_bottom.setEmotionViewHidden();
            if (isKicked) {
                showChatServerTip(R.string.smart_chat_room_kicked_self);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // While paused, the presenter can read this through IsPause().
        mIsPause = false;
        if (mAdapter != null) {
            mAdapter.refresh();
        }
        if (mView != null) {
            mView.checkShowPopMessage();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mIsPause = true;
    }

    public boolean onBackPressed() {
        return mLl_bottom.onBackPressed();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // 宿主Activity必须实现ChatUIInterface
        if (!(activity instanceof ChatUIInterface)) {
            throw new IllegalArgumentException();
        }
        // 宿主Activity必须实现IActivityInfo
        if (!(activity instanceof IActivityInfo)) {
            throw new IllegalArgumentException();
        }

        KeyboardUtils.hideSoftInput(getActivity());
    }

    /**
     * <p>判断输入内容是否为后门指令</p>
     *
     * @param editable
     * @return 是否为后门指令
     */
    private boolean logBackDoor(Editable editable) {
        // Only the first literal returns true and blocks sending; the second gives the same false
        // as any other text.
        if ("whosyourdaddyapp".equals(editable.toString())) {
            return true;
        } else if ("whosyourdaddysdk".equals(editable.toString())) {
            return false;
        }
        return false;
    }

    /**
     * The presenter is shut down and the adapter detached before item views are released. Only
     * SmartLiveTextItemView items receive destroy().
     */
    public void onFinish() {
        if (mChatPresenter != null) {
            mChatPresenter.onFinished();
            mChatPresenter.onDestroy();
        }
        if (mAdapter != null) {
            mAdapter.unregisterAdapterDataObserver(mDataObserver);
        }
        // 释放各类资源
        int childCount = mRv_message.getChildCount();
        int i = 0;
        View childView = null;
        RecyclerView.ViewHolder childViewHolder;
        while (i < childCount) {
            childView = mRv_message.getChildAt(i);
            childViewHolder = mRv_message.getChildViewHolder(childView);
            if (childViewHolder.itemView instanceof SmartLiveTextItemView) {
                ((SmartLiveTextItemView) childViewHolder.itemView).destroy();
            }
            i++;
        }
        mRv_message.setAdapter(null);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Cancels a pending tip-hide timer so it does not fire after the fragment is gone.
        if (RxJavaUtils.isSubscribed(mChatServerTipSub)) {
            mChatServerTipSub.unsubscribe();
        }

        super.onDestroy();
    }

    private YLHawkingLiveChatBottomView.SendMessageOnClickListener sendMessageOnClickListener = new YLHawkingLiveChatBottomView.SendMessageOnClickListener() {
        @Override
        public void onSendMessageClick(Editable editable) {
            // In VIP mode, empty text or a missing interface returns early without hiding the
            // keyboard. In normal mode an IMException is only printed and the input is hidden
            // anyway.
            if (mIsEnableVipDanmaku) {
                if (TextUtils.isEmpty(editable) || vipDanmakuInterface == null) {
                    return;
                }
                vipDanmakuInterface.sendVipDanmaku(editable);
            } else {
                // 发送普通聊天消息
                try {
                    sendText(editable);
                } catch (IMException e) {
                    e.printStackTrace();
                }
            }

            KeyboardUtils.hideSoftInput(getActivity());
            mLl_bottom.setVisibility(View.GONE);
        }
    };

    private YLHawkingLiveChatBottomView.SendVipBarrageOnClickListener sendVipBarrageOnClickListener = new YLHawkingLiveChatBottomView.SendVipBarrageOnClickListener() {
        @Override
        public void onVipBarrageClick(boolean mIsEnableVipDanmaku, boolean mCanOpenVip) {
            // The parameters shadow the field of the same name, so the field is written through
            // YLSmartLiveChatFragment.this. If the mode is on but VIP cannot be opened, the open
            // dialog is shown. If it is on but used up, the upgrade dialog is shown. Otherwise the
            // mode becomes enabled only when VIP can be opened and is not used up.
            if (mIsEnableVipDanmaku && !mCanOpenVip) {
                showVipOpenDialog();
            } else if (mIsEnableVipDanmaku && mIsUseUpVipDanmaku) {
                showVipUpgradeDialog();
            } else {
                YLSmartLiveChatFragment.this.mIsEnableVipDanmaku = mCanOpenVip && !mIsUseUpVipDanmaku;
                mLl_bottom.setVipBarrageImageResource(YLSmartLiveChatFragment.this.mIsEnableVipDanmaku);
            }
        }
    };

    /**
     * <p>发送聊天信息</p>
     *
     * @param editable
     */
    private void sendText(Editable editable) throws IMException {
        if (TextUtils.isEmpty(editable))
            return;
        // 后门指令不发送
        if (logBackDoor(editable))
            return;

        if (editable.length() > 0) {
            ISDPMessage sdpMessage = MessageFactory.createTextMessage(editable.toString()).create();
            mChatPresenter.sendMessage(sdpMessage);
        }
    }

    /**
     * <p>设置键盘的输入模式</p>
     */
    private void initResizeEvent() {
        // The window is neither resized nor panned when the keyboard opens.
        setSoftMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    /**
     * <p>设置宿主Activity窗口的软键盘模式</p>
     *
     * @param pMode
     */
    private void setSoftMode(int pMode) {
        // The soft input mode is set on the outermost activity when this one is embedded in a
        // parent.
        Activity act = StyleUtils.contextThemeWrapperToActivity(getContext());
        if (act.getParent() != null) {
            act = act.getParent();
        }
        act.getWindow().setSoftInputMode(pMode);
    }

    /**
     * <p>滑动回调，滑动到最底部，隐藏自动弹出的最新TextView</p>
     */
    private RecyclerView.OnScrollListener mOnCheckNewMsgScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (mChatPopNewMessage.getVisibility() == View.VISIBLE) {
                // 当前可见的最后一条
                final int last = mLayoutManager.findLastVisibleItemPosition();
                // Hides the pop once the unseen messages are on screen. Example: last visible 17
                // plus a count of 3 is 20, which is at least the 20 messages, so the pop is
                // hidden.
                if (last + mChatPopNewMessage.getCount() >= mChatPresenter.getSdpMessages().size()) {
                    mChatPopNewMessage.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * 消息数据变化时检查列表是否为空
     */
    private RecyclerView.AdapterDataObserver mDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkDataEmpty();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            checkDataEmpty();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            checkDataEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkDataEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkDataEmpty();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            checkDataEmpty();
        }
    };

    /**
     * The list is also kept hidden when a caller set it GONE through setCharMessageVisibility(),
     * so data changes do not reveal it again.
     */
    private void checkDataEmpty() {
        if (mAdapter != null) {
            if (mAdapter.getItemCount() == 0 || mRvMessageVisibility == View.GONE) {
                mRv_message.setVisibility(View.GONE);
            } else {
                mRv_message.setVisibility(View.VISIBLE);
            }
        }
    }


    private void showChatServerTip(@StringRes int strId) {
        // The connection tip is never shown in INPUT_MODE, nor while the fragment is detached or
        // the activity is finishing.
        if (isDetached() || getActivity() == null || getActivity().isFinishing() || getLayoutMode() == MODE.INPUT_MODE) {
            return;
        }

        final boolean isSuccess = strId == R.string.smart_chat_room_server_login_success;

        final String status = getString(strId);

        // 跟当前显示的状态相同，不再显示动画
        if (status.equals(mTv_connect_status.getText())) {
            return;
        }

        // Cancels a pending hide timer, so an older success tip cannot hide the tip being shown
        // now.
        if (RxJavaUtils.isSubscribed(mChatServerTipSub)) {
            mChatServerTipSub.unsubscribe();
        }

        mTv_connect_status.setText(strId);

        if (isSuccess) {
            // Stores the conversation id so onSaveInstanceState() can persist it together with the
            // message list.
            getArguments().putString(CHAT_CONVID, mChatPresenter.getConversation().getConversationId());

            // The success tip hides itself after 2 seconds. Other tips stay until a different tip
            // replaces them.
            mChatServerTipSub = Observable
                    .timer(2, TimeUnit.SECONDS)
                    .compose(RxJavaUtils.applyDefaultSchedulers())
                    .subscribe(new Action1<Long>() {
                                   @Override
                                   public void call(Long aLong) {
                                       if (mTv_connect_status != null) {
                                           setServerTipAnimation(false);
                                       }
                                   }
                               },
                            new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    AppDebugUtils.get().loges("SmartLiveChatFragment", "mChatServerTipSub-->" + (throwable != null ? throwable.getMessage() : ""));
                                }
                            }
                    );
        } else {
            // A failure tip is made visible only when the view is hidden and has no animation
            // attached.
            if (mTv_connect_status.getVisibility() != View.VISIBLE) {
                if (mTv_connect_status.getAnimation() == null) {
                    setServerTipAnimation(true);
                }
            }
        }
    }

    /**
     * Only toggles visibility; no animation is started here.
     */
    private void setServerTipAnimation(boolean bShow) {
        if (bShow) {
            mTv_connect_status.setVisibility(View.VISIBLE);
        } else {
            mTv_connect_status.setVisibility(View.GONE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public void hide() {
        if (mTv_connect_status != null) {
            mTv_connect_status.setVisibility(View.GONE);
        }
        if (mLl_bottom != null) {
            mLl_bottom.setVisibility(View.GONE);
        }
    }

    public int getChatInputViewVisibility() {
        return mLl_bottom.getVisibility();
    }

    public View getChatInputView(){
        return mLl_bottom;
    }
    /**
     * INVISIBLE and any other value are ignored.
     */
    public void setChatInputViewVisibility(int visibility) {
        switch (visibility) {
            case View.VISIBLE:
                if (mLl_bottom != null) {
                    mLl_bottom.show();
                }
                break;
            case View.GONE:
                if (mLl_bottom != null) {
                    mLl_bottom.hide();
                }
                break;
            case View.INVISIBLE:
            default:
                break;

        }
    }

    public int getCharMessageVisibility() {
        return mRv_message.getVisibility();
    }

    /**
     * Remembered so checkDataEmpty() keeps the list hidden while the value is GONE.
     */
    public void setCharMessageVisibility(int visibility) {
        if (mRv_message != null) {
            mRv_message.setVisibility(visibility);
        }
        mRvMessageVisibility = visibility;
    }

    public void sendCtlMessage(String msgContent) {
        // Ignored until the presenter exists.
        if (mChatPresenter != null){// 未初始化时不发送
            mChatPresenter.sendCtlMessage(msgContent);
        }
    }

    public void showVipOpenDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.smart_chat_room_vip_open_dialog_title));
        builder.setMessage(getString(R.string.smart_chat_room_vip_open_dialog_content));
        builder.setNegativeButton(getString(R.string.smart_chat_room_cancel), null);
        builder.setPositiveButton(getString(R.string.smart_chat_room_sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Confirming clears the used-up flag before leaving for the VIP page.
                mIsUseUpVipDanmaku = false;
                SmartChatRoomSDPManager.instance.goVipOpen(getActivity());
            }
        });
        builder.show();
    }

    public void showVipUpgradeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.smart_chat_room_vip_upgrade_dialog_title));
        builder.setMessage(getString(R.string.smart_chat_room_vip_upgrade_dialog_content));
        builder.setNegativeButton(getString(R.string.smart_chat_room_cancel), null);
        builder.setPositiveButton(getString(R.string.smart_chat_room_sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Confirming clears the used-up flag before leaving for the upgrade page.
                mIsUseUpVipDanmaku = false;
                SmartChatRoomSDPManager.instance.goVipGrade(getActivity());
            }
        });
        builder.show();
    }

    public void setVipDanmakuInterface(IVipDanmakuInterface vipDanmakuInterface) {
        this.vipDanmakuInterface = vipDanmakuInterface;
    }

    /**
     * The VIP mode is enabled only when a danmaku box exists and it is not used up.
     */
    public void setVipBarrageImageResource(boolean hasDanmakuBox, boolean useUpVipDanmaku) {
        mIsUseUpVipDanmaku = useUpVipDanmaku;
        mIsEnableVipDanmaku = hasDanmakuBox && !mIsUseUpVipDanmaku;
        mLl_bottom.setVipBarrageImageResource(mIsEnableVipDanmaku);
    }
}
