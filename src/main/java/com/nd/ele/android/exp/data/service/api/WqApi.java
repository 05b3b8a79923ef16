/*
 * Retrofit interface for a user's tags and wrong questions. It lists, adds, updates and deletes
 * tags, assigns tags to a wrong question, sets that question's mastered and mark-key flags,
 * deletes it, and counts per tag. Calls typed Void return no usable body, while the flag updates
 * return a WrongQuestion.
 */
package com.nd.ele.android.exp.data.service.api;

import com.nd.ele.android.exp.data.model.wq.TagCount;
import com.nd.ele.android.exp.data.model.wq.UserTag;
import com.nd.ele.android.exp.data.model.wq.UserTagForCreate;
import com.nd.ele.android.exp.data.model.wq.UserTagForUpdate;
import com.nd.ele.android.exp.data.model.wq.WrongQuestion;
import com.nd.ele.android.exp.data.model.wq.WrongQuestionStatParam;

import java.util.List;

import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;
import rx.Observable;

/**
 * The wrong question service: a user's tags (wrong reasons) and wrong questions (built on ExpDataConfig's wrong
 * question api url).
 */
public interface WqApi {

    /**
     * userId is a long here but a String in getWqUserTags; courseId goes in the query string.
     */
    @GET("/v1/users/{user_id}/tags")
    Observable<List<UserTag>> getUserTags(@Path("user_id") long userId, @Query("course_id") String courseId);

    @POST("/v1/tags")
    Observable<UserTag> addUserTag(@Body UserTagForCreate param);

    /**
     * The tag id travels in the path and the changes go in the UserTagForUpdate body.
     */
    @PUT("/v1/tags/{tag_id}")
    Observable<UserTag> updateUserTag(@Path("tag_id") String tagId, @Body UserTagForUpdate param);

    @DELETE("/v1/tags/{tag_id}")
    Observable<Void> deleteUserTag(@Path("tag_id") String tagId);

    /**
     * Sends the tag ids as a JSON array body, with the course id in the query string.
     */
    @PUT("/v1/wrong_questions/{question_id}/tags")
    Observable<Void> updateWrongQuestionTag(@Path("question_id") String questionId,
                                            @Query("course_id") String courseId, @Body List<String> tagIds);

    /**
     * The new flag value goes as a query parameter, not a body; updateIsMarkKey works the same
     * way.
     */
    @PUT("/v1/wrong_questions/{question_id}/mastered")
    Observable<WrongQuestion> updateIsMastered(@Path("question_id") String questionId,
                                               @Query("is_mastered") boolean isMastered);

    @PUT("/v1/wrong_questions/{question_id}/mark_key")
    Observable<WrongQuestion> updateIsMarkKey(@Path("question_id") String questionId,
                                              @Query("is_mark_key") boolean isMarkKey);

    @DELETE("/v1/wrong_questions/{question_id}")
    Observable<Void> deleteWrongQuestion(@Path("question_id") String questionId);

    /**
     * POST rather than GET, because the filter travels in a WrongQuestionStatParam body; the reply
     * is a list of TagCount.
     */
    @POST("/v1/users/{user_id}/tags/stat")
    Observable<List<TagCount>> getWqUserTags(@Path("user_id") String userId, @Body WrongQuestionStatParam param);
}
