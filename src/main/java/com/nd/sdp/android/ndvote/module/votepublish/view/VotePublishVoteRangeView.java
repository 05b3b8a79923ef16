/*
 * A settings panel for publishing a vote: the user picks who may vote (everyone, chosen members or
 * an organisation) and whether to send a notification. Each range option is made visible by an
 * RbacCheck-annotated show method, and showRange then hides the whole panel when none of the three
 * radio buttons ended up visible. Changing the radio choice shows or hides the notify row, and
 * tapping a members or org row forwards the current range code to the OnRangeListener so the host
 * can open a picker. The host fills in the picked names with setRangeMembersContent or
 * setRangeOrgContent, and reads the choice back with getRangeType and getNotifyType.
 */
package com.nd.sdp.android.ndvote.module.votepublish.view;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.ent.EntSkinUtil;
import com.nd.social.rbac.aspect.annotation.RbacCheck;

/**
 * 投票发布，投票范围选择
 */
public class VotePublishVoteRangeView extends RelativeLayout {

    /**
     * Holds the application context, used only to resolve skin colours for the two content labels.
     */
    private Context mContext;
    private SwitchCompat mNotifySwitch;
    private RadioButton mRangeOrgRadioButton;
    private RadioButton mRangeAllRadioButton;
    private RadioButton mRangeMembersRadioButton;
    private RelativeLayout mNotifyContainer;
    private OnRangeListener mOnRangeListener;
    private TextView mTvRangeMembersContent;
    private TextView mTvRangeOrgContent;

    public VotePublishVoteRangeView(Context context) {
        this(context, null);
    }

    public VotePublishVoteRangeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All three constructors end here, so init runs whatever way the view is created.
     */
    public VotePublishVoteRangeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){

        mContext = context.getApplicationContext();

        // The layout is inflated into this view itself, so every later findViewById in init
        // depends on this call coming first.
        LayoutInflater.from(getContext()).inflate(R.layout.ndvote_vote_publish_range_view, this);

        mRangeAllRadioButton = (RadioButton) findViewById(R.id.rb_publish_vote_range_all);
        mRangeMembersRadioButton = (RadioButton) findViewById(R.id.rb_publish_vote_range_members);
        mRangeOrgRadioButton = (RadioButton) findViewById(R.id.rb_publish_vote_range_org);

        /**
         * 通过权限系统校验投票范围选项控件可见性。
         */
        showRangeAll();
        // showRange must run after the three show methods, because it decides the panel's
        // visibility from the visibility they leave on the radio buttons.
        showRangeMembers();
        showRangeOrg();
        showRange();
        mTvRangeMembersContent = (TextView) findViewById(R.id.tv_publish_vote_range_limit_content);
        mTvRangeOrgContent = (TextView) findViewById(R.id.tv_publish_vote_range_org_content);

        mNotifyContainer = (RelativeLayout) findViewById(R.id.rl_publish_vote_notify);

        RadioGroup rgRange = (RadioGroup) findViewById(R.id.rg_publish_vote_range);
        rgRange.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any change of choice resets both content labels to the hint colour, whichever
                // button was picked.
                setRangeMembersTextColor(R.color.ndvote_common_textHint_color);
                setRangeOrgTextColor(R.color.ndvote_common_textHint_color);
                // Only the "all" choice hides the notify row; the members and org choices both
                // show it.
                if (checkedId == R.id.rb_publish_vote_range_all) {
                    hideNotifyView();
                } else {
                    showNotifyView();
                }
            }
        });

        // mRangeSelectListener is a field initializer, which Java runs before the constructor
        // calls init, so it is already set here.
        findViewById(R.id.rl_publish_vote_range_members).setOnClickListener(mRangeSelectListener);
        findViewById(R.id.rl_publish_vote_range_org).setOnClickListener(mRangeSelectListener);

        mNotifySwitch = (SwitchCompat) findViewById(R.id.sc_publish_vote_notify);
    }

    @RbacCheck(
            code = "com.nd.social.component.ndvote.range_all",
            componentId = "com.nd.social.component.ndvote",
            msgResName = "")
    private void showRangeAll() {
        mRangeAllRadioButton.setVisibility(VISIBLE);
    }

    @RbacCheck(code = "com.nd.social.component.ndvote.range_members",
            componentId = "com.nd.social.component.ndvote",
            msgResName = "")
    private void showRangeMembers() {
        mRangeMembersRadioButton.setVisibility(VISIBLE);
        findViewById(R.id.rl_publish_vote_range_members).setVisibility(VISIBLE);
    }

    @RbacCheck(code = "com.nd.social.component.ndvote.range_org",
            componentId = "com.nd.social.component.ndvote",
            msgResName = "")
    private void showRangeOrg() {
        mRangeOrgRadioButton.setVisibility(VISIBLE);
        findViewById(R.id.rl_publish_vote_range_org).setVisibility(VISIBLE);
    }

    /**
     * 所有投票范围选项都没有操作权限时，隐藏整个控件
     */
    public void showRange() {
        // The panel hides itself only when all three buttons are not VISIBLE; one visible option
        // is enough to keep it shown.
        if (mRangeAllRadioButton.getVisibility() != VISIBLE && mRangeMembersRadioButton.getVisibility() != VISIBLE && mRangeOrgRadioButton.getVisibility() != VISIBLE) {
            setVisibility(View.GONE);
        } else setVisibility(View.VISIBLE);
    }

    private View.OnClickListener mRangeSelectListener = new OnClickListener() {

        @Override
        public void onClick(View v) {

            int id = v.getId();
            if (id == R.id.rl_publish_vote_range_members) {
                // Checking the button from a row click also fires the RadioGroup listener, which
                // shows the notify row before the host is told.
                mRangeMembersRadioButton.setChecked(true);
            } else if (id == R.id.rl_publish_vote_range_org) {
                mRangeOrgRadioButton.setChecked(true);
            }

            int rangeType = getRangeType();
            // The host hears about the click only when a limited range is selected and a listener
            // is set; rangeType is 257 or 258 here.
            if (!mRangeAllRadioButton.isChecked() && mOnRangeListener != null) {
                mOnRangeListener.onRangeClick(rangeType);
            }
        }
    };

    private void showNotifyView() {
        // The GONE check makes onRangeLimitSelected fire only when the row first appears, not on
        // every switch between members and org.
        if (mNotifyContainer.getVisibility() == GONE) {
            mNotifyContainer.setVisibility(VISIBLE);
            if (mOnRangeListener != null) {
                mOnRangeListener.onRangeLimitSelected();
            }
        }
    }

    private void hideNotifyView() {
        if (mNotifyContainer.getVisibility() == VISIBLE) {
            mNotifyContainer.setVisibility(GONE);
        }
    }

    public void setRangeMembersContent(String content) {
        // Setting content also puts the label back to the hint colour, and a null or empty string
        // shows the hint text instead.
        mTvRangeMembersContent.setTextColor(EntSkinUtil.getColor(mContext, R.color.ndvote_common_textHint_color));
        if (TextUtils.isEmpty(content)) {
            mTvRangeMembersContent.setText(R.string.ndvote_publish_advanceSetting_range_limit_hint);
        } else {
            mTvRangeMembersContent.setText(content);
        }

    }

    public void setRangeOrgContent(String content) {
        mTvRangeOrgContent.setTextColor(EntSkinUtil.getColor(mContext, R.color.ndvote_common_textHint_color));
        if (TextUtils.isEmpty(content)) {
            mTvRangeOrgContent.setText(R.string.ndvote_publish_advanceSetting_range_limit_hint);
        } else {
            mTvRangeOrgContent.setText(content);
        }

    }

    public void setRangeType(int rangeType) {

        // 256 means all, 257 members and 258 org; any other value leaves the current choice
        // unchanged.
        if (rangeType == 256) {
            mRangeAllRadioButton.setChecked(true);
        } else if (rangeType == 257) {
            mRangeMembersRadioButton.setChecked(true);
        } else if (rangeType == 258) {
            mRangeOrgRadioButton.setChecked(true);
        }
    }


    public int getRangeType() {
        // -2 means the whole panel is hidden because no option was permitted, while -1 means the
        // panel is shown but nothing is checked.
        if (this.getVisibility() == GONE) {
            return -2;

        } else if (mRangeAllRadioButton.isChecked()) {
            return 256;

        } else if (mRangeMembersRadioButton.isChecked()) {
            return 257;

        } else if (mRangeOrgRadioButton.isChecked()) {
            return 258;
        }
        return -1;
    }


    public void setNotifyType(int notify) {

        // Only 1 turns the switch on; 0 or any other value turns it off.
        mNotifySwitch.setChecked(notify == 1);

    }

    public int getNotifyType() {
        // The switch counts only while the notify row is shown, so choosing "all" reports 0 even
        // if the switch is still on.
        if (mNotifyContainer.getVisibility() == VISIBLE) {

            if (mNotifySwitch.isChecked()) {
                return 1;
            }
        }
        return 0;
    }

    public void setRangeMembersTextColor(@ColorRes int color) {
        mTvRangeMembersContent.setTextColor(EntSkinUtil.getColor(mContext, color));
    }

    public void setRangeOrgTextColor(@ColorRes int color) {
        mTvRangeOrgContent.setTextColor(EntSkinUtil.getColor(mContext, color));
    }


    public void setOnRangeListener(OnRangeListener listener) {
        this.mOnRangeListener = listener;
    }

    /**
     * onRangeClick receives the code of the row that was tapped, and onRangeLimitSelected is
     * called when the notify row first appears.
     */
    public interface OnRangeListener {
        void onRangeClick(int type);

        void onRangeLimitSelected();
    }

}
