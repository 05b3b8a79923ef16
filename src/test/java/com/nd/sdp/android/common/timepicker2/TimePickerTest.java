/*
 * Shows the time picker over the launcher in hours-and-minutes mode and checks what its two
 * buttons report to the caller. show builds the picker with a start time, a result listener that
 * appends the formatted time and then the start Calendar to mResults, and a cancel listener that
 * appends "cancelled". It then idles the looper and asserts that the picker is showing. The tests
 * click the confirm or cancel view and read mResults, whose order and size reveal which callback
 * ran.
 */
package com.nd.sdp.android.common.timepicker2;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.timepicker2.config.DisplayType;
import com.nd.sdp.android.common.timepicker2.config.TimePickerBuilder;
import com.nd.sdp.android.common.timepicker2.listener.OnCancelListener;
import com.nd.sdp.android.common.timepicker2.listener.OnSelectResultListener;
import com.nd.sdp.android.common.timepicker2.view.time.BasePickerView;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.demo.LauncherActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The time picker that other components show over their screens: the time on the wheels when confirmed goes
 * to the caller; cancelling gives no time.
 */
@RunWith(RobolectricTestRunner.class)
public class TimePickerTest {

    private Activity mLauncher;
    /**
     * Filled by the listeners in call order; JUnit creates a new test object for each test, so
     * each test starts with it empty.
     */
    private final List<Object> mResults = new ArrayList<>();

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        mLauncher = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        AppFactory.instance().onDestroy();
    }

    private BasePickerView show(Calendar start) {
        BasePickerView picker = new TimePickerBuilder(mLauncher)
                .setDisplayType(DisplayType.HOURS_MINS)
                .setStartTime(start)
                .setOnSelectResultListener(new OnSelectResultListener() {
                    @Override
                    public void onSelectResultTime(Calendar startTime, Calendar endTime, String time) {
                        mResults.add(time);
                        mResults.add(startTime);
                    }
                })
                .setOnCancelListener(new OnCancelListener() {
                    @Override
                    public void onCancel() {
                        mResults.add("cancelled");
                    }
                })
                .build();
        picker.show();
        // The main looper is idled so the picker is on screen before isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(picker.isShowing());
        return picker;
    }

    @Test
    public void confirmedTimeGoesToTheCaller() {
        Calendar start = Calendar.getInstance();
        // The wheels start at 8:30, so confirming without moving them should give "08:30", each
        // part padded to two digits.
        start.set(2024, Calendar.MARCH, 10, 8, 30, 0);
        BasePickerView picker = show(start);
        picker.findViewById(R.id.tv_nd_sure).performClick();
        assertFalse(picker.isShowing());
        // Index 0 holds the formatted string and index 1 the start Calendar, following the order
        // in which the listener adds them.
        assertEquals("08:30", mResults.get(0));
        Calendar picked = (Calendar) mResults.get(1);
        assertEquals(8, picked.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, picked.get(Calendar.MINUTE));
    }

    @Test
    public void cancelGivesNoTime() {
        BasePickerView picker = show(Calendar.getInstance());
        picker.findViewById(R.id.tv_nd_cancel).performClick();
        assertFalse(picker.isShowing());
        // A single entry shows that cancelling called only the cancel listener and never the
        // result listener.
        assertEquals(1, mResults.size());
        assertEquals("cancelled", mResults.get(0));
    }
}
