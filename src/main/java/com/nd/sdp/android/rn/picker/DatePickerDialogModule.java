/*
 * Exposes a React Native module named NDDatePickerAndroid whose open method shows a date/time
 * picker built from an options map and resolves a JS promise with the outcome. open uses a dialog
 * fragment on a FragmentActivity, dismissing any earlier one with the same tag, and a plain dialog
 * otherwise. createDialogBuilder maps the "type", "date", "unlimited", "minDate" and "maxDate"
 * options onto one of several builder kinds. One DatePickerDialogListener per call receives both
 * result and dismiss events and resolves the promise at most once, and the promise is rejected
 * only when no activity is current.
 */
package com.nd.sdp.android.rn.picker;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.common.annotations.VisibleForTesting;
import com.facebook.react.module.annotations.ReactModule;
import com.nd.sdp.android.common.ui.timepicker.OnResultListener;
import com.nd.sdp.android.common.ui.timepicker.builder.Builder;
import com.nd.sdp.android.common.ui.timepicker.builder.DateOfSonarLunarBuilder;
import com.nd.sdp.android.common.ui.timepicker.builder.DateOfTimeRangeBuilder;
import com.nd.sdp.android.common.ui.timepicker.builder.DateOfYearRangeBuilder;
import com.nd.sdp.android.common.ui.timepicker.builder.DateUseTimeRangeBuilder;
import com.nd.sdp.android.common.ui.timepicker.data.TimePickerResult;
import com.nd.sdp.android.common.ui.timepicker.view.TimePickerDialog;
import com.nd.sdp.android.common.ui.timepicker.view.TimePickerDialogFragment;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Calendar;
import java.util.Date;

import javax.annotation.Nullable;

@ReactModule(canOverrideExistingModule = true, name = DatePickerDialogModule.FRAGMENT_TAG)
public class DatePickerDialogModule extends ReactContextBaseJavaModule {
    /**
     * Error code given to promise.reject when open finds no current activity.
     */
    private static final String ERROR_NO_ACTIVITY = "E_NO_ACTIVITY";

    /**
     * Values of the "action" key in the map the promise resolves with.
     */
    static final String ACTION_DATE_SET = "dateSetAction";
    static final String ACTION_DISMISSED = "dismissedAction";
    static final String ACTION_UNLIMITED = "unlimitedAction";
    static final String ARG_DATE = "date";
    static final String ARG_MAXDATE = "maxDate";
    static final String ARG_MINDATE = "minDate";
    static final String ARG_MODE = "mode";
    @VisibleForTesting
    public static final String FRAGMENT_TAG = "NDDatePickerAndroid";

    public DatePickerDialogModule(ReactApplicationContext reactContext) {
        super(reactContext);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getName() {
        return FRAGMENT_TAG;
    }

    @ReactMethod
    public void open(@Nullable ReadableMap options, Promise promise) {
        Activity activity = getCurrentActivity();
        if (activity == null) {
            promise.reject(ERROR_NO_ACTIVITY,
                    "Tried to open a DatePicker dialog while not attached to an Activity");
            return;
        }
        DatePickerDialogListener listener = new DatePickerDialogListener(promise);
        if (activity instanceof FragmentActivity) {
            FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
            DialogFragment oldFragment =
                    (DialogFragment) fragmentManager.findFragmentByTag(FRAGMENT_TAG);
            // Dismissing the old dialog runs its own listener, which resolves the earlier promise
            // with dismissedAction if it was still pending.
            if (oldFragment != null) {
                oldFragment.dismiss();
            }
            Builder builder = createDialogBuilder(options);
            TimePickerDialogFragment dialog = builder.buildDialogFragment();
            dialog.setOnResultListener(listener);
            dialog.getDialog().setOnDismissListener(listener);
            dialog.show(fragmentManager, FRAGMENT_TAG);
        } else {
            Builder builder = createDialogBuilder(options);
            TimePickerDialog dialog = builder.buildDialog(activity);
            dialog.setOnResultListener(listener);
            dialog.setOnDismissListener(listener);
            dialog.show();
        }
    }

    /**
     * With null options, or no "type", or a null "type", this builds a plain date picker. An
     * unknown type also falls back to a plain date picker.
     */
    private Builder createDialogBuilder(ReadableMap options) {
        if (options == null) {
            return Builder.withDate();
        }
        DateUseTimeRangeBuilder dateUseTimeRangeBuilder = null;
        DateOfTimeRangeBuilder dateOfTimeRangeBuilder = null;
        DateOfYearRangeBuilder yearRangeBuilder = null;
        Builder builder = null;
        DateOfSonarLunarBuilder dateOfSonarLunarBuilder = null;
        if (options.hasKey("type") && !options.isNull("type")) {
            String type = options.getString("type");
            if ("time".equalsIgnoreCase(type)) {
                dateUseTimeRangeBuilder = Builder.withDateAndTime();
            } else if ("timeYear".equalsIgnoreCase(type)) {
                yearRangeBuilder = Builder.withDateAndTimeByYear();
                builder = yearRangeBuilder;
            } else if ("monthYear".equalsIgnoreCase(type)) {
                dateOfTimeRangeBuilder = Builder.withDateOfYearMonth();
            } else if ("sonarLunar".equalsIgnoreCase(type)) {
                dateOfSonarLunarBuilder = Builder.withDateOfSonarLunar();
            } else {
                dateOfTimeRangeBuilder = Builder.withDate();
            }
        } else {
            dateOfTimeRangeBuilder = Builder.withDate();
        }
        // JS passes milliseconds since the epoch as a double; the cast to long drops any
        // fractional part.
        if (options.hasKey("date") && !options.isNull("date")) {
            Date initialDate = new Date((long) options.getDouble("date"));
            Calendar currentDate = (Calendar) Calendar.getInstance().clone();
            currentDate.setTime(initialDate);
            if (dateOfTimeRangeBuilder != null) {
                dateOfTimeRangeBuilder.setCurrentDate(currentDate);
            } else if (dateUseTimeRangeBuilder != null) {
                dateUseTimeRangeBuilder.setCurrentDate(currentDate);
            } else if (builder != null) {
                yearRangeBuilder.setCurrentDate(currentDate);
            } else if (dateOfSonarLunarBuilder != null) {
                dateOfSonarLunarBuilder.setCurrentDate(currentDate);
            }
        }
        if (options.hasKey("unlimited") && !options.isNull("unlimited")) {
            boolean unlimited = options.getBoolean("unlimited");
            if (dateOfTimeRangeBuilder != null) {
                dateOfTimeRangeBuilder.setUnlimited(unlimited);
            } else if (dateUseTimeRangeBuilder != null) {
                dateUseTimeRangeBuilder.setUnlimited(unlimited);
            } else if (builder != null) {
                yearRangeBuilder.setUnlimited(unlimited);
            } else if (dateOfSonarLunarBuilder != null) {
                dateOfSonarLunarBuilder.setUnlimited(unlimited);
            }
        }
        // Only one builder variable is non-null here, so the differing test order in the min and
        // max branches picks the same builder.
        if (builder == null) {
            if (options.hasKey("minDate") && !options.isNull("minDate")) {
                Calendar minDate = (Calendar) Calendar.getInstance().clone();
                minDate.setTime(new Date((long) options.getDouble("minDate")));
                if (dateOfTimeRangeBuilder != null) {
                    dateOfTimeRangeBuilder.setMinCalendar(minDate);
                } else if (dateOfSonarLunarBuilder != null) {
                    dateOfSonarLunarBuilder.setMinCalendar(minDate);
                } else if (dateUseTimeRangeBuilder != null) {
                    dateUseTimeRangeBuilder.setMinCalendar(minDate);
                }

            }
            if (options.hasKey("maxDate") && !options.isNull("maxDate")) {
                Calendar maxDate = (Calendar) Calendar.getInstance().clone();
                maxDate.setTime(new Date((long) options.getDouble("maxDate")));
                if (dateOfTimeRangeBuilder != null) {
                    dateOfTimeRangeBuilder.setMaxCalendar(maxDate);
                } else if (dateUseTimeRangeBuilder != null) {
                    dateUseTimeRangeBuilder.setMaxCalendar(maxDate);
                } else if (dateOfSonarLunarBuilder != null) {
                    dateOfSonarLunarBuilder.setMaxCalendar(maxDate);
                }
            }
            // "monthYear", an unknown type or a missing type all end up with
            // dateOfTimeRangeBuilder.
            if (dateOfSonarLunarBuilder != null) {
                builder = dateOfSonarLunarBuilder;
            } else if (dateUseTimeRangeBuilder != null) {
                builder = dateUseTimeRangeBuilder;
            } else {
                builder = dateOfTimeRangeBuilder;
            }
        }
        return builder;
    }

    /**
     * Allows this module to replace an already registered module with the same name.
     */
    @Override
    public boolean canOverrideExistingModule() {
        return true;
    }

    /**
     * Created per open call, so each dialog resolves only its own promise; mPromiseResolved blocks
     * the dismiss that follows a selection.
     */
    private class DatePickerDialogListener implements OnResultListener, DialogInterface.OnDismissListener {
        private final Promise mPromise;
        // Promise should be resolved only once (either with action or dismissedAction).
        private boolean mPromiseResolved = false;

        public DatePickerDialogListener(Promise promise) {
            mPromise = promise;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onResult(TimePickerResult... result) {
            if (!mPromiseResolved &&
                    getReactApplicationContext().hasActiveCatalystInstance()) {
                // One result is a chosen date: month is zero-based per Calendar.MONTH (January is
                // 0), day is the day of the month and hour is 0–23; any other count, zero
                // included, is reported as unlimitedAction.
                if (result.length == 1) {
                    WritableNativeMap ret = new WritableNativeMap();
                    ret.putString("action", ACTION_DATE_SET);
                    ret.putInt("year", result[0].getSonarCalendar().get(Calendar.YEAR));
                    ret.putInt("month", result[0].getSonarCalendar().get(Calendar.MONTH));
                    ret.putInt("day", result[0].getSonarCalendar().get(Calendar.DATE));
                    ret.putInt("hour", result[0].getSonarCalendar().get(Calendar.HOUR_OF_DAY));
                    ret.putInt("minute", result[0].getSonarCalendar().get(Calendar.MINUTE));
                    mPromise.resolve(ret);
                    mPromiseResolved = true;
                } else {
                    WritableNativeMap ret = new WritableNativeMap();
                    ret.putString("action", ACTION_UNLIMITED);
                    mPromise.resolve(ret);
                    mPromiseResolved = true;
                }
            }
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            if (!mPromiseResolved &&
                    getReactApplicationContext().hasActiveCatalystInstance()) {
                WritableNativeMap ret = new WritableNativeMap();
                ret.putString("action", ACTION_DISMISSED);
                mPromise.resolve(ret);
                mPromiseResolved = true;
            }
        }
    }
}
