/*
 * Fetches the rule for the study action on a course and keeps the last one per user and course in
 * a static map shared by all instances. network() fetches and stores the rule. bind() and query()
 * only replay what is stored, as at most one item, so a fresh rule has to come from network().
 */
package com.nd.hy.android.lesson.data.store;

import com.google.gson.Gson;
import com.nd.hy.android.lesson.core.model.PlatformActionRule;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.functions.Action1;

/**
 * Whether a user may open a course's study page: GET /v1/business_courses/{course_id}/action_rules?action=study on
 * the course server, kept per user and course (query() emits the kept rule, none before the first answer).
 */
public class CourseActionRuleStore extends BaseCourseStore<PlatformActionRule> {

    private static final String ACTION_STUDY = "study";
    private static final Map<String, PlatformActionRule> RULES = new ConcurrentHashMap<>();

    private final String mCourseId;
    private final String mUserId;

    private CourseActionRuleStore(String courseId, String userId) {
        mCourseId = courseId;
        mUserId = userId;
    }

    public static CourseActionRuleStore get(String courseId, String userId) {
        return new CourseActionRuleStore(courseId, userId);
    }

    private String key() {
        // For user "u1" and course "c9" the key is "u1/c9".
        return mUserId + "/" + mCourseId;
    }

    @Override
    public Observable<PlatformActionRule> bind() {
        // bind() gives no updates: a fetch made after subscribing does not reach this subscriber.
        return query();
    }

    @Override
    public Observable<PlatformActionRule> query() {
        PlatformActionRule kept = RULES.get(key());
        return kept == null ? Observable.<PlatformActionRule>empty() : Observable.just(kept);
    }

    @Override
    public Observable<PlatformActionRule> network() {
        return Observable.fromCallable(new Callable<PlatformActionRule>() {
            @Override
            public PlatformActionRule call() {
                // The rule's model is read with its serialized names.
                Map<?, ?> answer = get("/v1/business_courses/" + mCourseId + "/action_rules?action=" + ACTION_STUDY,
                        typeOf(Map.class));
                Gson gson = new Gson();
                // The round trip through JSON text lets Gson fill the model by its own field
                // names. A null answer serializes to "null" and parses back to null, which
                // doOnNext then skips.
                return gson.fromJson(gson.toJson(answer), PlatformActionRule.class);
            }
        }).doOnNext(new Action1<PlatformActionRule>() {
            @Override
            public void call(PlatformActionRule rule) {
                if (rule != null) {
                    saveToDisk(rule);
                }
            }
        });
    }

    @Override
    public void saveToDisk(PlatformActionRule data) {
        // A new rule replaces any earlier one for the same user and course.
        RULES.put(key(), data);
    }
}
