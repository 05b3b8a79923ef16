/*
 * Bottom input bar for a live chat room. It inflates a text field, an emoji panel and buttons for
 * send, danmaku toggle, extra and red packet, and styles them for portrait or landscape as
 * reported by the host activity. Every text change runs resetDanmakuBtn, which in landscape swaps
 * the send button for the danmaku toggle while the field is blank. onClick routes taps: send
 * checks network, length and a rate limit from VLC_Config, hands the text to the registered
 * IHawkingLiveChatBottomEvent and clears the field, while extra and red-packet taps go to an
 * IWorker. Clicks, edit-field touches, back presses and dispatchToDismiss all change the emoji
 * panel's visibility.
 */
package com.torsavio.chatroom.impl.im.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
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
import com.torsavio.chatroom.core.cloudatlas.VLCEventDao;
import com.torsavio.chatroom.impl.danmaku.manager.DanmakuManager;
import com.torsavio.chatroom.impl.im.filters.SmartLiveChatInputFilter;
import com.torsavio.chatroom.impl.im.interfac.IActivityInfo;
import com.torsavio.chatroom.impl.im.interfac.IHawkingLiveChatBottomEvent;
import com.torsavio.chatroom.impl.im.utils.SmartLiveChatActivityUtil;
import com.torsavio.smartbaseutils.utils.AppDebugUtils;
import com.torsavio.smartbaseutils.utils.KeyboardUtils;
import com.torsavio.smartbaseutils.utils.RemindUtils;
import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.android.sdp.im.common.emotion.library.IEmotionEventV2;
import com.nd.android.sdp.im.common.emotion.library.view.EmotionAppcompatEditText;
import com.nd.android.sdp.im.common.emotion.library.view.EmotionView;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.res.StyleUtils;

import nd.sdp.android.im.core.utils.NetWorkUtils;

/**
 * Acts as the click listener for all five buttons and tells them apart by view id in onClick.
 */
public class HawkingLiveChatBottomView extends LinearLayout implements View.OnClickListener{
    /**
     * Receiver for send taps; while it is null, checkSendEvent returns false and tapping send does
     * nothing.
     */
    private IHawkingLiveChatBottomEvent mChatBottomEvent;
    /**
     * Optional handler for the extra and red-packet buttons; while null, those taps do nothing
     * beyond what onClick does before calling it.
     */
    private IWorker iWorker = null;

    private View mV_bottom_divider;
    private RelativeLayout mRl_input;
    private ImageView mIv_emoticons;
    private EmotionAppcompatEditText mEt_sendmessage;//输入文本框
    private ImageView mIv_send;
    private ImageView mIv_danmaku;
    private EmotionView mEv_emotion;

    /**
     * Whether danmaku are shown. initView loads it from DanmakuManager, only a danmaku tap in
     * landscape flips it, and it picks the toggle's icon.
     */
    private boolean mIsDisplayDanmaku = true;
    /**
     * 上次发送时间  如果超过设定时间才让发送,否则拒绝
     */
    private long lastSendTime = 0;
    private ImageView mIv_Extra;
    private ImageView mIv_Redpacket;
    /**
     * Constructor context, used for the rate-limit message and its string resource.
     */
    private Context ctx;

    /**
     * editText touch的时候调用。
     */
    private OnTouchListener mOnEditTouchListener = new OnTouchListener() {
        // Time and position of the last ACTION_DOWN, kept by this listener between events.
        private long mOnClickTimeOffset = 0;

        private float mCurX;
        private float mCurY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mOnClickTimeOffset = System.currentTimeMillis();
                    mCurX = event.getX();
                    mCurY = event.getY();
                    break;
                case MotionEvent.ACTION_CANCEL://move out of control
                case MotionEvent.ACTION_UP:
                    long timeOffset = System.currentTimeMillis() - mOnClickTimeOffset;
                    int offsetX = (int) Math.abs(event.getX() - mCurX);
                    int offsetY = (int) Math.abs(event.getY() - mCurY);
                    // Any UP or CANCEL runs onEditTextTouch, whatever the press lasted or moved.
                    onEditTextTouch();
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_OUTSIDE:
                    break;
                default:
                    break;
            }
            // Returning false leaves the event to the EditText, so its own focus and cursor
            // handling still happen.
            return false;
        }
    };

    public HawkingLiveChatBottomView(Context context) {
        this(context, null);
    }

    public HawkingLiveChatBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Views must be inflated and bound in initView before initEvent attaches listeners to them.
     */
    public HawkingLiveChatBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ctx = context;
        initView();
        initEvent();

        EmotionManager.getInstance().initData(context);
    }

    private void initView() {

        // attachToRoot is true, so the layout's children become children of this view and the
        // findViewById calls below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.smart_chat_layout_room_bottom, this, true);
        // These params assume a RelativeLayout parent and pin the bar to its bottom edge, full
        // width, wrapping its height.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        setLayoutParams(layoutParams);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_VERTICAL);

        mV_bottom_divider = findViewById(R.id.v_bottom_divider);
        mRl_input = (RelativeLayout) findViewById(R.id.rl_input);
        mIv_emoticons = (ImageView) findViewById(R.id.iv_emoticons);
        mIv_send = (ImageView) findViewById(R.id.iv_send);
        mIv_danmaku = (ImageView) findViewById(R.id.iv_danmaku);
        mIv_Extra = (ImageView) findViewById(R.id.iv_extra);
        mIv_Redpacket = (ImageView) findViewById(R.id.iv_redpacket);
        mEt_sendmessage = (EmotionAppcompatEditText) findViewById(R.id.et_sendmessage);
        mEv_emotion = (EmotionView) findViewById(R.id.ev_emotion);
        // The onEmotionSend body is empty; the edit field is handed to the panel along with it.
        mEv_emotion.init(6, new IEmotionEventV2() {
            @Override
            public void onEmotionSend(String smiley, int cell, int column, long id) {

            }

        }, mEt_sendmessage);

        // Loads the stored display status, then sends it straight back to DanmakuManager so its
        // listeners start in step with this button.
        mIsDisplayDanmaku = DanmakuManager.getInstance(getContext().getApplicationContext()).getDisplayStatus();

        AppDebugUtils.get().logd(this.getClass().getSimpleName(),"mIsDisplayDanmaku="+mIsDisplayDanmaku);
        DanmakuManager.getInstance(getContext().getApplicationContext()).notifyDisplayStatusChange(mIsDisplayDanmaku);

        // Styling comes first; resetDanmakuBtn then sets visibility and enabled state from the
        // current text.
        resetResourceOnChanged();
        resetDanmakuBtn();
    }


    private void initEvent() {
        mIv_emoticons.setOnClickListener(this);
        mIv_send.setOnClickListener(this);
        mIv_danmaku.setOnClickListener(this);
        mIv_Extra.setOnClickListener(this);
        mIv_Redpacket.setOnClickListener(this);
        mEt_sendmessage.setOnTouchListener(mOnEditTouchListener);
        // Appends the length filter after any existing filters instead of replacing them. With one
        // filter already present, the new array has length 2: the old filter is copied to index 0
        // and the length filter goes at index 1. With none, the array has length 1.
        InputFilter[] editFilters = mEt_sendmessage.getFilters();
        InputFilter lengthFilter = new SmartLiveChatInputFilter(SmartLiveChatRoomEngine.getMaxChatInput());
        InputFilter[] newFilters = editFilters.length > 0 ? new InputFilter[editFilters.length + 1] : new InputFilter[1];
        if (editFilters.length > 0) {
            System.arraycopy(editFilters, 0, newFilters, 0, editFilters.length);
            newFilters[newFilters.length - 1] = lengthFilter;
        } else {
            newFilters[0] = lengthFilter;
        }
        mEt_sendmessage.setFilters(newFilters);
        // All three callbacks recompute the buttons. beforeTextChanged sees the old text, so the
        // later two calls reflect the new text.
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

        // Setting the text to itself fires the watcher once, so button state matches whatever text
        // the field starts with.
        mEt_sendmessage.setText(mEt_sendmessage.getText());

    }

    /**
     * isVertical stays false unless the resolved activity implements IActivityInfo, so any other
     * host gets the landscape resources.
     */
    private void resetResourceOnChanged() {
        boolean isVertical = false;
        Context context = StyleUtils.contextWrapperToActivity(getContext());
        if (context instanceof IActivityInfo) {
            isVertical = ((IActivityInfo) context).getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ? true : false;
        }
        mV_bottom_divider.setBackgroundResource(isVertical?R.color.smart_chat_room_chat_bottom_divider_vertical:R.color.smart_chat_room_chat_bottom_divider_landscape);
        mRl_input.setBackgroundResource(isVertical?R.color.smart_chat_room_chat_bottom_bg_vertical:R.color.smart_chat_room_chat_bottom_bg_landscape);
        mIv_emoticons.setImageResource(isVertical?R.drawable.smart_chat_room_input_bottom_face:R.drawable.smart_chat_room_bottom_btn_face);
        // Send icon is grey when the text is empty or only whitespace; otherwise it uses the
        // orientation's send icon.
        mIv_send.setImageResource(TextUtils.isEmpty(mEt_sendmessage.getText())||TextUtils.isEmpty(mEt_sendmessage.getText().toString().trim())?R.drawable.general_input_bottom_send_android_grey:(isVertical?R.drawable.smart_chat_room_input_bottom_send:R.drawable.smart_chat_room_bottom_btn_send));
        mEt_sendmessage.setBackgroundResource(isVertical?R.drawable.smart_chat_room_chat_input_bg_vertical:R.drawable.smart_chat_room_chat_input_bg_landscape);
        int hintTextColor = isVertical?R.color.smart_chat_room_chat_input_hint_vertical:R.color.smart_chat_room_chat_input_hint_landscape;
        mEt_sendmessage.setHintTextColor(getResources().getColor(hintTextColor));
        int textTextColor = isVertical?R.color.smart_chat_room_chat_input_text_vertical:R.color.smart_chat_room_chat_input_text_landscape;
        mEt_sendmessage.setTextColor(getResources().getColor(textTextColor));

    }

    /**
     * Example outcomes: landscape with blank text hides send and shows an enabled danmaku toggle.
     * Portrait with blank text shows send, disabled and grey, and hides the toggle. Any non-blank
     * text shows send enabled and hides the toggle.
     */
    private void resetDanmakuBtn() {
        boolean isTextEmpty = TextUtils.isEmpty(mEt_sendmessage.getText()) || TextUtils.isEmpty(mEt_sendmessage.getText().toString().trim());
        boolean isVertical = false;
        Context context = StyleUtils.contextWrapperToActivity(getContext());
        if (context instanceof IActivityInfo) {
            isVertical = ((IActivityInfo) context).getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ? true : false;
        }
        boolean isShowDanmakuButton = isTextEmpty&&!isVertical;
        mIv_send.setVisibility(isShowDanmakuButton?GONE:VISIBLE);
        mIv_send.setEnabled(!isTextEmpty);
        boolean isVertical1 = false;
        if (context instanceof IActivityInfo) {
            isVertical1 = ((IActivityInfo) context).getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ? true : false;
        }
        mIv_send.setImageResource(TextUtils.isEmpty(mEt_sendmessage.getText())||TextUtils.isEmpty(mEt_sendmessage.getText().toString().trim())?R.drawable.general_input_bottom_send_android_grey:(isVertical1?R.drawable.smart_chat_room_input_bottom_send:R.drawable.smart_chat_room_bottom_btn_send));

        mIv_danmaku.setEnabled(isShowDanmakuButton);
        mIv_danmaku.setVisibility(isShowDanmakuButton?VISIBLE:GONE);
        // Normal icon when danmaku are displayed, pressed icon when they are off.
        mIv_danmaku.setImageResource(mIsDisplayDanmaku?R.drawable.smart_chat_room_bottom_danmu_normal:R.drawable.smart_chat_room_bottom_danmu_pressed);

    }

    /**
     * 显示键盘
     */
    private void showSoftInput() {
        Activity activity = StyleUtils.contextThemeWrapperToActivity(getContext());
        KeyboardUtils.showSoftInput(activity, mEt_sendmessage);
    }

    /**
     * 隐藏键盘
     */
    private void hideSoftInputFromWindow() {
        KeyboardUtils.hideSoftInput(getContext());

    }

    /**
     * Hides now and again after 200 ms. The delayed hide runs after any show that
     * setEmotionViewShow posted earlier, so the panel ends hidden.
     */
    public void setEmotionViewHidden() {
        if (mEv_emotion != null) {
            mEv_emotion.setVisibility(GONE);
            mEv_emotion.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mEv_emotion.setVisibility(GONE);
                }
            }, 200);
        }
    }

    /**
     * The panel becomes visible only after 200 ms, so getVisibility still reports it hidden until
     * then.
     */
    public void setEmotionViewShow() {
        if (mEv_emotion != null) {
            mEv_emotion.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mEv_emotion.setVisibility(View.VISIBLE);
                }
            }, 200);
        }
    }

    /**
     * When the activity is embedded in a parent, the soft-input mode is set on the parent's
     * window.
     */
    private void setSoftMode(int pMode) {
        Activity activity = StyleUtils.contextThemeWrapperToActivity(getContext());
        activity = activity.getParent() != null ? activity.getParent() : activity;
        activity.getWindow().setSoftInputMode(pMode);
    }

    /**
     * Touching the field closes the emoji panel, then opens the keyboard and focuses the field.
     */
    private void onEditTextTouch() {
        setEmotionViewHidden();
        showSoftInput();
        mEt_sendmessage.requestFocus();
    }

    /**
     * True only when a listener is set, the network is available, the text is within
     * getMaxChatInput and the text is not empty. Each failing check except emptiness shows a
     * toast.
     */
    private boolean checkSendEvent() {

        if (mChatBottomEvent != null) {
            if (!NetWorkUtils.isNetworkAvaiable(getContext())) {
                Toast.makeText(getContext(), R.string.smart_chat_room_network_invalid, Toast.LENGTH_SHORT).show();
            } else if (SmartLiveChatActivityUtil.checkTextLengthIsExceed(SmartLiveChatRoomEngine.getMaxChatInput(), mEt_sendmessage.getText())) {
                Toast.makeText(getContext(), R.string.smart_chat_room_up_to_20, Toast.LENGTH_SHORT).show();
            } else if (!TextUtils.isEmpty(mEt_sendmessage.getText())) {
                return true;
            }
        }

        return false;
    }

    public void setChatBottomEvent(IHawkingLiveChatBottomEvent chatBottomEvent) {
        mChatBottomEvent = chatBottomEvent;
    }

    /**
     * Sets the emoji panel's height to the given value, re-lays it out, then shows it after the
     * 200 ms delay.
     */
    public void doOnSizeChange(int height) {
        ViewGroup.LayoutParams layoutParams = mEv_emotion.getLayoutParams();
        layoutParams.height = height;
        mEv_emotion.requestLayout();
        setEmotionViewShow();
    }

    /**
     * Raw touch coordinates are tested against the global visible rect of this whole bar, panel
     * included. Only touches outside it close an open panel.
     */
    public void dispatchToDismiss(MotionEvent ev) {

        int yRaw = (int) ev.getRawY();
        int xRaw = (int) ev.getRawX();
        Rect frame = new Rect();
        //如果正打开则判断是不是有点击别处
        if (mEv_emotion.getVisibility() == VISIBLE) {
            HawkingLiveChatBottomView.this.getGlobalVisibleRect(frame);
            if (!frame.contains(xRaw, yRaw)) {
                mEv_emotion.setVisibility(GONE);
            }
        }
    }

    /**
     * 隐藏表情页面
     */
    public void dismissEmotion() {
        if (mEv_emotion != null && mEv_emotion.getVisibility() == VISIBLE) {
            mEv_emotion.setVisibility(GONE);
        }
    }

    /**
     * True when the back press was used to close the emoji panel; false means the panel was not
     * visible and nothing changed.
     */
    public boolean onBackPressed() {
        boolean backCatched = false;
        if (mEv_emotion.getVisibility() == VISIBLE) {
            mEv_emotion.setVisibility(GONE);
            backCatched = true;
        }
        return backCatched;
    }

    /**
     * Reapplies orientation styling and button state, for example after the host's orientation
     * changes.
     */
    public void resetView() {
        resetResourceOnChanged();
        resetDanmakuBtn();
    }

    /**
     * Handler for the extra and red-packet buttons, set through setWorker.
     */
    public interface IWorker {
        void onExtraClick(View v);
        void onRedpacketClick(View v);
    }

    public void setWorker(IWorker w) {
        iWorker = w;
    }

    public IWorker getWorker() {
        return iWorker;
    }

    /**
     * Changes visibility only when it differs from the requested state.
     */
    public void enableExtra(boolean enable) {
        if (enable) {
            if (mIv_Extra.getVisibility() == GONE) {
                this.mIv_Extra.setVisibility(VISIBLE);
            }
        } else {
            if (mIv_Extra.getVisibility() != GONE) {
                this.mIv_Extra.setVisibility(GONE);
            }
        }
    }

    public void enableRedpacket(boolean enable) {
        if (enable) {
            if (mIv_Redpacket.getVisibility() == GONE) {
                this.mIv_Redpacket.setVisibility(VISIBLE);
            }
        } else {
            if (mIv_Redpacket.getVisibility() != GONE) {
                this.mIv_Redpacket.setVisibility(GONE);
            }
        }
    }

    /**
     * view被点击执行的逻辑
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (R.id.iv_emoticons == id) {
            // Panel not visible, including a show still waiting on its delay: schedule the show
            // and hide the keyboard. Otherwise focus the field, hide the panel and show the
            // keyboard.
            if (mEv_emotion.getVisibility() != VISIBLE) {
                setEmotionViewShow();
                hideSoftInputFromWindow();
            } else {
                mEt_sendmessage.requestFocus();
                setEmotionViewHidden();
                showSoftInput();
            }
        }

        else if (R.id.iv_send == id) {
            if (checkSendEvent()) {
                // The rate limit applies only when IF_LIMIT_MSG is 1 and MSG_FREQUENCY is not -1.
                if (VLC_Config.IF_LIMIT_MSG == 1 && VLC_Config.MSG_FREQUENCY != -1) {
                    // 距上次发送经过的秒数
                    long sentTime = (System.currentTimeMillis() - lastSendTime) / 1000;
                    // lastSendTime of 0 means nothing has been sent yet, so the first send is
                    // never blocked. Example: MSG_FREQUENCY 5 and the last send 3.4 s ago gives
                    // sentTime 3 after integer division, so 3 < 5 and the message says 2. The text
                    // stays in the field.
                    if (lastSendTime != 0 && sentTime < VLC_Config.MSG_FREQUENCY) {
                        RemindUtils.instance.showMessage(ctx, String.format(ctx.getResources().getString(R.string.smart_chat_room_send_message_fast), String.valueOf(VLC_Config.MSG_FREQUENCY - sentTime)));
                        hideSoftInputFromWindow();
                        dismissEmotion();
                        return;
                    }
                }
                //点击一次发送一次
                mChatBottomEvent.onSendClick(mEt_sendmessage.getEditableText());
                mEt_sendmessage.setText("");
                // Updated only after a send goes through, so blocked attempts do not restart the
                // wait.
                lastSendTime = System.currentTimeMillis();
                hideSoftInputFromWindow();
                dismissEmotion();
            }
        } else if (R.id.iv_danmaku == id) {

            // Logged on every danmaku tap, including in portrait where nothing toggles; the label
            // comes from the state before any toggle.
            VLCEventDao.onEvent("vlc_live_barrage", mIsDisplayDanmaku?"关弹幕":"开弹幕");
            boolean isVertical = false;
            Context context = StyleUtils.contextWrapperToActivity(HawkingLiveChatBottomView.this.getContext());
            if (context instanceof IActivityInfo) {
                isVertical = ((IActivityInfo) context).getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ? true : false;
            }
            // The toggle works only in landscape.
            if (!isVertical) {
                mIsDisplayDanmaku = !mIsDisplayDanmaku;
                resetDanmakuBtn();
                DanmakuManager.getInstance(getContext().getApplicationContext()).notifyDisplayStatusChange(mIsDisplayDanmaku);
            }

        } else if (R.id.iv_extra == id) {
            hideSoftInputFromWindow();
            setEmotionViewHidden();
            // Resets any vertical offset on the bar before the worker is called.
            setTranslationY(0);
            if (iWorker != null) {
                iWorker.onExtraClick(v);
            }
        } else if (R.id.iv_redpacket == id) {
            // Unlike the extra button, this leaves the keyboard and emoji panel as they are.
            if (iWorker != null) {
                iWorker.onRedpacketClick(v);
            }
        }
    }
}
