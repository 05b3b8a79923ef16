/*
 * Shows the advanced settings of the vote publishing screen. Clicking the title row expands or
 * collapses the content and informs an optional toggle listener, and the radio group keeps
 * voteType in step with the single or multi choice. The end time row opens a date-time picker
 * whose result comes back through setEndTime. The range and notify settings live in the embedded
 * VotePublishVoteRangeView, and the range methods here only forward to it.
 */
package com.nd.sdp.android.ndvote.module.votepublish.view;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.ndvote.util.ToastUtils;
import com.nd.sdp.android.ndvote.util.UnixTimeUtil;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfo;

import java.util.Date;

/**
 * 创建投票-高级设置的view
 */
public class VotePublishAdvanceSettingView extends LinearLayout {

    /**
     * Values held in voteType; setVoteType only checks a button for these two, and the radio
     * listener only writes one of them.
     */
    public static final int VOTE_TYPE_SINGLE = 0;
    public static final int VOTE_TYPE_MULTI = 1;

    private View mContentRoot;
    private ImageView mTitleViewArrow;
    private RadioButton mSingleSelectRadioBtn;
    private RadioButton mMutilSelectRadioBtn;
    private TextView mEndTimeText;
    private VotePublishVoteRangeView mVotePublishVoteRangeView;

    /**
     * Chosen deadline; null until setEndTime runs, and null again after the picker's clear action.
     */
    private Date mEndTime;
    /**
     * Starts at 0, equal to VOTE_TYPE_SINGLE, so getVoteType reports single until a button is
     * checked or setVoteType runs.
     */
    private int voteType;
    private OnToggleChangeListener mOnToggleChangeListener;

    private Context mContext;


    public VotePublishAdvanceSettingView(Context context) {
        this(context, null);
    }

    public VotePublishAdvanceSettingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VotePublishAdvanceSettingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Runs in the constructor body after the field initializers, so mOnTimePickListener already
     * holds its lambda when it is attached below.
     */
    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(getContext()).inflate(R.layout.ndvote_vote_publish_advancesetting_view, this);
        View titleView = findViewById(R.id.ndvote_publish_advanceSetting_titleRoot);
        mTitleViewArrow = (ImageView) findViewById(R.id.ndvote_publish_advanceSetting_arrow);
        mContentRoot = findViewById(R.id.ndvote_publish_advanceSetting_contentRoot);
        RadioGroup typeRadioGroup = (RadioGroup) findViewById(R.id.ndvote_publish_advanceSetting_type_radioGroup);
        mSingleSelectRadioBtn = (RadioButton) findViewById(R.id.ndvote_publish_advanceSetting_type_radioBtn_single);
        mMutilSelectRadioBtn = (RadioButton) findViewById(R.id.ndvote_publish_advanceSetting_type_radioBtn_multi);
        View endtimeView = findViewById(R.id.ndvote_publish_advanceSetting_endTimeRoot);

        mEndTimeText = (TextView) findViewById(R.id.ndvote_publish_advanceSetting_endTime);
        mVotePublishVoteRangeView = (VotePublishVoteRangeView) findViewById(R.id.range_view);

        titleView.setOnClickListener(view -> onToggle());

        endtimeView.setOnClickListener(mOnTimePickListener);

        typeRadioGroup.setOnCheckedChangeListener((group, checkedId) -> onSelectingVoteType(group, checkedId));
    }

    /**
     * Checking a button fires onSelectingVoteType, which writes the same value again; any value
     * other than 0 or 1 is stored but leaves both buttons as they are.
     */
    public void setVoteType(int voteType) {
        this.voteType = voteType;
        if (voteType == VOTE_TYPE_MULTI) {
            mMutilSelectRadioBtn.setChecked(true);
        } else if (voteType == VOTE_TYPE_SINGLE) {
            mSingleSelectRadioBtn.setChecked(true);
        }
    }

    public int getVoteType() {
        return voteType;
    }

    /**
     * Unlimited dates show the default hint in hint colour; other dates are formatted from their
     * millisecond time in normal text colour. The value is stored unchanged, so getEndTime returns
     * exactly what was passed.
     */
    public void setEndTime(Date time) {
        mEndTime = time;
        if (VoteInfo.isUnlimitDate(time)) {
            mEndTimeText.setTextColor(getResources().getColor(R.color.ndvote_common_textHint_color));
            mEndTimeText.setText(getResources().getString(R.string.ndvote_publish_advanceSetting_endTime_default));
        } else {
            mEndTimeText.setTextColor(getResources().getColor(R.color.ndvote_common_text_color));
            mEndTimeText.setText(UnixTimeUtil.formatFromUnixTime(time.getTime()));
        }
    }

    public Date getEndTime() {
        return mEndTime;
    }

    /**
     * hideRangeView sets GONE directly, while showRangeView leaves visibility to the range view's
     * own showRange.
     */
    public int getRangeViewVisibility() {
        return mVotePublishVoteRangeView.getVisibility();
    }

    public void hideRangeView() {
        mVotePublishVoteRangeView.setVisibility(GONE);
    }

    public void showRangeView() {
        mVotePublishVoteRangeView.showRange();
    }

    public void setOnRangeListener(VotePublishVoteRangeView.OnRangeListener listener) {
        mVotePublishVoteRangeView.setOnRangeListener(listener);
    }

    public VotePublishAdvanceSettingView setRangeMembersContent(String content) {
        mVotePublishVoteRangeView.setRangeMembersContent(content);
        return this;
    }

    public VotePublishAdvanceSettingView setRangeOrgContent(String content) {
        mVotePublishVoteRangeView.setRangeOrgContent(content);
        return this;

    }

    public void setRangeType(int rangeType) {
        mVotePublishVoteRangeView.setRangeType(rangeType);
    }

    public int getRangeType() {
        return mVotePublishVoteRangeView.getRangeType();
    }

    public void setNotifyType(int notify) {
        mVotePublishVoteRangeView.setNotifyType(notify);
    }

    public int getNotifyType() {
        return mVotePublishVoteRangeView.getNotifyType();
    }

    /**
     * Decides from the content's current visibility, so the first click collapses it if the layout
     * starts visible and expands it otherwise; the arrow icon and the listener flag follow the new
     * state.
     */
    private void onToggle() {
        if (mContentRoot.getVisibility() == VISIBLE) {
            mContentRoot.setVisibility(GONE);
            mTitleViewArrow.setImageResource(R.drawable.general_arrow_down_icon_normal);
            if (mOnToggleChangeListener != null) {
                mOnToggleChangeListener.onToggle(false);
            }
        } else {
            mContentRoot.setVisibility(VISIBLE);
            mTitleViewArrow.setImageResource(R.drawable.general_arrow_up_icon_normal);
            if (mOnToggleChangeListener != null) {
                mOnToggleChangeListener.onToggle(true);
            }
        }
    }

    /**
     * Any id other than the two buttons leaves voteType unchanged.
     */
    private void onSelectingVoteType(RadioGroup group, int checkedId) {
        if (checkedId == R.id.ndvote_publish_advanceSetting_type_radioBtn_single) {
            voteType = VOTE_TYPE_SINGLE;
        } else if (checkedId == R.id.ndvote_publish_advanceSetting_type_radioBtn_multi) {
            voteType = VOTE_TYPE_MULTI;
        }
    }

    /**
     * A new dialog is built on each click and is preset to the current deadline only when that
     * deadline is not unlimited.
     */
    private void showDataPicker() {
        DateTimePickerDialog mDatePicker = new DateTimePickerDialog(mContext, new DateTimePickerDialog.OnDialogListener() {

            @Override
            public void OnConfirm(long unixtime) {
                long now = new Date().getTime();
                // A confirmed time equal to or before the current clock is rejected with a toast,
                // keeping the previous deadline.
                if (unixtime <= now) {
                    ToastUtils.show(mContext, R.string.ndvote_publish_endTime_less_than_now);
                } else {
                    setEndTime(new Date(unixtime));
                }
            }

            @Override
            public void OnClearTime() {
                // Clearing stores null as the deadline and redraws the text through setEndTime.
                setEndTime(null);
            }
        });
        if (!VoteInfo.isUnlimitDate(mEndTime)) {
            mDatePicker.setTime(mEndTime.getTime());
        }
        mDatePicker.show();
    }

    public void setRangeMembersTextColor(@ColorRes int color) {
        mVotePublishVoteRangeView.setRangeMembersTextColor(color);
    }

    public void setRangeOrgTextColor(@ColorRes int color) {
        mVotePublishVoteRangeView.setRangeOrgTextColor(color);
    }

    public void setOnToggleChangeListener(OnToggleChangeListener listener) {
        mOnToggleChangeListener = listener;
    }

    /**
     * Attached only to the end time row in init, so the id check always matches there.
     */
    private View.OnClickListener mOnTimePickListener = v -> {
        // 选择结束时间
        if (v.getId() == R.id.ndvote_publish_advanceSetting_endTimeRoot) {
            // 选择时间
            showDataPicker();
        }
    };

    /**
     * Receives true when the content expands and false when it collapses.
     */
    public interface OnToggleChangeListener {
        void onToggle(boolean isOpen);
    }
}
