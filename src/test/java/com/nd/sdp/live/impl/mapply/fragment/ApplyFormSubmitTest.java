/*
 * Drives the live application form through Robolectric as a signed-in user and reads each outcome
 * from the toast its submit button raises. Each test builds the form through openForm with an org
 * live limit, reaches its body fragment through form, sets the begin time and duration directly on
 * that fragment's fields, and submits through submit. The tests rely on setUp having signed in,
 * and on tearDown destroying the app factory's state.
 */
package com.nd.sdp.live.impl.mapply.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.live.core.base.model.comppage.CompPageFactory;
import com.nd.sdp.live.core.config.dao.resp.OrgConfigResp;
import com.nd.sdp.live.impl.mapply.ui.MyApplyActivity;
import com.nd.sdp.live.impl.mapply.ui.SlotTimeSelActivity;
import com.nd.sdp.live.impl.mapply.ui.SubmitApplyFormActivity;
import com.nd.sdp.uc.UcTestSupport;
import com.nd.sdp.uc.ui.activity.UcLoginActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.stub.StubServer;
import com.nd.stub.UcStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The live application form, reached from the live component's page of the user's applications: a
 * submitted form is checked against the org's apply settings first, each broken rule told to the
 * user (title, time slot picked on its page, start inside the slot, duration inside the slot); with
 * an org without limits the form goes to the live server, and none being configured, the user is told
 * it could not be submitted.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplyFormSubmitTest {

    /**
     * Runs before each test so that every form is opened by a user who has already logged in.
     */
    @Before
    public void setUp() throws Exception {
        StubServer.start();
        // Clears the accounts first, so adding alice cannot clash with an account left by an
        // earlier test.
        UcStub.clear();
        UcStub.addAccount("alice", "Secret123", "Alice");
        final UcLoginActivity login = UcTestSupport.launch();
        UcTestSupport.signIn(login, "alice", "Secret123");
        // Blocks on the condition that the login page is finishing, which the test takes as the
        // sign-in being complete.
        UcTestSupport.await("the sign-in", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
    }

    @After
    public void tearDown() {
        // Destroys the app factory instance after each test, so the next test's setUp builds it
        // again.
        AppFactory.instance().onDestroy();
    }

    /** The form as "New application" opens it, under the org's settings. */
    private static SubmitApplyFormActivity openForm(long liveLimit) {
        OrgConfigResp org = new OrgConfigResp();
        // Tests pass 1 for an org whose form checks the slot rules, and -1 for one whose slot row
        // is hidden.
        org.setLive_limit(liveLimit);
        org.setLive_watch_limit(100);
        SubmitApplyFormActivity.startThisActivity(RuntimeEnvironment.getApplication(), null, org);
        // The form is started through the activity's own starter, so the test takes the next
        // started intent of that class and opens it as an activity.
        return UcTestSupport.open(UcTestSupport.nextStarted(SubmitApplyFormActivity.class), SubmitApplyFormActivity.class);
    }

    private static BaseApplyFromBodyFragment form(SubmitApplyFormActivity page) {
        // Returns null if the page has not added its body fragment under this tag.
        return (BaseApplyFromBodyFragment) page.getSupportFragmentManager().findFragmentByTag(BaseApplyFromBodyFragment.TAG_FRAGMENT);
    }

    private static String submit(Activity page) throws Exception {
        // Resets the recorded toasts so that the toast awaited below comes from this click and not
        // from an earlier submit.
        ShadowToast.reset();
        page.findViewById(R.id.btn_submit).performClick();
        return UcTestSupport.awaitToast();
    }

    private static Calendar tomorrowAt(int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        // Moving one day ahead keeps the begin time in the future whenever the test runs. For
        // example, a call at 23:10 on the 5th with (15, 0) gives 15:00 on the 6th. Seconds and
        // milliseconds keep the current time's values.
        calendar.add(Calendar.DATE, 1);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        return calendar;
    }

    @Test
    public void formRulesAreToldBeforeSubmitting() throws Exception {
        CompPageFactory.getInstance().goPage(RuntimeEnvironment.getApplication(),
                new PageUri("cmp://com.nd.sdp.component.videolive/live_push_broadcast_apply"));
        // The component page URI must resolve to the user's applications page before the form
        // itself is tested.
        assertNotNull("the applications page opens", UcTestSupport.nextStarted(MyApplyActivity.class));

        SubmitApplyFormActivity page = openForm(1);
        BaseApplyFromBodyFragment form = form(page);
        // With the title still empty, the name error is the one expected, although the slot and
        // times are also unset.
        assertEquals(page.getString(R.string.ndl_apply_commit_name_error), submit(page));

        ((EditText) page.findViewById(R.id.et_title)).setText("Weekly meeting");
        assertEquals(page.getString(R.string.ndl_apply_commit_slot_time_error), submit(page));

        // the slot is picked on its page: the morning
        page.findViewById(R.id.tv_slottime).performClick();
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        SlotTimeSelActivity slots = UcTestSupport.open(pick, SlotTimeSelActivity.class);
        RecyclerView list = (RecyclerView) slots.findViewById(R.id.rv_list);
        RecyclerView.Adapter adapter = list.getAdapter();
        // Position 1 is built and bound directly from the adapter and then clicked. The assertion
        // below expects it to be the morning slot.
        RecyclerView.ViewHolder morning = adapter.createViewHolder(list, adapter.getItemViewType(1));
        adapter.bindViewHolder(morning, 1);
        morning.itemView.performClick();
        // Feeds the slot page's result intent back to the form as RESULT_OK, just as the system
        // would deliver it when that page finishes.
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, shadowOf(slots).getResultIntent());
        assertEquals(page.getString(R.string.ndl_apply_form_session_am), ((TextView) page.findViewById(R.id.tv_slottime)).getText().toString());

        form.beginCalendar = tomorrowAt(15, 0);
        form.duration = 60;
        assertEquals(page.getString(R.string.ndl_apply_commit_begin_error), submit(page));

        form.beginCalendar = tomorrowAt(13, 30);
        form.duration = 120;
        // The duration error is formatted with "30".
        assertEquals(page.getString(R.string.ndl_apply_commit_duration_error, "30"), submit(page));
    }

    @Test
    public void formWithoutOrgLimitsGoesToTheLiveServer() throws Exception {
        SubmitApplyFormActivity page = openForm(-1);
        BaseApplyFromBodyFragment form = form(page);
        // With a limit of -1 the slot row is gone, so this submit never reaches the slot checks.
        assertEquals(View.GONE, page.findViewById(R.id.ll_slottime).getVisibility());
        ((EditText) page.findViewById(R.id.et_title)).setText("Weekly meeting");
        ((EditText) page.findViewById(R.id.et_reason)).setText("The team's weekly meeting");
        form.beginCalendar = tomorrowAt(20, 0);
        form.duration = 60;
        // no slot needed; the live server (service com.nd.sdp.component.videolive) is not configured
        assertEquals(page.getString(R.string.ndl_apply_commit_fail), submit(page));
    }
}
