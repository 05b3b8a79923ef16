/*
 * Shows a narrow, undimmed, full-height panel pinned to the top-right where the replay speed is
 * picked from a radio group. newInstance packs the replay entity and current speed into arguments,
 * and the overridden setArguments unpacks them into fields at once, so they are set before
 * setupDialog inflates the layout and checks the button whose label matches the current speed.
 * Checking a different label converts it back to a float and offers it to the hosting activity
 * through OnReplaySpeedCheck. The stored speed changes only when that callback returns true, and
 * the dialog dismisses after every check change.
 */
package com.nd.sdp.live.impl.play.widget.speed;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.torsavio.smartbaseutils.utils.ScreenUtils;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.live.core.play.entity.ReplayEntity;
import com.nd.sdp.live.impl.play.widget.watchtype.WatchTypeAppCompatDialog;

/**
 * 回放倍速控制
 */

public class LiveReplaySpeedSheetDialogFragment extends DialogFragment {

    private final static String PARAM_REPLAYENTITY = "replay_entity";
    private final static String PARAM_REPLAYSPEED = "replay_speed";

    private ReplayEntity replayEntity;

    private float mCurrentSpeed;

    private RadioGroup mSpeedRadioGroup;
    private RelativeLayout mContentView;

    public static LiveReplaySpeedSheetDialogFragment newInstance(ReplayEntity replayEntity, float currentSpeed) {

        Bundle args = new Bundle();
        args.putParcelable(PARAM_REPLAYENTITY, replayEntity);
        args.putFloat(PARAM_REPLAYSPEED, currentSpeed);

        LiveReplaySpeedSheetDialogFragment fragment = new LiveReplaySpeedSheetDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new WatchTypeAppCompatDialog(getContext(), R.style.Live_WatchTypeDialog_FullScreen);
    }

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        // Fields are filled here rather than in a lifecycle callback, so they hold values as soon
        // as newInstance returns; args must be non-null because it is dereferenced directly.
        replayEntity = args.getParcelable(PARAM_REPLAYENTITY);
        mCurrentSpeed = args.getFloat(PARAM_REPLAYSPEED);
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        mContentView = (RelativeLayout) View.inflate(getContext(), R.layout.live_layout_switch_watch_speed_popup, null);
        dialog.setContentView(mContentView);
        mSpeedRadioGroup = (RadioGroup) mContentView.findViewById(R.id.rg_speed);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        mContentView.setVisibility(View.VISIBLE);
        // A dim amount of 0 leaves the screen behind the panel undimmed, and the window is 150dp
        // wide, as tall as the screen, anchored top-right.
        layoutParams.dimAmount = 0.0f;
        layoutParams.width = ScreenUtils.dip2px(getContext(), 150);
        layoutParams.height = ScreenUtils.getScreenHeight(getContext());
        layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
        dialog.getWindow().setAttributes(layoutParams);
        initLiveReplaySpeedSheet();
    }

    private void initLiveReplaySpeedSheet() {
        // With no replay entity nothing is checked and no listener is attached, so picking a speed
        // neither reaches the activity nor dismisses the panel.
        if (replayEntity != null) {
            mSpeedRadioGroup.clearCheck();
            // Buttons are matched by label text, so layout labels must use this exact format, e.g.
            // 1.5f gives "1.5X"; a speed with no matching label leaves every button unchecked in
            // color7.
            String checkedSpeed = SpeedFloat2String(mCurrentSpeed);
            for (int i = 0; i < mSpeedRadioGroup.getChildCount(); i++) {
                RadioButton rb = (RadioButton) mSpeedRadioGroup.getChildAt(i);
                if (rb.getText().toString().equals(checkedSpeed)) {
                    rb.setChecked(true);
                    rb.setTextColor(getResources().getColor(R.color.color22));
                } else {
                    rb.setChecked(false);
                    rb.setTextColor(getResources().getColor(R.color.color7));
                }
            }
            // The listener is attached only after the initial setChecked calls, so marking the
            // current speed does not trigger a switch or a dismiss.
            mSpeedRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    String speedStr = "";
                    group.getCheckedRadioButtonId();
                    for (int i = 0; i < mSpeedRadioGroup.getChildCount(); i++) {
                        RadioButton rb = (RadioButton) group.getChildAt(i);
                        //遍历RadioGroup中的RadioButton,找到被选中的倍速
                        if (rb.isChecked()) {
                            speedStr = rb.getText().toString();
                            break;
                        }
                    }
                    // Re-picking the current speed switches nothing but still falls through to
                    // dismiss.
                    if (speedStr.equals(SpeedFloat2String(mCurrentSpeed))) {
                    } else {
                        FragmentActivity activity = getActivity();
                        if (activity instanceof OnReplaySpeedCheck) {
                            // If the activity rejects the speed, mCurrentSpeed keeps its old value
                            // and the dialog still dismisses.
                            if (((OnReplaySpeedCheck) activity).onSwitchReplaySpeed(LiveReplaySpeedSheetDialogFragment.SpeedString2Float(speedStr)))
                                mCurrentSpeed = SpeedString2Float(speedStr);
                        }
                    }
                    dismiss();
                }
            });
        }
    }

    /**
     * @param speed
     * @return String 1X 1.25X 1.5X 2X
     */
    public static String SpeedFloat2String(float speed) {
        // 1f gives "1X" and 2f gives "2X" instead of "1.0X" and "2.0X"; other values use
        // float-to-string, e.g. 1.25f gives "1.25X".
        String speedString = "";
        if (speed == 1f) {
            speedString += "1";
        } else if (speed == 2f) {
            speedString += "2";
        } else {
            speedString += "" + speed;
        }
        speedString += "X";
        return speedString;
    }

    /**
     * @param speed String 1X 1.25X 1.5X 2X
     * @return float
     */
    public static float SpeedString2Float(String speed) {
        // Takes the text before the first "X", e.g. "1.25X" gives "1.25" and then 1.25f; text
        // without a number there makes Float.valueOf throw NumberFormatException.
        return Float.valueOf(speed.split("X")[0]);
    }

    /**
     * Implemented by the hosting activity; returning true accepts the speed and makes it the
     * dialog's current one.
     */
    public interface OnReplaySpeedCheck {
        boolean onSwitchReplaySpeed(float speed);
    }
}
