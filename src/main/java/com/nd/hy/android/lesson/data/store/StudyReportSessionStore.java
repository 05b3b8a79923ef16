/*
 * Calls the progress API's validation endpoint and emits the StudyReportSession it returns, with
 * no local caching; network is the entry point.
 */
package com.nd.hy.android.lesson.data.store;

import com.nd.hy.android.lesson.data.model.StudyReportSession;

import rx.Observable;

public class StudyReportSessionStore extends BaseCourseStore<StudyReportSession> {
    @Override
    public Observable<StudyReportSession> bind() {
        return null;
    }

    @Override
    public Observable<StudyReportSession> query() {
        return null;
    }

    @Override
    public Observable<StudyReportSession> network() {
        return getProgressApi().validation();
    }

    @Override
    public void saveToDisk(final StudyReportSession data) {

    }
}
