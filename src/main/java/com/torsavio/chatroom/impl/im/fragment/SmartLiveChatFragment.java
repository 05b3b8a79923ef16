/*
 * Shows a live room's chat in an Android fragment. It has a live message list, a history page with
 * pull-to-refresh, a pinned top-news bar, a connection-status bar and a bottom input bar.
 * Subclasses supply the starting layout mode and the theme attributes. onViewCreated builds the
 * views, theme, events and presenter, then hands the arguments to the presenter and opens the
 * conversation. The presenter reports login states, history results and new-message checks back
 * through mView. Typed text goes from sendText through the censor filter to the presenter. The
 * arguments bundle holds the room id, login type and conversation id, and the static isKicked flag
 * is shared by every instance.
 */
package com.torsavio.chatroom.impl.im.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torsavio.chatroom.SmartLiveChatRoomEngine;
import com.torsavio.chatroom.VLC_Config;
import com.torsavio.chatroom.core.base.BaseFragment;
import com.torsavio.chatroom.core.base.RemindUtils;
import com.torsavio.chatroom.core.cloudatlas.VLCEventDao;
import com.torsavio.chatroom.core.im.bean.ChatFragmentAttr;
import com.torsavio.chatroom.core.im.presenter.IChatFragment_ChatRoomPresenter;
import com.torsavio.chatroom.core.im.presenter.impl.ChatFragment_RealNameRoomPresenter;
import com.torsavio.chatroom.impl.im.adapter.SmartLiveChatMessageAdapter;
import com.torsavio.chatroom.impl.im.adapter.SmartLiveHistroyMessageAdapter;
import com.torsavio.chatroom.impl.im.interfac.IActivityInfo;
import com.torsavio.chatroom.impl.im.interfac.IHawkingLiveChatBottomEvent;
import com.torsavio.chatroom.impl.im.widget.HawkingLiveChatBottomView;
import com.torsavio.chatroom.impl.im.widget.HawkingLiveChatPopNewMessage;
import com.torsavio.chatroom.impl.im.widget.MessageRecycleViewCompat;
import com.torsavio.chatroom.impl.im.widget.SnappingLinearLayoutManager;
import com.torsavio.chatroom.impl.im.widget.adapterView.SmartLiveTextItemView;
import com.torsavio.smartbaseutils.utils.AppDebugUtils;
import com.torsavio.smartbaseutils.utils.KeyboardUtils;
import com.torsavio.smartbaseutils.utils.StringUtils;
import com.nd.android.censorsdk.CensorFilter;
import com.nd.android.censorsdk.bean.CensorWordListAndIndex;
import com.nd.android.censorsdk.bean.SensitiveWordBean;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.app.factory.zjyx.R;
import com.nd.module_popmenu.utils.ScreenUtil;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.common.res.widget.ResizeRelativeLayout;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.social3.org.Org;
import com.nd.social3.org.OrgException;
import com.nd.social3.org.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 聊天室模块
 */

public abstract  class SmartLiveChatFragment extends BaseFragment implements HawkingLiveChatBottomView.IWorker,
        SwipeRefreshLayout.OnRefreshListener{

    /**
     * Keys into the arguments bundle, which getRoomId, getConvId and getLiveLoginType read back.
     * CHAT_CONVID is also the key used in the saved-state bundle.
     */
    public static final String CHAT_CONTACT_ID = "contactId";
    public static final String CHAT_CONVID = "conversationId";
    public static final String LIVE_LOGIN_TYPE = "loginType";
    /**
     * Host callbacks that are invoked only when act implements this interface. Every call site
     * checks that first.
     */
    public interface SmartLiveMainCallback {
        void onRoomNoServer();

        void onLoginSuccess();

        void onShowLoginingChatServer();

        void onKickedByAnotherLogin();
    }

    /**
     * Layout modes applied by setShowMode, which decides which views each mode shows.
     */
    public enum MODE {
        INPUT_MODE, READ_MODE, FULL_MODE, EMPTY_MODE
    }

    /**
     * Static, so the kicked state is shared by every instance in the process and survives
     * recreating the fragment. showForceLoginout sets it, showLoginSuccessChatServer clears it,
     * and initBottom reads it on every onStart.
     */
    private static boolean isKicked = false;

    private ResizeRelativeLayout mRootView;
    private TextView mTv_connect_status;
    private RelativeLayout mFl_chat;
    private FrameLayout mFl_histroy;
    private FrameLayout mFl_content;

    private RecyclerView mRv_message_histroy;
    private LinearLayoutManager mLayoutManager;
    private SmartLiveChatMessageAdapter mChatAdapter;
    private SmartLiveHistroyMessageAdapter mHistroyAdapter;

    private MessageRecycleViewCompat mRv_message;

    private HawkingLiveChatPopNewMessage mChatPopNewMessage;

    private HawkingLiveChatBottomView mLl_bottom;
    private View mLl_empty;
    private View mLL_histroy_empty;// 无历史数据图
    private ScrollView sv_empty; // 未开通画面
    private ImageView ivEmptyLayoutIcon;// 未开通图标
    private TextView tvEmptyLayoutTip;// 未开通提示文字
    private TextView tvChatHistroy;// 底部浮动聊天历史开关按钮
    private TextView tvChatTopNews;// 顶部新消息提醒
    private SwipeRefreshLayout mSr_message_histroy;
    /**
     * Remembered visibility of the history button and the top-news bar, so onViewCreated can
     * restore them when the view is rebuilt on the retained instance.
     */
    int tvChatHistroyInitVisibility = View.INVISIBLE;
    int tvChatTopMessageVisibility = View.INVISIBLE;
    private Subscription mChatServerTipSub;
    /**
     * Backing list handed to the history adapter in initPresenter. addHistroyData appends to it
     * through the adapter.
     */
    List<ISDPMessage> histroyMessage = new ArrayList<>();// 直播历史数据
    private IChatFragment_ChatRoomPresenter mChatPresenter;
    private boolean mIsPause = false;
    /**
     * Last top-news sender and text, cached so that onViewCreated and the history toggle can
     * rebuild the bar through setTvChatTopNewsText.
     */
    private String mRawMessage;
    private long mSenderUid;
    /**
     * False while the history page is showing. onViewCreated uses it to reopen that page after the
     * view is recreated.
     */
    private boolean isChat = true;
    /**
     * Starts as the subclass's getLayoutMode value. setShowMode overwrites it, and forces
     * EMPTY_MODE when CHATROOM_STATUS is 0.
     */
    private MODE currentMode = getLayoutMode();

    /**
     * Send-button handler. It logs an analytics event and then calls sendText; an IMException from
     * sendText is only printed.
     */
    private IHawkingLiveChatBottomEvent mChatBottomEvent = new IHawkingLiveChatBottomEvent() {
        @Override
        public void onSendClick(Editable content) {
            try {
                // 记录发送事件
                VLCEventDao.onEvent("vlc_live_chat", "发送");
                sendText(content);
            } catch (IMException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Tapping the status bar retries the room login, but only when the presenter exists and
     * reports that it is not logged in yet.
     */
    private View.OnClickListener mOnLoginClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mChatPresenter != null) {
                if (!mChatPresenter.isLoginSuccess()) {
                    mChatPresenter.loginChatRoom();
                }
            }
        }
    };
    private View.OnClickListener onTextClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Scrolls to the first unread message. With 50 messages and a popup count of 3, last
            // is 47. A count larger than the list size is clamped to position 0.
            int last = mChatPresenter.getSdpMessages().size() - mChatPopNewMessage.getCount();
            if (last < 0) {
                last = 0;
            }
            mRv_message.smoothScrollToPosition(last);
            mChatPopNewMessage.setVisibility(View.GONE);
        }
    };
    private RecyclerView.OnScrollListener mOnCheckNewMsgScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
                // Hides the popup once the unread messages are on screen. With 50 messages, a
                // count of 3 and last visible item 47, 47 + 3 >= 50 so it hides; at last visible
                // 45 it stays.
                if (mChatPopNewMessage.getVisibility() == View.VISIBLE) {
                    int lastItem = mLayoutManager.findLastVisibleItemPosition();
                    if (lastItem + mChatPopNewMessage.getCount() >= mChatPresenter
                            .getSdpMessages().size()) {
                        mChatPopNewMessage.setVisibility(View.GONE);
                    }
                }
        }
    };
    /**
     * Every kind of adapter change re-runs checkDataEmpty, so the placeholder and the list swap as
     * messages arrive or are removed.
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

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The retained instance keeps the presenter, adapters and cached UI fields across
        // configuration changes while the views are rebuilt. This is why initPresenter and
        // onViewCreated reuse existing values.
        setRetainInstance(true);
        // Emotion data must be loaded before EmotionManager.decode builds the top-news text.
        EmotionManager.getInstance().initData(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.smart_chat_fragment_chat, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters. initView finds every view that the later steps touch, initPresenter
        // needs both RecyclerViews, and initArguments needs the presenter that initPresenter
        // creates.
        initView();
        setTheme();
        initEvent();
        initPresenter();
        initArguments(savedInstanceState);
        // In landscape, reSetChatHistroyVisibility does not store its value, so the stored
        // portrait value returns on a later portrait rebuild. setChatTopNewsVisibility does store
        // INVISIBLE.
        if(getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
            // 横屏时隐藏历史数据按钮和顶部内容
            reSetChatHistroyVisibility(View.INVISIBLE);
            setChatTopNewsVisibility(View.INVISIBLE);
        }else{
            // 竖屏时显示历史数据按钮和顶部内容
            reSetChatHistroyVisibility(tvChatHistroyInitVisibility);
            setChatTopNewsVisibility(tvChatTopMessageVisibility);
            setTvChatTopNewsText(mSenderUid,mRawMessage, getResources().getColor(R.color.smart_chat_room_chat_text_message),true);
            // Reopens the history page with the same steps as the "chat" branch of the history
            // button in initHistroyBtn.
            if(!isChat){
                // 上一次停留在历史页面
                VLCEventDao.onEvent("vlc_live_chat", "查看聊天历史");
                this.tvChatHistroy.setTag("histroy");
                this.tvChatHistroy.setText(R.string.smart_chat_room_to_chat);
                setChatTopNewsVisibility(View.INVISIBLE);
                showHistroyFrameLayout();
                if(mHistroyAdapter.getItemCount() <= 0){
                    // 第一次进入的时候历史数据为空的时候需要去获取一次历史数据
                    onRefresh();
                }else{
                    // 再次显示历史数据时有缓存数据，不需要重新去获取
                    checkHistroyDataEmpty();
                }
            }
        }
    }

    /**
     * Public setter that also remembers the value for later rebuilds. CHATROOM_STATUS 0 forces
     * INVISIBLE whatever is passed, and the height is then resized to match.
     */
    public void setChatHistroyVisibility(int visibility){
        if (VLC_Config.CHATROOM_STATUS == 0) {
            tvChatHistroyInitVisibility = View.INVISIBLE;
            tvChatHistroy.setVisibility(View.INVISIBLE);
        }else{
            tvChatHistroyInitVisibility = visibility;
            tvChatHistroy.setVisibility(visibility);
        }
        reSizeChatHistroyTextView();
    }

    /**
     * Works like setChatHistroyVisibility but leaves tvChatHistroyInitVisibility unchanged, for
     * temporary changes such as landscape.
     */
    private void reSetChatHistroyVisibility(int visibility){
        if (VLC_Config.CHATROOM_STATUS == 0) {
            tvChatHistroy.setVisibility(View.INVISIBLE);
        }else{
            tvChatHistroy.setVisibility(visibility);
        }
        reSizeChatHistroyTextView();
    }

    private void reSizeChatHistroyTextView() {
        //按显示状态重新设置聊天历史按钮高度
        if(tvChatHistroy.getVisibility() == View.GONE || tvChatHistroy.getVisibility() == View.INVISIBLE){
            ViewGroup.LayoutParams lp = tvChatHistroy.getLayoutParams();
            lp.height = ScreenUtil.dip2px(getContext(), 0);
            tvChatHistroy.setLayoutParams(lp);
        }else{
            ViewGroup.LayoutParams lp = tvChatHistroy.getLayoutParams();
            lp.height = ScreenUtil.dip2px(getContext(), 30);
            tvChatHistroy.setLayoutParams(lp);
        }
    }

    public void setTvChatTopNewsBG(int color){
        // Only 0 and 1 pick a background; any other value keeps the current one.
        if(color == 0){
            // 表示来自直播发送的新消息
            tvChatTopNews.setBackgroundResource(R.color.smart_chat_room_live_top_news_bg);
        }else if(color == 1){
            // 表示来自观众发送的新消息
            tvChatTopNews.setBackgroundResource(R.color.smart_chat_room_audience_top_news_bg);
        }
    }

    public void setChatTopNewsVisibility(int visibility){
        // INVISIBLE is applied as GONE so the bar frees its space. The requested value is what
        // gets stored and restored later.
        if(visibility == View.INVISIBLE || visibility == View.GONE){
            tvChatTopNews.setVisibility(View.GONE);
        }else{
            tvChatTopNews.setVisibility(visibility);
        }
        tvChatTopMessageVisibility = visibility;
    }

    public void setTvChatTopNewsText(long senderUid, String rawMessage,int topNewsContentColor,boolean isShowTopNews){
        // The sender and text are cached before any check, so later calls with the cached values
        // rebuild the same bar. Empty text hides the bar instead.
        mSenderUid = senderUid;
        mRawMessage = rawMessage;
        if(StringUtils.isEmpty(rawMessage)){
            setChatTopNewsVisibility(View.GONE);
        }else{
            if(isShowTopNews){
                setChatTopNewsVisibility(View.VISIBLE);
            }else{
                setChatTopNewsVisibility(View.INVISIBLE);
            }
            // The user lookup may block, so the text is built on the io scheduler and set on the
            // main thread. Any error in the chain hides the bar.
            Observable.just(senderUid)
                    .flatMap(new Func1<Long, Observable<SpannableStringBuilder>>() {
                        @Override
                        public Observable<SpannableStringBuilder> call(Long integer) {
                            SpannableStringBuilder totalNewsContext = new SpannableStringBuilder();
                            String nickName;
                            try {
                                UserInfo userInfo = Org.getIOrgManager().getUserInfo(integer);
                                // The nickname falls back to the real name when empty. It falls
                                // back to the numeric user id as text when there is no user or the
                                // lookup throws.
                                if (userInfo == null) {
                                    nickName = integer + "";
                                } else {
                                    nickName = TextUtils.isEmpty(userInfo.getNickName()) ? userInfo.getRealName() : userInfo.getNickName();
                                }
                            } catch (OrgException e) {
                                nickName = integer + "";
                            } catch (Exception e) {
                                nickName = integer + "";
                            }
                            CharSequence strContent;
                            // Keeps only what follows the first blank line. For
                            // "head\r\n\r\nhello" the index is 4 and strContent becomes "hello";
                            // text without a blank line is used whole.
                            int index = rawMessage.indexOf("\r\n\r\n");
                            if (index < 0) {
                                strContent = rawMessage;
                            } else {
                                strContent = rawMessage.substring(index + 4, rawMessage.length());
                            }
                            strContent = EmotionManager.getInstance().decode(strContent, (int) getResources().getDimension(R.dimen.fontsize5),
                                    (int) getResources().getDimension(R.dimen.fontsize5));

                            String topNews = String.format(getString(R.string.smart_chat_room_item_message),getString(R.string.live_remind_top_news));
                            nickName = String.format(getString(R.string.smart_chat_room_item_message),nickName);
                            // Prefix, name and content are appended in order, and three
                            // consecutive ranges are coloured by their lengths. For example,
                            // prefix 5, name 4 and content 6 give spans 0–5, 5–9 and 9–15. The
                            // content colour comes from the caller.
                            totalNewsContext.append(topNews).append(nickName).append(strContent);
                            ForegroundColorSpan tipColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color13));
                            totalNewsContext.setSpan(tipColorSpan, 0, topNews.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            ForegroundColorSpan nameColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color3));
                            totalNewsContext.setSpan(nameColorSpan, topNews.length(), topNews.length() + nickName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            ForegroundColorSpan newsColorSpan = new ForegroundColorSpan(topNewsContentColor);
                            totalNewsContext.setSpan(newsColorSpan, topNews.length() + nickName.length(), topNews.length() + nickName.length() + strContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            return Observable.just(totalNewsContext);
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<CharSequence>() {
                        @Override
                        public void call(CharSequence charSequence) {
                            tvChatTopNews.setText(charSequence);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            setChatTopNewsVisibility(View.GONE);
                        }
                    });
        }
    }

    private void reSizeTopMessageTextView(){
        //按显示状态重新设置顶部消息高度
        if(tvChatTopNews.getVisibility() == View.GONE || tvChatTopNews.getVisibility() == View.INVISIBLE){
            ViewGroup.LayoutParams lp = tvChatTopNews.getLayoutParams();
            lp.height = ScreenUtil.dip2px(getContext(), 0);
            tvChatTopNews.setLayoutParams(lp);
        }else{
            ViewGroup.LayoutParams lp = tvChatTopNews.getLayoutParams();
            lp.height = ScreenUtil.dip2px(getContext(), 30);
            tvChatTopNews.setLayoutParams(lp);
        }
    }

    /**
     * Does nothing once detached. FULL shows the list, input bar, popup and status; READ drops the
     * input bar; EMPTY keeps only the content frame; INPUT shows only the input bar and status.
     * CHATROOM_STATUS 0 forces EMPTY.
     */
    public void setShowMode( MODE mode) {
        if (isDetached()) {
            return;
        }
        if(VLC_Config.CHATROOM_STATUS == 0){
            currentMode = MODE.EMPTY_MODE;
        }else{
            currentMode = mode;
        }
        switch (currentMode) {
            case FULL_MODE:
                mFl_content.setVisibility(View.VISIBLE);
                mRv_message.setVisibility(View.VISIBLE);
                mLl_bottom.setVisibility(View.VISIBLE);
                mChatPopNewMessage.setVisibility(View.VISIBLE);
                mTv_connect_status.setVisibility(View.VISIBLE);
                break;
            case READ_MODE:
                mFl_content.setVisibility(View.VISIBLE);
                mRv_message.setVisibility(View.VISIBLE);
                mLl_bottom.setVisibility(View.GONE);
                mChatPopNewMessage.setVisibility(View.VISIBLE);
                mTv_connect_status.setVisibility(View.VISIBLE);
                break;
            case EMPTY_MODE:
                mFl_content.setVisibility(View.VISIBLE);
                mRv_message.setVisibility(View.GONE);
                mLl_bottom.setVisibility(View.GONE);
                mChatPopNewMessage.setVisibility(View.GONE);
                mTv_connect_status.setVisibility(View.GONE);
                break;
            case INPUT_MODE:
                mFl_content.setVisibility(View.GONE);
                mRv_message.setVisibility(View.GONE);
                mLl_bottom.setVisibility(View.VISIBLE);
                mChatPopNewMessage.setVisibility(View.GONE);
                mTv_connect_status.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Subclass's starting mode. checkShowPopMessage reads it directly to skip the popup in
     * INPUT_MODE, and showChatServerTip reads it to skip tips in INPUT_MODE and EMPTY_MODE.
     */
    public abstract MODE getLayoutMode();

    private void initView() {
        mRootView = (ResizeRelativeLayout) findViewById(R.id.root_layout);
        mTv_connect_status = (TextView) findViewById(R.id.tv_connect_status);

        mFl_chat = (RelativeLayout) findViewById(R.id.fl_chat);
        mFl_histroy = (FrameLayout) findViewById(R.id.fl_histroy);

        mFl_content = (FrameLayout) findViewById(R.id.fl_content);
        sv_empty = (ScrollView) findViewById(R.id.sv_empty);
        mLl_empty = findViewById(R.id.ll_empty);
        ivEmptyLayoutIcon = (ImageView) findViewById(R.id.iv_icon);
        tvEmptyLayoutTip = (TextView) findViewById(R.id.tv_tip);
        mRv_message = (MessageRecycleViewCompat) findViewById(R.id.rv_message);
        mLayoutManager = new SnappingLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        // This scroll listener is what hides the new-message popup once the unread messages come
        // into view.
        mRv_message.addOnScrollListener(mOnCheckNewMsgScrollListener);
        mRv_message.setLayoutManager(mLayoutManager);
        mChatPopNewMessage = (HawkingLiveChatPopNewMessage) findViewById(R.id.tv_new_message);
        mLl_bottom = (HawkingLiveChatBottomView) findViewById(R.id.ll_bottom);

        initHistroyRecycleView();
        initHistroySwipeRefreshLayout();
        initHistroyBtn();
        initTopNewsTV();
        initEmptyView();
        // Uses the subclass's mode only when the engine enables chat and CHATROOM_STATUS is
        // non-zero; otherwise EMPTY_MODE.
        if(SmartLiveChatRoomEngine.isChatRoomEnable() && VLC_Config.CHATROOM_STATUS != 0){
            setShowMode(currentMode);
        }else{
            setShowMode(MODE.EMPTY_MODE);
        }

    }

    private void setTheme() {
        ChatFragmentAttr mChatFragmentAttr = getChatFragmentAttr();
        //内容背景色
        if (mChatFragmentAttr.getEmptyLayoutBgRes() > 0) {
            mFl_content.setBackgroundResource(mChatFragmentAttr.getEmptyLayoutBgRes());
        } else if (mChatFragmentAttr.getEmptyLayoutBgRes() == 0) {
            mFl_content.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        }
        //空界面图标
        if (mChatFragmentAttr.getEmptyLayoutIconRes() > 0) {
            ivEmptyLayoutIcon.setImageResource(mChatFragmentAttr.getEmptyLayoutIconRes());
        } else if (mChatFragmentAttr.getEmptyLayoutIconRes() == 0) {
            ivEmptyLayoutIcon.setVisibility(View.GONE);
        }
        //空界面文字
        int emptyLayoutTipColorRes = mChatFragmentAttr.getEmptyLayoutTipColorRes(getContext());
        if (emptyLayoutTipColorRes > 0) {
            tvEmptyLayoutTip.setTextColor(emptyLayoutTipColorRes);
        } else if (emptyLayoutTipColorRes == 0) {
            tvEmptyLayoutTip.setVisibility(View.GONE);
        }
        //状态背景色彩
        int serverStatusBgColorRes = mChatFragmentAttr.getServerStatusBgColorRes(getContext());
        if (serverStatusBgColorRes > 0) {
            mTv_connect_status.setBackgroundColor(serverStatusBgColorRes);
        } else if (serverStatusBgColorRes == 0) {
            mTv_connect_status.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        }
        //状态文字颜色
        int serverStatusTextColorRes = mChatFragmentAttr.getServerStatusTextColorRes(getContext());
        if (serverStatusTextColorRes > 0) {
            mTv_connect_status.setTextColor(serverStatusTextColorRes);
        }
    }

    private void initEvent() {
        // The bottom bar sends through mChatBottomEvent and the status bar retries the login.
        // initResizeEvent picks the soft-input mode from the orientation.
        mLl_bottom.setChatBottomEvent(mChatBottomEvent);
        mTv_connect_status.setOnClickListener(mOnLoginClick);
        initResizeEvent();
    }

    public abstract ChatFragmentAttr getChatFragmentAttr();

    private void initPresenter() {
        // The presenter and adapters are built only once per retained instance, and the observer
        // is registered only with the first chat adapter. Each view rebuild attaches the existing
        // adapters to the new RecyclerViews.
        if (mChatPresenter == null) {
            mChatPresenter = new ChatFragment_RealNameRoomPresenter(
                    mView
                    , ChatRoomType.ANONYMOUS
                    , MessageEntity.PERSON
            );
        }
        if (mChatAdapter == null) {
            mChatAdapter = new SmartLiveChatMessageAdapter(getActivity(), mChatPresenter.getSdpMessages(), getChatFragmentAttr());
            mChatAdapter.registerAdapterDataObserver(mDataObserver);
        }
        // Runs before the adapter is attached, so the placeholder is right on first display.
        // showChatFrameLayout always starts on the chat page.
        checkDataEmpty();
        showChatFrameLayout();
        mRv_message.setAdapter(mChatAdapter);
        if (mHistroyAdapter == null) {
            mHistroyAdapter = new SmartLiveHistroyMessageAdapter(getActivity(), histroyMessage, getChatFragmentAttr(),true);
        }
        mRv_message_histroy.setAdapter(mHistroyAdapter);
    }

    private void initArguments(Bundle savedInstanceState) {
        if (mChatPresenter != null) {
            // The arguments go to the presenter first. The saved conversation id is used only when
            // the arguments have none, and initConversation gets whichever id was found, which may
            // be empty.
            mChatPresenter.initArguments(getArguments());
            String conversationId = getArguments().getString(CHAT_CONVID);
            if (savedInstanceState != null && TextUtils.isEmpty(conversationId) && savedInstanceState.containsKey(CHAT_CONVID)) {
                conversationId = savedInstanceState.getString(CHAT_CONVID);
            }
            mChatPresenter.initConversation(conversationId);
        }
    }

    public void setChatRoomId(String roomId,long loginType) {
        // Empty room ids are ignored. Otherwise the id and login type are stored in the arguments,
        // and initArguments re-runs with no saved state, so the argument id wins.
        if (!TextUtils.isEmpty(roomId)) {
            getArguments().putString(SmartLiveChatFragment.CHAT_CONTACT_ID, roomId);
            getArguments().putLong(LIVE_LOGIN_TYPE,loginType);
            initArguments(null);
        }
    }

    public String getRoomId(){
        return getArguments().getString(CHAT_CONTACT_ID);
    }

    public long getLiveLoginType(){
        // getLong yields 0 when the key was never stored.
        long liveLoginType = getArguments().getLong(LIVE_LOGIN_TYPE);
        return liveLoginType;
    }

    public String getConvId(){
        return getArguments().getString(CHAT_CONVID);
    }

    /**
     * Meant to be called with the host's touch events, and it always returns false, so it never
     * consumes one. ACTION_DOWN goes to the bottom bar; ACTION_UP outside the bar's on-screen rect
     * hides the keyboard. Any exception is printed and swallowed.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        /**
         * 判断是否点击了输入框以外的其他地方，如果是，隐藏软键盘
         */
        try {
            int x = (int) ev.getRawX();
            int y = (int) ev.getRawY();
            Rect rect = new Rect();
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                mLl_bottom.dispatchToDismiss(ev);
            } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                mLl_bottom.getGlobalVisibleRect(rect);
                if (!rect.contains(x, y)) {
                    KeyboardUtils.hideSoftInput(getActivity());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only a non-empty id is saved. initArguments reads it back when the arguments lack one.
        String conversationId = getArguments().getString(CHAT_CONVID);
        if (!TextUtils.isEmpty(conversationId)) {
            outState.putString(CHAT_CONVID, conversationId);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the bottom bar picks up flags that were set while it did not
        // exist, and the static kicked state.
        initBottom();
    }

    private void initBottom() {
        if (mLl_bottom == null) {
            return;
        }
        mLl_bottom.dismissEmotion();
        // These flags come from enableExtra and enableRedpacket, which only store them when
        // mLl_bottom is still null.
        mLl_bottom.enableExtra(isExtraVisibility);
        mLl_bottom.enableRedpacket(isRedpacketVisibility);
        // When kicked, the bar's extra and red-packet buttons only show refusal messages, and the
        // host is told again. Otherwise this fragment handles them as the worker.
        if (isKicked) {
            showChatServerTip1(R.string.smart_chat_room_kicked_by_another_login);
            if (act != null && act instanceof SmartLiveMainCallback) {
                ((SmartLiveMainCallback) act).onKickedByAnotherLogin();
            }
            mLl_bottom.setWorker(new HawkingLiveChatBottomView.IWorker() {
                @Override
                public void onExtraClick(View v) {
                    RemindUtils.instance.showMessage(getContext(), R.string.smart_chat_room_kicked_you_cannot_reward);
                }

                @Override
                public void onRedpacketClick(View v) {
                    RemindUtils.instance.showMessage(getContext(), R.string.smart_chat_room_kicked_you_cannot_redpacket);
                }
            });
        } else {
            mLl_bottom.setWorker(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter reads this through mView.IsPause.
        mIsPause = false;
        if (mChatAdapter != null) {
            mChatAdapter.refresh();
        }
        if (mView != null) {
            // Re-evaluates the popup on resume: it either scrolls to the newest message or shows
            // the unread counter.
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
        // The host must implement both ChatUIInterface and IActivityInfo. Attaching to any other
        // activity throws IllegalArgumentException.
        if (!(activity instanceof ChatUIInterface)) {
            throw new IllegalArgumentException();
        }

        if (!(activity instanceof IActivityInfo)) { //必须实现IActivityInfo接口
            throw new IllegalArgumentException();
        }
        KeyboardUtils.hideSoftInput(getActivity());
    }

    public void onFinish() {
        // Teardown for the host to call. It stops the presenter, unregisters the empty-state
        // observer, destroys each attached text item view and detaches the adapter before
        // super.onDestroyView.
        if (mChatPresenter != null) {
            mChatPresenter.onFinished();
            mChatPresenter.onDestroy();
        }

        if (mChatAdapter != null) {
            mChatAdapter.unregisterAdapterDataObserver(mDataObserver);
        }

        if (mRv_message != null) {
            int childCount = mRv_message.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = mRv_message.getChildAt(i);
                RecyclerView.ViewHolder childViewHolder = mRv_message.getChildViewHolder(childAt);
                if (childViewHolder.itemView instanceof SmartLiveTextItemView) {
                    ((SmartLiveTextItemView) childViewHolder.itemView).destroy();
                }
            }
            mRv_message.setAdapter(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Cancels a pending two-second status hide so it cannot run after destruction.
        if (RxJavaUtils.isSubscribed(mChatServerTipSub)) {
            mChatServerTipSub.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * Callback surface handed to the presenter in initPresenter. Login states, history results and
     * new-message checks all arrive here.
     */
    private IChatFragment_ChatRoomPresenter.IView mView = new IChatFragment_ChatRoomPresenter.IView() {

        @Override
        public void setEditValue(String conversationId) {
        }

        @Override
        public void toast(int res) {
        }

        @Override
        public void finishActivity() {
            // Skipped if the activity is already finishing. Otherwise it relaunches the same
            // activity class with CLEAR_TOP and no transition, then finishes the current one.
            if (getActivity().isFinishing()) {
                return;
            }
            Intent intent = new Intent(getActivity(), getActivity().getClass());
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);// 如果栈顶正是要去的Activity，则重建一个新的
            getActivity().overridePendingTransition(0, 0);
            startActivity(intent);
            getActivity().finish();
        }

        @Override
        public void showNoChatServer() {
            showChatServerTip1(R.string.smart_chat_room_no_server);
            if (act != null && act instanceof SmartLiveMainCallback) {
                ((SmartLiveMainCallback) act).onRoomNoServer();
            }
        }

        @Override
        public void showLoginingChatServer() {
            showChatServerTip1(R.string.smart_chat_room_server_logining);
            if (act != null && act instanceof SmartLiveMainCallback) {
                ((SmartLiveMainCallback) act).onShowLoginingChatServer();
            }
        }

        @Override
        public void showLoginSuccessChatServer() {
            // Clears the static kicked flag and hands the bottom-bar buttons back to this
            // fragment.
            isKicked = false;
            mLl_bottom.setWorker(SmartLiveChatFragment.this);
            showChatServerTip1(R.string.smart_chat_room_server_login_success);
            if (act != null && act instanceof SmartLiveMainCallback) {
                ((SmartLiveMainCallback) act).onLoginSuccess();
            }
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        @Override
        public void showForceLoginout() {
            // Marks every instance as kicked and replaces the bar's worker. The host callback,
            // toast and tip happen only while the host is not finishing and implements
            // SmartLiveMainCallback.
            isKicked = true;
            mLl_bottom.setWorker(new HawkingLiveChatBottomView.IWorker() {
                @Override
                public void onExtraClick(View v) {
                    RemindUtils.instance.showMessage(getContext(), R.string.smart_chat_room_kicked_you_cannot_reward);
                }

                @Override
                public void onRedpacketClick(View v) {
                    RemindUtils.instance.showMessage(getContext(), R.string.smart_chat_room_kicked_you_cannot_redpacket);
                }
            });
            if (act != null && !act.isFinishing() && act instanceof SmartLiveMainCallback) {
                ((SmartLiveMainCallback) act).onKickedByAnotherLogin();
                RemindUtils.instance.showMessage(act, R.string.smart_chat_room_kicked_self);
                showChatServerTip1(R.string.smart_chat_room_kicked_by_another_login);
            }
        }

        @Override
        public Bundle getFragmentArguments() {
            return SmartLiveChatFragment.this.getArguments();
        }

        @Override
        public FragmentActivity getHostActivity() {
            return getActivity();
        }

        @Override
        public SmartLiveChatMessageAdapter getAdapter() {
            return mChatAdapter;
        }

        @Override
        public boolean checkShowPopMessage() {
            // Chooses between the unread popup and jumping to the newest message. With 10 messages
            // and last visible 7, 7 < 9 so the popup shows; at last visible 9 the popup hides and
            // the list scrolls to 9. It returns true when the popup was chosen.
            boolean showPop = false;
            if (mLayoutManager != null && mChatPresenter != null && !getActivity().isFinishing()) {
                int messageSize = mChatPresenter.getSdpMessages().size();
                if (getLayoutMode() != MODE.INPUT_MODE) {
                    int lastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();
                    if (lastVisibleItemPosition < messageSize - 1) {
                        showPop = true;
                    }
                }
                if (showPop) {

                    // currentMode can differ from getLayoutMode after setShowMode or
                    // CHATROOM_STATUS. In INPUT_MODE the counter is reset instead of shown.
                    if (currentMode == MODE.INPUT_MODE) {
                        mChatPopNewMessage.clearCount();
                    } else {
                        mChatPopNewMessage.setOnClickListener(onTextClick);
                        mChatPopNewMessage.checkVisibility();
                    }
                } else {
                    mChatPopNewMessage.setVisibility(View.GONE);
                    // With no messages there is nothing to scroll to.
                    if (messageSize != 0) {
                        mRv_message.smoothScrollToPosition(messageSize - 1);
                    }
                }

            }
            return showPop;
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

        @Override
        public View getBottomView() {
            return mLl_bottom;
        }

        @Override
        public void addHistroyData(List<ISDPMessage> hisDataList) {
            // Each history callback stops the spinner that onRefresh started.
            mSr_message_histroy.setRefreshing(false);
            mHistroyAdapter.addData(hisDataList);
            checkHistroyDataEmpty();
        }

        @Override
        public void getHistroyDataError() {
            mSr_message_histroy.setRefreshing(false);
        }

        @Override
        public void hasNoHistroyData() {
            mSr_message_histroy.setRefreshing(false);
            RemindUtils.instance.showMessage(getContext(), getString(R.string.smart_chat_room_no_histroy_data));
        }
    };

    private void sendText(Editable content) throws IMException {
        // Empty text sends nothing. A true result from logBackDoor also sends nothing, and
        // forbid_word 1 shows the total-ban message instead of sending.
        if (!TextUtils.isEmpty(content)) {
            if(!logBackDoor(content)){
                if(forbid_word == 1){
                    RemindUtils.instance.showMessage(getContext(), getResources().getString(R.string.live_remind_total_ban));
                }else{
                    if (content.length() > 0) {
                        // the bottom bar clears the input right after this call: the typed text is kept here
                        final String typed = content.toString();
                        // The censor lookup runs on io and its result is handled on the main
                        // thread, where the presenter sends the message.
                        CensorFilter.getInstance(getContext()).getCensorWordObservable(content.toString(), "NDCHAT", 1, "*", "")  //默认:"*"
                                .subscribeOn(Schedulers.io()) //保证网络加载在子线程
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<SensitiveWordBean>() {
                                    @Override
                                    public void call(SensitiveWordBean sensitiveWordBean) {
                                        StringBuffer textBuf = new StringBuffer(sensitiveWordBean.getOriText());
                                        try{
                                            List<CensorWordListAndIndex> list = sensitiveWordBean.getCensorWordListAndIndexList();
                                            if (list != null && list.size() > 0) {
                                                for (CensorWordListAndIndex index : list) {
                                                    if (index.getCensorWordIndex() != null) {
                                                        // Each hit's index pair is overwritten with the same
                                                        // number of asterisks: {3, 7} gives four asterisks
                                                        // over characters 3–6. The length does not change,
                                                        // so later index pairs still line up. An error while
                                                        // masking keeps what was masked so far.
                                                        int len = index.getCensorWordIndex()[1] - index.getCensorWordIndex()[0];
                                                        StringBuffer replaceStr = new StringBuffer();
                                                        for (int i = 0; i < len; i++) {
                                                            replaceStr.append("*");
                                                        }
                                                        textBuf.replace(index.getCensorWordIndex()[0], index.getCensorWordIndex()[1], replaceStr.toString());
                                                    }
                                                }
                                            }
                                        }catch (Exception e){
                                        }
                                        ISDPMessage message = MessageFactory.createTextMessage(textBuf.toString()).create();
                                        mChatPresenter.sendMessage(message);
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        ISDPMessage message = MessageFactory.createTextMessage(typed).create();
                                        mChatPresenter.sendMessage(message);
                                    }
                                });

                    }
                }
            }
        }
    }

    /**
     * Returns true only for the first literal, which makes sendText send nothing. Every other text
     * returns false.
     */
    private boolean logBackDoor(Editable content) {
        if ("whosyourdaddyapp".equals(content.toString())) {
            return true;
        } else if ("whosyourdaddysdk".equals(content.toString())) {
            return false;
        }
        return false;
    }

    private void initResizeEvent() {
        // Landscape pans the window for the keyboard, portrait resizes it. Nothing happens when
        // act is null.
        if (act != null) {
            if (act.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setSoftMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            } else {
                setSoftMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
        }
    }

    private void setSoftMode(int pMode) {
        Activity activity = StyleUtils.contextThemeWrapperToActivity(getContext());
        // When the activity is embedded in a parent, the mode is set on the parent's window.
        if (activity.getParent() != null) {
            activity = activity.getParent();
        }
        activity.getWindow().setSoftInputMode(pMode);
    }

    private void checkDataEmpty() {
        if (mChatAdapter != null) {
            // An empty list or EMPTY_MODE shows the placeholder and hides the list. This overrides
            // the visibility that setShowMode gave mRv_message.
            if (mChatAdapter.getItemCount() == 0 || currentMode == MODE.EMPTY_MODE) {
                mLl_empty.setVisibility(View.VISIBLE);
                sv_empty.setVisibility(View.VISIBLE);
                mRv_message.setVisibility(View.GONE);
            } else {
                mLl_empty.setVisibility(View.GONE);
                sv_empty.setVisibility(View.GONE);
                mRv_message.setVisibility(View.VISIBLE);
            }
        }
    }

    private void checkHistroyDataEmpty() {
        if (mHistroyAdapter != null) {
            // History counterpart of checkDataEmpty: it swaps the history placeholder with the
            // pull-to-refresh container.
            if (mHistroyAdapter.getItemCount() == 0) {
                mLL_histroy_empty.setVisibility(View.VISIBLE);
                mSr_message_histroy.setVisibility(View.GONE);
            } else {
                mLL_histroy_empty.setVisibility(View.GONE);
                mSr_message_histroy.setVisibility(View.VISIBLE);
            }
        }
    }

    private View findViewById(@IdRes int id) {
        // Returns null until onCreateView has returned a view, so every lookup in initView depends
        // on running from onViewCreated.
        View view = getView();
        return view != null ? view.findViewById(id) : null;
    }

    private void showChatFrameLayout(){
        mFl_chat.setVisibility(View.VISIBLE);
        mFl_histroy.setVisibility(View.GONE);
    }

    private void showHistroyFrameLayout(){
        mFl_chat.setVisibility(View.GONE);
        mFl_histroy.setVisibility(View.VISIBLE);
    }

    public void showChatServerTip1(@StringRes int strId) {
        // Uses the same guards as showChatServerTip. Its only effect is to store the conversation
        // id in the arguments on the login-success string, where onSaveInstanceState and getConvId
        // find it.
        if (isDetached() || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (getLayoutMode() == MODE.INPUT_MODE || getLayoutMode() == MODE.EMPTY_MODE) {
           return;
        }
        boolean isSuccess = strId == R.string.smart_chat_room_server_login_success;
        if(isSuccess)
        {
            //登录成功时保存会话ID
            getArguments().putString(SmartLiveChatFragment.CHAT_CONVID,mChatPresenter.getConversation().getConversationId());
        }
    }

    public void showChatServerTip(@StringRes int strId) {
        if (isDetached() || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (getLayoutMode() == MODE.INPUT_MODE || getLayoutMode() == MODE.EMPTY_MODE) {
            return;
        }
        boolean isSuccess = strId == R.string.smart_chat_room_server_login_success;
        String status = getString(strId);
        // Showing the same text again does nothing. A pending hide timer is cancelled before the
        // new text is set.
        if (status.equals(mTv_connect_status.getText())) {
            return;
        }
        if (RxJavaUtils.isSubscribed(mChatServerTipSub)) {
            mChatServerTipSub.unsubscribe();
        }
        mTv_connect_status.setText(strId);
        // On success, the conversation id is stored and the bar slides away after two seconds. Any
        // other text slides the bar in, unless it is already visible or animating.
        if (isSuccess) {
            //登录成功时保存会话ID
            getArguments().putString(SmartLiveChatFragment.CHAT_CONVID,mChatPresenter.getConversation().getConversationId());
            mChatServerTipSub = Observable.timer(2, TimeUnit.SECONDS)
                    .compose(RxJavaUtils.<Long>applyDefaultSchedulers())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            if (mTv_connect_status != null) {
                                setServerTipAnimation(false);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            AppDebugUtils.get().loges("SmartLiveChatFragment", "mChatServerTipSub-->" + (throwable != null ? throwable.getMessage() : ""));
                        }
                    });
        } else {
            if (mTv_connect_status.getVisibility() == View.VISIBLE || mTv_connect_status.getAnimation() != null) { //动画展示中
                return;
            }
            setServerTipAnimation(true);
        }
    }

    /**
     * Y offsets are fractions of the bar's own height. Showing goes from -1 to 0, sliding down
     * from one height above; hiding goes from 0 to -1. Each slide lasts 800ms, and the bar becomes
     * GONE at the end of a hide.
     */
    private void setServerTipAnimation(boolean bShow) {
        // Stops any running slide first, so the new animation starts from its own starting offset.
        mTv_connect_status.clearAnimation();
        Animation animation;
        if (bShow) {
            mTv_connect_status.setVisibility(View.VISIBLE);
            animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
        } else {
            animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        }
        animation.setDuration(800);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!bShow) {
                    mTv_connect_status.setVisibility(View.GONE);
                }
                mTv_connect_status.clearAnimation();
            }
        });
        mTv_connect_status.startAnimation(animation);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait always shows the content frame; landscape shows it only in READ_MODE. Both
        // reset the bottom bar, and other orientation values change nothing.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                mLl_bottom.resetView();
                mFl_content.setVisibility(View.VISIBLE);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                mLl_bottom.resetView();
                if (currentMode == MODE.READ_MODE) {
                    mFl_content.setVisibility(View.VISIBLE);
                } else {
                    mFl_content.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * A value of 1 blocks sending in sendText; any other value allows it.
     */
    private long forbid_word = 0;
    public void setForbid_word(long forbid_word) {
        this.forbid_word = forbid_word;
    }

    private boolean isExtraVisibility = false;
    /**
     * The flag is kept for initBottom and applied at once if the bar already exists.
     * enableRedpacket below follows the same pattern.
     */
    public void enableExtra(boolean bool){
        isExtraVisibility = bool;
        if (mLl_bottom != null) {
            mLl_bottom.enableExtra(bool);
        }
    }

    private boolean isRedpacketVisibility = false;
    public void enableRedpacket(boolean bool){
        isRedpacketVisibility = bool;
        if (mLl_bottom != null) {
            mLl_bottom.enableRedpacket(bool);
        }
    }

    public void sendCtlMessage(String content){
        // Forwarded only when the presenter exists; otherwise the content is dropped.
        if(mChatPresenter != null){
            mChatPresenter.sendCtlMessage(content);
        }
    }

    private void initHistroyRecycleView(){
        mRv_message_histroy = (RecyclerView) findViewById(R.id.rv_message_histroy);
        mRv_message_histroy.setNestedScrollingEnabled(false);
        // A single-column grid, with nested scrolling off, inside the pull-to-refresh container.
        mRv_message_histroy.setLayoutManager(new GridLayoutManager(getContext(), 1));
    }

    private void initHistroySwipeRefreshLayout(){
        mSr_message_histroy = (SwipeRefreshLayout) findViewById(R.id.sr_message_histroy);
        mSr_message_histroy.setColorSchemeColors(getResources().getColor(R.color.color14),
                getResources().getColor(R.color.color14), getResources().getColor(R.color.color14),
                getResources().getColor(R.color.color14));
        // Pulling down calls onRefresh on this fragment.
        mSr_message_histroy.setOnRefreshListener(this);
    }

    private void initHistroyBtn(){
        tvChatHistroy =  (TextView) findViewById(R.id.tv_chat_histroy);
        // Tag "chat" means the chat page is showing and the button offers history; "histroy" means
        // the reverse. Each click flips the tag, text, page and isChat.
        tvChatHistroy.setTag("chat");
        tvChatHistroy.setText(R.string.smart_chat_room_to_histroy);
        tvChatHistroy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(tvChatHistroy.getTag().toString().equals("chat")){
                    isChat = false;
                    // 记录查看聊天历史事件
                    VLCEventDao.onEvent("vlc_live_chat", "查看聊天历史");
                    tvChatHistroy.setTag("histroy");
                    tvChatHistroy.setText(R.string.smart_chat_room_to_chat);
                    setChatTopNewsVisibility(View.INVISIBLE);
                    showHistroyFrameLayout();
                    if(mHistroyAdapter.getItemCount() <= 0){
                        // 第一次进入的时候历史数据为空的时候需要去获取一次历史数据
                        onRefresh();
                    }else{
                        // 再次显示历史数据时有缓存数据，不需要重新去获取
                        checkHistroyDataEmpty();
                    }
                }else if(tvChatHistroy.getTag().toString().equals("histroy")){
                    isChat = true;
                    tvChatHistroy.setTag("chat");
                    tvChatHistroy.setText(R.string.smart_chat_room_to_histroy);
                    // Returning to chat rebuilds the top-news bar from the cached sender and text,
                    // and shows it.
                    setTvChatTopNewsText(mSenderUid,mRawMessage,getResources().getColor(R.color.smart_chat_room_chat_text_message),true);
                    showChatFrameLayout();
                }

            }
        });
    }

    private void initEmptyView(){
        mLL_histroy_empty = findViewById(R.id.ll_histroy_empty);
    }

    private void initTopNewsTV(){
        tvChatTopNews = (TextView) findViewById(R.id.tv_top_news);
    }

    @Override
    public void onRefresh() {
        // Calls getHistroyMessage with 200 and 0 and shows the spinner, which the IView history
        // callbacks clear. Without a presenter nothing happens.
        if(mChatPresenter != null){
            mChatPresenter.getHistroyMessage(200,0);
            mSr_message_histroy.setRefreshing(true);
        }

    }

    public View getChatInputView() {
        return mLl_bottom;
    }

    public View getmFl_contentView() {
        return mFl_content;
    }
}
