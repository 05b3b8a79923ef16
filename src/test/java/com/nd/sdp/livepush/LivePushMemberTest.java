package com.nd.sdp.livepush;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.live.commonres.yule.EntertainmentInfoBar;
import com.nd.sdp.livepush.core.base.model.SmartLivePushEnvironment;
import com.nd.sdp.livepush.core.mlivepush.presenter.LiveMemberContract;
import com.nd.sdp.livepush.core.mlivepush.presenter.imp.LiveMemberPresenter;
import com.nd.smartcan.appfactory.Config.ConfigHelper;
import com.nd.stub.LiveStub;
import com.nd.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import rx.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The anchor's live room shows its online members: the push component asks the live server (the stand-in, reached
 * through the component's service setting VIDEO_LIVE_SER_URL) once when the count starts, then once a minute, and
 * stops asking while the page is paused. The anchor's info bar counts the push's duration until the push stops.
 */
@RunWith(RobolectricTestRunner.class)
public class LivePushMemberTest {

    /** A poll fails, which ends the polling; when the page pauses and resumes, the count is asked for and shown. */
    @Test
    public void memberCountIsAskedAgainOnResumeAfterAFailedPoll() throws Exception {
        StubServer.start();
        Map<String, Object> hosts = new HashMap<>();
        hosts.put("VIDEO_LIVE_SER_URL", LiveStub.URL);
        Map<String, Map<String, Object>> services = new HashMap<>();
        services.put("com.nd.sdp.component.videolive", hosts);
        ConfigHelper.addServiceMap(LivePushMemberTest.class, services);
        SmartLivePushEnvironment.setBaseURL("com.nd.sdp.component.videolive");
        final boolean[] down = {true};
        final StubServer.Handler live = StubServer.handler(LiveStub.HOST);
        StubServer.route(LiveStub.HOST, request -> request.path.endsWith("/api/broadcasts/b1/num")
                ? down[0] ? new StubServer.Response(503, StubServer.error("IMP/UNAVAILABLE", "down"))
                : new StubServer.Response(200, "{\"num\":7}") : live.handle(request));
        // the minute between polls passes at the test's word; each request answers before its call returns
        final TestScheduler clock = new TestScheduler();
        RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
        final long[] shown = {-1};
        try {
            LiveMemberPresenter presenter = new LiveMemberPresenter(new LiveMemberContract.View() {
                @Override
                public void refreshLiveMember(long count) {
                    shown[0] = count;
                }

                @Override
                public boolean canOperateView() {
                    return true;
                }
            }, "b1", null, 0);
            presenter.startRequestMember();
            clock.advanceTimeBy(1, TimeUnit.MINUTES);
            shadowOf(Looper.getMainLooper()).idle();
            down[0] = false;
            presenter.stopRequestMember();
            presenter.startRequestMember();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(7, shown[0]);
        } finally {
            RxJavaHooks.setOnComputationScheduler(null);
            RxJavaHooks.setOnIOScheduler(null);
            StubServer.route(LiveStub.HOST, live);
        }
    }

    /** The anchor's duration count stops when the push stops, also while its label is hidden. */
    @Test
    public void durationCountStopsAlsoWhileItsLabelIsHidden() {
        // the seconds pass at the test's word
        final TestScheduler clock = new TestScheduler();
        RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
        try {
            EntertainmentInfoBar bar = new EntertainmentInfoBar(Robolectric.buildActivity(Activity.class).setup().get());
            bar.findViewById(R.id.tv_during).setVisibility(View.GONE);
            bar.startDuring();
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
            bar.stopTimer();
            clock.advanceTimeBy(3, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, bar.getCalSeconds());
        } finally {
            RxJavaHooks.setOnComputationScheduler(null);
            RxJavaHooks.setOnIOScheduler(null);
        }
    }
}
