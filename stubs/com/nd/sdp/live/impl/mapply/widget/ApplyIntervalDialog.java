// Stand-in for a widget of the maker's live module (com.nd.sdp.live.impl.mapply.widget), absent from the sources: the live application's duration picker.
package com.nd.sdp.live.impl.mapply.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.NumberPicker;

import com.nd.app.factory.zjyx.R;

/**
 * Picks a number of hours from min to max in steps (e.g. 0.5 to 24 by 0.5) and gives it as text
 * ("1.5") to its listener.
 */
public class ApplyIntervalDialog extends AlertDialog {

    public interface IClickListener {
        void onResult(String hour);
    }

    public ApplyIntervalDialog(Context context, float min, float max, float step, final IClickListener listener) {
        super(context);
        final int count = (int) ((max - min) / step);
        final String[] values = new String[count];
        for (int i = 0; i < count; i++) {
            float value = min + step * (i + 1);
            values[i] = value == (int) value ? String.valueOf((int) value) : String.valueOf(value);
        }
        final NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(0);
        picker.setMaxValue(count - 1);
        picker.setDisplayedValues(values);
        setTitle(R.string.ndl_apply_during_title);
        setView(picker);
        setButton(BUTTON_POSITIVE, context.getString(R.string.ndl_apply_confirm), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onResult(values[picker.getValue()]);
                }
            }
        });
    }
}
