/*
 * Serializable settings for the questionnaire editor, holding an optional questionnaire id and a
 * uuid. A null or empty id means a new questionnaire is being created, so isUpdate is true only
 * when the id has text. The no-argument constructor leaves both fields null.
 */
package com.nd.ele.android.exp.questionnaire.vp.editor;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class QuestionnaireEditorConfig implements Serializable {

    /**
     * 问卷ID，为空表示新建
     */
    private String questionnaireId;

    private String uuid;

    public QuestionnaireEditorConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public QuestionnaireEditorConfig(String questionnaireId, String uuid) {
        this.questionnaireId = questionnaireId;
        this.uuid = uuid;
    }

    /**
     * 判断是否update操作
     * @return
     */
    public boolean isUpdate() {
        // TextUtils.isEmpty treats null and "" alike, so both give false.
        return !TextUtils.isEmpty(questionnaireId);
    }

    public String getQuestionnaireId() {
        return questionnaireId;
    }

    public void setQuestionnaireId(String questionnaireId) {
        this.questionnaireId = questionnaireId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
