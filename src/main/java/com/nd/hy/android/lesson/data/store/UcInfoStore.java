/*
 * Holds no state: bind() just returns network(), so binding makes the same request as a fetch,
 * while query() completes empty and saveToDisk() does nothing.
 */
package com.nd.hy.android.lesson.data.store;

import com.nd.hy.android.lesson.data.model.CourseUserDisplayItem;

import java.util.concurrent.Callable;

import rx.Observable;

/** The signed-in user as the course server knows them: GET /current_users (not kept). */
public class UcInfoStore extends BaseCourseStore<CourseUserDisplayItem.UcUserDisplayEntity> {

    @Override
    public Observable<CourseUserDisplayItem.UcUserDisplayEntity> bind() {
        return network();
    }

    @Override
    public Observable<CourseUserDisplayItem.UcUserDisplayEntity> query() {
        return Observable.empty();
    }

    @Override
    public Observable<CourseUserDisplayItem.UcUserDisplayEntity> network() {
        // fromCallable defers the GET until subscription, so each subscription, including each one
        // made through bind(), makes its own request.
        return Observable.fromCallable(new Callable<CourseUserDisplayItem.UcUserDisplayEntity>() {
            @Override
            public CourseUserDisplayItem.UcUserDisplayEntity call() {
                return get("/current_users", typeOf(CourseUserDisplayItem.UcUserDisplayEntity.class));
            }
        });
    }

    @Override
    public void saveToDisk(CourseUserDisplayItem.UcUserDisplayEntity data) {
    }
}
