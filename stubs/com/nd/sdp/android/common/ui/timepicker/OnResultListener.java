// Stand-in for the common-ui time picker's OnResultListener: one result for a chosen date, none for "unlimited".
package com.nd.sdp.android.common.ui.timepicker;

import com.nd.sdp.android.common.ui.timepicker.data.TimePickerResult;

public interface OnResultListener {
    void onResult(TimePickerResult... result);
}
