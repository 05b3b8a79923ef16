// Stand-in for a widget of the maker's live module (com.nd.sdp.live.impl.mapply.widget), absent from the sources: the custom reminder time picker of a live application.
package com.nd.sdp.live.impl.mapply.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.Toast;

import com.nd.app.factory.zjyx.R;

/**
 * Picks how long before the live's start to remind (a number of minutes, hours or days) and gives
 * its text ("Custom: 2 hours before") and the minutes before the start to its listener. A
 * reminder that would fall before now is refused with a notice.
 */
public class TimeRemindIntervalDialog extends AlertDialog {

    public interface IClickListener {
        void onResult(String dataTips, int intervalMillis);
    }

    private static final int[] UNIT_MINUTES = {1, 60, 24 * 60};
    private static final int[] UNIT_TEXT = {R.string.ndl_apply_form_remind_time_cus_min,
            R.string.ndl_apply_form_remind_time_cus_hour, R.string.ndl_apply_form_remind_time_cus_day};

    public TimeRemindIntervalDialog(final Context context, final long beginMillis, final IClickListener listener) {
        super(context);
        final NumberPicker number = new NumberPicker(context);
        number.setMinValue(1);
        number.setMaxValue(99);
        final NumberPicker unit = new NumberPicker(context);
        unit.setMinValue(0);
        unit.setMaxValue(UNIT_MINUTES.length - 1);
        unit.setDisplayedValues(new String[]{context.getString(R.string.ndl_apply_remind_unit_min),
                context.getString(R.string.ndl_apply_remind_unit_hour), context.getString(R.string.ndl_apply_remind_unit_day)});
        LinearLayout layout = new LinearLayout(context);
        layout.addView(number);
        layout.addView(unit);
        setTitle(R.string.ndl_apply_form_remind_time_b_un);
        setView(layout);
        setButton(BUTTON_POSITIVE, context.getString(R.string.ndl_apply_confirm), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                int minutes = number.getValue() * UNIT_MINUTES[unit.getValue()];
                if (beginMillis - minutes * 60L * 1000L < System.currentTimeMillis()) {
                    Toast.makeText(context, R.string.ndl_apply_form_remind_time_too_early, Toast.LENGTH_SHORT).show();
                    return;
                }
                String unitText = context.getString(UNIT_TEXT[unit.getValue()], String.valueOf(number.getValue()));
                if (listener != null) {
                    listener.onResult(context.getString(R.string.ndl_apply_form_remind_time_cus, unitText), minutes);
                }
            }
        });
    }
}
