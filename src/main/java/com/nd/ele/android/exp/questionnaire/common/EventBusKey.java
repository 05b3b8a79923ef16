/*
 * Holds the event bus key that pages share to signal a successful questionnaire edit.
 */
package com.nd.ele.android.exp.questionnaire.common;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 页面交互之间的EventBus
 */
public class EventBusKey {

    public static final String EVENT_QUESTIONNAIRE_EDIT_SUCCESS = "ele_exp_questionnaier_edit_success";

    public EventBusKey() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
