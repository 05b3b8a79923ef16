/*
 * Bottom input bar for a live chat room, holding a message field, an emoticon panel, a send button
 * and a VIP barrage toggle. Colours and icons follow portrait or landscape, read from the host
 * activity when it implements IActivityInfo. A send passes a chain of checks and an optional rate
 * limit before the listener gets the field's Editable and the field is cleared. The VIP toggle
 * keeps its on/off state as a Boolean tag on its image view; switching it on looks up the user's
 * level on an IO thread and reports to the listener on the main thread.
 */
package com.torsavio.chatroom.impl.im.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.torsavio.chatroom.SmartLiveChatRoomEngine;
import com.torsavio.chatroom.VLC_Config;
import com.torsavio.chatroom.impl.danmaku.manager.DanmakuManager;
import com.torsavio.chatroom.impl.im.filters.SmartLiveChatInputFilter;
import com.torsavio.chatroom.impl.im.interfac.IActivityInfo;
import com.torsavio.chatroom.impl.im.utils.SmartLiveChatActivityUtil;
import com.torsavio.smartbaseutils.utils.KeyboardUtils;
import com.torsavio.smartbaseutils.utils.RemindUtils;
import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.android.sdp.im.common.emotion.library.IEmotionEventV2;
import com.nd.android.sdp.im.common.emotion.library.view.EmotionAppcompatEditText;
import com.nd.android.sdp.im.common.emotion.library.view.EmotionView;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.smartcan.accountclient.UCManager;

import nd.sdp.android.im.core.utils.NetWorkUtils;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * @category 聊天输入视图
 */
public class YLHawkingLiveChatBottomView extends LinearLayout implements View.OnClickListener {
    /**
     * Set from the danmaku manager's stored display status during initView.
     */
    private boolean mIsDisplayDanmaku = true;
    private RelativeLayout rl_chat_bottom_view;
    private ImageView mIv_emoticons;
    private ImageView mIv_send;
    private ImageView mIv_vipBarrage;
    private EmotionAppcompatEditText mEt_sendmessage;
    private EmotionView mEv_emotion;
    private SendMessageOnClickListener sendMessageOnClickListener = null;
    private SendVipBarrageOnClickListener sendVipBarrageOnClickListener = null;

    /**
     * Holds the pending VIP level lookup so a repeated tap can cancel the earlier one before
     * starting a new one.
     */
    private Subscription mVipBarrageSub;
    /**
     * Kept from the constructor and used for the rate-limit message and its resource lookup.
     */
    private Context ctx;

    /**
     * 发送消息事件回调
     */
    public interface SendMessageOnClickListener {
        void onSendMessageClick(Editable messageInput);
    }
    /**
     * isVipBarrage is true when the user asks to switch VIP barrage on; canOpenVip is true only
     * when the looked-up user level is above zero.
     */
    public interface SendVipBarrageOnClickListener {
        void onVipBarrageClick(boolean isVipBarrage, boolean canOpenVip);
    }

    public YLHawkingLiveChatBottomView(Context context) {
        this(context, null);
    }

    public YLHawkingLiveChatBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YLHawkingLiveChatBottomView(Context context, AttributeSet attrs,
                                       int defStyle) {
        // initView must run before initEvent, because initEvent attaches listeners to the views
        // that initView looks up.
        super(context, attrs, defStyle);
        ctx=context;
        initView();
        initEvent();
        EmotionManager.getInstance().initData(context);
    }

    private void initView() {
        // Inflates with attachToRoot true, so the layout's children become children of this view
        // and findViewById below can reach them.
        LayoutInflater.from(getContext()).inflate(R.layout.smart_chat_layout_room_bottom_yl, this, true);

        // RelativeLayout params with ALIGN_PARENT_BOTTOM only take effect when the parent is a
        // RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        setLayoutParams(layoutParams);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_VERTICAL);

        rl_chat_bottom_view = (RelativeLayout) findViewById(R.id.rl_chat_bottom_view);
        mIv_emoticons = (ImageView) findViewById(R.id.iv_emoticons);
        mIv_send = (ImageView) findViewById(R.id.iv_send);
        mIv_vipBarrage = (ImageView) findViewById(R.id.iv_vip_barrage);
        mEt_sendmessage = (EmotionAppcompatEditText) findViewById(R.id.et_sendmessage);

        mEv_emotion = (EmotionView) findViewById(R.id.ev_emotion);
        // Built with an empty emotion-send callback, so picked emoticons are not sent at once; the
        // panel is bound to the message field instead.
        mEv_emotion.init(6, new IEmotionEventV2() {
            @Override
            public void onEmotionSend(String emotionEncoded, int width, int height, long size) {
            }
        },mEt_sendmessage);

        // Reads the stored danmaku display status and notifies the manager of that same value.
        mIsDisplayDanmaku = DanmakuManager.getInstance(getContext().getApplicationContext()).getDisplayStatus();
        DanmakuManager.getInstance(getContext().getApplicationContext()).notifyDisplayStatusChange(mIsDisplayDanmaku);

        // Applies the orientation colours and icons once at start; resetView calls the same method
        // again later.
        resetResourceOnChanged();

        // 初始化vip弹幕状态
        setVipBarrageImageResource(false);
    }

    private void initEvent() {
        // All three buttons go to this view's onClick, which tells them apart by view id.
        mIv_emoticons.setOnClickListener(this);

        mIv_send.setOnClickListener(this);

        mIv_vipBarrage.setOnClickListener(this);

        //et消息事件
        mEt_sendmessage.setOnTouchListener(mOnEditTouchListener);

        //设置输入框过滤
        InputFilter[] animalFilters = mEt_sendmessage.getFilters();
        InputFilter chatInputFilter = new SmartLiveChatInputFilter(SmartLiveChatRoomEngine.getMaxChatInput());
        InputFilter[] filters = null;
        if (animalFilters.length > 0) {
            filters = new InputFilter[animalFilters.length + 1];
            System.arraycopy(animalFilters, 0, filters, 0, animalFilters.length);
            filters[filters.length - 1] = chatInputFilter;
        } else {
            filters = new InputFilter[1];
            filters[0] = chatInputFilter;
        }
        mEt_sendmessage.setFilters(filters);

        //输入框内容改变事件
        mEt_sendmessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                resetDanmakuBtn();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                resetDanmakuBtn();
            }

            @Override
            public void afterTextChanged(Editable s) {
                resetDanmakuBtn();
            }
        });
        //刷新
        mEt_sendmessage.setText(mEt_sendmessage.getText());
    }

    /**
     * Refreshes only the send icon. Text that is empty or whitespace only, such as "  ", which
     * trims to "", gets the grey icon. Other text gets the portrait or landscape icon.
     */
    private void resetDanmakuBtn() {
        boolean isVertical = false;
        Context context = StyleUtils.contextWrapperToActivity(getContext());
        // When the host activity does not implement IActivityInfo, isVertical stays false and the
        // landscape resources are used.
        if (context instanceof IActivityInfo) {
            isVertical = ((IActivityInfo) context).getScreenOrientation() == Configuration.ORIENTATION_PORTRAIT;
        }

        //发送按钮样式
        if (TextUtils.isEmpty(mEt_sendmessage.getText()) || TextUtils.isEmpty(mEt_sendmessage.getText().toString().trim())) {
            mIv_send.setImageResource(R.drawable.general_input_bottom_send_android_grey);
        } else {
            mIv_send.setImageResource(isVertical ? R.drawable.smart_chat_room_input_bottom_send : R.drawable.smart_chat_room_bottom_btn_send);
        }
    }

    /**
     * Restyles the whole bar for the current orientation: background, emoticon icon, send icon,
     * field background, hint colour and text colour.
     */
    private void resetResourceOnChanged() {
        boolean isVertical = false;
        Context context = StyleUtils.contextWrapperToActivity(getContext());
        if (context instanceof IActivityInfo) {
            isVertical = ((IActivityInfo) context).getScreenOrientation() == Configuration.ORIENTATION_PORTRAIT;
        }

        //底栏背景色
        rl_chat_bottom_view.setBackgroundResource(isVertical ? R.color.smart_chat_room_chat_bottom_bg_vertical
                : R.color.smart_chat_room_chat_bottom_bg_landscape);

        //表情按钮样式
        mIv_emoticons.setImageResource(isVertical ? R.drawable.smart_chat_room_input_bottom_face : R.drawable.smart_chat_room_bottom_btn_face);

        //发送按钮样式
        if (TextUtils.isEmpty(mEt_sendmessage.getText()) || TextUtils.isEmpty(mEt_sendmessage.getText().toString().trim())) {
            mIv_send.setImageResource(R.drawable.general_input_bottom_send_android_grey);
        } else {
            mIv_send.setImageResource(isVertical ? R.drawable.smart_chat_room_input_bottom_send : R.drawable.smart_chat_room_bottom_btn_send);
        }

        //输入框背景样式
        mEt_sendmessage.setBackgroundResource(isVertical ? R.drawable.smart_chat_room_chat_input_bg_vertical : R.drawable.smart_chat_room_chat_input_bg_landscape);

        //默认提示色
        mEt_sendmessage.setHintTextColor(getResources().getColor(isVertical ?
                R.color.smart_chat_room_chat_input_hint_vertical : R.color.smart_chat_room_chat_input_hint_landscape));

        //输入框文本色
        mEt_sendmessage.setTextColor(getResources().getColor(isVertical ?
                R.color.smart_chat_room_chat_input_text_vertical : R.color.smart_chat_room_chat_input_text_landscape));

    }

    /**
     * 显示输入法
     */
    private void showSoftInput(){
        // The keyboard helper needs the Activity behind any theme wrapper, so the context is
        // unwrapped first.
        Activity activity = StyleUtils.contextThemeWrapperToActivity(getContext());
        KeyboardUtils.showSoftInput(activity, mEt_sendmessage);
    }

    /**
     * 隐藏输入法
     */
    private void hideSoftInputFromWindow(){
        KeyboardUtils.hideSoftInput(getContext());
    }

    /**
     * 表情框隐藏、显示
     */
    public void setEmotionViewHidden() {
        if (mEv_emotion != null) {
            mEv_emotion.setVisibility(View.GONE);
        }
    }

    public void setEmotionViewShow() {
        if (mEv_emotion != null) {
            mEv_emotion.setVisibility(View.VISIBLE);
        }
    }

    /**
     * et消息事件触发
     */
    private View.OnTouchListener mOnEditTouchListener = new View.OnTouchListener() {
        // Touch position and time are recorded on down and read on up.
        private float mCurX;
        private float mCurY;
        private long mOnClickTimeOffset = 0L;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    mOnClickTimeOffset = System.currentTimeMillis();
                    mCurX = event.getX();
                    mCurY = event.getY();
                    break;
                }
                // A cancelled gesture is handled like a release, so the panel is hidden and the
                // keyboard shown in either case.
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP: {
                    long duration = System.currentTimeMillis() - mOnClickTimeOffset;
                    int deltaX = (int) Math.abs(event.getX() - mCurX);
                    int deltaY = (int) Math.abs(event.getY() - mCurY);

                    onEditTextTouch();
                    break;
                }
            }
            // Returning false leaves the touch to the EditText itself, so cursor placement and
            // focus still work.
            return false;
        }
    };

    /**
     * 消息框触发事件处理
     */
    private void onEditTextTouch() {
        // The emoticon panel is hidden before the keyboard opens, so the two never show at once.
        setEmotionViewHidden();
        showSoftInput();
        mEt_sendmessage.requestFocus();
    }

    /**
     * 发送事件检测
     * @return 是否可以发送
     */
    private boolean checkSendEvent() {
        boolean isCanSend = false;
        if (sendMessageOnClickListener != null) {
            if (!NetWorkUtils.isNetworkAvaiable(getContext())) {
                Toast.makeText(getContext(), R.string.smart_chat_room_network_invalid, Toast.LENGTH_SHORT).show();
            } else if (SmartLiveChatActivityUtil.checkTextLengthIsExceed(SmartLiveChatRoomEngine.getMaxChatInput(), mEt_sendmessage.getText())) {
                Toast.makeText(getContext(), R.string.smart_chat_room_up_to_20, Toast.LENGTH_SHORT).show();
            } else if (!TextUtils.isEmpty(mEt_sendmessage.getText()) && !TextUtils.isEmpty(mEt_sendmessage.getText().toString().trim())) {
                isCanSend = true;
            }
        }
        return isCanSend;
    }

    /**
     * Sets the emoticon panel's height to h, lays it out again and shows it.
     */
    public void doOnSizeChange(int h) {
        ViewGroup.LayoutParams lp = mEv_emotion.getLayoutParams();
        lp.height = h;
        //使新高度生效
        mEv_emotion.requestLayout();
        setEmotionViewShow();
    }

    /**
     * Returns true only when the emoticon panel was visible and has now been hidden, so the caller
     * knows the back press was used here.
     */
    public boolean onBackPressed() {
        boolean isconsume = false;
        if (mEv_emotion.getVisibility() == View.VISIBLE) {
            mEv_emotion.setVisibility(View.GONE);
            isconsume = true;
        }
        return isconsume;
    }

    /**
     * 重置背景
     */
    public void resetView() {
        resetResourceOnChanged();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The emoticon button toggles between the panel and the soft keyboard, so only one of them
        // is visible.
        if (R.id.iv_emoticons == id) {//表情事件
            if (mEv_emotion.getVisibility() != VISIBLE) {
                setEmotionViewShow();
                hideSoftInputFromWindow();
            } else {
                mEt_sendmessage.requestFocus();
                setEmotionViewHidden();
                showSoftInput();
            }
        } else if (R.id.iv_send == id) {//发送事件
            if (checkSendEvent()) {
                //控制频率
                if (VLC_Config.IF_LIMIT_MSG == 1 && VLC_Config.MSG_FREQUENCY != -1) {
                    // Whole seconds since the last send, truncated by integer division. If the
                    // last send was 3500 ms ago and MSG_FREQUENCY is 5, time is 3, the send is
                    // blocked, and the message shows 5 - 3 = 2.
                    long time = (System.currentTimeMillis() - lastSendTime) / (long)1000;
                    // A lastSendTime of 0 means nothing has been sent yet, so the first message is
                    // never blocked.
                    if (lastSendTime != 0 && time < VLC_Config.MSG_FREQUENCY) {
                        String sendmess = ctx.getResources().getString(R.string.smart_chat_room_send_message_fast);
                        sendmess = String.format(sendmess, String.valueOf(VLC_Config.MSG_FREQUENCY - time));
                        RemindUtils.instance.showMessage(ctx, sendmess);
                        hideSoftInputFromWindow();
                        setEmotionViewHidden();
                        // A blocked send hides the whole bar and returns without clearing the
                        // field or changing lastSendTime.
                        setVisibility(GONE);
                        return;
                    }
                }
                // The listener is called before the field is cleared, so it sees the message text.
                sendMessageOnClickListener.onSendMessageClick(mEt_sendmessage.getEditableText());
                mEt_sendmessage.setText("");
                // The time is recorded only after a send that went through, so blocked attempts do
                // not restart the wait.
                lastSendTime = System.currentTimeMillis();
            }
        } else if (R.id.iv_vip_barrage == id) {
            //vip逻辑
            if (!(boolean) mIv_vipBarrage.getTag()) {//等级判断
                if (RxJavaUtils.isSubscribed(mVipBarrageSub)) {
                    mVipBarrageSub.unsubscribe();
                }
                mVipBarrageSub = Observable.just(false)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .map(new Func1<Boolean,Boolean>() {
                            @Override
                            public Boolean call(Boolean isVip) {
                                // The user id is turned into a string by concatenation and used as
                                // the key for the level lookup.
                                String userId = UCManager.getInstance().getCurrentUserId()+"";
                                long level=0l;
                                try{
                                    Integer lvInt=VLC_Config.providerVip.getInt(userId);
                                    if(lvInt!=null){
                                        level =(long)lvInt;
                                    }
                                }catch (Exception e){
                                }
                                // A missing level or a lookup exception leaves level at 0, so the
                                // result stays false, the value given to just().
                                if (level > 0){
                                    isVip=true;
                                }
                                return isVip;
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Boolean isVip) {
                        // Called on the main thread after observeOn, and reports a request to
                        // enable along with whether the user's level allows it.
                        sendVipBarrageOnClickListener.onVipBarrageClick(true, isVip);
                        onCompleted();
                    }
                });
            } else {
                // A true tag means VIP barrage is on. This tap turns the icon off and reports
                // (false, false) without any level lookup.
                setVipBarrageImageResource(false);
                sendVipBarrageOnClickListener.onVipBarrageClick(false, false);
            }
        }
    }

    /**
     * Stores the state as the image view's tag as well as its icon, since onClick reads that tag
     * to decide which way to toggle.
     */
    public void setVipBarrageImageResource(boolean isEnableVipDanmaku) {
        mIv_vipBarrage.setImageResource(isEnableVipDanmaku ? R.drawable.live_input_bottom_barrage_on : R.drawable.live_input_bottom_barrage_off);
        mIv_vipBarrage.setTag(isEnableVipDanmaku);
    }

    /**
     * 视图隐藏
     */
    public void hide(){
        // Hides the keyboard as well, so it does not stay open over a hidden bar.
        setVisibility(GONE);
        hideSoftInputFromWindow();
    }

    /**
     * 视图显示
     */
    public void show(){
        // Showing the bar hides the emoticon panel and focuses the field before opening the
        // keyboard, so typing can start at once.
        setVisibility(VISIBLE);
        setEmotionViewHidden();
        mEt_sendmessage.requestFocus();
        showSoftInput();
    }

    public void setVipBarrageOnClickListener(
            SendVipBarrageOnClickListener sendVipBarrageOnClickListener) {
        this.sendVipBarrageOnClickListener = sendVipBarrageOnClickListener;
    }

    public void setSendMessageOnClickListener(
            SendMessageOnClickListener sendMessageOnClickListener) {
        this.sendMessageOnClickListener = sendMessageOnClickListener;
    }

    /**
     * Time of the last send that went through, in milliseconds from System.currentTimeMillis(); 0
     * until the first one.
     */
    private long lastSendTime = 0l;

}
