/*
 * Carries the filters that WqService.getWqUserTags takes when counting wrong questions per tag: a
 * user id, the mastered and key-mark flags, question types and two tag lists, each mapped to its
 * @JsonProperty name. The constructor sends the user id through the String overload of setUserId,
 * so the text is parsed there, and null or empty text falls back to UcManagerUtil.getUserIdLong().
 */
package com.nd.ele.android.exp.data.model.wq;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.ele.android.exp.data.util.UcManagerUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class WrongQuestionStatParam {

    @JsonProperty("user_id")
    private long userId;

    /**
     * Boolean wrappers, so null can stay apart from false; isMastered() and isMarkKey() return
     * them as they are, and unboxing a null result to boolean throws NullPointerException.
     */
    @JsonProperty("is_mastered")
    private Boolean isMastered;

    @JsonProperty("is_mark_key")
    private Boolean isMarkKey;

    @JsonProperty("question_types")
    private List<Integer> questionTypes;

    @JsonProperty("user_tags")
    private List<TagParam> userTags;

    @JsonProperty("question_tags")
    private List<TagParam> questionTags;

    public WrongQuestionStatParam(String userId, Boolean isMastered, Boolean isMarkKey,
                                  List<Integer> questionTypes, List<TagParam> userTags, List<TagParam> questionTags) {
        // Goes through setUserId(String) rather than assigning, so an id string that fails to
        // parse leaves userId at its default 0, since nothing has set it yet.
        setUserId(userId);
        this.isMastered = isMastered;
        this.isMarkKey = isMarkKey;
        this.questionTypes = questionTypes;
        this.userTags = userTags;
        this.questionTags = questionTags;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * Non-empty text is parsed with Long.valueOf, so "42" gives 42. Text that is not a long, such
     * as "abc", or one past its range, such as "99999999999999999999", throws
     * NumberFormatException, which is printed and swallowed so the field keeps its previous value.
     * TextUtils.isEmpty treats null and "" alike, and both take UcManagerUtil.getUserIdLong().
     */
    public void setUserId(String userId) {
        if (!TextUtils.isEmpty(userId)) {
            try {
                this.userId = Long.valueOf(userId);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }else{
            this.userId = UcManagerUtil.getUserIdLong();
        }
    }

    public Boolean isMastered() {
        return isMastered;
    }

    public void setMastered(Boolean mastered) {
        isMastered = mastered;
    }

    public Boolean isMarkKey() {
        return isMarkKey;
    }

    public void setMarkKey(Boolean markKey) {
        isMarkKey = markKey;
    }

    public List<Integer> getQuestionTypes() {
        return questionTypes;
    }

    public void setQuestionTypes(List<Integer> questionTypes) {
        this.questionTypes = questionTypes;
    }

    public List<TagParam> getUserTags() {
        return userTags;
    }

    public void setUserTags(List<TagParam> userTags) {
        this.userTags = userTags;
    }

    public List<TagParam> getQuestionTags() {
        return questionTags;
    }

    public void setQuestionTags(List<TagParam> questionTags) {
        this.questionTags = questionTags;
    }
}
