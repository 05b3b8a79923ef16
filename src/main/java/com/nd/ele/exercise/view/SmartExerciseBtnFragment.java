/*
 * afterCreate reads the course id, the can-start flag and the tip from the arguments, wires the
 * start button and shows the tip only when it is non-empty. A tap toasts the tip when starting is
 * blocked. Otherwise it creates a smart-exercise session through the API client and opens the
 * player on the returned session id, with the button disabled while the request runs. Two bus
 * events change the state later: one replaces the tip and derives the flag from it, the other
 * updates both for its own course. Both redraw the tip. Subclasses reuse withArguments, the layout
 * hooks and the protected fields.
 */
package com.nd.ele.exercise.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.exercise.config.EventKeys;
import com.nd.ele.exercise.model.ExerciseSession;
import com.nd.ele.exercise.model.JumpExerciseParam;
import com.nd.ele.exercise.service.impl.ServiceManager;
import com.nd.ele.exercise.utils.ExerciseAnalyticsUtil;
import com.nd.ele.exercise.utils.ParamConvertUtil;
import com.nd.ele.exercise.utils.StartExerciseUtil;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.ele.common.widget.util.ToastUtil;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import rx.functions.Action1;

/**
 * The smart exercise button of a course (event GetSmartExerciseFragment): while the course may
 * not be exercised yet it shows the un-learned tip, else a tap creates a smart exercise session
 * and opens the exercise player on it. The tip follows the events updateUnLearnTip and
 * RefreshTopView.
 */
public class SmartExerciseBtnFragment extends BaseFragment {

    protected static final String ARG_COURSE_ID = "course_id";
    protected static final String ARG_CAN_START = "can_start_exercise";
    protected static final String ARG_UNLEARN_TIP = "unlearn_tip";

    protected String mCourseId;
    protected boolean mCanStartExercise;
    protected String mUnLearnTip;
    protected Button mBtnStart;
    protected TextView mTvTip;

    public static SmartExerciseBtnFragment newInstance(String courseId, boolean canStartExercise, String unLearnTip) {
        return withArguments(new SmartExerciseBtnFragment(), courseId, canStartExercise, unLearnTip);
    }

    /**
     * This is the shared factory for this class and its subclasses: the type parameter lets each
     * newInstance return its own type. afterCreate reads the values back under the same keys.
     */
    protected static <F extends SmartExerciseBtnFragment> F withArguments(F fragment, String courseId,
                                                                          boolean canStartExercise, String unLearnTip) {
        Bundle args = new Bundle();
        args.putString(ARG_COURSE_ID, courseId);
        args.putBoolean(ARG_CAN_START, canStartExercise);
        args.putString(ARG_UNLEARN_TIP, unLearnTip);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exercise_fragment_smart_btn;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Instances must come from withArguments, because the arguments bundle is read here
        // without a null check.
        Bundle args = getArguments();
        mCourseId = args.getString(ARG_COURSE_ID);
        mCanStartExercise = args.getBoolean(ARG_CAN_START);
        mUnLearnTip = args.getString(ARG_UNLEARN_TIP);
        mBtnStart = (Button) findViewById(R.id.btn_start_exercise);
        mTvTip = (TextView) findViewById(R.id.tv_unlearn_tip);
        // The null check lets a layout without the button still be used; refreshTip treats a
        // missing tip view the same way.
        if (mBtnStart != null) {
            mBtnStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onStartClick();
                }
            });
        }
        refreshTip();
    }

    protected void refreshTip() {
        if (mTvTip == null) {
            return;
        }
        mTvTip.setText(mUnLearnTip);
        // A null or empty tip hides the view instead of leaving a blank line.
        mTvTip.setVisibility(TextUtils.isEmpty(mUnLearnTip) ? View.GONE : View.VISIBLE);
    }

    protected void onStartClick() {
        // When starting is blocked, a tap only shows the tip, and it does nothing at all when
        // there is no tip.
        if (!mCanStartExercise) {
            if (!TextUtils.isEmpty(mUnLearnTip)) {
                ToastUtil.showShort(mUnLearnTip);
            }
            return;
        }
        ExerciseAnalyticsUtil.inteligentexeClick(mCourseId);
        // The button is disabled before the request so repeated taps cannot create several
        // sessions; both callbacks enable it again.
        mBtnStart.setEnabled(false);
        ServiceManager.INSTANCE.getApiClient().createSession(ParamConvertUtil.getSmartExerciseParam(mCourseId))
                .compose(this.<ExerciseSession>applyIoSchedulers())
                .subscribe(new Action1<ExerciseSession>() {
                    @Override
                    public void call(ExerciseSession exerciseSession) {
                        mBtnStart.setEnabled(true);
                        StartExerciseUtil.startExercise(getActivity(), new JumpExerciseParam(
                                JumpExerciseParam.TYPE_RESPONSE, exerciseSession.getSessionId(), mCourseId));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mBtnStart.setEnabled(true);
                        showMessage(R.string.ele_exercise_exercise_load_fail_retry);
                    }
                });
    }

    /** The course page's un-learned tip changed (no tip: the course may be exercised). */
    @ReceiveEvents(name = EventKeys.EVENT_UPDATE_UNLEARN_TIP)
    public void onUpdateUnLearnTip(MapScriptable params) {
        if (params == null) {
            return;
        }
        mUnLearnTip = (String) params.get(EventKeys.PARAM_UNLEARN_TIP);
        // The flag follows the tip: a null or empty tip allows starting, and any text blocks it.
        mCanStartExercise = TextUtils.isEmpty(mUnLearnTip);
        refreshTip();
    }

    /** The host asks to refresh the exercise view of its course. */
    @ReceiveEvents(name = EventKeys.EVENT_REFRESH_TOP_VIEW)
    public void onRefreshTopView(MapScriptable params) {
        // The event is ignored when it has no params, or when this fragment's course id differs
        // from the event's. A fragment with a null course id accepts every event.
        if (params == null || (mCourseId != null && !mCourseId.equals(params.get(EventKeys.PARAM_COURSE_ID)))) {
            return;
        }
        Object canStart = params.get(EventKeys.PARAM_CAN_START_EXERCISE);
        // Only a real Boolean replaces the flag; a missing or differently typed value keeps the
        // current one.
        mCanStartExercise = canStart instanceof Boolean ? (Boolean) canStart : mCanStartExercise;
        // Unlike the flag, the tip is always replaced, so an event without a tip clears and hides
        // it.
        mUnLearnTip = (String) params.get(EventKeys.PARAM_UNLEARN_TIP);
        refreshTip();
    }
}
