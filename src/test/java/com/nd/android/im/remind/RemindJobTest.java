/*
 * Drives the reminder component end to end under Robolectric for one signed-in user. Each test
 * creates reminders through the created-remind list of the "im_reminder" business, then checks the
 * server's events, the scheduled system alarm, the alarm pop-up, the local alarm store or the
 * component's list pages. setUp starts the server, clears its accounts and reminders, signs in,
 * and waits for the sign-in's own alarm sync to log its result, so that a test's reminders are
 * never caught up in that sync. Blocking RxJava calls run on the single worker thread through
 * onWorker, which keeps the main thread free for the UI and the polling waits. tearDown logs the
 * process-wide RemindManager out and waits for its init flag to drop before it clears the server
 * data and destroys AppFactory.
 */
package com.nd.android.im.remind;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;

import com.nd.android.im.remind.appFactory.RemindComponent;
import com.nd.android.im.remind.sdk.basicService.RemindServiceFactory;
import com.nd.android.im.remind.sdk.basicService.dao.IAlarmStoreService;
import com.nd.android.im.remind.sdk.basicService.data.content.AlarmContentText;
import com.nd.android.im.remind.sdk.basicService.data.content.BaseAlarmContent;
import com.nd.android.im.remind.sdk.basicService.data.strategy.BaseRemindStrategy;
import com.nd.android.im.remind.sdk.basicService.data.strategy.RemindStrategyTime;
import com.nd.android.im.remind.sdk.basicService.utils.TimeUtils;
import com.nd.android.im.remind.sdk.domainModel.alarm.IReceiveAlarm;
import com.nd.android.im.remind.sdk.domainModel.alarm.IRecvFinishedAlarm;
import com.nd.android.im.remind.sdk.domainModel.alarm.IRecvRunningAlarm;
import com.nd.android.im.remind.sdk.domainModel.remindList.CreateRemindParam;
import com.nd.android.im.remind.sdk.domainModel.user.IRemindBussiness;
import com.nd.android.im.remind.ui.view.AlarmBusinessListActivity;
import com.nd.android.im.remind.ui.view.dialog.AlarmDialogManager;
import com.nd.android.im.remind.ui.view.dialog.AlarmRemindDialog;
import com.nd.android.im.remindview.activity.remindActivity.NewRemindActivity;
import com.nd.android.im.remindview.activity.remindList.RemindListActivity;
import com.nd.android.im.remindview.remindItem.cycleItem.CycleItemFactory;
import com.nd.android.im.remindview.remindItem.cycleItem.ICycleItem;
import com.nd.android.im.remindview.view.RemindSettingItemView;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.ui.timepicker.view.TimePickerDialog;
import com.nd.sdp.uc.UcTestSupport;
import com.nd.sdp.uc.ui.activity.UcLoginActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.stub.RemindStub;
import com.nd.stub.StubServer;
import com.nd.stub.UcStub;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSettings;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The reminder component as AppFactory creates it: a reminder sent on the reminder server (stand-in RemindStub)
 * reaches its receiver through the component's event "update_alarm", becomes a system alarm, and when the alarm fires
 * the alarm pop-up shows it; the component's page lists the reminders.
 */
@RunWith(RobolectricTestRunner.class)
public class RemindJobTest {
    /**
     * Business code of the reminders under test: used to fetch the alarm business, sent as "biz"
     * in pushed alarm changes, used for store lookups, and expected as the KEY_BIZ_CODE extra of
     * the list page.
     */
    private static final String BIZ = "im_reminder";
    /**
     * Event that alarmChanged triggers on AppFactory, the way an incoming push would reach the
     * component.
     */
    private static final String EVENT_UPDATE_ALARM = "com.nd.social.remindcomponent/update_alarm";

    /**
     * A single thread runs worker tasks one at a time in submission order, so a delete submitted
     * after a create never overtakes it; tearDown stops it with shutdownNow.
     */
    private final ExecutorService mWorker = Executors.newSingleThreadExecutor();
    /**
     * Set in setUp; its userId is both the receiver of every sent reminder and the key under which
     * RemindStub.eventsOf returns the server's events.
     */
    private UcStub.Account mAlice;

    @Before
    public void setUp() throws Exception {
        // The server must be running before its account and reminder data are cleared and the test
        // account is added.
        StubServer.start();
        UcStub.clear();
        RemindStub.clear();
        // Code that checks the overlay permission sees it as granted in every test.
        ShadowSettings.setCanDrawOverlays(true);
        mAlice = UcStub.addAccount("alice", "Secret123", "Alice");
        final UcLoginActivity login = UcTestSupport.launch();
        UcTestSupport.signIn(login, "alice", "Secret123");
        UcTestSupport.await("the sign-in", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        // the sign-in's sync of the alarms ends with registering those it found (none): a test's own reminders come after
        UcTestSupport.await("the sign-in's alarms registered", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only the REMIND_BUSINESS log lines are scanned; the first line starting with
                // "onNext: List<IRecvRunningAlarm>" ends the wait, and until one appears the check
                // returns false so the wait goes on.
                for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("REMIND_BUSINESS")) {
                    if (item.msg.startsWith("onNext: List<IRecvRunningAlarm>")) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        // Interrupts any worker task still blocked on a server answer so that it cannot outlive
        // this test.
        mWorker.shutdownNow();
        // as at sign-out: the reminders of the user stop (the manager is process-wide)
        RemindManager.getInstance().logout();
        UcTestSupport.await("the reminders stopped", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Reads the private mIsInited flag by reflection because logout stops the
                // reminders asynchronously; if the field is renamed, getDeclaredField throws and
                // the teardown fails.
                Field inited = RemindManager.class.getDeclaredField("mIsInited");
                inited.setAccessible(true);
                return !inited.getBoolean(RemindManager.getInstance());
            }
        });
        // Releases the pop-up manager for the application, so a dialog from one test is not still
        // held by the next.
        AlarmDialogManager.INSTANCE.release(RuntimeEnvironment.getApplication());
        UcStub.clear();
        RemindStub.clear();
        // Destroyed last, after the logout has finished and the server data is cleared, so that
        // components are rebuilt for the next test.
        AppFactory.instance().onDestroy();
    }

    @Test
    public void theComponentsPageListsTheRemindersTheUserSent() throws Exception {
        // Confirms that AppFactory built this component from its configuration, before anything is
        // sent.
        assertTrue(AppFactory.instance().getComponent("com.nd.social.remindcomponent") instanceof RemindComponent);
        // 3600000 ms is one hour ahead, so the reminder is still pending while the list loads and
        // no alarm fires during the test.
        long time = System.currentTimeMillis() + 3600000L;
        send("Hand in the report", time);

        final RemindListActivity page = UcTestSupport.goPage("cmp://com.nd.social.remindcomponent/reminder",
                RemindListActivity.class);
        UcTestSupport.await("the sent reminder in the list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return findText(page.getWindow().getDecorView(), "Hand in the report") != null;
            }
        });
        // The expected row text is built from the same string resource and TimeUtils display
        // format that the page uses, so the assertion follows any change to that format.
        assertNotNull("the row shows its time", findText(page.getWindow().getDecorView(),
                page.getString(R.string.im_remind_remind_time, TimeUtils.getDisplayTimeString(time))));
    }

    @Test
    public void theBusinessListOpensTheRemindersOfABusiness() throws Exception {
        // The remindTest page lists the reminder businesses; the business row is found by its
        // title text.
        final AlarmBusinessListActivity page = UcTestSupport.goPage("cmp://com.nd.social.remindcomponent/remindTest",
                AlarmBusinessListActivity.class);
        UcTestSupport.await("the row of the reminder business", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return findText(page.getWindow().getDecorView(), page.getString(R.string.im_remind_activity_title_list)) != null;
            }
        });
        // The click goes to the title's parent view, the row, rather than to the TextView itself.
        View row = findText(page.getWindow().getDecorView(), page.getString(R.string.im_remind_activity_title_list));
        ((View) row.getParent()).performClick();
        // Clicking the row must start the reminder list for exactly this business code.
        assertEquals(BIZ, UcTestSupport.nextStarted(RemindListActivity.class).getStringExtra("KEY_BIZ_CODE"));
    }

    @Test
    public void aReminderWrittenInTheNewReminderFormIsSent() throws Exception {
        RemindListActivity list = UcTestSupport.goPage("cmp://com.nd.social.remindcomponent/reminder", RemindListActivity.class);
        // The list's new-reminder menu item is expected to start the new-reminder form, which is
        // then opened from that intent.
        shadowOf(list).clickMenuItem(R.id.menu_new);
        final NewRemindActivity form = UcTestSupport.open(UcTestSupport.nextStarted(NewRemindActivity.class),
                NewRemindActivity.class);
        ((EditText) form.findViewById(R.id.etContent)).setText("Book the room");
        // The time label is found by its text, then its parents are climbed until the
        // RemindSettingItemView that holds it, which is the view that takes the click and opens
        // the time picker.
        View timeRow = findText(form.getWindow().getDecorView(), form.getString(R.string.im_remind_view_time));
        while (!(timeRow instanceof RemindSettingItemView)) {
            timeRow = (View) timeRow.getParent();
        }
        timeRow.performClick();
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEUTRAL).performClick();
        // Submitting through the done menu item sends the reminder; the wait below checks the
        // server, not the form.
        shadowOf(form).clickMenuItem(R.id.menu_done);

        UcTestSupport.await("the reminder on the server", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                List<JSONObject> events = RemindStub.eventsOf(mAlice.userId);
                // All three must hold at once: the form has closed, the server holds exactly one
                // event for Alice, and that event's content array contains the typed text.
                return form.isFinishing() && events.size() == 1
                        && events.get(0).getJSONArray("content").toString().contains("Book the room");
            }
        });
    }

    @Test
    public void aReminderReachesItsReceiverFiresAndIsShownAndFinished() throws Exception {
        // 60000 ms is one minute ahead: far enough that the alarm is still pending when it is
        // scheduled.
        long remindTime = System.currentTimeMillis() + 60000L;
        send("Stand-up meeting", remindTime);
        // The event id is the alarm id on the receiving side; get(0) relies on the send above
        // having created Alice's only event.
        final String eventId = RemindStub.eventsOf(mAlice.userId).get(0).getString("event_id");

        // Pushes a "created" change so the component schedules the alarm with the system
        // AlarmManager.
        alarmChanged(eventId, "created");
        final AlarmManager alarmManager = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        UcTestSupport.await("the system alarm", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(alarmManager).peekNextScheduledAlarm() != null;
            }
        });
        // Robolectric's shadow exposes the scheduled alarm with its trigger time and
        // PendingIntent.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarmManager).peekNextScheduledAlarm();
        // Compared at whole seconds, so a millisecond difference is accepted: 60123 / 1000 and
        // 60999 / 1000 both give 60, while times that straddle a second boundary would not match.
        assertEquals(remindTime / 1000, alarm.triggerAtTime / 1000);

        // the time comes: the system sends the alarm's broadcast
        alarm.operation.send();
        UcTestSupport.await("the alarm pop-up", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The pop-up counts only as the latest dialog, of the AlarmRemindDialog type,
                // showing, and containing the reminder's text.
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog instanceof AlarmRemindDialog && dialog.isShowing()
                        && findText(dialog.getWindow().getDecorView(), "Stand-up meeting") != null;
            }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Pressing btn_roger on the pop-up must lead to the server marking the event as finished.
        dialog.getWindow().getDecorView().findViewById(R.id.btn_roger).performClick();
        UcTestSupport.await("the alarm finished on the server", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Reads the status of Alice's first event on every poll until it equals
                // "finished".
                return "finished".equals(RemindStub.eventsOf(mAlice.userId).get(0).getString("status"));
            }
        });
    }

    @Test
    public void aDeletedReminderTakesItsAlarmOff() throws Exception {
        // send returns the reminder id that deleteBatch needs; the event id read next is the
        // receiver's alarm id.
        final String remindId = send("Call the client", System.currentTimeMillis() + 60000L);
        String eventId = RemindStub.eventsOf(mAlice.userId).get(0).getString("event_id");
        alarmChanged(eventId, "created");
        final AlarmManager alarmManager = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        UcTestSupport.await("the system alarm", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(alarmManager).peekNextScheduledAlarm() != null;
            }
        });

        onWorker(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // deleteBatch takes a list of reminder ids; toBlocking().first() keeps the worker
                // blocked until the deletion's result arrives.
                return business().getCreatedRemindList().deleteBatch(Collections.singletonList(remindId)).toBlocking().first();
            }
        });
        // The server's "deleted" push is what should take the system alarm off, so it is simulated
        // after the deletion.
        alarmChanged(eventId, "deleted");
        UcTestSupport.await("the alarm off", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(alarmManager).peekNextScheduledAlarm() == null;
            }
        });
        // Besides the system alarm, the local alarm store must no longer hold the alarm.
        assertNull(RemindServiceFactory.getInstance().getAlarmStorageService().getByAlarmID(eventId));
    }

    @Test
    public void anAlarmFinishedElsewhereCountsAsFinished() throws Exception {
        send("Water the plants", System.currentTimeMillis() + 60000L);
        final String eventId = RemindStub.eventsOf(mAlice.userId).get(0).getString("event_id");
        // The running alarm is fetched before anyone finishes it, so the object below still
        // believes it is running.
        final IRecvRunningAlarm running = onWorker(new Callable<IRecvRunningAlarm>() {
            @Override
            public IRecvRunningAlarm call() {
                return business().getReceivedAlarmList().getRunningByID(eventId).toBlocking().first();
            }
        });
        assertNotNull(running);
        // another device of the user finished it first: the server answers "has finished"
        onWorker(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Finishes the alarm straight through the HTTP service, as another device would,
                // leaving the running object above unaware.
                return RemindServiceFactory.getInstance().getAlarmHttpService().finish(eventId) != null;
            }
        });
        // The later finish on the stale running object must still report true, and the store must
        // then hold the alarm as finished.
        assertTrue(onWorker(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return running.finish().toBlocking().first();
            }
        }));
        IReceiveAlarm stored = RemindServiceFactory.getInstance().getAlarmStorageService().getByAlarmID(eventId);
        assertTrue(stored instanceof IRecvFinishedAlarm);
    }

    @Test
    public void theLastReminderDeletedLeavesTheReceivedList() throws Exception {
        // the user's only reminder was deleted: the sync took it out of the database, yet the list kept it
        final String remindId = send("Renew the badge", System.currentTimeMillis() + 60000L);
        final String eventId = RemindStub.eventsOf(mAlice.userId).get(0).getString("event_id");
        // The same lookup runs twice: before the deletion it must find the alarm, after it it must
        // return null.
        Callable<IRecvRunningAlarm> running = new Callable<IRecvRunningAlarm>() {
            @Override
            public IRecvRunningAlarm call() {
                return business().getReceivedAlarmList().getRunningByID(eventId).toBlocking().first();
            }
        };
        assertNotNull(onWorker(running));

        onWorker(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Deletes the only reminder, so the received list's next sync finds no alarms at
                // all.
                return business().getCreatedRemindList().deleteBatch(Collections.singletonList(remindId)).toBlocking().first();
            }
        });
        assertNull(onWorker(running));
    }

    @Test
    public void theStoredAlarmsAreReadFromTheDatabaseAfterTheStoreIsCleared() throws Exception {
        send("Pay the rent", System.currentTimeMillis() + 60000L);
        final String eventId = RemindStub.eventsOf(mAlice.userId).get(0).getString("event_id");
        // the received list's sync puts the alarm into the database
        assertNotNull(onWorker(new Callable<IRecvRunningAlarm>() {
            @Override
            public IRecvRunningAlarm call() {
                return business().getReceivedAlarmList().getRunningByID(eventId).toBlocking().first();
            }
        }));
        final IAlarmStoreService store = RemindServiceFactory.getInstance().getAlarmStorageService();
        // After clear, store.get can only find the alarm by reading the database that the sync
        // wrote.
        store.clear();
        List<IReceiveAlarm> stored = onWorker(new Callable<List<IReceiveAlarm>>() {
            @Override
            public List<IReceiveAlarm> call() {
                return store.get(BIZ);
            }
        });
        assertNotNull(stored);
        // The alarm sent above must be the first of the business's stored alarms.
        assertEquals(eventId, stored.get(0).getAlarmID());
    }

    @Test
    public void aCronExpressionIsReadAsItsRepeatCycle() {
        // Each cron string reads seconds, minutes, hours, day of month, month, day of week;
        // cycleOf returns the first cycle item that accepts it, and an empty string must fall to
        // the no-repeat item.
        assertEquals(R.string.im_remind_view_cycle_nothing, cycleOf("").getTitle());
        // "* * ?" fires every day at 8:30, "? * 2" on weekday 2, "15 * ?" on the 15th of each
        // month, and "15 6 ?" on the 15th of month 6, one title each.
        assertEquals(R.string.im_remind_view_cycle_day, cycleOf("0 30 8 * * ?").getTitle());
        assertEquals(R.string.im_remind_view_cycle_week, cycleOf("0 30 8 ? * 2").getTitle());
        assertEquals(R.string.im_remind_view_cycle_month, cycleOf("0 30 8 15 * ?").getTitle());
        assertEquals(R.string.im_remind_view_cycle_year, cycleOf("0 30 8 15 6 ?").getTitle());
        // several days of the week are no weekly cycle; a malformed expression repeats never
        assertFalse(CycleItemFactory.getCycleItem("week").isValidForCronString("0 30 8 ? * 2,3,4,5,6"));
        // Weekday 9 is out of range, yet the no-repeat item must still accept it, so a malformed
        // expression counts as never repeating.
        assertTrue(CycleItemFactory.getCycleItem("").isValidForCronString("0 30 8 ? * 9"));
    }

    /**
     * The first item in getCycleItems order whose isValidForCronString accepts the string wins, so
     * that order decides between items that both accept; null when none does.
     */
    private static ICycleItem cycleOf(String cron) {
        for (ICycleItem item : CycleItemFactory.getCycleItems()) {
            if (item.isValidForCronString(cron)) {
                return item;
            }
        }
        return null;
    }

    /** Alice sends herself a reminder at the time; returns its id. */
    private String send(final String title, final long time) throws Exception {
        // Builds a reminder with the title as its only text content, Alice as its only receiver,
        // and a single time strategy starting at the given time.
        final CreateRemindParam param = new CreateRemindParam();
        param.setTitle(title);
        List<BaseAlarmContent> contents = new ArrayList<>();
        contents.add(new AlarmContentText(title));
        param.setContents(contents);
        // The receiver id is the account's numeric userId as a string, in a mutable ArrayList
        // built from a one-element list.
        param.setReceivers(new ArrayList<>(Collections.singletonList(String.valueOf(mAlice.userId))));
        RemindStrategyTime strategy = new RemindStrategyTime();
        strategy.setStartTime(time);
        List<BaseRemindStrategy> strategies = new ArrayList<>();
        strategies.add(strategy);
        param.setStrategies(strategies);
        return onWorker(new Callable<String>() {
            @Override
            public String call() {
                // create blocks the worker until the server answers; the returned reminder's id
                // becomes send's result.
                return business().getCreatedRemindList().create(param).toBlocking().first().getRemindID();
            }
        });
    }

    /** The reminder server tells the app (as the IM does) that an alarm of the user changed. */
    private static void alarmChanged(String eventId, String status) throws Exception {
        MapScriptable param = new MapScriptable();
        // The event's "content" is a JSON string, not an object, holding the business code, event
        // id and new status.
        param.put("content", new JSONObject().put("biz", BIZ).put("event_id", eventId).put("status", status).toString());
        // Triggered with the application as context, since no activity is required for the
        // component to handle a push.
        AppFactory.instance().triggerEvent(RuntimeEnvironment.getApplication(), EVENT_UPDATE_ALARM, param);
    }

    private static IRemindBussiness business() {
        // Cast to IRemindBussiness, which offers the created-remind and received-alarm lists that
        // the tests use.
        return (IRemindBussiness) RemindManager.getInstance().getAlarmBusiness(BIZ);
    }

    private <T> T onWorker(Callable<T> call) throws Exception {
        // Blocks the calling thread until the worker finishes; an exception thrown by the task
        // reaches the caller wrapped in an ExecutionException.
        return mWorker.submit(call).get();
    }

    /**
     * Depth-first search: the view itself when it is a TextView containing the text, otherwise the
     * first match among its children in child order, or null; contains rather than equals, so a
     * longer label also matches.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
