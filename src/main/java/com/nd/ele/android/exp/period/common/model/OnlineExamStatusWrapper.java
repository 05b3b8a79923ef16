/*
 * Mutable holder for a button label (content), an optional tip line and whether responding is
 * allowed, filled in by OnlineExamStatusUtil.get. A fresh instance has null texts and
 * enableResponse false, which is also what get returns when there is no periodic exam.
 */
package com.nd.ele.android.exp.period.common.model;

import com.nd.sdp.imapp.fix.Hack;

public class OnlineExamStatusWrapper {
    private String content;
    private String tip;
    private boolean enableResponse;

    public OnlineExamStatusWrapper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public boolean isEnableResponse() {
        return enableResponse;
    }

    public String getContent() {
        return content;
    }

    public String getTip() {
        return tip;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEnableResponse(boolean enableResponse) {
        this.enableResponse = enableResponse;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}
