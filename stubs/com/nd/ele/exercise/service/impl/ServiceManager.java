// Stand-in for the exercise module's service layer (com.nd.ele.exercise.service, absent from the sources): the
// clients of the exercise api (EleExerciseConfig.getApiHost: sessions, a course's catalog chapters and knowledge
// points, the user's question counts in a course) and of the exercise gateway (EleExerciseConfig.getGatewayHost:
// results and reports of sessions), over OkHttp with Jackson; each call is an Observable run when subscribed. The
// requests go through the UC client (MafDaoInterceptor), signed as the signed-in user as the exam's requests are.
package com.nd.ele.exercise.service.impl;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.ele.exercise.config.EleExerciseConfig;
import com.nd.ele.exercise.model.ExerciseResult;
import com.nd.ele.exercise.model.ExerciseSession;
import com.nd.ele.exercise.model.ExerciseTag;
import com.nd.ele.exercise.model.QuestionStat;
import com.nd.ele.exercise.model.SmartExerciseResultWrapper;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.sdp.android.uc.client.MafDaoInterceptor;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import rx.Observable;

public enum ServiceManager {

    INSTANCE;

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final OkHttpClient mClient = MafDaoInterceptor.INSTANCE.getBaseClient();
    private final ApiClient mApiClient = new ApiClient();
    private final GatewayClient mGatewayClient = new GatewayClient();

    public ApiClient getApiClient() {
        return mApiClient;
    }

    public GatewayClient getGatewayClient() {
        return mGatewayClient;
    }

    /** The exercise api. */
    public final class ApiClient {

        /** POST v1/exercise_sessions with the body of ParamConvertUtil: a new session on those questions. */
        public Observable<ExerciseSession> createSession(final Map<String, Object> param) {
            return call(new Callable<ExerciseSession>() {
                @Override
                public ExerciseSession call() throws Exception {
                    HttpUrl url = url(EleExerciseConfig.getApiHost(), "v1/exercise_sessions").build();
                    RequestBody body = RequestBody.create(JSON, ObjectMapperUtils.getMapperInstance().writeValueAsString(param));
                    return execute(new Request.Builder().url(url).post(body).build(), new TypeReference<ExerciseSession>() {
                    });
                }
            });
        }

        /** GET v1/courses/{course_id}/exercise_tags?tag_type=: the catalog chapters or knowledge points of a course. */
        public Observable<List<ExerciseTag>> getExerciseTags(final String courseId, final String tagType) {
            return call(new Callable<List<ExerciseTag>>() {
                @Override
                public List<ExerciseTag> call() throws Exception {
                    HttpUrl url = url(EleExerciseConfig.getApiHost(), "v1/courses").addPathSegment(courseId)
                            .addPathSegment("exercise_tags").addQueryParameter("tag_type", tagType).build();
                    return execute(new Request.Builder().url(url).get().build(), new TypeReference<List<ExerciseTag>>() {
                    });
                }
            });
        }

        /** GET v1/courses/{course_id}/user_stat: the questions of the course the user did, right, wrong and not yet. */
        public Observable<QuestionStat> getUserCourseStat(final String courseId) {
            return call(new Callable<QuestionStat>() {
                @Override
                public QuestionStat call() throws Exception {
                    HttpUrl url = url(EleExerciseConfig.getApiHost(), "v1/courses").addPathSegment(courseId)
                            .addPathSegment("user_stat").build();
                    return execute(new Request.Builder().url(url).get().build(), new TypeReference<QuestionStat>() {
                    });
                }
            });
        }
    }

    /** The exercise gateway. */
    public final class GatewayClient {

        /** GET v1/smart_exercise_results/{session_id}?latest_time=&course_id=: the report of a smart exercise. */
        public Observable<SmartExerciseResultWrapper> getSmartExerciseResult(final String sessionId, final long latestTime,
                                                                             final String courseId) {
            return call(new Callable<SmartExerciseResultWrapper>() {
                @Override
                public SmartExerciseResultWrapper call() throws Exception {
                    HttpUrl url = url(EleExerciseConfig.getGatewayHost(), "v1/smart_exercise_results")
                            .addPathSegment(sessionId).addQueryParameter("latest_time", String.valueOf(latestTime))
                            .addQueryParameter("course_id", courseId).build();
                    return execute(new Request.Builder().url(url).get().build(), new TypeReference<SmartExerciseResultWrapper>() {
                    });
                }
            });
        }

        /** GET v1/exercise_results/{session_id}?latest_time=&course_id=: the result of a session. */
        public Observable<ExerciseResult> getExerciseResult(final String sessionId, final String latestTime,
                                                            final String courseId) {
            return call(new Callable<ExerciseResult>() {
                @Override
                public ExerciseResult call() throws Exception {
                    HttpUrl.Builder url = url(EleExerciseConfig.getGatewayHost(), "v1/exercise_results")
                            .addPathSegment(sessionId).addQueryParameter("course_id", courseId);
                    if (latestTime != null) {
                        url.addQueryParameter("latest_time", latestTime);
                    }
                    return execute(new Request.Builder().url(url.build()).get().build(), new TypeReference<ExerciseResult>() {
                    });
                }
            });
        }
    }

    private static <T> Observable<T> call(Callable<T> callable) {
        return Observable.fromCallable(callable);
    }

    private static HttpUrl.Builder url(String host, String path) {
        HttpUrl base = host == null ? null : HttpUrl.parse(host);
        if (base == null) {
            throw new IllegalStateException("exercise server not set up: " + host);
        }
        return base.newBuilder().addPathSegments(path);
    }

    private <T> T execute(Request request, TypeReference<T> type) throws IOException {
        try (Response response = mClient.newCall(request).execute()) {
            String body = response.body() == null ? "" : response.body().string();
            if (!response.isSuccessful()) {
                throw new IllegalStateException("HTTP " + response.code() + " " + request.url().encodedPath() + ": " + body);
            }
            return ObjectMapperUtils.getMapperInstance().readValue(body, type);
        }
    }
}
