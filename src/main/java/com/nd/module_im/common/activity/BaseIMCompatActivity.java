/*
 * Pushes every lifecycle callback into a BehaviorSubject and exposes it through an
 * ActivityLifecycleProvider, so RxJava subscriptions can be ended at a chosen event. Because a
 * BehaviorSubject replays its latest value, a subscriber that arrives late still sees the current
 * stage.
 */
package com.nd.module_im.common.activity;

import android.os.Bundle;

import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.trello.rxlifecycle.ActivityEvent;
import com.trello.rxlifecycle.ActivityLifecycleProvider;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.RxLifecycle;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * Base of the IM screens: publishes its lifecycle so that work started from the screen ends with
 * it (getActivityLifecycleProvider().bindUntilEvent(ActivityEvent.DESTROY)).
 */
public class BaseIMCompatActivity extends CommonBaseCompatActivity {
    /**
     * Replays only the most recent event to each new subscriber; earlier events are not kept.
     */
    private final BehaviorSubject<ActivityEvent> mLifecycleSubject = BehaviorSubject.create();

    private final ActivityLifecycleProvider mLifecycleProvider = new ActivityLifecycleProvider() {
        @Override
        public Observable<ActivityEvent> lifecycle() {
            return mLifecycleSubject.asObservable();
        }

        @Override
        public <T> LifecycleTransformer<T> bindUntilEvent(ActivityEvent event) {
            // The bound stream completes as soon as the given event is emitted.
            return RxLifecycle.bindUntilActivityEvent(mLifecycleSubject, event);
        }

        @Override
        public <T> LifecycleTransformer<T> bindToLifecycle() {
            // Picks the closing event that matches the stage at subscribe time; for example, a
            // subscription made after RESUME ends at PAUSE.
            return RxLifecycle.bindActivity(mLifecycleSubject);
        }
    };

    public ActivityLifecycleProvider getActivityLifecycleProvider() {
        return mLifecycleProvider;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opening events are sent after super, so bound work starts only once the base class is
        // set up.
        mLifecycleSubject.onNext(ActivityEvent.CREATE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mLifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mLifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    @Override
    protected void onPause() {
        // Closing events are sent before super, so bound work ends while the activity is still
        // intact.
        mLifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        mLifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mLifecycleSubject.onNext(ActivityEvent.DESTROY);
        super.onDestroy();
    }
}
