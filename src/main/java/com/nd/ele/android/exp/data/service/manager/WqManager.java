/*
 * Serves the wrong-question part of DataLayer by forwarding every tag and wrong-question call to
 * the wq api from BaseManager. Tag creation and update take parameter objects, and a question's
 * tags are replaced by a list of tag ids. The mastered and key-mark flags each return the updated
 * WrongQuestion, while the delete calls return Observable of Void.
 */
package com.nd.ele.android.exp.data.service.manager;

import com.nd.ele.android.exp.data.model.wq.TagCount;
import com.nd.ele.android.exp.data.model.wq.UserTag;
import com.nd.ele.android.exp.data.model.wq.UserTagForCreate;
import com.nd.ele.android.exp.data.model.wq.UserTagForUpdate;
import com.nd.ele.android.exp.data.model.wq.WrongQuestion;
import com.nd.ele.android.exp.data.model.wq.WrongQuestionStatParam;
import com.nd.ele.android.exp.data.service.DataLayer;

import java.util.List;

import rx.Observable;

/**
 * The wrong question service's tags and wrong questions, through its api.
 */
public class WqManager extends BaseManager implements DataLayer.WqService {

    @Override
    public Observable<List<UserTag>> getUserTags(long userId, String courseId) {
        return getWqApi().getUserTags(userId, courseId);
    }

    @Override
    public Observable<UserTag> addUserTag(UserTagForCreate param) {
        return getWqApi().addUserTag(param);
    }

    @Override
    public Observable<UserTag> updateUserTag(String tagId, UserTagForUpdate param) {
        return getWqApi().updateUserTag(tagId, param);
    }

    /**
     * A deleted tag may still be listed on questions, and nothing here updates them through
     * updateWrongQuestionTag.
     */
    @Override
    public Observable<Void> deleteUserTag(String tagId) {
        return getWqApi().deleteUserTag(tagId);
    }

    /**
     * The whole tag id list for the question in that course is sent in one call.
     */
    @Override
    public Observable<Void> updateWrongQuestionTag(String questionId, String courseId, List<String> tagIds) {
        return getWqApi().updateWrongQuestionTag(questionId, courseId, tagIds);
    }

    /**
     * The api returns the question with its new flag, so callers can refresh from the result
     * instead of reloading the list.
     */
    @Override
    public Observable<WrongQuestion> updateIsMastered(String questionId, boolean isMastered) {
        return getWqApi().updateIsMastered(questionId, isMastered);
    }

    @Override
    public Observable<WrongQuestion> updateIsMarkKey(String questionId, boolean isMarkKey) {
        return getWqApi().updateIsMarkKey(questionId, isMarkKey);
    }

    @Override
    public Observable<Void> deleteWrongQuestion(String questionId) {
        return getWqApi().deleteWrongQuestion(questionId);
    }

    /**
     * This call takes the user id as text, while getUserTags takes it as a long.
     */
    @Override
    public Observable<List<TagCount>> getWqUserTags(String userId, WrongQuestionStatParam param) {
        return getWqApi().getWqUserTags(userId, param);
    }
}
