/*
 * Holds a field for a text message code, with a resend button that turns into a 60-second
 * countdown. resetTimer starts the countdown. A Runnable posted on a Handler then runs each
 * second, advancing mSecondPast and updating the label until stopTimer brings back the resend
 * button and clears the count. recordTimer and resetTimerRemain pause and resume the countdown by
 * saving a timestamp and later adding the whole seconds that have passed since it. Tapping resend
 * only hides the keyboard and calls the resend listener; starting the countdown is left to the
 * caller.
 */
package com.nd.sdp.uc.ui.view;

import android.content.Context;
import android.os.Handler;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;

import java.util.Date;

public class InputMsgCodeView extends LinearLayout {
    public static final int CODE_LENGTH = 4;

    private EditText mEtMsgCode;
    private Context mContext;
    private IDoFinshSubmitListener mDoFinishListener;
    private IDoResendCodeListener mDoResendListener;

    private final int RESEND_SECOND = 60;
    private TextView tvCountDown;
    private TextView tvSend;
    /**
     * Bound to the looper of the thread that builds the view, so the ticks run on the UI thread
     * when the view is built there.
     */
    private Handler handler = new Handler();
    private final int MILLI_SECONDS_PER_SECOND = 1000;
    /** 已读秒数 */
    private int mSecondPast = 0;
    /** 读秒是否在运行 */
    private boolean mIsRunning = false;
    /** 记录当前时间戳，用来读秒 */
    private long mCurTime = 0;

    public interface IDoFinshSubmitListener {
        void doFinshSubmit(String msgCode);
    }

    public interface IDoResendCodeListener {
        void doResend();
    }

    public InputMsgCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public void initView() {
        LayoutInflater.from(mContext).inflate(getLayout(), this, true);
        mEtMsgCode = (EditText) findViewById(R.id.et_mobile_code);
        tvCountDown = (TextView) findViewById(R.id.tvCountDown);
        tvSend = (TextView) findViewById(R.id.tvSendCode);
        tvSend.setOnClickListener(reSendListener);
    }

    protected int getLayout() {
        return R.layout.uc_component_view_input_msg_code;
    }

    public void setCodeInputHint(int res) {
        mEtMsgCode.setHint(res);
    }

    public void setNextSubmitListener(IDoFinshSubmitListener listener) {
        mDoFinishListener = listener;
    }

    public void setResendListener(IDoResendCodeListener resendListener) {
        mDoResendListener = resendListener;
    }

    public void clearMsgCode() {
        if (mEtMsgCode != null) {
            mEtMsgCode.setText("");
        }
    }

    private OnClickListener reSendListener = new OnClickListener() {
        public void onClick(View v) {
            if (mContext != null && mEtMsgCode != null) {
                // The keyboard is hidden first, even when no resend listener is set.
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mEtMsgCode.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
            }
            if (mDoResendListener != null) {
                mDoResendListener.doResend();
            }
        }
    };

    /** 从头开始读秒 */
    public void resetTimer() {
        // Ignored while the countdown is running, so repeated calls neither restart the count nor
        // post a second ticking Runnable.
        if (!mIsRunning) {
            mIsRunning = true;
            resendCountDown();
        }
    }

    /** 继续之前的读秒 */
    public void resetTimerRemain() {
        if (mIsRunning) {
            // Adds the whole seconds since recordTimer saved mCurTime and drops the fraction:
            // paused at 20 and resumed 15.7 s later, the count becomes 35 and the label shows 25.
            int iSecond = (int) ((new Date().getTime() - mCurTime) / MILLI_SECONDS_PER_SECOND);
            mSecondPast += iSecond;
            // Above 60 the countdown stops; at exactly 60 the label shows 0 and the next tick
            // stops it.
            if (mSecondPast > RESEND_SECOND) {
                stopTimer();
            } else {
                tvCountDown.setText(String.format(mContext.getString(R.string.uc_component_resend_msg_code), RESEND_SECOND - mSecondPast));
                handler.postDelayed(runnable, MILLI_SECONDS_PER_SECOND);
            }
        }
    }

    /** 记录当前时间戳 */
    @Deprecated
    public void recordTimer() {
        if (mIsRunning) {
            mCurTime = new Date().getTime();
            // Ticking stops while paused, and resetTimerRemain posts the Runnable again.
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * Shows the full 60 seconds and posts the first tick, which counts on from the current
     * mSecondPast (0 after stopTimer).
     */
    public void resendCountDown() {
        tvCountDown.setVisibility(VISIBLE);
        tvSend.setVisibility(GONE);
        tvCountDown.setText(String.format(mContext.getString(R.string.uc_component_resend_msg_code), RESEND_SECOND));
        handler.postDelayed(runnable, MILLI_SECONDS_PER_SECOND);
    }

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // After the first tick the label reads 59, and on the sixtieth tick the countdown is
            // hidden instead.
            mSecondPast++;
            if (mSecondPast < RESEND_SECOND) {
                tvCountDown.setText(String.format(mContext.getString(R.string.uc_component_resend_msg_code), RESEND_SECOND - mSecondPast));
                handler.postDelayed(this, MILLI_SECONDS_PER_SECOND);
            } else {
                stopTimer();
            }
        }
    };

    public void stopTimer() {
        tvSend.setVisibility(VISIBLE);
        tvCountDown.setVisibility(GONE);
        handler.removeCallbacks(runnable);
        // Clearing the count and the flag lets the next resetTimer start again from 60.
        mSecondPast = 0;
        mIsRunning = false;
    }

    /**
     * These accessors expose the countdown state, so a caller can read it out and set it back, for
     * example on a new instance.
     */
    public int getSecondPast() {
        return mSecondPast;
    }

    public void setSecondPast(int secondPast) {
        mSecondPast = secondPast;
    }

    public long getCurTime() {
        return mCurTime;
    }

    public void setCurTime(long curTime) {
        mCurTime = curTime;
    }

    public boolean getIsRunning() {
        return mIsRunning;
    }

    public void setIsRunning(boolean isRunning) {
        mIsRunning = isRunning;
    }

    public void setTextWatcher(TextWatcher textWatcher) {
        mEtMsgCode.addTextChangedListener(textWatcher);
    }

    public String getMsgCode() {
        // Trimmed, so leading and trailing spaces never reach the caller.
        return mEtMsgCode.getText().toString().trim();
    }
}
