/*
 * React Native module that shows a dialog with a time picker and reports the chosen time to JS.
 * show() takes the initial time from an optional "date" string in yyyy-MM-dd HH:mm form, or else
 * uses the current minute. On the UI thread it builds a dialog or reuses the cached one, then
 * shows it. The choice is not returned through the promise: it is emitted as the "actDateTimePick"
 * device event, with the formatted time on confirm and null on cancel. The activity, dialog and
 * picker view are kept in fields that later calls share.
 */
package com.nd.sdf.activityui.for_rn;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableNativeMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.nd.app.factory.zjyx.R;
import com.nd.ent.EntStringUtil;
import com.nd.sdf.activityui.issue.view.TimePickerView;
import com.nd.sdf.activityui.utils.ActDateFormatUtil;
import com.nd.smartcan.appfactory.utils.ApfUiThreadUtil;

import java.util.Calendar;
import java.util.Date;

public class DateTimePicker extends ReactContextBaseJavaModule {

    private static final String PICKER_NAME = "DateTimePicker";
    private ReactContext mReactContext;
    private Activity mActivity;
    private MaterialDialog mMaterialDialog;
    /**
     * The activity the cached dialog was built with, compared against mActivity to decide whether
     * to rebuild.
     */
    private Activity mDialogActivity;
    private TimePickerView mTimePickerView;

    public DateTimePicker(ReactApplicationContext reactContext) {
        super(reactContext);
        // Kept so that button callbacks can emit device events to JS.
        mReactContext = reactContext;
    }

    @Override
    public String getName() {
        return PICKER_NAME;
    }

    @ReactMethod
    public void show(ReadableMap readableMap, Promise promise){

        long currentTime;
        if(readableMap != null){
            String currentDate = ((ReadableNativeMap) readableMap).getString("date");
            if(EntStringUtil.isEmpty(currentDate)){
                currentTime = getDefaultTime();
            } else {
                // The string must match the yyyy-MM-dd HH:mm pattern, and its millisecond value
                // becomes the picker's initial time.
                currentTime = ActDateFormatUtil.getDateFromString(currentDate, "yyyy-MM-dd HH:mm").getTime();
            }
        } else {
            currentTime = getDefaultTime();
        }

        // The activity is captured on every call, and a new dialog is built when it differs from
        // the activity the current dialog was built with.
        mActivity = this.getCurrentActivity();

        // Copied to a final local so the UI-thread Runnable can read it.
        final long l = currentTime;
        ApfUiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The dialog and picker view are reused while the activity stays the same; every call
                // resets the time and shows the dialog again.
                if(mMaterialDialog == null || mDialogActivity != mActivity){

                    mDialogActivity = mActivity;
                    mTimePickerView = new TimePickerView(mActivity);

                    mMaterialDialog = new MaterialDialog.Builder(mActivity)
                            .customView(mTimePickerView, false)
                            .positiveText(R.string.act_str_common_dialog_tips_sure)
                            .negativeText(R.string.act_str_common_dialog_tips_cancel)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                                    // The picker is read when the button is tapped, so the user's
                                    // latest choice is sent, formatted by ActDateFormatUtil.
                                    sendEvent(ActDateFormatUtil.formatActTime(new Date(mTimePickerView.getTime())));
                                    materialDialog.dismiss();
                                }
                            })
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                                    // Cancelling still emits the event, with a null value, so JS
                                    // can tell that no time was chosen.
                                    sendEvent(null);
                                    materialDialog.dismiss();
                                }
                            })
                            .autoDismiss(false)
                            .build();

                }

                mTimePickerView.setTime(l);

                mMaterialDialog.show();
            }
        });
    }

    private void sendEvent(String event) {
        // JS receives the result only by listening for the "actDateTimePick" event.
        mReactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("actDateTimePick", event);
    }

    @SuppressLint("WrongConstant")
    private long getDefaultTime(){

        // current time with seconds and milliseconds cleared
        Calendar calendar = Calendar.getInstance();
        // For example, 10:15:42.318 becomes 10:15:00.000, matching the minute precision of the
        // date pattern.
        calendar.set(Calendar.SECOND, 00);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
