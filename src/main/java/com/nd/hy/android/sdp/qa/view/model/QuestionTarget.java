package com.nd.hy.android.sdp.qa.view.model;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * Where a question is asked in the academic Q&A: a school or one of its classes (type "school" or
 * "class"), with the custom id of the Q&A instance; two targets are the same when custom id, target
 * id and type are.
 */
public class QuestionTarget implements Serializable {

    private final String customId;

    private final String targetId;

    private final String targetName;

    private final String type;

    public QuestionTarget(String customId, String targetId, String targetName, String type) {
        this.customId = customId;
        this.targetId = targetId;
        this.targetName = targetName;
        this.type = type;
    }

    public String getCustomId() {
        return customId;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getTargetName() {
        return targetName;
    }

    public String getType() {
        return type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof QuestionTarget)) {
            return false;
        }
        QuestionTarget other = (QuestionTarget) o;
        return TextUtils.equals(customId, other.customId) && TextUtils.equals(targetId, other.targetId)
                && TextUtils.equals(type, other.type);
    }

    @Override
    public int hashCode() {
        int result = customId == null ? 0 : customId.hashCode();
        result = 31 * result + (targetId == null ? 0 : targetId.hashCode());
        return 31 * result + (type == null ? 0 : type.hashCode());
    }
}
