package com.nd.hy.android.lesson.data.store;

import com.nd.hy.android.lesson.data.model.BreakExerciseResult;
import com.nd.hy.android.lesson.data.model.BreakExerciseResultParam;

import rx.Observable;

/**
 * The result of the user's exercise session at a break point of a course video, from the course server; nothing is
 * kept.
 */
public class BreakExerciseResultStore extends BaseCourseStore<BreakExerciseResult> {

    private final BreakExerciseResultParam mParam;

    private BreakExerciseResultStore(BreakExerciseResultParam param) {
        mParam = param;
    }

    public static BreakExerciseResultStore get(BreakExerciseResultParam param) {
        return new BreakExerciseResultStore(param);
    }

    @Override
    public Observable<BreakExerciseResult> bind() {
        return null;
    }

    @Override
    public Observable<BreakExerciseResult> query() {
        return null;
    }

    @Override
    public Observable<BreakExerciseResult> network() {
        return getClientApi().getBreakExerciseResult(mParam);
    }

    @Override
    public void saveToDisk(BreakExerciseResult data) {

    }
}
