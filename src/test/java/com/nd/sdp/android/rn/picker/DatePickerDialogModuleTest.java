/*
 * Runs the React date picker module under Robolectric, reached through a real React page. setUp
 * starts the stub server and the launcher, routes to the news home page, and picks the
 * ReactContainActivity intent out of the started activities. It then builds that activity and
 * takes the module from the CatalystInstance of the current React context behind its root view.
 * Each test calls open with a map from options and a recording Answers promise. It then clicks a
 * dialog button or dismisses the dialog and idles the main looper so posted callbacks run. Last,
 * it checks how many answers arrived and what they hold.
 */
package com.nd.sdp.android.rn.picker;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;

import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.nd.android.react.wrapper.NdReactRootView;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.demo.LauncherActivity;
import com.nd.smartcan.appfactory.script.react.ReactContainActivity;
import com.nd.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The date picker module (NDDatePickerAndroid) of the news page's React instance, as the start opens the page:
 * a chosen date, "unlimited" and a dismissed dialog each answer the promise once; without an activity it is
 * rejected.
 */
@RunWith(RobolectricTestRunner.class)
public class DatePickerDialogModuleTest {
    /**
     * Taken from the live React context in setUp, so every test drives the same native module
     * instance that the page's JS would call.
     */
    private DatePickerDialogModule mModule;
    /**
     * Kept as a controller, not just an activity, so a test can drive the page through pause, stop
     * and destroy.
     */
    private ActivityController<ReactContainActivity> mPage;

    @Before
    public void setUp() {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
        // Runs the launcher's posted work before routing, so goPage starts from a fully set-up
        // launcher.
        shadowOf(Looper.getMainLooper()).idle();
        AppFactory.instance().goPage(launcher, "react://com.nd.sdp.component.rnnews/newsHomePage");
        shadowOf(Looper.getMainLooper()).idle();
        // The launcher and the router may start several activities; this loop skips them until the
        // React container appears. If none appears, getNextStartedActivity yields null and the
        // loop ends with an exception.
        Intent intent = shadowOf(app).getNextStartedActivity();
        while (!ReactContainActivity.class.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(app).getNextStartedActivity();
        }
        mPage = Robolectric.buildActivity(ReactContainActivity.class, intent).setup();
        // Idling lets the React instance create its context before the chain below reads
        // getCurrentReactContext.
        shadowOf(Looper.getMainLooper()).idle();
        // find walks the decor view depth-first, so the first NdReactRootView in the tree is the
        // one used.
        CatalystInstance catalyst = find(mPage.get().getWindow().getDecorView(), NdReactRootView.class).getNdReactInstance()
                .getReactInstanceManager().getCurrentReactContext().getCatalystInstance();
        mModule = catalyst.getNativeModule(DatePickerDialogModule.class);
    }

    @After
    public void tearDown() {
        // the React host keeps a spare instance for the next page; let it finish starting
        shadowOf(Looper.getMainLooper()).idle();
        // Destroying AppFactory after each test keeps the next test from inheriting components or
        // React instances.
        AppFactory.instance().onDestroy();
    }

    /**
     * Pre-order search: the view itself is tested before its children, and the first match wins. A
     * leaf that does not match returns null, as does a tree with no match.
     */
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Collects every Button in depth-first order into the given list and returns that same list.
     * Tests pick buttons by index, so this order decides which button "1" is.
     */
    private static List<Button> buttons(View view, List<Button> found) {
        if (view instanceof Button) {
            found.add((Button) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                buttons(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    /**
     * Records resolves and rejects alike in call order, so a test can assert both that the promise
     * was answered exactly once and with what. The two-argument reject keeps only the code, and
     * the Throwable reject keeps the throwable itself.
     */
    private static final class Answers implements Promise {
        final List<Object> values = new ArrayList<>();

        @Override
        public void resolve(Object value) {
            values.add(value);
        }

        @Override
        public void reject(String code) {
            values.add(code);
        }

        @Override
        public void reject(String code, String message) {
            values.add(code);
        }

        @Override
        public void reject(Throwable throwable) {
            values.add(throwable);
        }
    }

    /**
     * The date is sent as a double of epoch milliseconds, which is exact for any long below 2^53.
     * A null date leaves the "date" key out, so the module sees no date at all.
     */
    private static ReadableMap options(String type, Long date, boolean unlimited) {
        WritableMap options = new WritableNativeMap();
        options.putString("type", type);
        if (date != null) {
            options.putDouble("date", date);
        }
        options.putBoolean("unlimited", unlimited);
        return options;
    }

    @Test
    public void chosenDateAnswersThePromiseOnce() {
        Calendar day = Calendar.getInstance();
        // Only year to minute are set; seconds and milliseconds stay at the current time. The hour
        // and minute given here are the ones the result must carry later.
        day.set(2020, Calendar.MARCH, 5, 9, 30);
        Answers answers = new Answers();
        mModule.open(options("date", day.getTimeInMillis(), false), answers);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View content = dialog.getWindow().getDecorView();
        // The picker only changes year, month and day, so the expected result is 2021, June (month
        // 5, zero-based) and day 7. The hour 9 and minute 30 come from the initial date.
        find(content, DatePicker.class).updateDate(2021, Calendar.JUNE, 7);
        List<Button> buttons = buttons(content, new ArrayList<Button>());
        // A plain date dialog without unlimited shows a single button, so index 0 is the one that
        // confirms.
        assertEquals(1, buttons.size());
        buttons.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, answers.values.size());
        ReadableMap result = (ReadableMap) answers.values.get(0);
        assertEquals("dateSetAction", result.getString("action"));
        assertEquals(2021, result.getInt("year"));
        assertEquals(Calendar.JUNE, result.getInt("month"));
        assertEquals(7, result.getInt("day"));
        assertEquals(9, result.getInt("hour"));
        assertEquals(30, result.getInt("minute"));
    }

    @Test
    public void unlimitedAndDismissAnswerWithTheirAction() {
        Answers unlimited = new Answers();
        mModule.open(options("time", null, true), unlimited);
        List<Button> buttons = buttons(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<Button>());
        // With unlimited set, the dialog shows two buttons and index 1 is the unlimited one; the
        // order comes from the buttons walk.
        assertEquals(2, buttons.size());
        buttons.get(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, unlimited.values.size());
        assertEquals("unlimitedAction", ((ReadableMap) unlimited.values.get(0)).getString("action"));

        Answers dismissed = new Answers();
        mModule.open(options("monthYear", null, false), dismissed);
        // Dismissing without any button must still answer, with dismissedAction, exactly once.
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, dismissed.values.size());
        assertEquals("dismissedAction", ((ReadableMap) dismissed.values.get(0)).getString("action"));
    }

    @Test
    public void openWithoutOptionsShowsADatePicker() {
        // as the page's JS calls NDDatePickerAndroid.open() with no options
        mModule.open(null, new Answers());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(find(dialog.getWindow().getDecorView(), DatePicker.class));
    }

    @Test
    public void withoutAnActivityThePromiseIsRejected() {
        // the page is closed while its JS still calls the module
        mPage.pause().stop().destroy();
        Answers answers = new Answers();
        mModule.open(options("date", null, false), answers);
        // The rejection is stored as its code. If nothing was answered, values.get(0) throws
        // instead of passing.
        assertEquals("E_NO_ACTIVITY", answers.values.get(0));
    }
}
