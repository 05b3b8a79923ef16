/*
 * Exercise page made of a header, a body that switches between the answer fragment and an analysis
 * fragment, and a bottom button bar. Child fragments are created on first use and then shown or
 * hidden by tag rather than replaced, so the answer fragment keeps its loaded question. The
 * buttons and bus events drive the switching: EVENTS_LOADING_SUCCESS reveals the bottom bar,
 * submit posts EVENTS_SUBMIT_ANSWER, and EVENTS_SWITCH_ANALYSIS shows the analysis. The replay
 * button's text comes from the answer JSON that the answer fragment stores in the
 * "ele_res_distribute_sp" preferences under qId.
 */
package com.nd.hy.android.granuleplay.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.granuleplay.base.BaseFragment;
import com.nd.hy.android.granuleplay.module.WeaverAnalysisQuestionData;
import com.nd.hy.android.granuleplay.util.FastClickUtils;
import com.nd.hy.android.granuleplay.view.widgt.SimpleHeader;

/**
 * 测验页
 */
public class ExercisePlayFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Tags identify the child fragments in the child FragmentManager and choose which class
     * createFragment builds.
     */
    private static final String FRAGMENT_TAG_REPLY = "FRAGMENT_TAG_REPLY";
    private static final String FRAGMENT_TAG_ANALYSIS = "FRAGMENT_TAG_ANALYSIS";
    @Restore("qId")
    private String qId;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    @Restore("qTitle")
    private String qTitle;
    private SimpleHeader mHeader;
    private TextView mTvSubmit;
    private TextView mTVLookAnalysis;
    private TextView mTvRelayAgain;

    private LinearLayout mLlBottomRoot;
    private FragmentActivity mFragmentActivity;
    public static final String COMPLETE = "COMPLETE";
    public static final String NO_ANSWER = "NO_ANSWER";
    public static final String ANSWER_STATE = "answerState";
    /**
     * Starts as the reply-again text and is overwritten by each disposeBtnText call.
     */
    private String replayAgainBtnText;

    @Override
    protected int getLayoutId() {
        return R.layout.ele_res_granuleplay_exercise_paly_fragment;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mFragmentActivity = getActivity();
        replayAgainBtnText = mFragmentActivity.getString(R.string.el_res_granule_reply_again);
        sharedPreferences = mFragmentActivity.getSharedPreferences("ele_res_distribute_sp", Context.MODE_PRIVATE);
        // This one editor is reused to clear the whole preference file when the user replays.
        editor = sharedPreferences.edit();

        initView();
        initEvents();
        initHeaderView();
        // The answer fragment is shown first, and the analysis fragment is not created until it is
        // first needed.
        showBodyFragment(FRAGMENT_TAG_REPLY);

    }

    private void initEvents() {
        mTvSubmit.setOnClickListener(this);

        mTVLookAnalysis.setOnClickListener(this);

        mTvRelayAgain.setOnClickListener(this);
    }

    private void initView() {
        mHeader = findViewCall(R.id.sh_exercise);
        mTvSubmit = findViewCall(R.id.tv_submit);
        mTVLookAnalysis = findViewCall(R.id.tv_look_analysis);
        mTvRelayAgain = findViewCall(R.id.tv_reply_again);
        mLlBottomRoot = findViewCall(R.id.ll_bottom_root);
    }

    public static ExercisePlayFragment newInstance() {

        ExercisePlayFragment fragment = new ExercisePlayFragment();
        return fragment;
    }


    private void showBodyFragment(String fragmentTag) {
        // Any tag other than FRAGMENT_TAG_REPLY takes the analysis branch.
        if (fragmentTag.contentEquals(FRAGMENT_TAG_REPLY)) {
            showReplyFragment();
            hideAnalysisFragment();
        } else {
            hideReplyFragment();
            showAnalysisFragment();
        }
    }

    private void hideReplyFragment() {
        hideFragment(FRAGMENT_TAG_REPLY);
    }

    private void showReplyFragment() {
        showFragment(FRAGMENT_TAG_REPLY);
    }

    private void hideAnalysisFragment() {
        hideFragment(FRAGMENT_TAG_ANALYSIS);
    }

    private void showAnalysisFragment() {
        showFragment(FRAGMENT_TAG_ANALYSIS);
    }

    private void hideFragment(String fragmentTag) {
        FragmentManager fm = getChildFragmentManager();
        Fragment fragment = fm.findFragmentByTag(fragmentTag);
        // Only a fragment that exists and is visible is hidden, while pending transactions are
        // flushed either way.
        if (fragment != null && !fragment.isHidden()) {
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.hide(fragment);
            transaction.commitAllowingStateLoss();
        }
        //立即执行挂起的事务
        fm.executePendingTransactions();
    }

    /**
     * Example: the first analysis switch finds no fragment, creates one and adds it under its tag
     * in fl_exercise_container; since a new fragment is not hidden, show is skipped. A later
     * switch finds it hidden and shows it. Executing pending transactions right away lets the next
     * findFragmentByTag see the change.
     */
    private void showFragment(String fragmentTag) {
        FragmentManager fm = getChildFragmentManager();
        Fragment fragment = fm.findFragmentByTag(fragmentTag);
        FragmentTransaction transaction = fm.beginTransaction();
        if (fragment == null) {
            fragment = createFragment(fragmentTag);
            transaction.add(R.id.fl_exercise_container, fragment, fragmentTag);
        }
        if (fragment != null && fragment.isHidden()) {
            transaction.show(fragment);
        }
        transaction.commitAllowingStateLoss();
        fm.executePendingTransactions();
    }

    /**
     * Returns null for any tag other than the two known ones.
     */
    private Fragment createFragment(String tag) {
        Fragment fragment = null;
        if (tag.equals(FRAGMENT_TAG_REPLY)) {
            fragment = ExerciseMasterReplyFragment.newInstance();
        } else if (tag.equals(FRAGMENT_TAG_ANALYSIS)) {
            fragment = ExerciseAnalysisFragment.newInstance();
        }
        return fragment;
    }

    @ReceiveEvents(name = "EVENTS_LOADING_SUCCESS")
    private void onLoadSuccess() {
        // The bottom bar stays invisible until the answer page reports that it has loaded.
        mLlBottomRoot.setVisibility(View.VISIBLE);
    }


    /**
     * 初始化头部
     */
    private void initHeaderView() {
        mHeader.bindLeftView(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFragmentActivity.finish();
            }
        });
        mHeader.setCenterText(qTitle);
    }

    @Override
    public void onClick(View v) {
        // A click inside the fast-click window is ignored entirely, including the button text
        // update.
        if (!FastClickUtils.isFastDoubleClick()) {
            int id = v.getId();
            if (id == R.id.tv_submit) {
                // Submitting does not switch pages here; the answer fragment posts
                // EVENTS_SWITCH_ANALYSIS once the answer is complete or its tip dialog is
                // confirmed.
                EventBus.postEvent("EVENTS_SUBMIT_ANSWER");
            } else if (id == R.id.tv_look_analysis) {
                showBodyFragment(FRAGMENT_TAG_ANALYSIS);
                mLlBottomRoot.setVisibility(View.INVISIBLE);
                mTvRelayAgain.setVisibility(View.VISIBLE);
            } else if (id == R.id.tv_reply_again) {
                EventBus.postEvent("EVENTS_RELOAD_QUESTION");
                // clear() removes every key in the preference file, not only this question's
                // entry, so disposeBtnText then finds no saved answer.
                editor.clear();
                editor.commit();
                showBodyFragment(FRAGMENT_TAG_REPLY);
                // The bar is hidden again on replay and becomes visible only when another
                // EVENTS_LOADING_SUCCESS event arrives.
                mLlBottomRoot.setVisibility(View.INVISIBLE);
                mTvRelayAgain.setVisibility(View.GONE);
            }
            // Runs after every click that passes the fast-click check, whichever button it was.
            disposeBtnText();
        }
    }

    private void disposeBtnText() {
        String mAnalysisJsonData = sharedPreferences.getString(qId, "");
        WeaverAnalysisQuestionData weaverAnalysisQuestion = new WeaverAnalysisQuestionData();
        Gson gson = new Gson();
        // When nothing is stored, the object keeps a null userAnswer, which selects the
        // switch-to-reply text below.
        if (TextUtils.isEmpty(mAnalysisJsonData)) {
            weaverAnalysisQuestion.questionId = qId;
        } else {
            weaverAnalysisQuestion = gson.fromJson(mAnalysisJsonData, WeaverAnalysisQuestionData.class);
        }

        if (weaverAnalysisQuestion.userAnswer == null) {
            replayAgainBtnText = getString(R.string.el_res_granule_switch_2_reply);

            mTvRelayAgain.setText(replayAgainBtnText);
        } else {
            // This cast expects Gson to have parsed userAnswer into a LinkedTreeMap of strings.
            LinkedTreeMap<String, String> stringStringLinkedTreeMap = (LinkedTreeMap<String, String>) weaverAnalysisQuestion.userAnswer;
            if (stringStringLinkedTreeMap == null || stringStringLinkedTreeMap.isEmpty()) {
                replayAgainBtnText = getString(R.string.el_res_granule_switch_2_reply);
                mTvRelayAgain.setText(replayAgainBtnText);
            } else {

                // Outcome: no saved entry, a null or empty map, or answerState NO_ANSWER gives the
                // switch-to-reply text; anything else, e.g. {"answerState":"NO_COMPLETE"} or a map
                // without answerState, gives the reply-again text.
                if (stringStringLinkedTreeMap.containsKey(ANSWER_STATE) && NO_ANSWER.equalsIgnoreCase(stringStringLinkedTreeMap.get(ANSWER_STATE))) {
                    replayAgainBtnText = getString(R.string.el_res_granule_switch_2_reply);
                } else {
                    replayAgainBtnText = getString(R.string.el_res_granule_reply_again);
                }

                mTvRelayAgain.setText(replayAgainBtnText);
            }

        }
    }

    /**
     * 切换到解析页面
     */
    @ReceiveEvents(name = "EVENTS_SWITCH_ANALYSIS")
    private void onSwitchAnalysis() {
        // Does the same as the look-analysis click: shows analysis, hides the bar, shows the
        // replay button and refreshes its text.
        showBodyFragment(FRAGMENT_TAG_ANALYSIS);
        mLlBottomRoot.setVisibility(View.INVISIBLE);
        mTvRelayAgain.setVisibility(View.VISIBLE);
        disposeBtnText();
    }
}
