/*
 * Broadcasts the exam player's control and submission events through the shared EventBus, each
 * identified by a fixed string tag that subscribers must match exactly. Only postSubmitSuccess and
 * postChangePosition attach a payload: the submitted answer and an integer step. The step is
 * autoboxed when posted, so receivers get an Integer.
 */
package com.nd.ele.android.exp.core.provider;

import com.nd.ele.android.exp.data.model.UserPaperAnswer;
import com.nd.hy.android.commons.bus.EventBus;

public class ExpExtraEventProvider {

    public static void postAutoSubmit() {
        EventBus.postEvent("ele.exp.core.ON_AUTO_SUBMIT_PAPER");
    }

    public static void postManualSubmit() {
        EventBus.postEvent("ele.exp.core.ON_MANUAL_SUBMIT_PAPER");
    }

    public static void postNoConfirmSubmit() {
        EventBus.postEvent("ele.exp.core.ON_NO_CONFIRM_SUBMIT_PAPER");
    }

    public static void postSubmitSuccess(UserPaperAnswer userQuizAnswer) {
        EventBus.postEvent("ele.exp.core.ON_SUBMIT_SUCCESS", userQuizAnswer);
    }

    public static void postChangePosition(int step) {
        EventBus.postEvent("ele.exp.core.CHANGE_QUIZ_POSITION", step);
    }

    public static void postBackPress() {
        EventBus.postEvent("ele.exp.core.ON_BACK_PRESS");
    }

    public static void postExit(){
        EventBus.postEvent("ele.exp.core.ON_EXIT");
    }

    public static void postResetPaperPlayer(){
        EventBus.postEvent("ele.exp.core.ON_RESET_PAPER_PLAYER");
    }
}
